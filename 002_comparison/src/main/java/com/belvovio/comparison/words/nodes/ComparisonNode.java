package com.belvovio.comparison.words.nodes;

import com.belvovio.comparison.common.changes.StyleChangeInfo;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.w.hv;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.words.contracts.nodes.ComparisonNodeBase;
import com.belvovio.comparison.words.contracts.nodes.IComparisonNode;

@Deprecated
public class ComparisonNode extends ComparisonNodeBase {
    private StyleChangeInfo[] styleChanges;
    private hv nativeNode;
    private n<IComparisonNode> childNodes = new n<IComparisonNode>();
    private int type;
    private String author;
    private n<String> revisionAuthors = new n<String>();
    private int nodePosition;

    public ComparisonNode(hv node) {
        this.nativeNode = node;
        this.setChildNodes2(new n<IComparisonNode>());
        // Both constructors start with an empty child list and an empty style array, so those
        // getters return non-null until a setter assigns null.
        this.setStyleChanged(new StyleChangeInfo[0]);
    }

    /**
     * This leaves the native node null. getText and getComparisonNodeType need a native node.
     */
    public ComparisonNode() {
        this.setChildNodes2(new n<IComparisonNode>());
        this.setStyleChanged(new StyleChangeInfo[0]);
    }

    /**
     * Gets information on all style changes.
     */
    @Override
    @Public
    public StyleChangeInfo[] getStyleChanged() {
        return this.styleChanges;
    }

    /**
     * Sets information on all style changes.
     *
     */
    @Override
    @Public
    public void setStyleChanged(StyleChangeInfo[] value) {
        this.styleChanges = value;
    }

    /**
     * Gets aspose object node.
     */
    @Override
    public Object getAsposeObject() {
        return this.nativeNode;
    }

    @Override
    public n<IComparisonNode> getChildNodes2() {
        return childNodes;
    }

    public void setChildNodes2(n<IComparisonNode> value) {
        this.childNodes = value;
    }

    /**
     * Sets the collection of child nodes.
     */
    @Override
    public void setChildNodes(n<IComparisonNode> value) {
        // This delegates to setChildNodes2, so both setters store the value in the same field.
        this.setChildNodes2(value);
    }

    /**
     * Gets the node type.
     */
    @Override
    @Public
    public int getComparisonNodeType() {
        return Integer.valueOf(this.nativeNode.getNodeType());
    }

    /**
     * Gets text of a node.
     */
    @Override
    @Public
    public String getText() throws Exception {
        return this.nativeNode.getText();
    }

    /**
     * Gets type of a difference.
     */
    @Override
    @Public
    public int getType() {
        return this.type;
    }

    /**
     * Sets type of a difference.
     */
    @Override
    @Public
    public void setType(int value) {
        this.type = value;
    }

    /**
     * Gets revision author of a difference.
     */
    @Override
    public String getAuthor() {
        // This is null until setAuthor is called.
        return this.author;
    }

    /**
     * Sets revision author of a difference.
     */
    @Override
    public void setAuthor(String value) {
        this.author = value;
    }

    /**
     * Gets nodes revision authors.
     */
    @Override
    public n<String> getRevisionAuthors() {
        return this.revisionAuthors;
    }

    /**
     * Sets nodes revision authors.
     */
    @Override
    public void setRevisionAuthors(n<String> value) {
        this.revisionAuthors = value;
    }

    /**
     * Gets node position in document.
     */
    @Override
    public int getNodePosition() {
        // The position is 0 until setNodePosition is called.
        return this.nodePosition;
    }

    /**
     * Sets node position in document.
     */
    @Override
    public void setNodePosition(int value) {
        this.nodePosition = value;
    }
}
