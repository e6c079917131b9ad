/*
 * Reads an element's type, target, name, point type and three numeric attributes, plus an optional
 * extension-list child, and writes them back. Each field starts at a marker set by resetDefaults:
 * -1, the class defaults, an empty string or NaN. Parsing overwrites only the attributes that are
 * present, so writeElement can omit each optional attribute still at its marker. Both constructors
 * run resetDefaults first, so a blank instance writes the same as one read from an element with
 * none of the optional attributes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.system.array.DoubleUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.holder.NameIndex;

public class DiagramVariable extends OdfElementBase {
    private int type;
    private int forTarget;
    private String forName;
    private int ptType;
    private double val;
    private double fact;
    private double max;
    private ExtensionList4 extLst;
    /**
     * Resolved once in the static block from the names "self" and "all". The same codes serve as
     * initial values and as the test for leaving the attribute off.
     */
    public static final int defaultFor;
    public static final int defaultPtType;
    /**
     * One list serves attributes at positions 0 to 6 and the child name "extLst" at position 7. A
     * child named like an attribute, for example "val", gets index 4, hits the default case and is
     * not claimed.
     */
    private static final NameIndex attributeNames;

    public DiagramVariable(final XmlReader xmlReader) {
        this.resetDefaults();
        this.parseAttributes(xmlReader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String attributeName, final String attributeValue) {
                switch (DiagramVariable.attributeNames.indexOf(attributeName)) {
                    case 0: {
                        DiagramVariable.this.type = ShapeGuideNames.indexOf(attributeValue);
                        return true;
                    }
                    case 1: {
                        DiagramVariable.this.forTarget = HierarchyTargetEnum.parse(attributeValue);
                        return true;
                    }
                    case 2: {
                        DiagramVariable.this.forName = attributeValue;
                        return true;
                    }
                    case 3: {
                        DiagramVariable.this.ptType = ElementType2.fromName(attributeValue);
                        return true;
                    }
                    case 4: {
                        // val, fact and max stay NaN unless present, and writeElement reads NaN as
                        // absent.
                        DiagramVariable.this.val = OdfElementBase.parseDouble(attributeValue);
                        return true;
                    }
                    case 5: {
                        DiagramVariable.this.fact = OdfElementBase.parseDouble(attributeValue);
                        return true;
                    }
                    case 6: {
                        DiagramVariable.this.max = OdfElementBase.parseDouble(attributeValue);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(xmlReader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader reader) {
                switch (DiagramVariable.attributeNames.indexOf(xmlReader.getLocalName())) {
                    case 7: {
                        // A repeated extLst child replaces the one read before it.
                        DiagramVariable.this.extLst = new ExtensionList4(xmlReader);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    public DiagramVariable() {
        this.resetDefaults();
    }

    private void resetDefaults() {
        // -1 marks the type as not read; unlike the other attributes, type is written
        // unconditionally.
        this.type = -1;
        this.forTarget = DiagramVariable.defaultFor;
        this.forName = "";
        this.ptType = DiagramVariable.defaultPtType;
        this.val = Double.NaN;
        this.fact = Double.NaN;
        this.max = Double.NaN;
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // The type attribute is always emitted, whatever ShapeGuideNames.nameOf returns for the
        // stored index.
        xmlWriter.writeAttribute("type", ShapeGuideNames.nameOf(this.type));
        // With "for" absent, forTarget equals defaultFor and no attribute appears. An input value
        // that parses to the same code as "self" is also dropped, because the test compares codes,
        // not text.
        if (this.forTarget != DiagramVariable.defaultFor) {
            xmlWriter.writeAttribute("for", HierarchyTargetEnum.format(this.forTarget));
        }
        if (!"".equals(this.forName)) {
            xmlWriter.writeAttribute("forName", this.forName);
        }
        if (this.ptType != DiagramVariable.defaultPtType) {
            xmlWriter.writeAttribute("ptType", ElementType2.toName(this.ptType));
        }
        // NaN never compares equal, so DoubleUtil.isNaN decides absence; a parsed 0.0 is still
        // written as "val".
        if (!DoubleUtil.isNaN(this.val)) {
            xmlWriter.writeAttribute("val", ValueConverter.formatDouble(this.val));
        }
        if (!DoubleUtil.isNaN(this.fact)) {
            xmlWriter.writeAttribute("fact", ValueConverter.formatDouble(this.fact));
        }
        if (!DoubleUtil.isNaN(this.max)) {
            xmlWriter.writeAttribute("max", ValueConverter.formatDouble(this.max));
        }
        if (this.extLst != null) {
            // The extension list always gets the "dgm" prefix, whatever prefix was passed for this
            // element.
            this.extLst.writeElement("dgm", xmlWriter, "extLst");
        }
        xmlWriter.writeEndElement();
    }

    public final int getType() {
        return this.type;
    }

    public final int getFor() {
        return this.forTarget;
    }

    public final String getForName() {
        return this.forName;
    }

    public final int getPtType() {
        return this.ptType;
    }

    public final double getVal() {
        return this.val;
    }

    public final double getFact() {
        return this.fact;
    }

    static {
        defaultFor = HierarchyTargetEnum.parse("self");
        defaultPtType = ElementType2.fromName("all");
        attributeNames = new NameIndex("type", "for", "forName", "ptType", "val", "fact", "max", "extLst");
    }
}
