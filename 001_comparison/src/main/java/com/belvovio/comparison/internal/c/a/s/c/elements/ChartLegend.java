/*
 * Holds the attributes of a chart legend element. The reading constructor maps each recognised
 * attribute name through ATTR_KEYS into a typed field, and writeElement emits an attribute only
 * when its field differs from the value initDefaults set. Enum-like attributes pass through their
 * codecs to int codes and back, the aspect ratio uses NaN as "absent", and overlay is a
 * three-state byte in which -1 means absent. Unrecognised attributes are refused by the handler,
 * and nested elements are not stored.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.engine.office.system.core.MathUtil;
import com.belvovio.comparison.internal.vendor.engine.office.system.core.xml.NumberConverter;
import com.belvovio.comparison.internal.vendor.engine.office.system.core.xml.XmlReader;

public class ChartLegend extends OdfElementBase {

    // Fields
    private int legendPosition;
    private int legendAlign;
    private String svgX;
    private String svgY;
    private int legendExpansion;
    private double legendExpansionAspectRatio;
    private String styleName;
    /**
     * Holds -1 when the attribute was absent; otherwise it holds the byte from parseBoolean,
     * written back as "true" only when it equals 1 and as "false" for any other value.
     */
    private byte overlay;


    // ctors.
    public ChartLegend(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // The case numbers are positions in ATTR_KEYS, so reordering that list silently
                // routes attributes into the wrong fields.
                switch (ATTR_KEYS.indexOf(name)) {
                    case 0:
                        ChartLegend.this.legendPosition = PositionEnum.parse(value);
                        return true;
                    case 1:
                        ChartLegend.this.legendAlign = HorizontalAlignment.parse(value);
                        return true;
                    case 2:
                        ChartLegend.this.svgX = value;
                        return true;
                    case 3:
                        ChartLegend.this.svgY = value;
                        return true;
                    case 4:
                        ChartLegend.this.legendExpansion = ScaleMode.parse(value);
                        return true;
                    case 5:
                        ChartLegend.this.legendExpansionAspectRatio = OdfElementBase.parseDouble(value);
                        return true;
                    case 6:
                        ChartLegend.this.styleName = value;
                        return true;
                    case 7:
                        ChartLegend.this.overlay = OdfElementBase.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Nested elements are not kept, so only attributes survive a read-then-write round trip.
        skipChildren(reader);
    }

    public ChartLegend() {
        initDefaults();
    }

    private void initDefaults() {
        this.legendPosition = 0;
        this.legendAlign = 0;
        this.legendExpansion = 0;
        // NaN marks "not given". A parsed value such as "1.5" replaces it and is written back
        // through formatDouble, while a legend that never had the attribute omits it.
        this.legendExpansionAspectRatio = Double.NaN;
        this.overlay = -1;
    }


    @Override
    public void writeElement(String tag, XmlWriter writer, String prefix) {
        // Each optional attribute is written only when it differs from its initDefaults value, so
        // a legend read with no attributes is written as a bare element.
        writer.startElement(tag, prefix, null);
        if (this.legendPosition != 0) {
            writer.writeAttribute("chart:legend-position", PositionEnum.format(this.legendPosition));
        }
        if (this.legendAlign != 0) {
            writer.writeAttribute("chart:legend-align", HorizontalAlignment.format(this.legendAlign));
        }
        if (this.svgX != null) {
            writer.writeAttribute("svg:x", this.svgX);
        }
        if (this.svgY != null) {
            writer.writeAttribute("svg:y", this.svgY);
        }
        if (this.legendExpansion != 0) {
            writer.writeAttribute("style:legend-expansion", ScaleMode.format(this.legendExpansion));
        }
        if (!MathUtil.isNaN(this.legendExpansionAspectRatio)) {
            writer.writeAttribute("style:legend-expansion-aspect-ratio", NumberConverter.formatDouble(this.legendExpansionAspectRatio));
        }
        if (this.styleName != null) {
            writer.writeAttribute("chart:style-name", this.styleName);
        }
        if (this.overlay != -1) {
            writer.writeAttribute("loext:overlay", this.overlay == 1 ? "true" : "false");
        }
        writer.endElement();
    }

    // Properties

    public final int getLegendPosition() {
        return this.legendPosition;
    }

    public final String getStyleName() {
        return this.styleName;
    }

    public final byte getOverlay() {
        return this.overlay;
    }


    private static final NameIndex ATTR_KEYS = new NameIndex("chart:legend-position", "chart:legend-align", "svg:x",
            "svg:y", "style:legend-expansion",
            "style:legend-expansion-aspect-ratio", "chart:style-name", "loext:overlay");

}
