/*
 * Holds one float factor for a CSS scaleX transform and passes byte 6 to the CssTransform
 * constructor. It renders as "scaleX(value)" using CssFormatting's culture.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.shared.platform.pd.runtime.core.system.StringUtils;

public final class ScaleXOperator extends CssTransform
{
    private float value;

    public ScaleXOperator(float value)
    {
        super((byte)6);

        this.value = value;
    }

    @Override
    public String toString()
    {
        return StringUtils.format(CssFormatting.culture, "scaleX({0})", new Object[]{value});
    }
}
