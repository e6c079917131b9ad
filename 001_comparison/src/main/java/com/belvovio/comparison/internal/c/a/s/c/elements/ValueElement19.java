/*
 * Holds at most one of five alternative value children, boolVal, intVal, fltVal, strVal or clrVal.
 * The chosen child is stored as a NamedObject that pairs its element name with its parsed object.
 * When writing, the stored name selects the cast and becomes the element name. initValue uses the
 * same names to build an empty alternative for callers to fill.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.formats.common.system.array.xml.XmlReader;

public class ValueElement19 extends OdfElementBase
{
    /**
     * The object's class must match its id, since writeContent casts by id.
     */
    private NamedObject value;

    private static final NameIndex attributeNames = new NameIndex(
            "boolVal",
            "intVal",
            "fltVal",
            "strVal",
            "clrVal");


    public ValueElement19(XmlReader reader)
    {
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader child) {
                // A later matching child replaces the value read earlier, so the last alternative
                // in the input wins; unknown names return false to parseChildren.
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    case /* "boolVal" */ 0:
                        value = new NamedObject("boolVal", new BooleanValueElement(reader));
                        break;
                    case /* "intVal" */ 1:
                        value = new NamedObject("intVal", new IntValueElement3(reader));
                        break;
                    case /* "fltVal" */ 2:
                        value = new NamedObject("fltVal", new FloatValueElement(reader));
                        break;
                    case /* "strVal" */ 3:
                        value = new NamedObject("strVal", new ValueElement10(reader));
                        break;
                    case /* "clrVal" */ 4:
                        value = new NamedObject("clrVal", new ColorChoice2(reader));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ValueElement19()
    {
    }

    @Override
    public void writeContent(String ns, XmlWriter writer, String name)
    {
        writer.writeStartElement(ns, name, null);

        if (value != null)
        {
            // The stored id is mapped back to its position to pick the cast. An id not in the list
            // matches no case, so only the empty wrapper element is written.
            switch (attributeNames.indexOf(value.getId()))
            {
                case /* "boolVal" */ 0:
                    ((BooleanValueElement) (value.getValue())).writeElement("p", writer, value.getId());
                    break;
                case /* "intVal" */ 1:
                    ((IntValueElement3) (value.getValue())).writeElement("p", writer, value.getId());
                    break;
                case /* "fltVal" */ 2:
                    ((FloatValueElement) (value.getValue())).writeElement("p", writer, value.getId());
                    break;
                case /* "strVal" */ 3:
                    ((ValueElement10) (value.getValue())).writeTo("p", writer, value.getId());
                    break;
                case /* "clrVal" */ 4:
                    ((ColorChoice2) (value.getValue())).writeElement("p", writer, value.getId());
                    break;
            }
        }

        writer.writeEndElement();
    }

    /**
     * For example, initValue("fltVal") finds position 2, stores a NamedObject holding "fltVal" and
     * a new FloatValueElement, and returns it. writeContent later emits that child with prefix "p"
     * and element name "fltVal".
     */
    public final NamedObject initValue(String name)
    {
        // A second call, or a call after parsing has set a value, throws, so one element never
        // holds two alternatives.
        if (value != null)
            throw new DuplicateElementException("Value already is initialized.");

        switch (attributeNames.indexOf(name))
        {
            case /* "boolVal" */ 0:
                value = new NamedObject("boolVal", new BooleanValueElement());
                break;
            case /* "intVal" */ 1:
                value = new NamedObject("intVal", new IntValueElement3());
                break;
            case /* "fltVal" */ 2:
                value = new NamedObject("fltVal", new FloatValueElement());
                break;
            case /* "strVal" */ 3:
                value = new NamedObject("strVal", new ValueElement10());
                break;
            case /* "clrVal" */ 4:
                value = new NamedObject("clrVal", new ColorChoice2());
                break;
            default:
                // An unknown name also throws DuplicateElementException, with the rejected name in
                // the message.
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }
        return value;
    }

    public final NamedObject getValue() {
        return value;
    }
}
