/*
 * Holds one float factor for a CSS scaleZ transform and passes byte 18 to the CssTransform
 * constructor. toString renders it as "scaleZ(value)", formatted with CssFormatting's culture.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.shared.platform.pd.runtime.core.system.StringUtils;

public final class ScaleZOperator extends CssTransform
{
    private float value;

    /**
    * Initializes a new instance of the {@link ScaleZOperator} class.
    */
    public ScaleZOperator(float value)
    {
        super((byte)18);

        this.value = value;
    }

    @Override
    public String toString()
    {
        return StringUtils.format(CssFormatting.culture, "scaleZ({0})", value);
    }
}
