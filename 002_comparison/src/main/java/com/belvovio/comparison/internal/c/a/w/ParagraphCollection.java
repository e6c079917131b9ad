package com.belvovio.comparison.internal.c.a.w;

import java.util.ArrayList;

public class ParagraphCollection extends NodeCollection<Paragraph> {
    /**
     * Initializes a new instance of the ParagraphCollection class.
     *
     * @param parent The node that is used to access the document tree.
     */
    ParagraphCollection(CompositeNode parent) {
        super(parent, 8, false);
    }

    /**
     * Gets the Paragraph at the specified index.
     */
    @Override
    public Paragraph get(int index) {
        return super.get(index);
    }

    /**
     * Converts this collection to a fixed size array of paragraphs.
     */
    @Override
    public Paragraph[] toArray() {
        ArrayList list = toList();
        // The zero-length Paragraph[] makes the raw list allocate a Paragraph[] of the right size,
        // so the cast holds.
        return (Paragraph[]) list.toArray(new Paragraph[0]);
    }
}
