package com.belvovio.comparison.internal.c.a.cd.f.cgmconverters;

import com.belvovio.comparison.internal.c.a.cd.internal.drawing.Color2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cgm.commands.HorizontalAlignmentType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cgm.commands.VerticalAlignmentType;

/// <summary>
/// Represents text attributes.
/// </summary>
/// <summary>
/// Gets horizontal alignment.
/// </summary>
/// <value>
/// The horizontal alignment.
/// </value>
/// <summary>
/// Gets vertical alignment.
/// </summary>
/// <value>
/// The vertical alignment.
/// </value>
/// <summary>
/// Gets font height.
/// </summary>
/// <value>
/// The font height.
/// </value>
/// <summary>
/// Gets rotation.
/// </summary>
/// <value>
/// The rotation.
/// </value>
/// <summary>
/// Specify the space between adjacent character cells. Default is 0.
/// </summary>
/// <value>
/// The spacing.
/// </value>
/// <summary>
/// Specify the skew of the characters in the text string, relative to the height of the character box. Default is 0.
/// </summary>
/// <value>
/// The skew.
/// </value>
/// <summary>
/// Gets foreground colour.
/// </summary>
/// <value>
/// The foreground colour.
/// </value>
public class TextAttributes
{
    /**
     * Until their setters run, both alignments and the foreground colour are null and every
     * numeric field is 0.
     */
    private HorizontalAlignmentType horizontalAlignment;

    private VerticalAlignmentType verticalAlignment;

    private double fontHeight;

    private double rotation;

    private double spacing;

    private double skew;

    private Color2 foregroundColour;


    /**
     * Accessors are package-private, so only classes in this package read or change these values.
     */
    final HorizontalAlignmentType getHorizontalAlignment()
    {
        return this.horizontalAlignment;
    }

    /**
     * Setters store values exactly as given, with no null or range checks, so a zero or negative
     * font height is kept as is.
     */
    final void setHorizontalAlignment(HorizontalAlignmentType value)
    {
        this.horizontalAlignment = value;
    }

    final VerticalAlignmentType getVerticalAlignment()
    {
        return this.verticalAlignment;
    }

    final void setVerticalAlignment(VerticalAlignmentType value)
    {
        this.verticalAlignment = value;
    }

    final double getFontHeight()
    {
        return this.fontHeight;
    }

    final void setFontHeight(double value)
    {
        this.fontHeight = value;
    }

    final double getRotation()
    {
        return this.rotation;
    }

    final void setRotation(double value)
    {
        this.rotation = value;
    }

    final void setSpacing(double value)
    {
        this.spacing = value;
    }

    final void setSkew(double value)
    {
        this.skew = value;
    }

    final Color2 getForegroundColour()
    {
        return this.foregroundColour;
    }

    final void setForegroundColour(Color2 value)
    {
        this.foregroundColour = value;
    }
}
