/*
 * 3D formatting for a shape: contour width, extrusion height, depth, material, two bevels, contour
 * and extrusion colors, camera, light rig and texture settings. Scalar getters return effective
 * data from the parent reference when it is overridden, and the shared DEFAULT values otherwise.
 * Setters record the change first and write to the effective data only when overridden. onUpdate
 * builds the sub-objects and subscribes a listener to each one, and every listener forwards to
 * notifyChanged, which passes the change on to the listeners of suppressNotify unless notification
 * is suppressed.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.runtime.ChangeEvent;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;
import java.util.Iterator;

public class ThreeDFormat extends PVIObject implements IThreeDFormat, IThreeDParamSource {
    /**
     * Assigned while suppressNotify is constructed, so it is set once this object exists;
     * notifyChanged reads it.
     */
    private ChangeListener changeListener;
    /**
     * Holds the outer listeners and the suppression state that notifyChanged checks.
     */
    final ChangeEvent<ChangeListener> suppressNotify = new ChangeEvent<ChangeListener>() {
        {
            // Forwards a change to every registered listener.
            ThreeDFormat.this.changeListener = new ChangeListener() {
                @Override
                public void onChanged() {
                    // Listeners run in the event's iteration order, and one that throws stops the
                    // rest.
                    Iterator<ChangeListener> it = listeners.iterator();
                    while (it.hasNext()) {
                        ChangeListener listener = it.next();
                        listener.onChanged();
                    }
                }
            };
        }
    };
    /**
     * One instance is shared by both bevels, so a change to either runs the same notifyChanged
     * path; it returns the same identifier string as the other four listeners.
     */
    private final BevelListener bevelListener = new BevelListener() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.ThreeDFormat.OnThreeDFormatChanged()";
        }

        @Override
        public void onChanged() {
            ThreeDFormat.this.notifyChanged();
        }
    };
    /**
     * Shared by the contour and the extrusion color.
     */
    private final ColorChangeListener colorListener = new ColorChangeListener() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.ThreeDFormat.OnThreeDFormatChanged()";
        }

        @Override
        public void onChanged() {
            ThreeDFormat.this.notifyChanged();
        }
    };
    /**
     * Camera, light rig and texture settings each get their own listener, with the same identifier
     * and the same forwarding.
     */
    private final CameraChangeListener cameraListener = new CameraChangeListener() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.ThreeDFormat.OnThreeDFormatChanged()";
        }

        @Override
        public void onChanged() {
            ThreeDFormat.this.notifyChanged();
        }
    };
    private final LightRigChangeListener lightRigListener = new LightRigChangeListener() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.ThreeDFormat.OnThreeDFormatChanged()";
        }

        @Override
        public void onChanged() {
            ThreeDFormat.this.notifyChanged();
        }
    };
    private final ChangeListener fillListener = new ChangeListener() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.ThreeDFormat.OnThreeDFormatChanged()";
        }

        @Override
        public void onChanged() {
            ThreeDFormat.this.notifyChanged();
        }
    };
    private ShapeBevel bevelTop;
    private ShapeBevel bevelBottom;
    private ColorFormat contourColor;
    private ColorFormat extrusionColor;
    private Camera camera;
    private LightRig lightRig;
    private TextureSettings textureSettings;
    private EffectiveDataHolder effectiveData;

    ThreeDFormat(ParentElement parentImmediate) {
        super(parentImmediate);
    }

    /**
     * The top bevel is built with true and the bottom with false. All seven sub-objects are
     * created before any subscription, and each call replaces them with new objects.
     */
    @Override
    void onUpdate() {
        bevelTop = new ShapeBevel(this, true);
        bevelBottom = new ShapeBevel(this, false);
        contourColor = new ColorFormat(this);
        extrusionColor = new ColorFormat(this);
        camera = new Camera(this);
        lightRig = new LightRig(this);
        textureSettings = new TextureSettings(this);
        bevelTop.updateHandler.addListener(bevelListener);
        bevelBottom.updateHandler.addListener(bevelListener);
        contourColor.changeNotifier.addListener(colorListener);
        extrusionColor.changeNotifier.addListener(colorListener);
        camera.changeEvent.addListener(cameraListener);
        lightRig.changeEvent.addListener(lightRigListener);
        textureSettings.changeEvent.addListener(fillListener);
    }

    /**
     * Effective data wraps the immediate parent and the current sub-objects; getEffectiveFormat
     * reads it back through the parent reference and casts it.
     */
    @Override
    Object getValue() {
        return new ThreeDFormatEffectiveData(getParent_Immediate(),
                bevelTop, bevelBottom,
                contourColor, extrusionColor,
                camera, lightRig,
                textureSettings);
    }

    final ThreeDFormatEffectiveData getEffectiveFormat() {
        return (ThreeDFormatEffectiveData) getParentReference().getValue();
    }

    /**
     * Without an override, the shared default is returned rather than any stored field.
     */
    @Override
    public final double getContourWidth() {
        if (getParentReference().isOverridden()) {
            return getEffectiveFormat().getContourWidth();
        }
        return ThreeDFormatEffectiveData.DEFAULT.getContourWidth();
    }

    /**
     * recordChange receives the default and the new value before the override check. Only an
     * overridden reference gets the value written and listeners notified; otherwise nothing is
     * stored here.
     */
    @Override
    public final void setContourWidth(double value) {
        getParentReference().recordChange(ThreeDFormatEffectiveData.DEFAULT.getContourWidth(), value);

        if (getParentReference().isOverridden()) {
            getEffectiveFormat().setContourWidth(value);
            notifyChanged();
        }
    }

    @Override
    public final double getExtrusionHeight() {
        if (getParentReference().isOverridden()) {
            return getEffectiveFormat().getExtrusionHeight();
        }
        return ThreeDFormatEffectiveData.DEFAULT.getExtrusionHeight();
    }

    /**
     * Follows the same record-then-write pattern as setContourWidth.
     */
    @Override
    public final void setExtrusionHeight(double value) {
        getParentReference().recordChange(ThreeDFormatEffectiveData.DEFAULT.getExtrusionHeight(), value);

        if (getParentReference().isOverridden()) {
            getEffectiveFormat().setExtrusionHeight(value);
            notifyChanged();
        }
    }

    @Override
    public final double getDepth() {
        if (getParentReference().isOverridden()) {
            return getEffectiveFormat().getDepth();
        }
        return ThreeDFormatEffectiveData.DEFAULT.getDepth();
    }

    /**
     * Follows the same record-then-write pattern as setContourWidth.
     */
    @Override
    public final void setDepth(double value) {
        getParentReference().recordChange(ThreeDFormatEffectiveData.DEFAULT.getDepth(), value);

        if (getParentReference().isOverridden()) {
            getEffectiveFormat().setDepth(value);
            notifyChanged();
        }
    }

    /**
     * Sub-object getters signal onRead and return the local object, even when the reference is
     * overridden.
     */
    @Override
    public final IShapeBevel getBevelTop() {
        getParentReference().onRead();

        return bevelTop;
    }

    @Override
    public final IShapeBevel getBevelBottom() {
        getParentReference().onRead();

        return bevelBottom;
    }

    @Override
    public final IColorFormat getContourColor() {
        getParentReference().onRead();

        return contourColor;
    }

    @Override
    public final IColorFormat getExtrusionColor() {
        getParentReference().onRead();

        return extrusionColor;
    }

    @Override
    public final ICamera getCamera() {
        getParentReference().onRead();

        return camera;
    }

    @Override
    public final ILightRig getLightRig() {
        getParentReference().onRead();

        return lightRig;
    }

    @Override
    public final int getMaterial() {
        if (getParentReference().isOverridden()) {
            return getEffectiveFormat().getMaterial();
        }
        return ThreeDFormatEffectiveData.DEFAULT.getMaterial();
    }

    /**
     * Follows the same record-then-write pattern as setContourWidth.
     */
    @Override
    public final void setMaterial(int value) {
        getParentReference().recordChange(ThreeDFormatEffectiveData.DEFAULT.getMaterial(), value);

        if (getParentReference().isOverridden()) {
            getEffectiveFormat().setMaterial(value);
            notifyChanged();
        }
    }

    /**
     * Returns the texture settings; serialization reads isChanged, the texture data and the
     * texture value from them.
     */
    final TextureSettings getStateFlags() {
        getParentReference().onRead();
        return textureSettings;
    }

    /**
     * Returns false without an override and signals nothing in that case; otherwise onWrite is
     * signalled and the effective data answers.
     */
    final boolean applyDefaultFlag(boolean value) {
        if (!getParentReference().isOverridden()) {
            return false;
        }

        getParentReference().onWrite();

        return getEffectiveFormat().applyDefaultFlag(value);
    }

    /**
     * Skipped only when neither side is overridden and the source is a PVIObject. A source of any
     * other type is always copied, since its override state cannot be read. Listeners are notified
     * after the copy.
     */
    final void copyFrom(IThreeDFormat source) {
        if (getParentReference().isOverridden()
                || !TypeChecks.isInstanceOf(source, PVIObject.class)
                || ((PVIObject) source).getParentReference().isOverridden()) {
            getParentReference().onWrite();
            getEffectiveFormat().copyFrom(source);
            notifyChanged();
        }
    }

    /**
     * These four type getters read nested values from the effective data or from DEFAULT;
     * serialization compares them with -1.
     */
    final int getCameraTypeValue() {
        if (getParentReference().isOverridden()) {
            return getEffectiveFormat().getCamera().getCameraType();
        }
        return ThreeDFormatEffectiveData.DEFAULT.getCamera().getCameraType();
    }

    final int getLightTypeValue() {
        if (getParentReference().isOverridden()) {
            return getEffectiveFormat().getLightRig().getLightType();
        }
        return ThreeDFormatEffectiveData.DEFAULT.getLightRig().getLightType();
    }

    final int getBevelTopType() {
        if (getParentReference().isOverridden()) {
            return getEffectiveFormat().getBevelTop().getBevelType();
        }
        return ThreeDFormatEffectiveData.DEFAULT.getBevelTop().getBevelType();
    }

    final int getBevelBottomType() {
        if (getParentReference().isOverridden()) {
            return getEffectiveFormat().getBevelBottom().getBevelType();
        }
        return ThreeDFormatEffectiveData.DEFAULT.getBevelBottom().getBevelType();
    }

    /**
     * A holder offered by EffectiveDataHolder.forOwner is returned without being stored or
     * touched; only a holder created here is kept and touched on each call.
     */
    final EffectiveDataHolder getEffectiveDataHolder() {
        if (effectiveData == null) {
            EffectiveDataHolder candidate = EffectiveDataHolder.forOwner(this);
            if (candidate != null) {
                return candidate;
            }
            effectiveData = new EffectiveDataHolder(this);
        }

        effectiveData.touch();

        return effectiveData;
    }

    /**
     * Reads the field once into a local; does nothing when no listener is set or notification is
     * suppressed.
     */
    private void notifyChanged() {
        ChangeListener tmpListener = this.changeListener;
        if (tmpListener != null && !suppressNotify.isSuppressed()) {
            tmpListener.onChanged();
        }
    }
}
