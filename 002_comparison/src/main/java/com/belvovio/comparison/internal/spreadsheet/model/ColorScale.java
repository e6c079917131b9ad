/*
 * Represents an element with two child lists: cfvo entries parsed as ConditionalValueObject and
 * color entries parsed as Color2. The element takes no attributes of its own. readContent walks
 * the children in order, builds each recognised child from the reader and appends it to its list,
 * and skips any other children. write then emits every cfvo before every color, so children that
 * were interleaved in the input come out grouped by kind.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.engine.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.office.engine.shapes.base.common.ElementBase;
import com.belvovio.comparison.internal.office.engine.shapes.base.common.StringUtil;
import com.belvovio.comparison.internal.office.engine.shapes.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.office.engine.shapes.base.common.xml.XmlWriter;
import com.belvovio.comparison.internal.office.engine.shapes.collections.generic.ItemList;

public class ColorScale extends FormElementBase {
    private ItemList<ConditionalValueObject> cfvos;
    private ItemList<Color2> colors;
    private ConditionalValueObject.Factory cfvoFactory;
    private ConditionalValueObject.Visitor cfvoVisitor;
    private Color2.ColorBaseAlt2 colorFactory;
    private Color2.ColorBaseAlt colorVisitor;

    private static final NameIndex ELEMENTS = new NameIndex("cfvo", "color");

    @Override
    protected void readContent(XmlReader reader) {
        String elementName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Node type 15 closes this element; node type 1 is a child element.
        boolean outerLoop = false;
        // outerLoop is true only after reader.skip(), which leaves the reader on the following
        // node, so that node is inspected without a further read().
        while (outerLoop && !reader.isEof() || reader.read()) {
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getName(), elementName)) {
                return;
            }

            outerLoop = false;
            if (reader.getNodeType() == 1) {
                switch (ELEMENTS.indexOf(reader.getName())) {
                    case 0:
                        ConditionalValueObject cfvo = new ConditionalValueObject(reader);
                        // cfvos and colors must already exist, so resetDefaults has to run before
                        // any child is read.
                        cfvos.addItem(cfvo);
                        break;
                    case 1:
                        Color2 color = new Color2(reader);
                        colors.addItem(color);
                        break;
                    default:
                        reader.skip();
                        outerLoop = true;
                }
            }
        }
    }

    /**
     * No attributes are read; any on the element are ignored.
     */
    private void readAttributes(XmlReader reader) {
    }

    public ColorScale(XmlReader reader) {
        readElement(reader);
    }

    public ColorScale() {
        init();
    }

    @Override
    protected void resetDefaults() {
        cfvos = new ItemList<ConditionalValueObject>();
        colors = new ItemList<Color2>();
    }

    @Override
    protected void initChildren() {
        cfvoFactory = new ConditionalValueObject.Factory() {};
        cfvoVisitor = new ConditionalValueObject.Visitor() {};
        // Anonymous empty subclasses of the abstract bases in Color2 and ConditionalValueObject
        // are created here for the four helper fields.
        colorFactory = new Color2.ColorBaseAlt2() {};
        colorVisitor = new Color2.ColorBaseAlt() {};
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String tagPrefix, XmlWriter writer, String tagName) {
        writer.writeStartElement(tagPrefix, tagName, null);
        for (ConditionalValueObject item : cfvos) {
            // Children are written with the fixed prefix "ssml" and fixed tag names, whatever
            // prefix was passed in for this element.
            item.write("ssml", writer, "cfvo");
        }
        for (Color2 item : colors) {
            item.write("ssml", writer, "color");
        }
        writer.writeEndElement();
    }

    public static abstract class ColorScaleBase extends ElementBase {
    }

    public static abstract class ColorScaleItemBase extends ElementBase {
    }
}
