/*
 * Holds a 3D camera's resolved type, field of view, zoom and rotation. Before any camera is loaded
 * these start at 0, 45, 100 and a zero rotation. loadFromCamera replaces all four together, and
 * only when the source's camera type is not -1. Copy and equality cover the same four values, and
 * slide updates and detaching do nothing.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.checks.Checks;
import com.belvovio.comparison.internal.c.a.s.internal.equality.Equality;

public class CameraEffectiveData extends BaseEffectiveData implements ICameraEffectiveData {
    /**
     * These initializers are replaced in initDefaults, which builds each property with a
     * constructor argument (NaN or -1) and then sets its starting value.
     */
    ByteProperty<Integer> cameraType = new ByteProperty<Integer>();
    ByteProperty<Float> fieldOfView = new ByteProperty<Float>();
    ByteProperty<Float> zoom = new ByteProperty<Float>();
    float[] rotation;

    CameraEffectiveData() {
        initDefaults();
    }

    private void initDefaults() {
        fieldOfView = new ByteProperty<Float>(Float.NaN);
        fieldOfView.setValue(45.0F);
        zoom = new ByteProperty<Float>(Float.NaN);
        zoom.setValue(100.0F);
        cameraType = new ByteProperty<Integer>(-1);
        cameraType.setValue(0);
        rotation = new float[] { 0.0F, 0.0F, 0.0F };
    }

    void copyFromCamera(CameraEffectiveData targetEffective) {
        // A null source fails this check before any field changes.
        Checks.check(targetEffective != null);
        this.cameraType.copyFrom(targetEffective.cameraType.getValue());
        this.fieldOfView.copyFrom(targetEffective.fieldOfView.getValue());
        this.zoom.copyFrom(targetEffective.zoom.getValue());
        // Assigns the array reference, so both instances then share one rotation array.
        this.rotation = targetEffective.rotation;
    }

    void loadFromCamera(Camera data) {
        super.load(data);
        // A camera type of -1 leaves all four values unchanged, even if the source has its own
        // angle, zoom or rotation.
        if (data.getCameraType() != -1) {
            this.cameraType.setFrom(data, data.getCameraType());
            this.fieldOfView.setFrom(data, data.getFieldOfViewAngle());
            this.zoom.setFrom(data, data.getZoom());
            this.rotation = data.getRotation();
        }
    }

    @Override
    void updateFromSlide(IBaseSlide slide, RenderContext renderContext) {
    }

    @Override
    void detachSlide(IBaseSlide slide) {
    }

    boolean isEqualCamera(CameraEffectiveData targetEffective) {
        if (targetEffective == null) {
            return false;
        } else {
            // Rotation and type are checked first. The type goes through ByteProperty.isEqual,
            // while field of view and zoom compare only their values.
            return !Equality.equalArrays(this.rotation, targetEffective.rotation) ? false : (!ByteProperty.isEqual(this.cameraType, targetEffective.cameraType) ? false : (!Equality.equalObjects(this.fieldOfView.getValue(), targetEffective.fieldOfView.getValue()) ? false : Equality.equalObjects(this.zoom.getValue(), targetEffective.zoom.getValue())));
        }
    }

    @Override
    boolean isEqualTo(BaseEffectiveData effective) {
        return isEqualCamera((CameraEffectiveData)effective);
    }

    @Override
    void load(Object data) {
       loadFromCamera((Camera)data);
    }

    @Override
    void copyFrom(BaseEffectiveData data) {
        copyFromCamera((CameraEffectiveData)data);
    }
}
