/*
 * Holds a named parameter made up of a data type, a default value, an optional numeric min/max
 * range, an orientation, respectTo and units strings, and an optional mapping child. Every
 * construction starts in resetDefaults, which sets the sentinel values kept for absent attributes;
 * writeElement compares against the same values to leave those attributes out. The reading
 * constructor fills fields from attributes at table positions 0–8 and builds the mapping from the
 * child at position 9. writeElement writes everything back in table order and hands the mapping to
 * its own writeElement.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.xml.XmlConvert;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.xml.XmlReader;

/**
 * Element with a name, a typed value range, an orientation and an optional mapping.
 */
public class RangeParameter extends OdfElementBase {
    // ----------------------------------------
    // Constants
    // ----------------------------------------
    public static final int DECIMAL_TYPE;
    /**
     * Orientation code parsed once through Alignment4; it is both the starting value and the value
     * writeElement leaves out.
     */
    public static final int DEFAULT_ORIENTATION;
    /**
     * Shared by the attributes (0–8) and the mapping child (9); the case numbers below depend on
     * this order.
     */
    private static final NameIndex ATTRIBUTES;

    // ----------------------------------------
    // Static initializer
    // ----------------------------------------
    static {
        DECIMAL_TYPE = DataType.toIndex("decimal");
        DEFAULT_ORIENTATION = Alignment4.parse("p_ve");

        // Attribute and child element names
        ATTRIBUTES = new NameIndex(
                "xml:id",
                "name",
                "type",
                "default",
                "min",
                "max",
                "orientation",
                "respectTo",
                "units",
                "mapping"
        );
    }

    // ----------------------------------------
    // Private variables
    // ----------------------------------------
    private String xmlId;
    private String name;
    private int type;
    private String defaultValue;
    /**
     * NaN marks a bound that was never set; any real number, including 0, is written out.
     */
    private float min;
    private float max;
    private int orientation;
    private String respectTo;
    private String units;
    private CustomXmlMapping mapping;

    // ----------------------------------------
    // Constructors
    // ----------------------------------------
    public RangeParameter(final XmlReader reader) {
        // Must come before parsing. Without it, absent min and max would be 0 instead of NaN and
        // would then be written out, and type and orientation would be 0 rather than their
        // defaults.
        this.resetDefaults();

        this.parseAttributes(
                reader,
                new OdfElementBase.AttributeValueHandler() {
                    @Override
                    public boolean handleAttribute(final String name, final String value) {
                        switch (RangeParameter.ATTRIBUTES.indexOf(name)) {
                            case 0:
                                RangeParameter.this.xmlId = value;
                                break;
                            case 1:
                                RangeParameter.this.name = value;
                                break;
                            case 2:
                                RangeParameter.this.type = DataType.toIndex(value);
                                break;
                            case 3:
                                RangeParameter.this.defaultValue = value;
                                break;
                            case 4:
                                // Parsed as a double and narrowed to float. A value like "0.1" is
                                // stored as the nearest float, and the text written back by
                                // formatFloat comes from that float, not from the original string.
                                RangeParameter.this.min = (float)OdfElementBase.parseDouble(value);
                                break;
                            case 5:
                                RangeParameter.this.max = (float)OdfElementBase.parseDouble(value);
                                break;
                            case 6:
                                RangeParameter.this.orientation = Alignment4.parse(value);
                                break;
                            case 7:
                                RangeParameter.this.respectTo = value;
                                break;
                            case 8:
                                RangeParameter.this.units = value;
                                break;
                            default:
                                return false;
                        }

                        return true;
                    }
                }
        );

        this.parseChildren(
                reader,
                new OdfElementBase.ElementHandler() {
                    @Override
                    public boolean handleElement(final XmlReader child) {
                        // Matched by local name; a repeated mapping child replaces the earlier
                        // one.
                        switch (RangeParameter.ATTRIBUTES.indexOf(reader.getLocalName())) {
                            case 9:
                                RangeParameter.this.mapping = new CustomXmlMapping(reader);
                                break;
                            default:
                                return false;
                        }

                        return true;
                    }
                }
        );
    }

    public RangeParameter() {
        this.resetDefaults();
    }

    private void resetDefaults() {
        this.type = DECIMAL_TYPE;
        this.defaultValue = "0";
        // A double NaN narrowed to float stays NaN, so both bounds start as unset.
        this.min = (float)Double.NaN;
        this.max = (float)Double.NaN;
        this.orientation = DEFAULT_ORIENTATION;
    }

    // ----------------------------------------
    // Public methods
    // ----------------------------------------
    @Override
    public void writeElement(final String name, final XmlWriter writer, final String defaultNs) {
        writer.writeStartElement(name, defaultNs, (String)null);

        if (this.xmlId != null) {
            writer.writeAttributeString("xml:id", this.xmlId);
        }

        // name is written on every call with no null check, unlike xml:id above.
        writer.writeAttributeString("name", this.name);
        if (this.type != DECIMAL_TYPE) {
            writer.writeAttributeString("type", DataType.toName(this.type));
        }

        // Compares strings, not numbers: only the exact text "0" is left out, while "0.0" or "00"
        // is still written.
        if (!"0".equals(this.defaultValue)) {
            writer.writeAttributeString("default", this.defaultValue);
        }

        // NaN never equals itself, so a dedicated NaN test is needed here. Example: min read from
        // "-1" is -1.0f and is written; a min never set stays NaN and is omitted.
        if (!FloatHelper.isNaN(this.min)) {
            writer.writeAttributeString("min", XmlConvert.formatFloat(this.min));
        }

        if (!FloatHelper.isNaN(this.max)) {
            writer.writeAttributeString("max", XmlConvert.formatFloat(this.max));
        }

        if (this.orientation != DEFAULT_ORIENTATION) {
            writer.writeAttributeString("orientation", Alignment4.toName(this.orientation));
        }

        if (this.respectTo != null) {
            writer.writeAttributeString("respectTo", this.respectTo);
        }

        if (this.units != null) {
            writer.writeAttributeString("units", this.units);
        }

        if (this.mapping != null) {
            // The mapping child is written last, after all attributes, with prefix "inkml".
            this.mapping.writeElement("inkml", writer, "mapping");
        }

        writer.writeEndElement();
    }

    /**
     * Replaces any mapping read from input; null removes the child from the output.
     */
    public final void setMapping(CustomXmlMapping value) {
        this.mapping = value;
    }

    public final String getXmlId() {
        return this.xmlId;
    }

    public final void setXmlId(String value) {
        this.xmlId = value;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final int getType() {
        return this.type;
    }

    /**
     * Takes a DataType code; DECIMAL_TYPE leaves the type attribute out when writing.
     */
    public final void setType(int value) {
        this.type = value;
    }

    public final String getDefaultValue() {
        return this.defaultValue;
    }

    /**
     * Only the exact string "0" counts as the default and is omitted on write.
     */
    public final void setDefaultValue(String value) {
        this.defaultValue = value;
    }

    public final float getMin() {
        return this.min;
    }

    /**
     * Passing NaN clears the bound so that min is not written; setMax follows the same rule.
     */
    public final void setMin(float value) {
        this.min = value;
    }

    public final float getMax() {
        return this.max;
    }

    public final void setMax(float value) {
        this.max = value;
    }

    public final int getOrientation() {
        return this.orientation;
    }

    /**
     * Takes an Alignment4 code; DEFAULT_ORIENTATION leaves the attribute out when writing.
     */
    public final void setOrientation(int value) {
        this.orientation = value;
    }

    public final String getRespectTo() {
        return this.respectTo;
    }

    public final void setRespectTo(String value) {
        this.respectTo = value;
    }

    public final String getUnits() {
        return this.units;
    }

    public final void setUnits(String value) {
        this.units = value;
    }

    public final CustomXmlMapping getMapping() {
        return this.mapping;
    }
}
