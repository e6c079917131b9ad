/*
 * Turns a series of rendered page frames into one TIFF written to a FileSpec stream. Each frame
 * goes through resizeFrame: optional margin fitting, an orientation rule, then a pixel-format
 * conversion chosen from EncoderSettings. The conversion is done by fallbackWriter, which is this
 * writer unless another PdfTransformer is supplied. The first converted frame is saved to the
 * stream and kept, later frames are appended to it, and flush ends the sequence, so calls run
 * constructor, writeFrame, flush, then dispose. The encoder parameter array tags is shared across
 * these calls, and its save-flag slot is rewritten at each phase.
 */
package com.belvovio.comparison.internal.c.a.pd.e.encode;

import com.belvovio.comparison.internal.pdf.annotation2.PdfTransformer;
import com.belvovio.comparison.internal.c.a.pd.engine.bitmaps.BitmapFactory;
import com.belvovio.comparison.internal.c.a.pd.engine.codecs.SetFontHeaderOp;
import com.belvovio.comparison.internal.c.a.pd.engine.collections.FieldMap;
import com.belvovio.comparison.internal.c.a.pd.engine.common.system.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.pd.engine.common.system.ArrayHelper;
import com.belvovio.comparison.internal.c.a.pd.engine.common.system.ArtifactOwner;
import com.belvovio.comparison.internal.c.a.pd.engine.common.system.FloatHelper;
import com.belvovio.comparison.internal.c.a.pd.engine.common.system.MathUtil;
import com.belvovio.comparison.internal.c.a.pd.engine.common.system.Pointer;
import com.belvovio.comparison.internal.c.a.pd.engine.conversion.CssUtils;
import com.belvovio.comparison.internal.c.a.pd.engine.drawing.DisplayMode;
import com.belvovio.comparison.internal.c.a.pd.engine.drawing.FontMetrics2;
import com.belvovio.comparison.internal.c.a.pd.engine.drawing.GlyphMetrics;
import com.belvovio.comparison.internal.c.a.pd.engine.drawing.Graphics;
import com.belvovio.comparison.internal.c.a.pd.engine.drawing.Point2;
import com.belvovio.comparison.internal.c.a.pd.engine.drawing.Rectangle2;
import com.belvovio.comparison.internal.c.a.pd.engine.drawing.StringValue;
import com.belvovio.comparison.internal.c.a.pd.engine.imaging.Artifact;
import com.belvovio.comparison.internal.c.a.pd.engine.imaging.ClearStateOp;
import com.belvovio.comparison.internal.c.a.pd.engine.imaging.DocumentFactory;
import com.belvovio.comparison.internal.c.a.pd.engine.imaging.EmptyRecord;
import com.belvovio.comparison.internal.c.a.pd.engine.imaging.EncoderParameter;
import com.belvovio.comparison.internal.c.a.pd.engine.imaging.SetFontNameOp;
import com.belvovio.comparison.internal.c.a.pd.engine.interop.Marshal;
import com.belvovio.comparison.internal.c.a.pd.engine.io.FileSpec;
import com.belvovio.comparison.internal.c.a.pd.engine.io.FontNotFoundException;

import java.util.logging.Logger;

/**
 * This class is used to configure series of tiff transformations and write the result to a
 * stream.
 *
 */
public class PaletteTiffWriter implements PdfTransformer, ArtifactOwner {
    /**
     * The static block below stops this logger's records from reaching parent handlers, so only
     * handlers added to this logger would see them.
     */
    private static final Logger logger = Logger.getLogger(PaletteTiffWriter.class.getName());

    static {
        logger.setUseParentHandlers(false);
    }

    private FileSpec stream;
    /**
     * Read again on every frame, so changes made to this settings object after construction affect
     * later frames, while tags keeps the values read in the constructor.
     */
    private EncoderSettings settings;
    /**
     * Three encoder parameters: slot 0 is the save flag, rewritten per phase; slot 1 is
     * compression, taken from the bit depth; slot 2 is the color depth.
     */
    private DocumentFactory tags;
    /**
     * Encoder looked up by the image/tiff MIME type and used for the first save.
     */
    private Artifact mimeType;
    /**
     * Target size passed to resizeFrame for every frame and also set as each output's resolution.
     */
    private int width;
    private int height;
    /**
     * First written frame, which later frames append to and which flush and dispose act on; it
     * stays null until writeFrame first runs.
     */
    private StringValue frame;
    /**
     * Performs the bit-depth conversions and points back to this instance when no other
     * transformer is given.
     */
    private PdfTransformer fallbackWriter;
    /**
     * Maps a packed color key to a palette index for mapPixels; it lives as long as the writer, so
     * it spans every frame and every convertTo8Bpp call, and its key holds no palette identity.
     */
    private FieldMap<Integer, Byte> paletteCache = new FieldMap<Integer, Byte>(CssUtils.castToInt32(Double.valueOf(MathUtil.pow(CssUtils.castToDouble(Integer.valueOf(2),9),CssUtils.castToDouble(Integer.valueOf(20),9))),14));


    /**
     * Checks arguments before storing anything: a null stream or settings gives
     * ArgumentNullException, and a stream that cannot be written gives FontNotFoundException;
     * width and height are not checked here, though fitWithMargins divides by them.
     */
    public PaletteTiffWriter(FileSpec stream, EncoderSettings settings, int width, int height,
                             PdfTransformer fallbackWriter) {

        if (stream == null)
            throw new ArgumentNullException("stream");

        if (!stream.canWrite())
            throw new FontNotFoundException("Stream is not writeable.");

        if (settings == null)
            throw new ArgumentNullException("settings");

        this.stream = stream;
        this.settings = settings;
        this.width = width;
        this.height = height;

        if (fallbackWriter != null)
            this.fallbackWriter = fallbackWriter;
        else
            this.fallbackWriter = this;

        tags = new DocumentFactory(3);
        // The compression slot is filled from the bit-depth setting, not from getCompression,
        // which resizeFrame uses as the orientation mode.
        tags.getParameters()[1] = new EncoderParameter(ClearStateOp.COMPRESSION, this.settings.getBitDepth());
        // save flag for the first frame
        tags.getParameters()[0] = new EncoderParameter(ClearStateOp.SAVE_FLAG, 18);

        // With bit depth 3 or 4 the color-depth slot gets the raw color type; otherwise
        // computeBitsPerPixel maps it, e.g. 198659 to 8 and 0 to 32, and an unknown color type
        // throws ArgumentException here, at construction.
        if (this.settings.getBitDepth() == 3 || this.settings.getBitDepth() == 4)
		{ tags.getParameters()[2] = new EncoderParameter(ClearStateOp.COLOR_DEPTH, this.settings.getColorType()); }
		else
		{ tags.getParameters()[2] = new EncoderParameter(ClearStateOp.COLOR_DEPTH, this.settings.computeBitsPerPixel()); }
        mimeType = SetFontHeaderOp.findEncoder("image/tiff");
    }

    /**
     * Applies transformations and writes the result to the underlying stream. The first frame is
     * saved, the following frames are appended to it.
     *
     * @param frame - The frame to transform.
     */
    public void writeFrame(StringValue frame) {
        // Every frame, the first included, goes through resizeFrame, which may return the same
        // object or a new image.
        StringValue newFrame = resizeFrame(frame, width, height);

        // The first frame is saved through the TIFF encoder and kept as the base for appends; the
        // save flag is then switched so later encoder calls append rather than start.
        if (this.frame == null) {
            this.frame = newFrame;
            this.frame.save(stream, mimeType, tags);
            // save flag for the following frames
            tags.getParameters()[0] = new EncoderParameter(ClearStateOp.SAVE_FLAG, 23);
        } else {
            // Later frames are appended to the first; the appended image is disposed only when
            // resizeFrame made a new one, so a frame returned unchanged stays with the caller.
            this.frame.appendFrame(newFrame, tags);

            if (frame != newFrame) {
                newFrame.dispose();
            }
        }
    }

    /**
     * Flushes the remaining frame data to the stream.
     */
    public void flush() {
        // save flag for the final flush
        tags.getParameters()[0] = new EncoderParameter(ClearStateOp.SAVE_FLAG, 20);
        // With no frame written, flush only rewrites the flag and emits nothing.
        if (frame != null)
            frame.saveAdd(tags);
    }

    /**
     * The order matters: margins are fitted at the writer's size, then orientation is applied,
     * then the format conversion, so conversion sees the final geometry. Example: bit depth 3
     * always takes the 1-bit path whatever the color type; bit depth 2 with color type 197634 goes
     * through dispatchFilter to convertTo4Bpp; color type 0 leaves the pixels as they are.
     */
    private StringValue resizeFrame(StringValue input, int width, int height) {
        StringValue output = fitWithMargins(input, settings.getMargins(), width, height);
        // The compression setting is passed in as the orientation mode.
        output = enforceOrientation(output, settings.getCompression());

        //apply bi-level transformation
        if (settings.getBitDepth() == 4 || settings.getBitDepth() == 3 || settings.getColorType() == 196865) {
            output = fallbackWriter.convertTo1Bpp(output);
        } else if (settings.getColorType() != 0) {
            //apply attached colors map
            output = dispatchFilter(output, settings.getColorType());
        }
        // Resolution is set from the writer's width and height on whatever image comes out.
        output.setResolution(width, height);
        return output;
    }
    //apply dithered black and white TIFF transformation

    /**
     * Converts an image to black and white using dithering algorithm.
     *
     * @param input - Input image.
     * @return A converted TIFF image.
     */
    @Override
    public StringValue convertTo1Bpp(StringValue input) {
        // These null locals and one-element arrays act as out parameters for prepareFrame, which
        // fills in the new output bitmap and both locked pixel buffers; the input may come back as
        // a converted copy.
        StringValue first = null;
        SetFontNameOp inputData = null;
        SetFontNameOp outputData = null;

        StringValue inputRef1 = first;
        StringValue[] output1 = new StringValue[]{inputRef1};
        SetFontNameOp firstBuf = inputData;
        SetFontNameOp[] inputDataRef1 = new SetFontNameOp[]{firstBuf};
        SetFontNameOp secondBuf = outputData;
        SetFontNameOp[] outputDataRef1 = new SetFontNameOp[]{secondBuf};
        input = prepareFrame(input, output1, inputDataRef1, outputDataRef1, 196865);
        inputRef1 = output1[0];
        firstBuf = inputDataRef1[0];
        secondBuf = outputDataRef1[0];
        StringValue output = inputRef1;
        inputData = firstBuf;
        outputData = secondBuf;

        try {
            int width = input.getWidth();
            int height = input.getHeight();

            // Row buffers are sized by each stride, since readRow fills a whole row including any
            // padding.
            byte[] row = new byte[inputData.getStride()];
            byte[] newRow = new byte[outputData.getStride()];

            for (int y = 0; y < height; y++) {
                SetFontNameOp.readRow(inputData, row, y);
                // Reading the output row first keeps every bit the loop leaves untouched at
                // whatever the new bitmap already holds.
                SetFontNameOp.readRow(outputData, newRow, y);

                for (int x = 0; x < width; x++) {
                    // Input pixels are 4 bytes wide, with blue at offset 0, green at 1 and red at
                    // 2, as the luminance call reads them.
                    int offset = x * 4;

                    float lum = luminance(row[offset + 2] & 0xff, row[offset + 1] & 0xff, row[offset] & 0xff);

                    // Three bands with the default threshold 0.33: lightness under 0.33 leaves the
                    // bit alone, 0.33 up to under 0.67 gives a checkerboard, 0.67 and above sets
                    // it. A pure red pixel, lightness 0.5, falls in the middle band.
                    if (lum < settings.getThreshold()) {
                        continue;
                    }
                    if (lum < 1 - settings.getThreshold()) {
                        // Because % binds before +, this is x + (y % 2), and the bit is set when
                        // that sum is even: row 0 sets x = 0, 2, 4 and row 1 sets x = 1, 3, 5, an
                        // alternating pattern.
                        if ((x + y % 2) % 2 != 1) {
                            setBit(x, newRow, true);
                        }
                        continue;
                    }
                    setBit(x, newRow, true);
                }

                // Each finished row is written back before the next one is read.
                SetFontNameOp.writeRow(newRow, outputData, y);
            }
        } finally {
            // Unlocking in finally releases both buffers even when a row read or write throws.
            output.unlockBits(outputData);
            input.unlockBits(inputData);
        }
        return output;
    }

    /**
     *
     * @param r the red component of a pixel
     * @param g the green component of a pixel
     * @param b the blue component of a pixel
     *
     * @return the luminance of a pixel
     */
    public float luminance(int r, int g, int b) {
        // Computes HSL lightness, the mean of the largest and smallest channel after scaling to
        // 0..1. Example: r=255, g=0, b=0 gives (1 + 0) / 2 = 0.5; white gives 1 and black 0.
        float _r = r / 255.0f;
        float _g = g / 255.0f;
        float _b = b / 255.0f;

        float _max = _r;
        float _min = _r;
        if (_g > _max) {
            _max = _g;
        }
        if (_b > _max) {
            _max = _b;
        }

        if (_g < _min) {
            _min = _g;
        }
        if (_b < _min) {
            _min = _b;
        }
        return (_max + _min) / 2.0f;
    }

    /**
     * Map a true-color RGB image to a palette where each byte represents two pixels.
     *
     * @param input - Input image.
     * @return A converted TIFF image.
     */
    @Override
    public StringValue convertTo4Bpp(StringValue input) {
        StringValue first = null;
        SetFontNameOp inputData = null;
        SetFontNameOp outputData = null;

        StringValue inputRef1 = first;
        StringValue[] output1 = new StringValue[]{inputRef1};
        SetFontNameOp firstBuf = inputData;
        SetFontNameOp[] inputDataRef1 = new SetFontNameOp[]{firstBuf};
        SetFontNameOp secondBuf = outputData;
        SetFontNameOp[] outputDataRef1 = new SetFontNameOp[]{secondBuf};
        // Same out-parameter pattern as convertTo1Bpp; the output uses format 197634, which
        // computeBitsPerPixel maps to 4 bits per pixel.
        input = prepareFrame(input, output1, inputDataRef1, outputDataRef1, 197634);
        inputRef1 = output1[0];
        firstBuf = inputDataRef1[0];
        secondBuf = outputDataRef1[0];
        StringValue output = inputRef1;
        inputData = firstBuf;
        outputData = secondBuf;

        // Entry count of the new output bitmap's palette; every pixel is matched against all
        // entries.
        long count = output.getPalette().getEntries().length;
        EmptyRecord pal = output.getPalette();

        // Columns form the outer loop, and each pixel's index lands in byte x / 2 of its output
        // row.
        for (int x = 0; x < input.getWidth(); x++) {
            for (int y = 0; y < input.getHeight(); y++) {
                // Reads blue, green and red straight from the locked input at row offset y *
                // stride plus 4 bytes per pixel.
                DisplayMode color = DisplayMode.fromRgb(Marshal.readByte(inputData.getScan0(), (y * inputData.getStride() + x * 4) + 2) & 0xff, Marshal.readByte(inputData.getScan0(), (y * inputData.getStride() + x * 4) + 1) & 0xff, Marshal.readByte(inputData.getScan0(), (y * inputData.getStride() + x * 4)) & 0xff).copy();
                int dataOffset = y * outputData.getStride();

                int index = 0;
                // With the best distance starting at 765, an entry is chosen only if its summed
                // difference is below that; otherwise index stays 0.
                int minDif = 255 * 3;
                int newIndex = x / 2;
                byte val = Marshal.readByte(outputData.getScan0(), dataOffset + newIndex);

				for (int i = 0; i < (count & 0xffffffffL); i++)
				{
					DisplayMode c = pal.getEntries()[i].copy();
					int alphaDiff = Math.abs((c.getA() & 0xff) - (color.getA() & 0xff));
					int bDiff = Math.abs((c.getB() & 0xff) - (color.getB() & 0xff));
					int rDiff = Math.abs((c.getR() & 0xff) - (color.getR() & 0xff));
					int gDiff = Math.abs((c.getG() & 0xff) - (color.getG() & 0xff));
					// Distance is the sum of absolute differences over alpha, red, green and blue;
					// the first entry with the smallest sum wins ties.
					int difference = alphaDiff + bDiff + rDiff + gDiff;
					if (difference < minDif)
					{
						minDif = difference;
						index = i;
					}
				}
                // Two pixels share a byte: even x goes in the high nibble, odd x in the low
                // nibble, each ORed onto the existing value. Example: x = 4 with index 5 sets byte
                // 2 to 0x50, then x = 5 with index 3 makes it 0x53.
                if (x % 2 != 0) {
                    val = (byte) (val & 0xff | index);
                } else {
                    val = (byte) (val & 0xff | (index << 4));
                }
                Marshal.writeByte(outputData.getScan0(), dataOffset + newIndex, val);
            }
        }
		output.unlockBits(outputData);
		input.unlockBits(inputData);

        return output;
    }

    /**
     * Maps an image to the palette of an 8 bits per pixel image.
     *
     * @param input Input image.
     * @return A converted TIFF image.
     */
    @Override
	public StringValue convertTo8Bpp(StringValue input)
	{
        // Unlike the 1-bit and 4-bit paths this skips prepareFrame: it locks the input in its own
        // format and copies pixels into packed arrays, so it must derive the bytes per pixel from
        // that format.
        int width = input.getWidth();
        int height = input.getHeight();
        StringValue output = null;
        SetFontNameOp outputData = null;
        SetFontNameOp inputData = null;
        try
		{
			// Output format 198659 is mapped by computeBitsPerPixel to 8 bits per pixel, one
			// palette index per byte.
			output = new StringValue(width, height, 198659);
			outputData = output.lockBits(new Rectangle2(0, 0, width, height), 3, output.getPixelFormat());
			inputData = input.lockBits(new Rectangle2(0, 0, width, height), 1, input.getPixelFormat());

			int pixelSize = 3;
			// Formats 139273 and 2498570 are read as 4 bytes per pixel; 137224 and any other
			// format as 3.
			switch (inputData.getPixelFormat())
			{
				case 137224:
					pixelSize = 3;
					break;
				case 139273:
				case 2498570:
					pixelSize = 4;
					break;
			}

			// Packed buffers with no row padding. Example: 100 x 50 pixels at 4 bytes gives 20000
			// source bytes and 5000 result bytes.
			byte[] sourceColors = new byte[width * height * pixelSize];
			byte[] resultColors = new byte[width * height];

			long inputOffset = inputData.getScan0().toInt64();

			for (int i = 0; i < height; i++)
			{
				// Copies each row from its strided place in native memory into the packed array,
				// dropping any padding past width * pixelSize.
				Marshal.copyToArray(new Pointer(inputOffset + FloatHelper.toInt64(Integer.valueOf(i * inputData.getStride()))), sourceColors, i * width * pixelSize, width * pixelSize);
			}

			// mapPixels reads only the first three bytes of each pixel, so a fourth byte, if
			// present, does not affect the match.
			mapPixels(sourceColors, resultColors, pixelSize, output.getPalette());

			long destOffset = outputData.getScan0().toInt64();
			for (int i = 0; i < height; i++)
			{
				// Copies each packed result row of width bytes back to its strided place in the
				// output.
				Marshal.copyFromArray(resultColors, i * width, new Pointer(destOffset + FloatHelper.toInt64(Integer.valueOf(i * outputData.getStride()))), width);
			}
			return output;
		}
		finally
		{
			// output stays null if creating it threw, and then only the input is unlocked.
			if (output != null){
				output.unlockBits(outputData);
			}
			input.unlockBits(inputData);
		}
	}

    /**
     * Walks buffer.length pixels, taking pixelSize bytes each from imageColors, and writes one
     * palette index per pixel; a color already in paletteCache reuses its stored index instead of
     * a palette search.
     */
    private void mapPixels(byte[] imageColors, byte[] buffer, int pixelSize, EmptyRecord palette)
	{
		int size = ArrayHelper.wrap(buffer).getLength();
		byte[] color = new byte[pixelSize];
		int count = ArrayHelper.wrap(palette.getEntries()).getLength();

		for (int i = 0; i < size; i++)
		{
			ArrayHelper.copy(ArrayHelper.wrap(imageColors), i * pixelSize, ArrayHelper.wrap(color), 0, pixelSize);

			// Packs the first three bytes into one key with byte 0 lowest: bytes 10, 20, 30 give
			// 10 + 20 * 256 + 30 * 65536 = 1971210.
			int c = CssUtils.castToInt32(color[0], 6) + CssUtils.castToInt32(color[1], 6) * 256 + CssUtils.castToInt32(color[2], 6) * 65536;
			if (!paletteCache.containsKey(c))
			{
				buffer[i] = findNearestIndex(palette, color, count);
				paletteCache.addItem(c, buffer[i]);
			}
			else
			{
				buffer[i] = paletteCache.get_Item(c);
			}
		}
	}

    /**
     * Picks the palette entry whose largest single-channel gap to the color is smallest, reading
     * color[0], [1] and [2] as blue, green and red; an entry replaces the best only when its gap
     * compares strictly lower, so ties keep the earlier index.
     */
    private byte findNearestIndex(EmptyRecord palette, byte[] color, int count) {
        byte minDifference = -1;
        byte result = CssUtils.castToByte(Integer.valueOf(0), 9);
        for (int i = 0; i < count; i++) {
            DisplayMode c = palette.getEntries()[i].copy();
            // Each gap subtracts the smaller channel value from the larger, giving an absolute
            // difference.
            byte bDiff = CssUtils.castToInt32(Byte.valueOf(color[0]), 6) > CssUtils.castToInt32(Byte.valueOf(c.getB()), 6)
                    ? CssUtils.castToByte(Integer.valueOf(CssUtils.castToInt32(Byte.valueOf(color[0]), 6) - CssUtils.castToInt32(Byte.valueOf(c.getB()), 6)), 9)
                    : CssUtils.castToByte(Integer.valueOf(CssUtils.castToInt32(Byte.valueOf(c.getB()), 6) - CssUtils.castToInt32(Byte.valueOf(color[0]), 6)), 9);
            byte gDiff = CssUtils.castToInt32(Byte.valueOf(color[1]), 6) > CssUtils.castToInt32(Byte.valueOf(c.getG()), 6)
                    ? CssUtils.castToByte(Integer.valueOf(CssUtils.castToInt32(Byte.valueOf(color[1]), 6) - CssUtils.castToInt32(Byte.valueOf(c.getG()), 6)), 9)
                    : CssUtils.castToByte(Integer.valueOf(CssUtils.castToInt32(Byte.valueOf(c.getG()), 6) - CssUtils.castToInt32(Byte.valueOf(color[1]), 6)), 9);
            byte rDiff = CssUtils.castToInt32(Byte.valueOf(color[2]), 6) > CssUtils.castToInt32(Byte.valueOf(c.getR()), 6)
                    ? CssUtils.castToByte(Integer.valueOf(CssUtils.castToInt32(Byte.valueOf(color[2]), 6) - CssUtils.castToInt32(Byte.valueOf(c.getR()), 6)), 9)
                    : CssUtils.castToByte(Integer.valueOf(CssUtils.castToInt32(Byte.valueOf(c.getR()), 6) - CssUtils.castToInt32(Byte.valueOf(color[2]), 6)), 9);
            // The entry's score is the largest of the three gaps. Example: color B=10, G=20, R=30
            // against entry B=0, G=25, R=40 gives gaps 10, 5, 10 and a score of 10.
            byte difference = CssUtils.castToInt32(Byte.valueOf(bDiff), 6) > CssUtils.castToInt32(Byte.valueOf(gDiff), 6) ? bDiff : gDiff;
            difference = CssUtils.castToInt32(Byte.valueOf(difference), 6) > CssUtils.castToInt32(Byte.valueOf(rDiff), 6) ? difference : rDiff;
            if (CssUtils.castToInt32(Byte.valueOf(difference), 6) < CssUtils.castToInt32(Byte.valueOf(minDifference), 6)) {
                minDifference = difference;
                result = CssUtils.castToByte(Integer.valueOf(i), 9);
            }
        }
        return result;
    }

    /**
     * Makes an output frame either portrait or landscape.
     *
     * @param input       The input frame.
     * @param orientation User defined orientation mode.
     * @return A frame with specified orientation;
     */
    private StringValue enforceOrientation(StringValue input, int orientation) {
        // Mode 1 rotates when the frame is taller than wide, mode 2 when it is wider than tall,
        // and any other mode, such as the default 0, leaves it; rotateFlip changes the input in
        // place and the same object is returned.
        switch (orientation) {
            case 1:
                if (input.getWidth() < input.getHeight())
                    input.rotateFlip(1);
                break;

            case 2:
                if (input.getWidth() > input.getHeight())
                    input.rotateFlip(1);
                break;
        }

        return input;
    }

    /**
     * Fits an image inside a bounding rectangle with specified margins.
     *
     * @param input  The input frame.
     * @param margin The margin values to apply to output frames.
     * @param width  Output image width
     * @param height Output image height
     * @return The input if all margins are 0; otherwise a new image holding the fitted input.
     */
    private StringValue fitWithMargins(StringValue input, Margins margin, int width, int height) {
        // Once any margin is set, the target width and height must be non-zero, since the image
        // size is divided by them below.
        if (margin.getLeft() == 0 && margin.getTop() == 0 && margin.getRight() == 0 && margin.getBottom() == 0)
            return input;

        int imgW = input.getWidth();
        int imgH = input.getHeight();

        // w and h are the image size times 100 over the target size; the margins are then added to
        // form the padded size.
        int w = (imgW * 100) / width;
        int outputW = w + margin.getLeft() + margin.getRight();
        int h = (imgH * 100) / height;
        int outputH = h + margin.getTop() + margin.getBottom();

        int rectW = w;
        int rectH = h;
        float _imgW = input.getWidth();
        float _imgH = input.getHeight();

        // If the padded size exceeds the image on either axis, w and h both shrink by the smaller
        // scale, which keeps their ratio.
        double scaleW = _imgW / (double) outputW;
        double scaleH = _imgH / (double) outputH;

        if (scaleW < 1 || scaleH < 1) {
            rectW = (int) (w * Math.min(scaleW, scaleH));
            rectH = (int) (h * Math.min(scaleW, scaleH));
        }
        // Example: a 1000 x 1000 image, target 100 x 100, margins 10 each: w = 1000, padded 1020,
        // scale about 0.98, rect 980; origin 10 + (1000 - 980) / 2 = 20 and size 980 - 20 = 960,
        // giving the rectangle (20, 20, 960, 960).
        Point2 sourceOrigin = new Point2(margin.getLeft() + Math.abs((_imgW - rectW) / 2), margin.getTop() + Math.abs((_imgH - rectH) / 2));
        FontMetrics2 sourceSize = new FontMetrics2(rectW - margin.getLeft() - margin.getRight(), rectH - margin.getTop() - margin.getBottom());

        GlyphMetrics sourceRect = new GlyphMetrics(sourceOrigin.toPoint(), sourceSize.toSize());

        // The new bitmap keeps the input's full size; the input is drawn using the computed
        // rectangle and is not disposed here.
        StringValue output = BitmapFactory.createBitmap((int) _imgW, (int) _imgH);

        Graphics g = Graphics.fromImage(output);
        g.drawImage(input, sourceRect.toRectangleF());
        return output;
    }

    /**
     * Chooses the conversion through fallbackWriter by color type; per computeBitsPerPixel the
     * three cases are 1, 4 and 8 bits per pixel, and any other value returns the image unchanged.
     */
    private StringValue dispatchFilter(StringValue output, int dispatchMode) {
        switch (dispatchMode) {
            case 196865:
                return fallbackWriter.convertTo1Bpp(output);

            case 197634:
                return fallbackWriter.convertTo4Bpp(output);

            case 198659:
                return fallbackWriter.convertTo8Bpp(output);

            default:
                return output;
        }
    }

    /**
     * Fills the three one-element arrays as out values and returns the input to keep using; the
     * caller owns both locks and must unlock them.
     */
    private static StringValue prepareFrame(StringValue input, StringValue[] output, SetFontNameOp[] inputData, SetFontNameOp[] outputData, int depth) {
      // An input in any other format is redrawn into a new 925707 bitmap with resolution 200 by
      // 200, and the original input is disposed here.
      if (input.getPixelFormat() != 925707) {
            StringValue image = BitmapFactory.createBitmapWithFormat(input.getWidth(), input.getHeight(), 925707);
            image.setResolution(200.0F, 200.0F);
            Graphics g = Graphics.fromImage(image);
            Rectangle2 rect = new Rectangle2(0, 0, image.getWidth(), image.getHeight());
            g.drawImageRegion(input, rect, 0, 0, input.getWidth(), input.getHeight(), 2);

            input.dispose();
            g.dispose();
            input = image;
        }

        // The input is locked with mode 1 and the new output of the requested format with mode 3,
        // both over the full image.
        inputData[0] = input.lockBits(new Rectangle2(0, 0, input.getWidth(), input.getHeight()), 1, input.getPixelFormat());
        output[0] = BitmapFactory.createBitmapWithFormat(input.getWidth(), input.getHeight(), depth);
        outputData[0] = output[0].lockBits(new Rectangle2(0, 0, output[0].getWidth(), output[0].getHeight()), 3, depth);
        return input;
    }

    /**
     * Bits are packed most significant first: pos 10 gives byte 1 (10 >> 3) and mask 128 >> 2 =
     * 0x20.
     */
    private static void setBit(int pos, byte[] row, boolean value) {
        int mod = pos & 7;
        int idx = pos >> 3;
        byte b = row[idx];
        byte bitVal = (byte) (128 >> mod);
        if (value) {
            row[idx] = (byte) (b | bitVal);
        } else {
            // Clearing ANDs with the inverted mask, e.g. 0x20 becomes 0xDF, which leaves the other
            // seven bits as they were.
            row[idx] = (byte) (b & (byte) (bitVal & 0xFF ^ 0xFF));
        }
    }

    /**
     * Releases only the held first frame and nulls it, so a repeat call does nothing; stream, tags
     * and paletteCache are left alone.
     */
    @Override
    public void dispose() {
        if (frame != null) {
            frame.dispose();
            frame = null;
        }
    }
}
