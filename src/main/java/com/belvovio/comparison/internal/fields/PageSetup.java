/*
 * Holds page setup choices: orientation, scaling to a percent of normal size, fitting to a number
 * of pages wide and high, paper size, and the first page number. Setters store values without
 * range checks.
 */
package com.belvovio.comparison.internal.fields;

public class PageSetup
{
    private boolean portrait;
    private boolean adjustToPercentOfNormalSize;
    private int percentOfNormalSize;
    private int pagesInWidth;
    private int pagesInHeight;
    private int paperSize;
    private short firstPageNumber;

    public PageSetup()
    {
        // Only the paper size and the first page number get defaults here. Every other field
        // starts at false or zero, so portrait is false until it is set.
        setPaperSize(9);
        setFirstPageNumber((short) -32766);
    }

    public void setPortrait(boolean portrait)
    {
        this.portrait = portrait;
    }

    public void setAdjustToPercentOfNormalSize(boolean adjustToPercentOfNormalSize)
    {
        this.adjustToPercentOfNormalSize = adjustToPercentOfNormalSize;
    }

    public void setPercentOfNormalSize(int percentOfNormalSize)
    {
        this.percentOfNormalSize = percentOfNormalSize;
    }

    public void setPagesInWidth(int pagesInWidth)
    {
        this.pagesInWidth = pagesInWidth;
    }

    public void setPagesInHeight(int pagesInHeight)
    {
        this.pagesInHeight = pagesInHeight;
    }

    public void setPaperSize(int paperSize)
    {
        this.paperSize = paperSize;
    }

    public void setFirstPageNumber(short firstPageNumber)
    {
        this.firstPageNumber = firstPageNumber;
    }
}
