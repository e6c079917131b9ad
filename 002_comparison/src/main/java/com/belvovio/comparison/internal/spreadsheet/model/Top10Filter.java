/*
 * Holds two flags, top and percent, and two numbers, val and filterVal, all read from attributes;
 * any child elements are skipped. write emits top and percent only when they differ from their
 * defaults and always emits val. It emits filterVal only when it is not NaN.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.document.spreadsheet.common.util.NameIndex;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.StringUtil;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.DoubleUtil;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.xml.XmlWriter;

public class Top10Filter extends FormElementBase{
    private boolean top;
    private boolean percent;
    /**
     * Both doubles start as NaN. write tests filterVal for NaN to decide whether to emit it.
     */
    private double val;
    private double filterVal;

    private static final NameIndex attributeNames = new NameIndex("top",
            "percent",
            "val",
            "filterVal"
    );

    @Override
    protected void readContent(XmlReader reader) {

        final String tagName = reader.getLocalName();

        //read attributes
        this.readAttributes(reader);

        if (reader.isEmptyElement())
            return; // Handle a self-closing element.

        boolean readElements = false;
        // A pass that skipped a child leaves the reader on the next node, so read() is called only
        // when the flag is clear or the input has ended.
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
                    // top and percent are parsed by ValueConverter.toBoolean, and val and
                    // filterVal by the inherited parseDouble.
                    top = ValueConverter.toBoolean(reader.getValue());
                    continue;
                }
                case 1: {
                    percent = ValueConverter.toBoolean(reader.getValue());
                    continue;
                }
                case 2: {
                    val = parseDouble(reader.getValue());
                    continue;
                }
                case 3: {
                    filterVal = parseDouble(reader.getValue());
                    continue;
                }
                default:
                    continue;
            }
        }

        // move back to the element
        reader.moveToElement();
    }

    public Top10Filter(XmlReader reader) {
        super();
        this.readElement(reader);
    }

    public Top10Filter() {
        super();
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // top defaults to true and percent to false, matching the conditions in write that omit
        // them.
        this.top = true;
        this.percent = false;
        this.val = Double.NaN;
        this.filterVal = Double.NaN;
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

        // This line is reached only when top is false, so the attribute written is always "0";
        // likewise, percent below is written only as "1".
        if (!this.top)
            writer.writeAttribute("top", this.top ? "1" : "0");

        if (this.percent)
            writer.writeAttribute("percent", this.percent ? "1" : "0");


        // val has no default check. For example, top="0" val="5" with nothing else reads as top
        // false, percent false, val 5 and filterVal NaN, and writes top="0" and val, with no
        // percent or filterVal.
        writer.writeAttribute("val", ValueConverter.fromDouble(this.val));

        if (!DoubleUtil.isNaN(this.filterVal))
            writer.writeAttribute("filterVal", ValueConverter.fromDouble(this.filterVal));


        writer.writeEndElement();

    }


}
