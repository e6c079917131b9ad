/*
 * Holds five optional on/off settings of an XML element, read from its attributes and written back
 * as attributes. Each setting is a byte where -1 means the attribute was absent. writeTo emits
 * only the settings that are not -1, so parsing and then writing keeps the same set of attributes.
 * The reader constructor resets every setting to -1 before parsing so that missing attributes stay
 * unset.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.common.formats.system.array.xml.XmlReader;

public class BoxWhiskerOptions extends OdfElementBase {
    /**
     * Tri-state value: -1 is unset, 1 is written as "1", and any other value is written as "0".
     * For example, setMeanLine((byte) 2) produces meanLine="0".
     */
    private byte connectorLines;
    private byte meanLine;
    private byte meanMarker;
    private byte nonoutliers;
    private byte outliers;
    /**
     * The position of each name is the case number in the parse switch, so reordering these names
     * without reordering the cases would store values in the wrong fields.
     */
    private static final NameIndex attributeNames = new NameIndex("connectorLines", "meanLine", "meanMarker", "nonoutliers", "outliers");

    public BoxWhiskerOptions(XmlReader reader) {
        // Must run before parseAttributes, so that any attribute missing from the input leaves its
        // field at -1 and writeTo then skips it.
        this.resetDefaults();
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch(attributeNames.indexOf(name)) {
                    case 0:
                        BoxWhiskerOptions.this.connectorLines = OdfElementBase.parseBoolean(value);
                        return true;
                    case 1:
                        BoxWhiskerOptions.this.meanLine = OdfElementBase.parseBoolean(value);
                        return true;
                    case 2:
                        BoxWhiskerOptions.this.meanMarker = OdfElementBase.parseBoolean(value);
                        return true;
                    case 3:
                        BoxWhiskerOptions.this.nonoutliers = OdfElementBase.parseBoolean(value);
                        return true;
                    case 4:
                        BoxWhiskerOptions.this.outliers = OdfElementBase.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // No child content is kept in any field, so children present in the input do not appear
        // when writeTo runs.
        this.skipChildren(reader);
    }

    public BoxWhiskerOptions() {
        this.resetDefaults();
    }

    private void resetDefaults() {
        this.connectorLines = -1;
        this.meanLine = -1;
        this.meanMarker = -1;
        this.nonoutliers = -1;
        this.outliers = -1;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.connectorLines != -1) {
            writer.writeAttribute("connectorLines", this.connectorLines == 1 ? "1" : "0");
        }

        if (this.meanLine != -1) {
            writer.writeAttribute("meanLine", this.meanLine == 1 ? "1" : "0");
        }

        if (this.meanMarker != -1) {
            writer.writeAttribute("meanMarker", this.meanMarker == 1 ? "1" : "0");
        }

        if (this.nonoutliers != -1) {
            writer.writeAttribute("nonoutliers", this.nonoutliers == 1 ? "1" : "0");
        }

        if (this.outliers != -1) {
            writer.writeAttribute("outliers", this.outliers == 1 ? "1" : "0");
        }

        writer.writeEndElement();
    }

    public final byte getConnectorLines() {
        return this.connectorLines;
    }

    /**
     * The setters do no range check. Passing -1 removes the attribute from output.
     */
    public final void setConnectorLines(byte value) {
        this.connectorLines = value;
    }

    public final byte getMeanLine() {
        return this.meanLine;
    }

    public final void setMeanLine(byte value) {
        this.meanLine = value;
    }

    public final byte getMeanMarker() {
        return this.meanMarker;
    }

    public final void setMeanMarker(byte value) {
        this.meanMarker = value;
    }

    public final byte getNonoutliers() {
        return this.nonoutliers;
    }

    public final void setNonoutliers(byte value) {
        this.nonoutliers = value;
    }

    public final byte getOutliers() {
        return this.outliers;
    }

    public final void setOutliers(byte value) {
        this.outliers = value;
    }
}
