package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.engine.onenote.model.internal.drawing.PointF;
import com.belvovio.comparison.internal.engine.onenote.model.internal.drawing.SizeF;
import com.belvovio.comparison.internal.engine.onenote.model.internal.identity.NodeId;
import com.belvovio.comparison.internal.engine.onenote.model.system.exceptions.InvalidOperationException;

/**
 * A node in the document tree.
 */
public abstract class Node implements INode {
    /**
     * Initializes a new instance of the Node class.
     */
    protected Node(int type) {
        // The document is assigned after delegation, because this cannot be passed to another
        // constructor. Type 0 is Document, so only a Document subclass may pass 0, or the cast
        // fails.
        this(null, type);
        if (type == 0) {
            m_Document = (Document) this;
        }
    }

    /**
     * Every node gets a fresh NodeId here, including when built through the other constructor.
     */
    protected Node(Document document, int type) {
        setNodeId(NodeId.newId());
        m_NodeType = type;

        m_Document = document;
    }

    /**
     * Gets the document to which this node belongs.
     *
     * @return The Document instance that owns this node. If this node is itself a Document
     * this property returns this Document.
     */
    public Document getDocument() {
        return m_Document;
    }

    protected void setDocument(Document value) {
        m_Document = value;
    }

    private Document m_Document;

    /**
     * Gets the type of the current node.
     *
     * @return Node type.
     * @see NodeType
     */
    public int getNodeType() {
        return m_NodeType;
    }

    private final int m_NodeType;

    /**
     * Gets parent node.
     */
    public ICompositeNode getParentNode() {
        return getInternalParentNode();
    }

    /**
     * Sets parent node.
     */
    void setParentNode(ICompositeNode value) {
        setInternalParentNode((CompositeNodeBase) value);
    }

    /**
     * Gets the previous sibling of the node.
     *
     * @return Returns the previous sibling of the node. Returns null if there is no such node.
     */
    @Override
    public INode getPreviousSibling() {
        return getInternalPreviousSibling();
    }

    /**
     * Gets the next sibling of the node.
     *
     * @return Returns the next sibling of the node. Returns null if there is no such node.
     */
    @Override
    public INode getNextSibling() {
        return getInternalNextSibling();
    }

    NodeId getNodeId() {
        return m_NodeId;
    }

    void setNodeId(NodeId value) {
        m_NodeId = value;
    }

    private NodeId m_NodeId;

    CompositeNodeBase getInternalParentNode() {
        return m_InternalParentNode;
    }

    private void setInternalParentNode(CompositeNodeBase value) {
        m_InternalParentNode = value;
    }

    private CompositeNodeBase m_InternalParentNode;

    Node getInternalPreviousSibling() {
        return m_InternalPreviousSibling;
    }

    private void setInternalPreviousSibling(Node value) {
        m_InternalPreviousSibling = value;
    }

    private Node m_InternalPreviousSibling;

    Node getInternalNextSibling() {
        return m_InternalNextSibling;
    }

    private void setInternalNextSibling(Node value) {
        m_InternalNextSibling = value;
    }

    private Node m_InternalNextSibling;

    /**
     * Callers receive a copy, so editing it does not resize the node; use setInnerSize instead.
     */
    SizeF getInnerSize() {
        return m_InnerSize.copy();
    }

    void setInnerSize(SizeF value) {
        m_InnerSize = value;
    }

    private SizeF m_InnerSize = new SizeF();

    SizeF getOuterSize() {
        // Outer size is the inner size plus this node's margins.
        return MarginsHelper.addMargins(getInnerSize(), getMargins().Clone());
    }

    Margins getMargins() {
        // All-zero margins mean "not calculated", so a node whose calculated margins are all zero
        // recomputes them on every call.
        if (Margins.op_Equality(m_Margins, Margins.Empty)) {
            m_Margins = calculateMargins();
        }

        return m_Margins;
    }

    private Margins m_Margins = new Margins();

    PointF getRelativePosition() {
        // A position of (0, 0) counts as "not calculated", so a node at the parent's origin
        // recomputes on every call.
        if (PointF.areEqual(m_RelativePosition, PointF.EMPTY)) {
            m_RelativePosition = calculateRelativePosition();
        }

        return m_RelativePosition.copy();
    }

    PointF getPosition() {
        // Adds the parent's absolute position to the relative one; e.g. relative (10, 5) under a
        // parent at (100, 200) gives (110, 205). The walk goes up to the root.
        PointF retPos = getRelativePosition();
        if ((getInternalParentNode()) != null) {
            PointF parentPos = getInternalParentNode().getPosition();
            retPos.setX(retPos.getX() + parentPos.getX());
            retPos.setY(retPos.getY() + parentPos.getY());
        }

        return retPos;
    }

    private PointF m_RelativePosition = new PointF();

    void setParent(CompositeNodeBase parent) {
        setInternalParentNode(parent);
    }

    /**
     * A non-null sibling must have the same parent, compared by reference; null clears the link.
     */
    void setNextSibling(Node node) {
        if (node != null) {
            if (node.getParentNode() != getParentNode()) {
                throw new InvalidOperationException("The node belongs to other node or tree.");
            }
        }

        setInternalNextSibling(node);
    }

    void setPreviousSibling(Node node) {
        if (node != null) {
            if (node.getParentNode() != getParentNode()) {
                throw new InvalidOperationException("The node belongs to other node or tree.");
            }
        }

        setInternalPreviousSibling(node);
    }

    /**
     * Clears size, position and margins back to their "not calculated" values so the next layout
     * pass recomputes them.
     */
    void resetLayout() {
        setInnerSize(SizeF.EMPTY.copy());
        m_RelativePosition = PointF.EMPTY;
        m_Margins = Margins.Empty;
    }

    float getMinInnerWidth() {
        return 0.0f;
    }

    SizeF actualizeSize(SizeF bounds) {
        // A copy of bounds is passed, so overrides of calculateInnerSize cannot change the
        // caller's value.
        setInnerSize(calculateInnerSize(bounds.copy()));

        return getOuterSize();
    }

    SizeF getInitialInnerSize(SizeF bounds) {
        return new SizeF(getMinInnerWidth(), 0.0f);
    }

    SizeF calculateInnerSize(SizeF bounds) {
        return getInitialInnerSize(bounds.copy());
    }

    PointF calculateRelativePosition() {
        return RelativePositionCalculator.calculate(this);
    }

    int getAlignment() {
        return 0;
    }

    Margins calculateMargins() {
        return new Margins();
    }

    /**
     * Subtracts margins from the size.
     *
     * @param rect Original size.
     * @return Resized size.
     */
    final SizeF maxInnerSize(SizeF rect) {
        // Changes rect in place and returns it; e.g. width 500 with left 10 and right 20 becomes
        // 470.
        rect.setWidth(rect.getWidth() - (getMargins().getLeft() + getMargins().getRight()));
        rect.setHeight(rect.getHeight() - (getMargins().getTop() + getMargins().getBottom()));
        return rect;
    }
}
