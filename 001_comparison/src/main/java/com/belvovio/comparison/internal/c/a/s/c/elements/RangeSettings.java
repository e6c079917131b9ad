/*
 * Reads and writes an element with eleven attributes kept as fields and child elements of nine
 * kinds. The children are kept in one ordered list of NamedObject pairs, each holding the child's
 * local name and its parsed object. One NameIndex serves both purposes: positions 0 to 10 name
 * attributes and positions 11 to 19 name child elements. On write, most string attributes are
 * omitted when they equal their initFields default, while func, op and val are always written.
 * Children are then written in stored order under the dgm prefix, each cast back to its type by
 * looking up its stored name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.engine.shared.util.collections.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.shared.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class RangeSettings extends OdfElementBase {
    /**
     * The string fields hold attribute text unchanged. writeElement compares each against its
     * initFields default to decide whether to write it.
     */
    private String name;
    private String axis;
    private String ptType;
    private String hideLastTrans;
    private String st;
    private String cnt;
    private String step;
    /**
     * func and op hold integer codes from CountFunction.parse and
     * ComparisonOperatorMapper.parseOperator, and are turned back into text on write.
     */
    private int func;
    private String arg;
    private int op;
    private String val;
    /**
     * Holds children of all nine kinds in a single list in document order, so interleaved kinds
     * are written back in the same order.
     */
    private ItemList<NamedObject> children;
    private final static NameIndex attrNames;

    static {
        // The attribute handler only has cases 0 to 10 and the child handler only has cases 11 to
        // 19. An attribute spelled like a child name, or a child spelled like an attribute name,
        // therefore falls to default and returns false. Reordering this table shifts the case
        // numbers in the constructor and in writeElement.
        attrNames = new NameIndex("name", "axis", "ptType", "hideLastTrans", "st", "cnt", "step", "func", "arg", "op", "val", "alg", "shape", "presOf", "constrLst", "ruleLst", "forEach", "layoutNode", "choose", "extLst");
    }

    public RangeSettings(final XmlReader reader) {
        this.initFields();
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String attrName, final String attrValue) {
                // Example: attribute "cnt" has index 5 and its text is stored as is, while "func"
                // has index 7 and is converted to an integer before storing.
                switch (attrNames.indexOf(attrName)) {
                    case 0: {
                        RangeSettings.this.name = attrValue;
                        return true;
                    }
                    case 1: {
                        RangeSettings.this.axis = attrValue;
                        return true;
                    }
                    case 2: {
                        RangeSettings.this.ptType = attrValue;
                        return true;
                    }
                    case 3: {
                        RangeSettings.this.hideLastTrans = attrValue;
                        return true;
                    }
                    case 4: {
                        RangeSettings.this.st = attrValue;
                        return true;
                    }
                    case 5: {
                        RangeSettings.this.cnt = attrValue;
                        return true;
                    }
                    case 6: {
                        RangeSettings.this.step = attrValue;
                        return true;
                    }
                    case 7: {
                        RangeSettings.this.func = CountFunction.parse(attrValue);
                        return true;
                    }
                    case 8: {
                        RangeSettings.this.arg = attrValue;
                        return true;
                    }
                    case 9: {
                        RangeSettings.this.op = ComparisonOperatorMapper.parseOperator(attrValue);
                        return true;
                    }
                    case 10: {
                        RangeSettings.this.val = attrValue;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Children are parsed after attributes. Each recognized child is wrapped together with its
        // literal name, so writeElement can later choose the matching cast.
        this.parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader child) {
                // Example: a child named "ruleLst" has index 15, is parsed as a RuleList and is
                // stored as NamedObject("ruleLst", rules).
                switch (attrNames.indexOf(reader.getLocalName())) {
                    case 11: {
                        final AlgorithmElement algorithm = new AlgorithmElement(reader);
                        RangeSettings.this.children.addItem(new NamedObject("alg", algorithm));
                        return true;
                    }
                    case 12: {
                        final ShapeProperties shape = new ShapeProperties(reader);
                        RangeSettings.this.children.addItem(new NamedObject("shape", shape));
                        return true;
                    }
                    case 13: {
                        final AxisSelection presOf = new AxisSelection(reader);
                        RangeSettings.this.children.addItem(new NamedObject("presOf", presOf));
                        return true;
                    }
                    case 14: {
                        final ConstraintList constraints = new ConstraintList(reader);
                        RangeSettings.this.children.addItem(new NamedObject("constrLst", constraints));
                        return true;
                    }
                    case 15: {
                        final RuleList rules = new RuleList(reader);
                        RangeSettings.this.children.addItem(new NamedObject("ruleLst", rules));
                        return true;
                    }
                    case 16: {
                        final Document2 forEach = new Document2(reader);
                        RangeSettings.this.children.addItem(new NamedObject("forEach", forEach));
                        return true;
                    }
                    case 17: {
                        final LayoutNode layoutNode = new LayoutNode(reader);
                        RangeSettings.this.children.addItem(new NamedObject("layoutNode", layoutNode));
                        return true;
                    }
                    case 18: {
                        final ChooseElement choose = new ChooseElement(reader);
                        RangeSettings.this.children.addItem(new NamedObject("choose", choose));
                        return true;
                    }
                    case 19: {
                        final ExtensionList4 extensions = new ExtensionList4(reader);
                        RangeSettings.this.children.addItem(new NamedObject("extLst", extensions));
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    public RangeSettings() {
        this.initFields();
    }

    private void initFields() {
        // These defaults match the comparisons in writeElement, and an attribute equal to its
        // default is not written. So after a read and a write, an attribute given explicitly with
        // its default value, such as axis="none", is dropped.
        this.name = "";
        this.axis = "none";
        this.ptType = "all";
        this.hideLastTrans = "true";
        this.st = "1";
        this.cnt = "0";
        this.step = "1";
        // func and op start at 0, but both are written on every call regardless of their value.
        this.func = 0;
        this.arg = "none";
        this.op = 0;
        this.children = new ItemList<NamedObject>();
    }

    @Override
    public void writeElement(final String ns, final XmlWriter writer, final String localName) {
        writer.writeStartElement(ns, localName, null);
        // The comparisons are on text, so an st read as "01" differs from "1" and is still
        // written.
        if (!"".equals(this.name)) {
            writer.writeAttribute("name", this.name);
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
        // func is always written, as the name CountFunction.toName gives for the stored code, even
        // at its default of 0.
        writer.writeAttribute("func", CountFunction.toName(this.func));
        if (!"none".equals(this.arg)) {
            writer.writeAttribute("arg", this.arg);
        }
        // op is likewise always written, as the text formatOperator gives for the stored code.
        writer.writeAttribute("op", ComparisonOperatorMapper.formatOperator(this.op));
        writer.writeAttribute("val", this.val);
        final Iterator<NamedObject> iterator = this.children.getEnumerator();
        try {
            while (iterator.hasNext()) {
                final NamedObject item = iterator.next();
                // The stored id is looked up again in attrNames to choose the cast. An id matching
                // none of cases 11 to 19 passes through the switch and nothing is written for it.
                switch (attrNames.indexOf(item.getId())) {
                    case 11: {
                        ((AlgorithmElement) item.getValue()).writeElement("dgm", writer, item.getId());
                        continue;
                    }
                    case 12: {
                        ((ShapeProperties) item.getValue()).writeElement("dgm", writer, item.getId());
                        continue;
                    }
                    case 13: {
                        ((AxisSelection) item.getValue()).writeElement("dgm", writer, item.getId());
                        continue;
                    }
                    case 14: {
                        ((ConstraintList) item.getValue()).writeElement("dgm", writer, item.getId());
                        continue;
                    }
                    case 15: {
                        ((RuleList) item.getValue()).writeElement("dgm", writer, item.getId());
                        continue;
                    }
                    case 16: {
                        ((Document2) item.getValue()).writeElement("dgm", writer, item.getId());
                        continue;
                    }
                    case 17: {
                        ((LayoutNode) item.getValue()).writeElement("dgm", writer, item.getId());
                        continue;
                    }
                    case 18: {
                        ((ChooseElement) item.getValue()).writeElement("dgm", writer, item.getId());
                        continue;
                    }
                    case 19: {
                        ((ExtensionList4) item.getValue()).writeElement("dgm", writer, item.getId());
                        continue;
                    }
                }
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    public final String getAxis() {
        return this.axis;
    }

    public final String getPtType() {
        return this.ptType;
    }

    public final String getHideLastTrans() {
        return this.hideLastTrans;
    }

    public final String getSt() {
        return this.st;
    }

    public final String getCnt() {
        return this.cnt;
    }

    public final String getStep() {
        return this.step;
    }

    public final int getFunc() {
        return this.func;
    }

    public final String getArg() {
        return this.arg;
    }

    public final int getOp() {
        return this.op;
    }

    public final String getVal() {
        return this.val;
    }

    /**
     * Returns the field itself rather than a copy. Items a caller adds are written by writeElement
     * only if their id is one of the nine child names.
     */
    public final ItemList<NamedObject> getChildren() {
        return this.children;
    }
}
