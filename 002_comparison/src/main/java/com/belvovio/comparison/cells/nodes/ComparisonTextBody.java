/*
 * Turns a native text body (dg) into paragraph nodes for comparison. getParagraphs walks the
 * body's children in order: each jt child starts a new ComparisonTextParagraph, and each following
 * df child becomes a ComparisonRun whose text is a slice of the body's full text. A paragraph's
 * runs are attached when the next jt appears or when the walk ends. getChildNodes goes through
 * buildNodeList to getParagraphs, so each call builds new wrapper objects.
 */
package com.belvovio.comparison.cells.nodes;

import com.belvovio.comparison.cells.contracts.nodes.ComparisonNodeBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonParagraphBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonRunBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonTextBodyBase;
import com.belvovio.comparison.cells.style.ComparisonFont;
import com.belvovio.comparison.internal.c.a.c.df;
import com.belvovio.comparison.internal.c.a.c.dg;
import com.belvovio.comparison.internal.c.a.c.jt;
import com.belvovio.comparison.internal.c.a.m.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.m.b.b;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

import java.util.List;

/**
 * Represents a container for a text body of a shape.
 *
 */
@Deprecated
public class ComparisonTextBody extends ComparisonTextBodyBase {
    /**
     * When this is null, getParagraphs returns null and buildNodeList yields an empty child list.
     */
    private final dg nativeBody;

    @Public
    public ComparisonTextBody(dg nativeBody) {
        this.nativeBody = nativeBody;
    }

    /**
     * Gets the paragraphs.
     * @return The paragraphs.
     */
    @Override
    @Public
    public ComparisonParagraphBase[] getParagraphs() {
        if (this.nativeBody != null) {
            n<ComparisonParagraphBase> nodes = new n<ComparisonParagraphBase>();
            ComparisonTextParagraph paragraph = null;
            n<ComparisonRunBase> runs = null;

            // Order matters: a df child belongs to the most recent jt before it, and a df that
            // comes before any jt is dropped because runs is still null.
            for (Object node : this.nativeBody) {
                if (b.j(node, jt.class)) {
                    // A new paragraph closes the previous one, so its collected runs are attached
                    // before it is added.
                    if (paragraph != null) {
                        paragraph.setRuns((ComparisonRunBase[]) runs.toArray(new ComparisonRun[runs.size()]));
                        nodes.addItem(paragraph);
                    }

                    paragraph = new ComparisonTextParagraph((jt) node);
                    runs = new n<ComparisonRunBase>();
                } else if (b.j(node, df.class) && runs != null) {
                    df fr = b.g(node, df.class);
                    // The run text is the slice of the whole body text given by the run's start
                    // index and length; for example, start 6 and length 5 over "Hello world" give
                    // "world".
                    runs.addItem(new ComparisonRun(new ComparisonFont(fr.zc()),
                                StringExtensions.substring(this.nativeBody.getText(), fr.getStartIndex(), fr.getLength()),
                                5));
                }
            }
            // The loop only flushes a paragraph when another jt follows, so the last paragraph is
            // added here.
            if (paragraph != null) {
                paragraph.setRuns((ComparisonRunBase[]) runs.toArray(new ComparisonRun[runs.size()]));
                nodes.addItem(paragraph);
            }
            return (ComparisonParagraphBase[]) nodes.toArray(new ComparisonParagraphBase[nodes.size()]);
        }
        return null;
    }

    /**
     * Gets node as aspose object.
     * @return Returns dg object.
     */
    @Override
    public Object getAsposeObject() {
        return this.nativeBody;
    }

    /**
     * Gets all child nodes of the current node
     */
    @Override
    @Public
    public List<ComparisonNodeBase> getChildNodes() {
        return n.e(buildNodeList());
    }

    n<ComparisonNodeBase> buildNodeList() {
        n<ComparisonNodeBase> list = new n<ComparisonNodeBase>();
        ComparisonParagraphBase[] paragraphs = this.getParagraphs();
        if (paragraphs != null) {
            for (ComparisonParagraphBase item : paragraphs) {
                list.addItem(item);
            }
        }

        return list;
    }
}
