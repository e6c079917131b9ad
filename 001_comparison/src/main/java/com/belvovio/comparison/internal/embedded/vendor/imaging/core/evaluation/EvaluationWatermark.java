/*
 * Keeps one shared watermark canvas for rasters processed without a Licensed level, and reads a
 * license level from a Drawing. The level comes from the payload attached to the Drawing's topmost
 * container. When a verified payload reports level 1 and carries text, size and layout arguments,
 * decodePayload renders that text in black on a white raster with a frame. It then packs the
 * raster into a one-bit-per-pixel mask and swaps in a WatermarkCanvas built from that mask. After
 * that, applyWatermark stamps the new canvas instead of a default one. The static fields are
 * shared by every caller in the process.
 */
package com.belvovio.comparison.internal.embedded.vendor.imaging.core.evaluation;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.embedded.vendor.imaging.Palette;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.bitmapdata.FileNameHelper;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.conversion.AccessorAnnotation;
import com.belvovio.comparison.internal.render.commands.Border;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.render.commands.CadColor;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.drawing.FontFolderOptions;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.drawing.FontInfo;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.drawing.Graphics;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.drawing.IntRect;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.drawing.RasterImage;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.drawing.TextAttributes;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.drawing.TextCanvas;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.imaging3.LicenseLevel;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.imaging3.LicenseState;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.text.AsciiDecoder;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.util.MarkerD;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.watermark.BitMaskData;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.watermark.MaskData;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.watermark.WatermarkCanvas;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.watermark.WatermarkSpec;

public class EvaluationWatermark {

    /**
     * Created lazily as a default canvas, or replaced by decodePayload with one built from a
     * rendered text mask.
     */
    private static WatermarkCanvas cachedWatermark;
    /**
     * Last payload that produced a mask; only ever assigned here.
     */
    private static WatermarkPayload cachedPayload;
    /**
     * Monitor for the lazy creation and use of cachedWatermark in applyWatermark.
     */
    private static Object lock;

    static {
        lock = new Object();
    }

    /**
     * Does nothing at the Licensed level. Otherwise it applies the cached watermark, creating a
     * default WatermarkCanvas on the first such call.
     */
    public static void applyWatermark(RasterImage raster, Palette palette, WatermarkSpec spec) {
        synchronized (lock) {
            if (LicenseState.currentLevel() != LicenseLevel.Licensed) {
                if (cachedWatermark == null) {
                    cachedWatermark = new WatermarkCanvas();
                }
                cachedWatermark.apply(raster, palette, spec);
            }
        }
    }

    /**
     * Returns 0 when root is not a Drawing, or when its topmost Drawing's payload source is not a
     * WatermarkPayload. Otherwise it returns the level decoded from that payload.
     */
    static int licenseLevel(Object root) {
        int result = 0;

        Drawing drawing = rootOf(root);

        if (drawing != null) {
            result = decodePayload(TypeUtils.castOrNull(drawing.getPayloadSource(), WatermarkPayload.class));
        }

        return result;
    }

    /**
     * Returns the integer level carried by a verified payload, or 0 for a null or unverified
     * payload. A level-1 payload with valid arguments also rebuilds cachedWatermark as a side
     * effect.
     */
    private static int decodePayload(WatermarkPayload payload) {
        int result = 0;
        boolean watermarkBuilt = false;

        if (payload != null) {
            // parts of the mask that the checksum is tested against
            int[] maskParts = {0, 0, 0, 1, 0, 0, 0, 0, 0, 0};
            // The four lh terms are XORed into the checksum test below; maskParts[3] is the
            // divisor in lh1.
            int lh0 = maskParts[0] - maskParts[1] >> 1;
            int lh1 = maskParts[2] / maskParts[3] - maskParts[4];
            int lhsum2 = maskParts[5] + maskParts[6];
            int lh3 = (maskParts[7] << maskParts[8]) + maskParts[9];
            // On a checksum mismatch the result stays 0 and no mask is built.
            if ((payload.hashCode() ^ lh0 ^ lh1 ^ lhsum2 ^ lh3) == payload.checksum) {
                Object[] v = TypeUtils.castOrNull(payload.arguments, Object[].class);
                // Throws if payload.payload is null or not an Integer, since it is cast and then
                // unboxed.
                result = (Integer) payload.payload;
                // A mask is built only for level 1 with at least four arguments, in this order:
                // encoded text bytes, Float font size, Integer width, Integer height.
                if (v != null && v.length > 3 && result == 1
                        && TypeUtils.isInstance(v[0], byte[].class)
                        && TypeUtils.isInstance(v[1], Float.class)
                        && TypeUtils.isInstance(v[2], Integer.class)
                        && TypeUtils.isInstance(v[3], Integer.class)) {
                    byte[] buf = TypeUtils.castTo(v[0], byte[].class);
                    // Each byte is XORed with the constant and narrowed back to a byte before
                    // ASCII decoding; v[4] below goes through the same step.
                    byte[] decodedText = new byte[buf.length];
                    for (int i = 0; i < buf.length; ++i)
                        decodedText[i] = (byte) (((int) buf[i] & 255) ^ 0xBFC3);

                    String textToDraw = AsciiDecoder.getInstance().decode(decodedText, 0, decodedText.length);
                    float fontSize = TypeUtils.unbox(v[1], float.class);
                    int width = TypeUtils.unbox(v[2], int.class);
                    int height = TypeUtils.unbox(v[3], int.class);
                    // Empty text or a nonpositive font size, width or height skips rendering and
                    // leaves cachedWatermark as it was.
                    if (textToDraw.length() > 0 && fontSize > 0.0F && width > 0 && height > 0) {
                        // lines holds the pieces drawn one per row below.
                        String[] lines = StringUtils.category(StringUtils.title(textToDraw, MarkerD.newline(), "\n"), new
                                char[]{'\n'});
                        // These defaults hold when the optional fifth, sixth or seventh argument
                        // is missing or has another type.
                        String fontFamily = "Arial";
                        int alignment = 1;
                        int style = 1;
                        if (v.length >= 5 && TypeUtils.isInstance(v[4], byte[].class)) {
                            byte[] fontBuf = TypeUtils.castTo(v[4], byte[].class);
                            byte[] fontValue = new byte[fontBuf.length];
                            for (int i = 0; i < fontBuf.length; ++i)
                                fontValue[i] = (byte) ((fontBuf[i] & 0xFF) ^ 0xBFC3);
                            fontFamily = AsciiDecoder.getInstance().decode(fontValue, 0, fontValue.length);
                        }

                        if (v.length >= 6 && TypeUtils.isInstance(v[5], Integer.class)) {
                            style = TypeUtils.unbox(v[5], int.class);
                        }

                        if (v.length >= 7 && TypeUtils.isInstance(v[6], Integer.class)) {
                            alignment = TypeUtils.unbox(v[6], int.class);
                        }

                        if (cachedPayload != null) {
                            Object[] cachedArgs = TypeUtils.castOrNull(cachedPayload.arguments, Object[].class);
                        }

                        // The canvas, graphics, font, brush and pen are each disposed in a finally
                        // block, so an exception while drawing does not leave them open.
                        RasterImage canvas = new RasterImage(width, height);
                        try {
                            Graphics codeWatermarker = Graphics.forImage(canvas);
                            try {
                                codeWatermarker.setTextHint(1);
                                // A white background and black text give the two pixel states that
                                // the mask below separates.
                                codeWatermarker.clear(CadColor.white().toArgb());

                                FontInfo descriptor = new FontInfo(fontFamily, fontSize, 0);
                                try {
                                    double textHeight = 0.0D;
                                    Border[] lineSizes = (Border[]) ArrayUtils.wrap(
                                            ArrayUtils.allocate(TypeUtils.typeToken(Border.class), lines.length));

                                    // Every line is measured before any drawing, because vertical
                                    // placement needs the total text height first.
                                    for (int i = 0; i < lines.length; ++i) {
                                        Border bounds = codeWatermarker.measure(lines[i], descriptor).getBorder();
                                        bounds.assignTo(lineSizes[i]);
                                        textHeight += (double) bounds.getHeight();
                                    }

                                    TextAttributes format = new TextAttributes();
                                    format.setStyle(style);
                                    double textY = 0.0D;
                                    // Alignment 1 centres the block and 2 puts it at the bottom;
                                    // any other value starts at the top. For example, height 100
                                    // with two 20-pixel lines gives textY 30 for 1 and 60 for 2.
                                    switch (alignment) {
                                        case 1:
                                            textY = ((double) height - textHeight) / 2.0D;
                                            break;
                                        case 2:
                                            textY = (double) height - textHeight;
                                            break;
                                        default:
                                            break;
                                    }

                                    TextCanvas brush = new TextCanvas(CadColor.black().toArgb());

                                    try {
                                        for (int i = 0; i < lines.length; ++i) {
                                            // Each line gets a box the full canvas width and its
                                            // own measured height, stacked downward as textY
                                            // advances.
                                            Box layoutBox = new Box(0.0F, (float) textY, width, lineSizes[i].getHeight());
                                            textY += (double) lineSizes[i].getHeight();
                                            codeWatermarker.drawText(lines[i], descriptor, brush, layoutBox.toRect(),
                                                    format);
                                        }
                                    } finally {
                                        if (brush != null) {
                                            brush.dispose();
                                        }

                                    }
                                } finally {
                                    if (descriptor != null) {
                                        descriptor.dispose();
                                    }

                                }

                                FontFolderOptions inkPen = new FontFolderOptions(CadColor.black().toArgb(), 1.0F);

                                try {
                                    // Draws a 1-pixel black frame; ending at width-1 and height-1
                                    // keeps it inside the canvas.
                                    codeWatermarker.drawRect(inkPen, 0, 0, width - 1, height - 1);
                                } finally {
                                    if (inkPen != null) {
                                        inkPen.dispose();
                                    }

                                }
                            } finally {
                                if (codeWatermarker != null) {
                                    codeWatermarker.dispose();
                                }

                            }

                            // One bit per pixel, rounded up to whole bytes: a 10 by 3 canvas has
                            // 30 pixels and needs 4 bytes.
                            byte[] bitmask = new byte[(width * height + 7) / 8];
                            FileNameHelper data = canvas.lockPixels(new IntRect(0, 0, width, height).toBounds(), 1, 139273);

                            try {
                                byte buffer = 0;
                                int si = 0;
                                int bitMask = 0;

                                // one bit per pixel, set where the pixel value is not -1
                                for (int bi = 0; bi < height; ++bi) {

                                    for (int col = 0; col < width; ++col) {
                                        // Pixels are read as 4 bytes each, at stride times row
                                        // plus column times 4.
                                        int r = AccessorAnnotation.readPixel(data.getData(), data.getStride() * bi + col * 4) == -1 ? 1 : 0;

                                        if (r == 0) {
                                            // Bits fill from the lowest bit upward and run across
                                            // row ends without padding.
                                            buffer = (byte) ((buffer & 0xFF) | (byte) ((byte) (1 << bitMask) & 0xFF));
                                        }

                                        ++bitMask;
                                        // A byte is stored after 8 bits, and also at the last
                                        // pixel so that a partial final byte is kept. In the
                                        // 30-pixel case the fourth byte holds 6 bits.
                                        if (bitMask > 7 || col == width - 1 && bi == height - 1) {
                                            bitmask[si++] = buffer;
                                            bitMask = 0;
                                            buffer = 0;
                                        }
                                    }
                                }
                            } finally {
                                // Unlocking in finally releases the pixel lock even if a read
                                // throws.
                                canvas.unlockPixels(data);
                            }

                            MaskData codeMask = new BitMaskData();
                            codeMask.setBits(bitmask);
                            codeMask.setWidth(width);
                            codeMask.setHeight(height);
                            // Replaces the shared watermark, then records which payload produced
                            // it.
                            cachedWatermark = new WatermarkCanvas(codeMask);
                            watermarkBuilt = true;
                            cachedPayload = payload;
                        } finally {
                            if (canvas != null) {
                                canvas.dispose();
                            }
                        }
                    }
                }

            }
        }

        // When this call built nothing and the cached watermark's mask has length 1, that canvas
        // is replaced with a default one. This also happens for a null or unverified payload.
        if (!watermarkBuilt && cachedWatermark != null && cachedWatermark.getMask() != null && cachedWatermark
                .getMask().length == 1) {
            cachedWatermark = new WatermarkCanvas();
        }

        return result;
    }

    /**
     * Returns null when obj is not a Drawing. Otherwise it follows getContainer() until it reaches
     * a Drawing with no container and returns that topmost one.
     */
    private static Drawing rootOf(Object obj) {
        Drawing entityImpl = TypeUtils.castOrNull(obj, Drawing.class);
        if (entityImpl != null) {
            while (entityImpl.getContainer() != null) {
                if (entityImpl.getContainer() != null) {
                    entityImpl = entityImpl.getContainer();
                }
            }
        }

        return entityImpl;
    }
}
