package com.ixsalia.print.usage;

/**
 * The page settings of a printer usage. Usages without a title, footer or font sizes keep the
 * neutral values.
 */
public interface UsageSettings {

    int getWidth();

    default int getCopies() {
        return 1;
    }

    default String getTitle() {
        return "";
    }

    default String getBottom() {
        return "";
    }

    default int getBottomLines() {
        return 0;
    }

    default void setBottomLines(int lines) {
    }

    default int getProductFontSize() {
        return 0;
    }

    default int getTitleFontSize() {
        return 0;
    }
}
