/*
 * Models a table cell: its address, matrix flags and spans, formula, a typed value (number,
 * currency, date, time, boolean or string) and the text paragraphs inside it. Each field starts
 * from a marker meaning unset: null, NaN, -1, the all-ones span, type 0, or the static default
 * date and time. The reader constructor overwrites the fields whose attributes are present.
 * writeElement emits an attribute only where its field differs from that marker, then writes the
 * paragraphs in order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.shared.components.documents.collections.generic.ItemList;
import com.belvovio.comparison.internal.shared.components.documents.formats.fonts.FontStyleFlags;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.Duration2;
import com.belvovio.comparison.internal.shared.components.documents.system.array.StyleNode;
import com.belvovio.comparison.internal.shared.components.documents.system.array.io.Converter;
import com.belvovio.comparison.internal.shared.components.documents.system.array.io.XmlReader;

import java.util.Iterator;

public class TableCell extends OdfElementBase {

    /**
     * Default of the office:date-value attribute; the attribute is written only when the value differs.
     */
    public static final DateFormats defaultDateValue = DateFormats.DEFAULT_VALUE.copy();

    /**
     * Default of the office:time-value attribute; the attribute is written only when the value differs.
     */
    public static final Duration2 defaultTimeValue = Duration2.DEFAULT_VALUE.copy();

    private String cellAddress;
    private boolean matrixCovered;
    private String formula;
    private long columnsSpanned;
    private long rowsSpanned;
    /**
     * This is a code from ValueTypes2. Zero is the unset default and is not written.
     */
    private int valueType;
    /**
     * NaN means there is no numeric value. writeElement tests for NaN rather than zero, so a real
     * 0.0 is still written.
     */
    private double value;
    private String currency;
    private DateFormats dateValue;
    private Duration2 timeValue;
    /**
     * Three states: -1 is unset, 1 is written as "true", and any other value is written as
     * "false".
     */
    private byte booleanValue;
    private String stringValue;
    private ItemList<TextParagraphElement> texts;

    public TableCell(final XmlReader reader) {
        // dateValue and timeValue must exist before initDefaults runs, because it copies the
        // defaults into these objects with copyTo instead of assigning new ones. Reversing the
        // order would call copyTo with null targets.
        dateValue = new DateFormats();
        timeValue = new Duration2();
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        cellAddress = value;
                        return true;
                    case 1:
                        matrixCovered = Converter.parseBoolean(value);
                        return true;
                    case 2:
                        formula = value;
                        return true;
                    case 3:
                        columnsSpanned = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    case 4:
                        rowsSpanned = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    case 5:
                        valueType = ValueTypes2.indexOf(value);
                        return true;
                    case 6:
                        // TableCell.this is needed because the handler's value parameter hides the
                        // field.
                        TableCell.this.value = OdfElementBase.parseDouble(value);
                        return true;
                    case 7:
                        currency = value;
                        return true;
                    case 8:
                        // The parsed date is copied into the existing dateValue, so the field
                        // keeps the instance created in the constructor. The same holds for the
                        // time value below.
                        DateFormats parsedDate = DateFormats.parse(value, FontStyleFlags.getInstance(), 16);
                        parsedDate.copyTo(dateValue);
                        return true;
                    case 9:
                        Duration2 parsedDuration = OdfElementBase.parseDuration(value);
                        parsedDuration.copyTo(timeValue);
                        return true;
                    case 10:
                        booleanValue = OdfElementBase.parseBoolean(value);
                        return true;
                    case 11:
                        stringValue = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Children are matched against the attribute index. Only "p", at position 12, is
                // taken, and each paragraph is appended in document order.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 12:
                        TextParagraphElement paragraph = new TextParagraphElement(reader);
                        texts.addItem(paragraph);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public TableCell() {
        // Same order as the reader constructor: the copyTo targets are created before
        // initDefaults.
        dateValue = new DateFormats();
        timeValue = new Duration2();
        initDefaults();
    }

    private void initDefaults() {
        matrixCovered = false;
        // 0xFFFFFFFF marks an unset span
        columnsSpanned = 4294967295L;
        rowsSpanned = 4294967295L;
        valueType = 0;
        value = Double.NaN;
        defaultDateValue.copyTo(dateValue);
        defaultTimeValue.copyTo(timeValue);
        // -1 marks an unset boolean value
        booleanValue = -1;
        texts = new ItemList<TextParagraphElement>();
    }

    @Override
    public void writeElement(String localName, XmlWriter writer, String prefix) {
        writer.writeStartElement(localName, prefix, null);
        if (cellAddress != null) {
            writer.writeAttribute("table:cell-address", cellAddress);
        }
        // Written only when true. False is the default and is left out.
        if (matrixCovered) {
            writer.writeAttribute("table:matrix-covered", matrixCovered ? "true" : "false");
        }
        if (formula != null) {
            writer.writeAttribute("table:formula", formula);
        }
        // Only the low 32 bits are compared. For example, a span of 3 writes "3", while the unset
        // 4294967295 is skipped.
        if ((columnsSpanned & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttribute("table:number-matrix-columns-spanned", Converter.formatUnsigned(columnsSpanned));
        }
        if ((rowsSpanned & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttribute("table:number-matrix-rows-spanned", Converter.formatUnsigned(rowsSpanned));
        }
        // For example, a cell read with office:value-type keeps a non-zero code and writes the
        // name back through ValueTypes2.nameOf.
        if (valueType != 0) {
            writer.writeAttribute("office:value-type", ValueTypes2.nameOf(valueType));
        }
        if (!StyleNode.isNaN(value)) {
            writer.writeAttribute("office:value", Converter.formatDouble(value));
        }
        if (currency != null) {
            writer.writeAttribute("office:currency", currency);
        }
        // Written only when the value differs from defaultDateValue, using the pattern shown. A
        // cell without a date attribute keeps the default and writes nothing.
        if (DateFormats.notEquals(dateValue, defaultDateValue)) {
            writer.writeAttribute("office:date-value", Converter.formatDate(dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }
        // A cell without a time attribute keeps defaultTimeValue and writes nothing. Other values
        // pass through formatDuration.
        if (Duration2.notEquals(timeValue, defaultTimeValue)) {
            writer.writeAttribute("office:time-value", formatDuration(timeValue.copy()));
        }
        // For example, a "true" that was read is stored as 1 and written as "true"; the unset -1
        // writes nothing.
        if (booleanValue != -1) {
            writer.writeAttribute("office:boolean-value", booleanValue == 1 ? "true" : "false");
        }
        if (stringValue != null) {
            writer.writeAttribute("office:string-value", stringValue);
        }


        // Paragraphs come after all the attributes, in the order they were added, each written
        // with "text" and "p".
        Iterator iterator = texts.getIterator();
        try {
            while(iterator.hasNext()) {
                TextParagraphElement textParagraphElement = (TextParagraphElement) iterator.next();
                textParagraphElement.writeElement("text", writer, "p");
            }
        } finally {
            // Disposes the iterator when it implements Disposable, even if writing a paragraph
            // throws.
            if(TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }


    /**
     * Positions 0 to 11 are the attribute names used by parseAttributes. Position 12, "p", is the
     * child element name used by parseChildren.
     */
    private static final NameIndex attributeNames = new NameIndex("table:cell-address",
            "table:matrix-covered", "table:formula", "table:number-matrix-columns-spanned",
            "table:number-matrix-rows-spanned", "office:value-type", "office:value", "office:currency",
            "office:date-value", "office:time-value", "office:boolean-value", "office:string-value", "p");
}
