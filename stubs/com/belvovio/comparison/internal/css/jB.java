// Stand-in for the engine's page setup of a section. Sizes are in points; the default page is A4
// portrait with one-inch margins.
package com.belvovio.comparison.internal.css;

public class jB {
    double pageWidth = 595.3;
    double pageHeight = 841.9;
    double leftMargin = 72;
    double rightMargin = 72;
    double topMargin = 72;
    double bottomMargin = 72;
    double headerDistance = 35.4;
    double footerDistance = 35.4;
    int orientation = 1;
    int paperSize = 1;
    int columnCount = 1;
    int pageStartingNumber = 1;
    boolean restartPageNumbering;
    int sectionStart = 2;
    boolean differentFirstPage;
    final L borders = new L();

    void copyFrom(jB s) {
        pageWidth = s.pageWidth;
        pageHeight = s.pageHeight;
        leftMargin = s.leftMargin;
        rightMargin = s.rightMargin;
        topMargin = s.topMargin;
        bottomMargin = s.bottomMargin;
        headerDistance = s.headerDistance;
        footerDistance = s.footerDistance;
        orientation = s.orientation;
        paperSize = s.paperSize;
        columnCount = s.columnCount;
        pageStartingNumber = s.pageStartingNumber;
        restartPageNumbering = s.restartPageNumbering;
        sectionStart = s.sectionStart;
        differentFirstPage = s.differentFirstPage;
        borders.copyFrom(s.borders);
    }

    public double jsC() { return pageWidth; }
    public void iu(double value) { pageWidth = value; }
    public double jsD() { return pageHeight; }
    public void iv(double value) { pageHeight = value; }
    public double getPageHeight() { return pageHeight; }
    public void setPageHeight(double value) { pageHeight = value; }
    public double getLeftMargin() { return leftMargin; }
    public void setLeftMargin(double value) { leftMargin = value; }
    public void U(double value) { leftMargin = value; }
    public double getRightMargin() { return rightMargin; }
    public void setRightMargin(double value) { rightMargin = value; }
    public void V(double value) { rightMargin = value; }
    public double getTopMargin() { return topMargin; }
    public void setTopMargin(double value) { topMargin = value; }
    public double hR() { return topMargin; }
    public void W(double value) { topMargin = value; }
    public double getBottomMargin() { return bottomMargin; }
    public void setBottomMargin(double value) { bottomMargin = value; }
    public double hS() { return bottomMargin; }
    public void X(double value) { bottomMargin = value; }
    public double getFooterDistance() { return footerDistance; }
    public void setFooterDistance(double value) { footerDistance = value; }
    /** 1 portrait, 2 landscape. */
    public int getOrientation() { return orientation; }
    public void setOrientation(int value) { orientation = value; }
    /** The paper size code; 19 is custom. */
    public void fz(int value) { paperSize = value; }
    public int getColumnCount() { return columnCount; }
    public int getPageStartingNumber() { return pageStartingNumber; }
    public void setPageStartingNumber(int value) { pageStartingNumber = value; }
    public L getBorders() { return borders; }
    public L vnh() { return borders; }
    public boolean getRestartPageNumbering() { return restartPageNumbering; }
    public void setRestartPageNumbering(boolean value) { restartPageNumbering = value; }
    /** 0 continuous, 1 new column, 2 new page, 3 even page, 4 odd page. */
    public void setSectionStart(int value) { sectionStart = value; }
    public void setDifferentFirstPage(boolean value) { differentFirstPage = value; }
    public K getBorder() { return borders.lines[0]; }
}
