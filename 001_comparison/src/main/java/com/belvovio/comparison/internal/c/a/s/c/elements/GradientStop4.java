/*
 * Holds four attributes, top, percent, val and filterVal, parsed from an element and written back
 * with defaults left out. The two flags are read with ConvertUtil.toBoolean and written as 1 or 0.
 * The two doubles use NaN to mean not given.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.shared.runtime.system.DoubleUtil;
import com.belvovio.comparison.internal.core.api.shared.runtime.system.text.ConvertUtil;
import com.belvovio.comparison.internal.core.api.shared.runtime.system.text.XmlReader;

public class GradientStop4 extends OdfElementBase {

    private boolean showValue;
    private boolean showPercent;
    private double valueRate;
    private double filterValue;

    public GradientStop4(XmlReader reader) {
        // Defaults are set first, so attributes missing from the input keep them.
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (gradientKinds.indexOf(name)) {
                    case 0: {
                        GradientStop4.this.showValue = ConvertUtil.toBoolean(value);
                        return true;
                    }
                    case 1: {
                        GradientStop4.this.showPercent = ConvertUtil.toBoolean(value);
                        return true;
                    }
                    case 2: {
                        GradientStop4.this.valueRate = parseDouble(value);
                        return true;
                    }
                    case 3: {
                        GradientStop4.this.filterValue = parseDouble(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        // Child elements are ignored; only attributes are read.
        skipChildren(reader);
    }

    public GradientStop4() {
        initDefaults();
    }

    private void initDefaults() {
        showValue = true;
        showPercent = false;
        // NaN marks a value as not given.
        valueRate = Double.NaN;
        filterValue = Double.NaN;
    }


    private static final NameIndex gradientKinds = new NameIndex("top", "percent", "val", "filterVal");

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // top defaults to true, so it is written only when false, and then always as 0.
        if (!showValue) {
            writer.writeAttribute("top", this.showValue ? "1" : "0");
        }
        // percent defaults to false, so it is written only when true, and then always as 1.
        if (this.showPercent) {
            writer.writeAttribute("percent", this.showPercent ? "1" : "0");
        }
        // val is written even when it is still NaN.
        writer.writeAttribute("val", ConvertUtil.formatDouble(this.valueRate));
        // filterVal is left out when it was never set.
        if (!DoubleUtil.isNaN(this.filterValue)) {
            writer.writeAttribute("filterVal", ConvertUtil.formatDouble(this.filterValue));
        }
        writer.writeEndElement();
    }
}
