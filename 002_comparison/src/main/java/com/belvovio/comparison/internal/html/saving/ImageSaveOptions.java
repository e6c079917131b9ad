/*
 * Exposes image rendering options under a saving-options type. It adds no state or behavior of its
 * own and passes construction straight to ImageRenderingOptions, through one constructor with no
 * arguments and one taking an int image format. Anything set on an instance lives in the inherited
 * class.
 */
package com.belvovio.comparison.internal.html.saving;

import com.belvovio.comparison.internal.vendor.engine.html.rendering.image.ImageRenderingOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.DocReferenceAttribute;

/**
 * Image save options
 */
@com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
@ApiMarker
@DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", orderedName = "", baseName = "", typedName = "", fullName = "T:Aspose.Html.Saving.ImageSaveOptions")
public class ImageSaveOptions extends ImageRenderingOptions {
    /**
     * Creates new instance of the options class.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", orderedName = "", baseName = "M:Aspose.Html.Saving.ImageSaveOptions.#ctor", typedName = "M:Aspose.Html.Saving.ImageSaveOptions.#ctor", fullName = "M:Aspose.Html.Saving.ImageSaveOptions.#ctor()")
    public ImageSaveOptions() {
    }

    /**
     * Creates new instance of the options class.
     *
     * @param format the image format
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", orderedName = "M:Aspose.Html.Saving.ImageSaveOptions.#ctor(#1)", baseName = "M:Aspose.Html.Saving.ImageSaveOptions.#ctor", typedName = "M:Aspose.Html.Saving.ImageSaveOptions.#ctor(ImageFormat)", fullName = "M:Aspose.Html.Saving.ImageSaveOptions.#ctor(ImageFormat)")
    public ImageSaveOptions(int format) {
        // The format is passed unchanged to the ImageRenderingOptions constructor, and this class
        // does no checking of its own, so the superclass decides which int values are accepted.
        // The no-argument constructor instead relies on the superclass's implicit no-argument
        // constructor.
        super(format);
    }
}
