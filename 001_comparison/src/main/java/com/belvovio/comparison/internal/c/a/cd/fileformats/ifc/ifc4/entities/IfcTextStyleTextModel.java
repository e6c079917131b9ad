/*
 * Stores the text layout settings of a text style as seven plain fields: indent, alignment,
 * decoration, letter spacing, word spacing, transformation and line height. Each field has a
 * getter and a setter marked @Attribute, numbered in pairs from 0 to 13 in field order. The
 * accessors do no checking or conversion, so a null is stored and returned as given. Four fields
 * share the IfcSizeSelect type, so a size value read from one can be passed to another's setter as
 * it is.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.model.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.schema.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.interop.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSizeSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcTextAlignment;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcTextDecoration;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcTextTransformation;

public class IfcTextStyleTextModel extends IfcPresentationItem
{

    /**
     * Like letterSpacing, wordSpacing and lineHeight, this is an IfcSizeSelect and accepts any
     * size variant; nothing here restricts the kind of size.
     */
    private IfcSizeSelect textIndent;
    private IfcTextAlignment textAlign;
    private IfcTextDecoration textDecoration;
    private IfcSizeSelect letterSpacing;
    private IfcSizeSelect wordSpacing;
    private IfcTextTransformation textTransform;
    private IfcSizeSelect lineHeight;

    /**
     * Getters take even orders and setters odd ones, each setter directly after its getter; keep
     * that pattern when inserting an attribute.
     */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getTextIndent")
    public final IfcSizeSelect getTextIndent()
    {
        return textIndent;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setTextIndent")
    public final void setTextIndent(IfcSizeSelect value)
    {
        textIndent = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getTextAlign")
    public final IfcTextAlignment getTextAlign()
    {
        return textAlign;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setTextAlign")
    public final void setTextAlign(IfcTextAlignment value)
    {
        textAlign = value;
    }

    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "getTextDecoration")
    public final IfcTextDecoration getTextDecoration()
    {
        return textDecoration;
    }

    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "setTextDecoration")
    public final void setTextDecoration(IfcTextDecoration value)
    {
        textDecoration = value;
    }

    @AttributeOrder(value = 6)
    @Attribute
    @ExposedName(value = "getLetterSpacing")
    public final IfcSizeSelect getLetterSpacing()
    {
        return letterSpacing;
    }

    @AttributeOrder(value = 7)
    @Attribute
    @ExposedName(value = "setLetterSpacing")
    public final void setLetterSpacing(IfcSizeSelect value)
    {
        letterSpacing = value;
    }

    @AttributeOrder(value = 8)
    @Attribute
    @ExposedName(value = "getWordSpacing")
    public final IfcSizeSelect getWordSpacing()
    {
        return wordSpacing;
    }

    @AttributeOrder(value = 9)
    @Attribute
    @ExposedName(value = "setWordSpacing")
    public final void setWordSpacing(IfcSizeSelect value)
    {
        wordSpacing = value;
    }

    @AttributeOrder(value = 10)
    @Attribute
    @ExposedName(value = "getTextTransform")
    public final IfcTextTransformation getTextTransform()
    {
        return textTransform;
    }

    @AttributeOrder(value = 11)
    @Attribute
    @ExposedName(value = "setTextTransform")
    public final void setTextTransform(IfcTextTransformation value)
    {
        textTransform = value;
    }

    /**
     * Last pair, at orders 12 and 13; an attribute appended after it would take 14 and 15.
     */
    @AttributeOrder(value = 12)
    @Attribute
    @ExposedName(value = "getLineHeight")
    public final IfcSizeSelect getLineHeight()
    {
        return lineHeight;
    }

    @AttributeOrder(value = 13)
    @Attribute
    @ExposedName(value = "setLineHeight")
    public final void setLineHeight(IfcSizeSelect value)
    {
        lineHeight = value;
    }
}
