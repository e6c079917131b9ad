package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.base.shared.document.io.XmlElementWriter;
import com.belvovio.comparison.internal.core.base.shared.document.util.Operators;
import com.belvovio.comparison.internal.core.base.shared.document.util.StringIndexMap;
import com.belvovio.comparison.internal.core.base.shared.platform.system.MathHelper;
import com.belvovio.comparison.internal.core.base.shared.platform.system.xml.XmlConvert;
import com.belvovio.comparison.internal.core.base.shared.platform.system.xml.XmlNodeReader;
import com.belvovio.comparison.internal.core.base.shared.platform.system.StringHelper;

/**
 * Amount transform effect.
 */
public class AmountTransform extends OdfElementBase {
    /**
     * The amount is held in percent. 100 is the default, and write omits it.
     */
    private float amount;

    /**
     * Initializes a new instance of the {@link AmountTransform} class.
     */
    public AmountTransform() {
        initAmount();
    }

    private void initAmount() {
        amount = 100f;
    }

    private static final StringIndexMap AMOUNT_KEY = new StringIndexMap("amt");

    /**
     * Initializes a new instance of the {@link AmountTransform} class.
     *
     * @param reader
     *     The XML reader.
     */
    public AmountTransform(XmlNodeReader reader) {
        initAmount();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (AMOUNT_KEY.indexOf(name)) {
                    // For example, "62.5%" gives 62.5 and "62500" gives 62.5. An empty value makes
                    // charAt throw StringIndexOutOfBoundsException.
                    case 0:
                        // Either a percentage ("50%") or thousandths of a percent
                        amount = value.charAt(value.length() - 1) == '%'
                                ? (float) XmlConvert.toDouble(StringHelper.substring(value, 0, value.length() - 1))
                                : XmlConvert.toInt32(value) / 1000f;
                        return true;
                }
                return false;
            }
        });
        skipChildren(reader);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void write(String prefix, XmlElementWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // This is an exact float comparison, so only an amount of exactly 100 is left out.
        if (amount != 100f) {
            // The writer's flag picks the form. For example, 62.5 is written as "62.5%", or
            // rounded to whole thousandths as "62500".
            if (writer.usePercentValues)
                writer.writeAttribute("amt", StringHelper.concat(XmlConvert.formatFloat(amount), "%"));
            else
                writer.writeAttribute("amt", XmlConvert.toXmlString(Operators.convert(MathHelper.round(amount * 1000f), 14)));
        }
        writer.writeEndElement();
    }

    /**
     * Gets the amount of transformed color.
     *
     * @return Returns the amount (in percents).
     */
    public final float getAmount() {
        return amount;
    }

    /**
     * Sets the amount of transformed color.
     *
     * @param value
     *     The amount (in percents).
     */
    public final void setAmount(float value) {
        amount = value;
    }

}
