/*
 * Models an icon-set rule: an icon set type and three flags read from attributes, plus an ordered
 * list of value objects read from "cfvo" child elements. One NameIndex serves both lookups:
 * position 0 is the child name and positions 1 to 4 are the attribute names. resetDefaults sets
 * the defaults and a new empty list, and readContent fills them from the document. write emits
 * only the attributes that differ from those defaults, then writes each value object in order.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.office.spreadsheet.collections.generic.ItemList;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.system.ElementBase;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.system.StringUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.system.xml.XmlWriter;

import java.util.Iterator;

public class IconSet extends FormElementBase {
    private int iconSet;
    private boolean showValue;
    private boolean percent;
    private boolean reverse;
    private ItemList<ConditionalValueObject> cfvos;

    public abstract static class Handler extends ElementBase {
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
                    // Only position 0, "cfvo", builds a child. An element named after an
                    // attribute, such as iconSet, falls to default and is skipped like any unknown
                    // element.
                    switch (IconSet.attrNames.indexOf(reader.getLocalName())) {
                        default:
                            reader.skip();
                            skip = true;
                            break;

                        case 0:
                            ConditionalValueObject item = new ConditionalValueObject(reader);
                            this.cfvos.addItem(item);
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
            // Position 0 has no case here, so an attribute named cfvo is ignored. For example,
            // "reverse" gives 4 and sets the reverse flag.
            switch (IconSet.attrNames.indexOf(this.getAttributeName(reader))) {

                case 1:
                    // IconSetType.parse maps the text to the int code kept in iconSet;
                    // defaultIconSet is computed with the same mapping.
                    this.iconSet = IconSetType.parse(reader.getValue());
                    break;

                case 2:
                    this.showValue = ValueConverter.toBoolean(reader.getValue());
                    break;

                case 3:
                    this.percent = ValueConverter.toBoolean(reader.getValue());
                    break;

                case 4:
                    this.reverse = ValueConverter.toBoolean(reader.getValue());
                    break;
            }
        }
        reader.moveToElement();
    }


    public IconSet(XmlReader reader) {
        readElement(reader);
    }

    public IconSet() {
        init();
    }


    @Override
    protected void resetDefaults() {
        // These values must agree with the checks in write. The list is created here so that
        // readContent can append to it, and any earlier entries are dropped.
        this.iconSet = IconSet.defaultIconSet;
        this.showValue = true;
        this.percent = true;
        this.reverse = false;
        this.cfvos = new ItemList<ConditionalValueObject>();
    }

    @Override
    protected void initChildren() {
        this.cfvoFactory = new ConditionalValueObject.Factory() {
        };
        this.cfvoHandler = new ConditionalValueObject.Visitor() {
        };
    }

    @Override
    protected void initLinks() {
    }


    @Override
    public void write(String nsPrefix, XmlWriter writer, String name) {
        writer.writeStartElement(nsPrefix, name, null);
        // Because the int codes are compared, an iconSet equal to "3TrafficLights1" is never
        // written, while any other parsed type is formatted back to text.
        if (this.iconSet != IconSet.defaultIconSet) {
            writer.writeAttributeString("iconSet", IconSetType.format(this.iconSet));
        }

        if (this.showValue != true) {
            writer.writeAttributeString("showValue", (this.showValue ? "1" : "0"));
        }

        if (this.percent != true) {
            writer.writeAttributeString("percent", (this.percent ? "1" : "0"));
        }

        if (this.reverse != false) {
            writer.writeAttributeString("reverse", (this.reverse ? "1" : "0"));
        }

        Iterator iterator = this.cfvos.iterator();
        // Value objects are written in the order they were read, each as an ssml cfvo element.
        while (iterator.hasNext()) {
            ((ConditionalValueObject) iterator.next()).write("ssml", writer, "cfvo");
        }

        writer.writeEndElement();
    }


    /**
     * Computed once when the class loads, through IconSetType.parse, so it holds whatever code
     * that method gives for "3TrafficLights1".
     */
    public static final int defaultIconSet = IconSetType.parse("3TrafficLights1");
    private static final NameIndex attrNames = new NameIndex("cfvo", "iconSet", "showValue", "percent", "reverse");
    private ConditionalValueObject.Factory cfvoFactory;
    private ConditionalValueObject.Visitor cfvoHandler;

}
