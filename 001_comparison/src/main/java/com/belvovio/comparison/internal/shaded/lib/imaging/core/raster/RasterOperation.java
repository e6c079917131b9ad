/*
 * Writes pixel data into a raster target and provides helpers that move blocks of pixels between
 * an int array, a four-bytes-per-pixel byte array or a stream. When the current target is already
 * a RasterBuffer, write sends the given pixels straight to it. Otherwise it builds a new
 * RasterBuffer of the current width and height, fills it from the whole source region, overlays
 * the given pixels and hands it to finishWrite, which installs it as target and then runs the
 * onSizeChanged and onWriteComplete hooks. The private BlockWriter subclasses place a row-major
 * block of source pixels into a destination, each with its own index mapping: plain placement,
 * mirrors, quarter turns or rotation by any angle. BufferFiller reads a region of such a
 * destination back into a RasterBuffer, and PixelArrayWriter forwards pixel arrays to a
 * RasterBuffer it disposes of.
 */
package com.belvovio.comparison.internal.shaded.lib.imaging.core.raster;

import com.belvovio.comparison.internal.shaded.lib.imaging.core.buffers.RasterBuffer;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.errors.ProcessingException;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.processing.ObjectGraph;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.processing.RasterTarget;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.processing.RasterWriter;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.processing.ArrayWriter;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.processing.RegionFiller;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.exceptions.ImageException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

/**
 * Базовый класс растровой операции.
 */
public abstract class RasterOperation extends RasterBase {

    /**
     * Режим обработки.
     */
    public static final class ProcessingMode extends EnumBase {
        /**
         * The private constructor keeps the class from being instantiated elsewhere; its values
         * exist only as the constants registered below.
         */
        private ProcessingMode() {
        }

        static {
            // Registers three named constants with Integer as the underlying type and values 0, 1
            // and 2; the registration runs once, when the class is first initialized.
            register(new EnumDefinition(ProcessingMode.class, Integer.class) {{
                addConstant("RegularMode", 0L);
                addConstant("ByteArrayMode", 1L);
                addConstant("StreamMode", 2L);
            }});
        }
    }

    /**
     * Инициализация нового экземпляра класса
     * {@link com.belvovio.comparison.internal.shaded.lib.imaging.core.raster.RasterOperation}.
     */
    protected RasterOperation() {
    }

    /**
     * Инициализация нового экземпляра класса
     * {@link com.belvovio.comparison.internal.shaded.lib.imaging.core.raster.RasterOperation}.
     *
     * @param target Цель вывода.
     */
    protected RasterOperation(ObjectGraph target) {
        super(target);
    }

    /**
     * Upper bound on the pixel count of one region, shared by every instance; it holds the int
     * default 0 until assigned, and BufferFiller.fill applies the limit only while the value is
     * above zero.
     */
    private static int maxPixels;

    /**
     * Получает максимально допустимое количество точек одного изображения.
     *
     * @return Количество допустимых точек.
     */
    public static int getMaxPixels() {
        return RasterOperation.maxPixels;
    }

    /**
     * Проверяет, представлено ли целевое изображение в виде растрового массива.
     *
     * @return Когда {@code true} — целевое изображение представлено в виде
     * растрового массива, иначе — {@code false}.
     */
    @Override
    public final boolean isRaster() {
        // Evaluated against the current target on each call, so the result can change after
        // finishWrite installs a new RasterBuffer.
        return TypeUtils.isInstance(getTarget(), RasterBuffer.class);
    }

    /**
     * Очистить графические данные целевого рисунка.
     */
    @Override
    public final void clear() {
        // Passes an empty region and a null palette. In write a null palette means no pixels are
        // overlaid, so a non-raster target is rebuilt from the full source region alone, while a
        // target that is already a RasterBuffer receives no write at all.
        write(LineReader.empty().duplicate(), (int[]) null);
    }

    /**
     * Вызывается после установки нового целевого растра с его размерами.
     *
     * @param width  Ширина растра.
     * @param height Высота растра.
     */
    protected abstract void onSizeChanged(int width, int height);

    /**
     * Процедура, вызываемая после завершения записи данных в целевой рисунок.
     */
    protected void onWriteComplete() {
    }

    /**
     * Записать данные на заданную область вывода.
     *
     * @param source  Область вывода.
     * @param palette Массив цветов пикселей.
     */
    @Override
    protected final void write(LineReader source, int[] palette) {
        // A target that is not a RasterBuffer is never written in place: a replacement buffer is
        // built and filled, then installed through finishWrite.
        if (!TypeUtils.isInstance(getTarget(), RasterBuffer.class)) {
            RasterBuffer dest = null;
            try {
                // The replacement is sized from the operation's current width and height and is
                // given the result of getBytes before any pixel is written.
                dest = new RasterBuffer(getWidth(), getHeight());
                dest.setBytes(getBytes());

                // When the requested region equals the whole source region and pixels are given,
                // those pixels are written directly and the fill from the source is skipped.
                if (LineReader.areEqual(source, getSource()) && palette != null) {
                    dest.writePixels(source.duplicate(), palette);
                } else {
                    // Otherwise the whole source region is first drawn into the new buffer through
                    // a LayerSet canvas; every consumer here receives its own duplicate of a
                    // reader rather than the reader itself.
                    LayerSet canvas = new LayerSet(dest);
                    fillRegion(getSource().duplicate(), canvas);
                    // The given pixels are written after the fill, so within their region they
                    // replace what the fill produced; with a null palette only the fill remains.
                    if (palette != null) {
                        dest.writePixels(source.duplicate(), palette);
                    }
                }
            } catch (RuntimeException ex) {
                // dest is still null if the RasterBuffer constructor itself threw; otherwise the
                // half-built buffer is disposed before the exception propagates, and since
                // setTarget was never reached the old target stays in place.
                if (dest != null) {
                    dest.dispose();
                }
                throw ex;
            }
            // Runs only after the buffer is fully prepared; it sits outside the try, so an
            // exception thrown from here does not dispose dest.
            finishWrite(dest);
        } else {
            // With a RasterBuffer target the pixels go straight to it, and a null palette makes
            // the call write nothing.
            if (palette != null) {
                TypeUtils.cast(getTarget(), RasterBuffer.class).writePixels(source.duplicate(), palette);
            }
        }
    }

    /**
     * Копировать данные из исходной области в целевую.
     *
     * @param source Исходная область.
     * @param dest   Целевая область.
     */
    @Override
    protected void copy(ObjectGraph source, ObjectGraph dest) {
        // The target buffer is told about the copy through handleCopy first, and only then does
        // the base class perform its own copy; targets of other types skip the first step.
        if (TypeUtils.isInstance(getTarget(), RasterBuffer.class)) {
            TypeUtils.cast(getTarget(), RasterBuffer.class).handleCopy(dest);
        }

        super.copy(source, dest);
    }

    /**
     * Окончание записи рисунка.
     *
     * @param dest Целевое растровое изображение.
     */
    protected void finishWrite(RasterBuffer dest) {
        // The new target is installed before the hooks run, so onSizeChanged and onWriteComplete
        // already see it through getTarget.
        setTarget((RasterTarget) dest);
        // A null dest still becomes the target, but onSizeChanged is skipped because there are no
        // dimensions to report.
        if (dest != null) {
            onSizeChanged(dest.getWidth(), dest.getHeight());
        }
        // Called on every finish, including one with a null dest.
        onWriteComplete();
    }

    /**
     * Holds a destination raster in one of three forms for the subclasses: an int array with one
     * value per pixel, a byte array with four bytes per pixel, or a stream with the same four-byte
     * layout. Subclasses check pixels first, then bytes, and use the stream only when both arrays
     * are null. Width is the stride multiplier in the index formulas of the fixed-mapping
     * subclasses.
     */
    private abstract static class BlockWriter extends ValueComparer implements RasterWriter {

        /**
         * Stream form of the destination, used only when pixels and bytes are both null; it is
         * disposed together with the writer.
         */
        private DrawContext stream;

        public int[] getPixels() {
            return pixels;
        }

        private int[] pixels;

        public byte[] getBytes() {
            return bytes;
        }

        /**
         * Byte form of the destination; pixel i occupies bytes 4*i to 4*i+3, so its offset is
         * computed as i << 2, which stays a non-negative int only while i is below 2^29
         * (536,870,912).
         */
        private byte[] bytes;

        public DrawContext getStream() {
            return stream;
        }

        public int getWidth() {
            return width;
        }

        private int width;

        public int getHeight() {
            return height;
        }

        private int height;


        /**
         * Disposes the stream before the base class releases its own resources; the arrays need no
         * release.
         */
        @Override
        protected void releaseManagedResources() {
            if (stream != null) {
                stream.dispose();
            }
            super.releaseManagedResources();
        }

    }

    /**
     * Each source pixel (x, y) of the reader's block goes to index (y + top) + (x + left) * width,
     * so stepping x moves one full stride and stepping y moves by one. With width 4 and zero
     * offsets, pixel (1, 2) goes to 2 + 1 * 4 = 6, which is byte offset 24 in the byte form.
     */
    private static class CopyWriter extends BlockWriter {
        @Override
        public void write(LineReader lineReader, int[] sourcePixels, RasterOptions sourceOptions, RasterOptions destOptions) {
            int destWidth = getWidth();
            // sourcePixels is read strictly in order through sourceIndex, so it must hold at least
            // width * height values of the reader's block, row by row; no bounds checks are made,
            // and an index outside an array destination raises ArrayIndexOutOfBoundsException
            // partway through, leaving earlier pixels written.
            int sourceWidth = lineReader.getWidth();
            int sourceHeight = lineReader.getHeight();
            int sourceIndex = 0;
            int offsetY = lineReader.getTop();
            int offsetX = lineReader.getLeft();
            int[] destPixels = getPixels();
            byte[] destBytes = getBytes();

            // Same precedence as in every writer here: the int array wins, then the byte array,
            // and the stream is used only when both are null.
            if (destPixels != null) {
                for (int y = 0; y < sourceHeight; y++) {
                    int k = y + offsetY;
                    for (int x = 0; x < sourceWidth; x++) {
                        destPixels[k + (x + offsetX) * destWidth] = sourcePixels[sourceIndex++];
                    }
                }
            } else if (destBytes != null) {
                for (int y = 0; y < sourceHeight; y++) {
                    int k = (y + offsetY);
                    for (int x = 0; x < sourceWidth; x++) {
                        Cell.writeInt(sourcePixels[sourceIndex++], destBytes, (k + (x + offsetX) * destWidth) << 2);
                    }
                }
            } else {
                for (int y = 0; y < sourceHeight; y++) {
                    int k = (y + offsetY);
                    for (int x = 0; x < sourceWidth; x++) {
                        // The stream path costs a seek and a four-byte write per pixel and
                        // converts with ByteArrayUtil.toBytes rather than Cell.writeInt;
                        // BufferFiller reads this form back with the matching ByteArrayUtil.toInt.
                        getStream().seek((k + (x + offsetX) * destWidth) << 2, 0);
                        getStream().write(ByteArrayUtil.toBytes(sourcePixels[sourceIndex++]), 0, 4);
                    }
                }
            }
        }
    }

    /**
     * Maps (x, y) to (width - (y + top) - 1) + (x + left) * width, the copy mapping with the y
     * part mirrored inside the stride. With width 4 and zero offsets, pixel (1, 0) goes to 3 + 4 =
     * 7 and pixel (1, 3) to 0 + 4 = 4.
     */
    private static class TransposeWriter extends BlockWriter {
        @Override
        public void write(LineReader lineReader, int[] sourcePixels, RasterOptions sourceOptions, RasterOptions destOptions) {
            int destWidth = getWidth();
            int sourceWidth = lineReader.getWidth();
            int sourceHeight = lineReader.getHeight();
            int sourceIndex = 0;
            int offsetY = lineReader.getTop();
            int offsetX = lineReader.getLeft();
            int[] destPixels = getPixels();
            byte[] destBytes = getBytes();

            if (destPixels != null) {
                for (int y = 0; y < sourceHeight; y++) {
                    for (int x = 0; x < sourceWidth; x++) {
                        destPixels[destWidth - (y + offsetY) - 1 + (x + offsetX) * destWidth] = sourcePixels[sourceIndex++];
                    }
                }
            } else if (destBytes != null) {
                for (int y = 0; y < sourceHeight; y++) {
                    for (int x = 0; x < sourceWidth; x++) {
                        Cell.writeInt(sourcePixels[sourceIndex++], destBytes, (destWidth - (y + offsetY) - 1 + (x + offsetX) * destWidth) << 2);
                    }
                }
            } else {
                for (int y = 0; y < sourceHeight; y++) {
                    for (int x = 0; x < sourceWidth; x++) {
                        getStream().seek((destWidth - (y + offsetY) - 1 + (x + offsetX) * destWidth) << 2, 0);
                        getStream().write(ByteArrayUtil.toBytes(sourcePixels[sourceIndex++]), 0, 4);
                    }
                }
            }
        }
    }

    /**
     * Maps (x, y) to (y + top) + (height - (x + left) - 1) * width: y selects the position within
     * a stride and x counts strides back from the last. With width 4, height 3 and zero offsets,
     * pixel (0, 1) goes to 1 + 2 * 4 = 9.
     */
    private static class Rotate90Writer extends BlockWriter {
        @Override
        public void write(LineReader lineReader, int[] sourcePixels, RasterOptions sourceOptions, RasterOptions destOptions) {
            int destHeight = getHeight();
            int destWidth = getWidth();
            int sourceWidth = lineReader.getWidth();
            int sourceHeight = lineReader.getHeight();
            int sourceIndex = 0;
            int offsetY = lineReader.getTop();
            int offsetX = lineReader.getLeft();
            int[] destPixels = getPixels();
            byte[] destBytes = getBytes();

            if (destPixels != null) {
                for (int y = 0; y < sourceHeight; y++) {
                    for (int x = 0; x < sourceWidth; x++) {
                        destPixels[y + offsetY + (destHeight - (x + offsetX) - 1) * destWidth] = sourcePixels[sourceIndex++];
                    }
                }
            } else if (destBytes != null) {
                for (int y = 0; y < sourceHeight; y++) {
                    for (int x = 0; x < sourceWidth; x++) {
                        Cell.writeInt(sourcePixels[sourceIndex++], destBytes, (y + offsetY + (destHeight - (x + offsetX) - 1) * destWidth) << 2);
                    }
                }
            } else {
                for (int y = 0; y < sourceHeight; y++) {
                    for (int x = 0; x < sourceWidth; x++) {
                        getStream().seek((y + offsetY + (destHeight - (x + offsetX) - 1) * destWidth) << 2, 0);
                        getStream().write(ByteArrayUtil.toBytes(sourcePixels[sourceIndex++]), 0, 4);
                    }
                }
            }
        }
    }

    /**
     * Row-major placement with each row reversed: (x, y) goes to (width - (x + left) - 1) + (y +
     * top) * width. With width 4 and zero offsets, pixel (0, 1) goes to 3 + 4 = 7, the end of the
     * second row.
     */
    private static class FlipHorizontalWriter extends BlockWriter {
        @Override
        public void write(LineReader lineReader, int[] sourcePixels, RasterOptions sourceOptions, RasterOptions destOptions) {
            int destHeight = getHeight();
            int destWidth = getWidth();
            int sourceWidth = lineReader.getWidth();
            int sourceHeight = lineReader.getHeight();
            int sourceIndex = 0;
            int offsetY = lineReader.getTop();
            int offsetX = lineReader.getLeft();
            int[] destPixels = getPixels();
            byte[] destBytes = getBytes();

            if (destPixels != null) {
                for (int y = 0; y < sourceHeight; y++) {
                    for (int x = 0; x < sourceWidth; x++) {
                        destPixels[destWidth - (x + offsetX) - 1 + (y + offsetY) * destWidth] = sourcePixels[sourceIndex++];
                    }
                }
            } else if (destBytes != null) {
                for (int y = 0; y < sourceHeight; y++) {
                    for (int x = 0; x < sourceWidth; x++) {
                        Cell.writeInt(sourcePixels[sourceIndex++], destBytes, (destWidth - (x + offsetX) - 1 + (y + offsetY) * destWidth) << 2);
                    }
                }
            } else {
                for (int y = 0; y < sourceHeight; y++) {
                    for (int x = 0; x < sourceWidth; x++) {
                        getStream().seek((destWidth - (x + offsetX) - 1 + (y + offsetY) * destWidth) << 2, 0);
                        getStream().write(ByteArrayUtil.toBytes(sourcePixels[sourceIndex++]), 0, 4);
                    }
                }
            }
        }
    }


    /**
     * Both coordinates mirrored: (x, y) goes to (width - (x + left) - 1) + (height - (y + top) -
     * 1) * width. With width 4, height 3 and zero offsets, pixel (0, 0) goes to 3 + 2 * 4 = 11,
     * the last index, and pixel (3, 2) goes to 0.
     */
    private static class Rotate180Writer extends BlockWriter {
        @Override
        public void write(LineReader lineReader, int[] sourcePixels, RasterOptions sourceOptions, RasterOptions destOptions) {
            int destHeight = getHeight();
            int destWidth = getWidth();
            int sourceWidth = lineReader.getWidth();
            int sourceHeight = lineReader.getHeight();
            int sourceIndex = 0;
            int offsetY = lineReader.getTop();
            int offsetX = lineReader.getLeft();
            int[] destPixels = getPixels();
            byte[] destBytes = getBytes();

            if (destPixels != null) {
                for (int y = 0; y < sourceHeight; y++) {
                    for (int x = 0; x < sourceWidth; x++) {
                        destPixels[destWidth - (x + offsetX) - 1 + (destHeight - (y + offsetY) - 1) * destWidth] = sourcePixels[sourceIndex++];
                    }
                }
            } else if (destBytes != null) {
                for (int y = 0; y < sourceHeight; y++) {
                    for (int x = 0; x < sourceWidth; x++) {
                        Cell.writeInt(sourcePixels[sourceIndex++], destBytes, (destWidth - (x + offsetX) - 1 + (destHeight - (y + offsetY) - 1) * destWidth) << 2);
                    }
                }
            } else {
                for (int y = 0; y < sourceHeight; y++) {
                    for (int x = 0; x < sourceWidth; x++) {
                        getStream().seek((destWidth - (x + offsetX) - 1 + (destHeight - (y + offsetY) - 1) * destWidth) << 2, 0);
                        getStream().write(ByteArrayUtil.toBytes(sourcePixels[sourceIndex++]), 0, 4);
                    }
                }
            }
        }
    }

    /**
     * Row order reversed, columns kept: (x, y) goes to (x + left) + (height - (y + top) - 1) *
     * width. With width 4, height 3 and zero offsets, pixel (1, 0) goes to 1 + 2 * 4 = 9, the
     * second value of the last row.
     */
    private static class FlipVerticalWriter extends BlockWriter {
        @Override
        public void write(LineReader lineReader, int[] sourcePixels, RasterOptions sourceOptions, RasterOptions destOptions) {
            int destHeight = getHeight();
            int destWidth = getWidth();
            int sourceWidth = lineReader.getWidth();
            int sourceHeight = lineReader.getHeight();
            int sourceIndex = 0;
            int offsetY = lineReader.getTop();
            int offsetX = lineReader.getLeft();
            int[] destPixels = getPixels();
            byte[] destBytes = getBytes();

            if (destPixels != null) {
                for (int y = 0; y < sourceHeight; y++) {
                    for (int x = 0; x < sourceWidth; x++) {
                        destPixels[x + offsetX + (destHeight - (y + offsetY) - 1) * destWidth] = sourcePixels[sourceIndex++];
                    }
                }
            } else if (destBytes != null) {
                for (int y = 0; y < sourceHeight; y++) {
                    for (int x = 0; x < sourceWidth; x++) {
                        Cell.writeInt(sourcePixels[sourceIndex++], destBytes, (x + offsetX + (destHeight - (y + offsetY) - 1) * destWidth) << 2);
                    }
                }
            } else {
                for (int y = 0; y < sourceHeight; y++) {
                    for (int x = 0; x < sourceWidth; x++) {
                        getStream().seek((x + offsetX + (destHeight - (y + offsetY) - 1) * destWidth) << 2, 0);
                        getStream().write(ByteArrayUtil.toBytes(sourcePixels[sourceIndex++]), 0, 4);
                    }
                }
            }
        }
    }

    /**
     * Both parts of the transposed mapping mirrored: (x, y) goes to (width - (y + top) - 1) +
     * (height - (x + left) - 1) * width. With width 4, height 3 and zero offsets, pixel (0, 0)
     * goes to 3 + 2 * 4 = 11 and pixel (1, 0) to 3 + 1 * 4 = 7.
     */
    private static class Rotate270Writer extends BlockWriter {
        @Override
        public void write(LineReader lineReader, int[] sourcePixels, RasterOptions sourceOptions, RasterOptions destOptions) {
            int destHeight = getHeight();
            int destWidth = getWidth();
            int sourceWidth = lineReader.getWidth();
            int sourceHeight = lineReader.getHeight();
            int sourceIndex = 0;
            int offsetY = lineReader.getTop();
            int offsetX = lineReader.getLeft();
            int[] destPixels = getPixels();
            byte[] destBytes = getBytes();

            if (destPixels != null) {
                for (int y = 0; y < sourceHeight; y++) {
                    for (int x = 0; x < sourceWidth; x++) {
                        destPixels[destWidth - (y + offsetY) - 1 + (destHeight - (x + offsetX) - 1) * destWidth] = sourcePixels[sourceIndex++];
                    }
                }
            } else if (destBytes != null) {
                for (int y = 0; y < sourceHeight; y++) {
                    for (int x = 0; x < sourceWidth; x++) {
                        Cell.writeInt(sourcePixels[sourceIndex++], destBytes, (destWidth - (y + offsetY) - 1 + (destHeight - (x + offsetX) - 1) * destWidth) << 2);
                    }
                }
            } else {
                for (int y = 0; y < sourceHeight; y++) {
                    for (int x = 0; x < sourceWidth; x++) {
                        getStream().seek((destWidth - (y + offsetY) - 1 + (destHeight - (x + offsetX) - 1) * destWidth) << 2, 0);
                        getStream().write(ByteArrayUtil.toBytes(sourcePixels[sourceIndex++]), 0, 4);
                    }
                }
            }
        }
    }

    /**
     * Rotates the whole source block about its centre into the whole destination, visiting
     * destination pixels in row-major order; unlike the fixed writers it does not use the reader's
     * left and top offsets.
     */
    private static class RotateTransform extends BlockWriter {
        /**
         * Rotation angle, passed negated to MathUtils.sin and MathUtils.cos.
         */
        private float angle;
        /**
         * Pixel value written wherever the mapped source position falls outside the source.
         */
        private int fillValue;

        @Override
        public void write(LineReader lineReader, int[] sourcePixels, RasterOptions sourceOptions, RasterOptions destOptions) {
            int destWidth = getWidth();
            int destHeight = getHeight();
            int sourceWidth = lineReader.getWidth();
            int sourceHeight = lineReader.getHeight();
            int[] destPixels = getPixels();
            byte[] destBytes = getBytes();
            // Start index of each source row, so a source pixel is read as sourceRows[srcY] + srcX
            // without a multiply per pixel.
            int[] sourceRows = rowOffsets(lineReader.getWidth(), lineReader.getHeight());
            // Centres use integer division: widths 5 and 4 both give 2, so an even size turns
            // about the pixel just right of and below the exact middle.
            int destMidX = destWidth / 2;
            int destMidY = destHeight / 2;
            int srcMidX = sourceWidth / 2;
            int srcMidY = sourceHeight / 2;
            // Sine and cosine of the negated angle, because each destination point is turned back
            // into source space.
            double sin = MathUtils.sin(-angle);
            double cos = MathUtils.cos(-angle);
            // Advances once per destination pixel, so the output covers all width * height
            // positions whatever the source size.
            int destIndex = 0;

            // Each target point is mapped back to a source point; points outside the source get fillValue.
            if (destPixels != null) {
                for (int ty = 0; ty < destHeight; ty++) {
                    int dy = ty - destMidY;
                    for (int tx = 0; tx < destWidth; tx++) {
                        int dx = tx - destMidX;
                        // Nearest-neighbour sampling: the offset from the destination centre is
                        // rotated, added to the source centre and rounded. With angle 0 the sine
                        // is 0 and the cosine 1, so a 4 by 4 destination and source give srcX = tx
                        // and srcY = ty, a plain copy.
                        int srcX = TypeUtils.toInt(MathUtils.round(cos * dx - sin * dy + srcMidX));
                        int srcY = TypeUtils.toInt(MathUtils.round(sin * dx + cos * dy + srcMidY));
                        if ((srcX >= 0) && (srcX < sourceWidth) && (srcY >= 0) && (srcY < sourceHeight)) {
                            destPixels[destIndex++] = sourcePixels[sourceRows[srcY] + srcX];
                        } else {
                            destPixels[destIndex++] = fillValue;
                        }
                    }
                }
            } else if (destBytes != null) {
                // The fill value's bytes are produced once, outside the loops, and copied into
                // each out-of-range slot.
                byte[] source = Cell.toBytes(fillValue);
                for (int ty = 0; ty < destHeight; ty++) {
                    int dy = ty - destMidY;
                    for (int tx = 0; tx < destWidth; tx++) {
                        int dx = tx - destMidX;
                        int srcX = TypeUtils.toInt(MathUtils.round(cos * dx - sin * dy + srcMidX));
                        int srcY = TypeUtils.toInt(MathUtils.round(sin * dx + cos * dy + srcMidY));
                        if ((srcX >= 0) && (srcX < sourceWidth) && (srcY >= 0) && (srcY < sourceHeight)) {
                            // In-range pixels use Cell.writeInt at byte offset destIndex << 2, the
                            // same layout BufferFiller reads with Cell.readInt.
                            Cell.writeInt(sourcePixels[sourceRows[srcY] + srcX], destBytes, destIndex << 2);
                        } else {
                            com.belvovio.comparison.internal.shaded.lib.imaging.core.collections.ArrayHelper.copy(source, 0, destBytes, destIndex << 2, 4);
                        }
                        destIndex++;
                    }
                }
            } else {
                // Stream form of the fill value, built once; in-range pixels instead get a fresh
                // four-byte array each.
                byte[] source = ByteArrayUtil.toBytes(fillValue);
                for (int ty = 0; ty < destHeight; ty++) {
                    int dy = ty - destMidY;
                    for (int tx = 0; tx < destWidth; tx++) {
                        int dx = tx - destMidX;
                        int srcX = TypeUtils.toInt(MathUtils.round(cos * dx - sin * dy + srcMidX));
                        int srcY = TypeUtils.toInt(MathUtils.round(sin * dx + cos * dy + srcMidY));
                        byte[] bytes = source;
                        if ((srcX >= 0) && (srcX < sourceWidth) && (srcY >= 0) && (srcY < sourceHeight)) {
                            bytes = ByteArrayUtil.toBytes(sourcePixels[sourceRows[srcY] + srcX]);
                        }
                        // Every destination pixel is written, fill or not, with one seek and one
                        // four-byte write.
                        getStream().seek(destIndex << 2, 0);
                        getStream().write(bytes, 0, 4);
                        destIndex++;
                    }
                }
            }
        }

        /**
         * Cumulative row starts: width 3 and height 4 give [0, 3, 6, 9]; zero height gives an
         * empty array.
         */
        private static int[] rowOffsets(int sourceWidth, int sourceHeight) {
            int[] results = new int[sourceHeight];
            int index = 0;
            for (int i = 0; i < results.length; i++) {
                results[i] = index;
                index += sourceWidth;
            }
            return results;
        }
    }

    /**
     * Copies one region of a BlockWriter's destination into the same region of a RasterBuffer. The
     * writer's storage is read row-major with the target's width as stride, and the region is
     * packed into a compact width * height array before writePixels, except in the pixel fast
     * path.
     */
    private static class BufferFiller implements RegionFiller {

        private BlockWriter source;

        private RasterBuffer target;

        @Override
        public void fill(LineReader lineReader) {
            // Size guard applied only when the shared limit is positive: with a limit of
            // 1,000,000, a 1200 by 1000 region (1,200,000 pixels) throws ImageException. The
            // product is computed in int, so very large dimensions can wrap before the comparison.
            if (RasterOperation.getMaxPixels() > 0 && (lineReader.getWidth() * lineReader.getHeight()) > RasterOperation.getMaxPixels()) {
                throw new ImageException();
            }

            int sourceWidth = lineReader.getWidth();
            int sourceHeight = lineReader.getHeight();
            int offsetX = lineReader.getLeft();
            int offsetY = lineReader.getTop();
            int destWidth = this.target.getWidth();
            int destHeight = this.target.getHeight();
            int[] destRect;

            if (this.source.getPixels() != null) {
                // When the region starts at the origin and matches the target's size, the writer's
                // own int array is passed unchanged, with no copy.
                if (((offsetX == 0) && (offsetY == 0))
                        && ((sourceWidth == destWidth) && (sourceHeight == destHeight))) {
                    this.target.writePixels(lineReader.duplicate(), this.source.getPixels());
                } else {
                    // Otherwise the region is packed row by row: with target width 10, left 2, top
                    // 3 and region width 4, the first region row reads indices 32 to 35 into
                    // positions 0 to 3.
                    destRect = new int[(sourceWidth * sourceHeight)];
                    int[] sourcePixels = this.source.getPixels();

                    for (int y = 0; y < sourceHeight; y++) {
                        int registerOne = (y * sourceWidth);
                        int sourceStart = ((y + offsetY) * destWidth);
                        for (int x = 0; x < sourceWidth; x++) {
                            destRect[(x + registerOne)] = sourcePixels[(x + offsetX + sourceStart)];
                        }
                    }

                    this.target.writePixels(lineReader.duplicate(), destRect);
                }
            } else if (this.source.getBytes() != null) {
                destRect = new int[sourceWidth * sourceHeight];
                byte[] sourceBytes = this.source.getBytes();

                for (int y = 0; y < sourceHeight; y++) {
                    int registerOne = y * sourceWidth;
                    int sourceStart = (y + offsetY) * destWidth;
                    for (int x = 0; x < sourceWidth; x++) {
                        // Byte form: each pixel is read with Cell.readInt at byte offset index <<
                        // 2, matching how the writers store it.
                        destRect[x + registerOne] = Cell.readInt(sourceBytes, (x + offsetX + sourceStart) << 2);
                    }
                }
                this.target.writePixels(lineReader.duplicate(), destRect);
            } else {
                byte[] buffer = new byte[4];
                destRect = new int[sourceWidth * sourceHeight];
                // The writer's stream content is copied into a separate MemoryStream, so the seeks
                // below run on that copy rather than on the writer's own stream; the copy is
                // disposed in the finally block.
                DrawContext stream = new DrawContext(new MemoryStream(this.source.getStream().toByteArray()));
                try {
                    for (int y = 0; y < sourceHeight; y++) {
                        int registerOne = y * sourceWidth;
                        int sourceStart = (y + offsetY) * destWidth;
                        for (int x = 0; x < sourceWidth; x++) {
                            int position = (x + offsetX + sourceStart) << 2;
                            int registerTwo = x + registerOne;
                            stream.seek(position, 0);
                            // A read shorter than four bytes, such as when the region reaches past
                            // the stored data, stops the fill with ProcessingException, and
                            // nothing is written to the target.
                            if (stream.read(buffer) != buffer.length) {
                                throw new ProcessingException(
                                        "Cannot read color data. Unable to continue execution.");
                            }

                            destRect[registerTwo] = ByteArrayUtil.toInt(buffer, 0);
                        }
                    }
                } finally {
                    if (stream != null) {
                        stream.dispose();
                    }
                }
                this.target.writePixels(lineReader.duplicate(), destRect);
            }
        }
    }

    /**
     * Forwards each pixel array to its RasterBuffer for the reader's region and owns that buffer:
     * disposing the writer disposes the target.
     */
    private static class PixelArrayWriter extends ValueComparer implements ArrayWriter {

        private RasterBuffer target;

        @Override
        public void write(int[] arrayPixels, LineReader lineReader, RasterOptions arrayOptions, RasterOptions targetOptions) {
            // Neither options argument is inspected; the region and array go to the target as they
            // are.
            target.writePixels(lineReader.duplicate(), arrayPixels);
        }

        @Override
        protected void releaseManagedResources() {
            if (target != null) {
                target.dispose();
            }
            super.releaseManagedResources();
        }
    }
}
