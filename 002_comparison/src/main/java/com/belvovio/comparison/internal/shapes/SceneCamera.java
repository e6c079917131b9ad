/*
 * Stores 3D camera settings: field of view, zoom, camera type and an optional three-component
 * rotation. Every setter and copyFrom raise a version counter so callers can detect change, and
 * equals compares these settings but not version, parent or tracker. DEFAULT, built by the
 * no-argument constructor with 45, 100, -1 and no rotation, supplies the starting values for
 * cameras created with a parent.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.BoundsChecker;

class SceneCamera implements Scene3D, Versioned {
    private float fieldOfViewAngle;
    private float zoom;
    private int cameraType;
    private float[] rotation;
    /**
     * Created by the no-argument constructor for DEFAULT; otherwise supplied by the caller.
     */
    private final CameraChangeTracker tracker;
    private Nestable parent;
    /**
     * Starts at 0 and only grows; it takes no part in equality.
     */
    private long version;
    static final SceneCamera DEFAULT;

    SceneCamera(Nestable parent, CameraChangeTracker tracker) {
        this.rotation = null;
        this.parent = parent;
        // Reads DEFAULT, so this constructor relies on the static initializer having run; rotation
        // comes through getRotation, which returns a copy or null.
        this.fieldOfViewAngle = SceneCamera.DEFAULT.getFieldOfViewAngle();
        this.zoom = SceneCamera.DEFAULT.getZoom();
        this.cameraType = SceneCamera.DEFAULT.getCameraType();
        this.rotation = SceneCamera.DEFAULT.getRotation();
        this.tracker = tracker;
    }

    SceneCamera() {
        this.rotation = null;
        this.fieldOfViewAngle = 45.0f;
        this.zoom = 100.0f;
        this.cameraType = -1;
        this.rotation = null;
        this.tracker = new CameraChangeTracker(this);
    }

    @Override
    public final int getCameraType() {
        return this.cameraType;
    }

    @Override
    public final void setCameraType(int value) {
        this.cameraType = value;
        // Changing the type also sets the tracker's metro mode, which the other setters do not.
        this.getTracker().setMetroMode(true);
        this.watchForUpdates();
    }

    @Override
    public final float getFieldOfViewAngle() {
        return this.fieldOfViewAngle;
    }

    @Override
    public final void setFieldOfViewAngle(float value) {
        this.fieldOfViewAngle = value;
        this.watchForUpdates();
    }

    @Override
    public final float getZoom() {
        return this.zoom;
    }

    @Override
    public final void setZoom(float value) {
        this.zoom = value;
        this.watchForUpdates();
    }

    @Override
    public final void setRotation(float x, float y, float z) {
        // A rotation whose components are all zero clears it to null, as with (0, 0, 0).
        if (!BoundsChecker.isZero(x) || !BoundsChecker.isZero(y) || !BoundsChecker.isZero(z)) {
            // An existing array is reused, so anything holding it from getRawRotation sees the new
            // values, while getRotation callers hold copies.
            if (this.rotation == null) {
                this.rotation = new float[3];
            }
            this.rotation[0] = x;
            this.rotation[1] = y;
            this.rotation[2] = z;
        }
        else {
            this.rotation = null;
        }
        this.watchForUpdates();
    }

    @Override
    public final float[] getRotation() {
        return (this.rotation != null) ? this.rotation.clone() : null;
    }

    final CameraChangeTracker getTracker() {
        return this.tracker;
    }

    final float[] getRawRotation() {
        return this.rotation;
    }

    final void copyFrom(final Scene3D scene) {
        // Goes through setCameraType, so the tracker's mode is set and the version rises twice;
        // for example version 5 becomes 7.
        this.rotation = scene.getRotation();
        this.setCameraType(scene.getCameraType());
        this.fieldOfViewAngle = scene.getFieldOfViewAngle();
        this.zoom = scene.getZoom();
        this.watchForUpdates();
    }

    @Override
    public final long getVersion() {
        return this.version;
    }

    // Bumps the version after every change.
    private void watchForUpdates() {
        ++this.version;
    }

    @Override
    public final Nestable getParent() {
        return this.parent;
    }

    @Override
    public boolean equals(final Object value) {
        final Scene3D scene = BitOps.castOrNull(value, Scene3D.class);
        if (scene == null) {
            return super.equals(value);
        }
        float[] rawRotation;
        // The other camera's rotation is read raw: from getRotationValues for CameraSettings,
        // otherwise from the SceneCamera's own array without copying.
        if (BitOps.isInstance(scene, CameraSettings.class)) {
            rawRotation = ((CameraSettings)scene).getRotationValues();
        }
        else {
            rawRotation = ((SceneCamera)scene).getRawRotation();
        }
        if ((this.rotation == null && rawRotation != null) || (this.rotation != null && rawRotation == null)) {
            return false;
        }
        if (this.rotation != null && rawRotation != null) {
            if (this.rotation.length != rawRotation.length) {
                return false;
            }
            // Components are compared with float !=, so a NaN component never matches, and 0.0
            // matches -0.0.
            for (int i = 0; i < this.rotation.length; ++i) {
                if (this.rotation[i] != rawRotation[i]) {
                    return false;
                }
            }
        }
        return this.fieldOfViewAngle == scene.getFieldOfViewAngle() && this.zoom == scene.getZoom() && this.cameraType == scene.getCameraType();
    }

    // Constant hash, since all fields are mutable.
    @Override
    public int hashCode() {
        return 23456;
    }

    static {
        DEFAULT = new SceneCamera();
    }
}
