/*
 * Print settings with defaults of resolution 96, a page range from 1 to 2147483646 (one below
 * Integer.MAX_VALUE) and a ScaledSizeOptions layout.
 */
package com.belvovio.comparison.internal.document.render;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.PageRanges;

public class PrintSettings {

    private AttributeSet printAttributes;

    private float resolution;

    private PageLayout layout;

    public PrintSettings() {
        setResolution((float) 96);
        {
            // The anonymous subclass's instance initializer adds the PageRanges as the set is
            // constructed.
            setPrintAttributes(new HashPrintRequestAttributeSet() {{
                add((new PageRanges(1, 2147483646)));
            }});
        }
        setLayout(new ScaledSizeOptions());
    }

    public AttributeSet getPrintAttributes() {
        return this.printAttributes;
    }

    public void setPrintAttributes(AttributeSet printAttributes) {
        this.printAttributes = printAttributes;
    }

    public float getResolution() {
        return resolution;
    }

    public void setResolution(float resolution) {
        this.resolution = resolution;
    }

    public PageLayout getLayout() {
        return layout;
    }

    public void setLayout(PageLayout layout) {
        this.layout = layout;
    }

}
