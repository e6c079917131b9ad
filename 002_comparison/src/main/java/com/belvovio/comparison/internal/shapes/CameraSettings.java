/*
 * Keeps 3D camera settings behind a lazily created `CameraState`, with scalar getters falling back
 * to `CameraState.$default` and setters going through `prepareChange`. Rotation does not follow
 * that pattern: setting it materializes state directly unless there is no state and all three
 * angles are zero.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.lang.BoundsChecker;

public class CameraSettings
        extends ChangeNotifier
        implements Scene3D, VersionedSource<Object>
{
    /**
     * Created in `initialize` and passed to each `CameraState` that is built.
     */
    private CameraChangeTracker $cameraInfo;

    CameraSettings(Nestable parent)
    {
        super(parent);
    }

    /**
     * Builds a standalone instance with no parent whose state is installed up front, not on first
     * write.
     */
    CameraSettings()
    {
        super(null);
        getStateHolder().ensureState();
        getStateHolder().setState(new CameraState(null, this.$cameraInfo));
    }

    @Override
    void initialize()
    {
        this.$cameraInfo = new CameraChangeTracker(this);
    }

    @Override
    Object newState()
    {
        return new CameraState(getParent(), this.$cameraInfo);
    }

    final CameraState getCameraState()
    {
        return ((CameraState) getStateHolder().getState());
    }

    @Override
    public final int getCameraType()
    {
        if (getStateHolder().hasState()) {
            return getCameraState().getCameraType();
        }
        return CameraState.$default.getCameraType();
    }

    @Override
    public final void setCameraType(int value)
    {
        getStateHolder().prepareChange(CameraState.$default.getCameraType(), value);
        if (getStateHolder().hasState()) {
            getCameraState().setCameraType(value);
        }
    }

    @Override
    public final float getFieldOfViewAngle()
    {
        if (getStateHolder().hasState()) {
            return getCameraState().getFieldOfViewAngle();
        }
        return CameraState.$default.getFieldOfViewAngle();
    }

    @Override
    public final void setFieldOfViewAngle(float value)
    {
        getStateHolder().prepareChange(CameraState.$default.getFieldOfViewAngle(), value);
        if (getStateHolder().hasState()) {
            getCameraState().setFieldOfViewAngle(value);
        }
    }

    @Override
    public final float getZoom()
    {
        if (getStateHolder().hasState()) {
            return getCameraState().getZoom();
        }
        return CameraState.$default.getZoom();
    }

    @Override
    public final void setZoom(float value)
    {
        getStateHolder().prepareChange(CameraState.$default.getZoom(), value);
        if (getStateHolder().hasState()) {
            getCameraState().setZoom(value);
        }
    }

    @Override
    public final void setRotation(float longitude, float latitude, float rotation)
    {
        // Skipped while no state exists and all three angles are zero.
        if ((!getStateHolder().hasState()) && BoundsChecker.isZero(longitude) && BoundsChecker.isZero(latitude) && BoundsChecker.isZero(rotation)) {
            return;
        }
        // For example, `(0, 0, 0)` with no state returns early, while `(0, 10, 0)` creates state
        // and stores all three angles.
        getStateHolder().materialize();
        getCameraState().setRotation(longitude, latitude, rotation);
    }

    @Override
    public final float[] getRotation()
    {
        // Without state, the rotation comes from the shared default.
        if (!getStateHolder().hasState()) {
            return CameraState.$default.getRotation();
        }
        return getCameraState().getRotation();
    }

    final CameraChangeTracker getCameraInfo()
    {
        getStateHolder().ensureState();
        return this.$cameraInfo;
    }

    final float[] getRotationValues()
    {
        if (!getStateHolder().hasState()) {
            return CameraState.$default.getRotationValues();
        }
        return getCameraState().getRotationValues();
    }

    final void copyFrom(Scene3D source)
    {
        // `source` must be a `ChangeNotifier`; when neither side has state, nothing is copied.
        if ((getStateHolder().hasState()) || (((ChangeNotifier)source).getStateHolder().hasState())) {
            getStateHolder().materialize();
            getCameraState().copyFrom(source);
        }
    }
}
