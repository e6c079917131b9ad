/*
 * Models one table column: its numeric id, names, totals-row function and label, query and style
 * references, and optional formula, XML mapping and extension children. The reading constructor
 * parses through a sixteen-entry name table whose indexes 0 to 11 are attributes and 12 to 15 are
 * child elements, storing each into its field. writeXml always writes id and name. It writes each
 * other attribute only when it differs from its unset marker (null, TOTALS_FUNCTION_NONE or
 * 0xFFFFFFFF). It then writes the present children in a fixed order under the ssml prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.common.core.system.array.xml.ValueConvert;
import com.belvovio.comparison.internal.lib.common.core.system.array.xml.XmlReader;

public class TableColumn2 extends OdfElementBase
{
    /**
     * Defaults to 0, since initDefaults does not set it, and is written on every writeXml.
     */
    private long numericId;
    private String uniqueName;
    private String name;
    /**
     * An index from AggregateFunction2. TOTALS_FUNCTION_NONE, the index of "none", means no
     * totalsRowFunction attribute is written.
     */
    private int totalsRowFunction;
    /**
     * Null means the attribute is omitted on write, as with the other optional strings.
     */
    private String totalsRowLabel;
    private long queryTableFieldId;
    private long headerRowDxfId;
    private long dataDxfId;
    private long totalsRowDxfId;
    private String headerRowCellStyle;
    private String dataCellStyle;
    private String totalsRowCellStyle;
    private ArrayFormulaElement calculatedColumnFormula;
    private ArrayFormulaElement totalsRowFormula;
    private XmlMapElement xmlColumnPr;
    private ExtensionList3 extLst;
    public static final int TOTALS_FUNCTION_NONE;
    private static final NameIndex ATTRIBUTE_NAMES;

    public TableColumn2(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String attrName, final String attrValue) {
                // Indexes 0 to 11 cover every attribute. The id and the three dxf ids and the
                // field id go through parseUnsignedLong, strings are kept as given, and
                // totalsRowFunction becomes an AggregateFunction2 index.
                switch (TableColumn2.ATTRIBUTE_NAMES.indexOf(attrName)) {
                    case 0: {
                        numericId = parseUnsignedLong(attrValue);
                        return true;
                    }
                    case 1: {
                        uniqueName = attrValue;
                        return true;
                    }
                    case 2: {
                        name = attrValue;
                        return true;
                    }
                    case 3: {
                        totalsRowFunction = AggregateFunction2.parseIndex(attrValue);
                        return true;
                    }
                    case 4: {
                        totalsRowLabel = attrValue;
                        return true;
                    }
                    case 5: {
                        queryTableFieldId = parseUnsignedLong(attrValue);
                        return true;
                    }
                    case 6: {
                        headerRowDxfId = parseUnsignedLong(attrValue);
                        return true;
                    }
                    case 7: {
                        dataDxfId = parseUnsignedLong(attrValue);
                        return true;
                    }
                    case 8: {
                        totalsRowDxfId = parseUnsignedLong(attrValue);
                        return true;
                    }
                    case 9: {
                        headerRowCellStyle = attrValue;
                        return true;
                    }
                    case 10: {
                        dataCellStyle = attrValue;
                        return true;
                    }
                    case 11: {
                        totalsRowCellStyle = attrValue;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader childReader) {
                // Indexes 12 to 15 are the child elements. Each fills a single field, so a
                // repeated child replaces the earlier one.
                switch (TableColumn2.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 12: {
                        calculatedColumnFormula = new ArrayFormulaElement(reader);
                        break;
                    }
                    case 13: {
                        totalsRowFormula = new ArrayFormulaElement(reader);
                        break;
                    }
                    case 14: {
                        xmlColumnPr = new XmlMapElement(reader);
                        break;
                    }
                    case 15: {
                        extLst = new ExtensionList3(reader);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    public TableColumn2() {
        this.initDefaults();
    }

    private void initDefaults() {
        // Starting at TOTALS_FUNCTION_NONE keeps a column without that attribute from gaining one
        // on write.
        this.totalsRowFunction = TOTALS_FUNCTION_NONE;
        // 0xFFFFFFFF marks an unset value
        this.queryTableFieldId = 4294967295L;
        this.headerRowDxfId = 4294967295L;
        this.dataDxfId = 4294967295L;
        this.totalsRowDxfId = 4294967295L;
    }

    @Override
    public void writeXml(final String prefix, final XmlWriter xmlWriter, final String elementName) {
        xmlWriter.startElement(prefix, elementName, null);
        // id is written even when never set, in which case the value formatted is 0.
        xmlWriter.writeAttribute("id", ValueConvert.formatLong(this.numericId));
        if (this.uniqueName != null) {
            xmlWriter.writeAttribute("uniqueName", this.uniqueName);
        }
        // name is written unconditionally, like id; the optional string attributes below are
        // skipped when null.
        xmlWriter.writeAttribute("name", this.name);
        if (this.totalsRowFunction != TableColumn2.TOTALS_FUNCTION_NONE) {
            xmlWriter.writeAttribute("totalsRowFunction", AggregateFunction2.nameOf(this.totalsRowFunction));
        }
        if (this.totalsRowLabel != null) {
            xmlWriter.writeAttribute("totalsRowLabel", this.totalsRowLabel);
        }
        // Only the low 32 bits are compared with the marker, so any stored value whose low 32 bits
        // are all ones counts as unset. Example: the default 4294967295 masks to 0xFFFFFFFF and is
        // skipped, while 7 masks to 7 and is written.
        if ((this.queryTableFieldId & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            xmlWriter.writeAttribute("queryTableFieldId", ValueConvert.formatLong(this.queryTableFieldId));
        }
        if ((this.headerRowDxfId & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            xmlWriter.writeAttribute("headerRowDxfId", ValueConvert.formatLong(this.headerRowDxfId));
        }
        if ((this.dataDxfId & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            xmlWriter.writeAttribute("dataDxfId", ValueConvert.formatLong(this.dataDxfId));
        }
        if ((this.totalsRowDxfId & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            xmlWriter.writeAttribute("totalsRowDxfId", ValueConvert.formatLong(this.totalsRowDxfId));
        }
        if (this.headerRowCellStyle != null) {
            xmlWriter.writeAttribute("headerRowCellStyle", this.headerRowCellStyle);
        }
        if (this.dataCellStyle != null) {
            xmlWriter.writeAttribute("dataCellStyle", this.dataCellStyle);
        }
        if (this.totalsRowCellStyle != null) {
            xmlWriter.writeAttribute("totalsRowCellStyle", this.totalsRowCellStyle);
        }
        // Children follow all attributes in the fixed order calculatedColumnFormula,
        // totalsRowFormula, xmlColumnPr, extLst, whatever order they were read in; each absent one
        // is skipped.
        if (this.calculatedColumnFormula != null) {
            this.calculatedColumnFormula.writeXml("ssml", xmlWriter, "calculatedColumnFormula");
        }
        if (this.totalsRowFormula != null) {
            this.totalsRowFormula.writeXml("ssml", xmlWriter, "totalsRowFormula");
        }
        if (this.xmlColumnPr != null) {
            this.xmlColumnPr.writeXml("ssml", xmlWriter, "xmlColumnPr");
        }
        if (this.extLst != null) {
            this.extLst.writeXml("ssml", xmlWriter, "extLst");
        }
        xmlWriter.endElement();
    }

    static {
        // TOTALS_FUNCTION_NONE is resolved before any instance exists, because initDefaults and
        // writeXml compare against it.
        TOTALS_FUNCTION_NONE = AggregateFunction2.parseIndex("none");
        ATTRIBUTE_NAMES = new NameIndex("id", "uniqueName", "name", "totalsRowFunction", "totalsRowLabel", "queryTableFieldId", "headerRowDxfId", "dataDxfId", "totalsRowDxfId", "headerRowCellStyle", "dataCellStyle", "totalsRowCellStyle", "calculatedColumnFormula", "totalsRowFormula", "xmlColumnPr", "extLst");
    }

    /**
     * Returns the raw numeric id; it has no unset marker.
     */
    public final long getId() {
        return this.numericId;
    }

    public final void setId(final long value) {
        this.numericId = value;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(final String value) {
        this.name = value;
    }

    /**
     * Returns the AggregateFunction2 index, not a name; AggregateFunction2.nameOf turns it back
     * into the attribute text.
     */
    public final int getTotalsRowFunction() {
        return this.totalsRowFunction;
    }
}
