/*
 * Represents the PDF 'Tj' operator, which carries one text string. The string is taken from a
 * parsed ShowTextCommand's PdfString or given to a constructor with id -1.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.c.a.pd.internal.content.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.content.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.textshowing.ShowTextCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

/**
 Represents show text operation.
 */
public class ShowText extends TextOperator {

    private String text;
    @Override
    public String getText() {
        return text;
    }

    public ShowText() {
        this(StringFormatter.EMPTY);
    }

    public ShowText(String text) {
        super(-1, null);
        this.text = text;
    }

    public ShowText(int id, ShowTextCommand value) {
        super(id, value);
        loadFrom(value);
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected Command toInternal() {
        // Returns null whenever getDictionary is null. Otherwise it wraps the text in a new
        // PdfString, with the flag false and the other three arguments null.
        return getDictionary() != null ? (new ShowTextCommand(new PdfString(text, false, null, null, null))) : null;
    }

    private void loadFrom(ShowTextCommand value) {
        // Reads the public value field of the PdfString directly.
        text = value.getPdfString().value;
    }
}
