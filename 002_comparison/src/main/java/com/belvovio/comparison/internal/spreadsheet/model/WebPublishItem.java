/*
 * Reads and writes one element with eight attributes: a numeric id, several strings, a sourceType
 * handled by SourceTypeEnum, and an autoRepublish flag. Child elements are skipped. write puts the
 * attributes in a fixed order regardless of their order in the input. It always emits id, divId,
 * sourceType and destinationFile, and emits the rest only when they are set.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.document.spreadsheet.common.util.BitOps;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.util.NameIndex;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.ElementBase;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.StringUtil;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.xml.XmlWriter;

public class WebPublishItem extends FormElementBase {

    /**
     * This field is filled from the id attribute; the field name differs from the attribute name
     * it maps to.
     */
    private long elementId;
    private String divId;
    private int sourceType;
    private String sourceRef;
    private String sourceObject;
    private String destinationFile;
    private String title;
    private boolean autoRepublish;

    /**
     * The positions here are the case numbers in readAttributes, so reordering the names changes
     * which field each attribute lands in.
     */
    private static final NameIndex attributeNames = new NameIndex("id",
            "divId",
            "sourceType",
            "sourceRef",
            "sourceObject",
            "destinationFile",
            "title",
            "autoRepublish");

    @Override
    protected void readContent(XmlReader reader) {

        final String tagName = reader.getLocalName();

        //read attributes
        this.readAttributes(reader);

        if (reader.isEmptyElement())
            return; // Handle a self-closing element.

        boolean readElements = false;
        // After skip() the loop examines the node the reader was left on instead of calling
        // read(), and it stops at the end tag named tagName.
        while (readElements && !reader.isEof() || reader.read()) {
            readElements = false;
            // node type 1: element
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    default:

                        reader.skip();
                        readElements = true;
                        break;
                }
            } else {

                // node type 15: end element
                if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), tagName)) {
                    break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        // read attributes
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            switch (attributeNames.indexOf(getAttributeName(reader))) {
                case 0: {
                    // The value is parsed as an unsigned 32-bit number and then converted to long
                    // through BitOps.convert.
                    elementId = BitOps.convert(ValueConverter.toUInt32(reader.getValue()), 11);
                    continue;
                }
                case 1: {
                    divId = reader.getValue();
                    continue;
                }
                case 2: {
                    this.sourceType = SourceTypeEnum.parseValue(reader.getValue());
                    continue;
                }
                case 3: {
                    sourceRef = reader.getValue();
                    continue;
                }
                case 4: {
                    sourceObject = reader.getValue();
                    continue;
                }
                case 5: {
                    destinationFile = reader.getValue();
                    continue;
                }
                case 6: {
                    title = reader.getValue();
                    continue;
                }
                case 7: {

                    // Any value that ValueConverter.toBoolean treats as true sets the flag; write
                    // emits it only as "1".
                    autoRepublish = ValueConverter.toBoolean(reader.getValue());
                    continue;
                }
                default:
                    continue;
            }
        }

        // move back to the element
        reader.moveToElement();
    }

    public WebPublishItem(XmlReader reader) {
        super();
        this.readElement(reader);
    }

    public WebPublishItem() {
        super();
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // Only sourceType and autoRepublish are reset. elementId and the string fields are left as
        // they are, which for a new object means 0 and null.
        this.sourceType = 0;
        this.autoRepublish = false;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        writer.writeAttribute("id", ValueConverter.fromUInt32(this.elementId));

        writer.writeAttribute("divId", this.divId);


        // sourceType is always written, so a missing attribute comes back as
        // SourceTypeEnum.formatValue(0).
        writer.writeAttribute("sourceType", SourceTypeEnum.formatValue(this.sourceType));

        // sourceRef, sourceObject and title are optional and are left out while null.
        if (this.sourceRef != null)
            writer.writeAttribute("sourceRef", this.sourceRef);

        if (this.sourceObject != null)
            writer.writeAttribute("sourceObject", this.sourceObject);

        writer.writeAttribute("destinationFile", this.destinationFile);

        if (this.title != null)
            writer.writeAttribute("title", this.title);

        // This is written only when true, so the value is always "1"; a false flag, whether read
        // as "0" or absent, produces no attribute.
        if (this.autoRepublish)
            writer.writeAttribute("autoRepublish", this.autoRepublish ? "1" : "0");

        writer.writeEndElement();
    }


    /**
     * Provider and Handler are empty abstract bases that add no members of their own to
     * ElementBase.
     */
    public static abstract class Provider extends ElementBase {

    }

    public static abstract class Handler extends ElementBase {

    }
}
