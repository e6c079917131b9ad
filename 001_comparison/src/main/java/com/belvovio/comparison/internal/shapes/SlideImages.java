/*
 * Static helpers that turn picture frames into HTML and CSS pieces: image sources as embedded PNG
 * data URIs or as files written under the slidesPath option, crop and downscale steps, CSS
 * position, transform and shadow rules, and an SVG color-change filter. Image methods read the
 * embedImages, slidesPath and picturesCompression options from the context's parent, and several
 * call imageDataUri to derive a file name. Embedded data is marked by the fixed prefix
 * "data:image/png;base64, ", which cropDataUri and scaleImageUri test to choose between decoding
 * and file output. Scaling runs through createResizedBitmap, computeTargetSize and drawScaled in
 * that order.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.model.slides.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentException3;
import com.belvovio.comparison.internal.core.model.slides.exceptions.NotSupportedException;
import com.belvovio.comparison.internal.core.model.slides.platform.drawing.Bitmap;
import com.belvovio.comparison.internal.core.model.slides.platform.drawing.Graphics2;
import com.belvovio.comparison.internal.core.model.slides.platform.drawing.PointInt;
import com.belvovio.comparison.internal.core.model.slides.platform.drawing.RasterImage;
import com.belvovio.comparison.internal.core.model.slides.platform.drawing.Rectangle2;
import com.belvovio.comparison.internal.core.model.slides.platform.drawing.RectangleF;
import com.belvovio.comparison.internal.core.model.slides.platform.drawing.SizeConverter;
import com.belvovio.comparison.internal.core.model.slides.platform.drawing.SizeF;
import com.belvovio.comparison.internal.core.model.slides.platform.globalization.FontStyleFlags;
import com.belvovio.comparison.internal.core.model.slides.platform.imaging.ExportOptions;
import com.belvovio.comparison.internal.core.model.slides.platform.io.ByteStream;
import com.belvovio.comparison.internal.core.model.slides.platform.io.DirectoryUtils;
import com.belvovio.comparison.internal.core.model.slides.platform.io.PathUtils;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.model.slides.system.lang.Base64Util;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

class SlideImages {

    /**
     * Builds an image source. With embedImages off, it returns a path that combines the frame
     * resolved for the image with slidesPath. With it on, it returns a Base64 data URI. Bytes are
     * chosen in this order: the compressed picture if picturesCompression yields one, else EMF or
     * WMF rendered to PNG, else TIFF re-saved through its document, else the raw binary data.
     */
    public static <T> String imageDataUri(ImageData2 image, ScopedContext<T> context) {
        String result = "";
        if (!(boolean) context.getParent().getOption("embedImages")) {
            ChartNode frame = context.getOwner().resolve(image);
            String relativePath = (String) context.getParent().getOption("slidesPath");
            result = ImagePathResolver.combineImagePath(frame, relativePath);
        } else {
            byte[] imageBytes = image.getBinaryData();
            final byte[] compressedImage = compressPicture(image, context);
            boolean isCompressedImage = compressedImage != null;
            if (isCompressedImage) {
                imageBytes = compressedImage;
            }

            // Metafile and TIFF conversion apply only when no compressed bytes were found, because
            // those bytes have already replaced the original ones.
            if (!isCompressedImage && ("image/x-emf".equals(image.getContentType()) || "image/x-wmf".equals(image.getContentType()))) {
                imageBytes = MetafileRenderer.renderToPng(image);
            } else if (!isCompressedImage && "image/tiff".equals(image.getContentType())) {
                ByteStream stream = new ByteStream();
                // The document is disposed right after saving and the stream in the outer finally,
                // so both are released even when save throws.
                try {
                    Document2 document = image.getDocument();
                    try {
                        ((SaveableDocument) document).save(stream, 6);
                    } finally {
                        document.dispose();
                    }
                    stream.flush();
                    imageBytes = stream.toArray();
                } finally {
                    if (stream != null) {
                        stream.dispose();
                    }
                }
            }
            // The prefix, including the space after the comma, must match the one that cropDataUri
            // and scaleImageUri test for, or they will not see the result as embedded.
            result = StringUtil.concat("data:image/png;base64, ", Base64Util.toBase64(imageBytes));
        }
        return result;
    }

    /**
     * Crop values are percentages taken off each edge. When all four are zero, the uncropped
     * source from imageDataUri is returned. Otherwise the cropped PNG is written to disk and its
     * relative path is returned.
     */
    public static <T> String croppedImageUri(ImageData2 image, ScopedContext<T> context, float cropLeft, float cropTop,
                                             float cropRight, float cropBottom) {
        if (cropLeft == 0 && cropTop == 0 && cropRight == 0 && cropBottom == 0) {
            return imageDataUri(image, context);
        }

        RasterImage rasterImage = RasterImage.fromStream(new ByteStream(image.getBinaryData()));
        // Example: a 1000x800 image with cropLeft 10, cropRight 20, cropTop 0 and cropBottom 25
        // gives a source rectangle at x 100, y 0 with width 700 and height 600. castToInt turns
        // the float products into pixels.
        Rectangle2 sourceRectangle =
                new Rectangle2(TypeChecks.castToInt(rasterImage.getImageWidth() * cropLeft / 100, 13), TypeChecks.castToInt(rasterImage.getImageHeight() * cropTop / 100, 13), TypeChecks.castToInt(rasterImage.getImageWidth() * (100 - cropLeft - cropRight) / 100, 13), TypeChecks.castToInt(rasterImage.getImageHeight() * (100 - cropTop - cropBottom) / 100, 13));
        Rectangle2 destinationRectangle =
                new Rectangle2(0, 0, sourceRectangle.getWidth(), sourceRectangle.getHeight());
        // The bitmap is exactly the cropped size, so the source rectangle is drawn unscaled at the
        // origin.
        Bitmap bitmap = new Bitmap(destinationRectangle.getWidth(), destinationRectangle.getHeight());
        Graphics2 graphics = Graphics2.fromImage(bitmap);
        try {
            graphics.setInterpolationMode(7);
            graphics.setPixelOffsetMode(4);
            graphics.drawImage(rasterImage, destinationRectangle.cloneRectangle(), sourceRectangle.cloneRectangle(), 2);

            graphics.flush();
        } finally {
            if (graphics != null) {
                graphics.dispose();
            }
        }

        String slidesPath = (String) context.getParent().getOption("slidesPath");
        // The file name is imageDataUri's result with ".png" replaced by "cr", the frame's unique
        // id and ".png". For example, "img/pic3.png" becomes "img/pic3cr17.png" for id 17, so each
        // frame's crop gets its own file. This requires context.getValue() to be a PictureFrame.
        String resourceFilePath = StringUtil.replace(imageDataUri(image, context), ".png",
                StringUtil.format("cr{0}.png", TypeChecks.tryCast(context.getValue(), PictureFrame.class).getUniqueId()));
        String resourcePath = PathUtils.combine(slidesPath, resourceFilePath);
        String directoryPath = PathUtils.getDirectoryName(resourcePath);
        // The target folder is created when missing, so the file can be written into a folder that
        // does not exist yet.
        if (!DirectoryUtils.exists(directoryPath)) {
            DirectoryUtils.createDirectory(directoryPath);
        }

        bitmap.saveToFile(resourcePath, ExportOptions.png());
        return resourceFilePath;
    }

    /**
     * Uses the same crop arithmetic as croppedImageUri, but works on an embedded data URI and
     * returns a new data URI instead of writing a file. The input is returned unchanged when all
     * crops are zero, and any string without the PNG data prefix throws NotSupportedException.
     */
    public static String cropDataUri(String binaryDataUri, float cropLeft, float cropTop, float cropRight,
                                     float cropBottom) {
        String dataUriPrefix = "data:image/png;base64, ";
        if (cropLeft == 0 && cropTop == 0 && cropRight == 0 && cropBottom == 0) {
            return binaryDataUri;
        }

        if (StringUtil.startsWith(binaryDataUri, dataUriPrefix)) {
            // The Base64 text starts right after the prefix, space included, so the full prefix
            // length is skipped.
            byte[] imageBytes = Base64Util.fromBase64(StringUtil.substring(binaryDataUri, dataUriPrefix.length()));
            RasterImage rasterImage = RasterImage.fromStream(new ByteStream(imageBytes));
            Rectangle2 sourceRectangle = new Rectangle2(TypeChecks.castToInt(rasterImage.getImageWidth() * cropLeft / 100, 13), TypeChecks.castToInt(rasterImage.getImageHeight() * cropTop / 100, 13), TypeChecks.castToInt(rasterImage.getImageWidth() * (100 - cropLeft - cropRight) / 100, 13), TypeChecks.castToInt(rasterImage.getImageHeight() * (100 - cropTop - cropBottom) / 100, 13));
            Rectangle2 destinationRectangle = new Rectangle2(0, 0, sourceRectangle.getWidth(), sourceRectangle.getHeight());
            Bitmap bitmap = new Bitmap(destinationRectangle.getWidth(), destinationRectangle.getHeight());
            Graphics2 graphics = Graphics2.fromImage(bitmap);
            try {
                graphics.setInterpolationMode(7);
                graphics.setPixelOffsetMode(4);
                graphics.drawImage(rasterImage, destinationRectangle.cloneRectangle(), sourceRectangle.cloneRectangle(), 2);

                graphics.flush();
            } finally {
                if (graphics != null) {
                    graphics.dispose();
                }
            }
            ByteStream byteStream = new ByteStream();
            bitmap.saveToStream(byteStream, ExportOptions.png());
            // Placeholder {1} is the prefix and {0} the Base64 data, so the result has the same
            // shape as imageDataUri's output.
            return StringUtil.format("{1}{0}", Base64Util.toBase64(byteStream.toArray()), dataUriPrefix);
        } else {
            throw new NotSupportedException();
        }
    }

    /**
     * For TIFF images only, writes a PNG copy under slidesPath at the imageDataUri path with
     * ".png" appended. Other content types do nothing.
     */
    public static <T> void saveTiffAsPng(ImageData2 image, ScopedContext<T> context) {
        if ("image/tiff".equals(image.getContentType())) {
            String slidesPath = (String) context.getParent().getOption("slidesPath");
            String resourceFilePath = StringUtil.concat(imageDataUri(image, context), ".png");
            String resourcePath = PathUtils.combine(slidesPath, resourceFilePath);
            String directoryPath = PathUtils.getDirectoryName(resourcePath);
            if (!DirectoryUtils.exists(directoryPath)) {
                DirectoryUtils.createDirectory(directoryPath);
            }

            // The stream and the raster image are disposed in nested finally blocks, inner first,
            // even if saving fails.
            ByteStream byteStream = new ByteStream(image.getBinaryData());
            try {
                RasterImage rasterImage = RasterImage.fromStream(byteStream);
                try {
                    rasterImage.saveToFile(resourcePath, ExportOptions.png());
                } finally {
                    if (rasterImage != null) {
                        rasterImage.dispose();
                    }
                }
            } finally {
                if (byteStream != null) {
                    byteStream.dispose();
                }
            }
        }
    }

    /**
     * Captures a text-free document of the shape. Every portion's text is recorded per paragraph
     * and then blanked, and after getDocument the texts are written back by paragraph and portion
     * index. Returns null when the shape is not a SlideShape.
     */
    public static Document2 clearTextRuns(GenericShape shape, StyleInfo parentStyle) {
        SlideShape sh = TypeChecks.tryCast(shape, SlideShape.class);
        if (sh != null) {
            ItemList rpTexts = new ItemList();
            Iterator paragraphEnumerator = sh.getTextFrame().getParagraphs().getEnumerator();
            try {
                while (paragraphEnumerator.hasNext()) {
                    TextElement textFrameParagraph = (TextElement) paragraphEnumerator.next();
                    // Adds one inner list per paragraph. Portion texts are appended to the last
                    // list, so list positions mirror paragraph and portion positions.
                    rpTexts.addItem(new ItemList());
                    Iterator rpEnumerator = textFrameParagraph.getPortions().getEnumerator();
                    try {
                        while (rpEnumerator.hasNext()) {
                            DocumentNode topic = (DocumentNode) rpEnumerator.next();
                            ((ItemList) rpTexts.get_Item(rpTexts.size() - 1)).addItem(topic.getText());

                            topic.setText("");
                        }
                    } finally {
                        if (TypeChecks.isInstance(rpEnumerator, Disposable.class)) {
                            ((Disposable) rpEnumerator).dispose();
                        }
                    }
                }
            } finally {
                if (TypeChecks.isInstance(paragraphEnumerator, Disposable.class)) {
                    ((Disposable) paragraphEnumerator).dispose();
                }
            }

            // The document is taken while the text is cleared, then the text is put back
            Document2 document = sh.getDocument();
            // Restoring by position depends on getDocument leaving the paragraph and portion
            // counts and their order as they were.
            for (int i = 0; i < rpTexts.size(); i++) {
                for (int j = 0; j < ((ItemList) rpTexts.get_Item(i)).size(); j++) {
                    sh.getTextFrame().getParagraphs().getParagraph(i).getPortions().getPortion(j).setText((String) ((ItemList) rpTexts.get_Item(i)).get_Item(j));
                }
            }
            return document;
        }
        return null;
    }

    /**
     * Builds absolute-position CSS in pixels from the frame's X, Y, width and height, with an
     * optional transform. Example: rotation 90 with a horizontal flip appends "transform:
     * rotate(90deg) scaleX(-1);" directly after the height rule.
     */
    public static String positionStyle(PictureFrame pic, PointInt slidePoint) {
        String rotateFlip = "";
        // Rotation is tested after conversion to int, so a rotation that converts to 0 adds no
        // rotate step.
        if (TypeChecks.castToInt(pic.getRotation(), 13) != 0) {
            rotateFlip = StringUtil.append(rotateFlip, StringUtil.format(" rotate({0}deg)", TypeChecks.castToInt(pic.getRotation(), 13)));
        }
        // A flip counts only when its flag equals 1, and each flip adds a negative scale on its
        // axis.
        if (pic.getFrame().getFlipHorizontal() == 1) {
            rotateFlip = StringUtil.append(rotateFlip, " scaleX(-1)");
        }
        if (pic.getFrame().getFlipVertical() == 1) {
            rotateFlip = StringUtil.append(rotateFlip, " scaleY(-1)");
        }
        // The transform rule is emitted only if at least one step was added; otherwise placeholder
        // {4} stays empty.
        if (!StringUtil.isNullOrEmpty(rotateFlip)) {
            rotateFlip = StringUtil.format("transform:{0};", rotateFlip);
        }
        return StringUtil.format("left: {0}px; top: {1}px; width: {2}px; height: {3}px;{4}", TypeChecks.castToInt(pic.getX(), 13), TypeChecks.castToInt(pic.getY(), 13), TypeChecks.castToInt(pic.getWidth(), 13), TypeChecks.castToInt(pic.getHeight(), 13), rotateFlip);
    }

    /**
     * Turns the frame's shadow effect into a CSS box-shadow with spread fixed at 0. Returns an
     * empty string when there is no shadow.
     */
    public static String shadowStyle(PictureFrame pic) {
        ShadowEffect effect = pic.getEffectFormat().getShadow();
        if (effect != null) {
            ShadowEffectSource shadow = effect.getSource();
            // The direction in degrees is converted to radians, and the distance is split into x
            // and y offsets. Example: direction 90 with distance 4 gives offsets of about 0 and 4,
            // while direction 0 gives 4 and 0.
            double offsetX = MathUtil.cos(2 * Math.PI * shadow.getDirection() / 360) * shadow
                    .getDistance();
            double offsetY = MathUtil.sin(2 * Math.PI * shadow.getDirection() / 360) * shadow.getDistance();
            double blur = shadow.getBlurRadius();
            int spread = 0;
            String color = CssColors.toCssColor(((ShadowEffectProperties) shadow).getShadowColor().toColor());

            return StringUtil.format("box-shadow: {0}px {1}px {2}px {3}px {4};",
                    FloatFormat.formatNumber(offsetX, 1, true),
                    FloatFormat.formatNumber(offsetY, 1, true),
                    FloatFormat.formatNumber(blur, 1, true),
                    spread,
                    color);
        }
        return "";
    }

    /**
     * Builds an SVG that holds a filter named filterName, sized to the frame, for each
     * ColorChangeEffect in the picture's image transforms. The markup is rebuilt on each match, so
     * with several such effects only the last one is returned, and with none the result is empty.
     */
    public static String colorFilterSvg(PictureFrame pic, String filterName) {
        String svgMarkup = "";
        Iterator list = pic.getPictureFormat().getPicture().getImageTransform().getEnumerator();
        try {
            while (list.hasNext()) {
                MessageLoadOptions ccValue = (MessageLoadOptions) list.next();
                if (ShapeTypeUtils.getType(ccValue) == TypeChecks.typeOf(ColorChangeEffect.class)) {
                    ColorChangeEffect value = (ColorChangeEffect) ccValue;
                    // Lookup tables that are 1 only at the source color's channel values
                    String r = "";
                    String g = "";
                    String b = "";
                    // With 256 discrete table entries, an 8-bit channel value i maps to entry i,
                    // so only the source color's value yields 1. Example: a source of (255,0,0)
                    // gives an R table of 255 zeros followed by a single 1, and G and B tables
                    // that start with 1 followed by zeros.
                    for (int i = 0; i < 256; i++) {
                        r = StringUtil.append(r, i == (value.getFromColor().getR() & 255) ? "1 " : "0 ");
                        g = StringUtil.append(g, i == (value.getFromColor().getG() & 255) ? "1 " : "0 ");
                        b = StringUtil.append(b, i == (value.getFromColor().getB() & 255) ? "1 " : "0 ");
                    }

                    // Trailing spaces are trimmed so each tableValues list holds exactly 256
                    // numbers. In the filter, the color matrix sets alpha to R+G+B+A-3. That
                    // equals the pixel's own alpha where all three tables gave 1, and 0 elsewhere,
                    // which marks the matched pixels as selectedColor. The remaining source is
                    // kept as notSelectedColor, and the flood is laid over the matched area only.
                    r = StringUtil.trim(r);
                    g = StringUtil.trim(g);
                    b = StringUtil.trim(b);

                    // The target color is written as two-digit uppercase hex per channel, so 255,
                    // 128, 0 becomes #FF8000. The flood opacity is the target alpha divided by 255
                    // with one decimal, so 128 gives 0.5.
                    String clrString = StringUtil.format("#{0:X2}{1:X2}{2:X2}", value.getToColor().getR(), value.getToColor().getG(), value.getToColor().getB());
                    // SVG filter that floods the selected source color with the target color
                    svgMarkup = StringUtil.format(
                            StringUtil.concat(StringUtil.concat(StringUtil.concat(StringUtil.concat(StringUtil.concat(StringUtil.concat(StringUtil.concat(StringUtil.concat(StringUtil.concat(StringUtil.concat(StringUtil.concat(StringUtil.concat(StringUtil.concat(StringUtil.concat(StringUtil.concat("<svg width=\"{3}\" height=\"{4}\" viewBox=\"0 0 {3} {4}\">",
                                    "<defs>"),
                                    "<filter id=\"{5}\" color-interpolation-filters=\"sRGB\">"),
                                    "<feComponentTransfer>"),
                                    "<feFuncR type=\"discrete\" tableValues=\"{0}\"></feFuncR>"),
                                    "<feFuncG type=\"discrete\" tableValues=\"{1}\"></feFuncG>"),
                                    "<feFuncB type=\"discrete\" tableValues=\"{2}\"></feFuncB>"),
                                    "</feComponentTransfer>"),
                                    "<feColorMatrix type=\"matrix\" values=\"1 0 0 0 0 0 1 0 0 0 0 0 1 0 0 1 1 1 1 -3\" result=\"selectedColor\"></feColorMatrix>"),
                                    "<feComposite operator=\"out\" in=\"SourceGraphic\" result=\"notSelectedColor\"></feComposite>"),
                                    "<feFlood flood-color=\"{6}\" flood-opacity=\"{7}\"></feFlood>"),
                                    "<feComposite operator=\"in\" in2=\"selectedColor\"></feComposite>"),
                                    "<feComposite operator=\"over\" in2=\"notSelectedColor\"></feComposite>"),
                                    "</filter>"),
                                    "</defs>"),
                                    "</svg>"),
                            r,
                            g,
                            b,
                            TypeChecks.castToInt(pic.getWidth(), 13),
                            TypeChecks.castToInt(pic.getHeight(), 13),
                            filterName,
                            clrString,
                            FloatHelper.format((((EffectColorFormat) value.getToColor()).getColorValue().getAlpha() & 0xFF) / (float)255, "0.0",
                                    FontStyleFlags.getFormatProvider()));
                }
            }
        } finally {
            // The enumerator is disposed only if it implements Disposable, and this happens even
            // when building the markup throws.
            if (TypeChecks.isInstance(list, Disposable.class)) {
                ((Disposable) list).dispose();
            }
        }
        return svgMarkup;
    }

    /**
     * Re-renders the frame's picture at the dpi chosen by databaseQuality, unless
     * picturesCompression is set. In that case imageUri is returned as is, which also happens for
     * any quality outside 0 to 4.
     */
    public static String scaleImageUri(String imageUri, ScopedContext<PictureFrame> context, int databaseQuality) {
        if (context.getParent().hasOption("picturesCompression")) {
            return imageUri;
        }

        String dataUriPrefix = "data:image/png;base64, ";
        // Maps the quality level to a target resolution in dpi
        int dpi;
        switch (databaseQuality) {
            case 0: {
                dpi = 330;
            }
            break;
            case 1: {
                dpi = 220;
            }
            break;
            case 2: {
                dpi = 150;
            }
            break;
            case 3: {
                dpi = 96;
            }
            break;
            case 4: {
                dpi = 72;
            }
            break;
            default: {
                return imageUri;
            }
        }

        // A data URI input gets a data URI back, and any other input is treated as a file path and
        // answered with a new file. Both paths re-read the picture's original bytes rather than
        // decoding imageUri.
        return StringUtil.startsWith(imageUri, dataUriPrefix)
                ? renderToDataUri(imageUri, context, dpi)
                : renderRedPicture(imageUri, context, dpi);
    }

    /**
     * Writes the resized picture as a PNG under slidesPath and returns its relative name. The name
     * is imageDataUri's result with ".png" replaced by "red", the frame's unique id and ".png".
     * The bitmap is disposed in all cases.
     */
    private static String renderRedPicture(String imageUri, ScopedContext<PictureFrame> context, int dpi) {
        RasterImage bitmap = createResizedBitmap(context, dpi);
        try {
            String slidesPath = (String) context.getParent().getOption("slidesPath");
            String resourceFileName = StringUtil.replace(imageDataUri(context.getValue().getPictureFormat().getPicture().getImage(), context),
                    ".png",
                    StringUtil.format("red{0}.png", context.getValue().getUniqueId()));
            String resourcePath = PathUtils.combine(slidesPath, resourceFileName);
            String directoryPath = PathUtils.getDirectoryName(resourcePath);
            if (!DirectoryUtils.exists(directoryPath)) {
                DirectoryUtils.createDirectory(directoryPath);
            }

            bitmap.saveToFile(resourcePath, ExportOptions.png());
            return resourceFileName;
        } finally {
            bitmap.dispose();
        }
    }

    /**
     * Encodes the resized picture as a PNG data URI with the same prefix imageDataUri uses. The
     * stream and then the bitmap are disposed even if encoding fails.
     */
    private static String renderToDataUri(String imageUri, ScopedContext<PictureFrame> context, int dpi) {
        RasterImage bitmap = createResizedBitmap(context, dpi);
        try {
            ByteStream memoryStream = new ByteStream();
            try {
                bitmap.saveToStream(memoryStream, ExportOptions.png());
                memoryStream.setPosition(0);
                return StringUtil.concat("data:image/png;base64, ", Base64Util.toBase64(memoryStream.toArray()));
            } finally {
                memoryStream.dispose();
            }
        } finally {
            bitmap.dispose();
        }
    }

    /**
     * Decodes the picture's bytes, asks computeTargetSize for a size based on the frame rectangle
     * and dpi, and redraws the whole source image at that size. Example: a 300x200 frame at 150
     * dpi scales to 625x416.67. A 2000x1500 source is drawn at that size, while a 500x300 source
     * fits inside it and keeps its own size.
     */
    private static RasterImage createResizedBitmap(ScopedContext<PictureFrame> context, int dpi) {
        RectangleF destinationRect = ((ShapeFrame) context.getValue().getFrame()).getRectangle().cloneRectangleF();
        RasterImage bitmap = RasterImage.fromStream(new ByteStream(context.getValue().getPictureFormat().getPicture().getImage().getBinaryData()));
        return drawScaled(bitmap,
                computeTargetSize(SizeConverter.toSizeF(bitmap.getSize()).cloneSize(), dpi, destinationRect.getSize().cloneSize(), destinationRect.cloneRectangleF()).cloneSize().cloneSize(),
                bitmap.getPixelFormat(),
                new RectangleF(0.0F, 0.0F, bitmap.getImageWidth(), bitmap.getImageHeight()));
    }

    /**
     * Returns null, which means keep the original bytes, unless picturesCompression is set. In
     * that case the context value must be a RenderableHolder, and its root, the image and the
     * option's Integer value are passed to DiagramImageExtractor.findBestImage.
     */
    private static <T> byte[] compressPicture(ImageData2 image, ScopedContext<T> context) {
        if (!context.getParent().hasOption("picturesCompression")) {
            return null;
        }
        RenderableHolder holder = TypeChecks.tryCast(context.getValue(), RenderableHolder.class);
        return DiagramImageExtractor.findBestImage(holder.getRoot(), image, (Integer) context.getParent().getOption("picturesCompression"));
    }

    /**
     * Chooses an output size: dpi 72 takes the layout bounds' size, dpi 0 the source size, and any
     * other dpi scales defaultDpiSize by dpi/72. A source that fits inside the result in both
     * dimensions is never enlarged and keeps its own size. Example: dpi 150 with a default of
     * 720x540 gives 1500x1125, and a 1000x800 source then keeps 1000x800.
     */
    public static SizeF computeTargetSize(SizeF sourceSize, int dpi, SizeF defaultDpiSize, RectangleF layoutBounds) {
        SizeF slideImageSize = new SizeF();

        if (dpi == 72) {
            slideImageSize = new SizeF(layoutBounds.getWidth(), layoutBounds.getHeight());
        } else if (dpi == 0) {
            sourceSize.copyTo(slideImageSize);
        } else {
            // scaleSize throws for a negative dpi, so a negative value fails here.
            scaleSize(dpi, defaultDpiSize.cloneSize()).copyTo(slideImageSize);
        }

        if (sourceSize.getWidth() <= slideImageSize.getWidth() && sourceSize.getHeight() <= slideImageSize.getHeight()) {
            sourceSize.copyTo(slideImageSize);
        }
        return slideImageSize;
    }

    /**
     * Scales by dpi/72; for example, 96 dpi multiplies both sides by about 1.333. A dpi of 0 or 72
     * returns the same SizeF unchanged, and a negative dpi throws ArgumentException3.
     */
    private static SizeF scaleSize(int dpi, SizeF source) {
        if (dpi < 0) {
            throw new ArgumentException3("dpi");
        }

        if (dpi == 0 || dpi == 72) {
            return source;
        }

        float scaleFactor = dpi / 72.0F;
        return new SizeF(source.getWidth() * scaleFactor, source.getHeight() * scaleFactor);
    }

    /**
     * Draws sourceRect of source, stretched onto a new bitmap whose size is destinationSize
     * converted to int. The third argument goes to the bitmap constructor, and createResizedBitmap
     * passes the source's pixel format. The graphics object is disposed here, while the returned
     * bitmap is left for the caller to dispose.
     */
    public static RasterImage drawScaled(RasterImage source, SizeF destinationSize, int sourceUnit, RectangleF sourceRect) {
        final Bitmap result = new Bitmap(TypeChecks.castToInt(destinationSize.getWidth(), 13), TypeChecks.castToInt(destinationSize.getHeight(), 13), sourceUnit);

        Graphics2 graphics = Graphics2.fromImage(result);
        try {
            RectangleF destinationRect = new RectangleF(0.0F, 0.0F, TypeChecks.castToInt(destinationSize.getWidth(), 13), TypeChecks.castToInt(destinationSize.getHeight(), 13));

            graphics.setInterpolationMode(7);
            graphics.drawImage(source, destinationRect.cloneRectangleF(), sourceRect.cloneRectangleF(), 2);
        } finally {
            if (graphics != null) {
                graphics.dispose();
            }
        }
        return result;
    }
}
