/*
 * Holds one comparison: an operator code and a value string, read from the operator and val
 * attributes of an XML element and written back the same way. Child elements carry no data here,
 * so parse reads the attributes and then skips every child until the element's own end tag. The
 * operator defaults to the code for "equal" and is written only when it differs from it. val is
 * written only when present.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.formats.ooxml.base.util.NameIndex;
import com.belvovio.comparison.internal.office.formats.ooxml.base.xml.ElementBase;
import com.belvovio.comparison.internal.office.formats.ooxml.base.xml.StringUtil;
import com.belvovio.comparison.internal.office.formats.ooxml.base.xml.io.XmlReader;
import com.belvovio.comparison.internal.office.formats.ooxml.base.xml.io.XmlWriter;

public class CompareCondition extends FormElementBase {

    private int operator;
    private String value;

    /**
     * Computed once when the class loads. It serves both as the reset value and as the test in
     * write that leaves the operator attribute out.
     */
    public static final int DEFAULT_OPERATOR = CompareOperator.parse("equal");


    /**
     * Only readAttributes uses these positions; the child switch in parse has no case for them.
     */
    private static final NameIndex attributeIndex = new NameIndex("operator", "val");

    @Override
    protected void parse(XmlReader reader) {

        boolean done = false;
        String name = reader.getLocalName();

        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // After a skip the reader already stands on the next node; node type 15 is an end element, 1 an element.
        while (done && !reader.isEof() || reader.read()) {
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), name))
                return;

            done = false;

            if (reader.getNodeType() == 1) {
                // No case is listed, so every child element goes to the skip branch, even one
                // whose name matches an attribute.
                switch (attributeIndex.indexOf(reader.getLocalName())) {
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
                    case 0:
                        operator = CompareOperator.parse(reader.getValue());
                        break;
                    case 1:
                        value = reader.getValue();
                        break;
                }
            }
        }
        reader.moveToElement();
    }

    public CompareCondition(XmlReader reader) {
        readElement(reader);
    }

    public CompareCondition() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // value is not reset, so a new object keeps its Java default of null and writes no val
        // attribute.
        operator = DEFAULT_OPERATOR;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String schemaPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(schemaPrefix, elementName, null);
        if (operator != DEFAULT_OPERATOR)
            writer.writeAttributeString("operator", CompareOperator.format(operator));
        // A val that was read as an empty string is still non-null and is written back.
        if (value != null)
            writer.writeAttributeString("val", value);

        writer.writeEndElement();
    }


    public static abstract class Visitor extends ElementBase {
    }


    public static abstract class Factory extends ElementBase {
    }

}
