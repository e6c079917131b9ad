/*
 * Wraps at most one notesMasterId reference. Reading stores the child if present, and a later one
 * replaces an earlier one; the no-argument constructor leaves it empty for addNotesMasterId, which
 * creates it once and throws on a second call. writeContent writes the outer element under the
 * caller's prefix and the reference, when set, under p.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.xml.XmlReader;

public class NotesMasterIdList extends OdfElementBase {
    private RelationshipReference3 notesMasterId;

    public NotesMasterIdList(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                // Any other child name returns false and leaves the field as it was.
                switch (NOTES_MASTER_ID_NAME.indexOf(reader.getLocalName())) {
                    case 0:
                        notesMasterId = new RelationshipReference3(reader);
                        return true;
                }

                return false;
            }
        });
    }

    /**
     * With no reference, writeContent emits an empty outer element.
     */
    public NotesMasterIdList() {
    }

    @Override
    public void writeContent(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        //&lt;notesMasterId&gt;
        if (notesMasterId != null) {
            notesMasterId.writeContent("p", writer, "notesMasterId");
        }

        writer.writeEndElement();
    }

    public final RelationshipReference3 addNotesMasterId() {
        // Check if any element has been already added.
        if (notesMasterId != null) {
            throw new DuplicateElementException("Only one <notesMasterId> element can be added.");
        }

        notesMasterId = new RelationshipReference3();

        return notesMasterId;
    }

    public final RelationshipReference3 getNotesMasterId() {
        return notesMasterId;
    }

    /**
     * holder for element name. @see NameIndex
     */
    private static final NameIndex NOTES_MASTER_ID_NAME = new NameIndex(
        "notesMasterId" // Notes master reference.
    );
}
