/*
 * Models a form property with a name, a value type and several value attributes, parsed from
 * attributes only and written back the same way. Dates and durations live in per-instance mutable
 * holders: parsing and initDefaults copy into them instead of replacing them, and writeElement
 * compares them against shared static defaults. Property name and value type are always written.
 * Every other attribute is written only when it differs from its unset marker: NaN, null, -1, or
 * the default date or duration.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.fonts.FontStyleFlags;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.system.array.Doubles;
import com.belvovio.comparison.internal.system.array.Duration2;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class FormProperty2 extends OdfElementBase {

    //Attributes
    private String propertyName;
    private int valueType;
    private double value;
    private String currency;
    /**
     * Each instance owns its holders, and copyTo overwrites their contents, so these field
     * references never change.
     */
    private DateFormats dateValue = new DateFormats();
    private Duration2 timeValue = new Duration2();
    //0 - false, 1 - true, -1 - not set
    private byte booleanValue;
    private String stringValue;
    //Default values
    public final static DateFormats defaultDateValue = DateFormats.MIN_VALUE.copy();
    public final static Duration2 defaultTimeValue = Duration2.ZERO.copy();
    private static final NameIndex attributeNames = new NameIndex(
            "form:property-name",   //0
            "office:value-type",    //1
            "office:value",         //2
            "office:currency",      //3
            "office:date-value",    //4
            "office:time-value",    //5
            "office:boolean-value", //6
            "office:string-value"); //7


    public FormProperty2(final XmlReader reader) {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String text) {

                switch (attributeNames.indexOf(name)) {

                    case 0:
                        propertyName = text;
                        return true;
                    case 1:
                        // Stored as an int code from ValueTypes3 and turned back into a name with
                        // ValueTypes3.valueTypeName on output.
                        valueType = ValueTypes3.valueTypeFromName(text);
                        return true;
                    case 2:
                        value = parseDouble(text);
                        return true;
                    case 3:
                        currency = text;
                        return true;
                    case 4:
                        // The parsed date is copied into the existing dateValue holder rather than
                        // assigned.
                        DateFormats.parse(text, FontStyleFlags.getDefault(), 16).copyTo(dateValue);
                        return true;
                    case 5:
                        parseDuration(text).copyTo(timeValue);
                        return true;
                    case 6:
                        booleanValue = parseBoolean(text);
                        return true;
                    case 7:
                        stringValue = text;
                        return true;
                }
                return false;
            }
        });

        skipChildren(reader);
    }

    public FormProperty2() {
        initDefaults();
    }

    /**
     * NaN marks value as unset and -1 marks booleanValue as unset; writeElement tests both.
     */
    private void initDefaults() {
        valueType = 0;
        value = Double.NaN;
        defaultDateValue.copyTo(dateValue);
        defaultTimeValue.copyTo(timeValue);
        booleanValue = -1;
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);

        writer.writeAttribute("form:property-name", propertyName);
        // Written even when valueType is still the default 0.
        writer.writeAttribute("office:value-type", ValueTypes3.valueTypeName(valueType));
        if (!Doubles.isNaN(value)) {
            writer.writeAttribute("office:value", XmlConvert.toString(value));
        }
        if (currency != null) {
            writer.writeAttribute("office:currency", currency);
        }
        // A date equal to the default is omitted, so an input date equal to DateFormats.MIN_VALUE
        // is not written back. A copy of the holder is formatted, leaving the field itself
        // untouched.
        if (DateFormats.notEquals(dateValue, defaultDateValue)) {
            writer.writeAttribute("office:date-value",
                    XmlConvert.toString(dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }
        if (Duration2.notEquals(timeValue, defaultTimeValue)) {
            writer.writeAttribute("office:time-value", formatDuration(timeValue.copy()));
        }
        // -1 is omitted, 1 writes "true" and any other value writes "false".
        if (booleanValue != -1) {
            writer.writeAttribute("office:boolean-value", booleanValue == 1 ? "true" : "false");
        }
        if (stringValue != null) {
            writer.writeAttribute("office:string-value", stringValue);
        }

        writer.writeEndElement();
    }
}
