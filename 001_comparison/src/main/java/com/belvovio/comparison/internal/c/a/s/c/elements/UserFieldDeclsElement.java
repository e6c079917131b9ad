/*
 * Keeps an ordered list of user-field-decl children: reading collects each such child into items,
 * and writeElement writes them back in list order under the text prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.runtime.TypeUtil;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class UserFieldDeclsElement extends ElementBase {

    /**
     * Created in initDefaults by both constructors, so it is never null, and an element with no
     * children gives an empty list.
     */
    private ItemList<CellValue2> items;

    private static final NameIndex CHILD_NAMES = new NameIndex("user-field-decl");

    public UserFieldDeclsElement(final XmlReader reader) {
        initDefaults();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
                // Only user-field-decl is accepted; any other child name makes the handler return
                // false.
                switch (CHILD_NAMES.indexOf(reader.localName())) {
                    case 0:
                        CellValue2 field = new CellValue2(reader);
                        items.addItem(field);
                        return true;
                }
                return false;
            }
        });
    }

    public UserFieldDeclsElement() {
        initDefaults();
    }

    private void initDefaults() {
        items = new ItemList<CellValue2>();
    }

    @Override
    public void writeElement(String namespace, XmlWriter writer, String localName) {
        writer.startElement(namespace, localName, null);
        Iterator iterator = items.getIterator();
        try {
            while (iterator.hasNext()) {
                ((CellValue2) iterator.next()).writeElement("text", writer, "user-field-decl");
            }
        } finally {
            // The finally block disposes the iterator when it is Disposable, so it is released
            // even if writing an item throws.
            if (TypeUtil.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.endElement();
    }
}
