/*
 * A plain mutable holder for paragraph and character formatting values: spacing, margins, indent,
 * font size, bold and italic, underline, fill, color index, alignment, letter spacing and kerning.
 * Every field starts at the Java default of 0, false or null, because neither constructor assigns
 * one.
 */
package com.belvovio.comparison.internal.fields2;

final class StyleProperties
{
    public float lineSpacing;
    public float spaceBefore;
    public float spaceAfter;
    public boolean bold;
    public boolean italic;
    public int underlineStyle;
    public com.belvovio.comparison.internal.datetime.Paint fill;
    public int colorIndex;
    public float fontSize;
    public float marginRight;
    public float marginLeft;
    public float indent;
    public int alignment;
    public float letterSpacing;
    public float kerning;

    private StyleProperties()
    {
    }

    StyleProperties(byte marker)
    {
        this();
    }
}
