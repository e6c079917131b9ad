/*
 * Round-trips an element whose only content is a list of tmpl children, each parsed into a
 * ListLevelStyle and kept in document order. write emits them back in that order as p:tmpl inside
 * the element. An empty list produces the element with no children.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.common.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.common.office.shapes.system.array.xml.XmlReader;

import java.util.Iterator;

public class TemplateParagraph extends OdfElementBase {
    private ItemList<ListLevelStyle> templates;

    private final static NameIndex names = new NameIndex("tmpl");

    public TemplateParagraph(final XmlReader reader) {
        this.init();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader xmlReader) {
                // Any child other than tmpl is reported unhandled by returning false and is not
                // kept.
                switch (names.indexOf(reader.getLocalName())) {
                    case 0:
                        ListLevelStyle tmpl = new ListLevelStyle(reader);
                        templates.addItem(tmpl);
                        return true;
                }

                return false;
            }
        });
    }

    public TemplateParagraph() {
        this.init();
    }

    private void init() {
        this.templates = new ItemList<>();
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        Iterator<ListLevelStyle> iter = this.templates.iterator();
        try {
            while (iter.hasNext()) {
                ListLevelStyle template = iter.next();
                template.write("p", writer, "tmpl");
            }
        } finally {
            // Disposes the iterator when it implements Disposable, even if a template's write
            // throws partway through the list.
            if (TypeChecks.isInstance(iter, Disposable.class))
                ((Disposable) iter).dispose();
        }
        writer.writeEndElement();
    }
}
