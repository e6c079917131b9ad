package com.belvovio.comparison.internal.c.a.i.shapes;

import com.belvovio.comparison.internal.c.a.i.Font;
import com.belvovio.comparison.internal.c.a.i.Matrix;
import com.belvovio.comparison.internal.c.a.i.RectangleF;
import com.belvovio.comparison.internal.c.a.i.StringFormat;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.c.a.i.internal.helpers.StringFormatter;
import com.belvovio.comparison.internal.c.a.i.system.SerializableAttribute;

/**
 Represents rectangular shape with string.
 
 */
@SerializableAttribute
public final class TextShape extends RectangleProjectedShape
{
    /**
     * String content.
     **/
    private String text;

    /**
     * Text font.
     **/
    private Font font;

    /**
     * Specifies text format style.
     **/
    private StringFormat textFormat;

    /**
     * Initializes a new instance of the {@link TextShape}.
     **/
    public TextShape()
    {
    }

    /**
     * Initializes a new instance of the {@link TextShape}.
     * 
     * @param text
     *            The text string.
     * @param rect
     *            A {@link RectangleF} that represents the vertices.
     * @param font
     *            Font -- see {@link Font}.
     * @param format
     *            Text format -- see {@link StringFormat}.
     */
    public TextShape(String text, RectangleF rect, Font font, StringFormat format)
    {
        // A null rect throws here. Text, font and format are stored as given.
        super(rect.Clone());
        this.text = text;
        this.font = font;
        this.textFormat = format;
    }

    /**
     * Gets string content.
     * 
     **/
    public String getText()
    {
        // Null for instances built with the no-argument constructor.
        return text;
    }

    /**
     * Gets text font.
     **/
    public Font getFont()
    {
        return font;
    }

    /**
     * Specifies text format style.
     **/
    public StringFormat getTextFormat()
    {
        return textFormat;
    }

    /**
     * Gets the bounding rectangle of this shape.
     * 
     */
    @Override
    public RectangleF getBounds()
    {
        throw new NotImplementedException();
    }

    /**
     * Gets a value indicating whether this shape has segments.
     * 
     */
    @Override
    public boolean hasSegments()
    {
        // Needs non-empty text and a rectangle with nonzero width and height. An instance built
        // with the no-argument constructor has null text, so it returns false.
        return !StringFormatter.isNullOrEmpty(text) && super.hasSegments();
    }

    /**
     * Transforms this shape.
     * 
     * @param transform The transformation matrix.
     */
    @Override
    public void transform(Matrix transform)
    {
        throw new NotImplementedException();
    }

}
