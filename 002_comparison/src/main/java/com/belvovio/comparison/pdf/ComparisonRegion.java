/*
 * Holds one rectangular region of a comparison: its position, an integer type, a collection of
 * change items and two separate collections of positioned text. The constructor gives the fragment
 * and helper collections new empty instances before storing the rectangle, so their getters return
 * non-null collections until a setter replaces them. The text-item collection is created when the
 * field is initialized and has no setter, so callers fill it through the collection that
 * getTextItems returns. Every getter returns the stored collection itself, so changes made through
 * it affect this region.
 */
package com.belvovio.comparison.pdf;

import com.belvovio.comparison.internal.lib.engine.ms.system.collections.generic.ItemCollection;
import com.belvovio.comparison.pdf.contracts.ComparisonRectangleBase;
import com.belvovio.comparison.pdf.contracts.ChangeItem;
import com.belvovio.comparison.pdf.contracts.IComparisonElement;
import com.belvovio.comparison.pdf.contracts.text.PositionedText;

/**
 * The text shape.
 */
public class ComparisonRegion implements IComparisonElement {
    /**
     * Gets or sets position of the shape.
     */
    private ComparisonRectangleBase rectangle;
    /**
     * The collection of helper items.
     */
    private ItemCollection<ChangeItem> points;
    /**
     * Gets or sets the type of element.
     */
    private int type;

    public ComparisonRegion(ComparisonRectangleBase rectangle) {
        setInnerShapes(new ItemCollection<PositionedText>());
        setHelpers(new ItemCollection<ChangeItem>());
        setRectangle(rectangle);
    }

    @Override
    public ComparisonRectangleBase getRectangle() {
        return rectangle;
    }

    public void setRectangle(ComparisonRectangleBase position) {
        this.rectangle = position;
    }

    @Override
    public ItemCollection<ChangeItem> getHelpers() {
        return points;
    }

    @Override
    public void setHelpers(ItemCollection<ChangeItem> helpers) {
        this.points = helpers;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    /**
     * The text fragment.
     */
    private ItemCollection<PositionedText> innerShapes;

    @Override
    public ItemCollection<PositionedText> getTextFragments() {
        return innerShapes;
    }


    public void setInnerShapes(ItemCollection<PositionedText> textFragments) {
        innerShapes = textFragments;
    }

    private ItemCollection<PositionedText> outerShapes = new ItemCollection<PositionedText>();

    /**
     * The text items.
     */
    @Override
    public ItemCollection<PositionedText> getTextItems() {
        return outerShapes;
    }
}
