/*
 * Holds up to four child elements, type, default, maxLength and format, read by local name and
 * written back in that fixed order. Each child is optional, and a field left null is not written.
 * The no-argument constructor therefore produces an empty element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.formats.common.system.array.xml.XmlReader;

public class DataValidationElement extends OdfElementBase {
    private WValueElement2 typeChild;
    private WidthValue defaultChild;
    private WValueElement3 maxLengthChild;
    private WidthValue formatChild;

    private static final NameIndex attributeNames = new NameIndex(
            "type",
            "default",
            "maxLength",
            "format");


    public DataValidationElement(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // The local name is looked up in attributeNames. A repeated child replaces the one
                // read earlier, so the last occurrence wins, and an unknown name returns false to
                // parseChildren.
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    case /* "type" */ 0:
                        typeChild = new WValueElement2(reader);
                        break;
                    case /* "default" */ 1:
                        defaultChild = new WidthValue(reader);
                        break;
                    case /* "maxLength" */ 2:
                        maxLengthChild = new WValueElement3(reader);
                        break;
                    case /* "format" */ 3:
                        formatChild = new WidthValue(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public DataValidationElement()
    {
    }

    @Override public void writeContent(String ns, XmlWriter writer, String name)
    {
        writer.writeStartElement(ns, name, null);

        // Children always use the "w" prefix, whatever ns was passed for the enclosing element.
        if (typeChild != null)
            typeChild.write("w", writer, "type");

        if (defaultChild != null)
            defaultChild.writeElement("w", writer, "default");

        if (maxLengthChild != null)
            maxLengthChild.write("w", writer, "maxLength");

        if (formatChild != null)
            formatChild.writeElement("w", writer, "format");

        writer.writeEndElement();
    }
}
