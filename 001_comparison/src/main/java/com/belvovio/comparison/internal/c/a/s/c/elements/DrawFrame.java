/*
 * Reads a frame element into five attribute fields, an optional binary-data text, and an ordered
 * list of p and list children, then writes it back out. The reading constructor sets defaults
 * first. parseAttributes then fills the attributes, and parseChildren adds each p or list child to
 * items as a NamedObject whose id records its kind. writeTo emits attributes only when they differ
 * from their defaults, then binary-data, then the items in the order they were read. It dispatches
 * each item on its id through the same PROPERTY_NAMES table the parser uses.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class DrawFrame extends OdfElementBase {
    private String filterName;
    private String href;
    private int type;
    private int show;
    private int actuate;
    private String binaryData;
    private ItemList<NamedObject> items;

    /**
     * Integer for the xlink:type value "simple"; the type field starts at it, and writeTo omits
     * xlink:type while the field still equals it, so a parsed "simple" is not written back.
     */
    public static final int DEFAULT_TYPE;

    static {
        DEFAULT_TYPE = SimpleType.parseSimple("simple");
    }

    public DrawFrame(XmlReader reader) {
        // Must run before parseChildren, because the child handler adds to items and initDefaults
        // is what creates that list.
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean readAttribute(String name, String value) {
                // Attributes are matched by their prefixed names at positions 0 to 4; the child
                // handler below uses positions 5 to 7, so each handler returns false for the
                // other's names.
                switch (PROPERTY_NAMES.indexOf(name)) {
                    case 0: {
                        filterName = value;
                        return true;
                    }
                    case 1: {
                        href = value;
                        return true;
                    }
                    case 2: {
                        type = SimpleType.parseSimple(value);
                        return true;
                    }
                    case 3: {
                        show = EmbedModeKt.indexOf(value);
                        return true;
                    }
                    case 4: {
                        actuate = OnLoadMapping.indexOfName(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader xmlReader) {
                switch (PROPERTY_NAMES.indexOf(reader.getLocalName())) {
                    case 5: {
                        // Text is gathered the same way as the text properties elsewhere: the
                        // first part, then, unless the element is empty, further parts until node
                        // type 15.
                        binaryData = reader.readString();

                        if (reader.isEmptyElement()) {
                            return true;
                        }

                        // collect the remaining text parts up to the end element
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            binaryData = StringUtil.concat(binaryData, reader.readString());
                        }
                        return true;
                    }
                    case 6: {
                        TextParagraphElement paragraph = new TextParagraphElement(reader);
                        // The id "p" must match the table's spelling, because writeTo dispatches
                        // on it and also passes it on as the element name.
                        items.addItem(new NamedObject("p", paragraph));
                        return true;
                    }
                    case 7: {
                        ListStyle listStyle = new ListStyle(reader);
                        items.addItem(new NamedObject("list", listStyle));
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public DrawFrame() {
        initDefaults();
    }

    private void initDefaults() {
        type = DEFAULT_TYPE;
        show = 0;
        actuate = 0;
        items = new ItemList<>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        if (filterName != null) {
            writer.writeAttribute("draw:filter-name", filterName);
        }
        if (href != null) {
            writer.writeAttribute("xlink:href", href);
        }
        // Each attribute is written only when set: the strings when non-null, and the ints when
        // they differ from the values initDefaults gave them.
        if (type != DEFAULT_TYPE) {
            writer.writeAttribute("xlink:type", SimpleType.formatSimple(type));
        }
        if (show != 0) {
            writer.writeAttribute("xlink:show", EmbedModeKt.nameOf(show));
        }
        if (actuate != 0) {
            writer.writeAttribute("xlink:actuate", OnLoadMapping.nameOf(actuate));
        }
        if (binaryData != null) {
            // binary-data is written under the office prefix and always before the items, wherever
            // it appeared in the input.
            writeText("office", writer, "binary-data", binaryData, false);
        }
        Iterator<NamedObject> iterator = items.getEnumerator();
        try {
            while (iterator.hasNext()) {
                NamedObject item = iterator.next();
                // An item whose id is neither "p" nor "list" is passed over without output.
                switch (PROPERTY_NAMES.indexOf(item.getId())) {
                    case 6: {
                        ((TextParagraphElement) item.getValue()).writeTo("text", writer, item.getId());

                        break;
                    }
                    case 7: {
                        ((ListStyle) item.getValue()).writeTo("text", writer, item.getId());
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        } finally {
            // Disposes the iterator when it is Disposable, even if writing an item throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) { ((Disposable)iterator).dispose(); }
        }
        writer.writeEndElement();
    }

    private static final NameIndex PROPERTY_NAMES = new NameIndex(
            "draw:filter-name",
            "xlink:href",
            "xlink:type",
            "xlink:show",
            "xlink:actuate",
            "binary-data",
            "p",
            "list"
    );

    public final String getHref() {
        return href;
    }

    public final void setHref(String value) {
        href = value;
    }

    /**
     * Takes the raw int; writeTo turns a nonzero value into a name with EmbedModeKt.nameOf and
     * leaves the attribute out for 0.
     */
    public final void setShow(int value) {
        show = value;
    }

    /**
     * A nonzero value is written through OnLoadMapping.nameOf; 0 means the attribute is left out.
     */
    public final void setActuate(int value) {
        actuate = value;
    }

    public final String getBinaryData() {
        return binaryData;
    }

    public final void setBinaryData(String value) {
        binaryData = value;
    }
}
