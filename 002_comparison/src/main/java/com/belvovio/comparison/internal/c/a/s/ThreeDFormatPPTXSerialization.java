/*
 * Moves 3D formatting between an IThreeDFormat and scene, shape and texture data objects.
 * writeFormat applies each non-null data object onto the format, fetching the format through a
 * GetThreeDFormat delegate once per block. read builds data objects through factories only for the
 * parts that differ from undefined or zero values. Scene and texture handling casts the format to
 * ThreeDFormat to reach its texture settings.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.dom.ThreeDSceneData;
import com.belvovio.comparison.internal.c.a.s.internal.dom.ThreeDShapeData;
import com.belvovio.comparison.internal.c.a.s.internal.dom.ThreeDTextureData;
import com.belvovio.comparison.internal.c.a.s.ms.System.Delegate;

class ThreeDFormatPPTXSerialization {
    /**
     * Wraps an existing format in a delegate that returns it on every call.
     */
    public static void write(final IThreeDFormat format, ThreeDSceneData scene, ThreeDShapeData shape, ThreeDTextureData texture) {
        writeFormat(new GetThreeDFormat() {
            @Override
            public IThreeDFormat invoke() {
                return format;
            }
        }, scene, shape, texture);
    }

    /**
     * Each block calls invoke again, so the delegate may run up to three times. Scalar values go
     * through the format's setters, so they reach the effective data only when the format is
     * overridden.
     */
    public static void writeFormat(GetThreeDFormat getFormat, ThreeDSceneData scene, ThreeDShapeData shape, ThreeDTextureData texture) {
        if (shape != null) {
            IThreeDFormat format = getFormat.invoke();
            format.setContourWidth(shape.getContourWidth());
            format.setExtrusionHeight(shape.getExtrusionHeight());
            format.setDepth(shape.getDepth());
            format.setMaterial(shape.getMaterial());

            ShapeBevelSerializer.applyData(format.getBevelTop(), shape.getBevelTopData());
            ShapeBevelSerializer.applyData(format.getBevelBottom(), shape.getBevelBottomData());
            ColorFormatSerializer.applyData(format.getContourColor(), shape.getContourColorData());
            ColorFormatSerializer.applyData(format.getExtrusionColor(), shape.getExtrusionColorData());
        }

        if (scene != null) {
            IThreeDFormat format = getFormat.invoke();

            CameraSerializer.applyData(format.getCamera(), scene.getCameraData());
            LightRigSerializer.applyData(format.getLightRig(), scene.getLightRigData());
            TextureDataSerializer.applyData(((ThreeDFormat) format).getStateFlags().getTextureData(), scene.getTextureData());
        }

        // Any texture data enables the settings and stores its amount narrowed to float.
        if (texture != null) {
            TextureSettings stateFlags = ((ThreeDFormat) getFormat.invoke()).getStateFlags();
            stateFlags.setEnabled(true);
            stateFlags.setAmount((float) texture.getAmount());
        }
    }

    /**
     * A null format writes nothing, and each factory is asked to create only when its condition
     * holds.
     */
    public static void read(IThreeDFormat threeDFormat, ThreeDSceneData.Factory scene, ThreeDShapeData.Factory shape, ThreeDTextureData.Factory texture) {
        if (threeDFormat == null) {
            return;
        }

        TextureSettings textureSettings = ((ThreeDFormat) threeDFormat).getStateFlags();

        // -1 marks an undefined camera or light type.
        if (((ThreeDFormat) threeDFormat).getCameraTypeValue() != -1
                || ((ThreeDFormat) threeDFormat).getLightTypeValue() != -1) {
            ThreeDSceneData data = scene.create();

            CameraSerializer.extractData(threeDFormat.getCamera(), data.getCameraData());
            LightRigSerializer.extractData(threeDFormat.getLightRig(), data.getLightRigData());

            TextureDataSerializer.extractData(textureSettings.getTextureData(), data.getOrCreateTextureData());
        }

        // Shape data is written when the material is neither -1 nor 14, or the contour width or
        // extrusion height is non-zero, or either bevel type is set. For example, material -1,
        // both widths 0.0 and bevel types -1 write nothing, even with a depth of 5.0.
        if ((threeDFormat.getMaterial() != -1 && threeDFormat.getMaterial() != 14)
                || threeDFormat.getContourWidth() != 0.0 || threeDFormat.getExtrusionHeight() != 0.0
                || ((ThreeDFormat) threeDFormat).getBevelTopType() != -1
                || ((ThreeDFormat) threeDFormat).getBevelBottomType() != -1) {
            ThreeDShapeData data = shape.create();
            data.setContourWidth(threeDFormat.getContourWidth());
            data.setExtrusionHeight(threeDFormat.getExtrusionHeight());
            data.setDepth(threeDFormat.getDepth());
            // A material of -1 is written as 14, the value the condition above treats like -1.
            data.setMaterial(threeDFormat.getMaterial() == -1
                    ? 14
                    : threeDFormat.getMaterial());

            ShapeBevelSerializer.extractData(threeDFormat.getBevelTop(), data.getOrCreateBevelTopData());
            ShapeBevelSerializer.extractData(threeDFormat.getBevelBottom(), data.getOrCreateBevelBottomData());
            ColorFormatSerializer.extractData(threeDFormat.getExtrusionColor(), data.getOrCreateExtrusionColorData());
            ColorFormatSerializer.extractData(threeDFormat.getContourColor(), data.getOrCreateContourColorData());
        }

        if (textureSettings.isChanged()) {
            texture.create().setTextureValue(textureSettings.getTextureValue());
        }
    }

    /**
     * True when applyDefaultFlag reports true, which requires an override, or when the texture
     * settings changed. applyDefaultFlag runs first and may signal onWrite.
     */
    static boolean isUsed(IThreeDFormat threeDFormat, boolean size) {
        ThreeDFormat concreteFormat = (ThreeDFormat) threeDFormat;
        return concreteFormat.applyDefaultFlag(size) || concreteFormat.getStateFlags().isChanged();
    }

    /**
     * Supplies a format on demand; GetThreeDFormatInvocation also calls it and pushes the result
     * back.
     */
    public static abstract class GetThreeDFormat extends Delegate {
        public abstract IThreeDFormat invoke();
    }
}
