/*
 * A text block element that can have a numbering or bullet style, with spacing taken from its
 * paragraphs. Its default margin adds space before the first paragraph, plus a left indent read
 * from the nearest enclosing box or cell. computeBounds and measureText place the formatted style
 * text to the left of the content, lined up with the first paragraph's baseline. Inside a group
 * within a cell, getNestedOffset shifts the element right by the widest marker among its styled
 * sibling text elements.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.StyleRegistry;
import com.belvovio.comparison.internal.document.render.platform.drawing.Offset;
import com.belvovio.comparison.internal.document.render.platform.drawing.Size2;
import com.belvovio.comparison.internal.document.render.platform.util.Operators;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.List;

public final class TextElement extends IndentedElement<BlockElement, TextElement> implements StreamSource2, BlockElement {
    public TextElement() {
        super(6);
        setFillStyle(com.belvovio.comparison.internal.document.render.platform.lang.Transform2.getEmpty());
        setBorderColor(com.belvovio.comparison.internal.document.render.platform.lang.Transform2.getEmpty());
        // The same registry name seeds both prefix and suffix.
        final String STRING_TERTIARY = StyleRegistry.getTertiaryFactory().getName();
        setPrefix(STRING_TERTIARY);
        setSuffix(STRING_TERTIARY);
    }

    private com.belvovio.comparison.internal.document.render.platform.lang.Transform2 fillStyle = new com.belvovio.comparison.internal.document.render.platform.lang.Transform2();

    /**
     * The getters return copy() results, and the setters store the value they are given.
     */
    com.belvovio.comparison.internal.document.render.platform.lang.Transform2 getFillStyle() {
        return fillStyle.copy();
    }

    void setFillStyle(com.belvovio.comparison.internal.document.render.platform.lang.Transform2 value) {
        fillStyle = value;
    }

    private com.belvovio.comparison.internal.document.render.platform.lang.Transform2 borderColor = new com.belvovio.comparison.internal.document.render.platform.lang.Transform2();

    com.belvovio.comparison.internal.document.render.platform.lang.Transform2 getBorderColor() {
        return borderColor.copy();
    }

    void setBorderColor(com.belvovio.comparison.internal.document.render.platform.lang.Transform2 value) {
        borderColor = value;
    }


    private TextStyle textStyle;

    /**
     * Gets style of the text element.
     */
    public TextStyle getTextStyle() {
        return textStyle;
    }

    /**
     * Sets style of the text element.
     */
    public void setTextStyle(TextStyle value) {
        textStyle = value;
    }

    private boolean dirty;

    boolean isDirty() {
        return dirty;
    }

    void setDirty(boolean value) {
        dirty = value;
    }

    /**
     * Uses spaceBefore of the first TextParagraph child, with null read as 0. When getNext() is a
     * TextElement, the larger of that and its trailing offset wins. For example, spaceBefore 4
     * against a trailing 6 gives 6, so space is not added twice.
     */
    float getLeadingOffset() {
        List paragraphs = getChildrenOfType(TextParagraph.class);
        if (paragraphs.size() == 0) {
            return 0f;
        } else {
            TextParagraph paragraph = (TextParagraph) paragraphs.get_Item(0);
            if (Operators.isInstance(getNext(), TextElement.class)) {
                return com.belvovio.comparison.internal.document.render.platform.lang.MathUtil.max(Operators.castAs(getNext(), TextElement.class).getTrailingOffset(),
                        paragraph.getSpaceBefore() != null ? paragraph.getSpaceBefore().floatValue() : 0f);
            }
            return paragraph.getSpaceBefore() != null ? paragraph.getSpaceBefore().floatValue() : 0f;
        }
    }

    /**
     * Uses spaceAfter of the last TextParagraph child, with null or no paragraphs read as 0.
     */
    float getTrailingOffset() {
        List paragraphs = getChildrenOfType(TextParagraph.class);
        if (paragraphs.size() == 0) {
            return 0f;
        } else {
            TextParagraph paragraph = (TextParagraph) paragraphs.get_Item(paragraphs.size() - 1);
            return paragraph.getSpaceAfter() != null ? paragraph.getSpaceAfter().floatValue() : 0f;
        }
    }

    private String prefix;

    String getPrefix() {
        return prefix;
    }

    void setPrefix(String value) {
        prefix = value;
    }

    private String suffix;

    String getSuffix() {
        return suffix;
    }

    void setSuffix(String value) {
        suffix = value;
    }


    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visitEnter(this);
        super.accept(visitor);
        visitor.visitExit(this);
    }

    @Override
    Offset createDefaultOffset() {
        Offset result = super.createDefaultOffset().copy();
        result.setX(result.getX() + getNestedOffset());
        return result;
    }

    /**
     * Non-zero only when the parent is a GroupElement whose own parent is a Cell. Text elements
     * with no style are skipped and do not advance the index, so each marker is measured with its
     * 1-based position among styled siblings. The result is the largest indent plus width; widths
     * of 10 and 14 with the same indent give indent + 14.
     */
    final float getNestedOffset() {
        if (!Operators.isInstance(getTree(), GroupElement.class) || !Operators.isInstance(getTree().getTree(), Cell.class))
            return 0f;
        float result = 0f;
        int index = 0;
        for (TextElement element : ArrayUtil.ofType(TextElement.class, (GroupElement) getTree())) {
            if (element.getTextStyle() == null)
                continue;
            float indent = element.getIndent2();
            result = Math.max(result, indent + measureText(++index).getWidth());
        }
        return result;
    }

    /**
     * The top margin grows by getLeadingOffset. The loop then climbs ancestors until it reaches a
     * BoxElement or Cell. Each ancestor reached, including that stopping node, adds its getCount
     * to offset if it is a CountedItem.
     */
    @Override
    Margin2 createDefaultMargin() {
        Margin2 margin = super.createDefaultMargin().deepCopy();
        margin.setTop(margin.getTop() + getLeadingOffset());
        LayoutTree tree = getTree();
        int offset = 0;
        while (tree != null && !Operators.isInstance(tree, BoxElement.class) && !Operators.isInstance(tree, Cell.class)) {
            tree = tree.getTree();
            if (tree instanceof CountedItem) {
                offset += ((CountedItem) tree).getCount();
            }
        }
        if (tree != this && tree != null) {
            CountedItem layout = Operators.castAs(getTree(), CountedItem.class);
            float[] indents = tree instanceof BoxElement
                    ? ((BoxElement) tree).getBackground().getIndents()
                    : ((Cell) tree).getBorderStyle().getIndents();
            float endOffset = 0;
            // Reads the parent's getCount() indents starting at index 2 + offset, stopping at the
            // array end. With offset 1 and a count of 2, it sums indents[3] and indents[4],
            // converts the total with toPoints and adds it to the left margin.
            for (int index = 0; index < layout.getCount() && 2 + offset + index < indents.length; index++) {
                endOffset += indents[2 + offset + index];
            }
            margin.setLeft(margin.getLeft() + StyleNode.toPoints(endOffset));
            return margin;
        }
        return margin;
    }

    /**
     * A fixed 0.15 converted to points for styled elements, and 0 when there is no style.
     * getNestedOffset and computeBounds both use it as the gap before the marker.
     */
    float getIndent2() {
        if (getTextStyle() == null)
            return 0f;
        return StyleNode.toPoints(0.15f);
    }

    /**
     * Starts from the absolute offset plus the margin's left and top. Without a style it returns
     * an empty size at that point.
     */
    com.belvovio.comparison.internal.document.render.platform.drawing.Bounds computeBounds(final int offset) {
        Offset rawOffset = getAbsoluteOffset();
        Margin2 margin = getMargin();
        rawOffset.setX(rawOffset.getX() + margin.getLeft());
        rawOffset.setY(rawOffset.getY() + margin.getTop());
        if (getTextStyle() == null) {
            return new com.belvovio.comparison.internal.document.render.platform.drawing.Bounds(rawOffset,
                    Size2.EMPTY.copy());
        }
        // Moves left by the gap and then by the text width, so the marker ends just before the
        // content.
        rawOffset.setX(rawOffset.getX() - getIndent2());
        LayoutNode parentNode = (LayoutNode) getFirstChild();
        if (parentNode == null)
            parentNode = this;
        LayoutNode layoutElement = parentNode;
        // The vertical start comes from the first child, or from this element if there are no
        // children.
        rawOffset.setY(layoutElement.getAbsoluteOffset().getY());
        Size2 size = measureText(offset);
        rawOffset.setX(rawOffset.getX() - size.getWidth());
        TextParagraph paragraph = Operators.castAs(layoutElement, TextParagraph.class);
        if (paragraph != null) {
            TextRect lastLineRect = (TextRect) CellsFormatLoader.layoutLines(paragraph.getRuns(), Float.MAX_VALUE, paragraph.getFormat(), paragraph.getAlignment(), paragraph.getLineSpacing(),
                            getRootStyle())
                    .getLines().get_Item(0);
            rawOffset.setY(rawOffset.getY() + (lastLineRect.getHeight() - lastLineRect.getDescent()));
        } else {
            TextLayoutMetrics metrics = getRootStyle().getTextMetrics(
                            getTextStyle().getFont(), getTextStyle().getSize(), 0)
                    .getMetrics();
            // Without a paragraph child, y moves down by half of the child's position y plus half
            // of the font metric height.
            rawOffset.setY(rawOffset.getY() + layoutElement.getPositionCopy().getY() / 2);
            rawOffset.setY(rawOffset.getY() + metrics.getHeight() / 2);
        }
        return new com.belvovio.comparison.internal.document.render.platform.drawing.Bounds(rawOffset, size);
    }

    /**
     * Measures the string that TextStyle.formatValue produces for this offset, using the font and
     * size metrics from the root style. With no style it returns an empty size.
     */
    Size2 measureText(final int offset) {
        if (getTextStyle() == null)
            return Size2.EMPTY.copy();
        TextMetrics metrics = getRootStyle().getTextMetrics(getTextStyle().getFont(),
                getTextStyle().getSize(), 0);
        return CellsFormatLoader.measureString(getTextStyle().formatValue(offset),
                metrics);
    }
}
