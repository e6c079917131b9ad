/*
 * A screen-resolution CSS value with a fixed node kind of 18 and a separate unit code, where 28 is
 * dpi, 29 is dpcm and 30 is dppx. Text uses a suffix table built in the static block.
 * getFloatValue converts only between dpi and dppx through ResolutionConverter and throws for
 * every other cross-unit request.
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

public class ResolutionValue extends AbstractCssValue
{
    /**
     * Filled by the static initializer with dpi, dpcm and dppx at indices 0, 1 and 2.
     */
    protected static final String[] resolutionUnits;
    private float value;
    /**
     * Kept apart from the node kind, which is always 18, so equality checks this field explicitly.
     */
    private int resolutionUnit;
    
    public ResolutionValue(final float value, final int resolutionUnit) {
        super(18);
        this.value = value;
        this.resolutionUnit = resolutionUnit;
    }
    
    /**
     * Unit 29 gives index 1, so a value of 118 prints as the formatted number followed by "dpcm".
     * Codes below 28 or above 30 index outside the array.
     */
    @Override
	public String getCSSText() {
        // resolution unit codes start at 28
        return StringUtils.append(FloatComparer.format(this.value, ParseContext.DEFAULT), ResolutionValue.resolutionUnits[(this.resolutionUnit & 0xFFFF) - 28]);
    }
    
    @Override
    public void setCSSText(String value) {
        throw ErrorFactory.unsupported();
    }
    
    /**
     * A request for the stored unit returns the value unchanged, including dpcm. For example, 192
     * stored as dpi and requested as unit 30 returns 192 / 96 = 2.0.
     */
    @Override
	public float getFloatValue(final int type) {
        if (type == this.resolutionUnit) {
            return this.value;
        }
        // Any conversion to or from dpcm, and any unit code other than 28 or 30, ends in the
        // unsupported error.
        switch (this.resolutionUnit) {
            case 28: {
                switch (type) {
                    case 30: {
                        return ResolutionConverter.dpiToDppx(this.value);
                    }
                    default: {
                        throw ErrorFactory.unsupported();
                    }
                }
            }
            case 30: {
                switch (type) {
                    case 28: {
                        return ResolutionConverter.dppxToDpi(this.value);
                    }
                    default: {
                        throw ErrorFactory.unsupported();
                    }
                }
            }
            default: {
                throw ErrorFactory.unsupported();
            }
        }
    }
    
    /**
     * Compares node kind, resolution unit and number.
     */
    @Override
    protected boolean setContext(final CssValue context) {
        final ResolutionValue that = TypeUtils.cast(context, ResolutionValue.class);
        if (DomUtils.isSameRef(null, that)) {
            return false;
        }
        if (DomUtils.isSameRef(this, that)) {
            return true;
        }
        return ObjectUtil.equals(this.getNodeKind(), that.getNodeKind()) && this.resolutionUnit == that.resolutionUnit && FloatComparer.equals(this.value, that.value);
    }
    
    static {
        // Array positions must follow the unit codes starting at 28, because getCSSText subtracts
        // 28 to find the suffix.
        final String dpi = "dpi";
        final String dpcm = "dpcm";
        final String dppx = "dppx";
        final String[] array = new String[3];
        int n = 0;
        final String s = dpi;
        array[n] = s;
        n = 1;
        final String s2 = dpcm;
        array[n] = s2;
        n = 2;
        final String s3 = dppx;
        array[n] = s3;
        resolutionUnits = array;
    }
}
