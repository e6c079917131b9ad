/*
 * Models a chart element that holds at most one content child, either a formula ("txData") or rich
 * text properties ("rich"). The content is kept as a NamedObject whose id records which of the two
 * it is. The reader constructor fills it from child elements, and addContent creates an empty one
 * for code that builds a document. writeElement uses the stored id to choose the cast, then writes
 * the value between the start and end tags.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.shared.components.documents.system.array.io.XmlReader;

public class ChartContent extends OdfElementBase {

    private NamedObject content;

    public ChartContent(final XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // The position in elementNames picks the type: 0 is txData and 1 is rich. Other
                // names return false and are left to parseChildren. A second matching child
                // replaces the first, so the last one read wins.
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0:
                        content = new NamedObject("txData", new Formula(reader));
                        break;
                    case 1:
                        content = new NamedObject("rich", new TextProperties2(reader));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ChartContent() {
    }

    @Override
    public void writeElement(String localName, XmlWriter writer, String prefix) {
        writer.writeStartElement(localName, prefix, null);
        if (content != null) {
            // The id set when the content was built maps back to the same index, so the cast
            // matches the stored object. An id outside the two names leaves the element empty.
            switch (elementNames.indexOf(content.getId())) {
                case 0:
                    ((Formula) content.getValue()).writeElement("cx", writer, content.getId());
                    break;
                case 1:
                    ((TextProperties2) content.getValue()).writeElement("cx", writer, content.getId());
                    break;
            }
        }
        writer.writeEndElement();
    }

    public final NamedObject addContent(String name) {
        // Only one content child is allowed, so a second call throws even when it asks for the
        // other kind.
        if (content != null) {
            throw new DuplicateElementException("Content already is initialized.");
        }
        // For example, addContent("rich") gives index 1 and a new empty TextProperties2.
        // addContent("foo") throws with the message "Wrong element: foo".
        switch (elementNames.indexOf(name)) {
            case 0:
                content = new NamedObject("txData", new Formula());
                break;
            case 1:
                content = new NamedObject("rich", new TextProperties2());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }
        return content;
    }

    public final NamedObject getContent() {
        return content;
    }

    private static final NameIndex elementNames = new NameIndex("txData", "rich");
}
