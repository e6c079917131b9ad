package com.belvovio.comparison.changes2;

import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.document.render.ao;
import com.belvovio.comparison.internal.document.render.NodeType;
import com.belvovio.comparison.internal.c.a.n.b.ar.g;
import com.belvovio.comparison.internal.document.render.bl;
import com.belvovio.comparison.changes2.nodes.BlockNode;
import com.belvovio.comparison.changes2.nodes.ChangeNodeBase;
import com.belvovio.comparison.changes2.nodes.styles.NodeStyle;
import com.belvovio.comparison.result.ChangeType;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents base node for comparison functionality.
 */
public class ChangeNode extends ChangeNodeBase {

    /**
     * The source is fixed for the node's lifetime; the node type name and the text are both
     * derived from it.
     */
    private final Object source;

    private ChangeType changeType = ChangeType.NONE;
    private List<BlockNode> children;
    private String author;
    private List<String> labels;
    private NodeStyle relatedStyle;
    private Rectangle2D.Float bounds;

    /**
     * Creates instance of ChangeNode node.
     *
     * @param source Source for ChangeNode node.
     */
    public ChangeNode(Object source) {
        this.source = source;

        // Children and items start as empty lists, so a fresh node never returns null from
        // getChildren.
        this.setChildren(new ArrayList<>());
        this.setItems(new ArrayList<>());

        // This overrides the field's NONE initializer, so every constructed node starts as
        // NOT_MODIFIED.
        this.setChangeType(ChangeType.NOT_MODIFIED);
    }

    @Override
    public String getNodeTypeName() {
        String result = StringHelper.uNY;
        // An ao source reports the NodeType name of its node type, and a bl source reports "Style". Any
        // other source keeps the default value.
        if (this.source instanceof ao) {
            ao node = (ao) this.source;
            result = g.getName(NodeType.class, node.getNodeType());
        } else if (source instanceof bl) {
            result = "Style";
        }
        return result;
    }

    @Override
    public String getText() {
        String text = this.source.toString();
        // This strips the hash suffix from Object's default toString form. For example,
        // "com.x.Y@1a2b" becomes "com.x.Y". Any text that starts with "com." is cut at its first
        // '@'.
        if (text.contains("@") && text.startsWith("com.")) {
            text = text.substring(0, text.indexOf('@'));
        }
        return text;
    }

    @Override
    public Rectangle2D.Float getBounds() {
        // The rectangle is created lazily at zero size. A clone is returned, so editing the result
        // never changes this node.
        if (bounds == null) {
            bounds = new Rectangle2D.Float();
        }
        return (Rectangle2D.Float) bounds.clone();
    }

    @Override
    public ChangeType getChangeType() {
        return this.changeType;
    }

    @Override
    public void setChangeType(ChangeType value) {
        this.changeType = value;
    }

    @Override
    public Object getSource() {
        return this.source;
    }

    @Override
    public final List<BlockNode> getChildren() {
        return this.children;
    }

    /**
     * This is final because the constructor calls it, so a subclass can't run code here before its
     * own fields are set.
     */
    @Override
    public final void setChildren(List<BlockNode> value) {
        this.children = value;
    }

    /**
     * This replaces the list reference itself; the list is not copied.
     */
    @Override
    public void replaceChildren(List<BlockNode> value) {
        this.setChildren(value);
    }

    /**
     * Gets author of change
     *
     * @return Author of change.
     */
    @Override
    public String getAuthor() {
        return this.author;
    }

    /**
     * Sets author of change
     *
     * @param value the author
     */
    @Override
    public void setAuthor(String value) {
        author = value;
    }

    /**
     * Gets labels of change
     *
     * @return Labels of change.
     */
    @Override
    public List<String> getLabels() {
        return this.labels;
    }

    /**
     * Sets labels of change
     *
     * @param value the labels
     */
    @Override
    public void setLabels(List<String> value) {
        this.labels = value;
    }

    /**
     * Gets related style of change
     *
     * @return Related style of change.
     */
    @Override
    public NodeStyle getRelatedStyle() {
        return this.relatedStyle;
    }

    /**
     * Sets related style of change
     *
     * @param value the relatedStyle
     */
    @Override
    public void setRelatedStyle(NodeStyle value) {
        this.relatedStyle = value;
    }
}
