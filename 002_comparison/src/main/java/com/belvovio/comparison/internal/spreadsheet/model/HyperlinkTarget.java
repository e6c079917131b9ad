package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.formats.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.runtime.system.StringUtil;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.runtime.system.xml.XmlWriter;

/**
 * Holds the hyperlink target attributes: the target frame name and the show mode
 *
 */
public class HyperlinkTarget extends FormElementBase {
    /**
     * targetFrameName has no reset value. It stays null until read, and null means the attribute
     * is not written.
     */
    private String targetFrameName;
    /**
     * show defaults to 0, and write() omits 0, so a parsed value equal to 0 is dropped on write.
     */
    private int show;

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
     * Reads the hyperlink target attributes from the specified reader
     *
     * @param reader XmlReader positioned on the element
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix()))
                continue;
            // Cases follow the order of attributeNames. Other attributes, and the xmlns
            // declarations above, are ignored.
            switch (attributeNames.indexOf(getAttributeName(reader))) {
                case 0:
                    targetFrameName = reader.getValue();
                    continue;
                case 1:
                    // write() formats show with the same ReplaceMode, so keep the parse and format
                    // calls paired.
                    show = ReplaceMode.parse(reader.getValue());
                    continue;
            }
        }
        reader.finishAttributes();
    }

    /**
     * Initializes a new instance by reading it from the specified reader
     * @param reader XmlReader positioned on the element
     */
    public HyperlinkTarget(XmlReader reader) {
        super();
        readElement(reader);
    }

    /**
     * Initializes a new instance of the {@link HyperlinkTarget} class with default values
     */
    public HyperlinkTarget() {
        super();
        init();
    }

    /**
     * Reset to default values
     */
    @Override
    protected void resetDefaults() {
        this.show = 0;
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
     * @param writer      XmlWriter to write the hyperlink target data
     * @param elementName the name of the element in the XmlWriter
     */
    @Override
    public void write(String writerNs, XmlWriter writer, String elementName) {
        writer.writeStartElement(writerNs, elementName, null);
        if (targetFrameName != null)
            writer.writeAttribute("office:target-frame-name", targetFrameName);
        if (show != (int) 0)
            writer.writeAttribute("xlink:show", ReplaceMode.format(show));
        writer.writeEndElement();
    }

    private static final NameIndex attributeNames = new NameIndex("office:target-frame-name", "xlink:show");
}
