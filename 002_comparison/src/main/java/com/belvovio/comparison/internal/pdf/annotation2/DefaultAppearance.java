/*
 * Holds a default-appearance setting (text color, background color, font name and font size) for a
 * form or annotation dictionary. When built from a dictionary, the values are parsed out of its
 * "DA" entry by a per-thread operator parser. The setters for font size and font name rebuild the
 * whole string from the current fields and write it back under "DA" whenever a dictionary is
 * attached. The string is made of a fill-color operator, a background-color operator and a font
 * operator, in that order, each preceded by a space.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.engine.content.SetFontHeaderOp;
import com.belvovio.comparison.internal.pdf.annotation2.engine.dotnet.system.ArtifactOwner;
import com.belvovio.comparison.internal.pdf.annotation2.engine.drawing.DisplayMode;
import com.belvovio.comparison.internal.pdf.annotation2.engine.generics.ArrayList2;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfContainer;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfObjectRef;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfStringValue;
import com.belvovio.comparison.internal.pdf.annotation2.engine.operators.StartOp;
import com.belvovio.comparison.internal.pdf.annotation2.engine.util.TypeUtils;

import java.awt.Color;
import java.util.Iterator;

public final class DefaultAppearance {

    private java.awt.Color textColor = Color.BLACK;
    private java.awt.Color backgroundColor = Color.BLACK;
    /**
     * Stays zero until a constructor, setter or parsed font operator sets it, and is written into
     * the font operator as is.
     */
    private double fontSize = 0;
    private String fontName = null;
    private Font font = null;
    /**
     * Null for the no-argument and the font constructors, so setters on those instances change
     * only the fields and write nothing back.
     */
    private PdfDictionary dictionary;

    /**
     * One parser per thread, shared by every instance on that thread; it is created on first
     * use on each thread.
     */
    private static ThreadLocal<SetFontHeaderOp> parserContext = new ThreadLocal<SetFontHeaderOp>();


    public double getFontSize() {
        return fontSize;
    }

    public void setFontSize(double setter) {
        fontSize = setter;
        refreshAppearance();
    }

    public Color getTextColor() {
        return textColor;
    }

    DisplayMode buildColorOperator() {
        return DisplayMode.fromColor(textColor);
    }

    Color getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Replaces "DA" with the full rebuilt string rather than only the changed operator, so both
     * colors and the font are re-emitted from the current fields.
     */
    private void refreshAppearance() {
        if (dictionary != null) {
            dictionary.set("DA", new PdfStringValue(TypeUtils.<PdfContainer>asType(dictionary, PdfContainer.class), this.getText()));
        }
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String setter) {
        fontName = setter;
        refreshAppearance();
    }

    public Font getFont() {
        return font;
    }

    public DefaultAppearance() {
    }

    public DefaultAppearance(PdfDictionary container) {
        this.dictionary = container;

        // A dictionary without "DA" keeps the field defaults: black text and background, size 0
        // and no font name.
        if (container.containsKey("DA")) {
            parseAppearance(container.get("DA"));
        }
    }

    public DefaultAppearance(PdfObjectRef objectRef) {
        // Here the dictionary is taken from the reference's parent, and the reference itself is
        // parsed as the appearance string.
        dictionary = objectRef.getParent().toDictionary();
        if (parserContext.get() == null) {
            parserContext.set(new SetFontHeaderOp());
        }
        parseAppearance(objectRef);
    }

    private void parseAppearance(PdfObjectRef appearance) {
        // The parser is created lazily per thread, so the constructor that takes a container also
        // gets one before parsing.
        if (parserContext.get() == null) {
            parserContext.set(new SetFontHeaderOp());
        }
        Iterable<StartOp> sequence = parserContext.get().parse(appearance, TypeUtils.<PdfContainer>asType(appearance, PdfContainer.class));
        // Operators are numbered from 1 in the order they appear. When several operators of one
        // kind occur, the last one wins, because each overwrites its field, and operators of other
        // kinds are ignored.
        int i = 1;
        for (StartOp op : sequence) {
            Operator pdfOperator = Operator.create(i++, op);
            if (pdfOperator instanceof Operator.SetFontOp) {
                fontSize = TypeUtils.<Operator.SetFontOp>asType(pdfOperator, Operator.SetFontOp.class).getSize();
                fontName = TypeUtils.<Operator.SetFontOp>asType(pdfOperator, Operator.SetFontOp.class).getName();
            } else if (pdfOperator instanceof Operator.SetFillColor) {
                textColor = TypeUtils.<Operator.ColorOperator>asType(pdfOperator, Operator.ColorOperator.class).getColor();
            } else if (pdfOperator instanceof Operator.SetBackgroundColor) {
                backgroundColor = TypeUtils.<Operator.ColorOperator>asType(pdfOperator, Operator.ColorOperator.class).getColor();
            }
        }
    }

    private ArrayList2<Operator> buildOperators() {
        ArrayList2<Operator> items = new ArrayList2<Operator>();

        items.addItem(new Operator.SetFillColor(getTextColor()));

        items.addItem(new Operator.SetBackgroundColor(getBackgroundColor()));

        // Without a font name, "Helv" is emitted so that the string always carries a font
        // operator, while the fontName field itself stays null.
        if (getFontName() != null)
            items.addItem(new Operator.SetFontOp(getFontName(), getFontSize()));
        else
            items.addItem(new Operator.SetFontOp("Helv", getFontSize()));
        return items;
    }

    private String buildAppearanceString() {
        ArrayList2<Operator> items = buildOperators();
        Iterator<Operator> it = items.getListIterator();
        StringBuilder sb = new StringBuilder();

        try {
            while (it.hasNext()) {
                Operator item = it.next();
                // Each operator is prefixed with a space, so a non-empty result always begins with
                // a space.
                sb.append(" ").append(item.toString());
            }
        } finally {
            // The iterator is disposed in the finally block when it owns resources, which also
            // happens when an operator's toString throws.
            if (TypeUtils.isType(it, ArtifactOwner.class))
                ((ArtifactOwner) it).dispose();
        }
        return sb.toString();
    }

    public String getText() {
        return buildAppearanceString();
    }

    /**
     * Wraps the same string that getText returns in a string object owned by the given container,
     * and leaves "DA" untouched.
     */
    PdfObjectRef createAppearanceItem(PdfContainer document) {
        return new PdfStringValue(document, buildAppearanceString());
    }

    /**
     * The background color stays black and no dictionary is attached. The font object is only
     * stored, because the string is built from the font name instead.
     */
    public DefaultAppearance(Font font, double fontSize, Color textColor) {
        this.font = font;
        this.fontSize = fontSize;
        this.textColor = textColor;
    }
}
