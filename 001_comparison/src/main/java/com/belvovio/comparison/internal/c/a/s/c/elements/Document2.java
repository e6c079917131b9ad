/*
 * Represents an element with eight string attributes and an ordered list of mixed child elements.
 * Attributes are kept as raw text with text defaults set by initValues; the reading constructor
 * overwrites those present, then wraps each known child in a NamedObject tagged with its element
 * name and appends it to items. writeElement writes only attributes that differ from their
 * defaults, then replays items in stored order, choosing each child's class by looking its tag up
 * in the same names index. A nested forEach child is parsed as another Document2, so the structure
 * can recurse to any depth.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.holder.TypeChecks;

import java.util.Iterator;

public class Document2 extends OdfElementBase {
    private String name;
    private String ref;
    private String axis;
    private String ptType;
    private String hideLastTrans;
    private String st;
    private String cnt;
    private String step;
    private ItemList<NamedObject> items;
    /**
     * Positions 0 to 7 are attribute names and 8 to 16 are child element names. Both switches
     * depend on these positions, and the tag strings given to NamedObject in the constructor must
     * match the entries here exactly, because writeElement finds each child's case by looking its
     * tag up in this list.
     */
    private static final NameIndex names = new NameIndex(
            "name", "ref", "axis", "ptType", "hideLastTrans", "st", "cnt", "step", "alg", "shape", "presOf", "constrLst",
            "ruleLst", "forEach", "layoutNode", "choose", "extLst");
    /// 
    /// Gets the name.
    /// 
    /// The default value is "".
    public final String getName() {
        return name;
    }
    /// 
    /// Gets the reference.
    /// 
    /// The default value is "".
    public final String getRef() {
        return ref;
    }
    ;
    /// 
    /// Gets the axis.
    /// 
    /// The default value is "none".
    public final String getAxis() {
        return axis;
    }
    ;
    /// 
    /// Gets the point type.
    /// 
    /// The default value is "all".
    public final String getPtType() {
        return ptType;
    }
    ;
    /// 
    /// Gets a value indicating whether to hide the last transition.
    /// 
    /// The default value is "true".
    public final String getHideLastTrans() {
        return hideLastTrans;
    }
    ;
    /// 
    /// Gets the starting point.
    /// 
    /// The default value is "1".
    public final String getSt() {
        return st;
    }
    ;
    /// 
    /// Gets the count.
    /// 
    /// The default value is "0".
    public final String getCnt() {
        return cnt;
    }
    ;
    /// 
    /// Gets the step.
    /// 
    /// The default value is "1".
    public final String getStep() {
        return step;
    }
    ;
    /**
     * Returns the list instance this object holds, so items added or removed through it change
     * what writeElement emits.
     */
    public final ItemList<NamedObject> getItems() {
        return items;
    }

    public Document2(XmlReader reader) {
        // initValues runs first so that attributes missing from the input keep their defaults and
        // items exists before parseChildren appends to it.
        initValues();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (names.indexOf(name)) {
                    case 0:
                        Document2.this.name = value;
                        break;
                    case 1:
                        Document2.this.ref = value;
                        break;
                    case 2:
                        Document2.this.axis = value;
                        break;
                    case 3:
                        Document2.this.ptType = value;
                        break;
                    case 4:
                        Document2.this.hideLastTrans = value;
                        break;
                    case 5:
                        Document2.this.st = value;
                        break;
                    case 6:
                        Document2.this.cnt = value;
                        break;
                    case 7:
                        Document2.this.step = value;
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Children may appear in any order and may repeat, and each becomes its own entry,
                // so source order is kept. Example: children shape, alg, shape give items
                // ("shape", ...), ("alg", ...), ("shape", ...) and are written back in that order.
                switch (names.indexOf(reader.getLocalName())) {
                    case 8: {
                        AlgorithmElement value = new AlgorithmElement(reader);
                        Document2.this.items.addItem(new NamedObject("alg", value));
                        break;
                    }
                    case 9: {
                        ShapeProperties value = new ShapeProperties(reader);
                        Document2.this.items.addItem(new NamedObject("shape", value));
                        break;
                    }
                    case 10: {
                        AxisSelection value = new AxisSelection(reader);
                        Document2.this.items.addItem(new NamedObject("presOf", value));
                        break;
                    }
                    case 11: {
                        ConstraintList value = new ConstraintList(reader);
                        Document2.this.items.addItem(new NamedObject("constrLst", value));
                        break;
                    }
                    case 12: {
                        RuleList value = new RuleList(reader);
                        Document2.this.items.addItem(new NamedObject("ruleLst", value));
                        break;
                    }
                    case 13: {
                        // Recursive case: the nested element is read by a new Document2, which
                        // runs its own attribute and child parsing before control returns here.
                        Document2 value = new Document2(reader);
                        Document2.this.items.addItem(new NamedObject("forEach", value));
                        break;
                    }
                    case 14: {
                        LayoutNode value = new LayoutNode(reader);
                        Document2.this.items.addItem(new NamedObject("layoutNode", value));
                        break;
                    }
                    case 15: {
                        ChooseElement value = new ChooseElement(reader);
                        Document2.this.items.addItem(new NamedObject("choose", value));
                        break;
                    }
                    case 16: {
                        ExtensionList4 value = new ExtensionList4(reader);
                        Document2.this.items.addItem(new NamedObject("extLst", value));
                        break;
                    }
                    default:
                        // Unrecognised children return false and are not added to items, so they
                        // do not appear on output.
                        return false;
                }
                return true;
            }
        });
    }

    public Document2() {
        initValues();
    }

    /**
     * Defaults are stored as text, such as cnt "0" and hideLastTrans "true", and writeElement
     * compares against the same literals, so changing a default here requires the matching test
     * there to change too.
     */
    private void initValues() {
        this.name = "";
        this.ref = "";
        this.axis = "none";
        this.ptType = "all";
        this.hideLastTrans = "true";
        this.st = "1";
        this.cnt = "0";
        this.step = "1";
        this.items = new ItemList<NamedObject>();
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        // Each test compares by string equality with the default text: a cnt read as "0" is
        // omitted, but "00" differs from "0" and is written back unchanged.
        if (!"".equals(this.name)) {
            writer.writeAttribute("name", this.name);
        }
        if (!"".equals(this.ref)) {
            writer.writeAttribute("ref", this.ref);
        }
        if (!"none".equals(this.axis)) {
            writer.writeAttribute("axis", this.axis);
        }
        if (!"all".equals(this.ptType)) {
            writer.writeAttribute("ptType", this.ptType);
        }
        if (!"true".equals(this.hideLastTrans)) {
            writer.writeAttribute("hideLastTrans", this.hideLastTrans);
        }
        if (!"1".equals(this.st)) {
            writer.writeAttribute("st", this.st);
        }
        if (!"0".equals(this.cnt)) {
            writer.writeAttribute("cnt", this.cnt);
        }
        if (!"1".equals(this.step)) {
            writer.writeAttribute("step", this.step);
        }
        // The iterator is disposed in the finally block when it implements Disposable, so it is
        // released even if writing a child throws.
        Iterator<NamedObject> itemEnum = this.items.getItemIterator();
        try {
            while (itemEnum.hasNext()) {
                NamedObject item = itemEnum.next();
                // There is no default branch, so an item whose id is not one of the child names at
                // positions 8 to 16 is skipped without output. Each cast must agree with the class
                // the constructor created for that tag, or a ClassCastException is thrown. All
                // children are written under the "dgm" prefix with their tag as the element name.
                switch (names.indexOf(item.getId())) {
                    case 8:
                        ((AlgorithmElement) item.getValue()).writeElement("dgm", writer, item.getId());
                        break;
                    case 9:
                        ((ShapeProperties) item.getValue()).writeElement("dgm", writer, item.getId());
                        break;
                    case 10:
                        ((AxisSelection) item.getValue()).writeElement("dgm", writer, item.getId());
                        break;
                    case 11:
                        ((ConstraintList) item.getValue()).writeElement("dgm", writer, item.getId());
                        break;
                    case 12:
                        ((RuleList) item.getValue()).writeElement("dgm", writer, item.getId());
                        break;
                    case 13:
                        ((Document2) item.getValue()).writeElement("dgm", writer, item.getId());
                        break;
                    case 14:
                        ((LayoutNode) item.getValue()).writeElement("dgm", writer, item.getId());
                        break;
                    case 15:
                        ((ChooseElement) item.getValue()).writeElement("dgm", writer, item.getId());
                        break;
                    case 16:
                        ((ExtensionList4) item.getValue()).writeElement("dgm", writer, item.getId());
                        break;
                }
            }
        } finally {
            if (TypeChecks.isInstanceOf(itemEnum, Disposable.class)) {
                ((Disposable) itemEnum).dispose();
            }
        }
        writer.writeEndElement();
    }
}
