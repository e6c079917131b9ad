/*
 * Paints a label panel: layout places a text run after the space used by the base painter, and
 * paint draws, for each child style state, a thin box at the position the connector layout assigns
 * to it. Boxes are matched to children by level through the inherited style entries.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.base.lang.Iterables;
import com.belvovio.comparison.internal.layout5.base.system.CloseableIterator;

import java.util.Iterator;

class LayoutPanel extends ShapeLabelPainter {
    private String label;
    /**
     * Style passed to both drawTextRun and drawBox; created in the constructor and, with a private
     * setter called only there, never replaced.
     */
    private DocumentStyles bounds;
    private ItemCollection<StyleEntry> children;

    public LayoutPanel() {
        this.setBounds(new DocumentStyles());
        this.setItems(new ItemCollection<StyleEntry>());
    }

    @Override
    public float layout(AbstractChartElement chartElement, com.belvovio.comparison.internal.layout5.base.drawing.LayoutRect area) {
        // The float returned by the base layout becomes the first coordinate of the text run's
        // rectangle, while y, width and height come from the given area.
        float rowHeight = super.layout(chartElement, area.copy());
        return this.drawTextRun(chartElement, new com.belvovio.comparison.internal.layout5.base.drawing.LayoutRect(rowHeight, area.getY(), area.getWidth(), area.getHeight()).copy(), this.getLabel(), this.getBounds());
    }

    /**
     * Draws nothing when no style entry has the state's level. Otherwise the box starts at that
     * entry's style x and the placement's y, is as wide as the placement x minus the left margin,
     * and is a quarter of the font height tall; a font height of 12 gives a box 3 units high.
     */
    private void placeLabel(ConnectorLayout canvas, StyleState2 state) {
        StyleState2 element = this.findChildById(state.getLevel());
        if (element != null) {
            float labelHeight = canvas.getFontInfo().getHeight();
            com.belvovio.comparison.internal.layout5.base.drawing.LayoutPoint shapeOptionsNode = canvas.getPlacement(state).getPosition();
            float baseline = shapeOptionsNode.getX() - canvas.getMargins().getLeft();
            this.drawBox(canvas, new com.belvovio.comparison.internal.layout5.base.drawing.LayoutRect(element.getStyleRef().getX(), shapeOptionsNode.getY(), baseline, labelHeight / 4.0F), this.getBounds());
        }

    }

    @Override
    public void paint(AbstractChartElement chartElement) {
        super.paint(chartElement);
        // The element is cast to ConnectorLayout because placeLabel needs its font, placements and
        // margins.
        ConnectorLayout canvas = Iterables.castAs(chartElement, ConnectorLayout.class);
        Iterator<StyleEntry> iterator = this.getChildren().valueIterator();

        try {
            while (iterator.hasNext()) {
                StyleEntry entry = iterator.next();
                this.placeLabel(canvas, (StyleState2) entry);
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

    }

    /**
     * Linear scan of the inherited style entries returning the first whose level equals the
     * argument, or null when none does; each entry is cast to StyleState2, so an entry of another
     * type fails the cast.
     */
    private StyleState2 findChildById(int level) {
        Iterator<StyleEntry> iterator = this.getStyleEntries().valueIterator();

        try {
            StyleEntry entity;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                entity = iterator.next();
            } while (((StyleState2) entity).getLevel() != level);

            return (StyleState2) entity;
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }

    @Override
    public int getPriority() {
        return 2;
    }

    public final DocumentStyles getBounds() {
        return this.bounds;
    }

    private void setBounds(DocumentStyles value) {
        this.bounds = value;
    }

    public final ItemCollection<StyleEntry> getChildren() {
        return this.children;
    }

    private void setItems(ItemCollection<StyleEntry> value) {
        this.children = value;
    }

    public final String getLabel() {
        return this.label;
    }
}
