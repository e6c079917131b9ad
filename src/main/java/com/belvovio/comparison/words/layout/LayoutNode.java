/*
 * Defines the node of an in-memory layout tree. Each node carries a rectangle, a bit-flag layout
 * type, a page index, a kind string, an optional source DocNode and tag, and links to its parent
 * and children. The tree grows through addChild, which turns a LayoutEntity into the concrete
 * subclass for its type and links the new node to this one. Readers walk the tree with getText,
 * which concatenates the text of descendants, and with filters by type flags or exact class.
 */
package com.belvovio.comparison.words.layout;

import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.runtime.InvalidOperationException2;
import com.belvovio.comparison.internal.css.DocNode;
import com.belvovio.comparison.internal.lib.platform.words.LayoutEntity;
import com.belvovio.comparison.logging.ComparisonLogger;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * LayoutNodes of document
 */
public abstract class LayoutNode {

    /**
     * Node bounding box
     */
    protected Rectangle2D.Float bounds;
    /**
     * Node type
     */
    protected int type;
    /**
     * This page index
     */
    protected int pageIndex;
    /**
     * Pointer to parent
     */
    protected LayoutNode parent;
    /**
     * Child nodes
     */
    protected List<LayoutNode> children;
    /**
     * String representing kind
     */
    protected String kind;
    /**
     * Pointer to original Node;
     */
    protected DocNode sourceNode;
    /**
     * Holds the entity's layout object, which createChild stores and getTag reads back.
     */
    private Object tag;

    public LayoutNode() {
        bounds = new Rectangle2D.Float();
        children = new ArrayList<LayoutNode>();
    }

    public final Rectangle2D.Float getBounds() {
        return bounds;
    }

    public final int getType() {

        return type;
    }

    /**
     * A node with no children returns an empty string here, so any non-empty text in the tree
     * comes from subclasses that override this method.
     */
    public String getText() {

        StringBuilder sb = new StringBuilder();

        for (LayoutNode layoutNode : children) {
            sb.append(layoutNode.getText());
        }

        return sb.toString();
    }

    public final LayoutNode getParent() {
        return parent;
    }

    public DocNode getSourceNode() {
        return sourceNode;
    }

    public void setSourceNode(DocNode sourceNode) {
        this.sourceNode = sourceNode;
    }

    public final Object getTag() {
        return tag;
    }

    public final void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Adds child to this LayoutNode
     */
    public final LayoutNode addChild(LayoutEntity layoutNode) throws Exception {

        // If createChild throws for an unknown type, nothing is added to children.
        LayoutNode child = createChild(layoutNode);
        this.children.add(child);
        return child;
    }

    /**
     * Creates a child element
     */
    private LayoutNode createChild(LayoutEntity layoutNode) throws Exception {

        LayoutNode child;
        // Each layout type is a single bit from 1 to 8192, which lets getChildrenByFlags combine
        // them into a mask; values with no case here, such as 4 or 128, throw.
        switch (layoutNode.getType()) {
            case 1:
                child = new com.belvovio.comparison.words.layout.node.PageNode();
                break;
            case 2:
                child = new com.belvovio.comparison.words.layout.node.SectionNode();
                break;
            case 8:
                child = new com.belvovio.comparison.words.layout.node.RowNode();
                break;
            case 16:
                child = new com.belvovio.comparison.words.layout.node.CellNode();
                break;
            case 32:
                child = new com.belvovio.comparison.words.layout.node.ParagraphNode();
                break;
            case 64:
                child = new com.belvovio.comparison.words.layout.node.SpecialCharNode(layoutNode.getText());
                break;
            case 256:
                child = new com.belvovio.comparison.words.layout.node.FooterNode();
                break;
            case 512:
                child = new com.belvovio.comparison.words.layout.node.HeaderNode();
                break;
            case 1024:
                child = new com.belvovio.comparison.words.layout.node.FrameNode();
                break;
            case 2048:
                child = new com.belvovio.comparison.words.layout.node.ShapeNode();
                break;
            case 4096:
                child = new com.belvovio.comparison.words.layout.node.TableNode();
                break;
            case 8192:
                child = new com.belvovio.comparison.words.layout.node.ListNode();
                break;
            default:
                throw new InvalidOperationException2("Unknown layout type");
        }
        // Copies the entity's data onto the new node; sourceNode is not set here and stays null
        // until setSourceNode is called.
        child.kind = layoutNode.getKind();
        child.pageIndex = layoutNode.getPageIndex();
        child.bounds = layoutNode.getRectangle();
        child.type = layoutNode.getType();
        child.setTag(layoutNode.getLayoutObject());
        child.parent = this;
        return child;
    }

    public final List<LayoutNode> getChildrenByFlags(int type, boolean deepSelection) {

        List<LayoutNode> returnChildren = new ArrayList<LayoutNode>();
        for (LayoutNode child : children) {

            // A child matches when all of its type bits lie inside the mask: with mask 96 (64 |
            // 32), types 32 and 64 match but 16 does not.
            if ((child.getType() & type) == child.getType()) {

                returnChildren.add(child);
            }

            // Deep selection still descends into children that did not match, and adds their
            // matches right after them in pre-order.
            if (deepSelection) {

                returnChildren.addAll(child.getChildrenByFlags(type, true));
            }
        }

        return new ArrayList<LayoutNode>(returnChildren);
    }

    protected final <T> List<T> getChildrenOfClass(Class<T> tClass) {

        T testClass;
        try {
            // The throwaway instance only supplies the class to compare, so T needs an accessible
            // no-argument constructor; otherwise a ComparisonException is thrown before any child
            // is examined.
            testClass = tClass.newInstance();
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "09b11f29cfbf");
            throw new ComparisonException(ex);
        }

        List<T> returnChildren = new ArrayList<T>();
        for (LayoutNode child : children) {

            // Only direct children of exactly this class match, and subclasses of T are excluded,
            // which keeps the unchecked cast below sound.
            if (child.getClass() == testClass.getClass()) {

                returnChildren.add((T) child);
            }
        }

        return new ArrayList<T>(returnChildren);

    }
}
