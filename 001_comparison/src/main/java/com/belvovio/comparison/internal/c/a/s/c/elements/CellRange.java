/*
 * Holds an element made of an optional name attribute and an ordered list of typed children, each
 * stored as a NamedObject whose id is the child's local name. The reader constructor fills the
 * list in document order, and writeElement walks the same list, mapping each id back through
 * NAME_INDEX to the type it was built as, so children are written under the dgm prefix in the
 * order they were read. Callers can also build content through getItems before writing.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.vendor.office.model.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.vendor.office.model.platform.system.xml.XmlReader;

import java.util.Iterator;

public class CellRange extends OdfElementBase {

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // An empty name, the value initItems sets, means the name attribute is left out.
        if (!"".equals(this.name)) {
            writer.writeAttribute("name", this.name);
        }
        Iterator data = this.items.iterator();
        try {
            while (data.hasNext()) {
                NamedObject item = (NamedObject) data.next();
                // The id picks the case through the same NAME_INDEX used when reading: for
                // example, id "forEach" gives 6, and the value is cast to Document2 and written as
                // dgm:forEach. An id outside cases 1 to 9 matches no case, and that item is
                // skipped. A known id holding a value of another type throws ClassCastException.
                switch (NAME_INDEX.indexOf(item.getId())) {
                    case 1:
                        ((AlgorithmElement)item.getValue()).writeElement("dgm", writer, item.getId());
                        break;
                    case 2:
                        ((ShapeProperties)item.getValue()).writeElement("dgm", writer, item.getId());
                        break;
                    case 3:
                        ((AxisSelection)item.getValue()).writeElement("dgm", writer, item.getId());
                        break;
                    case 4:
                        ((ConstraintList)item.getValue()).writeElement("dgm", writer, item.getId());
                        break;
                    case 5:
                        ((RuleList)item.getValue()).writeElement("dgm", writer, item.getId());
                        break;
                    case 6:
                        ((Document2)item.getValue()).writeElement("dgm", writer, item.getId());
                        break;
                    case 7:
                        ((LayoutNode)item.getValue()).writeElement("dgm", writer, item.getId());
                        break;
                    case 8:
                        ((ChooseElement)item.getValue()).writeElement("dgm", writer, item.getId());
                        break;
                    case 9:
                        ((ExtensionList4)item.getValue()).writeElement("dgm", writer, item.getId());
                        break;
                }
            }
        }
        finally {
            // The iterator is disposed even when a child's write throws, as long as it implements
            // Disposable.
            if (TypeChecks.isInstanceOf(data, Disposable.class)) {
                ((Disposable)data).dispose();
            }

        }
        writer.writeEndElement();
    }

    /**
     * Returns the list itself, so items added through it are written by writeElement. An item is
     * only emitted if its id is one of the nine child names.
     */
    public final ItemList<NamedObject> getItems() {
        return this.items;
    }

    public CellRange(final XmlReader reader) {
        // initItems runs first, so the child handler adds to an existing list and a missing name
        // attribute leaves the empty default.
        initItems();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (NAME_INDEX.indexOf(name)) {
                    case 0:
                        CellRange.this.name = value;
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
                // Index 0 belongs to the name attribute, so a child element called name falls to
                // the default and is not stored.
                switch (NAME_INDEX.indexOf(reader.getLocalName())) {
                    case 1:
                        AlgorithmElement alg = new AlgorithmElement(reader);
                        // Each child keeps its local name as the id so writeElement can map it
                        // back. Repeated children of one kind are all kept, in document order.
                        items.addItem(new NamedObject("alg", alg));
                        break;
                    case 2:
                        ShapeProperties shape = new ShapeProperties(reader);
                        items.addItem(new NamedObject("shape", shape));
                        break;
                    case 3:
                        AxisSelection presOf = new AxisSelection(reader);
                        items.addItem(new NamedObject("presOf", presOf));
                        break;
                    case 4:
                        ConstraintList constrLst = new ConstraintList(reader);
                        items.addItem(new NamedObject("constrLst", constrLst));
                        break;
                    case 5:
                        RuleList ruleLst = new RuleList(reader);
                        items.addItem(new NamedObject("ruleLst", ruleLst));
                        break;
                    case 6:
                        Document2 forEach = new Document2(reader);
                        items.addItem(new NamedObject("forEach", forEach));
                        break;
                    case 7:
                        LayoutNode layoutNode = new LayoutNode(reader);
                        items.addItem(new NamedObject("layoutNode", layoutNode));
                        break;
                    case 8:
                        ChooseElement choose = new ChooseElement(reader);
                        items.addItem(new NamedObject("choose", choose));
                        break;
                    case 9:
                        ExtensionList4 extLst = new ExtensionList4(reader);
                        items.addItem(new NamedObject("extLst", extLst));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Starts with an empty name and an empty list, which writes as a bare element until items are
     * added.
     */
    public CellRange() {
        initItems();
    }

    private void initItems() {
        this.name = "";
        this.items = new ItemList<NamedObject>();
    }

    private String name;
    private ItemList<NamedObject> items;

    /**
     * Position in this list is the case number in both switches. Reordering or inserting names
     * shifts every case, and the reader and the writer must follow.
     */
    private static final NameIndex NAME_INDEX = new NameIndex("name", "alg", "shape", "presOf", "constrLst",
            "ruleLst", "forEach", "layoutNode", "choose", "extLst");
}
