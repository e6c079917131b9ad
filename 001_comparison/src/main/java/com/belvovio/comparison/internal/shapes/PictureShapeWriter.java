/*
 * Renders a picture frame as an HTML img element, preceded by an optional inline SVG color filter.
 * render reads the frame from the scope, the origin and optional animation attributes from the
 * scope's extras, and the compression and embedImages settings from the parent scope. It then
 * hands cropping, scaling, positioning, filter markup and shadow style to SlideImages. The element
 * id is also used, with an "-effect" suffix, to name the filter, so the style attribute can refer
 * to it by url(#...).
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.geometry.PointInt;
import com.belvovio.comparison.internal.shapes.common.rendering.RenderContext;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.ShapeIdUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * Zapisuje, jak se má vykreslit prezentace na obrazce
 *
 *
 */
class PictureShapeWriter extends HtmlElementRenderer<PictureFrame> {
    /**
     * Passes the scope holding the PictureFrame and the output target to the base renderer, which
     * owns the write and attribute methods used in render.
     */
    public PictureShapeWriter(ScopedContext<PictureFrame> thisparam, RenderContext output) {
        super(thisparam, output);
    }

    /**
     * Vykreslení HTML kódu obrázku
     *
     *
     */
    @Override
    public void render() {
        // The line break is written before the optional filter markup and before the img tag.
        this.writeLiteral("\r\n");
        PictureFrame picture = (PictureFrame) getScope().getValue();
        // The "origin" entry must exist in the extras and be a PointInt, because copy is called on
        // the cast result directly.
        PointInt origin = ((PointInt) getScope().getExtras().get("origin")).copy();
        // Falls back to 5 when the parent lacks "picturesCompression"; a value that is present
        // must be an Integer for the int unboxing cast.
        int compression = getScope().getParent().containsKey("picturesCompression") ? (int)getScope().getParent().get("picturesCompression") : 5;
        String sourceImageUrl = SlideImages.imageDataUri(picture.getPictureFormat().getPicture().getImage(), getScope());
        String imageUrl;
        // The parent must hold a Boolean under "embedImages", since the cast unboxes it; true
        // crops the data URI itself, false builds a cropped image URI from the picture instead.
        if ((boolean)getScope().getParent().get("embedImages")) {
            // The four crop values from the picture format are passed in left, top, right, bottom
            // order.
            imageUrl = SlideImages.cropDataUri(
                    sourceImageUrl,
                    picture.getPictureFormat().getCropLeft(),
                    picture.getPictureFormat().getCropTop(),
                    picture.getPictureFormat().getCropRight(),
                    picture.getPictureFormat().getCropBottom());
        } else {
            // TIFF images are saved as PNG before the cropped URI is built.
            if ("image/tiff".equals(picture.getPictureFormat().getPicture().getImage().getContentType())) {
                SlideImages.saveTiffAsPng(picture.getPictureFormat().getPicture().getImage(), getScope());
                StringUtil.join(sourceImageUrl, ".png");
            }

            imageUrl = SlideImages.croppedImageUri(
                    picture.getPictureFormat().getPicture().getImage(),
                    getScope(),
                    picture.getPictureFormat().getCropLeft(),
                    picture.getPictureFormat().getCropTop(),
                    picture.getPictureFormat().getCropRight(),
                    picture.getPictureFormat().getCropBottom());
        }
        // Přiřadí obrázku ID
        String shapeId = StringUtil.concat(
                "slide-",
                ShapeIdUtils.toText(picture.getRenderable().getSlideId()),
                "-shape-",
                ShapeIdUtils.toText(picture.getShapeId()));
        // Přidá HTML element pro filtr barev (pokud existuje)
        String animationAttributes = "";
        if (getScope().getExtras().containsKey("animationAttributes")) {
            animationAttributes = (String)getScope().getExtras().get("animationAttributes");
        }
        String colorFilter = SlideImages.colorFilterSvg(picture, StringUtil.concat(shapeId, "-effect"));
        // Stays empty when SlideImages returns no filter; for a shapeId of slide-1-shape-4 it
        // becomes "filter: url(#slide-1-shape-4-effect)", matching the id passed to
        // colorFilterSvg.
        String colorFilterId = StringUtil.isNullOrEmpty(colorFilter) ? "" : StringUtil.concat("filter: url(#", shapeId, "-effect)");
        String shadow = SlideImages.shadowStyle(picture);
        // Scaling is applied after either branch, so embedded and linked images both go through
        // the same compression setting.
        imageUrl = SlideImages.scaleImageUri(imageUrl, TypeChecks.castAs(getScope(), ScopedContext.class), compression);
        this.writeValue(formatValue(colorFilter));
        this.writeLiteral("\r\n<img");
        beginAttribute("src", " src=\"", 2502, "\"", 2515, 1);
        writeAttributeValue("", 2508, imageUrl, 2508, 7, false);
        endAttribute();
        beginAttribute("id", " id=\"", 2516, "\"", 2524, 1);
        writeAttributeValue("", 2521, shapeId, 2521, 3, false);
        endAttribute();
        writeLiteral(" class=\"pictureframe\"");
        // The style attribute joins position, filter and shadow in that order; the last two are
        // written with a leading space, and an empty value adds nothing beyond that space.
        beginAttribute("style", " style=\"", 2546, "\"", 2638, 3);
        writeAttributeValue("", 2554, resolveShapeStyle(picture, origin.copy()), 2554, 48, false);
        writeAttributeValue(" ", 2602, formatValue(colorFilterId), 2603, 17, false);
        writeAttributeValue(" ", 2620, formatValue(shadow), 2621, 17, false);
        endAttribute();
        this.writeLiteral(" ");
        // The animation attributes are written raw inside the tag after the style attribute and
        // stay empty when the extras do not provide them.
        this.writeValue(formatValue(animationAttributes));
        this.writeLiteral("/>");
    }

    /**
     * The position style is computed by SlideImages relative to the given offset point, which
     * render derives from the scope's origin.
     */
    private String resolveShapeStyle(PictureFrame frame, PointInt offset) {
        return SlideImages.positionStyle(frame, offset.copy());
    }
}
