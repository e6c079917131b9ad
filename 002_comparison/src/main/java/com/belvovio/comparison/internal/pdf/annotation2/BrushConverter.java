/*
 * Turns brushes, pens and clip paths into PDF content-stream operators and resources for a page.
 * applyStroke sets the line width, caps, joins and dashes, then hands the pen's brush to
 * applyBrushColor. applyBrushColor writes plain RGB operators for a brush of type 0, and for other
 * types it goes through createPaint. createPaint rasterizes shading brushes into image brushes,
 * and createBrushPattern wraps image or solid data in a ShadingElement. applyClipPath separately
 * emits save, transform and clip operators on the page's content stream. The static gsCounter and
 * alphaStateNames are shared by all applyBrushColor calls and are reset only when a page's
 * resources gain a new ExtGState dictionary.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.SoftMask;
import com.belvovio.comparison.internal.pdf.annotation2.engine.codec.ImageDataCodec;
import com.belvovio.comparison.internal.pdf.annotation2.engine.arrays.ArrayUtils;

/**
 * Holds only static helpers. The only state shared between calls is the pair of alpha
 * graphics-state fields below.
 */
class BrushConverter {
    /**
     * Numbers the GS names handed out by applyBrushColor. It is incremented before each use, so
     * the first name after a reset is GS1.
     */
    private static int gsCounter; // TODO: this can only work in single thread...
    /**
     * Maps a fill or stroke alpha key, built in applyBrushColor, to the graphics-state name
     * already registered for it, so equal alphas reuse one entry.
     */
    private static com.belvovio.comparison.internal.pdf.annotation2.engine.collections.FieldMap<Float, String> alphaStateNames = new com.belvovio.comparison.internal.pdf.annotation2.engine.collections.FieldMap<Float, String>();

    /**
     * Writes nothing unless text is being rendered or the clip path has a clip. The state opened
     * with beginSave is not restored in this method and stays open after it returns. The inner
     * clip's matrix is applied only around the clip operators and then cancelled by its inverse.
     * For example, an inner scale of 2 is followed by a scale of 0.5, so later content keeps the
     * outer coordinates.
     */
    static void applyClipPath(com.belvovio.comparison.internal.pdf.annotation2.engine.graphics.clipping.ClipPath clipPath, PdfPage rpage, TextPositionHandler m, boolean textRendering) {
        com.belvovio.comparison.internal.pdf.annotation2.engine.content.ContentStream clipStream = rpage.document.getContentHolder().getStream();
        if (textRendering || com.belvovio.comparison.internal.pdf.annotation2.engine.graphics.clipping.ClipPathChecks.hasClip(clipPath)) {
            // Keeps the stream returned by beginSave, so every later operator in this method goes
            // to the saved-state stream.
            clipStream = clipStream.beginSave();
            // transform current coordinates like GraphicsState
            if (com.belvovio.comparison.internal.pdf.annotation2.engine.graphics.clipping.ClipPathChecks.hasMatrix(clipPath)) {
                // The six matrix values are passed in order as a, b, c, d, e, f, which is the
                // layout a PDF cm operator expects.
                float[] array = clipPath.getMatrix().getValues();
                clipStream.transform(array[0], array[1], array[2], array[3], array[4], array[5]);
            }
            if (com.belvovio.comparison.internal.pdf.annotation2.engine.graphics.clipping.ClipPathChecks.hasInnerClip(clipPath)) {
                float[] clipMatrix = null;
                if (clipPath.getInnerClip().getMatrix() != null) {
                    //применяем трансформацию по Text Matrix
                    clipMatrix = clipPath.getInnerClip().getMatrix().getValues();
                    clipStream = clipStream.transform(clipMatrix[0], clipMatrix[1], clipMatrix[2], clipMatrix[3], clipMatrix[4], clipMatrix[5]);
                }
                // The clip geometry is emitted through the text position handler while the inner
                // transform is in effect. The clip and end-path operators after it then turn that
                // path into the clipping region without painting it.
                clipPath.getInnerClip().applyTo(m);
                clipStream.getPathOps().clipPath();
                clipStream.getPathOps().endPath();

                // clipMatrix is non-null only when the inner matrix was applied above, so the
                // inverse is emitted exactly when a forward transform was emitted.
                if (clipPath.getInnerClip().getMatrix() != null && clipMatrix != null) {
                    com.belvovio.comparison.internal.pdf.annotation2.engine.transforms.AffineMatrix invertClipMatrix = new com.belvovio.comparison.internal.pdf.annotation2.engine.transforms.AffineMatrix(clipMatrix[0], clipMatrix[1], clipMatrix[2],
                            clipMatrix[3], clipMatrix[4], clipMatrix[5]);
                    invertClipMatrix.invert();
                    float[] invertedTransform = invertClipMatrix.toArray();
                    clipStream.transform(invertedTransform[0], invertedTransform[1], invertedTransform[2],
                            invertedTransform[3], invertedTransform[4], invertedTransform[5]);
                }
            }
        }
    }

    /**
     * Reads the surface's pixels and reports whether any alpha byte differs from fully opaque. The
     * loop assumes four bytes per pixel with alpha last, so it visits indexes 3, 7, 11 and so on.
     * It returns on the first non-opaque pixel. The pixels are unlocked in the finally block on
     * every path, including that early return.
     */
    public static boolean hasTransparency(com.belvovio.comparison.internal.pdf.annotation2.engine.drawing.BitmapSurface surface) {
        com.belvovio.comparison.internal.pdf.annotation2.engine.rasters.RasterImage image = surface.lockPixels(new com.belvovio.comparison.internal.pdf.annotation2.engine.drawing.FloatRectangle(0, 0, surface.getWidth(), surface.getHeight()).toIntRect(), 3, surface.getDepth());
        try {
            // The copy is stride × height bytes, so any row padding counted in the stride is
            // scanned as well.
            byte[] srcPixels = new byte[image.getStride() * image.getHeight()];
            ArrayUtils.copy(image.getPixels(), srcPixels, 0, srcPixels.length);
            for (int j = 3; j < srcPixels.length; j += 4) {
                int alpha = com.belvovio.comparison.internal.pdf.annotation2.engine.conversion.CssUtils.unsignedShift(Byte.valueOf(srcPixels[j]), 6);
                if (alpha != 255) {
                    return true;
                }
            }
            return false;
        } finally {
            surface.unlockPixels(image);
        }
    }

    /**
     * Builds a pattern from a solid brush (type 1) or an image brush (type 2); any other type
     * throws. The pattern defaults to 8×8. An image brush replaces that size with its decoded or
     * rotated bitmap size and is flipped vertically when drawn. Pixels end up either as an encoded
     * RGB image registered with the document, or as a raw image stream with an optional soft mask.
     * The brush's own transform is concatenated into the caller's matrix, which becomes the
     * pattern matrix.
     */
    static com.belvovio.comparison.internal.pdf.annotation2.engine.shading.ShadingElement
    createBrushPattern(com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.Brush bhs, PdfPage rpage, com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.TransformMatrix matrix) {
        boolean flipVertical = false;
        // Sizes used when a solid brush gives no image dimensions of its own.
        int patternWidth = 8;
        int patternHeight = 8;
        SoftMask mask = null;
        boolean transformByRect = false;
        int bitsPerComponent = 8;
        byte[] bytes = null;
        boolean transparency = false;

        boolean needProcessing = false;
        // rgb switches to false only when a transparent image is turned into a soft mask, which
        // selects the raw image-stream path below.
        boolean rgb = true;
        switch (bhs.getType()) {
            case 1: //Solid
                com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.SolidBrush synSolid = com.belvovio.comparison.internal.pdf.annotation2.engine.conversion.CssUtils.cast(bhs, com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.SolidBrush.class);
                bytes = ImageDataCodec.toBytes(synSolid);
                break;
            case 2: //Image
                com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.ImageBrush synImg = com.belvovio.comparison.internal.pdf.annotation2.engine.conversion.CssUtils.cast(bhs, com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.ImageBrush.class);
                // Orientation 4 makes the pattern's last two size arguments grow to at least the
                // page box size; see the ShadingElement construction below.
                if (synImg.getOrientation() == 4) {
                    transformByRect = true;
                }
                flipVertical = true;

                com.belvovio.comparison.internal.pdf.annotation2.engine.imaging.Bitmap decoded = new com.belvovio.comparison.internal.pdf.annotation2.engine.imaging.Bitmap(synImg.getData());
                try {
                    boolean isRgb = com.belvovio.comparison.internal.pdf.annotation2.engine.rasters.ColorSpaces.rgb().equals(decoded.getSurface().getColorSpace());

                    // The transparency scan runs only for non-RGB surfaces, so an RGB image always
                    // takes a non-mask path.
                    if (!isRgb)
                        transparency = hasTransparency(decoded.getSurface());

                    // Only orientations 1 to 3 need rotateBitmap; any other value leaves the
                    // pixels as decoded.
                    switch (synImg.getOrientation()) {
                        case 1:
                        case 2:
                        case 3:
                            needProcessing = true;
                            break;
                        default:
                            break;
                    }

                    // An RGB image that needs no rotation reuses the brush's original encoded
                    // bytes unchanged, and only the size comes from decoding.
                    if (isRgb && !needProcessing) {
                        patternWidth = decoded.getSurface().getWidth();
                        patternHeight = decoded.getSurface().getHeight();
                        bytes = synImg.getData();
                    } else {
                        com.belvovio.comparison.internal.pdf.annotation2.engine.imaging.Bitmap rotated = rotateBitmap(decoded, synImg);
                        try {
                            patternWidth = rotated.getWidth();
                            patternHeight = rotated.getHeight();
                            if (transparency) {
                                // A transparent image is stored through its soft mask. The colour
                                // bytes come from the mask, and the alpha data is attached later
                                // by addSoftMask if the mask is inverted.
                                mask = rotated.toSoftMask(false, false);
                                bytes = mask.getData();
                                rgb = false;
                            } else {
                                com.belvovio.comparison.internal.pdf.annotation2.engine.buffers.ByteBuffer2 buffer = new com.belvovio.comparison.internal.pdf.annotation2.engine.buffers.ByteBuffer2();
                                try {
                                    // An opaque or rotated image is re-encoded as RGB into a
                                    // temporary buffer, which is disposed once its bytes are
                                    // copied out.
                                    rotated.getSurface().writeTo(buffer, com.belvovio.comparison.internal.pdf.annotation2.engine.rasters.ColorSpaces.rgb());
                                    bytes = buffer.toByteArray();
                                } finally {
                                    if (buffer != null)
                                        buffer.dispose();
                                }
                            }
                        } finally {
                            if (rotated != null)
                                rotated.dispose();
                        }
                    }
                } finally {
                    if (decoded != null)
                        decoded.dispose();
                }
                break;
            default:
                throw new com.belvovio.comparison.internal.pdf.annotation2.engine.common.lang.ParserException("Unexpected brush type.");
        }

        // The bounding box is always 0, 0, patternWidth, patternHeight. With orientation 4 and a
        // 200×300 page box, a 50×40 pattern gets 200 and 300 as its last two sizes; otherwise they
        // equal the pattern size.
        com.belvovio.comparison.internal.pdf.annotation2.engine.shading.ShadingElement shading = new com.belvovio.comparison.internal.pdf.annotation2.engine.shading.ShadingElement(rpage.document, 2, new double[]{
                (double) 0, (double) 0, patternWidth, patternHeight}, transformByRect ? Math.max(rpage.getBox().getWidth(), patternWidth) : patternWidth, transformByRect ? Math.max(rpage.getBox().getHeight(), patternHeight) : patternHeight);
        com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfStream imageStream;
        String patternColorSpace;
        if (rgb) {
            // RGB data goes through the image factory as an encoded image. It is then added as a
            // new document object and registered in the document's image resources, whose returned
            // name is what the content stream paints with.
            imageStream = rpage.getContext().getImageFactory().createImage(new com.belvovio.comparison.internal.pdf.annotation2.engine.buffers.ByteBuffer2(bytes), 100, shading.getContent().getDocument());
            com.belvovio.comparison.internal.pdf.annotation2.engine.factory.PdfObjects.addObject(shading.getContent().getDocument(), shading.getContent().getDocument().getObjects().nextId(), 0, imageStream);
            patternColorSpace = ((com.belvovio.comparison.internal.pdf.annotation2.engine.content.ImageResources) shading.getContent().getDocument()).register(imageStream).getValue();
        } else {
            // Non-RGB data is written as a raw image stream of patternWidth × patternHeight
            // samples at 8 bits per component.
            imageStream = (com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfStream) com.belvovio.comparison.internal.pdf.annotation2.engine.factory.PdfObjects.createImageStream(shading.getContent().getDocument(), patternWidth, patternHeight,
                    com.belvovio.comparison.internal.pdf.annotation2.engine.factory.PdfObjects.fromCode(2), bitsPerComponent, bytes);
            // A soft mask is attached only for an inverted mask; otherwise the mask's colour data
            // is used with no SMask entry.
            if (mask != null && mask.isInverted()) {
                addSoftMask(mask.getAlphaData(), patternWidth, patternHeight, shading.getContent().getDocument(), imageStream);
            }
            patternColorSpace = ((com.belvovio.comparison.internal.pdf.annotation2.engine.colorspaces.ColorSpaceObject) imageStream).getName().getValue();
        }

        com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.ImageBrush img = com.belvovio.comparison.internal.pdf.annotation2.engine.conversion.CssUtils.cast(bhs, com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.ImageBrush.class);
        // img is null-checked, so the caller's matrix is concatenated only when an image brush
        // with a transform is present.
        com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.TransformMatrix synMatrix = (img != null) ? img.getTransform() : null;
        if (img != null && synMatrix != null) {
            matrix.concat(img.getTransform());
        }
        com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfArray patternMatrix = com.belvovio.comparison.internal.pdf.annotation2.engine.factory.PdfObjects.toPdfArray(
                imageStream, new double[]{matrix.getA(), matrix.getB(), matrix.getC(), matrix.getD(), matrix.getE(), matrix.getF()});

        // The caller's matrix, now possibly extended by the brush transform, becomes the pattern's
        // Matrix entry.
        shading.getResources().getDictionary().putEntry("Matrix", patternMatrix);
        // The content maps the unit square to the pattern size. In the flipped form with width 10
        // and height 20, (0, 0) goes to (0, 20) and (0, 1) to (0, 0), so image rows are drawn top
        // to bottom.
        if (flipVertical) {
            shading.getContent().getStream().transform(patternWidth, (double) 0, (double) 0, -(double) patternHeight, (double) 0, patternHeight);
        } else {
            shading.getContent().getStream().transform(patternWidth, (double) 0, (double) 0, patternHeight, (double) 0, (double) 0);
        }
        shading.getContent().getStream().getColorState().setPatternName(patternColorSpace);
        // The content is finished only after the transform and pattern name are written, so all
        // operators are in place before the element is returned.
        shading.getContent().finish();
        return shading;
    }

    /**
     * Encodes the alpha bytes into a new image XObject, adds it to the document and links it from
     * the image stream's SMask entry. The dictionary declares 8-bit DeviceGray at the pattern
     * size. Under PDF that means one byte per pixel, so maskData is read as width × height bytes.
     */
    private static void addSoftMask(byte[] maskData, int patternWidth, int patternHeight, com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDocumentRef document, com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfStream stream) {
        com.belvovio.comparison.internal.pdf.annotation2.engine.filters.EncodingParams compression = com.belvovio.comparison.internal.pdf.annotation2.engine.filters.EncodingFactory.createParams(2);
        com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDictionaryCopy compressionDictionary = new com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDictionaryCopy(document);
        com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfStream imageMask = new com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfImageStream(document);
        byte[] maskPayload = com.belvovio.comparison.internal.pdf.annotation2.engine.filters.FilterFactory.createFilter(2).encode(maskData, compressionDictionary);
        imageMask.getContentWriter().write(compression, compressionDictionary, new com.belvovio.comparison.internal.pdf.annotation2.engine.buffers.ByteBuffer2(maskPayload));
        com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfFieldRef maskRef = com.belvovio.comparison.internal.pdf.annotation2.engine.factory.PdfObjects.addObject(document, document.getObjects().nextId(), 0, imageMask);
        // The reference returned by addObject is stored, so the image stream points at the mask
        // object rather than embedding it.
        stream.getDictionary().put("SMask", maskRef);

        imageMask.put("BitsPerComponent", new com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfNumberValue(8.0));
        imageMask.put("ColorSpace", new com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfNameValue("DeviceGray"));
        imageMask.put("Width", new com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfNumberValue(patternWidth));
        imageMask.put("Height", new com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfNumberValue(patternHeight));
        imageMask.put("Type", new com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfNameValue("XObject"));
        imageMask.put("Subtype", new com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfNameValue("Image"));
    }

    /**
     * Orientations 1, 2 and 3 request a horizontal mirror, a vertical mirror or both, and any
     * other value returns input itself unchanged. The output doubles the width for a horizontal
     * mirror and the height for a vertical one. For example, a 10×6 input with orientation 3 gives
     * a 20×12 bitmap. The pixels drawn come from the brush via BitmapConverter.toSource; input
     * supplies only the size.
     */
    private static com.belvovio.comparison.internal.pdf.annotation2.engine.imaging.Bitmap rotateBitmap(com.belvovio.comparison.internal.pdf.annotation2.engine.imaging.Bitmap input, com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.ImageBrush img) {
        boolean vFlip = false;
        boolean hFlip = false;
        com.belvovio.comparison.internal.pdf.annotation2.engine.transforms.AffineMatrix rotation = new com.belvovio.comparison.internal.pdf.annotation2.engine.transforms.AffineMatrix();
        switch (img.getOrientation()) {
            case 1:
                rotation.rotate(180.0F);
                hFlip = true;
                break;
            case 2:
                rotation.rotate(180.0F);
                vFlip = true;
                break;
            case 3:
                rotation.rotate(180.0F);
                hFlip = true;
                vFlip = true;
                break;
            default:
                break;
        }
        if (!hFlip && !vFlip)
            return input;

        // The output is twice as large along each mirrored axis, so it can hold the original copy
        // next to the rotated copy.
        com.belvovio.comparison.internal.pdf.annotation2.engine.imaging.Bitmap output = new com.belvovio.comparison.internal.pdf.annotation2.engine.imaging.Bitmap(hFlip ? input.getWidth() * 2 : input.getWidth(), vFlip ? input.getHeight() * 2 : input.getHeight());
        com.belvovio.comparison.internal.pdf.annotation2.engine.imaging.CanvasRenderer drawer = new com.belvovio.comparison.internal.pdf.annotation2.engine.imaging.CanvasRenderer(output);
        try {
            com.belvovio.comparison.internal.pdf.annotation2.engine.drawing.Drawable image = (com.belvovio.comparison.internal.pdf.annotation2.engine.drawing.Drawable) com.belvovio.comparison.internal.pdf.annotation2.engine.imaging.BitmapConverter.toSource(img);
            try {
                // The transform is reset to identity, so the first copy is drawn unrotated and
                // each later multiply adds one 180-degree turn.
                image.setTransform(new com.belvovio.comparison.internal.pdf.annotation2.engine.transforms.AffineMatrix());
                if (hFlip) {
                    drawer.getDrawer().draw(image, 0, 0, output.getWidth() / 2, output.getHeight());
                    // The rotation accumulates on the drawable's transform. For orientation 3, the
                    // vertical pass therefore starts from the transform already rotated by the
                    // horizontal pass.
                    image.getTransform().multiply(rotation);
                    drawer.getDrawer().draw(image, output.getWidth() / 2, 0, output.getWidth(), output.getHeight());
                }

                if (vFlip) {
                    drawer.getDrawer().draw(image, 0, 0, output.getWidth(), output.getHeight() / 2);
                    image.getTransform().multiply(rotation);
                    drawer.getDrawer().draw(image, 0, output.getHeight() / 2, output.getWidth(), output.getHeight());
                }
                return output;
            } finally {
                if (image != null)
                    image.dispose();
            }
        } finally {
            if (drawer != null)
                drawer.dispose();
        }
    }

    /**
     * Only a ShadingBrush is accepted; the cast fails for anything else. The bounds are snapped
     * outward to whole pixels, and a zero height falls back to the width. For example, width 10.2
     * and height 0 give an 11×11 bitmap. The shading is drawn with an identity transform and
     * encoded. Its original matrix moves onto the returned ImageBrush, so createBrushPattern
     * applies it through the pattern matrix rather than in the pixels.
     */
    static com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.ImageBrush rasterizeBrush(com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.Brush bhs) {
        com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.ShadingBrush swb = (com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.ShadingBrush) bhs;
        Rectangle2 ro = new Rectangle2(Math.floor((double) swb.getBounds().getX()), Math.floor((double) swb.getBounds().getY()),
                Math.ceil((double) swb.getBounds().getWidth()), Math.ceil(Float.floatToRawIntBits(swb.getBounds().getHeight()) == 0 ? (double) swb.getBounds().getWidth() : swb.getBounds().getHeight()));
        com.belvovio.comparison.internal.pdf.annotation2.engine.imaging.Bitmap bmp = new com.belvovio.comparison.internal.pdf.annotation2.engine.imaging.Bitmap((int) ro.getWidth(), (int) ro.getHeight());
        try {
            com.belvovio.comparison.internal.pdf.annotation2.engine.imaging.CanvasRenderer dr = new com.belvovio.comparison.internal.pdf.annotation2.engine.imaging.CanvasRenderer(bmp);
            try {
                com.belvovio.comparison.internal.pdf.annotation2.engine.transforms.RasterSource drw = (com.belvovio.comparison.internal.pdf.annotation2.engine.transforms.RasterSource) com.belvovio.comparison.internal.pdf.annotation2.engine.imaging.BitmapConverter.toRasterSource(swb);
                try {
                    com.belvovio.comparison.internal.pdf.annotation2.engine.buffers.ByteBuffer2 stream = new com.belvovio.comparison.internal.pdf.annotation2.engine.buffers.ByteBuffer2();
                    try {
                        // The source matrix is read before setTransform resets it; done the other
                        // way round, the brush would lose its transform.
                        com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.TransformMatrix matrix = com.belvovio.comparison.internal.pdf.annotation2.engine.imaging.PatternUtils.extractMatrix(drw.getSourceMatrix());
                        drw.setTransform(new com.belvovio.comparison.internal.pdf.annotation2.engine.transforms.AffineMatrix());
                        dr.getDrawer().draw(drw, 0, 0, bmp.getWidth(), bmp.getHeight());
                        bmp.encodeTo(stream, 5);

                        byte[] data = stream.toByteArray();
                        com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.ImageBrush img = new com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.ImageBrush(data);
                        // The orientation is copied so createBrushPattern still applies the same
                        // mirroring to the rasterized image.
                        img.setOrientation(swb.getOrientation());
                        img.setTransform(matrix);
                        return img;
                    } finally {
                        if (stream != null)
                            stream.dispose();
                    }
                } finally {
                    if (drw != null)
                        drw.dispose();
                }
            } finally {
                if (dr != null)
                    dr.dispose();
            }
        } finally {
            if (bmp != null)
                bmp.dispose();
        }
    }

    /**
     * Types 1 and 2 build a pattern directly, type 3 is rasterized first, and any other type,
     * including type 0, throws. applyBrushColor handles type 0 before it reaches this method.
     */
    static com.belvovio.comparison.internal.pdf.annotation2.engine.shading.ShadingPattern createPaint(com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.Brush bhs, PdfPage rpage, com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.TransformMatrix matrix) {
        switch (bhs.getType()) {
            case 1:
            case 2: {
                return createBrushPattern(bhs, rpage, matrix);
            }
            case 3: {
                return createBrushPattern(rasterizeBrush(bhs), rpage, matrix);
            }
            default:
                throw new com.belvovio.comparison.internal.pdf.annotation2.engine.common.lang.UnsupportedException("Unsupported brush type.");
        }
    }

    /**
     * Types 0, 1 and 2 always count as visible. A shading brush is visible only when its
     * outward-rounded bounds have non-zero width and height, with a zero height again replaced by
     * the width. For example, width 0.2 and height 0 round to 1×1 and count as visible, while
     * width 0 rounds to 0 and does not.
     */
    static boolean isBrushVisible(com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.Brush bhs) {
        if (bhs == null)
            return false; //there is nothing to rasterize
        switch (bhs.getType()) {
            case 0:
            case 1:
            case 2:
                return true;
            case 3: {
                com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.ShadingBrush swb = (com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.ShadingBrush) bhs;
                Rectangle2 ro = new Rectangle2(com.belvovio.comparison.internal.pdf.annotation2.engine.common.lang.MathUtil.floor(swb.getBounds().getX()),
                        com.belvovio.comparison.internal.pdf.annotation2.engine.common.lang.MathUtil.floor(swb.getBounds().getY()),
                        com.belvovio.comparison.internal.pdf.annotation2.engine.common.lang.MathUtil.ceil((double) swb.getBounds().getWidth()),
                        com.belvovio.comparison.internal.pdf.annotation2.engine.common.lang.MathUtil.ceil(swb.getBounds().getHeight() == 0.0F ? (double) swb.getBounds().getWidth() : swb.getBounds().getHeight()));
                return !(com.belvovio.comparison.internal.pdf.annotation2.engine.math.DoubleUtils.isEqual(ro.getWidth(), (double) 0) || com.belvovio.comparison.internal.pdf.annotation2.engine.math.DoubleUtils.isEqual(ro.getHeight(), (double) 0));
            }
            default:
                return false;
        }
    }

    /**
     * Type 0 writes RGB fill or stroke operators directly, plus an alpha graphics state when the
     * colour is not opaque. Every other type is painted with a pattern from createPaint. The alpha
     * state lives in the ExtGState dictionary of the page's resources, which this method creates
     * on first need.
     */
    static void applyBrushColor(com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.Brush bhs, boolean isFillBrush, PdfPage rpage, com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.TransformMatrix matrix) {
        switch (bhs.getType()) {
            case 0: {
                com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.FontEngineKind color = ((com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.FontEngine) bhs).getSolidColor();
                if (isFillBrush) {
                    // Each channel is divided by 255 before rounding; for example, a red value of
                    // 128 becomes about 0.502.
                    rpage.document.getContentHolder().getPaintOps().setFillRgb(com.belvovio.comparison.internal.pdf.annotation2.engine.conversion.CssUtils.roundTo(com.belvovio.comparison.internal.pdf.annotation2.engine.conversion.CssUtils.asFloat(color.getRed(), 9) / com.belvovio.comparison.internal.pdf.annotation2.engine.conversion.CssUtils.asFloat(255, 9), 13), com.belvovio.comparison.internal.pdf.annotation2.engine.conversion.CssUtils.roundTo(com.belvovio.comparison.internal.pdf.annotation2.engine.conversion.CssUtils.asFloat(color.getGreen(), 9) / com.belvovio.comparison.internal.pdf.annotation2.engine.conversion.CssUtils.asFloat(255, 9), 13), com.belvovio.comparison.internal.pdf.annotation2.engine.conversion.CssUtils.roundTo(com.belvovio.comparison.internal.pdf.annotation2.engine.conversion.CssUtils.asFloat(color.getBlue(), 9) / com.belvovio.comparison.internal.pdf.annotation2.engine.conversion.CssUtils.asFloat(255, 9), 13));
                } else {
                    rpage.document.getContentHolder().getPaintOps().setStrokeRgb(com.belvovio.comparison.internal.pdf.annotation2.engine.conversion.CssUtils.roundTo(com.belvovio.comparison.internal.pdf.annotation2.engine.conversion.CssUtils.asFloat(color.getRed(), 9) / com.belvovio.comparison.internal.pdf.annotation2.engine.conversion.CssUtils.asFloat(255, 9), 13), com.belvovio.comparison.internal.pdf.annotation2.engine.conversion.CssUtils.roundTo(com.belvovio.comparison.internal.pdf.annotation2.engine.conversion.CssUtils.asFloat(color.getGreen(), 9) / com.belvovio.comparison.internal.pdf.annotation2.engine.conversion.CssUtils.asFloat(255, 9), 13), com.belvovio.comparison.internal.pdf.annotation2.engine.conversion.CssUtils.roundTo(com.belvovio.comparison.internal.pdf.annotation2.engine.conversion.CssUtils.asFloat(color.getBlue(), 9) / com.belvovio.comparison.internal.pdf.annotation2.engine.conversion.CssUtils.asFloat(255, 9), 13));
                }

                // A fully opaque colour, with alpha 255, adds no graphics state, so opaque
                // painting keeps the current state unchanged.
                if (color.getAlpha() < 255) {
                    com.belvovio.comparison.internal.pdf.annotation2.engine.content.ResourceDictionary resources = rpage.document.getContentHolder().getResources();
                    com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfObjectRef extGStateRef = resources.getEntry("ExtGState");
                    com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDictionary gState = null;
                    if (extGStateRef != null) {
                        gState = extGStateRef.getDictionary();
                    } else {
                        // A fresh ExtGState dictionary resets the name cache and counter, so names
                        // restart at GS1 and no cached name points into a dictionary this page
                        // lacks.
                        gState = new com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDictionaryCopy((com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDocumentRef) resources);
                        resources.putEntry("ExtGState", gState);
                        alphaStateNames.clear();
                        gsCounter = 0;
                    }

                    String gsName = null;
                    float alpha = com.belvovio.comparison.internal.pdf.annotation2.engine.conversion.CssUtils.asFloat(color.getAlpha(), 9) / com.belvovio.comparison.internal.pdf.annotation2.engine.conversion.CssUtils.asFloat(255,
                            9);
                    // reuse one graphics state per distinct alpha value and side (fill or stroke)
                    float stateKey = isFillBrush ? alpha : -1.0F - alpha;
                    if (alphaStateNames.containsKey(stateKey)) {
                        gsName = alphaStateNames.get_Item(stateKey);
                    } else {
                        // The counter advances before the name is built, so names run GS1, GS2 and
                        // so on in the order new alphas appear.
                        gsCounter++;
                        com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDictionaryCopy alphaState = new com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDictionaryCopy((com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDocumentRef) gState);
                        gsName = com.belvovio.comparison.internal.pdf.annotation2.engine.common.lang.StringUtils.concat(new String[] {"GS", com.belvovio.comparison.internal.pdf.annotation2.engine.common.lang.CssParser.intToString(gsCounter)});
                        alphaStateNames.set_Item(stateKey, gsName);
                        gState.putEntry(gsName, alphaState);

                        com.belvovio.comparison.internal.pdf.annotation2.engine.gstate.GStateDictionary alphaDictionary = com.belvovio.comparison.internal.pdf.annotation2.engine.factory.PdfObjects.toGState(alphaState);
                        if (isFillBrush) {
                            // ca sets the fill alpha and CA the stroke alpha in PDF, so each state
                            // changes only the side it was created for.
                            alphaDictionary.put("ca", new com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfNumberValue(com.belvovio.comparison.internal.pdf.annotation2.engine.conversion.CssUtils.roundTo(Float.valueOf(alpha), 13)));
                        } else {
                            alphaDictionary.put("CA", new com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfNumberValue(com.belvovio.comparison.internal.pdf.annotation2.engine.conversion.CssUtils.roundTo(Float.valueOf(alpha), 13)));
                        }
                    }
                    // The state is selected on every non-opaque call, whether its name was reused
                    // or new.
                    rpage.document.getContentHolder().getStream().setGraphicsState(gsName);
                }
            }
            break;
            default: {
                // The same operation object is passed before the pattern for both fill and stroke,
                // so the two sides are built in the same way.
                com.belvovio.comparison.internal.pdf.annotation2.engine.operations.PaintOperation operation = com.belvovio.comparison.internal.pdf.annotation2.engine.factory.PdfObjects.fromCode(512);
                com.belvovio.comparison.internal.pdf.annotation2.engine.shading.ShadingPattern shading = createPaint(bhs, rpage, matrix);
                if (isFillBrush) {
                    rpage.document.getContentHolder().getPaintOps().fillWith(operation).fillWith(shading);
                } else {
                    rpage.document.getContentHolder().getPaintOps().strokeWith(operation).strokeWith(shading);
                }
            }
        }
    }

    // maps the pen's start cap, or else its end cap, to a PDF line cap
    private static int getLineCap(com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.Rasterizer pen) {
        // A start cap of 0 with an end cap of 2 gives 1, while a start cap of 1 gives 2 whatever
        // the end cap is.
        switch (pen.getStartCap()) {
            case 1:
                return 2;
            case 2:
                return 1;
            default: {
                switch (pen.getEndCap()) {
                    case 1:
                        return 2;
                    case 2:
                        return 1;
                    default:
                        return 0;
                }
            }
        }
    }

    // maps the pen's join style to a PDF line join
    private static int getLineJoin(com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.Rasterizer pen) {
        // Codes 1 and 2 become 2 and 1. Every other code gives 0, which PDF defines as a miter
        // join, including code 3, which applyStroke pairs with a miter limit.
        switch (pen.getJoinStyle()) {
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Returns 1 for compound style 2 and 0 otherwise. applyStroke uses this result as a line cap,
     * not as a dash offset.
     */
    private static int getDashPhase(com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.Rasterizer pen) {
        switch (pen.getCompoundStyle()) {
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Scales every dash entry in place by the pen width, with a floor of 1 so zero-width pens keep
     * visible dashes. When the flag is set, entries that pass isXCoordinate are lengthened by 1
     * and the others shortened by 1 before scaling, and negative results become 0. For example,
     * with {3, 1}, width 2, the flag set and index 0 passing the check, the result is {8, 0}.
     */
    private static void scaleDashPattern(com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.Rasterizer pen, double[] dashes, boolean isJoinStyleBevelRound) {
        double defaultPenSize = 1;
        double dashScale = Math.max(pen.getWidth(), defaultPenSize); //workaround for 0-width lines
        for (int i = 0; i < dashes.length; i++) {
            if (com.belvovio.comparison.internal.pdf.annotation2.engine.streams.StreamUtils.isXCoordinate(i)) {
                double x = isJoinStyleBevelRound ? dashes[i] + 1 : dashes[i];
                x = x * dashScale;
                dashes[i] = x >= 0 ? x : 0;
            } else {
                double y = isJoinStyleBevelRound ? dashes[i] - 1 : dashes[i];
                y = y * dashScale;
                dashes[i] = y >= 0 ? y : 0;
            }
        }
    }

    /**
     * Preset styles are given in pen-width units and pass through scaleDashPattern like custom
     * ones. Style 0 yields an empty array, and an unknown style throws.
     */
    private static double[] getDashArray(com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.Rasterizer pen, boolean isJoinStyleBevelRound) {
        float[] fvalues = null;
        switch (pen.getDashStyle()) {
            case 0: //Solid
                fvalues = new float[] {};
                break;
            case 1: //Dash
                fvalues = new float[] {3, 1};
                break;
            case 2: //Dot
                fvalues = new float[] {1, 1};
                break;
            case 3: //DashDot
                fvalues = new float[] {3, 1, 1, 1};
                break;
            case 4: //DashDotDot
                fvalues = new float[] {3, 1, 1, 1, 1, 1};
                break;
            case 5: //Custom
                fvalues = pen.getCustomDashes();
                break;
            default:
                throw new com.belvovio.comparison.internal.pdf.annotation2.engine.common.lang.ParserException("Unknown dash style.");
        }

        // The floats are widened into a new array, so scaling never changes the pen's own custom
        // dash array.
        double[] values = new double[fvalues.length];
        for (int i = 0; i < fvalues.length; i++) {
            values[i] = fvalues[i];
        }
        scaleDashPattern(pen, values, isJoinStyleBevelRound);
        return values;
    }

    /**
     * The stroke colour is applied first, then width, cap and join. A miter limit is written only
     * for join style 3, and dashes only for non-solid styles.
     */
    static void applyStroke(com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.Rasterizer pen, PdfPage rpage, com.belvovio.comparison.internal.pdf.annotation2.engine.brushes.TransformMatrix matrix) {
        applyBrushColor(pen.getBrush(), false, rpage, matrix);
        int lineCap = getLineCap(pen);
        rpage.document.getContentHolder().getStream().setLineWidth(pen.getWidth()).setLineCap(lineCap).setLineJoin(getLineJoin(pen));
        if (pen.getJoinStyle() == 3) {
            rpage.document.getContentHolder().getStream().setMiterLimit(pen.getMiterLimit());
        }

        if (pen.getDashStyle() != 0) { //Solid
            int lineDashPhase = 0;
            // Only a cap of 0 is replaced, by the getDashPhase result. When that result is 1, the
            // dash entries are adjusted as they are for caps 1 and 2.
            if (lineCap == 0) {
                lineDashPhase = getDashPhase(pen);
                rpage.document.getContentHolder().getStream().setLineCap(lineDashPhase);
            }
            double[] dashes = getDashArray(pen, lineCap != 0 || lineDashPhase != 0);
            // The pen's dash offset is passed as the PDF dash phase, separate from the cap value
            // chosen above.
            rpage.document.getContentHolder().getStream().setDashPattern(dashes, pen.getDashOffset());
        }
    }
}
