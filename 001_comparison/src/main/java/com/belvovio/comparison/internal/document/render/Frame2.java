package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.AlignmentSettings;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.core.common.Transform2;
import com.belvovio.comparison.internal.document.render.core.drawing.Offset;
import com.belvovio.comparison.internal.document.render.core.drawing.Size2;
import com.belvovio.comparison.internal.document.render.core.common.MathUtil;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.List;

/**
 * Represents a container for up to three text paragraphs
 */
public final class Frame2 extends LayoutTree implements NodeEnumerable<TextParagraph>, PaddedElement {
    /**
     * Initializes a new instance of the Frame node
     */
    public Frame2() {
        super(4);
        setTransform(Transform2.createDefault());
        setBottomBorder(AlignmentSettings.createDefault());
        setTopBorder(AlignmentSettings.createFilled());
    }

    /**
     * Transform definition
     */

    Transform2 getTransform() {
        return m_transform.copy();
    }

    void setTransform(Transform2 value) {
        m_transform = value.copy();
    }

    private Transform2 m_transform = new Transform2();

    /**
     * Gets the first child node
     */
    public TextParagraph getLeftFrame() {
        return x;
    }

    /**
     * Sets the first child node
     *
     * @param x
     */
    public final void setLeftFrame(TextParagraph x) {
        // The new child is attached first and the old one detached afterwards. The child's parent
        // becomes this frame's parent, while its tree becomes this frame. Passing null only
        // detaches the current left child.
        verifyChild(x);
        if (x != null) {
            x.setParent(getParent());
            x.attachToTree(this);
            // Each slot marks its paragraph with its own flag: left sets Wrapped, top sets
            // Justified, right sets KeepTogether. The flag is cleared when the paragraph leaves
            // the slot.
            x.setWrapped(true);
        }

        TextParagraph old = this.x;
        this.x = x;

        if (old != null) {
            old.attachToTree(null);
            old.setParent(null);
            old.setWrapped(false);
        }
    }

    private TextParagraph x;

    /**
     * Gets the second child node
     */
    public final TextParagraph getTopFrame() {
        return this.y;
    }

    /**
     * Sets the second child node
     *
     * @param y
     */
    public final void setTopFrame(TextParagraph y) {
        // This follows the same attach-then-detach order as setLeftFrame, with the Justified flag.
        verifyChild(y);
        if (y != null) {
            y.setParent(getParent());
            y.attachToTree(this);
            y.setJustified(true);
        }

        TextParagraph old = this.y;
        this.y = y;

        if (old != null) {
            old.attachToTree(null);
            old.setParent(null);
            old.setJustified(false);
        }
    }

    private TextParagraph y;

    /**
     * Gets the third child node
     */
    public final TextParagraph getRightFrame() {
        return z;
    }

    /**
     * Sets the third child node
     *
     * @param z
     */
    public final void setRightFrame(TextParagraph z) {
        // This follows the same attach-then-detach order as setLeftFrame, with the KeepTogether
        // flag.
        verifyChild(z);
        if (z != null) {
            z.setParent(getParent());
            z.attachToTree(this);
            z.setKeepTogether(true);
        }

        TextParagraph old = this.z;
        this.z = z;

        if (old != null) {
            old.attachToTree(null);
            old.setParent(null);
            old.setKeepTogether(false);
        }
    }

    private TextParagraph z;

    /**
     * Gets or sets left padding
     */
    @Override
    public final float getPaddingLeft() {
        return m_marginTop;
    }

    @Override
    public final void setPaddingLeft(float value) {
        m_marginTop = value;
    }

    private float m_marginTop;

    /**
     * Gets or sets top padding
     */
    @Override
    public final float getPaddingTop() {
        return m_marginBottom;
    }

    @Override
    public final void setPaddingTop(float value) {
        m_marginBottom = value;
    }

    private float m_marginBottom;

    /**
     * Top border
     */

    AlignmentSettings getTopBorder() {
        return m_topBorder;
    }

    void setTopBorder(AlignmentSettings value) {
        m_topBorder = value;
    }

    private AlignmentSettings m_topBorder;

    /**
     * Bottom border
     */

    AlignmentSettings getBottomBorder() {
        return m_bottomBorder;
    }

    void setBottomBorder(AlignmentSettings value) {
        m_bottomBorder = value;
    }

    private AlignmentSettings m_bottomBorder;

    /**
     * Calls this node accept corresponding visitor type-specific method
     *
     * @param visitor The visitor to accept
     */
    @Override
    public void accept(NodeVisitor visitor) {
        // This does not call super.accept, unlike Table, Row and Cell. The visitor sees only enter
        // and leave for this node.
        visitor.visitEnter(this);
        visitor.visitLeave(this);
    }

    /**
     * Searches child nodes of the specified type
     *
     * @param sample Sample of the type to search
     * @return The IList&lt;T&gt; of the specified type
     */
    @Override
    <T extends VisualElement> List<T> findChildren(Class<T> sample) {
        // Only an exact TextParagraph class argument yields results; any other type, subclasses
        // included, gets an empty list.
        if (sample == TextParagraph.class) return new List<T>(ArrayUtil.findAll(sample, this));
        return new List<T>();
    }

    /**
     * Enumerates the child paragraphs that are set
     */
    @Override
    public final IGenericEnumerator<TextParagraph> iterator() {
        // Order is left, top, right, and empty slots are skipped, so an item's position does not
        // identify its slot. The list is built per call, so later slot changes do not affect an
        // iterator already returned.
        List<TextParagraph> children = new List<TextParagraph>(3);

        if (x != null) {
            children.add(x);
        }

        if (y != null) {
            children.add(y);
        }

        if (z != null) {
            children.add(z);
        }

        return children.iterator();
    }

    /**
     * Measures the actual size of the content
     *
     * @param availableSize The available size
     * @return The desired Size2 that this element determines
     */
    @Override
    Size2 measureContent(Size2 availableSize) {
        // Each paragraph is laid out with unlimited width; a missing paragraph counts as zero
        // size.
        Size2 leftSize = (getLeftFrame() == null) ? Size2.ZERO.copy() :
                CellsFormatLoader.layoutText(getLeftFrame().getTextContent(), Float.MAX_VALUE, getLeftFrame().getTextStyle(),
                        getLeftFrame().getAlignment(), 0.0f, getRootStyle()).getSize();
        Size2 topSize = (getTopFrame() == null) ? Size2.ZERO.copy() :
                CellsFormatLoader.layoutText(getTopFrame().getTextContent(), Float.MAX_VALUE, getTopFrame().getTextStyle(),
                        getTopFrame().getAlignment(), 0.0f, getRootStyle()).getSize();
        Size2 rightSize = (getRightFrame() == null) ? Size2.ZERO.copy() :
                CellsFormatLoader.layoutText(getRightFrame().getTextContent(), Float.MAX_VALUE, getRightFrame().getTextStyle(),
                        getRightFrame().getAlignment(), 0.0f, getRootStyle()).getSize();

        // Left stacks above the top/right pair, which sit side by side with a 20-unit gap. For
        // left 100x12, top 40x10 and right 30x14: width is max(100, 90) = 100 and height is 12 +
        // 14 = 26.
        return new Size2(MathUtil.max(leftSize.getWidth(), topSize.getWidth() + rightSize.getWidth() + 20), leftSize.getHeight() + MathUtil.max(topSize.getHeight(), rightSize.getHeight()));
    }

    /**
     * Initializes the default offset
     *
     * @return The default offset
     */
    @Override
    Offset createDefaultOffset() {
        return PositionCalculator.computeBoxOffset(this);
    }
}
