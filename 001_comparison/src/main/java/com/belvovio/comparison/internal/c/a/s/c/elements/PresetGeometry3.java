/*
 * Reads and writes an element with w, h and prst attributes. Width and height arrive in EMU and
 * are kept as points, at 12700 EMU per point. The preset is kept as an index from BevelType. Every
 * field has a default: 6 points for width and height, and the index of "circle" for the preset.
 * writeTo leaves out any attribute whose value equals its default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.core.office.model.dotnet.system.xml.XmlConvert;
import com.belvovio.comparison.internal.core.office.model.dotnet.system.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

public class PresetGeometry3 extends OdfElementBase {
    private double width;
    private double height;
    private int preset;
    /**
     * Looked up once when the class loads. Both initDefaults and writeTo compare against this
     * value.
     */
    public static final int DEFAULT_PRESET = BevelType.indexOf("circle");

    public PresetGeometry3(final XmlReader reader) {
        // Defaults are set before parsing, so an attribute that is missing reads as 6 points or as
        // the default preset.
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (PresetGeometry3.ATTR_NAMES.indexOf(name)) {
                    case 0:
                        // EMU to points
                        PresetGeometry3.this.width = (double) XmlConvert.parseLong(value) / 12700.0D;
                        return true;
                    case 1:
                        PresetGeometry3.this.height = (double) XmlConvert.parseLong(value) / 12700.0D;
                        return true;
                    case 2:
                        PresetGeometry3.this.preset = BevelType.indexOf(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.skipChildren(reader);
    }

    public PresetGeometry3() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.width = 6.0D;
        this.height = 6.0D;
        this.preset = DEFAULT_PRESET;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, (String) null);
        // The test is exact equality. A parsed "76200" gives 6.0 and is dropped on write. 76201
        // EMU gives a value just above 6.0, which is written and rounds back to 76201.
        if (this.width != 6.0D) {
            writer.writeAttributeString("w", XmlConvert.formatValue(TypeChecks.castValue(MathUtil.round(this.width * 12700.0D), 14)));
        }

        if (this.height != 6.0D) {
            writer.writeAttributeString("h", XmlConvert.formatValue(TypeChecks.castValue(MathUtil.round(this.height * 12700.0D), 14)));
        }

        // A preset equal to the default index is left out, the same way as the sizes.
        if (this.preset != DEFAULT_PRESET) {
            writer.writeAttributeString("prst", BevelType.nameOf(this.preset));
        }

        writer.writeEndElement();
    }

    public final double getWidth() {
        return this.width;
    }

    public final void setWidth(double value) {
        this.width = value;
    }

    public final double getHeight() {
        return this.height;
    }

    public final void setHeight(double value) {
        this.height = value;
    }

    public final int getPreset() {
        return this.preset;
    }

    public final void setPreset(int value) {
        this.preset = value;
    }

    private static final NameIndex ATTR_NAMES = new NameIndex(new String[]{"w", "h", "prst"});
}
