/*
 * Static helpers that read, replace and copy the XMP and EXIF data of image objects, and read,
 * reset or set the EXIF orientation. Before touching an object they use TypeCaster to check which
 * holder interface it implements. Getters return null, and setters return false, when the object
 * lacks the matching interface; setters also return false when the value has the wrong type.
 * mapOrientationToRotation turns a stored orientation into a rotate/flip code and throws for
 * anything outside 1 to 8.
 */
package com.belvovio.comparison.internal.imaging2.internal.metadata;

import com.belvovio.comparison.internal.imaging2.exif.ExifContainer;
import com.belvovio.comparison.internal.c.a.i.exif.ExifData;
import com.belvovio.comparison.internal.c.a.i.metadata.DeepCloneable;
import com.belvovio.comparison.internal.c.a.i.metadata.ImageMetadata;
import com.belvovio.comparison.internal.c.a.i.xmp.XmpDataHolder;
import com.belvovio.comparison.internal.c.a.i.xmp.XmpMetadata;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.MetadataOwner;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.imaging2.internal.casting.TypeCaster;

import java.util.Arrays;

public final class MetadataUtils {
    /**
     * Returns true when at least one kind was set. XMP needs the container to be XmpMetadata and
     * the flags to mark an XMP format; EXIF needs ExifData and an EXIF format. Both can apply in
     * one call.
     */
    public static boolean applyMetadata(MetadataOwner dataHolder, DeepCloneable metadataContainer,
                                        long formatFlags) {
        if (dataHolder == null || metadataContainer == null) {
            return false;
        }
        boolean applied = false;
        // Built from the flags and the holder before either type check, so it is created even when
        // nothing ends up applied.
        ImageMetadata metadata = ImageMetadata.create(formatFlags, dataHolder);
        XmpMetadata xmpData = TypeCaster.tryCast(metadataContainer, XmpMetadata.class);
        if (xmpData != null && ImageMetadata.isXmpFormat(formatFlags)) {
            metadata.setXmpData(xmpData);
            applied = true;
        }
        ExifData exifData = TypeCaster.tryCast(metadataContainer, ExifData.class);
        if (exifData != null && ImageMetadata.isExifFormat(formatFlags)) {
            metadata.setExifData(exifData);
            applied = true;
        }
        return applied;
    }

    /**
     * True only when both arguments are non-null and the flag array stored for item.getClass()
     * contains tag.
     */
    public static boolean supportsTag(MetadataOwner image, DeepCloneable item, long tag) {
        boolean supported = (image != null) && (item != null);
        if (supported) {
            supported = Arrays.stream(ImageMetadata.formatFlagsByType.get(item.getClass())).anyMatch(it -> it == tag);
        }
        return supported;
    }

    public static ExifData getExif(MetadataOwner image) {
        // Null when the image is not an ExifContainer or its getter returns null.
        return TypeCaster.tryCast(image, ExifContainer.class) != null ? TypeCaster.tryCast(image, ExifContainer.class).getExifData() : null;
    }

    /**
     * A null exif is passed through as null and returns true. A non-null value that is not
     * ExifData changes nothing and returns false, as does an image that is not an ExifContainer.
     */
    public static boolean setExif(MetadataOwner image, DeepCloneable exif) {
        if (TypeCaster.isInstance(image, ExifContainer.class)) {
            ExifContainer dataHolder = (ExifContainer) image;
            ExifData exifDataNullable = TypeCaster.tryCast(exif, ExifData.class);
            if (exifDataNullable != null || exif == null) {
                dataHolder.setExifData(exifDataNullable);
                return true;
            }
        }
        return false;
    }

    public static XmpMetadata getXmp(MetadataOwner image) {
        return TypeCaster.tryCast(image, XmpDataHolder.class) != null ? TypeCaster.tryCast(image, XmpDataHolder.class).getXmpData() : null;
    }

    /**
     * Same rules as setExif, for XmpDataHolder and XmpMetadata.
     */
    public static boolean setXmp(MetadataOwner image, DeepCloneable metadata) {
        if (TypeCaster.isInstance(image, XmpDataHolder.class)) {
            XmpDataHolder dataHolder = (XmpDataHolder) image;
            XmpMetadata metadataNullable = TypeCaster.tryCast(metadata, XmpMetadata.class);
            if (metadataNullable != null || metadata == null) {
                dataHolder.setXmpData(metadataNullable);
                return true;
            }
        }
        return false;
    }

    /**
     * Each kind is copied only when both objects implement its interface, independently of the
     * other. The getter's result goes straight to the setter, so a null on the original sets null
     * on the copy.
     */
    public static void copyMetadata(MetadataOwner original, MetadataOwner copy) {
        if (TypeCaster.isInstance(original, XmpDataHolder.class) && TypeCaster.isInstance(copy, XmpDataHolder.class)) {
            ((XmpDataHolder) copy).setXmpData(((XmpDataHolder) original).getXmpData());
        }

        if (TypeCaster.isInstance(original, ExifContainer.class) && TypeCaster.isInstance(copy, ExifContainer.class)) {
            ((ExifContainer) copy).setExifData(((ExifContainer) original).getExifData());
        }
    }

    // -1 means no orientation is stored; the fallback value is 1.
    public static boolean tryGetOrientation(ExifContainer dataHolder, int[] orientation) {
        // A null container or missing EXIF data counts as nothing stored. For example, a stored 6
        // writes 6 and returns true, while a null dataHolder writes 1 and returns false.
        // orientation needs at least one element.
        int metadataOrientation = dataHolder != null && dataHolder.getExifData() != null ? dataHolder.getExifData().getOrientation() : -1;
        orientation[0] = metadataOrientation != -1 ? metadataOrientation : 1;
        return metadataOrientation != -1;
    }

    /**
     * Same lookup as tryGetOrientation for an Image, returning the value directly; the local array
     * only holds the result.
     */
    public static int getOrientation2(Image image) {
        int[] orientation = new int[]{0};
        ExifContainer exifDataHolder = TypeCaster.tryCast(image, ExifContainer.class);
        int metadataOrientation = exifDataHolder != null && exifDataHolder.getExifData() != null ? exifDataHolder.getExifData().getOrientation() : -1;
        orientation[0] = metadataOrientation != -1 ? metadataOrientation : 1;
        return orientation[0];
    }

    /**
     * Does nothing when the image is not an ExifContainer or has no EXIF data.
     */
    public static void resetOrientation(Image image) {
        ExifContainer exifContainer = TypeCaster.tryCast(image, ExifContainer.class);

        ExifData exif = exifContainer != null ? exifContainer.getExifData() : null;
        if (exif != null) {
            exif.setOrientation(1);
        }
    }

    /**
     * Writes 1 only when the container and its EXIF data are both non-null.
     */
    public static void resetExifOrientation(ExifContainer exif) {
        ExifData exifData;
        if (exif != null) {
            exifData = exif.getExifData();
        } else {
            exifData = null;
        }

        if (exifData != null) {
            exifData.setOrientation(1);
        }
    }

    /**
     * The value is written as given, with no range check here.
     */
    public static void setOrientation(ExifContainer exifContainer, int orientation) {
        ExifData exifData;
        if (exifContainer != null) {
            exifData = exifContainer.getExifData();
        } else {
            exifData = null;
        }

        if (exifData != null) {
            exifData.setOrientation(orientation);
        }
    }

    // Maps an EXIF orientation value (1-8) to the internal rotate/flip code.
    public static int mapOrientationToRotation(int orientation) {
        // For example, 6 returns 1 and 3 returns 12; 0 or 9 throw ArgumentOutOfRangeException.
        switch (orientation) {
            case 1:
                return 0;
            case 2:
                return 4;
            case 3:
                return 12;
            case 4:
                return 8;
            case 5:
                return 5;
            case 6:
                return 1;
            case 7:
                return 9;
            case 8:
                return 13;
            default:
                throw new ArgumentOutOfRangeException("orientation", "Unsupported EXIF orientation value");
        }
    }
}
