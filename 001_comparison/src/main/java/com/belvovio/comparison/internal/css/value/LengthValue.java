/*
 * A float CSS quantity whose unit type is also passed to the parent as the node kind. Text is the
 * number formatted by FloatComparer followed by a suffix from unitNames, which extends to
 * resolution units at codes 28 to 30. ColorValue factories build their channels from this class
 * using type 1.
 */
package com.belvovio.comparison.internal.css.value;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.ext.lib.html.impl.errors.ErrorFactory;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.system.DomUtils;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.system.FloatComparer;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.system.ObjectUtil;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.system.StringUtils;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.util.TypeUtils;

public class LengthValue extends AbstractCssValue
{
    // Unit suffixes indexed by (type - 1)
    protected static final String[] unitNames = { StringUtils.EMPTY, "%", "em", "ex", "px", "cm", "mm", "in", "pt", "pc",
            "deg", "rad", "grad", "ms", "s", "Hz", "kHz", StringUtils.EMPTY, "emr", "ch", StringUtils.EMPTY,
            StringUtils.EMPTY, StringUtils.EMPTY, StringUtils.EMPTY, StringUtils.EMPTY, StringUtils.EMPTY,
            StringUtils.EMPTY, "dpi", "dpcm", "dppx" };
    private float value;
    /**
     * Must be 1 to 30 after the 0xFFFF mask; 0 or anything above 30 makes getCSSText index outside
     * the table.
     */
    private int type;
    
    public LengthValue(final float value, final int type) {
        super(type);
        this.value = value;
        this.type = type;
    }
    
    public static LengthValue create(final float value, final int type) {
        return new LengthValue(value, type);
    }
    
    @Override
    public String getCSSText() {
        // Type 5 selects index 4, so value 12.5 prints as the formatted number followed by "px".
        // Type 28 selects "dpi".
        return StringUtils.append(FloatComparer.format(this.value, ParseContext.DEFAULT), LengthValue.unitNames[(this.type & 0xFFFF) - 1]);
    }
    
    @Override
    public void setCSSText(String value) {
        throw ErrorFactory.unsupported();
    }
    
    /**
     * Returns the stored float whatever type is requested, so no unit conversion takes place.
     */
    @Override
	public float getFloatValue(final int type) {
        return this.value;
    }
    
    @Override
    protected boolean setContext(final CssValue context) {
        final LengthValue that = TypeUtils.cast(context, LengthValue.class);
        if (DomUtils.isSameRef(null, that)) {
            return false;
        }
        if (DomUtils.isSameRef(this, that)) {
            return true;
        }
        // Compares getUnitType results, not the node kind as sibling classes do, and uses
        // FloatComparer for the number.
        return ObjectUtil.equals(this.getUnitType(), that.getUnitType()) && FloatComparer.equals(this.value, that.value);
    }    
}
