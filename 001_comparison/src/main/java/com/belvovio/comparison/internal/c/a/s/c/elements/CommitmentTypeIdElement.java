/*
 * Holds an identifier and an optional description, read from or written as Identifier and
 * Description child elements. The reading constructor hands each child to parseChildren through a
 * handler that fills the matching field. writeElement emits both fields again under the "xd"
 * prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class CommitmentTypeIdElement extends ElementBase {

    /**
     * Set from the Identifier child or from setIdentifier, and passed to writeText whether or not
     * it was ever set.
     */
    private String identifier;
    private String description;

    private static final NameIndex CHILD_NAMES = new NameIndex("Identifier", "Description");

    public CommitmentTypeIdElement(final XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader reader1) {
                // Index 0 is Identifier and index 1 is Description, following the order given to
                // CHILD_NAMES; any other child name makes the handler return false.
                switch (CHILD_NAMES.indexOf(reader.localName())) {
                    case 0:
                        // The first text piece is kept; for a non-empty element the loop below
                        // advances node by node and appends each further piece, so text split
                        // across several nodes ends up as one string.
                        identifier = reader.readText();
                        if (reader.isEmpty()) {
                            break;
                        }
                        // 15: end of the element
                        while (reader.getNodeType() != 15) {
                            reader.advance();
                            identifier = StringUtil.concat(identifier, reader.readText());
                        }
                        break;
                    case 1:
                        description = reader.readText();
                        if (reader.isEmpty()) {
                            break;
                        }
                        while (reader.getNodeType() != 15) {
                            reader.advance();
                            description = StringUtil.concat(description, reader.readText());
                        }
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public CommitmentTypeIdElement() {
    }

    @Override
    public void writeElement(String namespace, XmlWriter writer, String localName) {
        writer.startElement(namespace, localName, null);
        writeText("xd", writer, "Identifier", identifier, false);
        // Description is optional, so it is skipped when it was never set.
        if (description != null) {
            writeText("xd", writer, "Description", description, false);
        }
        writer.endElement();
    }

    public final void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public final void setDescription(String description) {
        this.description = description;
    }
}
