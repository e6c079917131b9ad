/*
 * Holds one conditional-format rule element read from XML and writes it back out. The reader
 * constructor first sets the attribute fields to their defaults, then overwrites each attribute
 * present, mapping its name through attributeNames to an index and converting enum-like strings to
 * int codes via lookup classes; an extLst child is parsed into its own element. writeTo reverses
 * this, always emitting type and emitting every other attribute only when it differs from the
 * default set in initDefaults. As a result, a round trip drops attributes that held default
 * values. The getters expose the parsed values read-only.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.EncodingHelper;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class FormatCondition extends OdfElementBase {
    private int type;
    private int forValue;
    private String forName;
    private int ptType;
    private int refType;

    private int refFor;
    private String refForName;
    private int refPtType;
    private int op;
    private double val;
    private double fact;


    private ExtensionList4 extLst;

    /**
     * Defaults shared by initDefaults and writeTo: writeTo compares against these constants to
     * decide whether to omit an attribute, so changing one changes both what a fresh element holds
     * and what gets written.
     */
    public static final int selfForValue = HierarchyTargetEnum.parse("self");
    public static final int allPtType = ElementType2.fromName("all");
    public static final int noneRefType = ShapeGuideNames.indexOf("none");
    public static final int selfRefFor = HierarchyTargetEnum.parse("self");
    public static final int allRefPtType = ElementType2.fromName("all");
    public static final int noneOp = OperatorTypes.parseOperator("none");

    /**
     * One lookup table serves both the attribute names (indexes 0 to 10) and the child element
     * name extLst (index 11); the switch cases depend on this order, so inserting a name shifts
     * every later case.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "type", "for", "forName", "ptType", "refType",
            "refFor", "refForName", "refPtType", "op", "val", "fact", "extLst");

    public FormatCondition(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override public boolean handleAttribute(String name, String value) {
                // Unrecognised attribute names fall to default and return false, signalling that
                // the name was not consumed here.
                switch (attributeNames.indexOf(name)) {
                    case 0: type = ShapeGuideNames.indexOf(value); return true;
                    case 1: forValue = HierarchyTargetEnum.parse(value); return true;
                    case 2: forName = value; return true;
                    case 3: ptType = ElementType2.fromName(value); return true;
                    case 4: refType = ShapeGuideNames.indexOf(value); return true;
                    case 5: refFor = HierarchyTargetEnum.parse(value); return true;
                    case 6: refForName = value; return true;
                    case 7: refPtType = ElementType2.fromName(value); return true;
                    case 8: op = OperatorTypes.parseOperator(value); return true;
                    case 9: val = OdfElementBase.parseDouble(value); return true;
                    case 10: fact = OdfElementBase.parseDouble(value); return true;
                    default: return false;
                }
            }
        });

        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override public boolean handleElement(XmlReader xmlReader) {
                // Child element names are looked up in the same table as attributes, so only index
                // 11 (extLst) is accepted; any other child returns false.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 11: extLst = new ExtensionList4(reader); return true;
                    default: return false;
                }
            }
        });
    }

    /**
     * Creates an element holding only the defaults, with extLst left null.
     */
    public FormatCondition() {
        initDefaults();
    }

    /**
     * type starts at -1 rather than at a looked-up value, and writeTo writes type unconditionally,
     * so an element without a type attribute passes -1 to ShapeGuideNames.nameOf.
     */
    private void initDefaults() {
        type = -1;
        forValue = selfForValue;
        forName = "";
        ptType = allPtType;
        refType = noneRefType;
        refFor = selfRefFor;
        refForName = "";
        refPtType = allRefPtType;
        op = noneOp;
        val = 0.0;
        fact = 1.0;
    }

    @Override public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // type is the only attribute written without comparing it against a default.
        writer.writeAttribute("type", ShapeGuideNames.nameOf(type));

        if (forValue != selfForValue) {
            writer.writeAttribute("for", HierarchyTargetEnum.format(forValue));
        }

        // forName and refForName default to the empty string, so only non-empty names are written.
        if (!"".equals(forName)) {
            writer.writeAttribute("forName", forName);
        }

        if (ptType != allPtType) {
            writer.writeAttribute("ptType", ElementType2.toName(ptType));
        }

        if (refType != noneRefType) {
            writer.writeAttribute("refType", ShapeGuideNames.nameOf(refType));
        }

        if (refFor != selfRefFor) {
            writer.writeAttribute("refFor", HierarchyTargetEnum.format(refFor));
        }

        if (!"".equals(refForName)) {
            writer.writeAttribute("refForName", refForName);
        }

        if (refPtType != allRefPtType) {
            writer.writeAttribute("refPtType", ElementType2.toName(refPtType));
        }

        if (op != noneOp) {
            writer.writeAttribute("op", OperatorTypes.formatOperator(op));
        }

        // default: 0.0
        if (val != 0.0) {
            writer.writeAttribute("val", EncodingHelper.formatDouble(val));
        }

        // default: 1.0
        if (fact != 1.0) {
            writer.writeAttribute("fact", EncodingHelper.formatDouble(fact));
        }

        // extLst is always written under the fixed prefix dgm, whatever prefix was passed in for
        // this element.
        if (extLst != null) {
            extLst.writeTo("dgm", writer, "extLst");
        } 

        writer.writeEndElement();
    }

    /**
     * The int getters return the codes produced by the lookup classes, not the original attribute
     * strings.
     */
    public final int getType() { return type; }
    public final int getForValue() { return forValue; }
    public final String getForName() { return forName; }
    public final int getPtType() { return ptType; }
    public final int getRefType() { return refType; }
    public final int getRefFor() { return refFor; }
    public final String getRefForName() { return refForName; }
    public final int getRefPtType() { return refPtType; }
    public final int getOp() { return op; }
    public final double getVal() { return val; }
    public final double getFact() { return fact; }
}
