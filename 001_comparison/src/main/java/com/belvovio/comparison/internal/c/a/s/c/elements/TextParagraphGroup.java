/*
 * Holds the text of an optional number child and an ordered list of p, h, list and soft-page-break
 * children, each kept as a NamedObject pairing its element name with a parsed object. The reading
 * constructor routes number text to its own field and appends the other children in document
 * order; createItem appends new empty entries for code that builds the element. writeElement
 * writes number first under the "text" prefix, then each entry in list order, so a number that
 * followed other children in the input comes out ahead of them. childNames index 0 is number;
 * indices 1 to 4 match the item cases.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.lib.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.shared.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

/// <summary>
/// Holds the text of a &lt;number&gt; child element and a list of &lt;p&gt;, &lt;h&gt;, &lt;list&gt;
/// and &lt;soft-page-break&gt; child elements, written in the "text" namespace.
/// </summary>
public class TextParagraphGroup extends OdfElementBase {
    // members 
    private static final NameIndex childNames;
    /**
     * Null until a number child is read; kept apart from items and never placed in the list.
     */
    private String number;
    /**
     * Entries in document or creation order; getItems returns this same list.
     */
    private ItemList<NamedObject> items;

    // constructors 
    /**
     * Creates object from XML node.
     * @param reader XML reader.
     */
    public TextParagraphGroup(XmlReader reader) {
        initItems();
        parseChildren(reader,
                new ElementHandler() {
                    @Override
                    public boolean handleElement(XmlReader current) {
                        switch (TextParagraphGroup.childNames.indexOf(reader.getLocalName())) {
                            case 0:
                            {
                                // The first readText gives the start of the number text; for an
                                // empty element this is all there is.
                                number = reader.readText();
                                if (reader.isEmpty()) {
                                    break;
                                }

                                // For a non-empty element the reader advances one node at a time,
                                // appending each readText result, until it stands on node type 15.
                                while (reader.getNodeType() != 15) {
                                    reader.next();
                                    number = StringUtil.concat(number, reader.readText());
                                }
                                break;
                            }

                            case 1:
                            {
                                TextParagraphElement paragraph = new TextParagraphElement(reader);
                                items.addItem(new NamedObject("p", paragraph));
                                break;
                            }

                            case 2:
                            {
                                ListItem listItem = new ListItem(reader);
                                // "h" entries are parsed as ListItem and "list" entries as
                                // ListStyle; writeElement and createItem use the same pairing.
                                items.addItem(new NamedObject("h", listItem));
                                break;
                            }

                            case 3:
                            {
                                ListStyle listStyle = new ListStyle(reader);
                                items.addItem(new NamedObject("list", listStyle));
                                break;
                            }

                            case 4:
                            {
                                PlainElement7 plain = new PlainElement7(reader);
                                items.addItem(new NamedObject("soft-page-break", plain));
                                break;
                            }

                            default:
                                // Unrecognised names return false and are neither stored nor
                                // written.
                                return false;
                        }

                        return true;
                    }
                });
    }

    /**
     * Creates an empty object.
     */
    public TextParagraphGroup() {
        initItems();
    }

    // private initialization 
    private void initItems() {
        items = new ItemList<NamedObject>();
    }

    // Element as XML Writer 
    /**
     * Writes object into XML stream.
     * @param ns0 The namespace prefix.
     * @param writer XML writer.
     * @param root The root element name.
     */
    @Override
    public void writeElement(String ns0, XmlWriter writer, String root) {
        writer.writeStartElement(ns0, root, null);
        // Written only when a number child was read, and always before every list entry.
        if (number != null) {
            writeText("text", writer, "number", number, false);
        }

        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject item = (NamedObject) iterator.next();
                // No case 0 is needed, since number never enters the list; ids outside indices 1
                // to 4 are skipped.
                switch (childNames.indexOf(item.getId())) {
                    case 1:
                        ((TextParagraphElement)item.getValue()).writeElement("text", writer, item.getId());
                        continue;
                    case 2:
                        ((ListItem)item.getValue()).writeElement("text", writer, item.getId());
                        continue;
                    case 3:
                        ((ListStyle)item.getValue()).writeElement("text", writer, item.getId());
                        continue;
                    case 4:
                        ((PlainElement7)item.getValue()).writeElement("text", writer, item.getId());
                        continue;
                    default:
                        continue;
                }
            }
        } finally {
            // Runs even if a child's writeElement throws, disposing the iterator when it
            // implements Disposable.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * Creates an empty child of the type for the given name, appends its entry to the end of the
     * list and returns it; e.g. createItem("list") matches index 3 and adds a new ListStyle.
     * "number" and any unknown name reach the default and throw DuplicateElementException with
     * "Wrong element: " and the name, leaving the list unchanged.
     */
    public final NamedObject createItem(String id) {
        NamedObject item = null;
        switch (childNames.indexOf(id)) {
            case 1:
            {
                item = new NamedObject("p", new TextParagraphElement());
                break;
            }

            case 2:
            {
                item = new NamedObject("h", new ListItem());
                break;
            }

            case 3:
            {
                item = new NamedObject("list", new ListStyle());
                break;
            }

            case 4:
            {
                item = new NamedObject("soft-page-break", new PlainElement7());
                break;
            }

            default:
                throw new DuplicateElementException(StringUtil.concatTwo("Wrong element: ", id));
        }
        items.addItem(item);
        return item;
    }

    /**
     * Returns the field itself, so entries added or removed through it change what writeElement
     * emits.
     */
    public final ItemList<NamedObject> getItems() {
        return items;
    }

    static {
        childNames = new NameIndex("number", "p", "h", "list", "soft-page-break");
    }
}
