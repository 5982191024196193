package com.ixsalia.agate.ui;

import android.widget.ListView;

/**
 * Makes a list a single-choice list, so the row set checked shows as chosen.
 */
public class ListViewConfigurer {

    public void configure(ListView listView) {
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }
}
