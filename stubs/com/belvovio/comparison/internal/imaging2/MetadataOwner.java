// Stand-in for the imaging engine's holder of image metadata (internal.imaging2.MetadataOwner), which
// stands nowhere in the tree: an image or save options that carry XMP and EXIF metadata. The
// metadata models (the tree's c/a/i/xmp/XmpMetadata and c/a/i/exif/ExifData) are not in the build,
// so the metadata is held as it was handed in.
package com.belvovio.comparison.internal.imaging2;

public interface MetadataOwner {

    Object getXmpData();

    void setXmpData(Object value);

    Object getExifData();

    void setExifData(Object value);
}
