/*
 * Reads and writes the document-part settings element. The constructor fills up to three optional
 * children from the reader, and writeTo emits whichever are present, in a fixed order, inside one
 * element named by the caller.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.bundled.office.engine.runtime.system.xml.XmlReader;

/**
 * Holds the gallery, category and unique settings of a document part,
 * written as child elements with the "w" prefix.
 */
public class DocPartProperties extends OdfElementBase {
    private WidthValue gallery;
    private WidthValue category;
    private ValElement unique;
    private static final NameIndex docPartChildNames = new NameIndex("docPartGallery", "docPartCategory", "docPartUnique");

    public DocPartProperties(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader snippetReader) {
                // The child's local name is matched by its position in docPartChildNames. A name
                // outside the index returns false, signalling that the child was not handled here.
                switch (docPartChildNames.indexOf(reader.getLocalName()))
                {
                    case 0: gallery = new WidthValue(reader); return true;
                    case 1: category = new WidthValue(reader); return true;
                    case 2: unique = new ValElement(reader); return true;

                    default: return false;
                }
            }
        });
    }

    public DocPartProperties() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String tag) {
        // Only the outer element takes the caller's prefix. The children are always written with
        // "w", and any that are null are skipped.
        writer.writeStartElement(prefix, tag, null);

        if (gallery != null)
            gallery.writeTo("w", writer, "docPartGallery");
        if (category != null)
            category.writeTo("w", writer, "docPartCategory");
        if (unique != null)
            unique.writeTo("w", writer, "docPartUnique");

        writer.writeEndElement();
    }
}
