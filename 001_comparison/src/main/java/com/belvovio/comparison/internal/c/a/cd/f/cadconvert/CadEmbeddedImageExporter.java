/*
 * Rasterizes an entity's embedded bitmap into a new transparent 32-bit raster laid out in
 * projected render space, then wraps the encoded raster as an image element. buildGraphics drives
 * everything: subclasses supply the decoded bitmap, an optional visibility outline, the raster
 * source and the placement vertex, and the static helpers do the per-pixel work. Each destination
 * pixel is mapped back through an inverted transform into source pixel space and sampled from up
 * to four neighbouring source pixels, which are blended in linear light when their colors differ.
 * An optional one-bit-per-pixel mask, built by clipping each scanline against the outline, makes
 * source pixels outside that region read as transparent. For GLB and GLTF targets the raster sides
 * are raised to powers of two, and the used fraction is stored as a MaxUV property.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadconvert;

import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.rasters.RasterImage;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.rasters.Palette;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.rasters.RasterFormat;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.globalization.CultureInfo2;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionParams;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.HatchExporter;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PointTransformer;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.drawing.Bitmap;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.drawing.Rectangle;
import com.belvovio.comparison.internal.render.commands.MarkerPosition;
import com.belvovio.comparison.internal.render.commands.Border;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.drawing.SolidBrush;
import com.belvovio.comparison.internal.render.commands.CadColor;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.drawing.Graphics;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.runtime.DataObject;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.runtime.ObjectFactory;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.runtime.Operators;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.interop.Marshal;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.scene.ImageElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.transforms.Transform2;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.bits.BitArray;
import com.belvovio.comparison.internal.codec.options.ConversionError;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;

/**
 * Exporter of objects which are actually embedded images. Handles projection,
 * clipping to an arbitrary boundary, color interpolation and texture trapezoids.
 */
public abstract class CadEmbeddedImageExporter extends AbstractUnderlayConverter {

    // registers the factory that creates CornerSample instances
    static {
        // Lets Operators build CornerSample objects through the no-argument constructor; create
        // delegates to createSample.
        Operators.registerFactory(CornerSample.class, new ObjectFactory() {
            public CornerSample createSample() {
                return new CornerSample();
            }

            @Override
            public Object create() {
                return createSample();
            }
        });
    }

    /**
     * Hook for the entity's own placement; buildGraphics multiplies the render transform by it.
     * The base returns a freshly constructed Transform2.
     */
    protected Transform2 createTransform(CadEntityBase cadBase) {
        return new Transform2();
    }

    /**
     * Builds the graphics element for the embedded image of the entity.
     */
    @Override
    public PathElement buildGraphics(CadEntityBase cadBase, CadImageRenderer localRenderSetting,
            DimensionParams dimensionParams) {
        // The path comes from the inherited resolver, using the renderer's load options.
        String fileName = resolveUnderlayPath(cadBase, localRenderSetting.getLoadOptions());

        if (fileName == null) {
            // the source is unknown: return null.
            return null;
        }

        // [dV*Transform2.scale(1,-1,1)] moves points from cartesian (y up) coordinate system to screen (y
        // down) coordinate system.
        Transform2 dV = Transform2.multiply(localRenderSetting.computeTransform(), createTransform(cadBase));

        // basisTransform is the single mapping from bitmap pixel coordinates to render space; the
        // corner projection, the axis scales and the inverse sampling transform are all derived
        // from it.
        Transform2 basisTransform = Transform2.multiply(dV, Transform2.scale(1, -1, 1));

        // Both are released in the outer finally, and the raster is unlocked before the bitmap is
        // disposed.
        Bitmap bitmap = null;
        RasterImage bitmapRaster = null;
        try {
            bitmap = decodeBitmap(fileName, cadBase, localRenderSetting);

            // Do not render empty bitmap
            if (bitmap == null)
                return null;

            // Avoid converting Indexed format to RGB
            int pixelFormat = bitmap.getPixelFormat();
            int bitsPerPixel;

            // bitsPerPixel decides how readPixel walks srcBuff; any format not listed here is read
            // as four bytes per pixel.
            switch (pixelFormat) {
                case 198659: // Format8bppIndexed
                    bitsPerPixel = 8;
                    break;

                case 137224: // Format24bppRgb
                    bitsPerPixel = 24;
                    break;
                case 196865: // Format1bppIndexed
                    bitsPerPixel = 1;
                    break;
                default:
                    bitsPerPixel = 32;
                    break;
            }

            // reconvert Format32bppRgb to format32bppArgb
            if (bitsPerPixel == 32 && pixelFormat == 139273) {
                pixelFormat = 2498570; // Format32bppArgb;
            }

            // readPixel indexes rows by the raster stride rather than by the width, so the buffer
            // is sized as stride times height.
            bitmapRaster = bitmap.lockBits(new Rectangle(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    1, pixelFormat);

            byte[] srcBuff = new byte[bitmapRaster.getStride() * bitmapRaster.getHeight()];
            Marshal.copy(bitmapRaster.getScan0(), srcBuff, 0, srcBuff.length);

            // Projecting the four bitmap corners gives the axis-aligned box the image covers in
            // render space; Y values are negated before the min and max are taken.
            HomogeneousPoint corner = createPoint2D(0, 0, basisTransform);
            HomogeneousPoint cornerH = createPoint2D(0, bitmap.getHeight(), basisTransform);
            HomogeneousPoint cornerW = createPoint2D(bitmap.getWidth(), 0, basisTransform);
            HomogeneousPoint cornerWH = createPoint2D(bitmap.getWidth(), bitmap.getHeight(), basisTransform);

            double minX = MathUtils.min(MathUtils.min(corner.getX(), cornerH.getX()),
                            MathUtils.min(cornerW.getX(), cornerWH.getX()));
            double minY = MathUtils.min(MathUtils.min(-corner.getY(), -cornerH.getY()),
                            MathUtils.min(-cornerW.getY(), -cornerWH.getY()));
            double maxX = MathUtils.max(MathUtils.max(corner.getX(), cornerH.getX()),
                            MathUtils.max(cornerW.getX(), cornerWH.getX()));
            double maxY = MathUtils.max(MathUtils.max(-corner.getY(), -cornerH.getY()),
                            MathUtils.max(-cornerW.getY(), -cornerWH.getY()));

            // Shifting by the negated minimum puts the box's minimum corner at the raster origin;
            // dV1 below applies the same shift.
            float offsetX = (float) -minX;
            float offsetY = (float) -minY;

            double resX = maxX - minX;
            double resY = maxY - minY;

            // Each scale is the length of one column of the basis matrix, that is, how far one
            // source pixel step along x or along y moves in render space.
            double scaleX = MathUtils.sqrt(
                            (basisTransform.getMatrix()[0][0] * basisTransform.getMatrix()[0][0]
                                            + basisTransform.getMatrix()[1][0] * basisTransform.getMatrix()[1][0]
                                            + basisTransform.getMatrix()[2][0] * basisTransform.getMatrix()[2][0]));
            double scaleY = MathUtils.sqrt(
                            (basisTransform.getMatrix()[0][1] * basisTransform.getMatrix()[0][1]
                                            + basisTransform.getMatrix()[1][1] * basisTransform.getMatrix()[1][1]
                                            + basisTransform.getMatrix()[2][1] * basisTransform.getMatrix()[2][1]));
            // Dividing the box by the smaller axis scale sizes the destination so that the less
            // stretched axis keeps about one destination pixel per source pixel. Example,
            // axis-aligned: scales 2 and 4 with a 200 by 400 box give w = 100 and h = 200.
            double scale = MathUtils.min(scaleX, scaleY);

            resX /= scale;
            resY /= scale;

            int w = Operators.castToInt((resX), 14);
            int h = Operators.castToInt((resY), 14);
            // Both sizes must also be positive, because QuantizeDimension takes a base-2 logarithm
            // of them.
            boolean needResize = localRenderSetting.getTargetOptions() != null
                            && (localRenderSetting.getTargetOptions().getFormat() == ImageFormat2.GLB
                                            || localRenderSetting.getTargetOptions().getFormat() == ImageFormat2.GLTF)
                            && w > 0 && h > 0;
            // These stay at 1 unless padding happens; they record which fraction of the padded
            // raster holds the image.
            float maxU = 1.0f;
            float maxV = 1.0f;

            Bitmap dst = null;
            RasterImage dstData = null;

            try {
                // Padding example: w = 300 and h = 200 become 512 and 256, so maxU = 300/512 and
                // maxV = 200/256. The shading loop below then runs over the padded size.
                if (needResize) {
                    int scaledW = QuantizeDimension(w);
                    int scaledH = QuantizeDimension(h);
                    maxU = (float) w / scaledW;
                    maxV = (float) h / scaledH;
                    w = scaledW;
                    h = scaledH;
                }
                dst = new Bitmap(w, h);

                SolidBrush brush;
                // Filling with transparent before locking means any destination pixel that
                // shadePixel skips stays fully transparent.
                Graphics gfx = Graphics.fromImage(dst);
                try {
                    brush = new SolidBrush(CadColor.transparent().copy());

                    try {
                        gfx.fillRectangle(brush, 0, 0, dst.getWidth(), dst.getHeight());
                    } finally {
                        if (brush != null)
                            brush.dispose();
                    }
                } finally {
                    if (gfx != null)
                        gfx.dispose();
                }

                // use format with alpha channel (Format32bppArgb).
                dstData = dst.lockBits(new Rectangle(0, 0, w, h),
                        2, 2498570);

                // dstBuff starts as a copy of the transparent fill and is written back to the
                // raster only after every pixel has been shaded.
                byte[] dstBuff = new byte[dstData.getStride() * dstData.getHeight()];
                Marshal.copy(dstData.getScan0(), dstBuff, 0, dstBuff.length);

                // A null outline means the whole bitmap is visible, and no mask is built.
                ItemList<Vector3D> textureTrapezoid = getScanlineSegments(cadBase);

                // dV1 flips y and shifts by the box offset, with a y shift of offsetY - 1, so dc
                // maps source pixels into destination raster coordinates.
                Transform2 dV1 = new Transform2();
                dV1.getMatrix()[1][1] = -1.0;
                dV1.getMatrix()[0][3] = offsetX;
                dV1.getMatrix()[1][3] = offsetY - 1;

                Transform2 dc = Transform2.multiply(dV1, basisTransform);

                // Only the x and y rows of dc are copied, with unit z and w diagonal entries, so
                // the inverse works on planar coordinates without any z terms from dc.
                Transform2 nonTranslatedTransform = new Transform2();
                nonTranslatedTransform.getMatrix()[0][0] = dc.getMatrix()[0][0];
                nonTranslatedTransform.getMatrix()[0][1] = dc.getMatrix()[0][1];
                nonTranslatedTransform.getMatrix()[0][3] = dc.getMatrix()[0][3];
                nonTranslatedTransform.getMatrix()[1][0] = dc.getMatrix()[1][0];
                nonTranslatedTransform.getMatrix()[1][1] = dc.getMatrix()[1][1];
                nonTranslatedTransform.getMatrix()[1][3] = dc.getMatrix()[1][3];
                nonTranslatedTransform.getMatrix()[2][2] = 1;
                nonTranslatedTransform.getMatrix()[3][3] = 1;

                // inverse transform maps destination raster pixels to texture pixels
                Transform2 inv = nonTranslatedTransform.invert();

                byte[] mask = null;

                if (textureTrapezoid != null) {
                    // The mask holds one bit per source bitmap pixel, rounded up to whole bytes; a
                    // 10 by 3 bitmap needs 30 bits, so 4 bytes. All bits start clear, so only
                    // pixels set below count as visible.
                    mask = new byte[Operators.castToInt(MathUtils.ceiling((bitmap.getWidth() * bitmap.getHeight()) / 8.0d),
                            14)];

                    // Each source row is cut by a horizontal line through its pixel centres (y +
                    // 0.5). Intersections are taken in pairs as the start and end of a visible
                    // span, and an odd last point is ignored.
                    for (int y = 0; y < bitmap.getHeight(); y++) {
                        ItemList<Vector3D> intersections = HatchExporter
                                .clipToScanline(textureTrapezoid, y + 0.5, 0, bitmap.getWidth(),
                                        localRenderSetting.getTolerance());

                        if (intersections.size() > 0) {
                            for (int i = 0; i < intersections.size() - 1; i += 2) {
                                Vector3D start = (Vector3D) intersections.get_Item(i);
                                Vector3D end = (Vector3D) intersections.get_Item(i + 1);
                                // Span ends are rounded by adding 0.5 before the cast, and the end
                                // is exclusive. The check uses the start point's rounded y and
                                // passes no mask, so it tests only the bitmap bounds.
                                for (int x = Operators.castToInt((start.getX() + 0.5),
                                        14); x < Operators.castToInt((end.getX() + 0.5), 14); x++) {
                                    boolean isValid = isPixelValid(x, Operators.castToInt((start.getY() + 0.5), 14),
                                            bitmap.getWidth(), bitmap.getHeight(), null);
                                    if (isValid)
                                        setBit(mask, x, y, bitmap.getWidth(), true);
                                }
                            }
                        }
                    }
                }

                // Only 8-bit indexed reading uses the palette, but it is passed along for every
                // pixel.
                Palette palette = bitmap.getPalette();

                // Every destination pixel is visited. Its coordinates are multiplied by scale to
                // return to render units, undoing the division used to size the raster, before inv
                // maps them into source pixels.
                for (int y = 0; y < h; y++) {
                    double srcY = y * scale;

                    for (int x = 0; x < w; x++) {
                        shadePixel(x, y, x * scale, srcY, inv, bitmap.getWidth(), bitmap.getHeight(),
                                dstData.getStride(), bitmapRaster.getStride(), bitsPerPixel, dstBuff, srcBuff, mask,
                                palette);
                    }
                }

                srcBuff = null;

                // The shaded bytes go back into the locked raster before unlocking; dstData is
                // then cleared so the finally block does not unlock it a second time.
                Marshal.copy(dstBuff, 0, dstData.getScan0(), dstBuff.length);

                dst.unlockBits(dstData);
                dstData = null;

                // The raster, encoded in the default raster format, becomes the image data of the
                // element.
                MemoryStream ms = new MemoryStream();
                dst.save(ms, RasterFormat.getDefault());

                // The raster source receives both the destination size, after any padding, and the
                // original bitmap size. The vertex from projectVertex is then moved by the view
                // transform.
                Border texture2DSource = this.createRasterSource(cadBase, localRenderSetting.computeTransform(),
                        localRenderSetting, w, h, bitmap.getWidth(), bitmap.getHeight()).copy();

                ImageElement p = ImageElement.create(
                        PointTransformer.apply(this.projectVertex(cadBase, localRenderSetting,
                                MarkerPosition.from(bitmap.getSize()).copy(),
                                texture2DSource.copy(), w, h, basisTransform, localRenderSetting.computeTransform(),
                                offsetX, offsetY),
                                        localRenderSetting.getViewTransform()),
                        texture2DSource.copy(), ms);

                if (needResize) {
                    // MaxUV holds the two fractions as invariant-culture numbers separated by a
                    // semicolon, such as 0.5859375;0.78125 for the padding example above.
                    String maxUv = StringUtils.format("{0};{1}", new Object[] {
                            FloatParser.format(maxU, CultureInfo2.getInvariantCulture()),
                            FloatParser.format(maxV, CultureInfo2.getInvariantCulture())});
                    p.getProperties().set("MaxUV", maxUv);
                }

                return p;
            } finally {
                // The raster is unlocked here only when the copy-back step was not reached.
                if (dst != null) {
                    if (dstData != null)
                        dst.unlockBits(dstData);

                    dst.dispose();
                }
            }
        } catch (RuntimeException rtEx) {
            // Any runtime failure during decoding or rendering becomes a warning and a null result
            // rather than a thrown exception.
            localRenderSetting.reportWarning("Embedded image export failed.",
                    ConversionError.EmbeddedImageFailed);
            return null;
        } finally {
            if (bitmap != null) {
                if (bitmapRaster != null) {
                    bitmap.unlockBits(bitmapRaster);
                }
                bitmap.dispose();
            }
        }
    }

    private int QuantizeDimension(int value) {
        // Rounds up to the next power of two through log2, ceiling and pow. For 300, log2 is about
        // 8.23, the ceiling is 9, and the result is 512.
        return Operators.toInt(MathUtils.pow(2.0, MathUtils.ceiling(MathUtils.log(value, 2.0))));
    }

    @Override
    public ItemList<Vector3D> getBounds(CadEntityBase cadBase, CadImageRenderer localRenderSetting) {
        // Bounds come from a full render of the image with null dimension parameters. A skipped or
        // failed render yields an empty list; otherwise the list holds the element's position and
        // that position offset by the element's size.
        ImageElement imageGraphics = (ImageElement) buildGraphics(cadBase, localRenderSetting, null);
        ItemList<Vector3D> list = new ItemList<Vector3D>();
        if (imageGraphics != null) {
            list.addItem(imageGraphics.getPosition());
            list.addItem(new Vector3D(imageGraphics.getPosition().getX() + imageGraphics.getSize().getWidth(),
                    imageGraphics.getPosition().getY() + imageGraphics.getSize().getHeight()));
        }
        return list;
    }

    /**
     * Describes the produced texture. buildGraphics passes the render transform, the destination
     * size w and h after any padding, and the original bitmap size.
     */
    protected abstract Border createRasterSource(CadEntityBase cadBase,
            Transform2 matrix, CadImageRenderer localRenderSetting, int width, int height,
            int origWidth, int origHeight);

    /**
     * Returns the edges of the region (in bitmap pixel coordinates) where bitmap should be visible,
     * or null when the whole bitmap is visible.
     */
    protected abstract ItemList<Vector3D> getScanlineSegments(CadEntityBase cadBase);

    /**
     * Opens the bitmap file.
     */
    protected abstract Bitmap decodeBitmap(String filePath, CadEntityBase cadBase,
            CadImageRenderer localRenderSetting);

    /**
     * Returns the point where the image element is placed. It receives both transforms and the
     * offsets that moved the projected box to the raster origin.
     */
    protected abstract HomogeneousPoint projectVertex(CadEntityBase cadBase,
            CadImageRenderer localRenderSetting, Border topLeft,
            Border texture2DWidth1Height0Border, int w, int h, Transform2 basisTransform,
            Transform2 renderTransform, float offsetX, float offsetY);

    // bit array: one bit per pixel, eight pixels per byte
    protected static void setBit(byte[] array, int x, int y, int width, boolean value) {
        // Pixels are numbered row by row as y * width + x. The byte is that number divided by 8
        // and the bit is the remainder, lowest bit first. Example: x = 10, y = 1, width = 8 gives
        // pixel 18, byte 2, mask 4.
        int byteOffset = Operators.castToInt(((y * width) + x) / 8.0,
                14);
        int bitMask = 1 << (((y * width) + x) % 8);
        if (value)
            array[byteOffset] = (byte) ((bitMask | ((byte) array[byteOffset] & 0xff)));
        else
            array[byteOffset] = (byte) ((((byte) array[byteOffset] & 0xff) & (~bitMask)));
    }

    /**
     * Uses the same numbering as setBit, so both must be given the same width; in this class that
     * is the source bitmap width.
     */
    protected static boolean getBit(byte[] array, int x, int y, int width) {
        int byteOffset = Operators.castToInt(((y * width) + x) / 8.0,
                14);
        int bitMask = 1 << (((y * width) + x) % 8);
        return (((byte) array[byteOffset] & 0xff) & bitMask) > 0;
    }

    protected static CadColor readPixel(byte[] arr, int bitsPerPixel, int stride, int x,
            int y, Palette palette) {
        // 1-bit data bypasses the palette: set bits read as white and clear bits read as black.
        if (bitsPerPixel == 1)
            return readBitPixel(new BitArray(arr), stride, x, y);

        // Alpha defaults to opaque, so 24-bit pixels come back fully opaque.
        byte a = (byte) 0xff;

        int bytesPerPixel = bitsPerPixel / 8;

        int i = y * stride + x * bytesPerPixel;

        byte b;
        byte g;
        byte r;

        // 8-bit pixels are palette indexes; masking with 0xff turns the signed byte into a value
        // from 0 to 255.
        if (bitsPerPixel == 8) {
            byte index = (byte) arr[i];
            return palette.getEntries()[index & 0xff];
        }

        {
            int j = 0;

            // Channel bytes are stored blue, green, red, followed by alpha for 4-byte pixels.
            b = (byte) arr[i + j++];
            g = (byte) arr[i + j++];
            r = (byte) arr[i + j++];
            if (bytesPerPixel == 4)
                a = (byte) arr[i + j];
        }

        return CadColor.fromArgb((a & 0xff), (r & 0xff), (g & 0xff), (b & 0xff));
    }

    protected static CadColor readBitPixel(BitArray bits, int stride, int x, int y) {
        // The bit index counts whole rows of stride bytes, so any row padding bits are skipped.
        int i = y * stride * 8 + x;
        if (bits.get(i))
            return CadColor.white();
        else
            return CadColor.black();
    }

    /**
     * Writes in the same blue, green, red, alpha order that readPixel reads; shadePixel always
     * writes 4-byte pixels into the ARGB destination.
     */
    protected static void writePixel(byte[] arr, int bytesPerPixel, int stride, int x, int y,
            CadColor color) {
        int i = y * stride + x * bytesPerPixel;
        int j = 0;
        arr[i + j++] = color.getB(); // B
        arr[i + j++] = color.getG(); // G
        arr[i + j++] = color.getR(); // R
        if (bytesPerPixel == 4)
            arr[i + j] = color.getA();
    }

    protected static void shadePixel(int x, int y, double srcX, double srcY,
            Transform2 transform, int srcW, int srcH, int dstStride, int srcStride, int bpp,
            byte[] dst, byte[] src, byte[] transparent, Palette palette) {
        // A point mapping outside the band from -1 to the source size plus 1 leaves the
        // destination pixel untouched. Inside the band, a point between -1 and 0, or past the last
        // pixel, still blends with an out-of-range neighbour that reads as transparent, which
        // fades the image edge.
        HomogeneousPoint p = createPoint2D(srcX, srcY, transform);
        if (p.getX() <= -1 || p.getX() >= srcW + 1 || p.getY() <= -1 || p.getY() >= srcH + 1) {
            return;
        }
        int x0;
        int x1;
        // A coordinate in (-1, 0) pairs the virtual pixel -1 with pixel 0. Otherwise the integer
        // part and the next pixel are used, and the two collapse into one when the coordinate is
        // whole.
        if (p.getX() < 0) {
            x0 = -1;
            x1 = 0;
        } else {
            x0 = Operators.castToInt((p.getX()), 14);
            x1 = Operators.castToInt((p.getX()), 14) + 1;
            if (x0 == p.getX()) {
                x1 = x0;
            }
        }
        int y0;
        int y1;
        if (p.getY() < 0) {
            y0 = -1;
            y1 = 0;
        } else {
            y0 = Operators.castToInt((p.getY()), 14);
            y1 = Operators.castToInt((p.getY()), 14) + 1;
            if (y0 == p.getY()) {
                y1 = y0;
            }
        }

        // The samples are the corners (x0,y0), (x0,y1), (x1,y0) and (x1,y1), and duplicates from
        // collapsed coordinates are switched off. Example: p = (3, 5.5) gives x0 = x1 = 3, so two
        // samples go inactive and uniqueCount is 2.
        CornerSample[] samples = new CornerSample[] {new CornerSample(new Point2(x0, y0)),
                new CornerSample(new Point2(x0, y1)), new CornerSample(new Point2(x1, y0)),
                new CornerSample(new Point2(x1, y1))};
        int uniqueCount = 4;
        for (int i = 0; i < samples.length; i++) {
            if (samples[i].active) {
                for (int j = i + 1; j < samples.length; j++) {
                    if (samples[j].active && samples[j].corner.equals(samples[i].corner.copy())) {
                        samples[j].active = false;
                        uniqueCount--;
                    }
                }
            }
        }
        double[] r = new double[4];
        CadColor pixel = new CadColor();

        // With a single distinct corner, or when every active corner holds the same color, the
        // pixel is copied straight from the first corner without blending.
        boolean needInterpolate = false;
        if (uniqueCount == 1) {
            needInterpolate = false;
        } else {
            // Corners outside the source or outside the mask count as transparent, so clipped
            // regions blend toward transparency at their borders.
            CadColor c0 = (isPixelValid(samples[0].corner.getX(), samples[0].corner.getY(), srcW, srcH,
                    transparent)
                            ? readPixel(src, bpp, srcStride, samples[0].corner.getX(), samples[0].corner.getY(),
                                    palette)
                            : CadColor.transparent()).copy();
            c0.copyTo(samples[0].color);
            for (int i = 1; i < samples.length; i++) {
                if (samples[i].active) {
                    CadColor c1 = (isPixelValid(samples[i].corner.getX(), samples[i].corner.getY(), srcW, srcH,
                            transparent)
                                    ? readPixel(src, bpp, srcStride, samples[i].corner.getX(),
                                            samples[i].corner.getY(), palette)
                                    : CadColor.transparent()).copy();
                    if (!needInterpolate && CadColor.notEquals(c1, c0))
                        needInterpolate = true;

                    c1.copyTo(samples[i].color);
                }
            }
        }

        // The weights are bilinear, (1 - |dx|) * (1 - |dy|) per active corner. For p = (3, 5.5)
        // the corners (3,5) and (3,6) each get 0.5, summing to 1.
        if (needInterpolate) {
            for (int i = 0; i < samples.length; i++) {
                if (samples[i].active) {
                    Point2 pi = samples[i].corner.copy();
                    double wi = (1 - MathUtils.abs(pi.getX() - p.getX()))
                                    * (1 - MathUtils.abs(pi.getY() - p.getY()));
                    // Every channel, alpha included, is converted to linear light before
                    // weighting, and the sums are converted back afterwards.
                    double[] rpix = toLinearChannels(samples[i].color.copy());

                    r[0] += rpix[0] * wi;
                    r[1] += rpix[1] * wi;
                    r[2] += rpix[2] * wi;
                    r[3] += rpix[3] * wi;
                }
            }
            CadColor color = fromLinearChannels(r);
            color.copyTo(pixel);
        } else {
            if (isPixelValid(samples[0].corner.getX(), samples[0].corner.getY(), srcW, srcH, transparent)) {
                readPixel(src, bpp, srcStride, samples[0].corner.getX(), samples[0].corner.getY(), palette)
                        .copyTo(pixel);
            } else {
                CadColor.transparent().copyTo(pixel);
            }
        }

        // The result goes to the destination pixel (x, y), not to the sampled source position.
        writePixel(dst, 4, dstStride, x, y, pixel.copy());
    }

    /**
     * A pixel is valid only inside the source bounds and, when a mask is given, only if its mask
     * bit is set.
     */
    protected static boolean isPixelValid(int x, int y, int srcW, int srcH, byte[] transparent) {
        if ((x < 0) || (y < 0) || (x >= srcW) || (y >= srcH))
            return false;

        if (transparent == null)
            return true;
        else if (getBit(transparent, x, y, srcW))
            return true;

        return false;
    }

    /**
     * fromLinearChannels reads the array in this same channel order.
     */
    private static double[] toLinearChannels(CadColor color) {
        double[] rpix = new double[4]; // alpha,R,G,B
        rpix[0] = srgbToLinear(color.getA());
        rpix[1] = srgbToLinear(color.getR());
        rpix[2] = srgbToLinear(color.getG());
        rpix[3] = srgbToLinear(color.getB());
        return rpix;
    }

    private static CadColor fromLinearChannels(double[] r) {
        byte a1 = linearToSrgbByte(r[0]);
        byte rr = linearToSrgbByte(r[1]);
        byte gg = linearToSrgbByte(r[2]);
        byte bb = linearToSrgbByte(r[3]);

        return CadColor.fromArgb(a1 & 0xff, rr & 0xff, gg & 0xff, bb & 0xff);
    }

    private static double srgbToLinear(byte c) {
        // Piecewise curve: values at or below the threshold are divided by 12.92, and larger ones
        // go through the 2.4 power. Input 255 gives 1.0 and input 0 gives 0.
        double v = (c & 0xff) / 255.0;
        if (v <= 0.04044823627710820) {
            return v / 12.92;
        } else {
            return MathUtils.pow((v + 0.055) / 1.055, 2.4);
        }
    }

    private static byte linearToSrgbByte(double v) {
        // Inverse of srgbToLinear, scaled back to the range 0 to 255 and rounded. Example: a
        // linear value of 0.5 becomes about 188.
        double srgb;
        if (v <= 0.00313066844250063) {
            srgb = 12.92 * v;
        } else {
            srgb = 1.055 * MathUtils.pow(v, 1.0 / 2.4) - 0.055;
        }
        srgb = srgb * 255.0;
        return Operators.castToByte(MathUtils.round(srgb, (short) 0), 14);
    }

    // Проекция изображения, расположенного в точке, с выбором крайней точки
    protected static HomogeneousPoint projectExtremePoint(Cad3DPoint point, double srcW, double srcH,
            Transform2 matrix) {
        // Projects the four corners of a srcW by srcH rectangle, offset from point, through the
        // matrix.
        HomogeneousPoint topLeft = projectPoint(0, 0, point, matrix);
        HomogeneousPoint topRight = projectPoint(srcW, 0, point, matrix);
        HomogeneousPoint botLeft = projectPoint(0, srcH, point, matrix);
        HomogeneousPoint botRight = projectPoint(srcW, srcH, point, matrix);

        // When the projected top corners agree within 0.0001 on these tests, the result is chosen
        // from the four projected corners themselves.
        if (MathUtils.abs((topLeft.getX() - topRight.getX())) < 0.0001f
                        || MathUtils.abs((topLeft.getY() - topRight.getY())) < 0.0001f
                        || MathUtils.abs((topLeft.getY() - topRight.getX())) < 0.0001f) {
            // Если хоть одна сторона совпадает, возвращаем минимальную из 4 угловых точек
            ItemList<HomogeneousPoint> hp = new ItemList<>();
            hp.add(topLeft);
            hp.add(topRight);
            hp.add(botLeft);
            hp.add(botRight);
            return findMinPoint(hp);
        }

        // Otherwise the candidates lie beyond each side by half the other dimension: right and
        // left at mid-height, top and bottom at mid-width.
        HomogeneousPoint right = projectPoint(srcW + srcH / 2f, srcH / 2f, point, matrix);
        HomogeneousPoint left = projectPoint(-srcH / 2f, srcH / 2f, point, matrix);
        HomogeneousPoint top = projectPoint(srcW / 2f, srcH + srcW / 2f, point, matrix);
        HomogeneousPoint bot = projectPoint(srcW / 2f, -srcW / 2f, point, matrix);

        ItemList<HomogeneousPoint> hps = new ItemList<>();
        hps.add(right);
        hps.add(left);
        hps.add(top);
        hps.add(bot);
        return findMinPoint(hps);
    }

    private static HomogeneousPoint projectPoint(double offsetX, double offsetY, Cad3DPoint point,
            Transform2 matrix) {
        // The offsets are added to the point in model space and narrowed to float before the
        // matrix is applied.
        HomogeneousPoint newPoint = new HomogeneousPoint((float) (offsetX + point.getX()),
                (float) (offsetY + point.getY()), (float) point.getZ(), 1);

        newPoint.transform(matrix);
        return newPoint;
    }

    private static HomogeneousPoint findMinPoint(ItemList<HomogeneousPoint> hps) {
        // Scans in list order and switches to a candidate whose x is more than 0.1 smaller, or
        // whose y is more than 0.1 larger, than the current pick, so the result depends on order
        // rather than being a strict minimum. Example: from (5, 0), a candidate (6, 1) is taken
        // because 1 exceeds 0 + 0.1.
        HomogeneousPoint newPoint = hps.get_Item(0);
        for (int i = 1; i < hps.size(); i++) {
            if (hps.get_Item(i).getX() + 0.1 < newPoint.getX()
                            || -hps.get_Item(i).getY() + 0.1 < -newPoint.getY()) {
                newPoint = hps.get_Item(i);
            }
        }

        return newPoint;
    }

    // Создание 2D точки на основе преобразования
    protected static HomogeneousPoint createPoint2D(double x, double y, Transform2 matrix) {
        // z is 0 and w is 1, so the point is a location on the image plane before the matrix is
        // applied.
        HomogeneousPoint hp = new HomogeneousPoint(x, y, 0, 1);
        hp.transform(matrix);
        return hp;
    }

    /**
     * One corner of the bilinear neighbourhood: its integer source position, whether it still
     * takes part after duplicate removal, and the color read there.
     */
    private static class CornerSample extends DataObject {
        public Point2 corner = new Point2();
        public boolean active;
        public CadColor color = new CadColor();

        public CornerSample() {
        }

        /**
         * Samples built from a point start active and transparent; the no-argument constructor
         * leaves active false.
         */
        public CornerSample(Point2 point) {
            point.copyTo(this.corner);
            this.active = true;
            CadColor e = CadColor.transparent();
            e.copyTo(this.color);
        }

        public void CopyTo(CornerSample target) {
            this.corner.copyTo(target.corner);
            target.active = this.active;
            this.color.copyTo(target.color);
        }

        public CornerSample Copy() {
            CornerSample newObject = new CornerSample();
            this.CopyTo(newObject);
            return newObject;
        }

        @Override
        public Object clone() {
            return Copy();
        }

        /**
         * Equality compares the corner, the active flag and the color.
         */
        private boolean Equals(CornerSample other) {
            return ObjectUtils.areEqual(other.corner, this.corner) && (other.active == this.active)
                            && ObjectUtils.areEqual(other.color, this.color);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (!(obj instanceof CornerSample))
                return false;
            return Equals((CornerSample) obj);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        /**
         * Clone and CloneTo copy through Copy and CopyTo, which copy the corner and color into the
         * target's own objects.
         */
        @Override
        public Object Clone() {
            return Copy();
        }

        @Override
        public void CloneTo(Object target) {
            CopyTo((CornerSample) target);
        }
    }
}
