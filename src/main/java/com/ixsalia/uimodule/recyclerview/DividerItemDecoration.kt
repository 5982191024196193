package com.ixsalia.uimodule.recyclerview

/** The list divider the uimodule's screens add: a line between rows in the given orientation. */
class DividerItemDecoration(context: android.content.Context, orientation: Int) :
    androidx.recyclerview.widget.DividerItemDecoration(context, orientation)
