/*
 * Holds a data bar with a minimum and maximum length, a showValue flag, a list of cfvo children
 * and one color child. The reader constructor reads attributes first and then child elements.
 * writeXml writes the attributes only when they differ from the defaults 10, 90 and true, then
 * always writes the first two cfvo entries and the color.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.system.common.xml.XmlValueConverter;
import com.belvovio.comparison.internal.c.a.s.system.common.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class DataBar extends OdfElementBase {
    private long minLength;
    private long maxLength;
    private ItemList<ConditionalFormatValue> cfvoItems;
    private boolean showValue;
    private ColorChoice colorElement;
    /**
     * Indexes 0 to 2 of this one table are read as attributes, and indexes 3 and 4 as child
     * elements.
     */
    private static final NameIndex attributeNames = new NameIndex("minLength", "maxLength", "showValue", "cfvo",
        "color");

    public DataBar(XmlReader r) {
        // Defaults and the empty list are set before parsing, so absent attributes keep their
        // defaults and cfvo children have a list to join.
        initDefaults();
        parseAttributes(r, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String attr) {
                switch (attributeNames.indexOfName(name)) {
                default:
                    return false;
                case 0:
                    minLength = parseUnsignedLong(attr);
                    break;
                case 1:
                    maxLength = parseUnsignedLong(attr);
                    break;
                case 2:
                    showValue = XmlValueConverter.parseBoolean(attr);
                    break;
                }
                return true;
            }
        });

        parseChildren(r, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                switch (attributeNames.indexOfName(r.getLocalName())) {
                default:
                    return false;
                case 3:
                    ConditionalFormatValue item = new ConditionalFormatValue(r);
                    cfvoItems.addItem(item);
                    break;
                case 4:
                    colorElement = new ColorChoice(r);
                    break;
                }
                return true;
            }
        });
    }

    /**
     * Supplies the two cfvo entries and the color that writeXml reads, so a new bar can be written
     * without further setup.
     */
    public DataBar() {
        initDefaults();
        cfvoItems.addItem(new ConditionalFormatValue());
        cfvoItems.addItem(new ConditionalFormatValue());
        colorElement = new ColorChoice();
    }

    private void initDefaults() {
        minLength = 10L;
        maxLength = 90L;
        showValue = true;
        cfvoItems = new ItemList<>();
    }

    @Override
    public void writeXml(String prefix, XmlWriter w, String localName) {
        w.writeStartElement(prefix, localName, null);
        // lengths are compared as unsigned 32-bit values
        if ((this.minLength & 4294967295L) != 10L) {
            w.writeAttributeString("minLength", XmlValueConverter.formatUnsignedInt(this.minLength));
        }
        if ((this.maxLength & 4294967295L) != 90L) {
            w.writeAttributeString("maxLength", XmlValueConverter.formatUnsignedInt(this.maxLength));
        }
        if (!this.showValue) {
            // Reached only when showValue is false, so the written value is always "0".
            w.writeAttributeString("showValue", this.showValue ? "1" : "0");
        }
        // Only the first two cfvo entries are written; any further parsed entries stay in the list
        // but are not output.
        this.firstCfvo().writeXml("ssml", w, "cfvo");
        this.secondCfvo().writeXml("ssml", w, "cfvo");
        this.colorElement.writeXml("ssml", w, "color");
        w.writeEndElement();
    }

    public final ConditionalFormatValue firstCfvo() {
        return cfvoItems.get_Item(0);
    }

    public final ConditionalFormatValue secondCfvo() {
        return cfvoItems.get_Item(1);
    }
}
