/*
 * Declares getters and setters for a pen style: colors, width, dash pattern, cap and join styles,
 * miter limit, opacity and name, plus a dash offset read and a description write.
 */
package com.belvovio.comparison.internal.binary.records;

interface PenStyle
{
    public Color getBorderColor();

    public void setBorderColor(final Color p0);

    public Color getFillColor();

    public void setFillColor(final Color p0);

    public float getWidth();

    public void setWidth(final float p0);

    public float[] getDashPattern();

    public void setDashPattern(final float[] p0);

    /**
     * Cap and join styles are plain int codes, and this interface defines no constants for their
     * values.
     */
    public int getCapStyle();

    int getJoinStyle();

    void setCapStyle(final int p0);

    String getName();

    void setName(final String p0);

    float getMiterLimit();

    void setMiterLimit(final float p0);

    int getDashOffset();

    void setJoinStyle(final int p0);

    int getOpacity();

    void setOpacity(final int p0);

    void setDescription(final String p0);
}
