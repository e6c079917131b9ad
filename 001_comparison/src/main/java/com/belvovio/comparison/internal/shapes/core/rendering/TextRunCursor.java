/*
 * Builds one run per character of the text, pairing the glyph found in the font table with that
 * character's offset, and offers a cursor for walking the runs in either direction. Callers start
 * at getStartIndex, step with advance and stop when isInRange fails; for right-to-left text all
 * three count downwards. Position, index, inverted flag and parent are plain state set by callers.
 */
package com.belvovio.comparison.internal.shapes.core.rendering;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.core.text.TextBuffer;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class TextRunCursor {
    private final ItemList<LoadFormatLoader> runs = new ItemList<LoadFormatLoader>();
    private final String text;
    private final boolean rtl;
    private boolean done;
    private int index;

    private boolean inverted;
    private int position;
    private RunParent parent;
    private PdfDocumentOptions source;

    public TextRunCursor(MessageInfo resolves, PdfDocumentOptions fontConfig, boolean rtl) {
        this.text = resolves.getText();
        this.rtl = rtl;

        // one run per character, holding its glyph and offset
        for (int i = 0; i < resolves.getText().length(); i++) {
            // Offsets are read by character index and must be Long values, at least one per
            // character.
            runs.addItem(new LoadFormatLoader(fontConfig.getFontTable().findGlyph(resolves.getText().charAt(i)), ((Long) resolves.getOffsets().get_Item(i)).longValue()));
        }

        reset(fontConfig);
    }

    private void reset(PdfDocumentOptions fontConfig) {
        source = fontConfig;
        done = false;
        setInverted(false);
        setPosition(0);
        setIndex(0);
        if (isRtl()) {
            // Right-to-left runs are reversed here; since the cursor walks them from the last
            // index down, a full walk visits characters in their original text order.
            runs.reverse();
        }
    }

    public final ItemList<LoadFormatLoader> getRuns() {
        return runs;
    }

    public final LoadFormatLoader getRun(int index) {
        return runs.get_Item(index);
    }

    public final int getRunCount() {
        return runs.size();
    }

    public final boolean getInverted() {
        return inverted;
    }

    public final void setInverted(boolean value) {
        inverted = value;
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int value) {
        position = value;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }

    public final PdfDocumentOptions getSource() {
        return source;
    }

    public final RunParent getParent() {
        return parent;
    }

    public final void setParent(RunParent value) {
        parent = value;
    }

    /**
     * The index is passed as a one-element array and updated in place; with three right-to-left
     * runs it goes 2, 1, 0, -1, and isInRange then returns false.
     */
    public final void advance(int[] index) {
        if (isRtl()) {
            index[0]--;
        } else {
            index[0]++;
        }
    }

    // (start) index position within the glyph run
    public final int getStartIndex() {
        return isRtl() ? getRunCount() - 1 : 0;
    }

    // determine whether a given index is still within the bounds of the runs
    public final boolean isInRange(int index) {
        return isRtl() ? index >= 0 : index < getRunCount();
    }

    // whether the text is right to left
    public final boolean isRtl() {
        return rtl;
    }

    @Override
    public String toString() {
        TextBuffer sb = new TextBuffer();
        Iterator<LoadFormatLoader> it = (Iterator<LoadFormatLoader>) runs.getIterator();
        try {
            while (it.hasNext()) {
                LoadFormatLoader r = (LoadFormatLoader) it.next();
                // Each run's value is followed by a space, including the last one.
                sb.appendText(r.getValue()).append(" ");
            }
        } finally {
            if (TypeChecks.isInstance(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
        return sb.toString();
    }
}
