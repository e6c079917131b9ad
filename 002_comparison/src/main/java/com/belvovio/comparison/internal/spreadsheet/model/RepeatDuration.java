/*
 * Stores one val attribute as a float named minutes, dividing the parsed integer by 60000 when
 * reading and multiplying by 60000 when writing. readXml reads the attribute and then skips every
 * child element. resetDefaults sets minutes to NaN, and the value stays NaN until an attribute or
 * setMinutes supplies a number.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.lib.office.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.lib.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.MathHelper;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.lib.office.shapes.base.system.xml.XmlWriter;

public class RepeatDuration extends FormElementBase {
    private float minutes;

    /**
     * One-entry index in which val is 0 and any other name misses.
     */
    private static final NameIndex VAL_KEY = new NameIndex("val");

    @Override
    protected void readXml(XmlReader reader) {
        String name = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) return;

        // Walk the child nodes up to this element's closing node.
        for (boolean readed = false; readed && !reader.atEnd() || reader.hasNext() ; ) {
            if (reader.nodeType() == 15 && StringUtil.sameName(reader.getName(), name)) {
                break;
            }
            readed = false;
            if (reader.nodeType() != 1) {
                continue;
            }
            switch (VAL_KEY.indexOf(reader.getName())) {
                default:
                    reader.skipElement();
                    readed = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.nextAttribute()) {
            if ("xmlns".equals((reader.getAttributePrefix()))) {
                continue;
            }
            switch (VAL_KEY.indexOf(getAttributeName(reader))) {
                case 0: {
                    // Dividing by the float 60000f avoids integer division: val 90000 gives 1.5,
                    // and val 30000 gives 0.5.
                    minutes = ValueConverter.parseInt(reader.getAttributeValue()) / 60000f;
                    continue;
                }
            }
        }
        reader.finishAttributes();
    }

    public RepeatDuration(XmlReader reader) {
        readElement(reader);
    }

    public RepeatDuration() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // NaN is the starting value, so an instance that is never given a value keeps it.
        minutes = Float.NaN;
    }

    @Override
    protected void initLinks() {
    }

    @Override
    protected void initChildren() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        writer.startElement(prefix, name, null);
        // The value is scaled back by 60000, rounded to an int and passed through keepBits with 14
        // before formatting; for 1.5 the product is 90000. The attribute is written every time.
        writer.writeAttribute("val", ValueConverter.formatInt(BitOps.keepBits(MathHelper.roundToInt(minutes * 60000.0F), 14)));
        writer.endElement();
    }

    public float getMinutes() {
        return minutes;
    }

    public void setMinutes(float minutes) {
        this.minutes = minutes;
    }
}
