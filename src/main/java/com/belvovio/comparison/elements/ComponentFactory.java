package com.belvovio.comparison.elements;

import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.model.Bounds;
import com.belvovio.comparison.model.ChangeDetail;
import com.belvovio.comparison.model.ComplexChange;
import com.belvovio.comparison.model.CoordinateCalculator;
import com.belvovio.comparison.model.Group;
import com.belvovio.comparison.model.TableCell;
import com.belvovio.comparison.render.model.page.CharacterStyle;
import com.belvovio.comparison.result.ChangeType;

import java.util.List;

/**
 * Builds the concrete element types behind the contract interfaces.
 */
public class ComponentFactory
        implements CoordinateCalculator {

    /**
     * Creates a run
     *
     * @param type  Type of change
     * @param style Style for the new text
     * @param value Content of the new text
     * @return Text segment
     */
    @Override
    public final ChangeDetail createDetail(ChangeType type, CharacterStyle style, String value) {
        // The fourth TextSegment argument is always null here.
        return new TextSegment(type, style, value, null);
    }

    /**
     * Creates a text line.
     *
     * @return Text line
     */
    @Override
    public final ComplexChange createTable() {
        // Returns a TableSegment, the type PageComponents casts detected text boxes to.
        return new TableSegment();
    }

    /**
     * Creates a border.
     *
     * @return Border
     */
    @Override
    public final TableCell createCell() {
        // All four corners sit at the origin, giving a zero-size bound.
        return new CellElement(new BoundingQuad(new PositionPoint(0.0, 0.0), new PositionPoint(0.0, 0.0), new PositionPoint(0.0, 0.0), new PositionPoint(0.0, 0.0)));
    }

    /**
     * Creates a bounds.
     *
     * @param x      The X
     * @param y      The Y
     * @param width  The width
     * @param height The height
     * @return Bounds
     */
    @Override
    public final Bounds createBounds(double x, double y, double width, double height) {
        return new BoundingQuad(x, y, width, height);
    }

    /**
     * Creates the paragraph group.
     *
     * @param paragraphs The paragraphs
     * @return Paragraph group
     */
    @Override
    public final Group createGroup(List<Block> paragraphs) {
        // A null list yields a group from the no-argument constructor rather than passing null on.
        if (paragraphs == null)
            return new HeaderFooterElement();
        else
            return new HeaderFooterElement(paragraphs, null);
    }
}
