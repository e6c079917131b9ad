/*
 * Defines the image formats the renderer knows as int codes 0 through 8, from Unknown to Wmf, held
 * in static constants instead of an enum. A static initializer registers every name with its value
 * through FlagsBase when the class is initialized, and the private constructor leaves the
 * constants as the only way to use the type. The codes are sequential, not distinct bits, so each
 * stands for one format; for example Bmp (1) | Emf (2) gives 3, which is Gif.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.rendering;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.FlagsMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.FlagsBase;

/**
 * Image types known to the renderer.
 */
@FlagsMarker
@Flags
@ApiMarker
@DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "T:Aspose.Html.Rendering.ImageType")
public final class ImageType extends FlagsBase {

    /**
     * Unknown image type.
     */
    @FlagsMarker
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "F:Aspose.Html.Rendering.ImageType.Unknown")
    public static final int Unknown = 0;

    /**
     * BMP image.
     */
    @FlagsMarker
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "F:Aspose.Html.Rendering.ImageType.Bmp")
    public static final int Bmp = 1;

    /**
     * EMF (Enhanced Metafile) image.
     */
    @FlagsMarker
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "F:Aspose.Html.Rendering.ImageType.Emf")
    public static final int Emf = 2;

    /**
     * GIF image.
     */
    @FlagsMarker
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "F:Aspose.Html.Rendering.ImageType.Gif")
    public static final int Gif = 3;

    /**
     * ICO image.
     */
    @FlagsMarker
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "F:Aspose.Html.Rendering.ImageType.Icon")
    public static final int Icon = 4;

    /**
     * JPEG image.
     */
    @FlagsMarker
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "F:Aspose.Html.Rendering.ImageType.Jpeg")
    public static final int Jpeg = 5;

    /**
     * PNG image.
     */
    @FlagsMarker
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "F:Aspose.Html.Rendering.ImageType.Png")
    public static final int Png = 6;

    /**
     * TIFF image.
     */
    @FlagsMarker
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "F:Aspose.Html.Rendering.ImageType.Tiff")
    public static final int Tiff = 7;

    /**
     * WMF (Windows Metafile Format) image.
     */
    @FlagsMarker
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "F:Aspose.Html.Rendering.ImageType.Wmf")
    public static final int Wmf = 8;

    static {
        // Registers the name-value table with FlagsBase, declaring Integer as the underlying type;
        // since the constants are compile-time ints that callers inline, reading one does not by
        // itself initialize the class and run this block.
        FlagsBase.register(new FlagsBase.Registry(ImageType.class, Integer.class) {
            {
                // Each entry pairs a constant's exact field name with the same value as a long;
                // adding or renumbering a constant needs the matching change here, or the table
                // and the fields disagree.
                add("Unknown", 0L);
                add("Bmp", 1L);
                add("Emf", 2L);
                add("Gif", 3L);
                add("Icon", 4L);
                add("Jpeg", 5L);
                add("Png", 6L);
                add("Tiff", 7L);
                // Wmf (8) is the largest code, so the registered values run from 0 to 8 with no
                // gaps.
                add("Wmf", 8L);
            }
        });
    }

    /**
     * Private and empty, so no ImageType objects exist; the class carries only its constants and
     * their registration.
     */
    private ImageType() {

    }
}
