/*
 * Represents one list environment, given by its kind and nesting level, and produces its item
 * labels and label nodes. nextLabel formats a bullet or number and advances a per-list counter.
 * createItem and createItems build text nodes through the ElementFactory from FontConfig and shift
 * them left of the item position. Description items instead align the term at the style's content
 * offset and move the caller's position past it.
 */
package com.belvovio.comparison.internal.pdf.layout.style;

import com.belvovio.comparison.internal.pdf.numbering.BulletFormat;
import com.belvovio.comparison.internal.pdf.numbering.NumberFormat;
import com.belvovio.comparison.internal.pdf.utils.NodeUtils;
import com.belvovio.comparison.internal.c.a.pd.e.fonts.FontConfig;
import com.belvovio.comparison.internal.c.a.pd.e.fonts.FontUtils;
import com.belvovio.comparison.internal.pdf.factory.ElementFactory;
import com.belvovio.comparison.internal.pdf.model.Node2;
import com.belvovio.comparison.internal.pdf.model.NodeGroup;
import com.belvovio.comparison.internal.pdf.model.Point2;

import java.util.List;

public class DocumentElement {
    private final ListType type;
    /**
     * Starts at 0, so the first enumerate label is formatted with counter 0.
     */
    private int counter;
    private final int level;

    public static enum ListType {
        UNDEFINED,
        ITEMIZE,
        ENUMERATE,
        DESCRIPTION;

        public static ListType[] copyValues() {
            return values().clone();
        }
    }

    /**
     * Shared by every list instance and level.
     */
    private static final BulletFormat itemizeFormat = new BulletFormat();
    private static final NumberFormat enumerateFormat = new NumberFormat();

    public DocumentElement(ListType type, int level) {
        FontUtils.checkNotNull(type, "type");
        this.type = type;
        this.level = level;
    }

    /**
     * Bullets ignore the counter (-1 is passed), numbers use the current counter, and description
     * lists return null. The counter still advances for all three kinds, so description terms are
     * counted too. UNDEFINED throws before the increment.
     */
    public String nextLabel() {
        String label = null;
        switch (type) {
            case ITEMIZE:
                label = itemizeFormat.format(getLevel(), -1);
                break;
            case ENUMERATE:
                label = enumerateFormat.format(getLevel(), counter);
                break;
            case DESCRIPTION:
                break;
            default:
                throw new IllegalArgumentException("Specified type is undefined: " + type);
        }
        counter++;
        return label;
    }

    public ListType getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    public int getCounter() {
        return counter;
    }

    public static BulletFormat getItemizeFormat() {
        return itemizeFormat;
    }

    public static NumberFormat getEnumerateFormat() {
        return enumerateFormat;
    }


    public Node2 createItem(Point2 position, PageStyle style, String text)
    {
        ListType type = getType();
        NodeGroup node = null;
        ElementFactory factory = FontConfig.getInstance().getSettings();
        float offset = 0.0F;
        switch (type) {
            case ITEMIZE:{
                String label = nextLabel();
                style.getColor();
                style.getFontStyle();
                style.getFontSize();
                node = factory.createText(label, style.getColor(), position.x, position.y, style
                                .getTimesFontName(), style.getFontStyle(), style.getFontSize(), 1);
                // An offset of -(width - 1) puts the bullet's right edge 1 unit to the right of
                // position.x.
                NodeUtils.setOffset(node, -(NodeUtils.getWidth(node) - 1.0F));
                break;
            }
            case ENUMERATE:
                node = factory.createText(nextLabel(), style.getColor(), position.x, position.y, style.getFontName(), style.getFontStyle(), style.getFontSize(), 1);
                // An offset of -(width + 2) ends the number 2 units before position.x. Example:
                // width 6 spans x - 8 to x - 2.
                NodeUtils.setOffset(node, -(NodeUtils.getWidth(node) + 2.0F));
                break;
            case DESCRIPTION:
                // A null term yields a null node, leaves position unchanged and does not advance
                // the counter.
                if (text != null) {
                    nextLabel();
                    node = factory.createText(text + "  ", style.getColor(), position.x, position.y, style.getFontName(), 1, style.getFontSize(), 1);
                    float width = NodeUtils.getWidth(node);
                    // Moves the term's left edge onto the content offset. The caller's position is
                    // then set to the end of the term, or to leftX if that is further right.
                    // Example: content offset 50, width 30 and leftX 72 give 80.
                    NodeUtils.setOffset(node, -(NodeUtils.getEdge(node, NodeUtils.NodeAlignment.Left) - style.getContentOffset()));
                    position.x = Math.max(style.getContentOffset() + width, style.getLeftX());
                }
                break;
            default:
                throw new IllegalArgumentException("Current list structure type " + type + " can't be parsed. Perhaps the list environment is missed");
        }

        return node;
    }

    /**
     * Only description lists build a node here, from an existing node list and without calling
     * nextLabel. Every other kind, UNDEFINED included, returns null and leaves position and
     * counter unchanged.
     */
    public Node2 createItems(Point2 position, PageStyle style, List<Node2> list)
    {
        ListType type = getType();
        NodeGroup node = null;
        ElementFactory factory = FontConfig.getInstance().getSettings();

        if (type == ListType.DESCRIPTION) {
            node = factory.createText(list, position.x, position.y, style.getFontName(), 1, style.getFontSize(), 1);
            float width = NodeUtils.getWidth(node);
            NodeUtils.setOffset(node, -(NodeUtils.getEdge(node, NodeUtils.NodeAlignment.Left) - style.getContentOffset()));
            position.x = Math.max(style.getContentOffset() + width, style.getLeftX());
        }
        return node;
    }
}
