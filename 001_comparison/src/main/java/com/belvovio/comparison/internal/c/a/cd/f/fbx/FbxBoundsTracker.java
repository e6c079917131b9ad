/*
 * Lazily supplies the minimum and maximum corners of an FBX scene's bounding box through the
 * ScalarSource interface. Both corners start as zero vectors. The first call to either getMinimum
 * or getMaximum reads the root node's bounding box from the image, fills both corners and sets the
 * initialized flag, so later calls return the cached vectors.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fbx;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ScalarSource;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.impl.scene3d.BoundingBox;
import com.belvovio.comparison.internal.c.a.cd.impl.scene3d.Vector3;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.fbx.FbxImage;

public class FbxBoundsTracker implements ScalarSource {
    @Override
    public final Vector3D getMinimum() {
        // Whichever getter runs first computes both corners, so the other getter skips the work.
        if (!initialized) {
            computeBounds();
            initialized = true;
        }
        return this.minBound;
    }

    private void setMinBound(Vector3D value) {
        minBound = value;
    }

    private Vector3D minBound;

    @Override
    public final Vector3D getMaximum() {
        if (!initialized) {
            computeBounds();
            initialized = true;
        }

        return this.maxBound;
    }

    private void setMaxBound(Vector3D value) {
        maxBound = value;
    }

    private Vector3D maxBound;

    @Override
    public final void reset() {
    }

    @Override
    public final void applyIndex(int order) {
    }

    // true when the value lies at the +/-1e20 sentinel
    @Override
    public final boolean isWithin(double amount) {
        // Doubles near 1e20 are spaced 16384 apart, so the 1e-4 tolerance only admits exactly
        // -1e20 or +1e20.
        return MathUtils.abs(amount + 1e20) < 1e-4f
                || MathUtils.abs(amount - 1e20) < 1e-4f;
    }

    public FbxBoundsTracker(FbxImage fbxImage, int level) {
        // Chaining to the private constructor seeds both bounds with zero vectors before the image
        // is stored.
        this();
        this.image = fbxImage;
        this.level = level;
    }

    private FbxBoundsTracker() {
        this.initialized = false;
        setMinBound(Vector3D.zero());
        setMaxBound(Vector3D.zero());
    }

    private boolean valid;
    private boolean initialized;
    private FbxImage image;
    private int level = 0;

    private boolean isFinite(float value) {
        // Float.MAX_VALUE and its negative are rejected along with NaN and infinities, so a box
        // left at the float extremes counts as not finite.
        return !(FloatParser.isNaN(value) || FloatParser.isInfinity(value) || value == -Float.MAX_VALUE
                || value == Float.MAX_VALUE);
    }

    private void computeBounds() {
        if (initialized) {
            return;
        }
        // The image's scene must already be available, because the root node's box is read here
        // and copied into double vectors.
        BoundingBox initialBox =
                image.getScene().getRootNode().getBoundingBox();
        Vector3 min = initialBox.minimum.toVector3();
        Vector3 max = initialBox.maximum.toVector3();
        this.minBound = new Vector3D(min.x, min.y, min.z);
        this.maxBound = new Vector3D(max.x, max.y, max.z);

        // Each component is cast to float before the check, so a coordinate beyond float range,
        // such as 1e40, becomes infinity and makes valid false.
        this.valid =
                isFinite((float) (this.minBound.getX()))
                        && isFinite((float) (this.minBound.getY())) && isFinite((float) (this.minBound.getZ()))
                        && isFinite((float) (this.maxBound.getX()))
                        && isFinite((float) (this.maxBound.getY())) && isFinite((float) (this.maxBound.getZ()));
    }
}
