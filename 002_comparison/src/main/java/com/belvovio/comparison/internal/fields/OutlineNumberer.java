/*
 * Builds outline numbers for a task tree when finish is called after accept has stored the root.
 * The root gets a fixed string; top-level children are numbered 1, 2, 3 in order, and each deeper
 * child's number joins its parent's number, a fixed separator and its own position. Nodes with the
 * rProperty4 flag set are skipped along with their whole subtrees.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.globalization.NumberStyles;
import com.belvovio.comparison.internal.fields.runtime.lang.IntParser;
import com.belvovio.comparison.internal.fields.runtime.lang.StringUtils;

class OutlineNumberer implements Sink<RevisionNode> {

    private RevisionNode root;

    @Override
    public void accept(RevisionNode root) {
        this.root = root;
    }


    @Override
    public void finish() {
        int i = 1;
        // The root always receives this fixed decoded string, whatever its children are.
        root.setProperty(AttrKeys.stringProperty9,
            StringDecoder.decode(new byte[]{16}));
        for (RevisionNode child : root.getChildNodes()) {
            // A flagged child uses up no number, so the next counted child takes the same value of
            // i.
            if (!child.getProperty(AttrKeys.rProperty4).getValue()) {
                child.setProperty(AttrKeys.stringProperty9,
                    IntParser.format(i, NumberStyles.defaultStyle()));

                numberChildren(child);
                i++;
            }
        }
    }


    // A child's number is its parent's number, a separator and the child's position
    private void numberChildren(RevisionNode node) {
        // Numbering restarts at 1 under each parent.
        int i = 1;
        for (RevisionNode subnode : node.getChildNodes()) {
            if (!subnode.getProperty(AttrKeys.rProperty4).getValue()) {
                subnode.setProperty(AttrKeys.stringProperty9,
                    (StringUtils.join(
                        new String[]{node.getProperty(AttrKeys.stringProperty9)
                            , StringDecoder.decode(new byte[]{14}),
                            IntParser.format(i, NumberStyles.defaultStyle())})));
                i++;
                // Recursion goes one level per tree level, so a child is numbered only after its
                // parent has its own number; example: the third counted child under "2" gets "2",
                // the separator, then "3".
                numberChildren(subnode);
            }
        }
    }
}
