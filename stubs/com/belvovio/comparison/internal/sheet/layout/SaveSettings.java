/*
 * Stand-in for the spreadsheet engine's image rendering options: image type (5 JPEG, 6 PNG,
 * 7 BMP), resolution, a desired image size, gridlines and a draw handler.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class SaveSettings {
    int imageType = 6;
    boolean onePagePerSheet;
    boolean allColumnsInOnePage;
    float horizontalResolution = 96;
    float verticalResolution = 96;
    int desiredWidth;
    int desiredHeight;
    boolean gridlinesVisible = true;
    boolean headersVisible;
    cW drawHandler;

    public void setImageFormat(int value) {
        imageType = value;
    }

    public void setImageType(int value) {
        imageType = value;
    }

    public void setOnePagePerSheet(boolean value) {
        onePagePerSheet = value;
    }

    public void setAllColumnsInOnePage(boolean value) {
        allColumnsInOnePage = value;
    }

    public void setHorizontalResolution(int value) {
        horizontalResolution = value;
    }

    public void setVerticalResolution(int value) {
        verticalResolution = value;
    }

    public void setDesiredSize(int width, int height) {
        desiredWidth = width;
        desiredHeight = height;
    }

    public void setGridlinesVisible(boolean value) {
        gridlinesVisible = value;
    }

    public void setHeadersVisible(boolean value) {
        headersVisible = value;
    }

    public void setDrawHandler(cW handler) {
        drawHandler = handler;
    }
}
