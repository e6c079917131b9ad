/*
 * Turns a page canvas into image or graphic bytes according to ImageSaveOptions. The static save
 * and render entry points each build a short-lived instance holding the canvas, a packed page-size
 * handle, the options and the render context. Save dispatches on a numeric format code to a raster
 * encoder, a vector writer, a graphic writer or a mode-dependent path. Raster output draws the
 * page into a RasterImage through a PageRenderer, applies brightness, contrast and colour mode,
 * and may convert the pixel format. It then encodes the image and disposes it in a finally block.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.GraphicPage;
import com.belvovio.comparison.internal.css.internal.PageContentRenderer;
import com.belvovio.comparison.internal.css.internal.ImageAdjustments;
import com.belvovio.comparison.internal.css.internal.PackedSizeF;
import com.belvovio.comparison.internal.css.internal.GraphicSaveSettings;
import com.belvovio.comparison.internal.css.internal.RasterImage;
import com.belvovio.comparison.internal.crypto.internal.SourceFont;
import com.belvovio.comparison.internal.css.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.ByteWriter;
import com.belvovio.comparison.internal.crypto.internal.Shape2;
import com.belvovio.comparison.internal.css.internal.VectorWriter;
import com.belvovio.comparison.internal.css.internal.GraphicWriter;
import com.belvovio.comparison.internal.css.internal.RenderContext;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.css.internal.DirectPageWriter;
import com.belvovio.comparison.internal.css.internal.HeaderPatcher;
import com.belvovio.comparison.internal.css.internal.PageRenderer;
import com.belvovio.comparison.internal.graphics.StreamGraphics;

import java.awt.Color;
import java.awt.Dimension;
import java.io.ByteArrayOutputStream;

final class ImageSaver2 {
    private Shape2 canvas;
    /**
     * Packed page size: the low 32 bits hold the width as float bits, and PackedSizeF.getHeight
     * reads the height. The vector, direct and header writers also receive it unchanged.
     */
    private long pageHandle = 0L;
    private ImageSaveOptions saveOptions;
    private GraphicSaveSettings cachedSettings;
    private RenderContext context;

    private ImageSaver2(Shape2 canvas, long pageHandle, ImageSaveOptions options, RenderContext context) {
        this.canvas = canvas;
        this.pageHandle = pageHandle;
        this.saveOptions = options;
        this.context = context;
    }

    /**
     * Builds a one-use saver and writes the format selected by the options to output.
     */
    static void save(Shape2 canvas, long pageHandle, ByteWriter output, ImageSaveOptions options, RenderContext context) throws Exception {
        ImageSaver2 saver = new ImageSaver2(canvas, pageHandle, options, context);
        saver.writeFormat(output);
    }

    /**
     * Returns the rendered raster without encoding it, so the caller takes ownership of disposing
     * it.
     */
    static RasterImage render(Shape2 canvas, long pageHandle, ImageSaveOptions options, RenderContext context) throws Exception {
        ImageSaver2 saver = new ImageSaver2(canvas, pageHandle, options, context);
        return saver.renderImage();
    }

    /**
     * Converts the packed page size into a packed pixel size; format 104, the JPEG case in
     * writeFormat, uses the JPEG-specific conversion in TypeCast.
     */
    static long adjustForFormat(long size, float scale, float horizontalResolution, float verticalResolution, int saveFormat) {
        return saveFormat == 104 ? TypeCast.toPixelSizeForJpeg(size, scale, horizontalResolution, verticalResolution) : TypeCast.toPixelSize(size, scale, horizontalResolution, verticalResolution);
    }

    private void writeFormat(ByteWriter output) throws Exception {
        RasterImage image;
        // Code 44 goes to the graphic writer, 103 to the mode-dependent path and 106 to the vector
        // writer; 100, 101, 102, 104, 105 and 107 encode a raster as TIFF, PNG, BMP, JPEG, GIF and
        // WebP.
        switch(this.saveOptions.getSaveFormat()) {
            case 44:
                this.writeGraphic(output);
                return;
            case 100:
                image = this.renderImage();

                // The return inside try still runs the finally block, so the raster is freed
                // whether encoding succeeds or throws.
                try {
                    int imageTypeCode = this.saveOptions.getImageTypeCode();
                    int renderingMode = this.saveOptions.getRenderingMode();
                    byte alphaThreshold = this.saveOptions.getAlphaThreshold();
                    this.saveOptions.getPixelFormatCode();
                    // TIFF is the only encoder given the image type, rendering mode and alpha
                    // threshold.
                    image.saveTiff(output, imageTypeCode, renderingMode, alphaThreshold);
                    return;
                } finally {
                    image.dispose();
                }
            case 101:
                image = this.renderImage();

                try {
                    image.savePng(output);
                    return;
                } finally {
                    image.dispose();
                }
            case 102:
                image = this.renderImage();

                try {
                    image.saveBmp(output);
                    return;
                } finally {
                    image.dispose();
                }
            case 103:
                this.writeByMode(output);
                return;
            case 104:
                image = this.renderImage();

                try {
                    image.saveJpeg(output, this.saveOptions.getJpegQuality());
                    return;
                } finally {
                    image.dispose();
                }
            case 105:
                image = this.renderImage();

                try {
                    image.saveGif(output);
                    return;
                } finally {
                    image.dispose();
                }
            case 106:
                this.writeVector(output);
                return;
            case 107:
                image = this.renderImage();

                try {
                    image.saveWebp(output);
                    return;
                } finally {
                    image.dispose();
                }
            default:
                // Any other code is rejected rather than silently writing nothing.
                throw new IllegalStateException("Unexpected image save format requested.");
        }
    }

    private RasterImage renderImage() throws Exception {
        // The packed size keeps the width in the low 32 bits and the height in the high 32 bits.
        long packedSize = ListUtil.isEmpty(this.saveOptions.getContextId()) ? adjustForFormat(this.pageHandle, this.saveOptions.getScale(), this.saveOptions.getHorizontalResolution(), this.saveOptions.getVerticalResolution(), this.saveOptions.getSaveFormat()) : this.saveOptions.getContextId();
        RasterImage surface;
        // The (int) cast keeps the low 32 bits as width and >>> 32 yields the height; e.g.
        // 0x0000025800000320 gives 800 by 600 pixels.
        PageRenderer drawer = new PageRenderer(surface = new RasterImage((int) packedSize, (int) (packedSize >>> 32), this.saveOptions.getHorizontalResolution(), this.saveOptions.getVerticalResolution(), this.saveOptions.getPixelFormatCode()));

        // Disposing the renderer in finally releases it even if drawing fails, and adjustments run
        // only after drawing has completed.
        try {
            this.drawPage(drawer, packedSize);
        } finally {
            drawer.dispose();
        }

        surface.applyAdjustments(new ImageAdjustments(this.saveOptions.getBrightness(), this.saveOptions.getContrast(), this.saveOptions.getColorMode()));
        if (this.needsPixelConversion()) {
            RasterImage adjusted = surface;
            // Conversion copies the adjusted pixels into a new raster and converts that copy. The
            // original is disposed even if this fails, so only one surface is returned.
            try {
                (surface = new RasterImage(adjusted.getPixels())).convertPixelFormat();
            } finally {
                adjusted.dispose();
            }
        }
        return surface;
    }

    /**
     * Only pixel format 10 needs conversion, and then never for TIFF output (100) or for image
     * type codes 3 and 4.
     */
    private boolean needsPixelConversion() {
        return this.saveOptions.getPixelFormat() == 10 && this.saveOptions.getSaveFormat() != 100 && this.saveOptions.getImageTypeCode() != 3 && this.saveOptions.getImageTypeCode() != 4;
    }

    /**
     * Calls begin, write and end in that order, with settings built from the render context.
     */
    private void writeVector(ByteWriter output) throws Exception {
        VectorWriter writer = new VectorWriter(output, this.pageHandle, this.saveOptions.createVectorSettings(this.context));
        writer.begin();
        writer.write(this.canvas);
        writer.end();
    }

    private void writeGraphic(ByteWriter output) throws Exception {
        // Rebuilds the page size in points from the handle: the low 32 bits, reinterpreted as a
        // float, give the width.
        GraphicPage converter = new GraphicPage(Float.intBitsToFloat((int) this.pageHandle), PackedSizeF.getHeight(this.pageHandle));
        converter.addContent(this.canvas);
        GraphicSaveSettings options = this.cachedSettings == null ? this.saveOptions.createGraphicSettings(this.context) : this.cachedSettings;
        GraphicWriter writer = new GraphicWriter(output, options, null, SourceFont.getDefault());
        writer.begin();
        writer.write(converter);
        writer.end();
    }

    private void writeByMode(ByteWriter output) throws Exception {
        // With antialiasing the page is drawn through a PageRenderer onto StreamGraphics;
        // otherwise the canvas draws straight into a DirectPageWriter.
        if (this.saveOptions.isUseAntialiasing()) {
            this.writeViaBitmap(output);
        } else {
            this.writeDirect(output);
        }
    }

    private void writeDirect(ByteWriter output) throws Exception {
        DirectPageWriter writer = new DirectPageWriter(output, this.pageHandle, this.saveOptions.getHorizontalResolution(), this.saveOptions.getVerticalResolution());
        // Smoothing mode 2 and interpolation mode 7 are set only when the options ask for them.
        // Scale is applied last, just before the canvas draws itself between beginPage and
        // endPage.
        writer.beginPage();
        if (this.saveOptions.isSmoothingEnabled()) {
            writer.setSmoothingMode(2);
        }

        if (this.saveOptions.isHighQualityInterpolation()) {
            writer.setInterpolationMode(7);
        }

        if (this.saveOptions.isEmbedFonts()) {
            writer.setCompression(this.saveOptions.getCompression());
        }

        writer.setScale(this.saveOptions.getScale());
        this.canvas.drawTo(writer);
        writer.endPage();
    }

    private void writeViaBitmap(ByteWriter output) throws Exception {
        // Sizes the surface at a fixed 96 DPI regardless of the option resolutions, with the width
        // in the low half and the height in the high half.
        long packedSize = computeDimensions(this.pageHandle, this.saveOptions.getScale(), 96.0F, 96.0F);
        PageRenderer drawer = null;
        // All output is buffered in memory first and copied to output only after the document has
        // ended.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Dimension dimension = new Dimension((int) packedSize, (int) (packedSize >>> 32));
        StreamGraphics surface = new StreamGraphics(stream, dimension);

        try {
            surface.beginDocument();
            surface.setClip(0, 0, dimension.width, dimension.height);
            surface.setBackground(Color.WHITE);
            drawer = new PageRenderer(surface);
            this.drawPage(drawer, packedSize);
        } finally {
            // Runs in finally so the document is ended and resources are released even when
            // drawing throws.
            surface.endDocument();
            // The drawer is still null if setup threw before it was created.
            if (drawer != null) {
                drawer.close();
            }
            surface.dispose();
        }

        byte[] bytes;
        output.write(bytes = stream.toByteArray(), 0, bytes.length);
        output.flush();
        // The header bounds are patched only after the whole body has been written and flushed.
        HeaderPatcher.patchBounds(output, this.pageHandle, 96.0F, 96.0F);
    }

    /**
     * Shared by both raster paths: resets the renderer, applies the optional quality settings,
     * sets the scale or page transform, then renders the canvas content.
     */
    private void drawPage(PageRenderer drawer, long packedSize) throws Exception {
        drawer.reset();
        if (this.saveOptions.isSmoothingEnabled()) {
            drawer.enableSmoothing();
        }

        if (this.saveOptions.isHighQualityInterpolation()) {
            drawer.enableHighQualityInterpolation();
        }

        if (this.saveOptions.isEmbedFonts()) {
            drawer.fillRectangle(this.saveOptions.getCompression(), 0.0F, 0.0F, (int) packedSize, (int) (packedSize >>> 32));
        }

        // Paper size in points is pixels divided by DPI, times 72; e.g. 800 pixels at 96 DPI gives
        // 600 points.
        float paperWidth = (float)((double)(int)packedSize / this.saveOptions.getHorizontalResolution() * 72.0D);
        float paperHeight = (float)((double)(int)(packedSize >>> 32) / this.saveOptions.getVerticalResolution() * 72.0D);
        // Without a context id only the scale is applied. With one, the page's point size from the
        // handle is mapped onto the paper size at the given scale.
        if (ListUtil.isEmpty(this.saveOptions.getContextId())) {
            drawer.setScale(this.saveOptions.getScale());
        } else {
            float scale = this.saveOptions.getScale();
            float pageWidth = Float.intBitsToFloat((int) this.pageHandle);
            float pageHeight = PackedSizeF.getHeight(this.pageHandle);
            this.saveOptions.getHorizontalResolution();
            this.saveOptions.getVerticalResolution();
            drawer.setPageTransform(pageWidth, pageHeight, paperWidth, paperHeight, scale);
        }

        (new PageContentRenderer(this.context.getResources(), this.saveOptions.getRenderingSettings().createFor(this.context, this.saveOptions.getRenderingProfile()), this.saveOptions.getLayout() != null ? this.saveOptions.getLayout().getPageLayout() : null)).render(this.canvas, drawer);
    }

    private static long computeDimensions(long handle, float scale, float horizontalResolution, float verticalResolution) {
        // Converts the handle's width and height from points to pixels at 96 DPI and packs them
        // width-low, height-high.
        return ListUtil.pack(TypeCast.pointsToPixels(Float.intBitsToFloat((int) handle), scale, 96.0D, 1), TypeCast.pointsToPixels(PackedSizeF.getHeight(handle), scale, 96.0D, 1));
    }
}
