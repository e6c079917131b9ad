/*
 * Holds an ordered list of sequence-decl children, each parsed as a TextSectionStyle. The reader
 * constructor creates the list through initDefaults before parseChildren appends to it.
 * writeElement writes each entry back in the same order under the text prefix, and a node with no
 * declarations is written as an empty element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.a.XmlReader;

import java.util.Iterator;

public class SequenceDeclarations
        extends OdfElementBase {
    private ItemList<TextSectionStyle> declarations;
    private static final NameIndex ATTRIBUTES = new NameIndex("sequence-decl");

    public SequenceDeclarations(final XmlReader reader) {
        this.initDefaults();
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Matches on local name only; any other child returns false and counts as
                // unhandled.
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 0: {
                        TextSectionStyle item = new TextSectionStyle(reader);
                        declarations.addItem(item);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public SequenceDeclarations() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.declarations = new ItemList<TextSectionStyle>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elemName) {
        writer.writeStartElement(prefix, elemName, null);
        Iterator<TextSectionStyle> iterator = this.declarations.iterator();
        try {
            while (iterator.hasNext()) {
                TextSectionStyle element = iterator.next();
                element.writeElement("text", writer, "sequence-decl");
            }
        } finally {
            // The iterator is disposed even if writing a declaration throws, provided it
            // implements Disposable.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
