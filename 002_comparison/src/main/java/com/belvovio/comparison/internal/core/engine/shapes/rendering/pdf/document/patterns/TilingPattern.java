/*
 * Writes a PDF tiling pattern built either from an image fill or from an 8 x 8 pattern fill. Both
 * constructors set the content, size and step fields, and pass the bytes through filter first.
 * writeEntries emits the tiling dictionary together with the pattern's resources and matrix.
 * writeStream hands the content to the document factory with a bounding box of the same size.
 */
package com.belvovio.comparison.internal.core.engine.shapes.rendering.pdf.document.patterns;

import com.belvovio.comparison.internal.core.engine.shapes.system.lang.MathHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.core.engine.shapes.rendering.codecs.ContentEncoder;
import com.belvovio.comparison.internal.c.a.s.e.e.document.PdfContext;
import com.belvovio.comparison.internal.core.engine.shapes.rendering.pdf.document.PdfWriter;
import com.belvovio.comparison.internal.drawing.stroke.ImageFill;
import com.belvovio.comparison.internal.core.engine.shapes.rendering.graphics.PatternFill;
import com.belvovio.comparison.internal.drawing.stroke.StyleOptions;
import com.belvovio.comparison.internal.core.engine.shapes.rendering.StreamUtil;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.BitOps;
import com.belvovio.comparison.internal.core.engine.shapes.system.lang.io.BinaryReader;
import com.belvovio.comparison.internal.core.engine.shapes.rendering.imaging.SetFontNameOp;

public class TilingPattern extends Pattern {
    /**
     * Bytes written as the pattern stream; width and height form its BBox, while stepX and stepY
     * set the spacing between tiles.
     */
    private byte[] content;
    private int width;
    private int stepX;
    private int height;
    private int stepY;
    /**
     * Set only by the image-fill constructor; the pattern-fill constructor leaves it false.
     */
    private boolean compressed;
    /**
     * Stays null for the pattern-fill constructor, which makes writeMatrix fall back to its
     * default scale.
     */
    private StyleOptions matrix;

    public TilingPattern(PdfContext context, ImageFill brush) {
        super(context);

        SetFontNameOp image = new SetFontNameOp(brush);
        try {
            // Format 4 keeps the fill's own bytes; any other format is saved again with code 5 and
            // read back.
            if (image.getFormat() == 4) {
                content = brush.getImageData();
            } else {
                BinaryReader jpegStream = new BinaryReader();
                image.save(jpegStream, 5);

                content = StreamUtil.readAll(jpegStream);
            }
            content = filter(this.content);
            width = image.getWidth();
            height = image.getHeight();
            compressed = true;
            matrix = brush.getStyleOptions();

            // For fill mode 4, each step is fitLength of the source resolution and the image size,
            // doubled and converted to int; otherwise tiles sit edge to edge.
            if (brush.getFillMode() == 4) {
                stepX = BitOps.<Integer>toNumber(MathHelper.fitLength(context.getSource().getResolution().getX(), width) * 2f, 13);
                stepY = BitOps.<Integer>toNumber(MathHelper.fitLength(context.getSource().getResolution().getY(), height) * 2f, 13);
            } else {
                stepX = width;
                stepY = height;
            }
        } finally {
            if (image != null)
                image.dispose();
        }
    }

    public TilingPattern(PdfContext context, PatternFill brush) {
        super(context);
        byte[] data = ContentEncoder.encode(brush);

        content = filter(data);
        // Encoded pattern fills are treated as an 8 x 8 tile repeated without gaps.
        width = 8;
        height = 8;
        stepX = width;
        stepY = height;
    }

    @Override
    public void writeEntries(PdfWriter writer) {
        super.writeEntries(writer);
        // PaintType 1 marks a colored pattern whose content supplies its own colors, and
        // TilingType 3 allows constant spacing with faster tiling.
        writer.writeIntValue("/PaintType", 1);
        writer.writeIntValue("/TilingType", 3);
        writer.writeValue("/BBox", new Rect(0.0F, 0.0F, width, height));
        writer.writeIntValue("/XStep", stepX);
        writer.writeIntValue("/YStep", stepY);
        // The resources are written as a nested dictionary under /Resources.
        writer.writeKey("/Resources");
        writer.beginDictionary();
        resources.write(writer);
        writer.endDictionary();
        writeMatrix(writer);
    }

    @Override
    public void writeStream(PdfWriter writer) {
        // The content is written before the base stream output.
        documentFactory.writeStream(content, null, new Rect(0.0F, 0.0F, width, height), null, compressed);
        super.writeStream(writer);
    }

    @Override
    protected int getPatternType() {
        return 1;
    }

    @Override
    protected StyleOptions getMatrix() {
        return matrix;
    }

    private byte[] filter(byte[] data) {
        // Re-encodes the bytes through the image object when the options request a raw stream or
        // name no filter; otherwise the bytes pass through unchanged.
        if (getContext().getOptions().isRawStream() || getContext().getOptions().getFilter() == null) {
            SetFontNameOp img = new SetFontNameOp(data);
            try {
                img.applyFilter(getContext().getOptions().getFilter());

                BinaryReader stream = new BinaryReader();
                try {
                    // Images in format 4 are saved back with format 4, and all others with code 5.
                    if (img.getFormat() == 4) {
                        img.save(stream, 4);
                    } else {
                        img.save(stream, 5);
                    }
                    data = stream.toBytes();
                } finally {
                    if (stream != null)
                        stream.dispose();
                }
            } finally {
                if (img != null)
                    img.dispose();
            }
        }
        return data;
    }
}
