/*
 * Models one layout constraint as enumerated codes, names and numbers, each held in a field and
 * read from an attribute of one XML element. readAttributes turns attribute text into int codes
 * through the type-specific converters, readContent reads an optional extLst child, and write
 * turns the codes back into text with the same converters. Most attributes get a default in
 * resetDefaults, and write leaves out any attribute whose field still equals that default, so an
 * attribute given explicitly with its default value is dropped on write.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.libs.office.shapes.common.util.NameIndex;
import com.belvovio.comparison.internal.libs.office.shapes.common.runtime.ElementBase;
import com.belvovio.comparison.internal.libs.office.shapes.common.runtime.InvalidElementException;
import com.belvovio.comparison.internal.libs.office.shapes.common.runtime.StringUtil;
import com.belvovio.comparison.internal.libs.office.shapes.common.runtime.xml.ValueConverter;
import com.belvovio.comparison.internal.libs.office.shapes.common.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.libs.office.shapes.common.runtime.xml.XmlWriter;

public class LayoutNode extends FormElementBase {
    // Attributes
    private int type;
    private int forAxis;
    private String forName;
    private int ptType;
    private int refType;
    private int refFor;
    private String refForName;
    private int refPtType;
    private int operator;
    private double value;
    private double factor;

    private ExtensionList3 extLst;

    /**
     * These defaults are the codes the converters give for these names. write compares against
     * them, so they must match what resetDefaults assigns.
     */
    public static final int FOR_DEFAULT = AxisTypeConverter.parse("self");
    public static final int PTTYPE_DEFAULT = ElementTypeConverter.parse("all");
    public static final int REFTYPE_DEFAULT = ConstraintTypeConverter.parse("none");
    public static final int REFFOR_DEFAULT = AxisTypeConverter.parse("self");
    public static final int REFPTTYPE_DEFAULT = ElementTypeConverter.parse("all");
    public static final int OP_DEFAULT = BoolOperatorConverter.parse("none");
    /**
     * Index 0 is the only child element name. Indices 1 to 11 are attribute names, in the order
     * the switch in readAttributes expects.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex (new String[] { "extLst", "type", "for", "forName", "ptType", "refType", "refFor", "refForName", "refPtType", "op", "val", "fact" });

    @Override
    protected void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Reads child elements up to the matching end element; after a skip the reader already stands on the next node.
        boolean skipped = false;
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // A second extLst child overwrites the first here; the single-instance
                        // check in createExtLst is not involved.
                        extLst = new ExtensionList3(reader);
                        break;
                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // An attribute whose name is not in the table, or is extLst, is ignored.
            switch (ELEMENT_NAMES.indexOf(this.getAttributeName(reader))) {
                case 1:
                    this.type = ConstraintTypeConverter.parse(reader.getValue());
                    break;
                case 2:
                    this.forAxis = AxisTypeConverter.parse(reader.getValue());
                    break;
                case 3:
                    this.forName = reader.getValue();
                    break;
                case 4:
                    this.ptType = ElementTypeConverter.parse(reader.getValue());
                    break;
                case 5:
                    this.refType = ConstraintTypeConverter.parse(reader.getValue());
                    break;
                case 6:
                    this.refFor = AxisTypeConverter.parse(reader.getValue());
                    break;
                case 7:
                    this.refForName = reader.getValue();
                    break;
                case 8:
                    this.refPtType = ElementTypeConverter.parse(reader.getValue());
                    break;
                case 9:
                    this.operator = BoolOperatorConverter.parse(reader.getValue());
                    break;
                case 10:
                    // val and fact are parsed as doubles; the other int fields hold converter
                    // codes rather than numbers.
                    this.value = parseDouble(reader.getValue());
                    break;
                case 11:
                    this.factor = parseDouble(reader.getValue());
                    break;
            }
        }
        reader.moveToElement();
    }

    public LayoutNode(XmlReader reader) {
        this.readElement(reader);
    }

    public LayoutNode() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // These are the defaults write checks against: names default to empty, enumerated fields
        // to their *_DEFAULT codes, value to 0.0 and factor to 1.0.
        this.type = -1;
        this.forAxis = FOR_DEFAULT;
        this.forName = "";
        this.ptType = PTTYPE_DEFAULT;
        this.refType = REFTYPE_DEFAULT;
        this.refFor = REFFOR_DEFAULT;
        this.refForName = "";
        this.refPtType = REFPTTYPE_DEFAULT;
        this.operator = OP_DEFAULT;
        this.value = 0.0;
        this.factor = 1.0;
    }

    private EffectContainer.EffectContainerFactory extLstFactory;
    private EffectContainer.EffectContainerBase extLstSetter;

    @Override
    protected void initChildren() {
        this.extLstFactory = new EffectContainer.EffectContainerFactory() {
            @Override
            public EffectContainer create() {
                return LayoutNode.this.createExtLst();
            }
        };
        this.extLstSetter = new EffectContainer.EffectContainerBase() {
            @Override
            public void copyFrom(EffectContainer containerFrom) {
                LayoutNode.this.setExtLst(containerFrom);
            }
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, (String) null);
        // type is written even when it still holds -1, so its text depends entirely on what
        // ConstraintTypeConverter.format returns for that code.
        writer.writeAttributeString("type", ConstraintTypeConverter.format(this.type));
        if (this.forAxis != FOR_DEFAULT) {
            writer.writeAttributeString("for", AxisTypeConverter.format(this.forAxis));
        }

        // Names are omitted when empty. Because the literal comes first, a null name does not
        // count as empty and is passed to the writer.
        if (!"".equals(this.forName)) {
            writer.writeAttributeString("forName", this.forName);
        }

        if (this.ptType != PTTYPE_DEFAULT) {
            writer.writeAttributeString("ptType", ElementTypeConverter.format(this.ptType));
        }

        if (this.refType != REFTYPE_DEFAULT) {
            writer.writeAttributeString("refType", ConstraintTypeConverter.format(this.refType));
        }

        if (this.refFor != REFFOR_DEFAULT) {
            writer.writeAttributeString("refFor", AxisTypeConverter.format(this.refFor));
        }

        if (!"".equals(this.refForName)) {
            writer.writeAttributeString("refForName", this.refForName);
        }

        if (this.refPtType != REFPTTYPE_DEFAULT) {
            writer.writeAttributeString("refPtType", ElementTypeConverter.format(this.refPtType));
        }

        if (this.operator != OP_DEFAULT) {
            writer.writeAttributeString("op", BoolOperatorConverter.format(this.operator));
        }

        // Doubles are compared exactly: a value of 0.0 is omitted while 0.25 is written as val
        // through formatDouble, and likewise a factor of 1.0 is omitted while 2.0 is written as
        // fact.
        if (this.value != 0.0) {
            writer.writeAttributeString("val", ValueConverter.formatDouble(this.value));
        }

        if (this.factor != 1.0) {
            writer.writeAttributeString("fact", ValueConverter.formatDouble(this.factor));
        }

        if (this.extLst != null) {
            // The extension list follows all the attributes, since attributes must be written
            // before any child element is started.
            this.extLst.write("dgm", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * Permits one extension list: the first call stores and returns a new ExtensionList3, and a
     * later call throws InvalidElementException.
     */
    private EffectContainer createExtLst() {
        if (this.extLst != null) {
            throw new InvalidElementException("Only one <extLst> element can be added.");
        } else {
            this.extLst = new ExtensionList3();
            return this.extLst;
        }
    }

    private void setExtLst(EffectContainer container) {
        // Replaces the list without a check; a container of another class makes the cast fail with
        // ClassCastException.
        this.extLst = (ExtensionList3) container;
    }

    /**
     * Returns the constraint type code held in the type field.
     */
    public int getFieldType() {
        return this.type;
    }

    public int getForAxis() {
        return this.forAxis;
    }

    public String getForName() {
        return this.forName;
    }

    public int getPtType() {
        return this.ptType;
    }

    public int getRefType() {
        return this.refType;
    }

    public int getRefFor() {
        return this.refFor;
    }

    public String getRefForName() {
        return this.refForName;
    }

    public int getRefPtType() {
        return this.refPtType;
    }

    public int getOperator() {
        return this.operator;
    }

    public double getValue() {
        return this.value;
    }

    public double getFactor() {
        return this.factor;
    }

    public abstract static class LayoutNodeFactory extends ElementBase {
    }

    public abstract static class LayoutNodeSetter extends ElementBase {
    }
}
