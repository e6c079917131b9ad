/*
 * Models one line of text as a composite node whose children are Runs or nested Paragraphs, and
 * builds its text by joining the children's texts in order. Constructing from a string or calling
 * setText replaces all children with a single Run. The copy constructor duplicates the whole child
 * tree, so edits to the copy leave the source alone.
 */
package com.belvovio.comparison.text;

import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.text.model.CompositeNode;
import com.belvovio.comparison.text.model.Node2;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.List;

public class Paragraph implements CompositeNode {
    /**
     * Null after the no-argument constructor, so setChildren or setText must run before getText or
     * getChildren is used.
     */
    private List<Node2> children;
    private ChangeType changeType = ChangeType.NONE;

    public Paragraph() {
    }

    public Paragraph(final String text) {
        setChildren(new ArrayList<Node2>());
        Run node = new Run(text);
        getChildren().add(node);
    }

    public Paragraph(final Paragraph node) {
        this.changeType = node.changeType;
        this.children = new ArrayList<>(node.children.size());
        for (Node2 child : node.children) {
            if (child instanceof Paragraph) {
                children.add(new Paragraph((Paragraph) child));
            } else if (child instanceof Run) {
                children.add(new Run((Run) child));
            } else {
                // Only Paragraph and Run children can be copied; any other child type aborts the
                // whole copy.
                throw new IllegalStateException("can't clone object " + child);
            }
        }
    }

    @Override
    public String getComponentType() {
        return "Paragraph";
    }

    @Override
    public final String getText() {
        String s = "";
        for (Node2 node : getChildren()) {
            s = StringHelper.cG(s, node.getText());
        }

        return s;
    }

    @Override
    public final void setText(final String value) {
        setChildren(new ArrayList<Node2>());
        Run node = new Run(value);
        getChildren().add(node);
    }

    @Override
    public final ChangeType getChangeType() {
        return this.changeType;
    }

    @Override
    public final void setChangeType(final ChangeType value) {
        this.changeType = value;
    }

    @Override
    public final List<Node2> getChildren() {
        return this.children;
    }

    public final void setChildren(final List<Node2> value) {
        this.children = value;
    }
}
