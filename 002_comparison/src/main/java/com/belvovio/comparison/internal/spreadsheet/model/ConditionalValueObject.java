/*
 * Represents one value point for a conditional format: a type code, an optional value string, a
 * greater-or-equal flag and an optional extension list. parse reads the three attributes, then
 * builds an ExtensionList from an extLst child and skips any other child. write emits type every
 * time, val only when set, gte only when false, and the extension list last.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.formats.ooxml.base.util.NameIndex;
import com.belvovio.comparison.internal.office.formats.ooxml.base.xml.ElementBase;
import com.belvovio.comparison.internal.office.formats.ooxml.base.xml.StringUtil;
import com.belvovio.comparison.internal.office.formats.ooxml.base.xml.io.ValueConverter;
import com.belvovio.comparison.internal.office.formats.ooxml.base.xml.io.XmlReader;
import com.belvovio.comparison.internal.office.formats.ooxml.base.xml.io.XmlWriter;

public class ConditionalValueObject extends FormElementBase {

    private int type;
    private String value;
    private boolean greaterOrEqual;
    private ExtensionList extLst;

    private ExtensionList.ExtensionProvider extLstFactory;
    private ExtensionList.ExtensionVisitor extLstVisitor;


    /**
     * Index 0 is the extLst child element and indices 1 to 3 are attribute names, so parse and
     * readAttributes each switch only over their own part.
     */
    private static final NameIndex attributeIndex = new NameIndex("extLst", "type", "val", "gte");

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
                switch (attributeIndex.indexOf(reader.getLocalName())) {
                    case 0: {
                        // A second extLst child replaces the first one.
                        this.extLst = new ExtensionList(reader);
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
                        // The type string becomes an integer code through CfvType, and write turns
                        // it back with CfvType.format.
                        this.type = CfvType.parse(reader.getValue());
                        break;
                    case 2:
                        this.value = reader.getValue();
                        break;
                    case 3:
                        // A gte value that parses to true needs no output, because true is also
                        // the reset value.
                        this.greaterOrEqual = ValueConverter.parseBoolean(reader.getValue());
                        break;
                }
            }
        }
        reader.moveToElement();
    }

    public ConditionalValueObject(XmlReader reader) {
        readElement(reader);
    }

    public ConditionalValueObject() {
        init();
    }

    @Override
    protected void resetDefaults() {
        type = 0;
        // greaterOrEqual starts true, which is why write emits gte only when it is false. value is
        // not reset, so it stays null on a new object.
        greaterOrEqual = true;
    }

    @Override
    protected void initChildren() {
        extLstFactory = new ExtensionList.ExtensionProvider() {
        };
        // Applying this visitor stores the supplied list as the extension list, replacing any
        // earlier one; the provider above is an empty anonymous subclass.
        extLstVisitor = new ExtensionList.ExtensionVisitor() {
            @Override
            public void apply(ExtensionList extensions) {
                setExtLst(extensions);
            }
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String schemaPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(schemaPrefix, elementName, null);
        // type is written even when it still holds its reset value of 0, unlike the optional
        // attributes below.
        writer.writeAttributeString("type", CfvType.format(type));
        if (value != null)
            writer.writeAttributeString("val", value);
        if (!greaterOrEqual)
            writer.writeAttributeString("gte", greaterOrEqual ? "1" : "0");
        // The extLst child is written after all attributes, under the "ssml" prefix whatever
        // schemaPrefix was passed.
        if (extLst != null)
            extLst.write("ssml", writer, "extLst");
        writer.writeEndElement();
    }

    /**
     * Private; within this class it is reached only through extLstVisitor.
     */
    private void setExtLst(ExtensionList value) {
        extLst = value;
    }

    public static abstract class Visitor extends ElementBase {
    }

    public static abstract class Factory extends ElementBase {

    }
}
