package app.database;

import android.content.Context;

import app.helper.ContextHelperBase;

public class IxsaliaDatabaseHelper extends ContextHelperBase {
    public IxsaliaDatabaseHelper(final Context context) {
        super(context);
    }
}
