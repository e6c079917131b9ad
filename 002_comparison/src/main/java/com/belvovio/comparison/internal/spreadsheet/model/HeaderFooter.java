/*
 * Models header and footer settings: four boolean flags read from attributes and six optional text
 * parts read from child elements. The text parts cover the odd, even and first page, each with a
 * header and a footer. One NameIndex serves both lookups: readContent matches its first six names
 * against child elements, and parseAttributes matches its last four against attributes. Text parts
 * are kept as plain strings. write emits each flag only when it differs from the default set in
 * resetDefaults, then writes each text part that is not null.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.office.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.system.ElementBase;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.system.StringUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.system.xml.XmlWriter;

public class HeaderFooter extends FormElementBase {
    private boolean differentOddEven;
    private boolean differentFirst;
    private boolean scaleWithDoc;
    private boolean alignWithMargins;
    private String oddHeader;
    private String oddFooter;
    private String evenHeader;
    private String evenFooter;
    private String firstHeader;
    private String firstFooter;

    public abstract static class Listener extends ElementBase {
        public abstract void visit(HeaderFooter form);
    }

    public abstract static class Factory extends ElementBase {
    }


    @Override
    protected void readContent(XmlReader reader) {
        String ename = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement())
            return;

        // node type 1 is an element start, 15 an element end
        boolean skip = false;
        while ((skip && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), ename))) {
            skip = false;

            switch (reader.getNodeType()) {

                case 1:
                    // Indexes 0 to 5 are the text children. A child whose name matches one of the
                    // attribute names (indexes 6 to 9), or no name at all, falls to default and is
                    // skipped.
                    switch (HeaderFooter.headerFooterNames.indexOf(reader.getLocalName())) {
                        default:
                            reader.skip();
                            skip = true;
                            break;

                        case 0:
                            // readString returns the element's text. When the element is not
                            // empty, the loop keeps reading and appending text until it reaches an
                            // end tag, so text split over several nodes ends up in one string. The
                            // other five text cases below follow the same steps.
                            this.oddHeader = reader.readString();
                            if (!reader.isEmptyElement()) {

                                // The check looks only at the node type and not at the name, so
                                // the first end tag of any kind ends the text.
                                while (reader.getNodeType() != 15) {
                                    reader.read();
                                    this.oddHeader = StringUtil.concat(this.oddHeader, reader.readString());
                                }
                            }
                            break;

                        case 1:
                            this.oddFooter = reader.readString();
                            if (!reader.isEmptyElement()) {

                                while (reader.getNodeType() != 15) {
                                    reader.read();
                                    this.oddFooter = StringUtil.concat(this.oddFooter, reader.readString());
                                }
                            }
                            break;

                        case 2:
                            this.evenHeader = reader.readString();
                            if (!reader.isEmptyElement()) {

                                while (reader.getNodeType() != 15) {
                                    reader.read();
                                    this.evenHeader = StringUtil.concat(this.evenHeader, reader.readString());
                                }
                            }
                            break;

                        case 3:
                            this.evenFooter = reader.readString();
                            if (!reader.isEmptyElement()) {

                                while (reader.getNodeType() != 15) {
                                    reader.read();
                                    this.evenFooter = StringUtil.concat(this.evenFooter, reader.readString());
                                }
                            }
                            break;

                        case 4:
                            this.firstHeader = reader.readString();
                            if (!reader.isEmptyElement()) {

                                while (reader.getNodeType() != 15) {
                                    reader.read();
                                    this.firstHeader = StringUtil.concat(this.firstHeader, reader.readString());
                                }
                            }
                            break;

                        case 5:
                            this.firstFooter = reader.readString();
                            if (!reader.isEmptyElement()) {

                                while (reader.getNodeType() != 15) {
                                    reader.read();
                                    this.firstFooter = StringUtil.concat(this.firstFooter, reader.readString());
                                }
                            }
                            break;
                    }
                    break;
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            // Only indexes 6 to 9 have cases here, so an attribute that shares a name with a text
            // child, such as oddHeader, is ignored.
            switch (HeaderFooter.headerFooterNames.indexOf(this.getAttributeName(reader))) {

                case 6:
                    // ValueConverter.toBoolean turns the attribute text into the flag, and the
                    // other three flags use the same conversion.
                    this.differentOddEven = ValueConverter.toBoolean(reader.getValue());
                    break;

                case 7:
                    this.differentFirst = ValueConverter.toBoolean(reader.getValue());
                    break;

                case 8:
                    this.scaleWithDoc = ValueConverter.toBoolean(reader.getValue());
                    break;

                case 9:
                    this.alignWithMargins = ValueConverter.toBoolean(reader.getValue());
                    break;
            }
        }
        reader.moveToElement();
    }


    public HeaderFooter(XmlReader reader) {
        readElement(reader);
    }

    public HeaderFooter() {
        init();
    }


    @Override
    protected void resetDefaults() {
        // These defaults must agree with the checks in write: differentOddEven and differentFirst
        // are false, scaleWithDoc and alignWithMargins are true. If one is changed here but not
        // there, write will emit the attribute for a default value or omit it for a non-default
        // one.
        this.differentOddEven = false;
        this.differentFirst = false;
        this.scaleWithDoc = true;
        this.alignWithMargins = true;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }


    @Override
    public void write(String nsPrefix, XmlWriter writer, String name) {
        writer.writeStartElement(nsPrefix, name, null);
        // Each flag is written as "1" or "0" only when it differs from its default. For example,
        // scaleWithDoc set to false writes scaleWithDoc="0", while differentOddEven set to false
        // writes nothing.
        if (this.differentOddEven != false) {
            writer.writeAttributeString("differentOddEven", (this.differentOddEven ? "1" : "0"));
        }

        if (this.differentFirst != false) {
            writer.writeAttributeString("differentFirst", (this.differentFirst ? "1" : "0"));
        }

        if (this.scaleWithDoc != true) {
            writer.writeAttributeString("scaleWithDoc", (this.scaleWithDoc ? "1" : "0"));
        }

        if (this.alignWithMargins != true) {
            writer.writeAttributeString("alignWithMargins", (this.alignWithMargins ? "1" : "0"));
        }

        if (this.oddHeader != null) {
            // writeTextNode writes each part as an ssml child element under its own name. A part
            // that was never set stays null and is left out.
            this.writeTextNode("ssml", writer, "oddHeader", this.oddHeader, true);
        }

        if (this.oddFooter != null) {
            this.writeTextNode("ssml", writer, "oddFooter", this.oddFooter, true);
        }

        if (this.evenHeader != null) {
            this.writeTextNode("ssml", writer, "evenHeader", this.evenHeader, true);
        }

        if (this.evenFooter != null) {
            this.writeTextNode("ssml", writer, "evenFooter", this.evenFooter, true);
        }

        if (this.firstHeader != null) {
            this.writeTextNode("ssml", writer, "firstHeader", this.firstHeader, true);
        }

        if (this.firstFooter != null) {
            this.writeTextNode("ssml", writer, "firstFooter", this.firstFooter, true);
        }

        writer.writeEndElement();
    }


    /**
     * Positions 0 to 5 are child element names and positions 6 to 9 are attribute names. The case
     * numbers in both switches depend on this order.
     */
    private static final NameIndex headerFooterNames = new NameIndex("oddHeader", "oddFooter", "evenHeader", "evenFooter", "firstHeader", "firstFooter", "differentOddEven", "differentFirst", "scaleWithDoc", "alignWithMargins");

}
