/*
 * An integer CSS quantity whose unit type doubles as the node kind passed to the parent. Text is
 * the formatted integer followed by a suffix looked up in unitNames. The numeric getters return
 * the raw integer with no unit conversion.
 */
package com.belvovio.comparison.internal.css.value;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.ext.lib.html.impl.errors.ErrorFactory;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.system.DomUtils;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.system.IntUtil;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.system.ObjectUtil;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.system.StringUtils;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.util.TypeUtils;

public class IntUnitValue extends AbstractCssValue
{
    // Unit suffixes indexed by (type - 1)
    protected static final String[] unitNames = { StringUtils.EMPTY, "%", "em", "ex", "px", "cm", "mm", "in", "pt", "pc",
            "deg", "rad", "grad", "ms", "s", "Hz", "kHz", StringUtils.EMPTY, "emr", "ch" };
    /**
     * Kept as an exact int, so it serializes without a fractional part.
     */
    private int value;
    /**
     * Valid codes run from 1 to 20 after the 0xFFFF mask; anything outside that range makes
     * getCSSText throw ArrayIndexOutOfBoundsException.
     */
    private int type;
    
    public IntUnitValue(final int value, final int type) {
        super(type);
        this.value = value;
        this.type = type;
    }
    
    public static IntUnitValue create(final int value, final int type) {
        return new IntUnitValue(value, type);
    }
    
    @Override
    public String getCSSText() {
        // The low 16 bits of type select the suffix. For example, value 3 with type 3 gives index
        // 2, so the result is "3em".
        return StringUtils.append(IntUtil.format(this.value, ParseContext.DEFAULT), IntUnitValue.unitNames[(this.type & 0xFFFF) - 1]);
    }
    
    @Override
    public void setCSSText(String value) {
        throw ErrorFactory.unsupported();
    }
    
    /**
     * The requested type is ignored, so asking for another unit returns the same number
     * unconverted.
     */
    @Override
    public float getFloatValue(final int type) {
        return this.value;
    }
    
    @Override
    public int getIntValue(final int type) {
        return this.value;
    }
    
    @Override
    protected boolean setContext(final CssValue context) {
        final IntUnitValue that = TypeUtils.cast(context, IntUnitValue.class);
        if (DomUtils.isSameRef(null, that)) {
            return false;
        }
        if (DomUtils.isSameRef(this, that)) {
            return true;
        }
        // Equality requires the same node kind and the same integer; the unit is covered only
        // through the node kind.
        return ObjectUtil.equals(this.getNodeKind(), that.getNodeKind()) && IntUtil.equals(this.value, that.value);
    }
}
