/*
 * Holds three components, each of which may be unset (null), and renders them as one
 * space-separated string. A new instance has x unset and y and z at zero, and the setters keep
 * null as null. ViewCamera fills an instance from a section's opacity array.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.util.TypeHelper;
import com.belvovio.comparison.internal.formatting.DoubleFormatter;
import com.belvovio.comparison.internal.pdf.internal.ms.System.StringFormatter;

public class OptionalVector3 {
    private Double xComponent = 0.0D;
    private Double yComponent = 0.0D;
    private Double zComponent = 0.0D;

    /**
     * The field initializers set 0.0 first, and this constructor then clears x, so every new
     * instance starts as (null, 0, 0).
     */
    public OptionalVector3() {
        this.xComponent = null;
        this.yComponent = 0.0D;
        this.zComponent = 0.0D;
    }

    public void setXComponent(Double xComponent) {
        this.xComponent = xComponent != null ? xComponent.doubleValue() : null;
    }

    public void setYComponent(Double yComponent) {
        this.yComponent = yComponent != null ? yComponent.doubleValue() : null;
    }

    public void setZComponent(Double zComponent) {
        this.zComponent = zComponent != null ? zComponent.doubleValue() : null;
    }

    @Override
    public String toString() {
        // Builds "x y z", where an unset component prints as the word null. x and y each get a
        // trailing space and z ends the string, so an unset x with y 0.5 and z 1 gives "null ",
        // then y's formatted value and a space, then z.
        String str = "";
        if (this.xComponent != null) {
            str = StringFormatter.concat(str, StringFormatter.concatAll(new String[]{DoubleFormatter.format(this.xComponent.doubleValue()), " "}));
        } else {
            str = StringFormatter.concat(str, StringFormatter.concatAll(new String[]{"null", " "}));
        }

        if (this.yComponent != null) {
            str = StringFormatter.concat(str, StringFormatter.concatAll(new String[]{DoubleFormatter.format(this.yComponent.doubleValue()), " "}));
        } else {
            str = StringFormatter.concat(str, StringFormatter.concatAll(new String[]{"null", " "}));
        }

        if (this.zComponent != null) {
            str = StringFormatter.concat(str, TypeHelper.box(this.zComponent));
        } else {
            str = StringFormatter.concat(str, "null");
        }

        return str;
    }
}
