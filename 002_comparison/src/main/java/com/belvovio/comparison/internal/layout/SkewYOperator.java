/*
 * Holds one float angle for a CSS skewY transform and passes byte 10 to the CssTransform
 * constructor. toString renders it as "skewY(value)", formatted with CssFormatting's culture.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.shared.platform.pd.runtime.core.system.StringUtils;

public final class SkewYOperator extends CssTransform
{
    private float value;

    /**
    * Initializes a new instance of the {@link SkewYOperator} class.
    */
    public SkewYOperator(float value)
    {
        super((byte)10);

        this.value = value;
    }

    @Override
    public String toString()
    {
        return StringUtils.format(CssFormatting.culture, "skewY({0})", value);
    }
}
