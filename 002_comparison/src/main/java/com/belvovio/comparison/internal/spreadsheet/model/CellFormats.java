/*
 * Reads a list of xf child elements from XML into CellFormat objects, keeps an optional count
 * attribute, and writes both back out. Building from a reader hands off to readElement. In parse,
 * the attributes are read first, then the children are walked: each xf becomes a CellFormat and
 * every other child is skipped. The no-argument constructor calls init instead of reading, and
 * more formats are appended through the factory. write emits count only when it was set, followed
 * by every stored format in list order.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.formats.ooxml.collections.generic.ItemList;
import com.belvovio.comparison.internal.office.formats.ooxml.base.util.BitOps;
import com.belvovio.comparison.internal.office.formats.ooxml.base.util.NameIndex;
import com.belvovio.comparison.internal.office.formats.ooxml.base.xml.ElementBase;
import com.belvovio.comparison.internal.office.formats.ooxml.base.xml.StringUtil;
import com.belvovio.comparison.internal.office.formats.ooxml.base.xml.io.ValueConverter;
import com.belvovio.comparison.internal.office.formats.ooxml.base.xml.io.XmlReader;
import com.belvovio.comparison.internal.office.formats.ooxml.base.xml.io.XmlWriter;

public class CellFormats extends FormElementBase {

    private long count;
    private ItemList<CellFormat> cellFormats;

    private CellFormat.Factory factory;
    private CellFormat.Handler visitor;

    /**
     * One index serves two kinds of names. Position 0, "xf", is matched in parse against child
     * element names, and position 1, "count", is matched in readAttributes against attribute
     * names.
     */
    private static final NameIndex attributeIndex = new NameIndex("xf", "count");

    @Override
    protected void parse(XmlReader reader) {

        boolean done = false;
        String elementName = reader.getLocalName();

        readAttributes(reader);

        // An empty element has no children, so parse returns right after the attributes and the
        // list is left as it was.
        if (reader.isEmptyElement()) {
            return;
        }

        // After a skip the reader already stands on the next node; node type 15 is an end element, 1 an element.
        while (done && !reader.isEof() || reader.read()) {
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), elementName))
                return;

            done = false;

            if (reader.getNodeType() == 1) {
                switch (attributeIndex.indexOf(reader.getLocalName())) {
                    case 0: {
                        CellFormat cellFormat = new CellFormat(reader);
                        cellFormats.addItem(cellFormat);
                        break;
                    }
                    default: {
                        reader.skip();
                        done = true;
                        break;
                    }
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if (!"xmlns".equals(reader.getPrefix())) {
                switch (attributeIndex.indexOf(getAttributeName(reader))) {
                    case 1:
                        // count is held in a long so that the whole unsigned 32-bit range, up to
                        // 4294967295, fits.
                        count = BitOps.toLong(ValueConverter.parseUInt(reader.getValue()), 11);
                        break;
                }
            }
        }
        reader.moveToElement();
    }

    public CellFormats(XmlReader reader) {
        readElement(reader);
    }

    public CellFormats() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // 4294967295 marks an unset count
        count = 4294967295L;
        cellFormats = new ItemList<CellFormat>();
    }

    @Override
    protected void initChildren() {
        // The factory appends a new, empty CellFormat to this list and hands it back, so callers
        // build formats in the order in which they will be written.
        this.factory = new CellFormat.Factory() {
            @Override
            public CellFormat create() {
                return addFormat();
            }
        };
        visitor = new CellFormat.Handler() {
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String schemaPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(schemaPrefix, elementName, null);
        // Both sides pass through the same BitOps conversion before the comparison, so the
        // attribute is left out only when count equals the unset marker.
        if (BitOps.toLong(count, 10) != BitOps.toLong(4294967295L, 10))
            writer.writeAttributeString("count", ValueConverter.formatUInt(count));
        // Each child is written as "xf" under the "ssml" prefix, whatever schemaPrefix this
        // element itself was given.
        for (CellFormat cellFormat : cellFormats)
            cellFormat.write("ssml", writer, "xf");

        writer.writeEndElement();
    }

    public CellFormat.Factory getFactory() {
        return factory;
    }

    private CellFormat addFormat() {
        CellFormat format = new CellFormat();
        cellFormats.addItem(format);
        return format;
    }

    /**
     * No range check is made, and any long is stored; storing 4294967295 makes write leave the
     * attribute out again.
     */
    public void setCount(long value) {
        count = value;
    }

    public CellFormat[] getFormats() {
        return cellFormats.toArray(new CellFormat[0]);
    }

    public static abstract class Visitor extends ElementBase {
    }


    public static abstract class Factory extends ElementBase {

        public abstract CellFormats create();
    }

}
