/*
 * Keeps a named table of string pairs, each stored as a NamedValue keyed by its key.
 */
package com.uzmap.pkg.uzcore.config;

import com.uzmap.pkg.common.util.StringUtil;

import java.util.Hashtable;

public class ValueTable {

    public String name;
    public Hashtable<String, NamedValue> entries;

    public ValueTable(String name) {
        this.name = name;
        entries = new Hashtable<String, NamedValue>();
    }

    public void put(String k, String v) {
        // Empty keys or values are skipped, so put never clears an existing entry.
        if (!StringUtil.isEmpty(k) && !StringUtil.isEmpty(v)) {
            NamedValue nv = new NamedValue(k, v);
            entries.put(k, nv);
        }
    }

    public String get(String k) {
        NamedValue nv = entries.get(k);
        if (nv != null) {
            return nv.value;
        }
        return null;
    }

}
