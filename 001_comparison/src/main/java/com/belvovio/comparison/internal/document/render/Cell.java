package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.OutlineIndents;
import com.belvovio.comparison.internal.document.render.core.common.MathUtil;
import com.belvovio.comparison.internal.document.render.core.common.Transform2;
import com.belvovio.comparison.internal.document.render.core.drawing.ColorValue2;
import com.belvovio.comparison.internal.document.render.core.drawing.Offset;

import java.awt.Color;

/**
 * Represents a table cell node in a decoration tree
 */
public final class Cell extends IndentedElement<StreamSource2, Cell> {
    /**
     * Initializes a new instance of the Cell class
     */
    public Cell() {
        super(13);
        setBorderStyle(OutlineIndents.createDefault());
        setTransform(Transform2.createDefault());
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
     * Line weight
     */

    public float getLineWeight() {
        return m_lineWeight;
    }

    void setLineWeight(float value) {
        m_lineWeight = value;
    }

    private float m_lineWeight;

    /**
     * Background color value definition
     */

    public Color getBackgroundColor() {
        return ColorValue2.toAwtColor(getBackgroundValue());
    }

    ColorValue2 getBackgroundValue() {
        return m_background.copy();
    }

    public void setBackgroundColor(Color value) {
        setBackgroundValue(ColorValue2.fromAwtColor(value));
    }

    void setBackgroundValue(ColorValue2 value) {
        m_background = value.copy();
    }

    private ColorValue2 m_background = new ColorValue2();

    /**
     * Gets outline ident set that should be drawn around element content box
     */
    OutlineIndents getBorderStyle() {
        return m_borderStyle;
    }

    void setBorderStyle(OutlineIndents value) {
        m_borderStyle = value;
    }

    private OutlineIndents m_borderStyle;

    /**
     * Gets a value indicating whether readonly
     */
    boolean isReadOnly() {
        return m_readOnly;
    }

    void setReadOnly(boolean value) {
        m_readOnly = value;
    }

    private boolean m_readOnly;

    /**
     * Calls this node accept corresponding visitor type-specific method
     *
     * @param visitor The visitor to accept
     */
    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visitEnter(this);
        super.accept(visitor);
        visitor.visitLeave(this);
    }

    /**
     * Gets preferred width for self layouting (except margin)
     */
    @Override
    float getPreferredWidth() {
        // The preferred width never drops below 37.11, even for an empty cell.
        return MathUtil.max(37.11f, super.getPreferredWidth());
    }

    /**
     * Initializes the default offset
     *
     * @return The default offset
     */
    @Override
    Offset createDefaultOffset() {
        // The offset starts at the tree's left and top margin when a tree is attached, otherwise
        // at zero.
        Offset offset = Offset.ZERO.copy();
        if (getTree() != null) {
            offset = new Offset(getTree().getMargin().getLeft(), getTree().getMargin().getTop());
        }

        // The casts require this cell's root to be a Row whose root is a Table; any other parent
        // shape throws.
        Row row = (Row) getRoot();
        Table table = (Table) row.getRoot();

        int index = 0;
        // X advances by the rendered width of each column before this cell. For the third cell
        // with columns of 41 and 50, x is the margin plus 91.
        for (Cell cell : row) {
            if (cell == this) {
                break;
            }

            offset.setX(offset.getX() + table.getColumns().get_Item(index).getRenderedWidth());
            index++;
        }

        return offset;
    }

    /**
     * Gets absolute count of related element
     */
    @Override
    public int getCount() {
        // An indent of 1 gives 0, which ZeroWidthTrimmer counts as zero-count; an indent of 0
        // gives -1.
        return getIndent() - 1;
    }

    /**
     * Initializes the default Margin
     *
     * @return Margin
     */
    @Override
    Margin2 createDefaultMargin() {
        Margin2 border = super.createDefaultMargin();

        // Add offset for content
        border.setLeft(border.getLeft() + 2.9f);
        border.setRight(border.getRight() + 1.4f);
        border.setTop(border.getTop() + 2.3f);
        border.setBottom(border.getBottom() + 2.6f);

        // Widen the left side by the widest text element plus its largest node
        float textAddon = 0;
        int lineIndex = 0;
        for (TextElement textElement : ArrayUtil.findAll(TextElement.class, this)) {
            // lineIndex is 1-based, since it is incremented before the first measureText call.
            lineIndex++;

            float textWidth = textElement.measureText(lineIndex).getWidth() + textElement.getIndent2();
            float imageSize = 0f;

            for (LayoutNode node : ArrayUtil.findAll(LayoutNode.class, textElement)) {
                imageSize = Math.max(imageSize, node.getMinHeight());
            }

            // The left addon is the largest value over all text elements of text width +
            // getIndent2 + the largest child min height. It is 0 when the cell holds no text
            // elements.
            textAddon = Math.max(textAddon, textWidth + imageSize);
        }

        border.setLeft(border.getLeft() + textAddon);

        return border;
    }
}
