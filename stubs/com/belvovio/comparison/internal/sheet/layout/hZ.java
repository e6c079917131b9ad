/*
 * Stand-in for the spreadsheet engine's page setup of a worksheet: header and footer texts and
 * pictures for the three sections (0 left, 1 center, 2 right) and the paper size.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class hZ {
    final String[] headers = new String[3];
    final String[] footers = new String[3];
    final PictureShape[] headerPictures = new PictureShape[3];
    final PictureShape[] footerPictures = new PictureShape[3];
    int paperSize;
    double customWidth;
    double customHeight;

    public String fF(int section) {
        return headers[section];
    }

    public String fG(int section) {
        return footers[section];
    }

    public String getHeaderAt(int section) {
        return headers[section];
    }

    public String getFooterAt(int section) {
        return footers[section];
    }

    public void n(int section, String text) {
        headers[section] = text;
    }

    public void o(int section, String text) {
        footers[section] = text;
    }

    /** The header (true) or footer (false) picture of a section, or null. */
    public PictureShape c(boolean header, int section) {
        return header ? headerPictures[section] : footerPictures[section];
    }

    public void c(int section, byte[] data) {
        headerPictures[section] = picture(data);
    }

    public void d(int section, byte[] data) {
        footerPictures[section] = picture(data);
    }

    private static PictureShape picture(byte[] data) {
        if (data == null) {
            return null;
        }
        PictureShape p = new PictureShape();
        p.data = data;
        return p;
    }

    public void setPaperSize(int value) {
        paperSize = value;
    }

    /** Custom paper size in inches. */
    public void setCustomPaperSize(double width, double height) {
        customWidth = width;
        customHeight = height;
    }

    void copyFrom(hZ o) {
        for (int i = 0; i < 3; i++) {
            headers[i] = o.headers[i];
            footers[i] = o.footers[i];
            headerPictures[i] = o.headerPictures[i];
            footerPictures[i] = o.footerPictures[i];
        }
        paperSize = o.paperSize;
        customWidth = o.customWidth;
        customHeight = o.customHeight;
    }
}
