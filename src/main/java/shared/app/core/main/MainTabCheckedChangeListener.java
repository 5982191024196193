package shared.app.core.main;

import android.widget.RadioGroup;

import com.ixsalia.agate.main.MainActivity;

/**
 * A tab of the main screen checked: its page is shown.
 */
public class MainTabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    private final MainActivity activity;

    public MainTabCheckedChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < activity.radioButton.length; i++) {
            if (activity.radioButton[i] == checkedId) {
                MainActivity.nMenuPosition = i;
                activity.replaceFrag(i);
                return;
            }
        }
    }
}
