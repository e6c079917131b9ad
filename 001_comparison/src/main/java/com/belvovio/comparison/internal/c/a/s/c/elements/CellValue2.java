/*
 * Reads a named cell value from XML attributes into fields and writes it back, emitting each
 * optional attribute only when it differs from its unset marker. The reader constructor resets the
 * fields, fills them from the nine known attributes by their index in keys, and ignores child
 * elements. write checks each field against the markers that initDefaults sets: 0 for the value
 * type, NaN for the number, the shared default date and duration, and -1 for the boolean.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.common.shared.formats.globalization.FontStyleFlags;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.core.common.shared.platform.system.DoubleHelper;
import com.belvovio.comparison.internal.system.array.Duration2;
import com.belvovio.comparison.internal.core.common.shared.platform.system.xml.NumberConverter;
import com.belvovio.comparison.internal.core.common.shared.platform.system.xml.XmlReader;

/**
 * Element with a named value of one of several office value types.
 * */
public class CellValue2 extends OdfElementBase
{
    public CellValue2(XmlReader reader)
    {
        // Defaults must be set before parsing so any attribute absent from the input keeps its
        // unset marker and is skipped by write.
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler()
        {
        @Override
        public boolean handleAttribute(String name, String value)
        {
            // The index is the attribute's position in keys, so the case numbers must stay in step
            // with that list's order.
            switch (keys.parse(name))
            {
            case 0:
                // The qualified this is needed because the handler's name and value parameters
                // shadow the fields of the same names.
                CellValue2.this.name = value;
                return true;
            case 1:
                CellValue2.this.formula = value;
                return true;
            case 2:
                CellValue2.this.valueType = ValueTypes2.indexOf(value);
                return true;
            case 3:
                CellValue2.this.value = parseDouble(value);
                return true;
            case 4:
                CellValue2.this.currency = value;
                return true;
            case 5:
                // Parsed dates and durations are copied into the existing field objects instead of
                // being assigned to the fields.
                DateFormats.parse(value, FontStyleFlags.getDefaultFormat(), 16).copyTo(dateValue);
                return true;
            case 6:
                parseDuration(value).copyTo(timeValue);
                return true;
            case 7:
                CellValue2.this.booleanValue = parseBoolean(value);
                return true;
            case 8:
                CellValue2.this.stringValue = value;
                return true;
            default:
                return false;
            }
        }
        });
        skipChildren(reader);
    }

    public CellValue2()
    {
        initDefaults();
    }

    private String name;

    private String formula;

    private int valueType;

    private double value;

    private String currency;

    private DateFormats dateValue = new DateFormats();

    private Duration2 timeValue = new Duration2();

    private byte booleanValue;

    private String stringValue;

    @Override
    public void write(String prefix, XmlWriter writer, String tagName)
    {
        writer.writeStartElement(prefix, tagName, null);
        writer.writeAttribute("text:name", name);
        if (formula != null)
            writer.writeAttribute("text:formula", formula);
        // A value type of 0 means none was set, so the attribute is left out.
        if (valueType != 0)
            writer.writeAttribute("office:value-type", ValueTypes2.nameOf(valueType));
        if (!DoubleHelper.isNaN(value))
            writer.writeAttribute("office:value", NumberConverter.formatDouble(value));
        if (currency != null)
            writer.writeAttribute("office:currency", currency);
        if (!DateFormats.isEqual(dateValue, defaultDate))
            writer.writeAttribute("office:date-value", NumberConverter.formatDate(dateValue.getValue(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        if (!Duration2.isEqual(timeValue, defaultTime))
            writer.writeAttribute("office:time-value", formatDuration(timeValue.getValue()));
        // The boolean has three states: -1 is unset and omitted, 1 is written as true, and any
        // other value is written as false.
        if (booleanValue != (-1))
            writer.writeAttribute("office:boolean-value", booleanValue == 1 ? "true" : "false");
        if (stringValue != null)
            writer.writeAttribute("office:string-value", stringValue);
        writer.writeEndElement();
    }

    /**
     * Both constructors copy these into each instance through initDefaults, and write compares
     * against them to decide whether to emit the date and time attributes.
     */
    public static final DateFormats defaultDate = DateFormats.DEFAULT.getValue();
    public static final Duration2 defaultTime = Duration2.DEFAULT.getValue();

    private static final NameIndex keys = new NameIndex(
            "text:name",
            "text:formula",
            "office:value-type",
            "office:value",
            "office:currency",
            "office:date-value",
            "office:time-value",
            "office:boolean-value",
            "office:string-value");
    /**
     * Copies the static defaults into this instance's own date and duration objects rather than
     * pointing the fields at the shared ones.
     */
    private void initDefaults()
    {
        valueType = 0;
        value = Double.NaN;
        defaultDate.copyTo(dateValue);
        defaultTime.copyTo(timeValue);
        booleanValue = (byte)(-1);
    }
}
