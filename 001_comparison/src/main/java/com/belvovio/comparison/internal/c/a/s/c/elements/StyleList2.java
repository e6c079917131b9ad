/*
 * Holds an ordered, mixed list of style definitions in ten kinds, each wrapped in a NamedObject
 * whose id is the element name and whose value is the object built for it. The reader constructor
 * appends one entry per recognized child, createItem appends an empty entry chosen by name, and
 * write walks the list in order, casting each value by its id and picking the prefix for that
 * kind. STYLE_NAMES fixes the case numbers in all three switches, so ids, value types and cases
 * must stay in step.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.lib.base.shared.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.lib.base.shared.util.collections.ItemList;

import java.util.Iterator;

public class StyleList2 extends ElementBase {
    /**
     * Created by initItems in both constructors, so it is never null after construction.
     */
    private ItemList<NamedObject> items;

    public StyleList2(XmlReader reader) {
        // Must run before parseChildren, because the handler appends to items.
        initItems();
        parseChildren(reader, new ElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
                // Each recognized child is appended, so repeats are all kept in document order;
                // names outside the table return false and nothing is added. For example, a
                // "currency-style" child resolves to 3 and is stored as a DataStyle under id
                // "currency-style".
                switch (STYLE_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        StyleElement styleElement = new StyleElement(reader);
                        items.addItem(new NamedObject("style", styleElement));
                        break;
                    }
                    case 1: {
                        ListStyle2 listStyle = new ListStyle2(reader);
                        items.addItem(new NamedObject("list-style", listStyle));
                        break;
                    }
                    case 2: {
                        NumberStyle4 numberStyle = new NumberStyle4(reader);
                        items.addItem(new NamedObject("number-style", numberStyle));
                        break;
                    }
                    case 3: {
                        DataStyle dataStyle = new DataStyle(reader);
                        items.addItem(new NamedObject("currency-style", dataStyle));
                        break;
                    }
                    case 4: {
                        DataStyle2 percentageStyle = new DataStyle2(reader);
                        items.addItem(new NamedObject("percentage-style", percentageStyle));
                        break;
                    }
                    case 5: {
                        NumberStyleElement2 dateStyle = new NumberStyleElement2(reader);
                        items.addItem(new NamedObject("date-style", dateStyle));
                        break;
                    }
                    case 6: {
                        NumberStyleElement3 timeStyle = new NumberStyleElement3(reader);
                        items.addItem(new NamedObject("time-style", timeStyle));
                        break;
                    }
                    case 7: {
                        BooleanStyle booleanStyle = new BooleanStyle(reader);
                        items.addItem(new NamedObject("boolean-style", booleanStyle));
                        break;
                    }
                    case 8: {
                        NumberStyle textStyle = new NumberStyle(reader);
                        items.addItem(new NamedObject("text-style", textStyle));
                        break;
                    }
                    case 9: {
                        MasterPage pageLayout = new MasterPage(reader);
                        items.addItem(new NamedObject("page-layout", pageLayout));
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Starts empty; entries come from createItem or from the list returned by getItems.
     */
    public StyleList2() {
        initItems();
    }

    private void initItems() {
        items = new ItemList<NamedObject>();
    }

    @Override
    public void write(final String prefix, XmlWriter writer, String localName) {


        writer.writeStartElement(prefix, localName, null);

        // Iterates in insertion order, so output order equals the order in which entries were read
        // or created.
        Iterator<NamedObject> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject item = iterator.next();

                // The prefix depends on the kind: "style" for style and page-layout, "text" for
                // list-style, and "number" for the other seven. StyleElement is written through
                // writeTo, ListStyle2 through write, and the rest through writeElement. An id
                // outside the table matches no case and writes nothing.
                switch (STYLE_NAMES.indexOf(item.getId())) {
                    case 0:
                        ((StyleElement) item.getValue()).writeTo("style", writer, item.getId());
                        break;
                    case 1:
                        ((ListStyle2) item.getValue()).write("text", writer, item.getId());
                        break;
                    case 2:
                        ((NumberStyle4) item.getValue()).writeElement("number", writer, item.getId());
                        break;
                    case 3:
                        ((DataStyle) item.getValue()).writeElement("number", writer, item.getId());
                        break;
                    case 4:
                        ((DataStyle2) item.getValue()).writeElement("number", writer, item.getId());
                        break;
                    case 5:
                        ((NumberStyleElement2) item.getValue()).writeElement("number", writer, item.getId());
                        break;
                    case 6:
                        ((NumberStyleElement3) item.getValue()).writeElement("number", writer, item.getId());
                        break;
                    case 7:
                        ((BooleanStyle) item.getValue()).writeElement("number", writer, item.getId());
                        break;
                    case 8:
                        ((NumberStyle) item.getValue()).writeElement("number", writer, item.getId());
                        break;
                    case 9:
                        ((MasterPage) item.getValue()).writeElement("style", writer, item.getId());
                        break;
                }
            }
        } finally {
            // Runs in finally, so a Disposable iterator is released even when a child write
            // throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Closes the outer element only after every entry is written.
        writer.writeEndElement();

    }

    /**
     * Unlike the single-choice classes, this makes no duplicate check: each call appends a new
     * entry, even for a name already present. An unknown name throws DuplicateElementException
     * before anything is added. For example, createItem("date-style") resolves to 5, appends a
     * NamedObject holding a new NumberStyleElement2 and returns it; write later emits it with
     * prefix "number" and local name "date-style".
     */
    public final NamedObject createItem(String name) {
        NamedObject item;
        switch (STYLE_NAMES.indexOf(name)) {
            case 0:
                item = (new NamedObject("style", new StyleElement()));
                break;
            case 1:
                item = (new NamedObject("list-style", new ListStyle2()));
                break;
            case 2:
                item = (new NamedObject("number-style", new NumberStyle4()));
                break;
            case 3:
                item = (new NamedObject("currency-style", new DataStyle()));
                break;
            case 4:
                item = (new NamedObject("percentage-style", new DataStyle2()));
                break;
            case 5:
                item = (new NamedObject("date-style", new NumberStyleElement2()));
                break;
            case 6:
                item = (new NamedObject("time-style", new NumberStyleElement3()));
                break;
            case 7:
                item = (new NamedObject("boolean-style", new BooleanStyle()));
                break;
            case 8:
                item = (new NamedObject("text-style", new NumberStyle()));
                break;
            case 9:
                item = (new NamedObject("page-layout", new MasterPage()));
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }

        items.addItem(item);
        return item;
    }

    /**
     * Returns the list field itself, not a copy, so entries added through it are written too. Such
     * entries must pair each id with the value type its case casts to, or write fails on the cast.
     */
    public final ItemList<NamedObject> getItems() {
        return items;
    }

    /**
     * Order sets the case numbers used in the constructor, write and createItem.
     */
    private static final NameIndex STYLE_NAMES = new NameIndex(
            "style",
            "list-style",
            "number-style",
            "currency-style",
            "percentage-style",
            "date-style",
            "time-style",
            "boolean-style",
            "text-style",
            "page-layout"
    );
}
