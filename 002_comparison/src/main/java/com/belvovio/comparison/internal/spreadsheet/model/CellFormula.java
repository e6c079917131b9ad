/*
 * Holds one cell formula element. parseAttributes turns the t, aca, ref, dt2D, dtr, del1, del2,
 * r1, r2, ca, si and bx attributes into typed fields, then readContent takes the formula text, and
 * write emits the element again. The values set in resetDefaults act as markers for "not given",
 * so write leaves out any attribute still at its default: the normal type, a false flag, the
 * 0xffffffff shared index or a null reference. Attributes are looked up through the static
 * attributeNames index, whose positions must match the case numbers in parseAttributes.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.ElementBase;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.util.BitOps;
import com.belvovio.comparison.internal.core.formats.spreadsheet.common.util.NameIndex;

/// <summary>
/// Cell formula with its attributes and formula text.
/// </summary>
public class CellFormula extends FormElementBase {

    /**
     * Code for the plain formula type; typeCode starts at this value, and write omits t while
     * typeCode still holds it.
     */
    public static final int normalType = FormulaType.parse("normal");
    private String ref;
    private int typeCode;
    private boolean deleted1;
    private boolean dataTable2D;
    private String ref1; //r1
    private boolean deleted2;
    private boolean dataTableRow; //dtr
    private String ref2;
    private boolean alwaysCalc;
    private boolean calculate;
    private boolean showBorder;
    /**
     * Shared-formula index from si; the 0xffffffff value set in resetDefaults means no index and
     * keeps si out of the output.
     */
    private long sharedIndex;

    /**
     * Formula text; it stays null when the element is empty, because readContent returns before
     * reading any content.
     */
    private String text;

    @Override
    protected void readContent(XmlReader reader) {
        reader.getLocalName();
        parseAttributes(reader);
        // An empty element carries only attributes, so there is no content node to read.
        if (reader.isEmptyElement()) {
            return;
        }

        {
            // Advances once past the start tag and takes that node's value as the formula text.
            reader.read();
            this.text = reader.getValue();
        }
    }


    private void parseAttributes(XmlReader reader) {

        // Walks every attribute; namespace declarations with the xmlns prefix are passed over, and
        // names not in attributeNames fall to the default case and are ignored.
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            } else {
                // The index is the name's position in attributeNames, so case 0 is t, case 10 is
                // si, and so on.
                int index = attributeNames.indexOf(getAttributeName(reader));
                switch (index) {
                    case 0 /*t*/:
                        // t is stored as a code from FormulaType.parse, the same conversion that
                        // produced normalType, so the comparison in write is like for like.
                        this.typeCode = FormulaType.parse(reader.getValue());
                        break;
                    case 1 /*aca*/:
                        this.alwaysCalc = ValueConverter.toBoolean(reader.getValue());
                        break;
                    case 2 /*ref*/:
                        this.ref = reader.getValue();
                        break;
                    case 3 /*dt2D*/:
                        this.dataTable2D = ValueConverter.toBoolean(reader.getValue());
                        break;
                    case 4 /*dtr*/:
                        this.dataTableRow = ValueConverter.toBoolean(reader.getValue());
                        break;
                    case 5 /*del1*/:
                        this.deleted1 = ValueConverter.toBoolean(reader.getValue());
                        break;
                    case 6 /*del2*/:
                        this.deleted2 = ValueConverter.toBoolean(reader.getValue());
                        break;
                    case 7 /*r1*/:
                        this.ref1 = reader.getValue();
                        break;
                    case 8 /*r2*/:
                        this.ref2 = reader.getValue();
                        break;
                    case 9 /*ca*/:
                        this.calculate = ValueConverter.toBoolean(reader.getValue());
                        break;
                    case 10 /*si*/:
                        // si is parsed as unsigned 32-bit text and passed through BitOps.convert
                        // before it is stored in the long field.
                        this.sharedIndex = BitOps.convert(ValueConverter.toUInt32(reader.getValue()), 11);
                        break;
                    case 11 /*bx*/:
                        this.showBorder = ValueConverter.toBoolean(reader.getValue());
                        break;

                    default:
                        break;
                }

            }

        }
        // Moves the reader from the last attribute back to the element node, so readContent can
        // test isEmptyElement and read on from there.
        reader.moveToElement();
    }


    @Override
    protected void resetDefaults() {
        // Each value here is the marker that write compares against when it decides whether to
        // emit the matching attribute.
        typeCode = normalType;
        alwaysCalc = false;
        dataTable2D = false;
        dataTableRow = false;
        deleted1 = false;
        deleted2 = false;
        calculate = false;
        sharedIndex = 0xffffffffL;
        showBorder = false;
    }

    @Override
    protected void initChildren() {

    }

    @Override
    protected void initLinks() {
    }

    /**
     * Builds the formula from the element the reader is positioned on.
     */
    public CellFormula(XmlReader reader) {
        readElement(reader);
    }

    public CellFormula() {
        init();
    }

    @Override
    public void write(String defaultNsPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(defaultNsPrefix, elementName, null);
        if (typeCode != normalType)
            writer.writeAttributeString("t", FormulaType.format(typeCode));
        // Boolean flags are written only when true, so the value written is always 1 and a false
        // flag is left out entirely.
        if (alwaysCalc)
            writer.writeAttributeString("aca", alwaysCalc ? "1" : "0");
        if (ref != null)
            writer.writeAttributeString("ref", ref);
        if (dataTable2D)
            writer.writeAttributeString("dt2D", dataTable2D ? "1" : "0");
        if (dataTableRow)
            writer.writeAttributeString("dtr", dataTableRow ? "1" : "0");
        if (deleted1)
            writer.writeAttributeString("del1", deleted1 ? "1" : "0");
        if (deleted2)
            writer.writeAttributeString("del2", deleted2 ? "1" : "0");
        if (ref1 != null)
            writer.writeAttributeString("r1", ref1);
        if (ref2 != null)
            writer.writeAttributeString("r2", ref2);
        if (calculate)
            writer.writeAttributeString("ca", calculate ? "1" : "0");
        // Both sides go through the same BitOps.convert, so si is omitted while sharedIndex still
        // holds the default set in resetDefaults.
        if (BitOps.convert(sharedIndex, 10) != BitOps.convert(0xffffffffL, 10)) {

            writer.writeAttributeString("si", ValueConverter.formatUInt32(sharedIndex));
        }
        if (showBorder)
            writer.writeAttributeString("bx", showBorder ? "1" : "0");
        // The text is written after every attribute, and then the element is closed.
        writer.writeString(text);
        writer.writeEndElement();
    }

    /**
     * Order matters: each name's position is the case number used in parseAttributes.
     */
    private static final NameIndex attributeNames = new NameIndex( //
            "t", "aca", "ref", "dt2D", "dtr", "del1", "del2", "r1", "r2", "ca", "si", "bx");

    public abstract static class CellFormulaFactory extends ElementBase {
    }

    public abstract static class CellFormulaHandler extends ElementBase {
        public abstract void apply(CellFormula cellFormula);
    }

}
