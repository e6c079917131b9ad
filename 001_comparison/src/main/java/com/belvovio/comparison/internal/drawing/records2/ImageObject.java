/*
 * Wraps an ImageData payload and a numeric image type on top of the MetafileObject base. Equality
 * and hashing first fold in the base-class state through baseEquals and super.hashCode, then the
 * payload and the type.
 */
package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.shaded.drawing.engine.core.enums.ImageDataType;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * This table means provides an object that stores image information
 *
 */
public final class ImageObject extends MetafileObject {
    /**
     * Specifies the format of ImageData.
     */
    private ImageData imageData;

    /**
     * An image object type
     */
    private long type;

    public final ImageData getImageData() {
        return imageData;
    }

    public final void setImageData(ImageData value) {
        imageData = value;
    }

    public final long getType() {
        return type;
    }

    public final void setType(long value) {
        type = value;
    }

    @Override
    public String toString() {
        // The type is printed by its ImageDataType name rather than as a number.
        return StringUtil.format("{0}, ImageData: {1}, Type: {2}", super.toString(), imageData, EnumNameUtils.getName(ImageDataType.class, type));
    }

    private boolean contentMatches(ImageObject other) {
        // The payload is compared through ShapeTypeUtils.objectEquals, so equality reaches into
        // the ImageData subclass's own equals.
        return super.baseEquals(other) && ShapeTypeUtils.objectEquals(imageData, other.imageData) && type == other.type;
    }

    @Override
    public boolean equals(Object obj) {
        if (ShapeTypeUtils.referenceEquals((ImageObject) null, obj)) {
            return false;
        }

        if (ShapeTypeUtils.referenceEquals(this, obj)) {
            return true;
        }

        return TypeChecks.isInstanceOf(obj, ImageObject.class) && contentMatches((ImageObject) obj);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = (result * 397) ^ (imageData != null ? imageData.hashCode() : 0);
        // type is narrowed with (int), so only its low 32 bits affect the hash.
        result = (result * 397) ^ (int) type;
        return result;
    }

    @Override
    public int getSize() {
        // Eight fixed bytes plus the payload's own size; imageData must be set before calling,
        // since it is dereferenced here.
        return 8
                + imageData.getSize();
    }
}
