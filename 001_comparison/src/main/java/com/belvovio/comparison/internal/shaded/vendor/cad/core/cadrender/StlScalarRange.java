/*
 * Supplies the minimum and maximum corners of an STL image's bounding box as a ScalarSource. The
 * corners are computed lazily through StlBounds the first time either getter is called, then
 * cached. Until then both corners hold the zero vectors set by the private constructor.
 * computeBounds also records whether every corner coordinate, cast to float, is finite and not at
 * the float extremes. isWithin does not consult the range at all.
 */
package com.belvovio.comparison.internal.shaded.vendor.cad.core.cadrender;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ScalarSource;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.stl.StlImage;

// Represents the Stl scalar range
public class StlScalarRange implements ScalarSource {
    // #region Private Fields

    private Vector3D _min;
    private Vector3D _max;

    @Override
    public final Vector3D getMinimum() {
        // The flag is set here rather than in computeBounds, and both getters share it, so the
        // image is scanned only once.
        if (!computed) {
            computeBounds();
            computed = true;
        }
        return _min;
    }

    private void setMin(Vector3D value) {
        _min = value;
    }

    @Override
    public final Vector3D getMaximum() {
        if (!computed) {
            computeBounds();
            computed = true;
        }
        return _max;
    }

    private void setMax(Vector3D value) {
        _max = value;
    }

    private boolean valid;
    private boolean computed = false;
    private StlImage _image;
		private int _index = 0;

		// #endregion

    // #region Constructors

    public StlScalarRange(StlImage image, int index) {
        // Chaining to the private constructor sets the zero-vector defaults before the image and
        // index are stored.
        this();
        this._image = image;
        this._index = index;
    }

    private StlScalarRange() {
        computed = false;
        setMin(Vector3D.getZeroVector());
        setMax(Vector3D.getZeroVector());
    }

    // #endregion

    // #region Private Methods

    private boolean isValidValue(float arg) {
        return !FloatParser.isNaN(arg) && !FloatParser.isInfinity(arg) && arg != -Float.MAX_VALUE && arg != Float.MAX_VALUE;
    }

    private void computeBounds() {
        // Prevents a rescan if computeBounds is called after a getter has already set the flag.
        if (computed) return;

        StlBounds bounds = new StlBounds(_image);
        _min = new Vector3D(bounds.getMin().getX(), bounds.getMin().getY(), bounds.getMin().getZ());
        _max = new Vector3D(bounds.getMax().getX(), bounds.getMax().getY(), bounds.getMax().getZ());

        // Each coordinate is cast to float before testing, so a double beyond the float range
        // becomes infinite and counts as invalid.
        valid = isValidValue((float) _min.getX()) && isValidValue((float) _min.getY()) && isValidValue((float) _min.getZ()) && isValidValue((float) _max.getX()) && isValidValue((float) _max.getY()) && isValidValue((float) _max.getZ());
    }

    // #endregion

    // #region Public Methods

    @Override
    public final void reset() {
    }

    @Override
    public final void applyIndex(int importSource) {
    }

    @Override
    public final boolean isWithin(double value) {
        // Matches only values that equal 1e20 or -1e20, because adjacent doubles at that magnitude
        // differ by far more than 1e-4. For example, 1e20 gives a difference of 0 and returns
        // true, while 5.0 returns false.
        return ((MathUtils.abs(value + 1e20) < 1e-4f) || (MathUtils.abs(value - 1e20) < 1e-4f));
    }

    // #endregion
}
