// Stand-in for the note engine's rich text paragraph (internal.document.render.RichText; TextParagraph in
// the tree's engine, which needs a whole missing engine to compile): a paragraph made of text runs
// (bk) with a paragraph style (aO), an alignment and a line spacing.
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericEnumerator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RichText extends ao implements M {

    final List<bk> runs = new ArrayList<>();
    private aO paragraphStyle = aO.kwT();
    private int alignment;
    private float lineSpacing;

    public RichText() {
        super(NodeType.RichText);
    }

    /** The text of all runs. */
    public String kxh() {
        StringBuilder text = new StringBuilder();
        for (bk run : runs) {
            text.append(run.kxV());
        }
        return text.toString();
    }

    /** The runs, live. */
    public IGenericEnumerable<bk> kxn() {
        return () -> {
            Iterator<bk> iterator = runs.iterator();
            return new IGenericEnumerator<bk>() {
                @Override
                public boolean hasNext() {
                    return iterator.hasNext();
                }

                @Override
                public bk next() {
                    return iterator.next();
                }
            };
        };
    }

    /** Replaces the text by one run without a style of its own. */
    public void aic(String text) {
        runs.clear();
        aid(text);
    }

    /** Appends text as a run without a style of its own. */
    public void aid(String text) {
        if (!text.isEmpty()) {
            runs.add(new bk(text, null));
        }
    }

    /** Appends text as a run of the given style. */
    public void a(String text, bl style) {
        if (!text.isEmpty()) {
            runs.add(new bk(text, style));
        }
    }

    public aO kxj() {
        return paragraphStyle;
    }

    public void b(aO value) {
        paragraphStyle = value;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int value) {
        alignment = value;
    }

    /** The line spacing in points, 0 for single. */
    public float kxm() {
        return lineSpacing;
    }

    public void T(float value) {
        lineSpacing = value;
    }

    public void setText(String text) {
        aic(text);
    }

    public aO getFormat() {
        return kxj();
    }

    public void setFormat(aO value) {
        b(value);
    }
}
