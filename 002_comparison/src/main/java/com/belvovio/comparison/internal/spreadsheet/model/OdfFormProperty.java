/*
 * Holds one form property: its name, a value-type code and one field for each kind of value, all
 * carried as attributes. readProperties stores each attribute by its position in ATTRIBUTE_NAMES,
 * and readContent then skips any child elements. write always emits the name and value type and
 * adds each value attribute only when it differs from its unset marker. The markers are NaN for
 * the number, the shared DEFAULT_DATE and DEFAULT_TIME, -1 for the boolean, and null for currency
 * and the string value.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.vendor.office.presentation.runtime.collections.NameIndex;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;
import com.belvovio.comparison.internal.vendor.office.presentation.runtime.system.StyleValue;
import com.belvovio.comparison.internal.vendor.office.presentation.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.vendor.office.presentation.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.presentation.runtime.system.xml.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.presentation.runtime.system.DateValue;
import com.belvovio.comparison.internal.vendor.office.presentation.runtime.system.DoubleUtil;
import com.belvovio.comparison.internal.vendor.office.presentation.runtime.system.globalization.CultureProvider;

public class OdfFormProperty extends FormElementBase
{
    /** @type{String} */
    private String propertyName;
    /** @type{int} */
    private int valueType;
    /** @type{double} */
    private double numericValue;
    /** @type{String} */
    private String currency;
    /** @type{DateValue} */
    private DateValue dateValue = new DateValue();
    /** @type{StyleValue} */
    private StyleValue timeValue = new StyleValue();
    /** @type{byte} */
    private byte booleanValue;
    /** @type{String} */
    private String stringValue;

    /**
     * Shared unset markers. resetDefaults copies them into dateValue and timeValue, so the
     * instance fields are the ones changed later, and write compares against them.
     */
    public static final DateValue DEFAULT_DATE = DateValue.DEFAULT_VALUE.getValue();
    public static final StyleValue DEFAULT_TIME = StyleValue.DEFAULT_VALUE.getValue();

    /**
     * These are qualified names such as "office:value", matched against getAttributeName. A name's
     * position picks its case in readProperties.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("form:property-name", "office:value-type", "office:value", "office:currency", "office:date-value", "office:time-value", "office:boolean-value", "office:string-value");

    @Override
    protected void readContent(XmlReader reader)
    {
        String localName = reader.getLocalName();
        readProperties(reader);

        if (reader.isEmptyElement())
        {
            return;
        }

        boolean b = false;

        // After a skip the reader already stands on the next node, so it is not advanced again
        while ((b && !reader.isProcessed()) || reader.moveNext())
        {
            if (reader.getNodeType() == 15 && StringUtil.equals(reader.getLocalName(), localName))
            {
                break;
            }

            b = false;

            if (reader.getNodeType() == 1)
            {
                // Child names are looked up in the attribute table, but the only branch is
                // default, so every child element is skipped.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    default:

                        reader.skip();
                        b = true;
                        break;
                }
            }
        }
    }

    private void readProperties(XmlReader reader)
    {
        // Each attribute of the current element is visited once. Namespace declarations with
        // prefix xmlns are passed over.
        while (reader.moveNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }

            switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(reader)))
            {
                case 0:

                    propertyName = reader.getValue();
                    break;

                case 1:

                    valueType = ValueType.fromName(reader.getValue());
                    break;

                case 2:

                    // Without this attribute, numericValue keeps whatever resetDefaults set, and
                    // NaN keeps office:value out of the output.
                    numericValue = parseDouble(reader.getValue());
                    break;

                case 3:

                    currency = reader.getValue();
                    break;

                case 4:

                    // The parsed date is copied into the existing dateValue object rather than
                    // replacing the reference. It is parsed with the invariant culture.
                    DateValue.parse(reader.getValue(),
                            CultureProvider.getInvariant(),
                            16).copyTo(dateValue);
                    break;

                case 5:

                    // The duration is copied into the existing timeValue, which DEFAULT_TIME never
                    // shares.
                    parseDuration(reader.getValue()).copyTo(timeValue);
                    break;

                case 6:

                    booleanValue = parseBoolean(reader.getValue());
                    break;

                case 7:

                    stringValue = reader.getValue();
                    break;
            }
        }

        reader.close();
    }

    public OdfFormProperty(XmlReader reader)
    {
        readElement(reader);
    }

    public OdfFormProperty()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        valueType = 0;
        // NaN marks an unset number. write tests it with isNaN because NaN never compares equal to
        // itself.
        numericValue = Double.NaN;
        DEFAULT_DATE.copyTo(dateValue);
        DEFAULT_TIME.copyTo(timeValue);
        booleanValue = -1;
    }

    @Override
    protected void initChildren()
    {
    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        // The property name and value type are written on every call. The remaining attributes
        // depend on their markers.
        writer.writeAttribute("form:property-name", propertyName);
        writer.writeAttribute("office:value-type", ValueType.toName(valueType));

        if (!DoubleUtil.isNaN(numericValue))
        {
            writer.writeAttribute("office:value", ValueConverter.formatDouble(numericValue));
        }

        if (currency != null)
        {
            writer.writeAttribute("office:currency", currency);
        }

        // The date is written only when it differs from DEFAULT_DATE, in the fixed pattern given
        // here.
        if (!DateValue.equal(dateValue, DEFAULT_DATE))
        {
            writer.writeAttribute("office:date-value", ValueConverter.formatDate(dateValue.getValue(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }

        if (!StyleValue.equal(timeValue, DEFAULT_TIME))
        {
            writer.writeAttribute("office:time-value", formatDuration(timeValue.getValue()));
        }

        if (booleanValue != -1)
        {
            // -1 omits the attribute; 1 writes "true" and any other value writes "false".
            writer.writeAttribute("office:boolean-value", (booleanValue == 1) ? "true" : "false");
        }

        if (stringValue != null)
        {
            writer.writeAttribute("office:string-value", stringValue);
        }

        writer.writeEndElement();
    }
}
