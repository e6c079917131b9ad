/*
 * Holds the measurements of one page: its height and width, four gap values, a bounds rectangle
 * and a format object. The constructor that takes a page fills all of these in one pass. It
 * derives the gaps from the page margin and from a rectangle built from that margin, then runs a
 * content processor over the page to get the format. The no-argument constructor leaves the
 * numbers at zero and the two object fields null, for callers to fill through the setters.
 */
package com.belvovio.comparison.layout;

import com.belvovio.comparison.render.model.page.PageSettings;
import com.belvovio.comparison.internal.pdf.dH;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.Rectangle;
import com.belvovio.comparison.internal.c.a.pd.content.d;

/**
 * information about Pdf page structurization
 */
public class PageLayout implements PageSettings {

    private double gapTop;
    private double gapLeft;
    private double gapRight;
    private double gapBottom;
    private double pageHeight;
    private double pageWidth;
    private Rectangle bounds;
    /**
     * Set only by the page constructor and there is no setter, so an instance made with the
     * no-argument constructor returns null from getPageFormat.
     */
    private com.belvovio.comparison.internal.c.a.pd.x.b pageFormat;

    /**
     * Initializes a new instance of this class.
     */
    public PageLayout() {
        // Nothing to do
    }

    /**
     * Initializes a new instance of this class.
     */
    public PageLayout(Page2 page) {
        dH pageMargin = page.lka().getMargin();
        // Height and width must be stored first, because the lines below read them back through
        // the getters to build the rectangle and the gaps.
        this.setPageHeight(page.DH(true).getHeight());
        this.setPageWidth(page.DH(true).getWidth());
        double leftGap = pageMargin.DM();
        double bottomGap = pageMargin.DO();
        double topGap = this.getPageWidth() - pageMargin.DP();
        Rectangle pageBounds = new Rectangle(leftGap, bottomGap, topGap, this.getPageHeight());
        // The left gap is capped at 50: a rectangle value of 72 gives 50, and one of 30 gives 30.
        this.setLeftGap(pageBounds.lww() < 50 ? pageBounds.lww() : 50);
        // Math.abs keeps the gap non-negative whichever side is larger: a height of 792 with 742
        // or with 842 from the rectangle gives 50 either way.
        this.setTopGap(Math.abs(this.getPageHeight() - pageBounds.lwy()));
        this.setRightGap(pageBounds.lwv());
        // The bottom gap is taken from the page width, not the height, and is also kept
        // non-negative by Math.abs.
        this.setBottomGap(Math.abs(this.getPageWidth() - pageBounds.lwx()));
        this.setBounds(pageBounds);
        d contentProcessor = new d();
        contentProcessor.N(page);
        this.pageFormat = contentProcessor.lLZ();
    }

    @Override
    public final double getTopGap() {
        return this.gapTop;
    }

    @Override
    public final void setTopGap(double value) {
        this.gapTop = value;
    }

    @Override
    public final double getLeftGap() {
        return this.gapLeft;
    }

    @Override
    public final void setLeftGap(double value) {
        this.gapLeft = value;
    }

    @Override
    public final double getRightGap() {
        return this.gapRight;
    }

    @Override
    public final void setRightGap(double value) {
        this.gapRight = value;
    }

    @Override
    public final double getBottomGap() {
        return this.gapBottom;
    }

    @Override
    public final void setBottomGap(double value) {
        this.gapBottom = value;
    }

    @Override
    public final double getPageHeight() {
        return this.pageHeight;
    }

    /**
     * Sets height of the page.
     * @param value Height.
     */
    @Override
    public final void setPageHeight(double value) {
        this.pageHeight = value;
    }

    @Override
    public final double getPageWidth() {
        return this.pageWidth;
    }

    /** 
     Sets width of the page.
     
     @param value Width.*/
    @Override
    public final void setPageWidth(double value) {
        this.pageWidth = value;
    }

    @Override
    public final Rectangle getBounds() {
        return this.bounds;
    }

    /** 
     Sets boundaries of the page.
     
     @param value Boundaries.*/
    public final void setBounds(Rectangle value) {
        this.bounds = value;
    }

    /** 
     Retrieves the structure of page
    */
    @Override
    public final com.belvovio.comparison.internal.c.a.pd.x.b getPageFormat() {
        return this.pageFormat;
    }
    
}
