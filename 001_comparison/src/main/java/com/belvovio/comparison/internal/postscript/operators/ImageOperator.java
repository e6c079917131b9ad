/*
 * Implements image for the procedure data source. It pops the procedure, an optional six-number
 * matrix, the bits per component, the height and the width. It then runs the procedure through the
 * parser again and again until enough hexadecimal text exists for every row. The text becomes
 * bytes that are copied row by row into a RasterImage, which is encoded in memory and handed to
 * the parser with a box and the matrix. Running the procedure re-enters the parser's token
 * dispatch, so each pass depends on the parser's current operator loop and leaves its result on
 * the operand stack.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.imaging.cad.framework.converters.ArrayConverter;
import com.belvovio.comparison.internal.core.imaging.cad.framework.exceptions.CadFormatException;
import com.belvovio.comparison.internal.core.imaging.cad.framework.exceptions.ParseException2;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.core.imaging.cad.framework.graphics.ImageRegion;
import com.belvovio.comparison.internal.core.imaging.cad.framework.graphics.RasterImage;
import com.belvovio.comparison.internal.core.imaging.cad.framework.interop.PixelCopier;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Procedure;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsDictionary;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.core.imaging.cad.framework.raster.RasterData;
import com.belvovio.comparison.internal.core.imaging.cad.framework.raster.RasterFormats;
import com.belvovio.comparison.internal.postscript.state.PsTokenDispatchState;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.imaging.cad.framework.system.ByteConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.imaging.cad.framework.system.PixelBuffer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.imaging.cad.framework.types.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStreamWriter;

/**
 * The image operator
 */
public class ImageOperator extends Operator {
    public ImageOperator() {
        super("image");
    }

    /**
     * Writes image
     * width height bits_per_component [matrix] proc   image   -
     *
     * @param parser The PDF object's parser
     */
    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null || parser.getCurrentGraphicsState() == null) return;

        if (parser.getOperandCount() < 1) throw new ParseException2("Not valid operand for 'image' operator.");
        // The data source is on top of the stack, and its type picks the procedure form, the
        // dictionary form or an error.
        PostScriptObject data = parser.popOperand();
        Procedure proc = TypeUtils.cast(data, Procedure.class);
        if (proc != null) {
            if (parser.getOperandCount() < 1) throw new ParseException2("Not valid operand for 'image' operator.");
            // This operand is either the matrix or, when it is not an array, already the
            // bits-per-component value; the same variable carries that value to the integer
            // extraction below.
            PostScriptObject imageMarix = parser.popOperand();
            PostScriptObject[] matrixItems = null;
            double[] matrix = null;
            PostScriptObject[][] matrixItemsHolder = new PostScriptObject[][]{matrixItems};
            if (PostScriptObject.extractArray(imageMarix, matrixItemsHolder)) {
                matrixItems = matrixItemsHolder[0];
                // An array of any length other than six is rejected, and every element must
                // convert to a double or the operator fails.
                if (matrixItems.length == 6) {
                    matrix = new double[matrixItems.length];
                    int index = 0;
                    {
                        for (index = 0; index < matrixItems.length; index = (index + 1)) {
                            double[] value = new double[]{matrix[index]};
                            boolean extracted = PostScriptObject.extractDouble(matrixItems[index], value);
                            matrix[index] = value[0];
                            if (!extracted)
                                throw new ParseException2("Not valid operand for 'image' operator.");
                        }
                    }
                } else {
                    throw new ParseException2("Not valid operand for 'image' operator.");
                }
            }

            // With a matrix present, the bits per component follow it on the stack
            if (matrix != null) {
                if ((parser.getOperandCount() < 1)) throw new ParseException2("Not valid operand for 'image' operator.");
                imageMarix = parser.popOperand();
            }

            int bits_per_component = 0;
            int[] bitsValue = new int[]{bits_per_component};
            // A non-integer here raises ParseException2. This also covers an operand in matrix
            // position that is neither an array nor an integer.
            if (!PostScriptObject.extractInt(imageMarix, bitsValue))
                throw new ParseException2("Not valid operand for 'image' operator.");
            bits_per_component = bitsValue[0];

            // Height is popped before width because width was pushed first. Both must be positive,
            // so a zero-sized image is rejected.
            if ((parser.getOperandCount() < 2)) throw new ParseException2("Not valid operand for 'image' operator.");
            int height = 0;
            int[] heightValue = new int[]{height};
            if (!PostScriptObject.extractInt(parser.popOperand(), heightValue))
                throw new ParseException2("Not valid operand for 'image' operator.");
            height = heightValue[0];
            int width = 0;
            int[] widthValue = new int[]{width};
            if (!PostScriptObject.extractInt(parser.popOperand(), widthValue))
                throw new ParseException2("Not valid operand for 'image' operator.");
            width = widthValue[0];

            if (height <= 0 || width <= 0)
                throw new ParseException2("Not valid operand for 'image' operator.");

            int pixelFormat;
            // Only depths 1, 4 and 8 are accepted, each mapped to a fixed pixel format constant
            // given to RasterImage. Any other depth, such as 2 or 16, raises CadFormatException
            // naming that depth.
            switch (bits_per_component) {
                case 1:
                    pixelFormat = 196865;
                    break;
                case 4:
                    pixelFormat = 197634;
                    break;
                case 8:
                    pixelFormat = 198659;
                    break;
                default:
                    throw new CadFormatException(StringUtils.concat(new String[]{"'image' for pixelFormat: ", NumberParser.toString(bits_per_component), "."}));
            }

            int bitsPerRow = width * bits_per_component;
            // Rows are padded to whole bytes: a width of 10 at 1 bit is 10 bits, so 2 bytes per
            // row. With a height of 3 the image needs 6 bytes, and the loop below waits for 12 hex
            // digits.
            int bytesPerRow = bitsPerRow % 8 == 0 ? bitsPerRow / 8 : bitsPerRow / 8 + 1;
            int dataLength = bytesPerRow * height;
            String hexStringNew = StringUtils.EMPTY;
            proc.setFlags(1);
            // Run the data procedure until it has produced enough hex data for the whole image
            while (hexStringNew.length() < dataLength * 2) {
                // Each pass writes the procedure into a fresh stream using the " {0}" pattern
                // followed by a space. The parser then reads that stream as input.
                MemoryStream memoryStream = new MemoryStream();
                MemoryStreamWriter memoryStreamWriter = new MemoryStreamWriter(memoryStream);
                memoryStreamWriter.write(" {0}", proc);
                memoryStreamWriter.write(" ");
                memoryStreamWriter.flush();
                // Rewinding to the start lets the parser read what was just written rather than an
                // exhausted stream.
                memoryStream.seek(0L, 0);
                parser.insertStreamData(memoryStream);
                // A new token dispatch state becomes the current operator. It is driven one step
                // at a time until it reports finished or the inserted stream's position passes its
                // last byte.
                parser.beginOperator(new PsTokenDispatchState(parser));
                while (!parser.getCurrentOperator().isFinished() && memoryStream.getPosition() <= memoryStream.getLength() - 1L)
                    parser.getCurrentOperator().process();
                // Each pass must leave a string on the operand stack. That string is popped and
                // appended to the hex text collected so far.
                if (parser.getOperandCount() < 1)
                    throw new ParseException2("Not valid procedure for 'image' operator.");
                String[] hex = new String[]{null};
                if (!PostScriptObject.extractString(parser.popOperand(), hex))
                    throw new ParseException2("Not valid procedure result for 'image' operator.");
                // An empty or null result is rejected, since a pass that adds nothing would not
                // bring the text any closer to dataLength * 2 digits.
                if (hex[0] == null || hex[0].length() == 0)
                    throw new ParseException2("Not valid procedure data for 'image' operator.");
                hexStringNew = StringUtils.concat(hexStringNew, hex[0]);
            }

            // An odd count of hex digits gets a trailing 0 so the last byte is complete, so "ABC"
            // becomes "ABC0" and is read as bytes AB and C0.
            if ((hexStringNew.length() % 2) != 0) {
                hexStringNew = StringUtils.concat(hexStringNew, "0");
            }

            ItemList<java.lang.Byte> list = new ItemList<>();
            // Every even index starts a two-digit pair that is parsed in base 16. Digits beyond
            // dataLength * 2 from the last pass are converted too, so the list can hold more bytes
            // than the rows below copy.
            for (int i = 0; i < hexStringNew.length(); i++) {
                if (i % 2 == 0) {
                    list.add(Byte.valueOf(ByteConverter.toByte(StringUtils.substring(hexStringNew, i, 2), 16)));
                }
            }

            byte[] bytes = ArrayConverter.toByteArray(list);

            RasterImage image = new RasterImage(width, height, pixelFormat);
            byte[] data2;
            try {
                // The whole image area is rendered to obtain raster data whose stride is the byte
                // distance between rows in its pixel buffer.
                RasterData rasterData = image.render(new ImageRegion(0, 0, image.getWidth(), image.getHeight()), 3, pixelFormat);
                PixelBuffer _buffer = rasterData.getPixelBuffer();

                // A stride shorter than one packed row could not hold that row, so the raster data
                // is released before the operator fails.
                if (rasterData.getStride() < bytesPerRow) {
                    image.release(rasterData);
                    throw new ParseException2("Not valid procedure data for 'image' operator.");
                }

                // The buffer has one stride-sized slot per row. Each row's packed bytes move from
                // offset i * bytesPerRow to offset i * stride, so with 2 bytes per row and a
                // stride of 4, row 1 moves from offset 2 to offset 4 and bytes 6 and 7 stay zero.
                int bufferSize = MathUtils.roundUp(rasterData.getStride()) * image.getHeight();
                byte[] buffer = new byte[bufferSize];
                for (int i = 0; i < image.getHeight(); i++)
                    ArrayUtils.copy(bytes, i * bytesPerRow, buffer, i * rasterData.getStride(), bytesPerRow);
                // The filled buffer is copied into the raster's pixel buffer, and the raster data
                // is released before the image is encoded.
                PixelCopier.copy(buffer, 0, _buffer, bufferSize);
                image.release(rasterData);

                MemoryStream memoryStream = new MemoryStream();
                try {
                    // The image is encoded into memory with default options. The stream and the
                    // image are both disposed in finally blocks, even when saving throws.
                    image.save(memoryStream, RasterFormats.defaultOptions());
                    data2 = memoryStream.toArray();
                } finally {
                    if (memoryStream != null)
                        memoryStream.dispose();
                }
            } finally {
                if (image != null)
                    image.dispose();
            }

            // The image is placed in a box at the origin sized to its pixel width and height,
            // together with the encoded bytes and the matrix. The matrix is null when none was on
            // the stack.
            parser.appendImage(new Box(0.0F, 0.0F, width, height), data2, matrix);
        } else if (TypeUtils.isInstance(data, PsDictionary.class)) {
            // A dictionary data source is recognised but not supported, while any other operand
            // type is a parse error.
            throw new CadFormatException("'image' for dictionary.");
        } else {
            throw new ParseException2("Not valid operand for 'image' operator.");
        }
    }
}
