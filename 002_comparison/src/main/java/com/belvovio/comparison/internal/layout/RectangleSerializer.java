/*
 * Reads a Rectangle element's XML attributes into a new BoundingRect attached to a shape's
 * effects, and draws such rectangles on a Canvas. readAttributes visits each attribute in turn,
 * matching names case-insensitively and parsing numbers with en-US rules. It then skips the
 * element's content. renderRectangle sets line width and dash settings in the same order
 * PathRenderer uses, optionally inside a save and restore of the graphics state. It then calls
 * renderRectangleBody to emit a plain or rounded outline.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.BoundingRect;
import com.belvovio.comparison.internal.document.Effects;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.pdf.annotation2.system.core.helpers.ArrayHelper;
import com.belvovio.comparison.internal.pdf.annotation2.system.core.helpers.FloatHelper;
import com.belvovio.comparison.internal.pdf.annotation2.system.core.helpers.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.system.globalization.Culture;
import com.belvovio.comparison.internal.pdf.annotation2.system.globalization.CultureInfo;
import com.belvovio.comparison.internal.pdf.annotation2.system.xml.XmlReader;

final class RectangleSerializer {

    /**
     * Culture used only for the case-insensitive attribute name comparisons below.
     */
    private static Culture culture = new Culture("");

    static void readAttributes(PdfDocument doc, Shape2 shape, XmlReader reader) {
        // Attribute lists such as Dash, PolyDash and Position are split on single spaces.
        char[] delimiter = {' '};
        // The rectangle is added to the shape's effects before any attribute is read, so it stays
        // attached even if parsing throws partway through.
        BoundingRect area = new BoundingRect(shape);
        if (shape.getEffects() == null) shape.setEffects(new Effects());
        shape.getEffects().add(area);        
        String value;
        // Numbers are parsed with the en-US culture, so parsing does not follow the machine's
        // default locale.
        CultureInfo info = new Culture("en-US", false).getCultureInfo();               

        for (boolean movedToAttribute = reader.moveFirstAttribute(); movedToAttribute;
                movedToAttribute = reader.moveNextAttribute()) {
            String attName = reader.getName();
            value = reader.getValue();

            // An attribute whose value is null or only whitespace is ignored, leaving that
            // property of the rectangle at its default.
            if (value == null || StringUtils.trim(value).length() == 0) {
            } else if (StringUtils.compare(attName, "Color", true, culture) == 0) {
                ColorConverter.parseColorInto(area.getStyle().getStrokeColor(), value);
            } else if (StringUtils.compare(attName, "FillColor", true, culture) == 0) {
                ColorConverter.parseColorInto(area.getStyle().getFillColor(), value);
            } else if (StringUtils.compare(attName, "IsFilled", true, culture) == 0) {
                area.getStyle().isFilled(FloatHelper.parseBoolean(value));
            } else if (StringUtils.compare(attName, "RadiusForRoundCorner", true, culture) == 0) {
                area.setRadiusForRoundCorner((float) FloatHelper.parseDouble(value, info));
            } else if (StringUtils.compare(attName, "FillRule", true, culture) == 0) {
                area.getStyle().setFillRule(value);
            } else if (StringUtils.compare(attName, "LineWidth", true, culture) == 0) {
                area.getStyle().setLineWidth((float) FloatHelper.parseDouble(value, info));
            } else if (StringUtils.compare(attName, "Dash", true, culture) == 0) {
                // Dash reads two numbers, the black length then the white length; any further
                // values are ignored.
                String[] values = StringUtils.split(value, delimiter);
                area.getStyle().setDashLengthInBlack((float) FloatHelper.parseDouble(values[0], info));
                area.getStyle().setDashLengthInWhite((float) FloatHelper.parseDouble(values[1], info));
            } else if (StringUtils.compare(attName, "PolyDash", true, culture) == 0) {
                // PolyDash takes one number per token; setLength rejects more than 20 with
                // IllegalStateException. Example: "3 2 1" gives length 3 with values 3, 2 and 1.
                String[] values = StringUtils.split(value, delimiter);
                area.getStyle().dashArray = new PolyDash();
                area.getStyle().dashArray.setLength(ArrayHelper.wrap(values).length());
                for (int index = 0; index < ArrayHelper.wrap(values).length(); index++) {
                    area.getStyle().dashArray.setValue(index, (float) FloatHelper.parseDouble(values[index], info));
                }
            } else if (StringUtils.compare(attName, "Position", true, culture) == 0) {
                // Position is left, bottom, width and height in that order; for example, "10 20
                // 100 50" sets left 10, bottom 20, width 100 and height 50.
                String[] values = StringUtils.split(value, delimiter);
                area.setLeft((float) FloatHelper.parseDouble(values[0], info));
                area.setBottom((float) FloatHelper.parseDouble(values[1], info));
                area.setWidth((float) FloatHelper.parseDouble(values[2], info));
                area.setHeight((float) FloatHelper.parseDouble(values[3], info));
            } else if (StringUtils.compare(attName, "ID", true, culture) == 0) {
                area.setID(value);
            } else if (StringUtils.compare(attName, "xmlns", true, culture) == 0) {
            } else {
                // Unknown attribute
                if (doc.isXmlSchemaCheckedOnBind()) {
                    // Unknown names are ignored unless schema checking is on. The message appends
                    // the rectangle's ID directly after the name, but only if an ID attribute was
                    // read before this one.
                    throw new IllegalStateException(
                            StringUtils.concat(new String[]{"Unknown attribute in Rectangle element. The attribute name is ", attName, area.getID() == null ? "" : area.getID(), "."}));
                }
            }
        }

        // Returns the reader from the attribute list to the element node, so isEmptyElement and
        // read act on the element itself.
        reader.moveToElement();

        if (!reader.isEmptyElement()) {
            int node;

            // skip the element's content up to a node of type 15
            while (reader.read()) {
                // Reading stops at the first node of type 15, or when read returns false at the
                // end of input.
                node = reader.getNodeType();

                if (node != 8) {
                    if (node == 15) {
                        break;
                    }
                }
            }
        }
    }

    static void renderRectangle(Canvas writer, BoundingRect rectangle, boolean scoped) {
        ContentCursor cursor = writer.getGraphicsState();
        // Read before saveState, so that restoreState returns to the state that was current on
        // entry.
        int stateIndex = cursor.stateIndex;
        if (scoped) {
            writer.saveState();
        }

        writer.setLineWidth(rectangle.getStyle().getLineWidth());

        // The two-value dash is set only when both lengths are non-zero.
        if (rectangle.getStyle().getDashLengthInBlack() != 0 && rectangle.getStyle().getDashLengthInWhite() != 0) {
            writer.setDashPattern(rectangle.getStyle().getDashLengthInBlack(), rectangle.getStyle().getDashLengthInWhite());
        }

        // A PolyDash array is applied after the two-value pattern. The writer is then cast to
        // StyledCanvas, so it must be one.
        if (rectangle.getStyle().dashArray != null) {
            writer.setDashArray(rectangle.getStyle().dashArray);
        }
        ((StyledCanvas) writer).applyLineStyle(writer, rectangle.getStyle());

        renderRectangleBody(writer, rectangle);

        // When scoped is false, the line settings stay active on the canvas after this returns.
        if (scoped) {
            writer.applyStyle(rectangle.getStyle());
            writer.setDashPattern(0, 0);
            writer.restoreState(stateIndex);
        }
    }

    static void renderRectangleBody(Canvas writer, BoundingRect rectangle) {
        float radius = rectangle.getRadiusForRoundCorner();

        // Only a radius of exactly 0 draws a plain rectangle; any other value, including a
        // negative one, goes to roundedRectangle with the same left, bottom, width and height.
        if (radius == 0) {
            writer.rectangle(new float[]{rectangle.getLeft(), rectangle.getBottom(), rectangle.getWidth(), rectangle.getHeight()});
        } else {
            writer.roundedRectangle(rectangle.getLeft(), rectangle.getBottom(), rectangle.getWidth(), rectangle.getHeight(), radius);
        }
    }
}
