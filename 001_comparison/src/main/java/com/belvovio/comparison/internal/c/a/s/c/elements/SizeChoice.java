/*
 * Holds a size choice plus optional default and checked values read from child elements, and
 * writes them back under the w prefix. size and sizeAuto share one slot, each kept with its
 * element name in a NamedObject so that writeTo can cast back to the stored type. Whichever of the
 * two comes later while reading replaces the other. writeTo emits the size slot first, then
 * default, then checked, skipping any that are null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.common.platform.lang.xml.XmlReader;

public class SizeChoice extends ElementBase {
    /**
     * Holds either a LongWValue under the id size or a ValElement under sizeAuto.
     */
    private NamedObject sizeElement;
    private ValElement defaultValue;
    private ValElement checkedValue;

    private static final NameIndex CHILD_NAMES = new NameIndex("size", "sizeAuto", "default", "checked");

    public SizeChoice(XmlReader reader) {
        parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        sizeElement = new NamedObject("size", new LongWValue(reader));
                        break;
                    case 1:
                        sizeElement = new NamedObject("sizeAuto", new ValElement(reader));
                        break;
                    case 2:
                        defaultValue = new ValElement(reader);
                        break;
                    case 3:
                        checkedValue = new ValElement(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public SizeChoice() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);

        if (sizeElement != null) {
            // The cast must follow the id set at read time: index 0 is a LongWValue written with
            // writeElement, and index 1 is a ValElement written with writeTo.
            switch (CHILD_NAMES.indexOf(sizeElement.getId())) {
                case 0:
                    ((LongWValue) sizeElement.getValue()).writeElement("w", writer, sizeElement.getId());
                    break;
                case 1:
                    ((ValElement) sizeElement.getValue()).writeTo("w", writer, sizeElement.getId());
                    break;
                default:
                    break;
            }
        }

        if (defaultValue != null) {
            defaultValue.writeTo("w", writer, "default");
        }

        if (checkedValue != null) {
            checkedValue.writeTo("w", writer, "checked");
        }

        writer.writeEndElement();
    }
}
