/*
 * Represents a storewide promotion type as an ID and a display name, read from the JSON keys
 * StorewideTypeID and StorewideTypeName and shown through the DialogItem interface. The
 * one-argument constructor derives the name from the app's string resources, the two-argument one
 * takes the name as given, and equality depends on the ID alone.
 */
package com.ixsalia.entity;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.dialog.DialogItem;
import com.squareup.moshi.Json;

public class StorewideTypeEntity implements DialogItem {

    @Json(name = "StorewideTypeID")
    private int ID;
    @Json(name = "StorewideTypeName")
    private String name;

    public StorewideTypeEntity(int ID) {
        this.ID = ID;
        this.name = resolveName(ID);
    }

    public StorewideTypeEntity(final int ID, final String name) {
        this.ID = ID;
        this.name = name;
    }

    /**
     * IDs 0 and 1 both map to the category-distinguish string, 2 maps to the storewide string, and
     * any other ID gives an empty name; the lookup goes through RootApplication.getApplication(),
     * so that instance must exist when the constructor runs.
     */
    private String resolveName(int ID) {
        String name = "";
        switch (ID) {
            case 0:
            case 1:
                name = RootApplication.getApplication().getResources().getString(R.string.promotion_category_distinguish);
                break;
            case 2:
                name = RootApplication.getApplication().getResources().getString(R.string.promotion_storewide);
                break;
            default:
                break;
        }
        return name;
    }

    @Override
    public long getIdOfItem() {
        return ID;
    }

    /**
     * The dialog list and the text view show the same name.
     */
    @Override
    public CharSequence getTextOfDialogItem() {
        return name;
    }

    @Override
    public CharSequence getTextOfTextView() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StorewideTypeEntity that = (StorewideTypeEntity) o;
        // The name is ignored, so two entities with the same ID but different names are equal.
        return ID == that.ID;
    }

    @Override
    public int hashCode() {
        return (int) (ID ^ (ID >>> 32));
    }

    @Override
    public String toString() {
        return "StorewideTypeEntity{" +
                "ID=" + ID +
                ", name='" + name + '\'' +
                '}';
    }
}
