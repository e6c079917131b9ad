/*
 * Models a data bar with a length range, a show-value flag, two conditional value entries and a
 * colour, all read from and written to XML. Attributes set the length range and the flag. Each
 * cfvo child is appended to a list whose first and second entries serve as minimum and maximum,
 * and a color child replaces the colour. A new instance gets two blank entries and a colour from
 * initLinks, which write needs because it reads list positions 0 and 1 and the colour without
 * checks. Attributes equal to their defaults are left out of the output.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.document.spreadsheet.base.lang.ElementBase;
import com.belvovio.comparison.internal.core.document.spreadsheet.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.document.spreadsheet.base.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.document.spreadsheet.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.document.spreadsheet.base.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.document.spreadsheet.base.util.BitOps;
import com.belvovio.comparison.internal.core.document.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.document.spreadsheet.collections.generic.ItemList;

/**
 Specifies the data bar properties for a data bar conditional formatting rule.
 */
public class DataBar extends FormElementBase {
    /**
     Shortest Data Bar Length.
     */
    private long minLength;
    /**
     Longest Data Bar Length.
     */
    private long maxLength;
    /**
     Show value 
     */
    private boolean showValue;
    /**
     * Position 0 is the minimum entry and position 1 the maximum; getMinCfvo and getMaxCfvo depend
     * on that order.
     */
    private ItemList<ConditionalValueObject> cfvos;
    private Color2 color;

    @Override
    protected void readContent(XmlReader reader) {
        String startName = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // after a skip the reader already stands on the next node; 1 is an element start, 15 an element end
        boolean loopFlag = false;
        while ((loopFlag && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), startName))) {
            loopFlag = false;
            if (reader.getNodeType() == 1) {
                switch (knownAttributes.indexOf(reader.getLocalName())) {
                    case 0:
                        ConditionalValueObject cfvo = new ConditionalValueObject(reader);
                        cfvos.addItem(cfvo);
                        break;
                    case 1:
                        this.color = new Color2(reader);
                        break;
                    default:
                        reader.skip();
                        loopFlag = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations appear as attributes with the xmlns prefix and are not data,
            // so they are passed over.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (knownAttributes.indexOf(getAttributeName(reader))) {
                case 2:
                    this.minLength = BitOps.convert(ValueConverter.toUnsignedInt(reader.getValue()), 11);
                    break;
                case 3:
                    this.maxLength = BitOps.convert(ValueConverter.toUnsignedInt(reader.getValue()), 11);
                    break;
                case 4:
                    this.showValue = ValueConverter.toBoolean(reader.getValue());
                    break;
            }
        }

        // Moves the reader off the last attribute and back to the element, so the empty-element
        // check and the child reads in readContent act on the element itself.
        reader.moveToElement();
    }

    /**
     * One index serves both lookups: positions 0 and 1 name child elements used by readContent,
     * and positions 2 to 4 name attributes used by parseAttributes, so inserting a name shifts the
     * case numbers in both switches.
     */
    private static final NameIndex knownAttributes = new NameIndex("cfvo", "color", "minLength",
            "maxLength", "showValue");

    public DataBar(XmlReader reader) {
        readElement(reader);
    }

    public DataBar() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // These defaults match the values write compares against, so a freshly reset bar writes no
        // minLength, maxLength or showValue attributes.
        this.minLength = 10;
        this.maxLength = 90;
        this.showValue = true;
        this.cfvos = new ItemList<ConditionalValueObject>();
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
        cfvos.addItem(new ConditionalValueObject());
        cfvos.addItem(new ConditionalValueObject());
        this.color = new Color2();
    }

    @Override
    public void write(String ns, XmlWriter writer, String outerTag) {
        writer.writeStartElement(ns, outerTag, null);

        // Example: minLength 10 leaves the attribute out, while minLength 25 writes
        // minLength="25".
        if (BitOps.convert(this.minLength, 10) !=
                BitOps.convert(10L, 10)) {
            writer.writeAttributeString("minLength", ValueConverter.formatLong(this.minLength));
        }

        if (BitOps.convert(this.maxLength, 10) !=
                BitOps.convert(90L, 10)) {
            writer.writeAttributeString("maxLength", ValueConverter.formatLong(this.maxLength));
        }

        // showValue defaults to true, so it is written only when false, and then always as "0".
        if (!this.showValue) {
            writer.writeAttributeString("showValue", this.showValue ? "1" : "0");
        }

        // Only the first two list entries are written, min then max, followed by the colour; any
        // further entries read from XML are not written.
        ConditionalValueObject item = this.getMinCfvo();
        item.write("ssml", writer, "cfvo");
        item = this.getMaxCfvo();
        item.write("ssml", writer, "cfvo");
        this.color.write("ssml", writer, "color");
        writer.writeEndElement();
    }

    public ConditionalValueObject getMinCfvo() {
        return cfvos.get_Item(0);
    }

    public ConditionalValueObject getMaxCfvo() {
        return cfvos.get_Item(1);
    }

    public static abstract class DataBarListener extends ElementBase {
    }

    public static abstract class DataBarMarker extends ElementBase {
    }
}
