/*
 * Gathers the frames of several TextItem values under one item. The constructor seeds the list
 * with the source's frame and copies its page number and text, and addFrame then appends each
 * further item's frame in call order.
 */
package com.belvovio.comparison.pdf.diff;

import com.belvovio.comparison.internal.c.a.ms.a.F;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;

/**
 * Group Text Item class
 *
 */
public class GroupedTextItem extends TextItem {
    private GenericList<F> frames;

    public GenericList<F> getFrames() {
        return frames;
    }

    public void setFrames(GenericList<F> value) {
        frames = value;
    }

    public GroupedTextItem(TextItem src) {
        setFrames(new GenericList<F>());
        getFrames().addItem(src.getFrame().aFB());

        setNumberPage(src.getNumberPage());
        setText(src.getText());
    }

    public void addFrame(TextItem src) {
        getFrames().addItem(src.getFrame().aFB());
    }
}
