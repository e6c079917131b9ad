/*
 * Maps one table-cell value element between an XmlReader and an XmlWriter. The reader constructor
 * first sets sentinel defaults through resetState, then overwrites them from recognised
 * attributes, then gathers text content until the matching end node. writeElement emits an
 * attribute only when its field differs from the sentinel that resetState put there, so an
 * attribute absent on input stays absent on output. The static NULL_DATE and NULL_TIME copies are
 * the shared "unset" markers that both resetState and writeElement compare against.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.model.dom.format.FontStyleFlags;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.core.office.model.runtime.types.DoubleUtil;
import com.belvovio.comparison.internal.system.array.Duration2;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.model.runtime.types.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.model.runtime.types.xml.XmlReader;

public class CellValue extends OdfElementBase {
    // text:formula — attribute — optional
    private String formula;

    // office:value-type — attribute — optional
    private int valueType;

    // office:value — attribute — optional
    private double value;

    // office:currency — attribute — optional
    private String currency;

    // office:date-value — attribute — optional
    private DateFormats dateValue = new DateFormats();

    // office:time-value — attribute — optional
    private Duration2 timeValue = new Duration2();

    // office:boolean-value — attribute — optional
    private byte booleanValue;

    // office:string-value — attribute — optional
    private String stringValue;

    // text:display — attribute — optional
    private int display;

    // style:data-style-name — attribute — optional
    private String dataStyleName;

    // Text content of the element
    private String content;

    /**
     * Assigned once in the static block below. Class initialisation finishes before any
     * constructor runs, so resetState can always copy from these values.
     */
    public static final DateFormats NULL_DATE;
    public static final Duration2 NULL_TIME;

    /**
     * One table serves both the attribute switch and the child-node lookup. Its order fixes the
     * case numbers, so inserting a name shifts every later case.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "text:formula", "office:value-type", "office:value",
            "office:currency", "office:date-value", "office:time-value",
            "office:boolean-value", "office:string-value", "text:display",
            "style:data-style-name");

    public CellValue(XmlReader reader)
    {
        // resetState must run before parseAttributes, so that a parsed attribute overrides the
        // sentinel instead of being overwritten by it.
        this.resetState();

        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (CellValue.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        CellValue.this.formula = value;
                        return true;
                    case 1:
                        CellValue.this.valueType = ValueTypes2.indexOf(value);
                        return true;
                    case 2:
                        CellValue.this.value = OdfElementBase.parseDouble(value);
                        return true;
                    case 3:
                        CellValue.this.currency = value;
                        return true;
                    case 4:
                        // The parsed date is passed through copyTo into the object dateValue
                        // already holds. The field reference itself is never reassigned, so the
                        // instance set up by resetState is the one that gets filled.
                        DateFormats.parse(value, FontStyleFlags.getFormatProvider(), 16)
                                .copyTo(CellValue.this.dateValue);
                        return true;
                    case 5:
                        OdfElementBase.parseDuration(value).copyTo(CellValue.this.timeValue);
                        return true;
                    case 6:
                        // Whatever byte parseBoolean yields is stored. writeElement treats -1 as
                        // absent, 1 as "true" and any other value as "false".
                        CellValue.this.booleanValue = OdfElementBase.parseBoolean(value);
                        return true;
                    case 7:
                        CellValue.this.stringValue = value;
                        return true;
                    case 8:
                        CellValue.this.display = ValueFormulaKinds.parseIndex(value);
                        return true;
                    case 9:
                        CellValue.this.dataStyleName = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        // A self-closing element has no children or text, so scanning further would read past it.
        if (reader.isEmptyElement()) return;
        final String startName = reader.getLocalName();
        // After a skip the reader already stands on the next node
        boolean skipped = false;
        // After a skipped subtree the reader already stands on the next node, so that node is
        // examined without another read(); otherwise read() advances. The loop stops when read()
        // returns false or at a type-15 node whose local name equals the start name.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.equals(reader.getLocalName(), startName))) {
            skipped = false;

            // Every type-1 node is skipped together with its subtree whatever its index, since the
            // switch has only a default branch. skipped then tells the loop condition not to read
            // again.
            if (reader.getNodeType() == 1) {
                final int tokenIndex = ATTRIBUTE_NAMES.indexOf(reader.getLocalName());
                switch (tokenIndex) {
                    default:
                        reader.skip();
                        skipped = true;
                        continue;
                }
            }
            // Values of node types 3, 13 and 14 are appended to content in document order, so text
            // interrupted by a skipped node is still collected into one string.
            if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                this.content = StringUtil.concat(this.content, reader.getValue());
            }
        }
    }

    public CellValue() {
        this.resetState();
    }

    static {
        NULL_DATE = DateFormats.EMPTY.copy();
        NULL_TIME = Duration2.EMPTY.copy();
    }

    private void resetState() {
        this.valueType = 0;
        // NaN marks "no office:value". writeElement tests it with DoubleUtil.isNaN, so a parsed
        // 0.0 is still written back.
        this.value = Double.NaN;
        NULL_DATE.copyTo(this.dateValue);
        NULL_TIME.copyTo(this.timeValue);
        // -1 is the absent marker that writeElement checks before emitting office:boolean-value.
        this.booleanValue = -1;
        this.display = 0;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        if (this.formula != null)
            writer.writeAttribute("text:formula", this.formula);
        // A value type of 0 counts as unset and is omitted, as is a display of 0 below.
        if (this.valueType != 0)
            writer.writeAttribute("office:value-type", ValueTypes2.nameOf(this.valueType));
        if (!DoubleUtil.isNaN(this.value))
            writer.writeAttribute("office:value", ValueConverter.formatDouble(this.value));
        if (this.currency != null)
            writer.writeAttribute("office:currency", this.currency);
        // dateValue is never null, so "unset" means equal to NULL_DATE. A copy is handed to
        // formatDate rather than the stored object.
        if (DateFormats.notEquals(this.dateValue, NULL_DATE))
            writer.writeAttribute("office:date-value", ValueConverter.formatDate(this.dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        if (Duration2.notEquals(this.timeValue, NULL_TIME))
            writer.writeAttribute("office:time-value", formatDuration(this.timeValue.copy()));
        if (this.booleanValue != -1)
            writer.writeAttribute("office:boolean-value", this.booleanValue == 1 ? "true" : "false");
        if (this.stringValue != null)
            writer.writeAttribute("office:string-value", this.stringValue);
        if (this.display != 0)
            writer.writeAttribute("text:display", ValueFormulaKinds.formatName(this.display));
        if (this.dataStyleName != null)
            writer.writeAttribute("style:data-style-name", this.dataStyleName);
        // Text content is written after all attributes, so it lands inside the element just before
        // the end tag.
        if (this.content != null)
        {
            writer.writeString(this.content);
        }
        writer.writeEndElement();
    }
}
