/*
 * Collects text runs, size descriptors and line breaks in order, then joins them into one string.
 * Appended text goes into the last run only while its style, level (column / 2) and depth still
 * match the current settings, and any change starts a new run. setStyle, setDepth and reset change
 * those settings, and closeRun closes the most recent open run.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.BitOps;
import com.belvovio.comparison.internal.layout5.runtime.Defaults;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.runtime.text.TextAccumulator;
import java.util.Iterator;

final class TextRunBuilder {
    private final ItemCollection<RunItem> runs = new ItemCollection<RunItem>();
    /**
     * The depth is 0 until reset or setDepth changes it, and reset sets it to 1.
     */
    private int depth;
    private LabeledDescriptor currentStyle;
    private int column;

    public final void appendString(String value) {
        currentTextRun().appendText(value);
    }

    public final void appendChar(char value) {
        currentTextRun().appendChar(value);
    }

    public final void addSize(SessionInfo value) {
        runs.addItem(new SizeDescriptor(value, depth));
    }

    public final void addBreak() {
        runs.addItem(new LineBreak());
    }

    private TextRun currentTextRun() {
        // Only a trailing TextRun can be extended, so text after a size descriptor or a break
        // always starts a new run.
        TextRun run = (runs.size() > 0) ? BitOps.Iterables.castOrNull(runs.get(runs.size() - 1), TextRun.class) : null;
        // The style is compared by reference and the column is halved, so columns 4 and 5 share
        // level 2 and stay in one run.
        if (run == null || run.getStyle() != currentStyle || run.getLevel() != column / 2 || run.getDepth() != depth) {
            run = new TextRun(currentStyle, column / 2, depth);
            runs.addItem(run);
        }
        return run;
    }

    public final String buildText() {
        TextAccumulator sb = new TextAccumulator();
        {
            Iterator<RunItem> iterator = runs.iterator();
            try {
                while (iterator.hasNext()) {
                    RunItem item = iterator.next();
                    // Each break adds a fixed decoded separator, while size descriptors add no
                    // text.
                    if (BitOps.Iterables.isInstanceOf(item, LineBreak.class)) {
                        sb.append(StringDecoder.decode(new byte[] { (byte) 0xf8, (byte) 0x0e, }));
                    } else {
                        TextRun tr = BitOps.Iterables.castOrNull(item, TextRun.class);
                        if (tr != null) {
                            sb.append(tr.getText());
                        }
                    }
                }
            } finally {
                // Closes the iterator when it is closeable, even if appending throws.
                if (BitOps.Iterables.isInstanceOf(iterator, Defaults.CloseableIterator.class)) {
                    ((Defaults.CloseableIterator) iterator).close();
                }
            }
        }
        return sb.toString();
    }

    public final void reset() {
        currentStyle = null;
        column = 0;
        depth = 1;
    }

    public final void setDepth(int value) {
        depth = value;
    }

    public final void setStyle(LabeledDescriptor value, int column) {
        currentStyle = value;
        this.column = column;
    }

    /**
     * Walks back from the last item over consecutive TextRuns and closes the first one not yet
     * closed, and any non-TextRun item ends the search.
     */
    public final void closeRun(char delimiter) {
        TextRun tr = (runs.size() > 0) ? BitOps.Iterables.castOrNull(runs.get(runs.size() - 1), TextRun.class) : null;
        int i = runs.size() - 1;
        while (tr != null) {
            if (!tr.isClosed()) {
                tr.close(delimiter);
                break;
            }
            // The pre-decrement moves to the earlier item, and once i drops below 0 the run
            // becomes null and the loop ends.
            tr = --i >= 0 ? BitOps.Iterables.castOrNull(runs.get(i), TextRun.class) : null;
        }
    }
}
