/*
 * Describes one sort key: the range it applies to, whether it is descending, what it sorts by, an
 * optional custom list, and the dxfId, iconSet and iconId values. readAttributes reads up to seven
 * attributes, and readContent skips any child element. resetDefaults sets a default for each
 * optional field. write omits an attribute while its field still equals that default, but it
 * writes ref every time. The two enumerated fields use FilterCriterionType and IconSetType to
 * convert between literals and codes in both directions.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.base.common.BitOps;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.common.NameIndex;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.ElementBase;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.xml.ValueConverter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.xml.XmlWriter;

public class SortCondition extends FormElementBase {
    private boolean descending;
    private int sortBy;
    /**
     * The code of the value literal in FilterCriterionType, set in the static block. It is the
     * reset value of sortBy and the value write leaves out.
     */
    public static final int SORT_BY_VALUE;
    private String ref;
    private String customList;
    /**
     * Defaults to 4294967295; it is read as a long and passed through BitOps.toUnsigned.
     */
    private long dxfId;
    private int iconSet;
    /**
     * The code of the 3Arrows literal in IconSetType. It is the reset value of iconSet and is left
     * out on write.
     */
    public static final int ICON_SET_THREE_ARROWS;
    private long iconId;

    @Override
    protected void readContent(XmlReader reader) {
        String name = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // After a skipped element the reader already stands on the next node, so it is not advanced again.
        boolean skipped = false;
        while ((skipped && !reader.isEof() || reader.hasNext())
                && (reader.getEventType() != 15 || !StringUtil.isSameName(reader.getLocalName(), name))) {
            skipped = false;
            if (reader.getEventType() == 1) {
                // No child element is recognised, so every child is skipped together with its
                // content.
                switch (attrNames.indexOf(reader.getLocalName())) {
                    default:
                        reader.skipUnknownElement();
                        skipped = true;
                        break;
                }
            }
        }
    }

    /**
     * Indexes 0 to 6 follow the case labels in readAttributes, in the same order as the fields are
     * declared.
     */
    private static final NameIndex attrNames = new NameIndex("descending", "sortBy", "ref", "customList", "dxfId", "iconSet", "iconId");

    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeRawName())) {
                continue;
            }
            switch (attrNames.indexOf(getAttributeName(reader))) {
                case 0:
                    this.descending = ValueConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 1:
                    // sortBy is converted with FilterCriterionType, the same converter write uses
                    // to format it.
                    this.sortBy = FilterCriterionType.parse(reader.getAttributeValue());
                    break;
                case 2:
                    this.ref = reader.getAttributeValue();
                    break;
                case 3:
                    this.customList = reader.getAttributeValue();
                    break;
                case 4:
                    // dxfId and iconId share this path: the text is parsed to a long and then
                    // passed through BitOps.toUnsigned with 11.
                    this.dxfId = BitOps.toUnsigned(ValueConverter.parseLongValue(reader.getAttributeValue()), 11);
                    break;
                case 5:
                    this.iconSet = IconSetType.parse(reader.getAttributeValue());
                    break;
                case 6:
                    this.iconId = BitOps.toUnsigned(ValueConverter.parseLongValue(reader.getAttributeValue()), 11);
                    break;
                default:
                    break;
            }
        }

        reader.finishAttributes();
    }

    public SortCondition(XmlReader reader) {
        this.readElement(reader);
    }

    public SortCondition() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        this.descending = false;
        this.sortBy = SORT_BY_VALUE;
        // dxfId and iconId both start at 4294967295, the value write compares against, so a
        // freshly reset condition writes neither attribute.
        this.dxfId = 4294967295L;
        this.iconSet = ICON_SET_THREE_ARROWS;
        this.iconId = 4294967295L;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, (String)null);
        // Example: descending true writes descending="1", while false is the default and writes
        // nothing.
        if (this.descending) {
            writer.writeAttribute("descending", this.descending ? "1" : "0");
        }

        if (this.sortBy != SORT_BY_VALUE) {
            writer.writeAttribute("sortBy", FilterCriterionType.format(this.sortBy));
        }

        // ref has no default and is written on every call, even when other attributes are omitted.
        writer.writeAttribute("ref", this.ref);
        if (this.customList != null) {
            writer.writeAttribute("customList", this.customList);
        }

        // Both the field and 4294967295 pass through BitOps.toUnsigned with 10 before the
        // comparison, and only a differing value is formatted through ValueConverter.formatLong.
        if (BitOps.toUnsigned(this.dxfId, 10) != BitOps.toUnsigned(4294967295L, 10)) {
            writer.writeAttribute("dxfId", ValueConverter.formatLong(this.dxfId));
        }

        if (this.iconSet != ICON_SET_THREE_ARROWS) {
            writer.writeAttribute("iconSet", IconSetType.format(this.iconSet));
        }

        // iconId follows the same rule as dxfId, using the same default and the same conversion on
        // both sides.
        if (BitOps.toUnsigned(this.iconId, 10) != BitOps.toUnsigned(4294967295L, 10)) {
            writer.writeAttribute("iconId", ValueConverter.formatLong(this.iconId));
        }

        writer.writeEndElement();
    }

    public abstract static class Factory extends ElementBase {
    }

    public abstract static class Listener extends ElementBase {
    }

    static {
        // Runs once when the class loads, before any instance can reset or write, so both
        // constants are ready for resetDefaults and write to compare against.
        SORT_BY_VALUE = FilterCriterionType.parse("value");
        ICON_SET_THREE_ARROWS = IconSetType.parse("3Arrows");
    }
}
