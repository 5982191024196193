/*
 * A selectable people-count type for EntitySelectDialog, holding an id and a name that Moshi maps
 * from the JSON keys peopleTypeID and peopleTypeName. Equality and hashing use the id alone.
 */
package com.ixsalia.entity;

import com.ixsalia.ui.dialog.EntitySelectDialog;
import com.squareup.moshi.Json;

public class PeopleTypeEntity implements EntitySelectDialog.ISelectItemEntity {

    /**
     * 人数类型
     */
    @Json(name = "peopleTypeID")
    private long ID;
    /**
     * 人数名称
     */
    @Json(name = "peopleTypeName")
    private String name;

    public PeopleTypeEntity(long ID, String name) {
        this.ID = ID;
        this.name = name;
    }

    @Override
    public CharSequence getTextOfDialogItem() {
        return name;
    }

    @Override
    public long getIdOfItem() {
        return ID;
    }

    @Override
    public CharSequence getTextOfTextView() {
        return name;
    }

    @Override
    public String toString() {
        return "PeopleTypeEntity{" +
                "ID=" + ID +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PeopleTypeEntity that = (PeopleTypeEntity) o;

        // Two entries with the same ID but different names are equal.
        return ID == that.ID;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit ID into an int the same way Long.hashCode does, which keeps it
        // consistent with equals.
        return (int) (ID ^ (ID >>> 32));
    }
}
