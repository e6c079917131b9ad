/*
 * Represents a range bounded by start and end TimeSettings, plus an optional extension list. The
 * reader constructor sets each field from its st, end and extLst child; the default constructor
 * creates empty start and end values. writeElement writes st and end under the a prefix, and
 * extLst only when it is present.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.office.system.array.xml.XmlReader;

public class ElementRange extends OdfElementBase {
    private TimeSettings start;
    private TimeSettings end;
    private ExtensionList4 extensionList;

    public ElementRange(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        start = new TimeSettings(reader);
                        break;
                    case 1:
                        end = new TimeSettings(reader);
                        break;
                    case 2:
                        extensionList = new ExtensionList4(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }


    @SuppressWarnings("UnusedDeclaration")
    public ElementRange() {
        // Both bounds are created here because writeElement writes them without a null check.
        // extensionList stays null and is skipped.
        start = new TimeSettings();
        end = new TimeSettings();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // st is always written before end, whatever order they were read in.
        start.writeElement("a", writer, "st");
        end.writeElement("a", writer, "end");
        if (extensionList != null)
            extensionList.writeElement("a", writer, "extLst");
        writer.writeEndElement();
    }


    public final TimeSettings getStart() {
        return start;
    }

    public final TimeSettings getEnd() {
        return end;
    }

    private static final NameIndex childNames = new NameIndex("st", "end", "extLst");
}
