package com.ixsalia.agate.entity;

/**
 * One choice of a filter list (a category or a sort order): the key sent back to the server and
 * the name shown.
 */
public class ItemKeyMap {
    public String key;
    public String value;

    public ItemKeyMap() {
    }

    public ItemKeyMap(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
