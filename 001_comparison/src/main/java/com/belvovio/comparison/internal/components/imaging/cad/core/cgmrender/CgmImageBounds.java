/*
 * Lazily measures the extent of a CGM image for one layout and exposes it as minimum and maximum
 * vectors. The first call to either getter runs computeBounds. That method asks a fresh
 * CgmRenderer for the bounds, copies them back, and sets valid when every coordinate is finite and
 * is not a float extreme. Both vectors start at zero, fall back to zero when the renderer reports
 * no value, and are returned unchanged by later calls.
 */
package com.belvovio.comparison.internal.components.imaging.cad.core.cgmrender;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ScalarSource;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.components.imaging.cad.fileformats.cgm.CgmImage;

public class CgmImageBounds implements ScalarSource
{
	private Vector3D minBounds;
    
    @Override
    public final Vector3D getMinimum()
    {
        // Both getters share the computed flag, so whichever getter runs first does the measuring
        // for both.
        if (!computed) {
            computeBounds();
                computed = true;
            }
        return minBounds;
    }
    private void setMinBounds(Vector3D value)
    {
        minBounds = value;
    }
    private Vector3D maxBounds;

    @Override
    public final Vector3D getMaximum()
    {
        if (!computed) {
            computeBounds();
                computed = true;
            }
        return maxBounds;
    }
    private void setMaxBounds(Vector3D value)
    {
        maxBounds = value;
    }
    private boolean valid;
	private boolean computed;
    
    private CgmImage image;
    private int layoutIndex = 0;
	public CgmImageBounds(CgmImage image, int layoutIndex)
	{
		this();
        this.image = image;
        this.layoutIndex = layoutIndex;
    }
	private CgmImageBounds()
	{
		computed = false;
        setMinBounds(Vector3D.zero());
        setMaxBounds(Vector3D.zero());
    }

    /**
     * The check runs on float values, and a double outside float range becomes infinite when cast.
     * So the renderer's seed of -Double.MAX_VALUE, left in maxBounds when no point was merged,
     * fails this check.
     */
    private boolean isValidCoordinate(float value)
    {
        return !(FloatParser.isNaN(value)
            || FloatParser.isInfinite(value)
            || value == -Float.MAX_VALUE
            || value == Float.MAX_VALUE);
    }

    private void computeBounds()
    {
        if (computed) {
            return;
        }

        valid = false;

        CgmRenderer render = new CgmRenderer(image, 0);

        // These single-element arrays act as out parameters, and the renderer replaces their
        // element, so the fields are read back from them afterwards.
        Vector3D[] refMinBounds = new Vector3D[] { minBounds };
        Vector3D[] refMaxBounds = new Vector3D[] { maxBounds };
        boolean hasValue = render.computeBoundsDirect(layoutIndex, refMinBounds, refMaxBounds);
        minBounds = refMinBounds[0];
        maxBounds = refMaxBounds[0];
        if (hasValue)
        {
            valid = isValidCoordinate((float) minBounds.getX())
                    && isValidCoordinate((float) minBounds.getY())
                    && isValidCoordinate((float) minBounds.getZ());
            valid = valid
                    && isValidCoordinate((float) maxBounds.getX())
                    && isValidCoordinate((float) maxBounds.getY())
                    && isValidCoordinate((float) maxBounds.getZ());
        }
	    else
	    {
		    minBounds = Vector3D.zero();
		    maxBounds = Vector3D.zero();
	    }
	}

	/// <summary>
	/// This interface is not used.
	/// </summary>
	@Override
	public final void reset()
	{
	}

	/// <summary>
	/// This interface is not used.
	/// </summary>
	/// <param name="itemIndex">Index of the item.</param>
	@Override
	public final void applyIndex(int itemIndex)
	{
	}

	/// <summary>
	/// Checks whether the value lies within 0.0001 of -1E+20 or +1E+20.
	/// </summary>
	/// <param name="value">The value.</param>
	@Override
	public final boolean isWithin(double value)
	{
		// Near 1E+20, neighbouring doubles are 16384 apart, so the 0.0001 tolerance in effect only
		// accepts exactly -1E+20 or exactly 1E+20.
		return MathUtils.abs(value - -1E+20) < 0.0001f || MathUtils.abs(value - 1E+20) < 0.0001f;
	}
}
