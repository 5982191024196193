package com.ixsalia.agate.print.usage.receipt;

import com.ixsalia.print.model.PrintContent;

/**
 * The receipt print settings screen as its presenter drives it. Sizes are 1 small, 2 large;
 * image flags 0 none, 1 the store's, 2 a custom one.
 */
public interface ReceiptPreviewView {

    void setWidth(int width);

    void setCopies(int copies);

    void setDelay(int delay);

    void setPageHeader(String header);

    void setPageFooter(String footer);

    void setBottomMargin(int bottomMargin);

    void setPreview(PrintContent content, int width);

    void setLogo(int flag);

    void setTitleSize(int titleSize);

    void setFontSize(int fontSize);

    void setQrCode(int flag);
}
