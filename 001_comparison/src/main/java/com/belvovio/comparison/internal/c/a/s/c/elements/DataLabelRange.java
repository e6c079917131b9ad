/*
 * Holds a formula string, an optional cache of point data and an optional extension list for a
 * data label range. All three are parsed from child elements and written back in f,
 * dlblRangeCache, extLst order. The formula and the cache are written under the c15 prefix, while
 * the extension list uses the c prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;

public final class DataLabelRange extends OdfElementBase {
    private String formula;
    private PointDataCache dlblRangeCache;
    private ExtensionListElement extList;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("f", "dlblRangeCache", "extLst");

    public DataLabelRange(final XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    // collect the text content up to the closing node (type 15)
                    DataLabelRange.this.formula = reader.readString();
                    // If the reader reaches end of input after the first read, the text read so
                    // far is kept as the formula.
                    if (reader.isEof()) {
                        return true;
                    }
                    // Each loop step advances the reader and appends the next run of text, so text
                    // split across several nodes is joined into one string in reading order.
                    while (reader.getNodeType() != 15) {
                        reader.read();
                        DataLabelRange.this.formula = StringUtil.concat(DataLabelRange.this.formula, reader.readString());
                    }
                    return true;
                case 1:
                    dlblRangeCache = new PointDataCache(reader);
                    return true;
                case 2:
                    extList = new ExtensionListElement(reader);
                    return true;
                default:
                    return false;
                }
            }
        });
    }

    public DataLabelRange() {}

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Unlike the cache and the extension list, the formula goes to writeText with no null
        // check here.
        writeText("c15", writer, "f", formula, false);
        if (dlblRangeCache != null) {
            dlblRangeCache.writeElement("c15", writer, "dlblRangeCache");
        }
        if (extList != null) {
            extList.writeElement("c", writer, "extLst");
        }
        writer.writeEndElement();
    }

    public final String getFormula() {
        return formula;
    }

    public final PointDataCache getDlblRangeCache() {
        return dlblRangeCache;
    }
}
