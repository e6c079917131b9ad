/*
 * Reads a document-metadata element into an ordered list of id/value pairs and writes those pairs
 * back out. The reading constructor walks the child nodes itself. Each child whose local name is
 * in nameIndex becomes one ShowSetting: most take the text of the next node, some have their text
 * parsed into dates, counts or durations, and some are read by their own element class. Any other
 * child is kept whole as a ChartRecord. writeElement emits the known entries in list order, each
 * under its "meta" or "dc" prefix, and then every kept unknown element, so on output unknown
 * children always follow the known ones.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.kb.FontStyleFlags;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.Duration2;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;

import java.util.Iterator;

/**
 Document metadata.
 Contains document properties.
 */
public class DocumentProperties2 extends OdfElementBase {
    /**
     * Known properties in the order they were read or added. addItem appends, so a repeated child
     * gives two entries, and both are written.
     */
    private ItemList<ShowSetting> properties;
    /**
     * Children whose names are not in nameIndex, kept so they can be written back after the known
     * properties.
     */
    private ItemList<ChartRecord> otherElements;
    
    /**
     * initFields runs before the empty-element check, so an empty element still leaves both lists
     * non-null and empty.
     */
    public DocumentProperties2(XmlReader reader) {
        initFields();
        if (reader.isEmptyElement()) return;
        // The name is kept so the loop stops only at a type-15 node with this element's own name.
        // The closing tags of children have other names and fall through, because the switch below
        // acts only on type 1.
        String elementName = reader.getLocalName();
        // Set only by the default branch and cleared again at the start of each pass. The loop
        // also ends when read() returns false at the end of input.
        boolean childConsumed = false;
        // After a generic child element the reader already stands on the next node, so it is not read again.
        while ((childConsumed && !reader.isEof()) || reader.read()) {
            if ((reader.getNodeType() == 15) && StringUtil.equals(reader.getLocalName(), elementName)) {
                break;
            }

            childConsumed = false;
            int nodeType = reader.getNodeType();
            // Only type-1 nodes are dispatched. Any other node is passed over by the next read().
            switch (nodeType) {
                case 1:
                {
                    switch (DocumentProperties2.nameIndex.indexOf(reader.getLocalName())) {
                        case 0: {
                            // read() moves onto the node after the child's start tag, and that
                            // node's value becomes the property text. The reader stays there, and
                            // the outer loop's next read() moves past it.
                            reader.read();
                            String text = reader.getValue();
                            properties.addItem(new ShowSetting("generator", text));
                            break;
                        }
                        case 1: {
                            reader.read();
                            String text = reader.getValue();
                            properties.addItem(new ShowSetting("title", text));
                            break;
                        }
                        case 2: {
                            reader.read();
                            String text = reader.getValue();
                            properties.addItem(new ShowSetting("description", text));
                            break;
                        }
                        case 3: {
                            reader.read();
                            String text = reader.getValue();
                            properties.addItem(new ShowSetting("subject", text));
                            break;
                        }
                        case 4: {
                            reader.read();
                            String text = reader.getValue();
                            properties.addItem(new ShowSetting("keyword", text));
                            break;
                        }
                        case 5: {
                            reader.read();
                            String text = reader.getValue();
                            properties.addItem(new ShowSetting("initial-creator", text));
                            break;
                        }
                        case 6: {
                            reader.read();
                            String text = reader.getValue();
                            properties.addItem(new ShowSetting("creator", text));
                            break;
                        }
                        case 7: {
                            reader.read();
                            String text = reader.getValue();
                            properties.addItem(new ShowSetting("printed-by", text));
                            break;
                        }
                        case 8: {
                            reader.read();
                            // Unlike "date", which stays plain text, creation-date and print-date
                            // are stored as parsed DateFormats. writeElement casts them back to
                            // that type.
                            DateFormats date = DateFormats.parse(reader.getValue(), FontStyleFlags.getFormatProvider(), 16).copy();
                            properties.addItem(new ShowSetting("creation-date", date.copy()));
                            break;
                        }
                        case 9: {
                            reader.read();
                            String text = reader.getValue();
                            properties.addItem(new ShowSetting("date", text));
                            break;
                        }
                        case 10: {
                            reader.read();
                            DateFormats date = DateFormats.parse(reader.getValue(), FontStyleFlags.getFormatProvider(), 16).copy();
                            properties.addItem(new ShowSetting("print-date", date.copy()));
                            break;
                        }
                        case 11: {

                            // template, auto-reload, hyperlink-behaviour, document-statistic and
                            // user-defined are handed to their own classes with the reader still
                            // on the child's start tag, so there is no read() first.
                            properties.addItem(new ShowSetting("template", new Hyperlink5(reader)));
                            break;
                        }
                        case 12: {

                            properties.addItem(new ShowSetting("auto-reload", new HyperlinkProperties3(reader)));
                            break;
                        }
                        case 13: {

                            properties.addItem(new ShowSetting("hyperlink-behaviour", new PropertyWriter(reader)));
                            break;
                        }
                        case 14: {
                            reader.read();
                            String text = reader.getValue();

                            properties.addItem(new ShowSetting("language", text));
                            break;
                        }
                        case 15: {
                            reader.read();
                            // The count is stored as a long and written back through
                            // XmlConvert.formatLong, so writeElement's cast to Long must match.
                            long cycles = DocumentProperties2.parseUnsignedLong(reader.getValue());
                            properties.addItem(new ShowSetting("editing-cycles", cycles));
                            break;
                        }
                        case 16: {
                            reader.read();
                            // The duration is parsed here and written back with formatDuration, so
                            // input and output go through a matching pair of helpers.
                            Duration2 duration = DocumentProperties2.parseDuration(reader.getValue()).copy();

                            properties.addItem(new ShowSetting("editing-duration", duration.copy()));
                            break;
                        }
                        case 17: {

                            properties.addItem(new ShowSetting("document-statistic", new DocumentStatistics(reader)));
                            break;
                        }
                        case 18: {

                            properties.addItem(new ShowSetting("user-defined", new ConversionOptions2(reader)));
                            break;
                        }
                        default: {
                            // ChartRecord reads the whole unknown element, subtree included, and
                            // leaves the reader on the following node. That is why childConsumed
                            // is set.
                            ChartRecord element = new ChartRecord(reader);
                            otherElements.addItem(element);
                            childConsumed = true;
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     Initializes a new instance of the <see cref="DocumentProperties2"/> class.
    
     */
    public DocumentProperties2() {
        // Starts with empty lists. Entries come from addProperty or from the list returned by
        // getProperties.
        initFields();
    }
    
    private void initFields() {
        this.properties = new ItemList<ShowSetting>();
        this.otherElements = new ItemList<ChartRecord>();
    }
    
    /**
     Writes to writer.
    
     @param prefix The prefix.
     @param writer The writer.
     @param name The name.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Each cast below must match the type stored under that id. A ShowSetting added through
        // addProperty with, say, id "title" and a non-String value throws ClassCastException here.
        Iterator<ShowSetting> tempVar = properties.getEnumerator();
        try {
            while (tempVar.hasNext()) {
                ShowSetting itm = tempVar.next();
                switch (DocumentProperties2.nameIndex.indexOf(itm.getId())) {
                    case 0:
                        // title, description, subject, creator, date and language go under "dc"
                        // and the rest under "meta". Reading matches local names only, so the
                        // prefix an entry had on input is not kept.
                        writeText("meta", writer, "generator", (String)itm.getValue(), false);
                        break;
                    case 1:
                        writeText("dc", writer, "title", (String)itm.getValue(), false);
                        break;
                    case 2:
                        writeText("dc", writer, "description", (String)itm.getValue(), false);
                        break;
                    case 3:
                        writeText("dc", writer, "subject", (String)itm.getValue(), false);
                        break;
                    case 4:
                        writeText("meta", writer, "keyword", (String)itm.getValue(), false);
                        break;
                    case 5:
                        writeText("meta", writer, "initial-creator", (String)itm.getValue(), false);
                        break;
                    case 6:
                        writeText("dc", writer, "creator", (String)itm.getValue(), false);
                        break;
                    case 7:
                        writeText("meta", writer, "printed-by", (String)itm.getValue(), false);
                        break;
                    case 8:
                        // Dates are formatted with a fixed pattern, so the written text can differ
                        // from the text that was read.
                        writeText("meta", writer, "creation-date", XmlConvert.formatDateTime(TypeChecks.cast(itm.getValue(), DateFormats.class).copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"), false);
                        break;
                    case 9:
                        writeText("dc", writer, "date", (String)itm.getValue(), false);
                        break;
                    case 10:
                        writeText("meta", writer, "print-date", XmlConvert.formatDateTime(TypeChecks.cast(itm.getValue(), DateFormats.class).copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"), false);
                        break;
                    case 11:
                        ((Hyperlink5)itm.getValue()).writeElement("meta", writer, itm.getId());
                        break;
                    case 12:
                        ((HyperlinkProperties3)itm.getValue()).writeElement("meta", writer, itm.getId());
                        break;
                    case 13:
                        ((PropertyWriter)itm.getValue()).writeElement("meta", writer, itm.getId());
                        break;
                    case 14:
                        writeText("dc", writer, "language", (String)itm.getValue(), false);
                        break;
                    case 15:
                        writeText("meta", writer, "editing-cycles", XmlConvert.formatLong(TypeChecks.<Long>cast(itm.getValue(), Long.TYPE)), false);
                        break;
                    case 16:
                        writeText("meta", writer, "editing-duration", formatDuration(TypeChecks.cast(itm.getValue(), Duration2.class).copy()), false);
                        break;
                    case 17:
                        ((DocumentStatistics)itm.getValue()).writeElement("meta", writer, itm.getId());
                        break;
                    case 18:
                        ((ConversionOptions2)itm.getValue()).writeElement("meta", writer, itm.getId());
                        break;
                }
            }
        } finally {
            // The finally block disposes the iterator when it implements Disposable, even if a
            // cast above throws.
            if (TypeChecks.isInstance(tempVar, Disposable.class)) {
                ((Disposable)tempVar).dispose();
            }
        }
        Iterator<ChartRecord> tempVar2 = otherElements.getEnumerator();
        try {
            while (tempVar2.hasNext()) {
                ChartRecord element = tempVar2.next();
                // Unknown elements are written after every known property and get an empty prefix
                // and name, wherever they appeared on input.
                element.writeElement("", writer, "");
            }
        } finally {
            if (TypeChecks.isInstance(tempVar2, Disposable.class)) {
                ((Disposable)tempVar2).dispose();
            }
        }
        writer.writeEndElement();
    }
    
    /**
     Adds the property.
    
     @param property The property.
     */
    public final void addProperty(ShowSetting property) {
        // Appends without checking the id or looking for duplicates. On output, an id that matches
        // no name in nameIndex falls into no case and is not written.
        properties.addItem(property);
    }
    
    /**
     * A name's position here is its case number in both the constructor and writeElement.
     * Inserting or reordering names shifts every later case in both switches.
     */
    private static final NameIndex nameIndex = new NameIndex("generator", "title", "description", "subject", "keyword", "initial-creator", "creator", "printed-by", "creation-date", "date", "print-date", "template", "auto-reload", "hyperlink-behaviour", "language", "editing-cycles", "editing-duration", "document-statistic", "user-defined");
    
    /**
     Gets the properties.
    
     @return The properties.
     */
    public final ItemList<ShowSetting> getProperties() {
        // Returns the field itself, so items added through it are written by writeElement.
        return properties;
    }
    
}
