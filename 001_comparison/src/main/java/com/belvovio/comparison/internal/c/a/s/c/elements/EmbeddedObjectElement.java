/*
 * Reads and writes an embedded object reference: a MIME type, an xlink href, three xlink
 * enumerations stored as indexes, and a list of "param" children. Parsing maps each enumeration
 * attribute through its own table (XlinkType, EmbedModeKt, OnLoadMapping) and appends each param
 * child as it is read. writeElement leaves out each enumeration that still holds its default and
 * writes the params in list order after the attributes. Both constructors create the list in
 * initDefaults, so addParam and getParams work on a new object.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.api.sdk.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.sdk.system.array.text.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class EmbeddedObjectElement extends ElementBase {
    private String mimeType;
    private String href;
    private int type;
    private int show;
    private int actuate;
    private ItemList<UserDefinedProperty> params;
    /**
     * Index of "simple" in XlinkType, fixed when the class loads. It serves as the default type
     * and as the value that keeps the attribute out of the output.
     */
    public static final int TYPE_SIMPLE = XlinkType.indexOf("simple");
    private static final NameIndex attributeNames = new NameIndex("draw:mime-type", "xlink:href", "xlink:type", "xlink:show", "xlink:actuate", "param");

    public EmbeddedObjectElement(XmlReader reader) {
        // Must run before parseChildren appends to params; without it the list would be null.
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        mimeType = value;
                        return true;
                    case 1:
                        href = value;
                        return true;
                    case 2:
                        type = XlinkType.indexOf(value);
                        return true;
                    case 3:
                        // show and actuate default to 0 and are written only when non-zero, so a
                        // parsed value that maps to index 0 is not written back.
                        show = EmbedModeKt.indexOf(value);
                        return true;
                    case 4:
                        actuate = OnLoadMapping.indexOfName(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 5:
                        UserDefinedProperty property = new UserDefinedProperty(reader);
                        // Each param child is appended, so repeated children are all kept.
                        params.addItem(property);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public EmbeddedObjectElement() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.type = TYPE_SIMPLE;
        this.show = 0;
        this.actuate = 0;
        this.params = new ItemList<>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.mimeType != null) {
            writer.writeAttribute("draw:mime-type", this.mimeType);
        }
        // href is written unconditionally, and initDefaults gives it no value.
        writer.writeAttribute("xlink:href", this.href);
        if (this.type != TYPE_SIMPLE) {
            writer.writeAttribute("xlink:type", XlinkType.nameOf(this.type));
        }
        if (this.show != 0) {
            writer.writeAttribute("xlink:show", EmbedModeKt.nameOf(this.show));
        }
        if (this.actuate != 0) {
            writer.writeAttribute("xlink:actuate", OnLoadMapping.nameOf(this.actuate));
        }
        // The raw iterator's items are cast one by one. The finally block disposes the iterator if
        // it is Disposable, even when a param write throws.
        Iterator iterator = this.params.getIterator();
        try {
            while (iterator.hasNext()) {
                UserDefinedProperty param = (UserDefinedProperty) iterator.next();
                param.writeElement("draw", writer, "param");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    public final UserDefinedProperty addParam() {
        UserDefinedProperty item = new UserDefinedProperty();
        this.params.addItem(item);
        return item;
    }

    public final void setMimeType(String value) {
        this.mimeType = value;
    }

    public final String getHref() {
        return this.href;
    }

    public final void setHref(String value) {
        this.href = value;
    }

    public final void setType(int value) {
        this.type = value;
    }

    public final int getShow() {
        return this.show;
    }

    public final void setShow(int value) {
        this.show = value;
    }

    public final void setActuate(int value) {
        this.actuate = value;
    }

    public final UserDefinedProperty[] getParams() {
        return this.params.toArray(new UserDefinedProperty[0]);
    }
}
