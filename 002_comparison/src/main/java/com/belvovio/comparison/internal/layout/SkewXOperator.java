/*
 * Holds one float angle for a CSS skewX transform and passes byte 9 to the CssTransform
 * constructor. toString renders it as "skewX(value)", formatted with CssFormatting's culture.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.shared.platform.pd.runtime.core.system.StringUtils;

public final class SkewXOperator extends CssTransform
{
    private float value;

    /**
    * Initializes a new instance of the {@link SkewXOperator} class.
    */
    public SkewXOperator(float value)
    {
        super((byte)9);

        this.value = value;
    }

    @Override
    public String toString()
    {
        return StringUtils.format(CssFormatting.culture, "skewX({0})", value);
    }
}
