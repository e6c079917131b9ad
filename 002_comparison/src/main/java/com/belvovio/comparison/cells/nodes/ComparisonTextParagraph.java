/*
 * A paragraph node that holds either a native paragraph (jt) or a run array, or both when
 * ComparisonTextBody creates it from a jt and then calls setRuns. Its text is the concatenation of
 * its run texts, and its child nodes are those runs in order. Without runs, the text falls back to
 * the native paragraph's type as a string.
 */
package com.belvovio.comparison.cells.nodes;

import com.belvovio.comparison.cells.contracts.nodes.ComparisonNodeBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonRunBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonTextParagraphBase;
import com.belvovio.comparison.internal.c.a.c.jt;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.m.System.k.y;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

import java.util.List;

/**
 * Represents a paragraph within a text body.
 *
 */
@Deprecated
public class ComparisonTextParagraph extends ComparisonTextParagraphBase {
    private jt nativeParagraph;
    private ComparisonRunBase[] runs;

    @Public
    public ComparisonTextParagraph(jt nativeParagraph) {
        this.nativeParagraph = nativeParagraph;
    }

    /**
     * The nativeParagraph field stays null with this constructor, so getAsposeObject returns null.
     */
    ComparisonTextParagraph(ComparisonRunBase[] runs) {
        this.setRuns(runs);
    }

    /**
     * Gets node as aspose object.
     * @return Returns jt object.
     */
    @Override
    public Object getAsposeObject() {
        return this.nativeParagraph;
    }

    @Override
    @Public
    public String getText() {
        // An empty run array passes this check and yields "", which ComparisonTextBox treats as an
        // empty paragraph.
        if (this.getRuns() != null) {
            y runsText = new y();
            for (ComparisonRunBase item : this.getRuns()) {
                runsText.mT(item.getText());
            }
            return runsText.toString();
        }
        // This fallback is reached only when no runs were set, and it needs nativeParagraph to be
        // present.
        return this.nativeParagraph.getType() + "";
    }

    void setText(String value) throws Exception {
        throw new Exception("（╯°□°）╯︵┻━┻");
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
        for (ComparisonRunBase item : this.getRuns()) {
            list.addItem(item);
        }

        return list;
    }

    /**
     * Gets the runs of paragraph.
     */
    @Override
    @Public
    public ComparisonRunBase[] getRuns() {
        return this.runs;
    }

    /**
     * Sets the runs of paragraph.
     */
    @Override
    @Public
    public void setRuns(ComparisonRunBase[] value) {
        this.runs = value;
    }
}
