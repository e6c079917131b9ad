/*
 * Holds a CSS length as an amount plus a unit code from 0 to 8, or as one of the keywords auto and
 * inherit, and renders it as CSS text. Two auto values are equal whatever their amounts, and so
 * are two inherit values; other lengths must match in both unit and amount. normalize rewrites
 * non-relative lengths in em, and copy returns a new instance with the same four fields.
 */
package com.belvovio.comparison.internal.c.a.n.b.output;

import com.belvovio.comparison.internal.c.a.n.b.globalization.Lcid;
import com.belvovio.comparison.internal.c.a.n.b.runtime.Copyable;
import com.belvovio.comparison.internal.c.a.n.b.runtime.FloatHelper;
import com.belvovio.comparison.internal.c.a.n.b.runtime.ObjectHelper;
import com.belvovio.comparison.internal.c.a.n.b.runtime.StringHelper;
import com.belvovio.comparison.internal.c.a.n.b.utils.MathUtil;
import com.belvovio.comparison.internal.c.a.n.system.exceptions.ArgumentOutOfRangeException;

public class CssLength implements Copyable<CssLength> {
    private float amount = -1.0f;
    private boolean inherit;
    private int unit;
    private boolean auto;

    public float getAmount() {
        return this.amount;
    }

    public void setAmount(float value) {
        this.amount = value;
    }

    public CssLength(float amount, int unit) {
        this(amount, unit, false, false);
    }

    public CssLength(float amount, int unit, boolean auto, boolean inherit) {
        this.amount = amount;
        this.unit = unit;
        this.auto = auto;
        this.inherit = inherit;
    }

    public int getUnit() {
        return this.unit;
    }

    public void setUnit(int value) {
        this.unit = value;
    }

    public boolean isInherit() {
        return this.inherit;
    }

    public boolean isAuto() {
        return this.auto;
    }

    @Override
    public boolean equals(Object obj) {
        return isSameAs(MathUtil.asType(obj, CssLength.class));
    }

    /**
     * Null yields false. The auto and inherit checks only short-circuit when both sides share the
     * keyword; if only one side is auto, the comparison falls through to unit and amount, with
     * FloatHelper comparing the amounts.
     */
    public boolean isSameAs(CssLength other) {
        if (ObjectHelper.referenceEquals(null, other)) {
            return false;
        }
        if (isAuto() && other.isAuto()) {
            return true;
        }
        if (isInherit() && other.isInherit()) {
            return true;
        }
        if (getUnit() != other.getUnit() || !FloatHelper.areEqual(getAmount(), other.getAmount())) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        String format;
        // Keywords take priority over the unit, so an auto or inherit length prints only its
        // keyword and never reaches the unit switch.
        if (isAuto()) {
            return "auto";
        }
        if (isInherit()) {
            return "inherit";
        }
        switch (getUnit()) {
            case 0:
                //PT = point.
                format = "pt";
                break;
            case 1:
                //EM = Relative to the font-size of the element.
                format = "em";
                break;
            case 2:
                //EX = Relative to the x-height of the current font.
                format = "ex";
                break;
            case 3:
                //PERCENTAGE = Relative to the parent element.
                format = "%";
                break;
            case 4:
                //PX = pixel.
                format = "px";
                break;
            case 5:
               //IN = Inch.
                format = "in";
                break;
            case 6:
                //CM = centimeter
                format = "cm";
                break;
            case 7:
                //MM = millimeter.
                format = "mm";
                break;
            case 8:
                //PC = Picas.
                format = "pc";
                break;
            default:
                // Any unit code outside 0 to 8 is rejected here, so toString throws rather than
                // print a length without a suffix.
                throw new ArgumentOutOfRangeException(StringHelper.formatWithCulture(Lcid.getInvariant(), "The Unit is out of range: {0}", MathUtil.box(Integer.valueOf(getUnit()))));
        }
        // The amount is formatted with the invariant culture and followed directly by the suffix,
        // with no space, so unit 4 yields the amount followed by px.
        return StringHelper.formatWithCulture(Lcid.getInvariant(), "{0}{1}", MathUtil.box(Float.valueOf(getAmount())), format);
    }

    /**
     * Returns false and changes nothing for em, ex and percent. Any other unit becomes em by
     * dividing the amount by emSize as it stands, with no conversion between units first: 12 with
     * an emSize of 16 becomes 0.75 em. An emSize of zero gives an infinite or NaN amount under
     * float division.
     */
    public boolean normalize(final float emSize) {
        if (getUnit() == 1 || getUnit() == 2 || getUnit() == 3) {
            return false;
        }
        setUnit(1);
        setAmount(getAmount() / emSize);
        return true;
    }

    public CssLength copy() {
        return new CssLength(this.amount, this.unit, this.auto, this.inherit);
    }
}
