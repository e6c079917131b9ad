/*
 * Holds one text-level token with a type code, label, text, page number, offset and F bounds. A
 * new token starts with type 0 and empty text, and ItemFinder.firstToken and lastToken pick the
 * outermost non-null tokens from lists of these.
 */
package com.belvovio.comparison.pdf.diff;

import com.belvovio.comparison.internal.c.a.ms.a.F;

public class TextToken {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int value) {
        type = value;
    }

    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        label = value;
    }

    /**
     * Both accessors pass the value through aFB instead of exposing the field itself.
     */
    private F bounds = new F();

    public F getBounds() {
        return bounds.aFB();
    }

    public void setBounds(F value) {
        bounds = value.aFB();
    }

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String value) {
        text = value;
    }

    private int numberPage;

    public int getNumberPage() {
        return numberPage;
    }

    public void setNumberPage(int value) {
        numberPage = value;
    }

    private int offset;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int value) {
        offset = value;
    }


    public TextToken() {
        setType(0);
        setText("");
    }
}
