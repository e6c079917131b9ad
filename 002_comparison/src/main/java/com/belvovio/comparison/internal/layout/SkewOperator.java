package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.shared.platform.pd.runtime.core.system.StringUtils;

/**
 * The skew transform with separate X and Y angles; kind code 8 is passed to CssTransform.
 */
public final class SkewOperator extends CssTransform
{
    private float angleX;
    private float angleY;

    /**
    * Initializes a new instance of the {@link SkewOperator} class.
    */
    public SkewOperator(float angleX)
    {
        // Y defaults to 0, so skew(10) prints as "skew(10, 0)".
        this(angleX, 0);
    }

    /**
    * Initializes a new instance of the {@link SkewOperator} class.
    */
    public SkewOperator(float angleX, float angleY)
    {
        super((byte)8);

        this.angleX = angleX;
        this.angleY = angleY;
    }

    @Override
    public String toString()
    {
        // Both angles are always printed, even when Y is 0.
        return StringUtils.format(CssFormatting.culture, "skew({0}, {1})", new Object[]{angleX, angleY});
    }
}
