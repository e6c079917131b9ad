/*
 * Holds six radius and angle settings as raw attribute strings, plus one position child, reading
 * them from an element and writing them back. readAttributes copies gdRefR, minR, maxR, gdRefAng,
 * minAng and maxAng unchanged, and readContent builds a PathPoint from a pos child and skips any
 * other child. write emits only the attributes that are non-null, in a fixed order, followed by
 * the position. No numeric parsing or scaling is applied, so the strings pass through exactly as
 * read or set.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.XmlWriter;

public class RadialPosition extends FormElementBase {
    /**
     * Each of the six String fields stays null until its attribute is read or set, and null means
     * the attribute is left out of the output.
     */
    private String refRadius;
    private String minRadius;
    private String maxRadius;
    private String refAngle;
    private String minAngle;
    private String maxAngle;
    /**
     * Filled from a pos child on read, or set to an empty PathPoint by initLinks; it has a getter
     * but no setter.
     */
    private PathPoint position;

    public String getRefRadius() {
        return refRadius;
    }

    public void setRefRadius(String refRadius) {
        this.refRadius = refRadius;
    }

    public String getMinRadius() {
        return minRadius;
    }

    public void setMinRadius(String minRadius) {
        this.minRadius = minRadius;
    }

    public String getMaxRadius() {
        return maxRadius;
    }

    public void setMaxRadius(String maxRadius) {
        this.maxRadius = maxRadius;
    }

    public String getRefAngle() {
        return refAngle;
    }

    public void setRefAngle(String refAngle) {
        this.refAngle = refAngle;
    }

    public String getMinAngle() {
        return minAngle;
    }

    public void setMinAngle(String minAngle) {
        this.minAngle = minAngle;
    }

    public String getMaxAngle() {
        return maxAngle;
    }

    public void setMaxAngle(String maxAngle) {
        this.maxAngle = maxAngle;
    }

    /**
     * Returns the field itself, not a copy, so changes made to the returned PathPoint show up in
     * the next write.
     */
    public PathPoint getPosition() {
        return position;
    }

    /**
     * One list covers the child name pos at index 0 and the six attribute names at 1 to 6; the
     * switches in readContent and readAttributes rely on this order.
     */
    private static final NameIndex radialKeys = new NameIndex("pos", "gdRefR", "minR", "maxR", "gdRefAng", "minAng", "maxAng");

    @Override
    protected void readContent(XmlReader reader) {
        final String startName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // After a skip the reader is already positioned, so only the end of input is checked.
        boolean flag = false;
        while ((flag && !reader.isEof()) || reader.read()) {
            // Stop at the end element that matches the start element.
            if (!(reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), startName))) {
                break;
            }
            flag = false;
            if (reader.getNodeType() == 1) {
                // Only index 0, pos, is taken as a child; a child named like one of the
                // attributes, such as minR, reaches default and is skipped. A second pos child
                // replaces the first.
                switch (radialKeys.indexOf(reader.getName())) {
                    case 0: {
                        position = new PathPoint(reader);
                        break;
                    }
                    default: {
                        reader.skip();
                        flag = true;
                        break;
                    }
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Skip xmlns attributes.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // There is no case 0, so an attribute named pos is ignored. Values are stored as
            // given, so minR="0" keeps the string "0", and a repeated attribute keeps its last
            // value.
            switch (radialKeys.indexOf(getAttributeName(reader))) {
                case 1: {
                    refRadius = reader.getValue();
                    break;
                }
                case 2: {
                    minRadius = reader.getValue();
                    break;
                }
                case 3: {
                    maxRadius = reader.getValue();
                    break;
                }
                case 4: {
                    refAngle = reader.getValue();
                    break;
                }
                case 5: {
                    minAngle = reader.getValue();
                    break;
                }
                case 6: {
                    maxAngle = reader.getValue();
                    break;
                }
                default: {
                    break;
                }
            }
        }
        // Puts the reader back on the element after the attribute loop, so readContent sees the
        // element for its empty check and child reading.
        reader.moveToElement();
    }

    public RadialPosition(XmlReader reader) {
        readElement(reader);
    }

    public RadialPosition() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
        // A blank object gets an empty PathPoint, so write has a position to emit.
        position = new PathPoint();
    }

    @Override
    public void write(final String ns, final XmlWriter writer, final String name) {
        // Attributes always come out in the order gdRefR, minR, maxR, gdRefAng, minAng, maxAng,
        // whatever order they had in the input.
        writer.writeStartElement(ns, name, null);
        if (refRadius != null) {
            writer.writeAttributeString("gdRefR", refRadius);
        }
        if (minRadius != null) {
            writer.writeAttributeString("minR", minRadius);
        }
        if (maxRadius != null) {
            writer.writeAttributeString("maxR", maxRadius);
        }
        if (refAngle != null) {
            writer.writeAttributeString("gdRefAng", refAngle);
        }
        if (minAngle != null) {
            writer.writeAttributeString("minAng", minAngle);
        }
        if (maxAngle != null) {
            writer.writeAttributeString("maxAng", maxAngle);
        }
        // The child is always written as "a" prefix and "pos", whatever ns was passed in. A position
        // left unset by a read without a pos child is not written.
        if (position != null) {
            position.write("a", writer, "pos");
        }
        writer.writeEndElement();
    }

}
