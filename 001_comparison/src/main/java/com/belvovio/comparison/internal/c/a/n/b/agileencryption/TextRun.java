/*
 * Data holder for one text run: start and length integers, optional text, and a font ColorValue2
 * stored and returned through copy(). TextRunReader fills it and TextRunWriter2 writes it.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.document.drawing.ColorValue2;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

public class TextRun extends NodeBase<ObjectId> {
    /**
     * start and length are kept as given; nothing here checks them against the text.
     */
    private int start;
    private int length;
    /**
     * Null until set; TextRunWriter2 then writes no text property.
     */
    private String text;
    private ColorValue2 font;

    public TextRun(ObjectId objectId) {
        super(14, objectId);
        font = new ColorValue2();
    }

    public int getStart() {
        return start;
    }

    public void setStart(int value) {
        start = value;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int value) {
        length = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String value) {
        text = value;
    }

    public ColorValue2 getFont() {
        return font.copy();
    }

    public void setFont(ColorValue2 font) {
        this.font = font.copy();
    }
}
