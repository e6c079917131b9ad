/*
 * Holds one float factor for a CSS scaleY transform and passes byte 7 to the CssTransform
 * constructor. toString renders it as "scaleY(value)", formatted with CssFormatting's culture.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.shared.platform.pd.runtime.core.system.StringUtils;

public final class ScaleYOperator extends CssTransform
{
    private float value;

    /**
    * Initializes a new instance of the {@link ScaleYOperator} class.
    */
    public ScaleYOperator(float value)
    {
        super((byte)7);

        this.value = value;
    }

    @Override
    public String toString()
    {
        return StringUtils.format(CssFormatting.culture, "scaleY({0})", value);
    }
}
