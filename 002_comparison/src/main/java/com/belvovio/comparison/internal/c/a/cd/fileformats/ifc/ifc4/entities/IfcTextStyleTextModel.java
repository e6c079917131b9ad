/*
 * Holds the layout settings for a text style: indent, alignment, decoration, letter and word
 * spacing, case transformation and line height. It implements no interface, so the text style
 * reaches it only through its getTextStyle property. Each getter returns its field, and each
 * setter stores the given reference, null included, with no checks.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Property;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSizeSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcTextAlignment;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcTextDecoration;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcTextTransformation;

/**
 * IfcTextStyle stores an instance of this class in its textStyle field, and no ITextStyle method
 * exposes it.
 */
public class IfcTextStyleTextModel extends IfcPresentationItem {
    /**
     * textIndent, letterSpacing, wordSpacing and lineHeight all use IfcSizeSelect, the same select
     * type as the font size in IfcTextStyleFontModel. Each may therefore hold any kind of size
     * that select permits, not only a length.
     */
    private IfcSizeSelect textIndent;
    /**
     * The alignment, decoration and transformation are wrapper types. They are stored as given,
     * and any unwrapping to text is left to the code that reads them.
     */
    private IfcTextAlignment textAlign;
    private IfcTextDecoration textDecoration;
    private IfcSizeSelect letterSpacing;
    private IfcSizeSelect wordSpacing;
    private IfcTextTransformation textTransform;
    /**
     * Like the other size fields, this is passed through unconverted. Code reading a number from
     * it must first check which kind of size it holds, as tryGetFontSizeFromInterface does.
     */
    private IfcSizeSelect lineHeight;

    /**
     * The Order values here run from 0 to 13, with each getter on an even number followed by its
     * setter on the next odd one.
     */
    @Order(value=0)
    @Property
    @Accessor(value="getTextIndent")
    public final IfcSizeSelect getTextIndent() {
        return textIndent;
    }

    @Order(value=1)
    @Property
    @Accessor(value="setTextIndent")
    public final void setTextIndent(IfcSizeSelect value) {
        textIndent = value;
    }

    @Order(value=2)
    @Property
    @Accessor(value="getTextAlign")
    public final IfcTextAlignment getTextAlign() {
        return textAlign;
    }

    @Order(value=3)
    @Property
    @Accessor(value="setTextAlign")
    public final void setTextAlign(IfcTextAlignment value) {
        textAlign = value;
    }

    @Order(value=4)
    @Property
    @Accessor(value="getTextDecoration")
    public final IfcTextDecoration getTextDecoration() {
        return textDecoration;
    }

    @Order(value=5)
    @Property
    @Accessor(value="setTextDecoration")
    public final void setTextDecoration(IfcTextDecoration value) {
        textDecoration = value;
    }

    @Order(value=6)
    @Property
    @Accessor(value="getLetterSpacing")
    public final IfcSizeSelect getLetterSpacing() {
        return letterSpacing;
    }

    @Order(value=7)
    @Property
    @Accessor(value="setLetterSpacing")
    public final void setLetterSpacing(IfcSizeSelect value) {
        letterSpacing = value;
    }

    @Order(value=8)
    @Property
    @Accessor(value="getWordSpacing")
    public final IfcSizeSelect getWordSpacing() {
        return wordSpacing;
    }

    @Order(value=9)
    @Property
    @Accessor(value="setWordSpacing")
    public final void setWordSpacing(IfcSizeSelect value) {
        wordSpacing = value;
    }

    @Order(value=10)
    @Property
    @Accessor(value="getTextTransform")
    public final IfcTextTransformation getTextTransform() {
        return textTransform;
    }

    @Order(value=11)
    @Property
    @Accessor(value="setTextTransform")
    public final void setTextTransform(IfcTextTransformation value) {
        textTransform = value;
    }

    @Order(value=12)
    @Property
    @Accessor(value="getLineHeight")
    public final IfcSizeSelect getLineHeight() {
        return lineHeight;
    }

    @Order(value=13)
    @Property
    @Accessor(value="setLineHeight")
    public final void setLineHeight(IfcSizeSelect value) {
        lineHeight = value;
    }
}
