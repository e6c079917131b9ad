/*
 * Builds an embedded-object element from its children alone and reads no attributes. A "movie"
 * child and a "control" child are parsed into typed fields, and any other child is captured as a
 * generic ChildElement2. writeTo re-emits the generic child first, then movie and control under
 * the "w" prefix, so the output order is fixed whatever the input order was.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class EmbeddedObject extends OdfElementBase {
    private ChildElement2 content;
    private RelationshipReference2 movie;
    private ControlElement control;
    private static final NameIndex EMBED_KEYS = new NameIndex("movie", "control");

    public EmbeddedObject(XmlReader reader) {
        // An empty element has no children to read, so all three fields stay null and writeTo
        // emits a bare element.
        if (reader.isEmpty()) {
            return;
        }
        String rootElement = reader.getName();
        boolean forceNext = false;
        // Read child nodes until the end tag of this element; unknown children have already advanced the reader
        while (forceNext && !reader.isEndOfElement() || reader.hasNext()) {
            if (reader.nodeType() == 15 && StringUtil.sameName(reader.getName(), rootElement)) {
                return;
            }
            forceNext = false;
            if (reader.nodeType() != 1) {
                continue;
            }
            // Each branch replaces its field, so when several children of one kind appear only the
            // last one is kept.
            switch (EmbeddedObject.EMBED_KEYS.indexOf(reader.getLocalName())) {
                case 0:
                    movie = new RelationshipReference2(reader);
                    break;
                case 1:
                    control = new ControlElement(reader);
                    break;
                default:
                    content = new ChildElement2(reader);
                    // Setting forceNext makes the next loop test skip hasNext(), so the node that
                    // the generic child's constructor left the reader on is inspected instead of
                    // being stepped over.
                    forceNext = true;
                    break;
            }
        }
    }

    public EmbeddedObject() {
    }

    @Override
    public void writeTo(String elementPrefix, XmlWriter writer, String localName) {
        writer.writeStartElement(elementPrefix, localName, null);
        if (content != null) {
            content.writeTo("", writer, "");
        }
        if (movie != null) {
            movie.writeTo("w", writer, "movie");
        }
        if (control != null) {
            control.writeTo("w", writer, "control");
        }
        writer.writeEndElement();
    }


}
