/*
 * A ContextWrapper with no members of its own; all of its behavior comes from the wrapped context.
 */
package app.database;

import android.content.Context;

import android.content.ContextWrapper;

public class IxsaliaDatabaseHelper extends ContextWrapper {
    public IxsaliaDatabaseHelper(final Context context) {
        super(context);
    }
}
