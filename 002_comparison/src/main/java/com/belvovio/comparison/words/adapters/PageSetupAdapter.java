/*
 * Maps page layout values from an ej source onto the PageSetup contract. Margins, page height,
 * footer distance and orientation are read from the fpH() result. Border width and color go one
 * step further, through the fej() result of that object. Each call walks the chain again and
 * caches nothing.
 */
package com.belvovio.comparison.words.adapters;

import com.belvovio.comparison.internal.fields2.ej;
import com.belvovio.comparison.words.contracts.formats.PageSetup;

import java.awt.Color;

public class PageSetupAdapter implements PageSetup {
    private final ej pageSource;

    public PageSetupAdapter(ej pageSource) {
        this.pageSource = pageSource;
    }

    @Override
    public double getFooterDistance() {
        return pageSource.fpH().getFooterDistance();
    }

    @Override
    public double getPageHeight() {
        return pageSource.fpH().getPageHeight();
    }

    @Override
    public int getOrientation() {
        // The orientation is passed through Integer.valueOf and unboxed to the contract's int
        // return type.
        return Integer.valueOf(pageSource.fpH().getOrientation());
    }

    @Override
    public double getLeftMargin() {
        return pageSource.fpH().getLeftMargin();
    }

    @Override
    public double getRightMargin() {
        return pageSource.fpH().getRightMargin();
    }

    @Override
    public double getTopMargin() {
        return pageSource.fpH().getTopMargin();
    }

    @Override
    public double getBottomMargin() {
        return pageSource.fpH().getBottomMargin();
    }

    @Override
    public double getBorderWidth() throws Exception {
        // Only the two border getters declare throws Exception, and any exception raised along the
        // fpH() and fej() chain reaches the caller unwrapped.
        return pageSource.fpH().fej().getLineWidth();
    }

    @Override
    public Color getBorderColor() throws Exception {
        return pageSource.fpH().fej().getColor();
    }
}
