package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.internal.core.engine.html.foundation.colors.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.core.engine.html.foundation.conversion.ColorConverter;
import com.belvovio.comparison.internal.core.engine.html.foundation.conversion.MatrixConverter;
import com.belvovio.comparison.internal.core.engine.html.foundation.runtime.operators.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.foundation.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.core.engine.html.foundation.runtime.system.drawing.LayoutBounds;
import com.belvovio.comparison.internal.core.engine.html.foundation.runtime.system.drawing.transforms.TransformMatrix;
import com.belvovio.comparison.internal.css.units.ArgbColor;
import com.belvovio.comparison.internal.css.units.ImageFill;

/**
 * Wrapper for texture brush.
 */
public class ImageBrushWrapper<T extends HeaderOnlyRecordData> extends LineReader<T> implements ImageFill {
    /**
     * Initializes a new instance of the {@link ImageBrushWrapper}
     * class.
     *
     * @param brush The brush.
     */
    public ImageBrushWrapper(T brush) {
        super(brush);
    }

    /**
     * @return The texture colors.
     */
    @Override
    public ArgbColor[] getColors() {
        // A null color array is returned as null, not as an empty array, so callers must check for
        // null.
        if (getValue().getColors() == null) {
            return null;
        }

        // The array length matches the source colors. Each converted color is copied into the
        // existing element list[i] rather than stored in its place, so every slot is expected to
        // hold an element.
        ArgbColor[] list = (ArgbColor[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeUtils.typeOf(ArgbColor.class), getValue().getColors().length));
        for (int i = 0; i < getValue().getColors().length; i++) {
            ColorConverter.toArgbColor(getValue().getColors()[i]).copyTo(list[i]);
        }

        return list;
    }

    /**
     * @return The texture image.
     */
    @Override
    public byte[] getImage() {
        return getValue().getImage();
    }

    /**
     * @return The texture tile mode.
     */
    @Override
    public LayoutBounds getTileMode() {
        return getValue().getTileMode();
    }
    @Override
    public float getOpacity() {
        return getValue().getOpacity();
    }
    /**
     * @return The brush transform.
     */
    @Override
    public TransformMatrix getTransform() {
        // The transform is converted to a TransformMatrix on each call.
        return MatrixConverter.toMatrix(getValue().getTransform());
    }

    /**
     * Gets the type of the brush.
     *
     * @return The brush type.
     */
    @Override
    public int getType() {
        // Type code 1 marks an image brush. Solid brushes report 0 and linear gradients report 2.
        return 1;
    }

    /**
     * Gets the wrap mode.
     *
     * @return The wrap mode.
     */
    @Override
    public int getWrapMode() {
        return getValue().getWrapMode();
    }
}
