/*
 * A final class with no fields or methods, only the implicit default constructor.
 */
package com.ixsalia.kyanite.view.main.scanqr.export;

public final class ScanExportHelper {
}
