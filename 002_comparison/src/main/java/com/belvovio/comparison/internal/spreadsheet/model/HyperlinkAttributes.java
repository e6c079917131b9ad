package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.formats.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.runtime.system.StringUtil;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.runtime.system.xml.XmlWriter;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.runtime.system.globalization.CultureProvider;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.runtime.system.DateValue;

/**
 * Holds the hyperlink attributes: href, type, actuate, title and date
 *
 */
public class HyperlinkAttributes extends FormElementBase {
    private String href;
    private int type;
    private int actuate;
    private String title;
    private DateValue date;

    /**
     * Reads the attributes and the content of the element from the specified reader, skipping child elements
     *
     * @param reader XmlReader positioned on the element
     */
    @Override
    protected void readContent(XmlReader reader) {
        // Taken before readAttributes moves the reader onto attributes, so the loop can match this
        // element's end tag.
        String name = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipRead = false;
        while ((skipRead && !reader.isEndElement()) || reader.hasText()) {
            // Stop at the end tag of this element
            if (reader.getNodeType() == 15 && StringUtil
                    .isSameName(reader.getName(), name)) {
                break;
            }
            skipRead = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            // Only the default branch exists, so every child element is skipped.
            switch (attributeNames.indexOf(reader.getName())) {
                default:
                    reader.skipElement();
                    skipRead = true;
                    continue;
            }
        }
    }

    /**
     * Reads the hyperlink attributes from the specified reader
     *
     * @param reader XmlReader positioned on the element
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix()))
                continue;
            // Cases follow the order of attributeNames. Unknown names are ignored, and a repeated
            // attribute overwrites the earlier value.
            switch (attributeNames.indexOf(getAttributeName(reader))) {
                case 0:
                    href = reader.getValue();
                    continue;
                case 1:
                    type = XLinkTypeMap.parse(reader.getValue());
                    continue;
                case 2:
                    actuate = OnRequestAction.parse(reader.getValue());
                    continue;
                case 3:
                    title = reader.getValue();
                    continue;
                case 4:
                    // The parsed date is written into the existing date object instead of
                    // replacing the field, so date must be non-null when this attribute is read.
                    DateValue.parseDate(reader.getValue(), CultureProvider.current(), 16).assignTo(date);
                    continue;
            }
        }
        reader.finishAttributes();
    }

    /**
     * Initializes a new instance by reading it from the specified reader
     *
     * @param reader XmlReader positioned on the element
     */
    public HyperlinkAttributes(XmlReader reader) {
        super();
        readElement(reader);
    }

    /**
     * Initializes a new instance of the {@link HyperlinkAttributes} class with default values
     */
    public HyperlinkAttributes() {
        super();
        init();
    }

    /**
     * Reset to default values
     */
    @Override
    protected void resetDefaults() {
        // type and actuate reset to the same values write() compares against, so a fresh instance
        // writes neither attribute.
        this.type = TYPE_SIMPLE;
        this.actuate = 0;
        this.date = DateValue.EMPTY.copy();
    }

    /**
     * Initialize child elements
     */
    @Override
    protected void initChildren() {
    }

    /**
     * Initialize property links
     */
    @Override
    protected void initLinks() {
    }

    /**
     * Writes the current object to the specified XmlWriter with the specified element name
     *
     * @param writerNs    namespace of the element
     * @param writer      XmlWriter to write the hyperlink data
     * @param elementName the name of the element in the XmlWriter
     */
    @Override
    public void write(String writerNs, XmlWriter writer, String elementName) {
        writer.writeStartElement(writerNs, elementName, null);
        // href is the only attribute written without a null check.
        writer.writeAttribute("xlink:href", href);
        if (type != TYPE_SIMPLE)
            writer.writeAttribute("xlink:type", XLinkTypeMap.format(type));
        if (actuate != (int) 0)
            writer.writeAttribute("xlink:actuate", OnRequestAction.format(actuate));
        if (title != null)
            writer.writeAttribute("xlink:title", title);
        // The date is written only when DateValue.isSet accepts it against DEFAULT_DATE.
        if (DateValue.isSet(date, DEFAULT_DATE))
            writer.writeAttribute("meta:date", ValueConverter.formatDate(date.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        writer.writeEndElement();
    }

    private static final NameIndex attributeNames = new NameIndex("xlink:href", "xlink:type", "xlink:actuate", "xlink:title", "meta:date");
    /**
     * Derived with the same parser used for xlink:type. An input of xlink:type="simple" therefore
     * equals this default and is omitted on write.
     */
    public static final int TYPE_SIMPLE = XLinkTypeMap.parse("simple");
    public static final DateValue DEFAULT_DATE = DateValue.EMPTY.copy();
}
