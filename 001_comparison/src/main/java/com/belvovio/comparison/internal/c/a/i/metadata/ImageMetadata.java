/*
 * Exposes EXIF and XMP metadata for an image by reading each kind from its own metadata owner and
 * falling back to a value held here. The two sources start out equal, but the image-and-options
 * constructor can split them: it prefers options that carry their own data, and otherwise uses the
 * loaded image when metadata must be kept. Writes go into a source that is a matching data holder,
 * and otherwise into the local fallback. Static tables list the format ids accepted for each kind.
 */
package com.belvovio.comparison.internal.c.a.i.metadata;

import com.belvovio.comparison.internal.c.a.i.xmp.XmpMetadata;
import com.belvovio.comparison.internal.c.a.i.xmp.XmpDataHolder;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.MetadataOwner;
import com.belvovio.comparison.internal.imaging.engine.core.MetadataSource;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.c.a.i.exif.ExifData;
import com.belvovio.comparison.internal.imaging.engine.core.exif.ExifDataHolder;
import com.belvovio.comparison.internal.imaging.effects.SaveOptionsResolver;
import com.belvovio.comparison.internal.imaging.engine.core.internal.types.TypeCaster;
import com.belvovio.comparison.internal.imaging2.internal.metadata.MetadataUtils;

import java.util.Arrays;
import java.util.HashMap;

public final class ImageMetadata implements MetadataSource {

    /**
     * A null id passed to the constructor is stored as 0.
     */
    private final long formatId;
    /**
     * Used only when the source yields no EXIF data, and cleared whenever a write reaches the
     * source.
     */
    private ExifData exifFallback;
    private XmpMetadata xmpFallback;
    private MetadataOwner exifSource;
    private MetadataOwner xmpSource;

    /**
     * Every id in the EXIF table also appears in the XMP table, which adds three more, so
     * isExifFormat returning true implies isXmpFormat returns true.
     */
    public static final long[] exifFormatFlags;
    public static final long[] xmpFormatFlags;
    /**
     * Maps ExifData and XmpMetadata to their id tables.
     */
    public static final HashMap<Class<?>, long[]> formatFlagsByType;

    static {
        exifFormatFlags = new long[]
                {8L, 8388608L, 16L, 2147483648L, 32L, 2048L};
        xmpFormatFlags = new long[]
                {8L, 8388608L, 16L, 2147483648L, 32L, 2048L, 4L, 512L, 16384L};
        formatFlagsByType = new HashMap<Class<?>, long[]>();
        formatFlagsByType.put(ExifData.class, exifFormatFlags);
        formatFlagsByType.put(XmpMetadata.class, xmpFormatFlags);
    }

    ImageMetadata(Long formatId, MetadataOwner owner) {
        this.formatId = formatId != (Long) null ? formatId : 0;
        this.exifSource = owner;
        this.xmpSource = owner;
    }

    /**
     * Example: options with XMP but no EXIF and keep-metadata on give exifSource = the image and
     * xmpSource = the options. With keep-metadata off and no data in the options, both sources
     * stay null from the delegated constructor, so reads fall to the fallbacks.
     */
    private ImageMetadata(Image image, ImageOptionsBase options) {
        // The format id passes the image's file format and the id resolved from the options
        // through TypeCaster.coalesce; each side is null when its object is null.
        this(
                TypeCaster.coalesce(image != null ? Long.valueOf(image.getFileFormat()) : (Long) null,
                        options != null ? Long.valueOf(SaveOptionsResolver.resolveFileFormat(options)) : (Long) null), null);
        boolean forceToKeepMetadata = options != null && options.isKeepMetadata();
        MetadataOwner loadedImageDataOwner = forceToKeepMetadata ? TypeCaster.asType(image, MetadataOwner.class) : null;
        ExifData optionsExif = MetadataUtils.getExif((MetadataOwner) options);
        if (optionsExif != null || forceToKeepMetadata)
            this.exifSource = optionsExif != null ? options : loadedImageDataOwner;
        XmpMetadata optionsXmp = MetadataUtils.getXmp(options);
        if (optionsXmp != null || forceToKeepMetadata) {
            this.xmpSource = optionsXmp != null ? options : loadedImageDataOwner;
        }
    }

    public static ImageMetadata create(Long formatId, MetadataOwner owner) {
        return new ImageMetadata(formatId, owner);
    }

    public static boolean isXmpFormat(long formatId) {
        return Arrays.stream(xmpFormatFlags).anyMatch(format -> format == formatId);
    }

    public static boolean isExifFormat(long formatId) {
        return Arrays.stream(exifFormatFlags).anyMatch(format -> format == formatId);
    }

    public static ImageMetadata forSource(
            Image image, ImageOptionsBase options) {
        return new ImageMetadata(image, options);
    }

    /**
     * The image is consulted only when the options ask to keep metadata; XMP held by options that
     * are an XmpDataHolder wins, and null comes back when neither yields any.
     */
    public static XmpMetadata extractXmp(Image image, ImageOptionsBase options) {
        if (!(options != null && options.isKeepMetadata()))
            image = null;
        XmpMetadata supplied = TypeCaster.asType(options, XmpDataHolder.class) != null
                ? TypeCaster.asType(options, XmpDataHolder.class).getXmpData()
                : null;
        if (supplied == null && image != null)
            supplied = image.getMetadata().getXmpData();
        return supplied;
    }

    @Override
    public ExifData getExifData() {
        // Data from the source wins over the fallback, so a fallback set earlier is hidden once
        // the source has EXIF.
        ExifData exif = MetadataUtils.getExif(this.exifSource);
        return exif != null ? exif : this.exifFallback;
    }

    // the value is kept locally only when the source cannot take it
    @Override
    public void setExifData(ExifData value) {
        boolean stored = false;
        {
            Class<ExifData> exifType = ExifData.class;
            ExifDataHolder container = TypeCaster.isType(this.exifSource, ExifDataHolder.class) ?
                    (ExifDataHolder) this.exifSource : null;
            ExifData metadata = TypeCaster.asType(value, exifType);
            // A null value also reaches the holder, clearing its data rather than being kept
            // locally.
            if (container != null && (metadata != null || value == null)) {
                container.setExifData(metadata);
                stored = true;
            }
        }
        // Clearing the fallback after a store keeps a stale local value from resurfacing if the
        // holder later returns null.
        this.exifFallback = stored ? null : value;
    }

    @Override
    public XmpMetadata getXmpData() {
        XmpMetadata xmp = MetadataUtils.getXmp(this.xmpSource);
        return xmp != null ? xmp : this.xmpFallback;
    }

    // the value is kept locally only when the source cannot take it
    @Override
    public void setXmpData(XmpMetadata value) {
        boolean stored = false;
        {
            Class<XmpMetadata> xmpType = XmpMetadata.class;
            // Same rules as the EXIF setter: only an XmpDataHolder source takes the value.
            XmpDataHolder container = TypeCaster.isType(this.xmpSource, XmpDataHolder.class) ?
                    (XmpDataHolder) this.xmpSource : null;
            XmpMetadata metadata = TypeCaster.asType(value, xmpType);
            if (container != null && (metadata != null || value == null)) {
                container.setXmpData(metadata);
                stored = true;
            }
        }
        this.xmpFallback = stored ? null : value;
    }

}
