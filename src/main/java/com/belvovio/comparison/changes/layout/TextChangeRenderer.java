/*
 * Turns a changed text group into positioned text boxes on the current page and records the area
 * that the change occupied. For each block of a Group whose type is not NONE, it tags the block
 * with the group's change type and has the page content build a paragraph. It then places that
 * paragraph in a box relative to currentTop, aligns it and appends it to the page's text boxes.
 * The method always ends by setting currentElement from the change's bounds, even when it draws
 * nothing.
 */
package com.belvovio.comparison.changes.layout;

import com.belvovio.comparison.internal.pdf.cs;
import com.belvovio.comparison.internal.pdf.fB;
import com.belvovio.comparison.internal.pdf.hB;
import com.belvovio.comparison.internal.pdf.TextFragment;
import com.belvovio.comparison.model.Bounds;
import com.belvovio.comparison.result.ChangeType;

import java.util.HashMap;

/**
 * Draws text-based changes
 */
public class TextChangeRenderer {

    private final PageContext pageResult;

    /**
     * The bounds of the last drawn element
     */
    private Bounds currentElement;

    public TextChangeRenderer(PageContext pageResult) {
        this.pageResult = pageResult;
    }

    public final Bounds getCurrentElement() {
        return currentElement;
    }

    public final void setCurrentElement(Bounds value) {
        currentElement = value;
    }

    /**
     * A null alignment makes the switch throw NullPointerException, and any value not listed maps
     * to None.
     */
    static void setParagraphAlignment(hB pdfTextBox, com.belvovio.comparison.render.model.parts.Alignment paragraphAlignment) {
        switch (paragraphAlignment) {
            case LEFT:
                pdfTextBox.setHorizontalAlignment(cs.Left);
                break;
            case CENTER:
                pdfTextBox.setHorizontalAlignment(cs.Center);
                break;
            case RIGHT:
                pdfTextBox.setHorizontalAlignment(cs.Right);
                break;
            case JUSTIFY:
                pdfTextBox.setHorizontalAlignment(cs.Justify);
                break;
            case FULL_JUSTIFY:
                pdfTextBox.setHorizontalAlignment(cs.FullJustify);
                break;
            default:
                pdfTextBox.setHorizontalAlignment(cs.None);
        }
    }

    /**
     * Draw text changes
     *
     * @param change     The change to draw.
     * @param currentTop The starting point of the element on the page.
     */
    public final void renderTextChanges(com.belvovio.comparison.model.Change change, double currentTop) {
        // The first block's paragraph is built with this map.
        HashMap map = new HashMap<>();
        Bounds bounds = change.getBounds();
        // Offset that moves the group so its top lands at currentTop. For example, a cornerA Y of
        // 500 with currentTop 450 gives 50.
        double top = bounds.getCornerA().getY() - currentTop;

        // Any other change, and any Group marked NONE, adds no text boxes.
        if (change instanceof com.belvovio.comparison.model.Group && change.getChangeType() != ChangeType.NONE) {
            com.belvovio.comparison.model.Group group = (com.belvovio.comparison.model.Group) change;
            for (com.belvovio.comparison.model.Block block : group.getBlocks()) {

                // The block takes the group's change type, replacing its own, before it is
                // formatted.
                block.setChangeType(change.getChangeType());

                pageResult.getPageContent().markUnchanged(block);

                TextFragment paragraph = pageResult.getPageContent().buildParagraph(block, map);
                // Each later block starts with a new empty map, so nothing from an earlier
                // paragraph carries over.
                map = new HashMap<>();

                hB textBox = new hB();
                textBox.k(paragraph);
                Bounds blockBounds = block.getBounds();
                // The Y value keeps each block's offset within the group, then subtracts the box
                // height. With an offset of 50, a block Y of 480 and a box height of 12, the
                // result is 480 − 50 − 12 = 418.
                textBox.a(new fB(blockBounds.getX(), (blockBounds.getCornerA().getY() - top) - textBox.lBt().getHeight()));

                // Every block's format must be a ParagraphStyleItem, or this cast throws
                // ClassCastException.
                setParagraphAlignment(textBox, ((com.belvovio.comparison.render.model.style.ParagraphStyleItem) block.getFormat()).getHorizontalAlignment());

                pageResult.getTextBoxes().a(textBox);
            }
        }

        double height = bounds.getHeight();
        // The recorded bounds end at currentTop. For example, currentTop 450 and height 30 give a
        // Y of 420.
        setCurrentElement(pageResult.getShapeFactory().createBounds(bounds.getX(), currentTop - height, bounds.getWidth(), height));
    }
}
