/*
 * Models a table source link. parseAttributes reads a table name, the last spanned column and row,
 * an XLink type, actuate mode and target, a filter name and options, and a refresh delay; readXml
 * skips every child element. resetDefaults sets the link type, actuate mode and delay. write emits
 * the name, both spans, the href and the delay in every case, and the remaining attributes only
 * when they are set or non-default.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.formats.spreadsheet.system.collections.StringSwitchMap;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.collections.ValueConverter;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.runtime.Delegate;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.runtime.Strings;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.runtime.TimeSpan;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.runtime.xml.XmlConvert;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.runtime.xml.XmlWriter;

public class TableSource extends FormElementBase {
    private String tableName;
    /**
     * Both spans are filled through ValueConverter.convert with code 11 from the normalised
     * attribute text. Each stays 0 when absent and is always written.
     */
    private long lastColumnSpanned;
    private long lastRowSpanned;
    /**
     * Holds an int code from XLinkTypeMap. It defaults to the parsed "simple" value, while
     * linkActuate holds an OnRequestAction code that defaults to 0.
     */
    private int linkType;
    private int linkActuate;
    private String linkHref;
    private String filterName;
    private String filterOptions;
    /**
     * Created once per instance and never reassigned; parsing and resetDefaults copy values into
     * it, so any holder of this reference sees later changes.
     */
    private TimeSpan refreshDelay = new TimeSpan();

    public static abstract class LinkAccessor extends Delegate {
    }

    public static abstract class LinkFactory extends Delegate {
    }

    @Override
    protected void readXml(XmlReader reader) {
        String currentTagName = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // after an unknown element is skipped the reader has already advanced
        boolean wasRead = false;
        while ((wasRead && !reader.isEndReached() || reader.next())
                && (reader.getEventType() != 15 || !Strings.nameMatches(reader.getName(), currentTagName))) {
            wasRead = false;
            if (reader.getEventType() == 1) {
                // The map holds only attribute names, so each child element goes to readUnknown.
                switch (TABLE_SOURCE_ATTRIBUTES.indexOf(reader.getName())) {
                    default:
                        reader.readUnknown();
                        wasRead = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            if (!"xmlns".equals(reader.getAttributePrefix())) {
                String name = getAttributeName(reader);
                switch (TABLE_SOURCE_ATTRIBUTES.indexOf(name)) {
                    case 0: {
                        tableName = reader.getAttributeValue();
                        break;
                    }

                    case 1: {
                        lastColumnSpanned = ValueConverter.convert(XmlConvert.normalizeValue(reader.getAttributeValue()), 11);
                        break;
                    }

                    case 2: {
                        lastRowSpanned = ValueConverter.convert(XmlConvert.normalizeValue(reader.getAttributeValue()), 11);
                        break;
                    }

                    case 3: {
                        linkType = XLinkTypeMap.parse(reader.getAttributeValue());
                        break;
                    }

                    case 4: {
                        linkActuate = OnRequestAction.parse(reader.getAttributeValue());
                        break;
                    }

                    case 5: {
                        linkHref = reader.getAttributeValue();
                        break;
                    }

                    case 6: {
                        filterName = reader.getAttributeValue();
                        break;
                    }

                    case 7: {
                        filterOptions = reader.getAttributeValue();
                        break;
                    }

                    case 8: {
                        // The parsed duration is copied into the existing refreshDelay object
                        // rather than replacing it.
                        parseDuration(reader.getAttributeValue()).copyTo(refreshDelay);
                        break;
                    }
                }
            }
        }
        reader.moveToContent();
    }

    public TableSource(XmlReader reader) {
        readElement(reader);
    }

    public TableSource() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // write tests against these same values, so an element read with type simple or actuate
        // code 0 is written back without that attribute.
        linkType = DEFAULT_LINK_TYPE;
        linkActuate = 0;
        // Copying keeps the field a separate object, so a later copyTo into refreshDelay leaves
        // TimeSpan.DEFAULT unchanged.
        TimeSpan.DEFAULT.copyTo(refreshDelay);
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String namespace, XmlWriter writer, String elementName) {
        writer.writeStartElement(namespace, elementName, null);
        // table:name, both spans and xlink:href are written in every case, even when they were
        // never read.
        writer.writeAttribute("table:name", tableName);
        writer.writeAttribute("table:last-column-spanned", XmlConvert.formatLong(lastColumnSpanned));
        writer.writeAttribute("table:last-row-spanned", XmlConvert.formatLong(lastRowSpanned));
        // Example: a type parsed from "simple" equals DEFAULT_LINK_TYPE and is left out; any other
        // type is written through XLinkTypeMap.format.
        if (linkType != DEFAULT_LINK_TYPE) {
            writer.writeAttribute("xlink:type", XLinkTypeMap.format(linkType));
        }
        if (linkActuate != 0) {
            writer.writeAttribute("xlink:actuate", OnRequestAction.format(linkActuate));
        }
        writer.writeAttribute("xlink:href", linkHref);
        if (filterName != null) {
            writer.writeAttribute("table:filter-name", filterName);
        }
        if (filterOptions != null) {
            writer.writeAttribute("table:filter-options", filterOptions);
        }
        // The delay is always written using formatDuration on its current value, so an untouched
        // instance writes the text for TimeSpan.DEFAULT's value.
        writer.writeAttribute("table:refresh-delay", formatDuration(refreshDelay.getValue()));
        writer.writeEndElement();
    }

    /**
     * The index order here drives cases 0–8 in parseAttributes.
     */
    private static final StringSwitchMap TABLE_SOURCE_ATTRIBUTES = new StringSwitchMap("table:name", "table:last-column-spanned", "table:last-row-spanned", "xlink:type", "xlink:actuate", "xlink:href", "table:filter-name", "table:filter-options", "table:refresh-delay");
    /**
     * Computed once when the class loads; resetDefaults and write both compare against it.
     */
    public static final int DEFAULT_LINK_TYPE = XLinkTypeMap.parse("simple");
}
