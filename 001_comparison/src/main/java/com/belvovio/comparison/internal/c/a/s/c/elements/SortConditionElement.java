/*
 * Represents one sort condition: direction, the value to sort by, the range reference, an optional
 * custom list, a format id, and an icon set with an icon id. Parsing fills fields from attributes
 * by their position in ATTRIBUTE_NAMES and discards children. Writing emits ref on every call and
 * each other attribute only when it differs from the value set by initDefaults.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.office.core.system.runtime.text.Conversions;
import com.belvovio.comparison.internal.lib.office.core.system.runtime.text.XmlInput;
import com.belvovio.comparison.internal.lib.office.core.document.media.XmlOutput;
import com.belvovio.comparison.internal.lib.office.core.document.holder.StringSwitchMap;

public class SortConditionElement extends ElementBase {
    private boolean descending;
    private int sortBy;
    private String ref;
    private String customList;
    private long dxfId;
    private int iconSet;
    private long iconId;

    /**
     * Both defaults are looked up once by name. writeElement omits sortBy or iconSet when the
     * stored code equals these.
     */
    public static final int SORT_BY_DEFAULT = ValueTypeMap.parseValueType("value");
    public static final int ICON_SET_DEFAULT = IconSetTypes.parseIconSet("3Arrows");

    /**
     * Case labels 0–6 in the attribute switch are positions in this list, so inserting a name
     * shifts every later field.
     */
    private static final StringSwitchMap ATTRIBUTE_NAMES = new StringSwitchMap(
            "descending",
            "sortBy",
            "ref",
            "customList",
            "dxfId",
            "iconSet",
            "iconId");

    public SortConditionElement(XmlInput reader) {
        initDefaults();
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(localName)) {
                    case 0:
                        descending = Conversions.parseBoolean(value);
                        return true;
                    case 1:
                        sortBy = ValueTypeMap.parseValueType(value);
                        return true;
                    case 2:
                        ref = value;
                        return true;
                    case 3:
                        customList = value;
                        return true;
                    case 4:
                        // Read with parseUnsignedLong. An input of 4294967295 cannot be told apart
                        // from the unset default and is therefore not written back.
                        dxfId = parseUnsignedLong(value);
                        return true;
                    case 5:
                        iconSet = IconSetTypes.parseIconSet(value);
                        return true;
                    case 6:
                        iconId = parseUnsignedLong(value);
                        return true;
                }

                return false;
            }
        });

        skipChildren(reader);
    }

    public SortConditionElement() {
        initDefaults();
    }

    private void initDefaults() {
        descending = false;
        sortBy = SORT_BY_DEFAULT;
        // 0xFFFFFFFF marks an unset id
        dxfId = 4294967295L;
        iconSet = ICON_SET_DEFAULT;
        // iconId uses the same unset marker as dxfId.
        iconId = 4294967295L;
    }

    @Override
    public void writeElement(String prefix, XmlOutput writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // descending defaults to false, so the attribute appears in output only for a descending
        // sort.
        if (descending) {
            writer.writeAttribute("descending", descending ? "1" : "0");
        }
        if (sortBy != SORT_BY_DEFAULT) {
            writer.writeAttribute("sortBy", ValueTypeMap.formatValueType(sortBy));
        }
        // ref has no default and is written on every call.
        writer.writeAttribute("ref", ref);
        if (customList != null) {
            writer.writeAttribute("customList", customList);
        }
        // Only the low 32 bits are compared with the unset marker, so dxfId = 7 is written as "7"
        // while 4294967295 is left out.
        if ((dxfId & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttribute("dxfId", Conversions.toUnsignedString(dxfId));
        }
        if (iconSet != ICON_SET_DEFAULT) {
            writer.writeAttribute("iconSet", IconSetTypes.formatIconSet(iconSet));
        }
        // Same low-32-bit rule as dxfId.
        if ((iconId & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttribute("iconId", Conversions.toUnsignedString(iconId));
        }
        writer.writeEndElement();
    }
}
