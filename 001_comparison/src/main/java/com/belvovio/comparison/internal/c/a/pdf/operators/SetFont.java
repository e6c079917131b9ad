/*
 * Represents the PDF 'Tf' operator, which selects a font resource by name together with a size.
 * The values come from a SetFontCommand or from the name-and-size constructor, and toInternal
 * rebuilds a command from them.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.c.a.pd.internal.content.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.textstate.SetFontCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.formatting.StringFormatter;

public class SetFont extends FontOperator {
    private String fontName;
    public String getName() { return fontName; }

    private double fontSize;
    public double getFontSize() {return fontSize; }

    public SetFont(int index, SetFontCommand value) {
        super(index, value);
        loadFrom(value);
    }

    public SetFont(String fontName, double fontSize) {
        super(-1, null);
        this.fontName = fontName;
        this.fontSize = fontSize;
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        // A null resolveValue uses the base text. Otherwise name 'F1' and size 12 print as '/F1
        // 12.000 Tf', with three decimals.
        return resolveValue() == null ? super.toString() :
                StringFormatter.format(InvariantCulture.getInstance().getNumberFormat(), "/{0} {1:0.000} Tf", new Object[]{fontName, Double.valueOf(fontSize)});
    }

    protected final void loadFrom(SetFontCommand value) {
        // A null command leaves the name null and the size at 0.0.
        if (value != null) {
            fontName = value.getName();
            fontSize = value.getSize();
        }
    }

    @Override
    protected Command toInternal() {
        return new SetFontCommand(fontName, fontSize);
    }
}
