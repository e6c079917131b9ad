/*
 * Models header and footer settings made of three boolean attributes (alignWithMargins,
 * differentOddEven, differentFirst) and six optional text children for odd, even and first-page
 * headers and footers. The reading constructor sets defaults, overrides them from the attributes,
 * then gathers each text child's content into a string field. writeElement writes an attribute
 * only when it differs from its default, and a text child only when its field is non-null.
 * Children always come out in a fixed order with the "cx" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.c.a.s.d.a.a.BooleanUtil;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class SpreadsheetLoadOptions extends OdfElementBase {
    public SpreadsheetLoadOptions(final XmlReader reader) {
        initialize();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Attributes use indices 0 to 2 of childTags; the text children below use 3 to 8
                // of the same table.
                switch (childTags.indexOf(name)) {
                    case 0: { // alignWithMargins
                        alignWithMargins = BooleanUtil.parseBoolean(value);
                        return true;
                    }
                    case 1: { // differentOddEven
                        differentOddEven = BooleanUtil.parseBoolean(value);
                        return true;
                    }
                    case 2: { // differentFirst
                        differentFirst = BooleanUtil.parseBoolean(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader elementReader) {
                switch (childTags.indexOf(reader.getLocalName())) {
                    case 3: {                 // "oddHeader"
                        // The first text read is kept, and for an empty element that is the whole
                        // value. Otherwise the reader advances and appends each further text piece
                        // until its event type is 15, so text split over several reader events is
                        // joined into one string.
                        oddHeader = reader.readText();
                        if (reader.isEmptyElement())
                            return true;
                        while (reader.getEventType() != 15) {
                            reader.next();
                            oddHeader = StringUtil.concat(oddHeader, reader.readText());
                        }
                        return true;
                    }
                    case 4: {                 // "oddFooter"
                        // Same collection loop as oddHeader, filling the odd-page footer.
                        oddFooter = reader.readText();
                        if (reader.isEmptyElement())
                            return true;
                        while (reader.getEventType() != 15) {
                            reader.next();
                            oddFooter = StringUtil.concat(oddFooter, reader.readText());
                        }
                        return true;
                    }
                    case 5: {                 // "evenHeader"
                        // Same loop for the even-page header; a repeated evenHeader child replaces
                        // the earlier value rather than appending to it.
                        evenHeader = reader.readText();
                        if (reader.isEmptyElement())
                            return true;
                        while (reader.getEventType() != 15) {
                            reader.next();
                            evenHeader = StringUtil.concat(evenHeader, reader.readText());
                        }
                        return true;
                    }
                    case 6: {                 // "evenFooter"
                        // Same loop for the even-page footer.
                        evenFooter = reader.readText();
                        if (reader.isEmptyElement())
                            return true;
                        while (reader.getEventType() != 15) {
                            reader.next();
                            evenFooter = StringUtil.concat(evenFooter, reader.readText());
                        }
                        return true;
                    }
                    case 7: {                 // "firstHeader"
                        // Same loop for the first-page header.
                        firstHeader = reader.readText();
                        if (reader.isEmptyElement())
                            return true;
                        while (reader.getEventType() != 15) {
                            reader.next();
                            firstHeader = StringUtil.concat(firstHeader, reader.readText());
                        }
                        return true;
                    }
                    case 8: {                 // "firstFooter"
                        // Same loop for the first-page footer.
                        firstFooter = reader.readText();
                        if (reader.isEmptyElement())
                            return true;
                        while (reader.getEventType() != 15) {
                            reader.next();
                            firstFooter = StringUtil.concat(firstFooter, reader.readText());
                        }
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public SpreadsheetLoadOptions() {
        initialize();
    }

    private void initialize() {
        // The defaults are alignWithMargins on and the other two off. writeElement compares
        // against these values, so changing a default here also changes which attributes get
        // written.
        alignWithMargins = true;
        differentOddEven = false;
        differentFirst = false;
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String id) {
        writer.writeStartElement(prefix, id, null);
        // alignWithMargins is written only when false, so the value written here is always "0" and
        // a true value is left implied.
        if (!alignWithMargins)
            writer.writeAttribute("alignWithMargins", alignWithMargins  ? "1" : "0");
        // These two are written only when true, so each of them writes "1".
        if (differentOddEven)
            writer.writeAttribute("differentOddEven", differentOddEven  ? "1" : "0");
        if (differentFirst)
            writer.writeAttribute("differentFirst", differentFirst  ? "1" : "0");
        // Header and footer children are written in this fixed order, whatever order they were
        // read in.
        if (oddHeader != null)
            OdfElementBase.writeText("cx", writer, "oddHeader", oddHeader, false);
        if (oddFooter != null)
            OdfElementBase.writeText("cx", writer, "oddFooter", oddFooter, false);
        if (evenHeader != null)
            OdfElementBase.writeText("cx", writer, "evenHeader", evenHeader, false);
        if (evenFooter != null)
            OdfElementBase.writeText("cx", writer, "evenFooter", evenFooter, false);
        if (firstHeader != null)
            OdfElementBase.writeText("cx", writer, "firstHeader", firstHeader, false);
        if (firstFooter != null)
            OdfElementBase.writeText("cx", writer, "firstFooter", firstFooter, false);
        writer.writeEndElement();
    }

    private boolean alignWithMargins;
    private boolean differentOddEven;
    private boolean differentFirst;
    /**
     * Null means the child was absent or never set; an empty element read from XML yields whatever
     * readText returned instead.
     */
    private String oddHeader;
    private String oddFooter;
    private String evenHeader;
    private String evenFooter;
    private String firstHeader;
    private String firstFooter;
    private static final NameIndex childTags = new NameIndex(
        "alignWithMargins",
        "differentOddEven",
        "differentFirst",
        "oddHeader",
        "oddFooter",
        "evenHeader",
        "evenFooter",
        "firstHeader",
        "firstFooter"
    );
}
