/*
 * Holds an ordered list of fill child elements, each stored as a NamedObject pairing its element
 * name with a parsed object of the matching type. The reading constructor appends one entry per
 * recognised child in document order; createFill appends a new empty entry for code that builds
 * the element. writeElement walks the same list and writes each entry under the "a" prefix, so
 * entries come out in the order they were added. The childNames indices 0 to 5 drive the dispatch
 * in all three methods and must stay aligned with their switch cases.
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
/// Defines Fill Properties.
/// Holds a list of &lt;noFill&gt;, &lt;solidFill&gt;, &lt;gradFill&gt;, &lt;blipFill&gt;, &lt;pattFill&gt;
/// and &lt;grpFill&gt; child elements, written in the "a" namespace.
/// </summary>
public class FillPropertiesElement extends OdfElementBase {
    // members 
    private static final NameIndex childNames;
    /**
     * Entries in insertion order; getFills returns this same object, so changes made through it
     * show in the output.
     */
    private ItemList<NamedObject> fills;

    // constructors 
    /**
     * Creates object from XML node.
     * @param reader XML reader.
     */
    public FillPropertiesElement(XmlReader reader) {
        // The list must exist before parseChildren runs, since the handler appends to it.
        initItems();
        parseChildren(reader,
                new ElementHandler() {
                    @Override
                    public boolean handleElement(XmlReader current) {
                        // Dispatch uses the local name, so the child's prefix does not affect
                        // which case is picked.
                        switch (FillPropertiesElement.childNames.indexOf(reader.getLocalName())) {
                            case 0:
                            {
                                DrawingNamespaceElement id = new DrawingNamespaceElement(reader);
                                fills.addItem(new NamedObject("noFill", id));
                                break;
                            }

                            case 1:
                            {
                                ColorChoice4 color = new ColorChoice4(reader);
                                fills.addItem(new NamedObject("solidFill", color));
                                break;
                            }

                            case 2:
                            {
                                GradientFill3 gradient = new GradientFill3(reader);
                                fills.addItem(new NamedObject("gradFill", gradient));
                                break;
                            }

                            case 3:
                            {
                                BlipFillElement blip = new BlipFillElement(reader);
                                fills.addItem(new NamedObject("blipFill", blip));
                                break;
                            }

                            case 4:
                            {
                                PatternFill pattern = new PatternFill(reader);
                                fills.addItem(new NamedObject("pattFill", pattern));
                                break;
                            }

                            case 5:
                            {
                                EmptyElement group = new EmptyElement(reader);
                                fills.addItem(new NamedObject("grpFill", group));
                                break;
                            }

                            // Returning false leaves an unrecognised child to parseChildren, and
                            // nothing is added to the list.
                            default:
                                return false;
                        }

                        // Shared success result for the six recognised cases, each of which breaks
                        // out of the switch.
                        return true;
                    }
                });
    }

    /**
     * Creates an empty object.
     */
    public FillPropertiesElement() {
        initItems();
    }

    // private initialization 
    private void initItems() {
        fills = new ItemList<NamedObject>();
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
        Iterator iterator = fills.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject item = (NamedObject) iterator.next();
                // The id stored with each entry picks the cast; e.g. an entry with id "pattFill"
                // has index 4 and is written as a PatternFill named "pattFill".
                switch (childNames.indexOf(item.getId())) {
                    // Children use the fixed "a" prefix; ns0 applies only to this element's own
                    // start tag.
                    case 0:
                        ((DrawingNamespaceElement)item.getValue()).writeElement("a", writer, item.getId());
                        continue;
                    case 1:
                        ((ColorChoice4)item.getValue()).writeElement("a", writer, item.getId());
                        continue;
                    case 2:
                        ((GradientFill3)item.getValue()).writeElement("a", writer, item.getId());
                        continue;
                    case 3:
                        ((BlipFillElement)item.getValue()).writeElement("a", writer, item.getId());
                        continue;
                    case 4:
                        ((PatternFill)item.getValue()).writeElement("a", writer, item.getId());
                        continue;
                    case 5:
                        ((EmptyElement)item.getValue()).writeElement("a", writer, item.getId());
                        continue;
                    default:
                        // Entries whose id is not in childNames are left out of the output without
                        // an error.
                        continue;
                }
            }
        } finally {
            // Runs even when a child's writeElement throws, disposing the iterator if it
            // implements Disposable.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * Creates an empty child object of the type for the given element name, appends it to the end
     * of the list and returns the entry for the caller to fill in; e.g. createFill("gradFill")
     * matches index 2 and adds a new GradientFill3. A name not in childNames throws
     * DuplicateElementException with "Wrong element: " followed by the name, and the list is left
     * unchanged.
     */
    public final NamedObject createFill(String id) {
        NamedObject item = null;
        switch (childNames.indexOf(id)) {
            case 0:
            {
                item = new NamedObject("noFill", new DrawingNamespaceElement());
                break;
            }

            case 1:
            {
                item = new NamedObject("solidFill", new ColorChoice4());
                break;
            }

            case 2:
            {
                item = new NamedObject("gradFill", new GradientFill3());
                break;
            }

            case 3:
            {
                item = new NamedObject("blipFill", new BlipFillElement());
                break;
            }

            case 4:
            {
                item = new NamedObject("pattFill", new PatternFill());
                break;
            }

            case 5:
            {
                item = new NamedObject("grpFill", new EmptyElement());
                break;
            }

            default:
                throw new DuplicateElementException(StringUtil.concatTwo("Wrong element: ", id));
        }
        fills.addItem(item);
        return item;
    }

    /**
     * Returns the field itself, not a copy.
     */
    public final ItemList<NamedObject> getFills() {
        return fills;
    }

    static {
        childNames = new NameIndex("noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill");
    }
}
