package com.ixsalia.print.usage;

import java.util.ArrayList;

/**
 * Settings that keep, per printer identifier, the product types the printer skips.
 */
public interface ProductTypeIgnorable {

    void putProductTypeIgnoreList(String identifier, ArrayList<String> ignores);

    ArrayList<String> getPrintList(String identifier);
}
