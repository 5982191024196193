/*
 * A people type that a dialog can list by its name, read from JSON with Moshi under the
 * peopleTypeID and peopleTypeName keys. Equality and hashing depend only on the id.
 */
package com.ixsalia.entity;

import com.ixsalia.ui.dialog.DialogItem;
import com.squareup.moshi.Json;

public class PeopleType implements DialogItem {
    @Json(name = "peopleTypeID")
    private long ID;
    @Json(name = "peopleTypeName")
    private String name;

    public PeopleType(long ID, String name) {
        this.ID = ID;
        this.name = name;
    }

    @Override
    public long getIdOfItem() {
        return ID;
    }

    @Override
    public CharSequence getTextOfDialogItem() {
        return name;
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

    /**
     * The name is ignored, so two entries with the same ID but different names compare equal.
     */
    @Override
    public boolean equals(Object o) {
        // 如果传递进来的对象是自己本身的话，那么就是同一个对象。直接返回相等。
        if (this == o) {
            return true;
        }
        // 如果传递进来的对象等于空，或者根本就不是同一个类中的对象时，返回不相等。
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PeopleType peopleType = (PeopleType) o;
        if (ID != peopleType.ID) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // XORs the high and low 32-bit halves of the 64-bit ID into an int. For example, ID 5
        // gives 5, and it agrees with equals.
        return (int) (ID ^ (ID >>> 32));
    }
}
