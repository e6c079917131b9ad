package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.cf2;

import com.belvovio.comparison.internal.imaging.engine.cad.CadPointF;
import com.belvovio.comparison.internal.imaging.engine.cad.core.drawing.ColorValue;

/// <summary>
/// base class for representation describing
/// </summary>
public abstract class CF2OutputDescribing extends CF2DrawnElement
{
    /// <summary>
    /// Gets the size of the font.
    /// </summary>
    /// <value>
    /// The size of the font.
    /// </value>
    public final float getFontSize()
    {
        return this.fontSize;
    }
    public final void setFontSize(float value)
    {
        this.fontSize = value;
    }

    /// <summary>
    /// Gets the name of the font.
    /// </summary>
    /// <value>
    /// The name of the font.
    /// </value>
    public final String getFontName()
    {
        return this.fontName;
    }
    public final void setFontName(String value)
    {
        this.fontName = value;
    }

    /// <summary>
    /// Gets the angle.
    /// </summary>
    /// <value>
    /// The angle.
    /// </value>
    public final float getAngle()
    {
        return this.angle;
    }
    public final void setAngle(float value)
    {
        this.angle = value;
    }

    /// <summary>
    /// Gets the color of the text.
    /// </summary>
    /// <value>
    /// The color of the text.
    /// </value>
    public final ColorValue getTextColor()
    {
        return this.textColor;
    }
    public final void setTextColor(ColorValue value)
    {
        this.textColor = value;
    }

    /// <summary>
    /// height of fonts
    /// </summary>
    float fontSize = 8.0f;

    /// <summary>
    /// font name
    /// </summary>
    String fontName = "Arial";

    /// <summary>
    /// inclination angle to basic coordinate axes
    /// </summary>
    public float angle = 0.0f;

    /// <summary>
    /// Color of the inscription
    /// </summary>
    ColorValue textColor = ColorValue.defaultColor;

    /**
     * Initializes a new instance of the <see cref="CF2OutputDescribing"/> class.
     */
    public CF2OutputDescribing()
	{
		// Replaces the inherited startPoint with a fresh (0, 0) point. Later setStartPoint calls
		// copy into this object.
		this.startPoint = new CadPointF(0.0f, 0.0f);
	}
}
