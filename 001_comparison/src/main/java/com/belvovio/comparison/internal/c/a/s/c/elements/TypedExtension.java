/*
 * Holds an optional type attribute, converted to an int through WrapModes, and an optional extLst
 * child. Reading fills them from the attributes and child elements. writeTo omits the type while
 * it is 0 and the list while it is null, and writes the list under the cx prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class TypedExtension extends OdfElementBase {

    private int type;
    private ExtensionListElement2 extensionList;

    public TypedExtension(XmlReader reader) {
        initialize();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // typeChildNames is shared: index 0 (type) is accepted only as an attribute and
                // index 1 (extLst) only as a child element.
                switch (typeChildNames.indexOf(name)) {
                    case 0:
                        type = WrapModes.parseMode(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                switch (typeChildNames.indexOf(reader.getLocalName())) {
                    case 1:
                        extensionList = new ExtensionListElement2(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public TypedExtension() {
        initialize();
    }

    /**
     * A type of 0, whether it is the default or set through setType, is left out by writeTo.
     */
    private void initialize() {

        type = 0;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        if (type != 0) {
            writer.writeAttributeString("type", WrapModes.formatMode(type));
        }
        if (extensionList != null) {
            extensionList.writeTo("cx", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Setting null removes the extLst child from the output.
     */
    public final void setExtensionList(ExtensionListElement2 extensionList)

    {
        this.extensionList = extensionList;
    }


    public final int getType() {
        return type;
    }

    /**
     * Takes the raw int that WrapModes.formatMode converts back to text when the element is
     * written.
     */
    public final void setType(int type)

    {
        this.type = type;
    }


    public final ExtensionListElement2 getExtensionList()

    {
        return extensionList;
    }


    private static final NameIndex typeChildNames =
            new NameIndex("type", "extLst");
}
