/*
 * Keeps a list of presentation sections that are parsed from or written to XML. The reading
 * constructor turns each section child into a PresentationPart, and addSection appends an empty
 * one for callers to fill. writeElement emits the list under the PowerPoint 2010 extension
 * namespace with the p14 prefix and writes each section as p14:section.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.office.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.office.core.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class SectionList extends ElementBase {
    private ItemList<PresentationPart> sections;
    private static final NameIndex sectionKey;

    public SectionList(XmlReader reader) {
        this.initFields();
        this.parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Only section children are kept; other names return false and are left to
                // parseChildren.
                switch (SectionList.sectionKey.indexOf(reader.getLocalName())) {
                    case 0:
                        PresentationPart section = new PresentationPart(reader);
                        SectionList.this.sections.addItem(section);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public SectionList() {
        this.initFields();
    }

    private void initFields() {
        this.sections = new ItemList();
    }

    @Override
    public void writeElement(String ns, XmlWriter xw, String name) {
        // The ns argument is ignored; the prefix and namespace are fixed here.
        xw.writeStartElement("p14", name, "http://schemas.microsoft.com/office/powerpoint/2010/main");
        // Binds p to the presentationml namespace on this element only if no ancestor has already
        // bound it.
        if (xw.getPrefix("http://schemas.openxmlformats.org/presentationml/2006/main") == null) {
            xw.writeNamespaceDeclaration("xmlns", "p", null, "http://schemas.openxmlformats.org/presentationml/2006/main");
        }

        Iterator iterator = this.sections.itemIterator();

        try {
            while (iterator.hasNext()) {
                PresentationPart part = (PresentationPart) iterator.next();
                part.writeElement("p14", xw, "section");
            }
        } finally {
            // This runs in finally so that a Disposable iterator is released even if writing a
            // section throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        xw.writeEndElement();
    }

    public final PresentationPart addSection() {
        // The new section starts empty and is written out by writeElement together with the rest.
        PresentationPart section = new PresentationPart();
        this.sections.addItem(section);
        return section;
    }

    public final PresentationPart[] getSections() {
        return this.sections.toArray(new PresentationPart[0]);
    }

    static {
        sectionKey = new NameIndex(new String[]{"section"});
    }
}
