/*
 * Write-only holder whose setters store the text for the left, center and right positions, a
 * legend setting kept as an int, and a width, all without checks or conversions.
 */
package com.belvovio.comparison.internal.fields;

public class HeaderFooter
{
    private String leftText;
    private String centeredText;
    private String rightText;
    private int legendOn;
    private double width;

    public void setLeftText(String leftText)
    {
        this.leftText = leftText;
    }

    public void setCenteredText(String centeredText)
    {
        this.centeredText = centeredText;
    }

    public void setRightText(String rightText)
    {
        this.rightText = rightText;
    }

    public void setLegendOn(int legendOn)
    {
        this.legendOn = legendOn;
    }

    public void setWidth(double width)
    {
        this.width = width;
    }
}
