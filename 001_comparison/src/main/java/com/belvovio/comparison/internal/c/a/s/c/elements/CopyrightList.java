package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.shared.shapes.lists.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlReader;

import java.util.Iterator;

public class CopyrightList extends OdfElementBase {
    private ItemList<String> copyrights;

    private void initCopyrights() {
        this.copyrights = new ItemList<String>();
    }

    public CopyrightList(final XmlReader reader) {
        this.initCopyrights();
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader current) {
                int handled = 0;
                switch (CopyrightList.copyrightKey.indexOf(reader.getLocalName())) {
                    case 0:
                        String text = reader.readString();
                        if (!reader.isEmptyElement()) {
                            // Text can be split across several nodes, so the reader keeps reading
                            // and appending until it reports node type 15.
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                text = StringUtil.concat(text, reader.readString());
                            }
                            CopyrightList.this.copyrights.addItem(text);
                        }
                        handled = 1;
                        break;
                }
                return handled != 0;
            }
        });
    }

    public CopyrightList() {
        this.initCopyrights();
    }

    @Override
    public void writeTo(final String prefix, final XmlWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        // The iterator is disposed in the finally block only when it implements Disposable,
        // including when a write throws partway through.
        Iterator iterator = this.copyrights.createIterator();
        try {
            while (iterator.hasNext()) {
                writeText("cx", writer, "copyright", (String) iterator.next(), false);
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    private static final NameIndex copyrightKey = new NameIndex("copyright");
}
