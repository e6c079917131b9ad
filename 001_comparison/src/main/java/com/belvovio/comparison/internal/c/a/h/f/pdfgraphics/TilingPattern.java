/*
 * Turns an ImageFill into a PDF tiling pattern that paints the fill's image as one tile. The
 * constructor renders the fill through a TextureBrush carrying its colour remap, opacity, bounds,
 * transform and wrap mode. It then keeps or re-encodes the image bytes, optionally flattens them
 * onto the document background, and records tile size, steps and matrix. write first draws the
 * stored image into the inherited content, and the inherited write then emits the stream whose
 * dictionary writeDictionary fills.
 */
package com.belvovio.comparison.internal.c.a.h.f.pdfgraphics;

import com.belvovio.comparison.internal.css.units.ImageFill;
import com.belvovio.comparison.internal.core.engine.rendering.common.bitmaps.MatrixUtils;
import com.belvovio.comparison.internal.imaging.bitmap.RasterImage;
import com.belvovio.comparison.internal.core.engine.rendering.common.colors.Matrix;
import com.belvovio.comparison.internal.c.a.h.f.colors.NamedColor;
import com.belvovio.comparison.internal.core.engine.rendering.common.platform.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.rendering.common.platform.system.FloatFormatter;
import com.belvovio.comparison.internal.core.engine.rendering.common.platform.system.drawing.ButtonRecordData;
import com.belvovio.comparison.internal.core.engine.rendering.common.platform.system.drawing.Image;
import com.belvovio.comparison.internal.core.engine.rendering.common.platform.system.drawing.LayoutBounds;
import com.belvovio.comparison.internal.core.engine.rendering.common.platform.system.drawing.TextureBrush;
import com.belvovio.comparison.internal.core.engine.rendering.common.platform.system.drawing.effects.ColorMap;
import com.belvovio.comparison.internal.core.engine.rendering.common.platform.system.drawing.effects.ColorMatrix;
import com.belvovio.comparison.internal.core.engine.rendering.common.platform.system.drawing.effects.ImageAttributes;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.c.a.h.f.xml.BinaryUtils;
import com.belvovio.comparison.internal.core.engine.rendering.imaging.pdf.PdfDocument;
import com.belvovio.comparison.internal.core.engine.rendering.imaging.pdf.PdfWriter;

public class TilingPattern extends PdfPattern {
    private byte[] imageData;
    private int width;
    private int height;
    private boolean interpolate;
    private Matrix colorSpace;
    private int stepX;
    private int stepY;

    public TilingPattern(PdfDocument parent, final ImageFill imageFill) {
        super(parent);

        // The brush and the raster image built from it are disposed in finally blocks, inner
        // first, even when encoding fails.
        TextureBrush cnvPattern = createPattern(imageFill);
        try {
            RasterImage image = new RasterImage((ButtonRecordData) cnvPattern.getImage(), imageFill.getImage());
            try {
                // Format 4 keeps the fill's original bytes; any other format is re-saved as format
                // 5 from the brushed image.
                if (image.getImageFormat() == 4) {
                    this.imageData = imageFill.getImage();
                } else {
                    ByteArrayStream memoryStream = new ByteArrayStream();
                    image.saveInFormat(memoryStream, 5);
                    this.imageData = BinaryUtils.streamToBytes(memoryStream);
                }
                // Runs after the bytes are chosen, so flattening works on the final encoding.
                this.imageData = recompressImage(this.imageData);

                this.width = image.getWidth();
                this.height = image.getHeight();
                this.interpolate = true;

                this.colorSpace = MatrixUtils.convert(imageFill.getTransform());

                // Wrap mode 4 spaces tiles at twice the larger of page size and image size; a
                // 100-wide image on a 595-wide page gives stepX 1190.
                if (imageFill.getWrapMode() == 4) {
                    this.stepX = TypeUtils.castToInt(FloatFormatter.max(parent.getCurrentPage().getSize().getWidth(), this.width) * 2, 13);
                    this.stepY = TypeUtils.castToInt(FloatFormatter.max(parent.getCurrentPage().getSize().getHeight(), this.height) * 2, 13);
                } else {
                    // In other wrap modes tiles are spaced by the image size, so they abut.
                    this.stepX = this.width;
                    this.stepY = this.height;
                }
            } finally {
                if (image != null) image.dispose();
            }
        } finally {
            if (cnvPattern != null) cnvPattern.dispose();
        }
    }

    /**
     * Reads colours in old/new pairs; with five colours, integer division gives two stops and the
     * last colour is unused. A null array leaves the attributes without a remap.
     */
    private static void applyColorStops(final ImageFill imageFill, ImageAttributes actAntialias) {
        if (imageFill.getColors() == null) {
            return;
        }

        ColorMap[] stops = new ColorMap[imageFill.getColors().length / 2];
        for (int colorIndex = 0; colorIndex < stops.length; colorIndex++) {
            ColorMap stop = new ColorMap();
            stop.setOldColor(imageFill.getColors()[colorIndex * 2].toArgb());
            stop.setNewColor(imageFill.getColors()[colorIndex * 2 + 1].toArgb());
            stops[colorIndex] = stop;
        }

        actAntialias.setRemapTable(stops);
    }

    private static void applyOpacity(final ImageFill imageFill, ImageAttributes actAntialias) {
        // -Float.MAX_VALUE marks an unset opacity, which leaves the colour matrix untouched.
        if (imageFill.getOpacity() == -Float.MAX_VALUE) {
            return;
        }

        ColorMatrix m = new ColorMatrix();

        // Entry (3, 3) scales the alpha channel by the opacity.
        m.set_Item(3, 3, imageFill.getOpacity());
        actAntialias.setColorMatrix(m, 0, 1);
    }

    /**
     * Empty fill bounds fall back to the whole image, from the origin to its width and height.
     */
    private static LayoutBounds resolveBounds(ImageFill imageFill, Image image) {
        return LayoutBounds.areEqual(imageFill.getBounds(), LayoutBounds.EMPTY)
            ? new LayoutBounds(0.0F, 0.0F, image.getWidth(), image.getHeight())
            : imageFill.getBounds();
    }

    private static TextureBrush createPattern(final ImageFill imageFill) {
        ImageAttributes antialias = new ImageAttributes();

        // The attributes are complete before the brush is built, since the brush receives them at
        // construction.
        applyColorStops(imageFill, antialias);
        applyOpacity(imageFill, antialias);

        Image image = Image.fromStream(new ByteArrayStream(imageFill.getImage()));

        LayoutBounds bounds = resolveBounds(imageFill, image).copy();
        TextureBrush pattern = new TextureBrush(image, bounds.copy(), antialias);
        pattern.setTransform(imageFill.getTransform());
        pattern.setWrapMode(imageFill.getWrapMode());

        return pattern;
    }

    @Override
    public void writeDictionary(PdfWriter writer) {
        super.writeDictionary(writer);

        // PaintType 1 marks a coloured tiling pattern, and TilingType 3 is the PDF
        // constant-spacing, faster-tiling type.
        writer.writeInt("/PaintType", 1);
        writer.writeInt("/TilingType", 3);
        // BBox covers one tile at image size; XStep and YStep can be larger, which leaves gaps
        // between tiles.
        writer.writeRectangle("/BBox", new LayoutBounds(0.0F, 0.0F, this.width, this.height));
        writer.writeInt("/XStep", this.stepX);
        writer.writeInt("/YStep", this.stepY);
        writer.write("/Resources");
        writer.beginDictionary();
        resources.writeDictionary(writer);
        writer.endDictionary();

        writeMatrix(writer);
    }

    @Override
    public void write(PdfWriter writer) {
        // The image is drawn into the content before the inherited write so the stream includes
        // it.
        content.drawImage(this.imageData, new LayoutBounds(0.0F, 0.0F, this.width, this.height), this.interpolate);

        super.write(writer);
    }

    @Override
    protected int getPatternType() {
        return 1;
    }

    @Override
    protected Matrix getMatrix() {
        // Returns the matrix converted from the fill transform in the constructor.
        return this.colorSpace;
    }

    private byte[] recompressImage(byte[] source) {
        // Only acts when flattening is enabled and a background colour is set; otherwise the bytes
        // come back unchanged. The image is given the background colour and re-saved, with format
        // 4 staying 4 and anything else becoming 5.
        if (getDocument().getOptions().isFlattenTransparency() && getDocument().getOptions().getBackgroundColor() != null) {
            RasterImage image = new RasterImage(source);
            try {
                image.setBackgroundColor(NamedColor.fromArgb(getDocument().getOptions().getBackgroundColor().toArgb()));
                ByteArrayStream memoryStream = new ByteArrayStream();
                try {
                    if (image.getImageFormat() == 4) {
                        image.saveInFormat(memoryStream, 4);
                    } else {
                        image.saveInFormat(memoryStream, 5);
                    }
                    source = memoryStream.toArray();
                } finally {
                    if (memoryStream != null) memoryStream.dispose();
                }
            } finally {
                if (image != null) image.dispose();
            }
        }
        return source;
    }
}
