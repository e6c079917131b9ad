/*
 * Holds a duration that is read from a val attribute in milliseconds, kept in minutes as a float
 * and converted back to milliseconds on write.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.bundled.office.core.platform.system.xml.NumberConvert;
import com.belvovio.comparison.internal.bundled.office.core.platform.system.xml.XmlReader;

public class MinuteValueElement extends OdfElementBase {
    /**
     * Stays NaN until a val attribute is read or a value is set, which marks the value as not
     * given.
     */
    private float minutes;

    private static final NameIndex valKey = new NameIndex("val");

    public MinuteValueElement(XmlReader reader) {
        resetDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (valKey.indexOf(name)) {
                    case 0:
                        // Converts milliseconds to minutes: for example, val 90000 gives 90000 /
                        // 60000 = 1.5 minutes.
                        minutes = NumberConvert.parseLongValue(value) / 60000F;
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Any child content is skipped, because only the attribute carries data.
        skipChildren(reader);
    }

    public MinuteValueElement() {
        resetDefaults();
    }

    private void resetDefaults() {
        minutes = Float.NaN;
    }

    /**
     * Gets the value in minutes.
     */
    public final float getMinutes() {
        return minutes;
    }

    /**
     * Sets the value in minutes.
     */
    public final void setMinutes(float minutes) {
        this.minutes = minutes;
    }

    /**
     * Writes this element.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.startElement(prefix, name, null);
        // Reverses the read conversion: 1.5 minutes becomes 90000 after rounding, then passes
        // through clampBits before formatting. The attribute is written even when minutes is still
        // NaN.
        writer.writeAttribute("val", NumberConvert.formatIntValue(TypeChecks.clampBits(MathUtil.round(minutes * 60000F), 14)));
        writer.endElement();
    }
}
