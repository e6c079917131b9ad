// Stand-in for the note engine's outline element (internal.document.render.OutlineElement; TextElement in the
// tree's engine, which needs a whole missing engine to compile): one entry of an outline, holding
// rich text (RichText), tables (NoteTable) or images (Image).
package com.belvovio.comparison.internal.document.render;

public class OutlineElement extends ao implements L {

    public OutlineElement() {
        super(NodeType.OutlineElement);
    }

    public void c(M child) {
        add((ao) child);
    }

    public void setParagraph(RichText value) {
        c(value);
    }
}
