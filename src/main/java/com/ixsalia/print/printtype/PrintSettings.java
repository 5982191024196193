package com.ixsalia.print.printtype;

/**
 * The layout settings of one print type (a receipt, a kitchen order, a tag ...).
 */
public interface PrintSettings {
}
