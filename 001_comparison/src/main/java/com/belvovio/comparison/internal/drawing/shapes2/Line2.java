/*
 * Stores a polyline as a flat array of alternating x and y values and emits it as one move
 * followed by line segments. When the graph info marks it doubled, it is emitted as two copies,
 * one unit above and one below. The positions round-trip through a single PositionArray attribute,
 * and other attributes are left to the superclass.
 */
package com.belvovio.comparison.internal.drawing.shapes2;

import com.belvovio.comparison.internal.pdf.DoubleRectangle;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.util.GeometryUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArrayUtils;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;

public final class Line2 extends GraphElement {
    private float[] positions;
    private static final NameIndex POSITION_KEYS = new NameIndex("PositionArray");

    public Line2() {
    }

    /**
     * Copies the input into a new array of the same length, so later changes to the caller's array
     * do not affect the line.
     */
    public Line2(float[] positions) {
        this.setPositions(new float[ArrayUtils.wrap(positions).length()]);
        System.arraycopy(positions, 0, this.getPositions(), 0, ArrayUtils.wrap(positions).length());
    }

    public float[] getPositions() {
        return positions;
    }

    public void setPositions(float[] value) {
        positions = value;
    }

    @Override
    public boolean fitsWithin(double width, double height) {
        boolean stroke = true;
        // Steps by two over the x,y pairs; every point must lie inside the width-by-height area
        // for the line to fit.
        for (int i = 0; i < positions.length; i += 2) {
            if (!GeometryUtils.isPointInBoundsWithFlag(positions[i], positions[i + 1], width, height, stroke)) {
                return false;
            }
        }

        return true;
    }

    @Override
    void appendPath(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList<PdfObject> operators) {
        // Doubled lines draw the path twice, shifted +1 and -1 in y: {0,0,10,5} gives MoveTo(0,1),
        // LineTo(10,6), then MoveTo(0,-1), LineTo(10,4).
        if (getGraphInfo().isDoubled()) {
            operators.addItem(new MoveTo(getPositions()[0], getPositions()[1] + 1));
            // Pair 0 is the MoveTo, so segments start at pair 1 and end at pair length/2 - 1; a
            // trailing odd value is ignored.
            for (int i = 1; i < getPositions().length / 2; i++) {
                operators.addItem(new LineTo(getPositions()[i * 2], getPositions()[i * 2 + 1] + 1));
            }

            operators.addItem(new MoveTo(getPositions()[0], getPositions()[1] - 1));
            for (int i = 1; i < getPositions().length / 2; i++) {
                operators.addItem(new LineTo(getPositions()[i * 2], getPositions()[i * 2 + 1] - 1));
            }
        } else {
            operators.addItem(new MoveTo(getPositions()[0], getPositions()[1]));
            for (int i = 1; i < getPositions().length / 2; i++) {
                operators.addItem(new LineTo(getPositions()[i * 2], getPositions()[i * 2 + 1]));
            }
        }
    }

    @Override
    DoubleRectangle getBounds() {
        // The box spans from the first point's x to the second point's x, and from the first y up
        // by the font size, so it needs at least three values.
        return new DoubleRectangle(getPositions()[0], getPositions()[1], getPositions()[2], getPositions()[1] + getTextState().getFont().getFontSize());
    }

    @Override
    void writeTo(AttributeWriter writer) {
        writer.startElement("Line");
        writer.writeAttribute("PositionArray", formatPositions(getPositions()));
        super.writeTo(writer);
        writer.endElement();
    }

    @Override
    void readFrom(AttributeReader reader) {
        int attributesCount = reader.attributeCount();
        // Only PositionArray is handled here; other attributes are left for super.readFrom.
        for (int i = 0; i < attributesCount; i++) {
            reader.moveToAttribute(i);
            switch (POSITION_KEYS.indexOf(reader.getAttributeName())) {
            case 0:
                setPositions(readFloatArray(reader.getValue()));
                break;
            default:
                break;
            }
        }
        super.readFrom(reader);
    }
}
