/*
 * Holds the resolved 3D settings of a shape format: contour width, extrusion height, depth,
 * bevels, colors, camera, light rig, material, backdrop and extra values. loadFormat binds each
 * part from a ThreeDFormat, and resolveFormat picks the inherited data from the theme's effect
 * style or the group shape. A shared default from createDefault covers the remaining cases.
 * Slide-dependent parts are forwarded updateFromSlide and detachSlide calls, while copyFrom and
 * isEqualTo work field by field. The overrides at the end map the untyped base-class calls onto
 * these typed methods.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.NotImplementedException;
import com.belvovio.comparison.internal.c.a.s.internal.colors.ColorEffectiveData;
import com.belvovio.comparison.internal.c.a.s.internal.debug.Preconditions;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.EffectiveValueConverter;

public class ThreeDFormatEffectiveData extends AccessibleEffectiveData implements IThreeDFormatEffectiveData {
    private ByteProperty<Double> contourWidth;
    private ByteProperty<Double> extrusionHeight;
    private ByteProperty<Double> depth;
    private ShapeBevelEffectiveData bevelTop;
    private ShapeBevelEffectiveData bevelBottom;
    private EffectiveColorFormat contourColor;
    private EffectiveColorFormat extrusionColor;
    private CameraEffectiveData camera;
    private LightRigEffectiveData lightRig;
    /**
     * material, backdrop and integerProperty have package access, so other classes in this package
     * can read them directly; the other fields are private.
     */
    ByteProperty<Integer> material;
    private ByteProperty<Byte> flagByte;
    private ByteProperty<Float> floatProperty;
    BackdropEffectiveData backdrop;
    ByteProperty<Integer> integerProperty;
    /**
     * Assigned in the static block at the end of the class, after createDefault has set every
     * value on it.
     */
    private static final ThreeDFormatEffectiveData defaultFormat;

    ThreeDFormatEffectiveData(final ThreeDFormat format) {
        super(format);
        this.contourWidth = new ByteProperty<Double>();
        this.extrusionHeight = new ByteProperty<Double>();
        this.depth = new ByteProperty<Double>();
        this.material = new ByteProperty<Integer>();
        this.flagByte = new ByteProperty<Byte>();
        this.floatProperty = new ByteProperty<Float>();
        this.integerProperty = new ByteProperty<Integer>();
        this.initialize();
    }

    /**
     * Numeric properties start at NaN or -1, and createDefault replaces these with concrete values
     * for the shared default. Each EffectiveColorFormat gets this object as its owner.
     */
    private void initialize() {
        this.contourWidth = new ByteProperty<Double>(Double.NaN);
        this.extrusionHeight = new ByteProperty<Double>(Double.NaN);
        this.depth = new ByteProperty<Double>(Double.NaN);
        this.bevelTop = new ShapeBevelEffectiveData(true);
        this.bevelBottom = new ShapeBevelEffectiveData(false);
        this.contourColor = new EffectiveColorFormat(this);
        this.extrusionColor = new EffectiveColorFormat(this);
        this.camera = new CameraEffectiveData();
        this.lightRig = new LightRigEffectiveData();
        this.material = new ByteProperty<Integer>(-1);
        this.flagByte = new ByteProperty<Byte>((byte) -1);
        this.floatProperty = new ByteProperty<Float>(Float.NaN);
        this.backdrop = new BackdropEffectiveData();
        this.integerProperty = new ByteProperty<Integer>(-1);
    }

    /**
     * For a Shape parent: a GeometryShape with a shape style reads the 3D part of its effect style
     * from the slide's theme data, falling back to the default when there is no theme data or the
     * style index is 0. Any other shape inherits its group shape's 3D data, or the default if it
     * has no group. A FormatScheme parent also gets the default, and any other parent type throws
     * NotImplementedException.
     */
    ThreeDFormatEffectiveData resolveFormat(final ThreeDFormat format) {
        final IPresentationComponent parent = format.getParent_IPresentationComponent();
        if (EffectiveValueConverter.isInstanceOf(parent, Shape.class)) {
            Shape shape = (Shape) parent;
            if (EffectiveValueConverter.isInstanceOf(shape, GeometryShape.class) && ((GeometryShape) shape).getShapeStyle() != null) {
                IShapeStyle style = ((GeometryShape) shape).getShapeStyle();
                ThemeEffectiveData effective = (ThemeEffectiveData) this.getSlide2().createThemeEffective();
                if (effective != null) {
                    ThreeDFormatEffectiveData format2 = effective.getThreeDFormat2(style.getEffectStyleIndex());
                    return (format2 != null) ? format2 : this.getDefault();
                }
                return this.getDefault();
            }
            Shape groupShape = shape.getGroupShape();
            return groupShape != null ? groupShape.getEffectiveHolder().getThreeDEffective() : this.getDefault();
        } else {
            if (EffectiveValueConverter.isInstanceOf(parent, FormatScheme.class)) {
                return this.getDefault();
            }
            throw new NotImplementedException();
        }
    }

    ThreeDFormatEffectiveData getDefault() {
        return ThreeDFormatEffectiveData.defaultFormat;
    }

    /**
     * Sets every numeric property to a concrete value and both colors to the index of
     * ColorEffectiveData's default color. Bevels, camera, light rig and backdrop keep the state
     * they were given in initialize.
     */
    private static ThreeDFormatEffectiveData createDefault() {
        ThreeDFormatEffectiveData effective = new ThreeDFormatEffectiveData(null);
        effective.contourWidth.setValue(0.0);
        effective.extrusionHeight.setValue(0.0);
        effective.depth.setValue(0.0);
        effective.contourColor.setIndex(ColorEffectiveData.getDefaultColor().getIndex());
        effective.extrusionColor.setIndex(ColorEffectiveData.getDefaultColor().getIndex());
        effective.material.setValue(14);
        effective.flagByte.setValue((byte) 0);
        effective.floatProperty.setValue(0.0f);
        effective.integerProperty.setValue(0);
        return effective;
    }

    /**
     * A null source fails the precondition check instead of being ignored. Property values are
     * copied by value, and nested parts copy themselves through their own copyFrom.
     */
    void copyFrom(final ThreeDFormatEffectiveData effective) {
        Preconditions.check(effective != null);
        this.contourWidth.copyFrom(effective.contourWidth.getValue());
        this.extrusionHeight.copyFrom(effective.extrusionHeight.getValue());
        this.depth.copyFrom(effective.depth.getValue());
        this.bevelTop.copyFrom(effective.bevelTop);
        this.bevelBottom.copyFrom(effective.bevelBottom);
        this.contourColor.copyFrom(effective.contourColor);
        this.extrusionColor.copyFrom(effective.extrusionColor);
        this.camera.copyFrom(effective.camera);
        this.lightRig.copyFrom(effective.lightRig);
        this.material.copyFrom(effective.material.getValue());
        this.flagByte.copyFrom(effective.flagByte.getValue());
        this.floatProperty.copyFrom(effective.floatProperty.getValue());
        this.backdrop.copyFrom(effective.backdrop);
        this.integerProperty.copyFrom(effective.integerProperty.getValue());
    }

    /**
     * super.load runs first. Each bindValue stores the value together with the format it came
     * from. The flag becomes byte 1 when isFlagSet is true and 0 otherwise, and the float value
     * and backdrop scene come from the format's extra data.
     */
    void loadFormat(final ThreeDFormat format) {
        super.load(format);
        this.contourWidth.bindValue(format, format.getContourWidth());
        this.extrusionHeight.bindValue(format, format.getExtrusionHeight());
        this.depth.bindValue(format, format.getDepth());
        this.bevelTop.loadFromBevel((ShapeBevel) format.getBevelTop());
        this.bevelBottom.loadFromBevel((ShapeBevel) format.getBevelBottom());
        this.contourColor.loadFromColor((ColorFormat) format.getContourColor());
        this.extrusionColor.loadFromColor((ColorFormat) format.getExtrusionColor());
        this.camera.loadFromCamera((Camera) format.getCamera());
        this.lightRig.loadFromRig((LightRig) format.getLightRig());
        this.material.bindValue(format, format.getMaterial());
        this.flagByte.bindValue(format, format.getExtraData().isFlagSet() ? ((byte) 1) : ((byte) 0));
        this.floatProperty.bindValue(format, format.getExtraData().getFloatValue());
        this.backdrop.setScene((Backdrop3DScene) format.getExtraData().getScene());
    }

    /**
     * Only the nested parts are passed the slide; the ByteProperty values do not depend on it.
     */
    @Override
    void updateFromSlide(final IBaseSlide slide, final SlideUpdateContext context) {
        this.bevelTop.updateFromSlide(slide, context);
        this.bevelBottom.updateFromSlide(slide, context);
        this.contourColor.updateFromSlide(slide, context);
        this.extrusionColor.updateFromSlide(slide, context);
        this.camera.updateFromSlide(slide, context);
        this.lightRig.updateFromSlide(slide, context);
        this.backdrop.updateFromSlide(slide, context);
    }

    /**
     * The bevels, camera, light rig and backdrop are detached from the slide; the two color
     * formats are not called here.
     */
    @Override
    void detachSlide(final IBaseSlide slide) {
        this.bevelTop.detachSlide(slide);
        this.bevelBottom.detachSlide(slide);
        this.camera.detachSlide(slide);
        this.lightRig.detachSlide(slide);
        this.backdrop.detachSlide(slide);
    }

    /**
     * Null is never equal. Every one of the fourteen instance fields is compared in declaration
     * order, and the check stops at the first difference.
     */
    boolean isEqualTo(final ThreeDFormatEffectiveData effective) {
        if (effective == null) {
            return false;
        }
        return ByteProperty.isEqualTo(this.contourWidth, effective.contourWidth) && ByteProperty.isEqualTo(this.extrusionHeight, effective.extrusionHeight) && ByteProperty.isEqualTo(this.depth, effective.depth) && this.bevelTop.equalsBevel(effective.bevelTop) && this.bevelBottom.equalsBevel(effective.bevelBottom) && this.contourColor.equalsColorFormat(effective.contourColor) && this.extrusionColor.equalsColorFormat(effective.extrusionColor) && this.camera.equalsCamera(effective.camera) && this.lightRig.equalsLightRig(effective.lightRig) && ByteProperty.isEqualTo(this.material, effective.material) && ByteProperty.isEqualTo(this.flagByte, effective.flagByte) && ByteProperty.isEqualTo(this.floatProperty, effective.floatProperty) && this.backdrop.equalsBackdrop(effective.backdrop) && ByteProperty.isEqualTo(this.integerProperty, effective.integerProperty);
    }

    /**
     * The key must be a ThreeDFormat, or the cast throws ClassCastException.
     */
    @Override
    AccessibleEffectiveData createEffective(final Object key) {
        return this.resolveFormat((ThreeDFormat) key);
    }

    @Override
    AccessibleEffectiveData createDefaultEffective() {
        return this.getDefault();
    }

    @Override
    boolean isEqualTo(final BaseEffectiveData effective) {
        return this.isEqualTo((ThreeDFormatEffectiveData) effective);
    }

    /**
     * Same cast rule as createEffective; the typed loadFormat does the work.
     */
    @Override
    void load(final Object key) {
        this.loadFormat((ThreeDFormat) key);
    }

    @Override
    void copyFrom(final BaseEffectiveData effective) {
        this.copyFrom((ThreeDFormatEffectiveData) effective);
    }

    static {
        defaultFormat = createDefault();
    }
}
