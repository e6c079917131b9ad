/*
 * Models an outline style element with an optional start value, an optional number text child, and
 * an ordered mix of paragraph, heading, list and soft-page-break children. The mixed children are
 * kept in one list as ChildElement name and value pairs; readContent appends them in source order,
 * and the factory's create(name) appends new empty ones. write emits the start value, then the
 * number, then walks the list and picks the cast and tag from each stored name. The name table,
 * the child switches and createChild all share the same index numbers.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.collections.ItemList;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.ElementBase;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.InvalidElementException;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.StringUtil;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.XmlWriter;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.util.BitOps;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.util.NameIndex;

import java.util.Iterator;

public class OutlineStyle extends FormElementBase {
    private long startValue;
    private String number;
    /**
     * Holds the mixed children in the order they were added; it is allocated in resetDefaults and
     * refilled by parsing or createChild.
     */
    private ItemList<ChildElement> children;
    private ChildElement.Factory childFactory;
    /**
     * Index 0 is the number child, 1–4 are the mixed child names (which also serve as the stored
     * ChildElement names), and 5 is the only attribute.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("number", "p", "h", "list", "soft-page-break", "text:start-value");

    /**
     * Abstract nested types that add nothing to ElementBase except, for ElementFactory, a hook
     * that produces an OutlineStyle.
     */
    public abstract static class Builder extends ElementBase {
    }

    public abstract static class ElementFactory extends ElementBase {
        public abstract OutlineStyle createOutlineStyle();
    }

    @Override
    protected void readContent(XmlReader reader) {
        String tag = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) return;
        boolean readNextChild = false;

        // After skip() the reader already stands on the next node, so read() is only called otherwise;
        // node type 15 is the end element of this tag.
        while ((readNextChild && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.equals(reader.getLocalName(), tag))) {
            readNextChild = false;

            if (reader.getNodeType() == 1) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // number collects all the text up to a node of type 15, and the pieces are
                        // appended into one string.
                        number = reader.readString();
                        // continue returns to the loop head with readNextChild false, so read()
                        // moves the reader on.
                        if (reader.isEmptyElement()) continue;
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            number = StringUtil.append(number, reader.readString());
                        }
                        break;
                    case 1: {
                        Paragraph paragraph = new Paragraph(reader);
                        // Stored under the literal name p, which write looks up again to choose
                        // both the cast and the tag name.
                        children.addItem(ChildElement.of("p", paragraph));

                        break;
                    }
                    case 2: {
                        HeadingElement heading = new HeadingElement(reader);
                        children.addItem(ChildElement.of("h", heading));

                        break;
                    }
                    case 3: {
                        ListElement list = new ListElement(reader);
                        children.addItem(ChildElement.of("list", list));

                        break;
                    }
                    case 4: {
                        SoftPageBreakElement softPageBreak = new SoftPageBreakElement(reader);
                        children.addItem(ChildElement.of("soft-page-break", softPageBreak));

                        break;
                    }
                    default:
                        // readNextChild keeps the loop from calling read() after skip() has
                        // already moved the reader.
                        reader.skip(); readNextChild = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) continue;
            switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(reader))) {
                case 5:
                    // The only attribute read; when it is absent, startValue keeps the marker set
                    // in resetDefaults.
                    startValue = BitOps.toLong(ValueConverter.parseNumber(reader.getValue()), 11);
                    break;
            }
        }
        reader.moveToElement();
    }

    public OutlineStyle(XmlReader reader) {
        readElement(reader);
    }

    public OutlineStyle() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // 4294967295 marks a start value that was not set
        startValue = 4294967295L;
        // Starting with an empty list means a parse or a run of create() calls begins from no
        // children.
        children = new ItemList<ChildElement>();
    }

    @Override
    protected void initChildren() {
        childFactory = new ChildElement.Factory() {
            @Override
            public ChildElement create(String name) {
                return createChild(name);
            }
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName,  null);

        // Both sides pass through the same conversion, so a start value is written only when it
        // differs from the unset marker.
        if (BitOps.toLong(startValue, 10) != BitOps.toLong(4294967295L, 10)) {
            writer.writeAttribute("text:start-value", ValueConverter.formatNumber(startValue));
        }

        if (number != null) {
            // number is written before every mixed child, so a number that came after paragraphs
            // in the source moves to the front on write.
            writeTextNode("text", writer, "number", number, false);
        }

        Iterator iterator = children.iterator();
        while (iterator.hasNext()) {
            ChildElement child = (ChildElement)iterator.next();
            // A name matching none of cases 1–4 is passed over; each path that adds to children
            // uses one of those four names.
            switch (ATTRIBUTE_NAMES.indexOf(child.getName())) {
                case 1:
                    ((Paragraph)child.getValue()).write("text", writer, child.getName());
                    break;
                case 2:
                    ((HeadingElement)child.getValue()).write("text", writer, child.getName());
                    break;
                case 3:
                    ((ListElement)child.getValue()).write("text", writer, child.getName());
                    break;
                case 4:
                    ((SoftPageBreakElement)child.getValue()).write("text", writer, child.getName());
                    break;
            }
        }

        writer.writeEndElement();
    }

    public ChildElement.Factory getChildFactory() { return childFactory; }

    /**
     * Maps a local name to a new empty child and appends it; for example, "h" yields a
     * ChildElement named h around a new HeadingElement placed after the existing children. Any
     * other name, including number, throws InvalidElementException.
     */
    private ChildElement createChild(String name) {
        ChildElement value;
        switch (ATTRIBUTE_NAMES.indexOf(name)) {
            case 1:
                value = ChildElement.of("p", new Paragraph());
                break;
            case 2:
                value = ChildElement.of("h", new HeadingElement());
                break;
            case 3:
                value = ChildElement.of("list", new ListElement());
                break;
            case 4:
                value = ChildElement.of("soft-page-break", new SoftPageBreakElement());
                break;
            default:
                throw new InvalidElementException(StringUtil.concat("Wrong element: ", name));
        }

        children.addItem(value);
        return value;
    }

    /**
     * Returns the children as an array in stored order.
     */
    public ChildElement[] getChildren() { return children.toArray(new ChildElement[0]); }
}
