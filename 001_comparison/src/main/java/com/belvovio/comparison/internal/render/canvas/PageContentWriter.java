/*
 * Translates a border's fill into commands on the shared commandSink. drawElement picks a branch
 * by the fill's runtime type. A ColorFill becomes a pen or color selection through the image
 * state, plus a line-style command when its index differs from lastSetting. A DashFill becomes a
 * width change and a DrawingCommand whose opcode and operands come from getImageScale. An
 * ImageFill is cropped to a square, redrawn, quantized and re-saved, then sent as palette-stripped
 * image data under an id, followed by a draw command that names that id.
 */
package com.belvovio.comparison.internal.render.canvas;

import com.belvovio.comparison.internal.vendor.graphics.core.framework.bitmaps.BitmapImage;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.bitmaps.BitmapRenderer;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.bitmaps.Extent;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.bitmaps.ImageCodecs;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.codec.Quantizer;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.commands.DrawingCommand;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.drawing.LineStyles;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.errors.ArgumentNullException;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.errors.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.formats.Defaults;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.imagecommands.ImageDataCommand;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.imagecommands.SetFlagCommand;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.imagecommands.SetIdCommand;
import com.belvovio.comparison.internal.units.measure.MeasureUnits;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.raster.RasterImage;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.styles.Border;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.styles.Color2;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.styles.ColorFill;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.styles.DashFill;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.styles.ImageFill;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

public class PageContentWriter extends ContentWriterBase {
    
    /**
     * Compared with each ColorFill's index; a mismatch emits writeLineStyle(0, 0, 0).
     */
    private int lastSetting;
    /**
     * Compared with each ColorFill's color; a match skips the color command.
     */
    private Color2 currentFill;
    /**
     * The SetIdCommand and the opcode-22 draw command of one bitmap share this value, which then
     * increments, so bitmaps are numbered 0, 1, 2 in order.
     */
    private int imageCounter;

    /**
     * Types are tested in order: ColorFill, then DashFill, then ImageFill. Any other Border emits
     * nothing. stroke matters only for ColorFill: true registers the color as a pen and selects
     * it, false goes through selectColor.
     */
    public final void drawElement(Border border, boolean stroke) {
        ColorFill element = TypeUtils.cast(border, ColorFill.class);
        if (element != null) {
            if (!element.getColor().equals(currentFill)) {
                writeColor(element.getColor(), stroke);
            }
            if (element.getIndex() != this.lastSetting) {
                writeLineStyle(0, 0.0f, 0.0f);
            }
            return;
        }

        DashFill fill = TypeUtils.cast(border, DashFill.class);
        if (fill != null) {
            writeImage(fill);
            return;
        }

        ImageFill fill2 = TypeUtils.cast(border, ImageFill.class);
        if (fill2 != null) {
            writeBitmap(fill2);
        }
    }

    public final void setFlag(boolean arg) {
    }

    private void writeColor(Color2 arg, boolean asPen) {
        if (asPen) {
            this.graphicsState.getImageState().registerColor(arg, true);
        } else {
            this.graphicsState.getImageState().selectColor(arg);
        }

    }

    /**
     * Sends opcode pos[0]. pos[1] is sent only when positive, because getImageScale defaults it to
     * -1. pos[2] is sent only when it differs from getImageScale's default of 361. The fill's
     * color is then registered and selected as a pen.
     */
    private void writeImage(DashFill arg) {
        float[] pos = getImageScale(arg.getStyle());
        // The width is set before the DrawingCommand goes onto the queue.
        this.graphicsState.getStyleState().setWidth(this.graphicsState.getStyleState().widthFor(0.05f));
        DrawingCommand command = new DrawingCommand();
        command.setOpcode(TypeUtils.toInt(pos[0]));
        if (pos[1] > 0.0f) {
            command.setOperand(pos[1]);
        }
        if (pos[2] != 361.0f) {
            command.setSecondOperand(pos[2]);
        }
        command.terminal = true;
        this.commandSink.put(command);
        writeColor(arg.getColor(), true);
    }

    private void writeLineStyle(int style, float offset, float length) {
        DrawingCommand command = new DrawingCommand();
        command.setOpcode(LineStyles.toOpcode(style));
        command.setOperand(offset);
        command.setSecondOperand(length);
        command.terminal = true;
        this.commandSink.put(command);
    }

    private void writeBitmap(ImageFill arg) {
        // The stroke state is suspended while the image commands are emitted and resumed
        // afterwards, but only when isSuspended() returned false here.
        boolean isChanged = !this.graphicsState.getStrokeState().isSuspended();
        if (isChanged) {
            this.graphicsState.getStrokeState().suspend();
        }
        // encodeImage returns BMP bytes. These are decoded again here to read their format,
        // palette and size.
        byte[] bytes = encodeImage(arg);
        BitmapImage image = (BitmapImage) ImageCodecs.decode(new MemoryStream(bytes));
        int format = ImageCodecs.normalizeFormat(image.getFormat());
        // Formats 2 to 7 are raised to 8, for example 4 becomes 8. Format 1 and formats of 8 or
        // more are kept.
        if (format > 1 && format < 8) {
            format = 8;
        }
        // offset of the pixel data: BMP headers plus the palette
        int flag = 54;
        // Format 1 leaves the fill state's image and palette as they were.
        if (format != 1) {
            this.graphicsState.getFillState().setImage(image);
            this.graphicsState.getFillState().setPalette(image.getPalette());
        }
        // Each palette entry adds 4 bytes. With 256 entries, flag = 54 + 1024 = 1078 bytes are
        // skipped, so length counts only the pixel bytes that follow.
        flag += 4 * image.getPalette().getEntries().length;
        int length = bytes.length - flag;
        // A scale at or below 0.1 sends no SetFlagCommand.
        if (arg.getScale() > 0.1f) {
            SetFlagCommand setFlagCommand = new SetFlagCommand();
            setFlagCommand.setValue(0);
            setFlagCommand.terminal = true;
            this.commandSink.put(setFlagCommand);
        }

        SetIdCommand setIdCommand = new SetIdCommand();
        setIdCommand.setId(this.imageCounter);
        setIdCommand.terminal = true;
        this.commandSink.put(setIdCommand);

        ImageDataCommand imageDataCommand = new ImageDataCommand();
        // Size and array both hold an 8-byte header followed by the pixel bytes.
        imageDataCommand.setSize(8 + length);
        byte[] data = new byte[8 + length];
        // The first header byte is 1, or 0 for format 1. The third byte holds the format.
        data[0] = 1;
        if (format == 1) {
            data[0] = 0;
        }

        data[1] = 0;
        data[2] = (byte) format;
        data[3] = 0;
        byte[] buffer = new byte[2];
        (new BinaryWriter(new MemoryStream(buffer))).writeShort((short) image.getHeight());
        data[4] = buffer[1];
        data[5] = buffer[0];

        (new BinaryWriter(new MemoryStream(buffer))).writeShort((short) image.getWidth());
        data[6] = buffer[1];
        data[7] = buffer[0];

        // Pixel bytes start right after the palette, at offset flag, and land after the 8-byte
        // header.
        ArrayUtils.copy(bytes, flag, data, 8, length);
        imageDataCommand.setData(data);
        imageDataCommand.terminal = true;
        this.commandSink.put(imageDataCommand);
        // Stroke state is restored before the draw command, so only the image commands are issued
        // while it is suspended.
        if (isChanged) {
            this.graphicsState.getStrokeState().resume();
        }

        DrawingCommand drawingCommand = new DrawingCommand();
        // Opcode 22 with the image id as operand refers to the data sent above under the same id.
        drawingCommand.setOpcode(22);
        drawingCommand.setOperand((float) this.imageCounter);
        drawingCommand.terminal = true;
        this.commandSink.put(drawingCommand);
        ++this.imageCounter;
    }

    /**
     * Returns {opcode, operand, second operand}. A style outside the cases keeps {0, -1, 361}, so
     * writeImage sends opcode 0 alone. num3 is the stroke's start-to-end distance in cm divided by
     * 100, 0.32 and 7. For example, 22.4 cm gives 0.224 / 0.32 / 7 = 0.1, and style 18 then yields
     * {3, 0.2, 45}.
     */
    private float[] getImageScale(int arg) {
        float[] num = new float[]{0.0F, -1.0F, 361.0F};
        Vector2 point1 = this.graphicsState.getStrokeState().startPoint().toVector();
        Vector2 point2 = this.graphicsState.getStrokeState().endPoint().toVector();
        float num3 = MeasureUnits.pointsToCm(MeasureUnits.distanceBetweenPoints(point1.getX(), point2.getX(), point1.getY(), point2.getY())) / 100.0F / 0.32F / 7.0F;
        // Opcode 3 styles scale num3 by 0.5, 0.75, 1 or 2 and pair it with angle 0, 45, 90, 135 or
        // none. Opcode 4 styles use num3 unscaled. Opcode 10 styles 6 to 17 use fixed operands
        // from 5 to 90 with no angle.
        switch (arg) {
            case 0:
            case 32:
                num[0] = 3.0F;
                num[1] = num3;
                break;
            case 1:
            case 33:
                num[0] = 3.0F;
                num[1] = num3;
                num[2] = 90.0F;
                break;
            case 2:
            case 22:
            case 30:
                num[0] = 3.0F;
                num[1] = num3;
                num[2] = 45.0F;
                break;
            case 3:
            case 23:
            case 31:
                num[0] = 3.0F;
                num[1] = num3;
                num[2] = 135.0F;
                break;
            case 4:
            case 43:
                num[0] = 4.0F;
                num[1] = num3;
                break;
            case 5:
            case 44:
                num[0] = 4.0F;
                num[1] = num3;
                num[2] = 45.0F;
                break;
            case 6:
                num[0] = 10.0F;
                num[1] = 5.0F;
                break;
            case 7:
                num[0] = 10.0F;
                num[1] = 10.0F;
                break;
            case 8:
                num[0] = 10.0F;
                num[1] = 20.0F;
                break;
            case 9:
                num[0] = 10.0F;
                num[1] = 25.0F;
                break;
            case 10:
                num[0] = 10.0F;
                num[1] = 30.0F;
                break;
            case 11:
                num[0] = 10.0F;
                num[1] = 40.0F;
                break;
            case 12:
                num[0] = 10.0F;
                num[1] = 50.0F;
                break;
            case 13:
                num[0] = 10.0F;
                num[1] = 60.0F;
                break;
            case 14:
                num[0] = 10.0F;
                num[1] = 70.0F;
                break;
            case 15:
                num[0] = 10.0F;
                num[1] = 75.0F;
                break;
            case 16:
                num[0] = 10.0F;
                num[1] = 80.0F;
                break;
            case 17:
                num[0] = 10.0F;
                num[1] = 90.0F;
                break;
            case 18:
                num[0] = 3.0F;
                num[1] = 2.0F * num3;
                num[2] = 45.0F;
                break;
            case 19:
                num[0] = 3.0F;
                num[1] = 2.0F * num3;
                num[2] = 135.0F;
                break;
            case 20:
                num[0] = 3.0F;
                num[1] = 0.5F * num3;
                num[2] = 45.0F;
                break;
            case 21:
                num[0] = 3.0F;
                num[1] = 0.5F * num3;
                num[2] = 135.0F;
                break;
            case 24:
                num[0] = 3.0F;
                num[1] = 2.0F * num3;
                num[2] = 90.0F;
                break;
            case 25:
                num[0] = 3.0F;
                num[1] = 2.0F * num3;
                num[2] = 0.0F;
                break;
            case 26:
                num[0] = 3.0F;
                num[1] = 0.75F * num3;
                num[2] = 90.0F;
                break;
            case 27:
                num[0] = 3.0F;
                num[1] = 0.75F * num3;
                num[2] = 0.0F;
                break;
            case 28:
                num[0] = 3.0F;
                num[1] = 0.5F * num3;
                num[2] = 90.0F;
                break;
            case 29:
                num[0] = 3.0F;
                num[1] = 0.5F * num3;
                num[2] = 0.0F;
        }

        return num;
    }

    /**
     * A decode that throws ArgumentNullException, or that returns null, ends in ParseException2.
     * The source is drawn into a new bitmap sized by computeBounds, saved in the default format,
     * and passed to convertToIndexed. Any RuntimeException in that part is rethrown as
     * ParseException2 naming the source format.
     */
    private byte[] encodeImage(ImageFill arg) {
        BitmapImage obj = null;

        try {
            obj = (BitmapImage) ImageCodecs.decode(new MemoryStream(arg.getData()));
        } catch (ArgumentNullException ex) {
            // an unreadable image is reported below
        }

        if (obj == null) {
          throw new ParseException2("Cannot read image. Possibly you should install proper media codec.");
        }

        boolean format = false;
        
        // For a format that ImageFormats does not support, the redrawn bitmap gets depth 6 before
        // saving.
        if (!ImageFormats.isSupported(obj.getFormat())) {
            format = true;
        }

        int[] pos = computeBounds(arg, obj.getWidth(), obj.getHeight());

        try {
            // Widths and heights are clamped to non-negative by nonNegative, so bounds whose right
            // or bottom lie before left or top give an empty bitmap instead of a negative size.
            BitmapImage bmp = new BitmapImage(MathUtils.nonNegative(pos[2] - pos[0]), MathUtils.nonNegative(pos[3] - pos[1]), 139273);
            BitmapRenderer graphics = BitmapRenderer.forBitmap(bmp);
            graphics.drawImage(obj, new Box(new Vector2(pos[0], pos[1]), new Extent(pos[2] - pos[0], pos[3] - pos[1])));
            graphics.dispose();
            if (format) {
                bmp.setDepth(6);
            }

            MemoryStream ms = new MemoryStream();
            bmp.save(ms, Defaults.getDefaultFormat());
            return this.convertToIndexed(ms.toArray());
        } catch (RuntimeException ex) {
            throw new ParseException2(StringUtils.concat(new String[]{"Cannot convert image from ", obj.getSourceFormat().toString(), " to indexed BMP."}), ex);
        }
    }

    /**
     * Decodes the saved bytes to a bitmap, reduces it through Quantizer(255, 8), and re-saves it
     * in the default format. The quantized bitmap is disposed even if saving throws.
     */
    private byte[] convertToIndexed(byte[] arg) {
        BitmapImage image = (new RasterImage(arg)).toBitmap();
        BitmapImage imageToConvert = (new Quantizer(255, 8)).quantize(image);

        byte[] memorySteamArray;
        try {
            MemoryStream memorySteam = new MemoryStream();
            imageToConvert.save(memorySteam, Defaults.getDefaultFormat());
            memorySteam.close();
            memorySteamArray = memorySteam.toArray();
        } finally {
            if (imageToConvert != null) {
                imageToConvert.dispose();
            }

        }

        return memorySteamArray;
    }

    /**
     * Starts with the whole image, or with the fill's bounds when they are not empty. rect[2] and
     * rect[3] are then both set to roundStripSize of the smaller of the two. Example: a 100x40
     * image with no bounds gives min 40, then 64, so {0, 0, 64, 64}. Bounds 10, 10, 50, 30 give
     * min 30, then 16, so {10, 10, 16, 16}, and encodeImage then draws a 6x6 bitmap.
     */
    private int[] computeBounds(ImageFill arg, int width, int height) {
        int[] rect = new int[]{0, 0, width, height};
        if (!arg.getBounds().isEmpty()) {
            rect[0] = TypeUtils.toInt(arg.getBounds().getLeft());
            rect[1] = TypeUtils.toInt(arg.getBounds().getTop());
            rect[2] = TypeUtils.toInt(arg.getBounds().getRight());
            rect[3] = TypeUtils.toInt(arg.getBounds().getBottom());
        }

        int val = rect[2] > rect[3] ? rect[3] : rect[2];
        rect[2] = this.roundStripSize(val);
        rect[3] = rect[2];
        return rect;
    }

    /**
     * Maps 2-3 to 2, 4-7 to 4, 8-15 to 8 and 16-31 to 16. Every other value, including 40, 1, 0
     * and negatives, maps to 64.
     */
    private int roundStripSize(int arg) {
        if (arg >= 2 && arg < 4) {
            return 2;
        } else if (arg >= 4 && arg < 8) {
            return 4;
        } else if (arg >= 8 && arg < 16) {
            return 8;
        } else if (arg >= 16 && arg < 32) {
            return 16;
        } else {
            return arg >= 32 && arg < 64 ? 64 : 64;
        }
    }
}
