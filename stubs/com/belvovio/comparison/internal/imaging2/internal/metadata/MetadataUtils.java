// Stand-in for the imaging engine's metadata helpers (internal.imaging2.internal.metadata.MetadataUtils).
// The tree's file of this path needs the image core that is not in the build (Image, ExifData,
// XmpMetadata, ImageMetadata, ExifContainer, XmpDataHolder); this holds the one member that the
// build calls: copying an owner's XMP and EXIF metadata to another.
package com.belvovio.comparison.internal.imaging2.internal.metadata;

import com.belvovio.comparison.internal.imaging2.MetadataOwner;

public final class MetadataUtils {
    private MetadataUtils() {
    }

    public static void copyMetadata(MetadataOwner original, MetadataOwner copy) {
        copy.setXmpData(original.getXmpData());
        copy.setExifData(original.getExifData());
    }
}
