/*
 * Decodes LZW-compressed stream data with 9- to 12-bit codes and an optional predictor pass.
 * decode resolves the parameter dictionary and normalises EarlyChange, then runs decodeLzw either
 * straight into output or into a buffer that PredictorDecoder post-processes. decodeLzw loads all
 * input into inputBytes and pulls variable-width codes through readCode. It grows a string table
 * whose size sets the code width through nextCodeWidth. The bit-reading state lives in fields that
 * each decodeLzw call resets, so calls on one instance must not overlap.
 */
package com.belvovio.comparison.internal.streamfilters;

import com.belvovio.comparison.internal.engine.shared.runtime.common.collections.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.FormatException2;
import com.belvovio.comparison.internal.engine.shared.runtime.pdf.copying.StreamCopier;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.pdf.objects.FilterName;
import com.belvovio.comparison.internal.pdf.objects.PdfArray;
import com.belvovio.comparison.internal.pdf.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.engine.shared.runtime.pdf.streamio.StreamBuffers;
import com.belvovio.comparison.internal.engine.shared.runtime.pdf.streams.ByteStream;
import com.belvovio.comparison.internal.engine.shared.runtime.pdf.streams.ImageResource;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class LzwDecodeFilter implements StreamFilter
{
    /**
     * Unconsumed bits sit in the low bitCount bits of bitBuffer; any bits above them are stale and
     * are removed by the mask in readCode.
     */
    private int bitBuffer = 0;
    private int bitCount = 0;
    private byte[] inputBytes;
    private int inputPos;
    /**
     * Indexed by code width minus 9, giving one mask for each width from 9 to 12.
     */
    private int[] codeMasks = new int[] {0x1FF, 0x3FF, 0x7FF, 0xFFF};

    @Override
    public final FilterResult decode(ImageResource input, ImageResource output, PdfDictionary pdfDictionary, int fIndex) {
        PdfDictionary parms = null;
        PdfObject entry =
            pdfDictionary.getObjectOrFallback(FilterName.DecodeParms, FilterName.DP);
        if (TypeChecks.isInstance(entry, PdfDictionary.class))
            parms = (PdfDictionary)entry;
        else if (TypeChecks.isInstance(entry, PdfArray.class))
        {
            PdfArray arr = (PdfArray)entry;
            if (fIndex < arr.size())
                parms = (PdfDictionary)arr.getResolved(fIndex);
        }
        else if (entry != null)
        {
            throw new FormatException2(StringUtil.format(StringUtil.concat(
                "Error: Expected CosArray or CosDictionary and not ", ShapeTypeUtils.getType(entry).getName())));
        }

        int pred = -1;
        int k = 1;
        int columns = 1;
        int bitsPerComponent = 8;
        int colors = 1;

        if (parms != null)
        {
            pred = parms.getInt(FilterName.Predictor);
            // EarlyChange is forced to 0 or 1; any other value is treated as the default 1.
            k = parms.getIntOrDefault(FilterName.EarlyChange, 1);
            k = k == 0 || k == 1 ? k : 1;
        }

        // pred only leaves -1 when parms was found, so parms is non-null inside this branch.
        if (pred > 1)
        {
            colors = MathUtil.limit(parms.getIntOrDefault(FilterName.Colors, 1), 32);
            bitsPerComponent = parms.getIntOrDefault(FilterName.BitsPerComponent, 8);
            columns = parms.getIntOrDefault(FilterName.Columns, 1);

            ByteStream intermediateOutput = new ByteStream();
            decodeLzw(input, intermediateOutput, k);

            byte[] buf = StreamBuffers.toArray(intermediateOutput);
            ByteStream predOutput = new ByteStream(buf);
            PredictorDecoder.applyPredictor(pred, colors, bitsPerComponent, columns, predOutput, output, 4096);
            output.flush();

            intermediateOutput.dispose();
            predOutput.dispose();
        }
        else
            decodeLzw(input, output, k);

        return new FilterResult(pdfDictionary);
    }

    private void decodeLzw(ImageResource input, ImageResource output, int early) {
        // Entries 0-255 are single bytes and 256/257 are null placeholders for the clear and end
        // codes, so the first new string gets code 258.
        ItemList<byte[]> stringTable = createInitialTable();
        int nextBits = 9;
        long nextCode = 0;
        long oldCode = -1;
        bitBuffer = 0;
        bitCount = 0;
        inputPos = 0;
        try
        {
            ByteStream inputStorage = new ByteStream();

            try
            {
                StreamCopier.copy(input, inputStorage);
                inputBytes = inputStorage.toArray();

            }
            finally
            {
                if (inputStorage != null)
                    inputStorage.dispose();
            }

            while (true)
            {
                long code = readCode(nextBits);

                if (code == 257)
                    break;

                if (code == 256)
                {
                    nextBits = 9;
                    stringTable = createInitialTable();
                    oldCode = -1;
                }
                else
                {
                    // A known code writes its string. When a previous code exists, it also adds
                    // that previous string plus this string's first byte; right after a clear,
                    // nothing is added.
                    if (code < stringTable.size())
                    {
                        byte[] str = stringTable.get_Item((int) code);
                        byte c = str[0];
                        output.write(str, 0, str.length);

                        if (oldCode != -1)
                        {
                            byte[] prev = stringTable.get_Item((int) oldCode);
                            byte[] newItem = new byte[prev.length + 1];
                            System.arraycopy(prev, 0, newItem, 0, prev.length);
                            newItem[prev.length] = c;
                            stringTable.addItem(newItem);
                        }
                    }
                    else
                    {
                        // A code not yet in the table can only be the one about to be added, and
                        // its string is the previous string plus its own first byte; for example,
                        // previous "AB" gives "ABA".
                        byte[] prev = stringTable.get_Item((int) oldCode);
                        byte[] newItem = new byte[prev.length + 1];
                        System.arraycopy(prev, 0, newItem, 0, prev.length);
                        newItem[prev.length] = prev[0];
                        output.write(newItem, 0, newItem.length);

                        stringTable.addItem(newItem);
                    }

                    // The width follows the table size: with EarlyChange 1 the switch to 10 bits
                    // happens at 511 entries, with 0 at 512.
                    nextBits = nextCodeWidth(stringTable.size(), early);
                    oldCode = code;
                }
            }
        }
        catch (RuntimeException rex)
        {
            // Malformed or truncated data ends decoding with what has been written so far.
        }
        output.flush();
    }

    private int readCode(int numBits) {
        try
        {
            // Appends one byte below the unread bits. A second byte is read when fewer than
            // numBits are available; for example, 9-bit codes from an empty buffer take 16 bits
            // and leave 7.
            bitBuffer = bitBuffer << 8 | ((int) inputBytes[inputPos++] & 0xFF) & 0xFF;
            bitCount += 8;

            if (bitCount < numBits)
            {
                bitBuffer = bitBuffer << 8 | ((int) inputBytes[inputPos++] & 0xFF) & 0xFF;
                bitCount += 8;
            }

            // Takes the top numBits of the unread bits; with bitCount 16 and numBits 9 this is
            // bitBuffer >> 7 masked to 0x1FF.
            int code = bitBuffer >> bitCount - numBits & codeMasks[numBits - 9];
            bitCount -= numBits;
            return code;
        }
        catch (RuntimeException rex)
        {
            // Running past the end of inputBytes reports the end code, so truncated input ends
            // decoding as if the stream had closed normally.
            return 257;
        }
    }

    private ItemList<byte[]> createInitialTable() {
        ItemList<byte[]> table = new ItemList<byte[]>(4096);
        byte b;
        for (int i = 0; i < 256; i++)
        {
            b = (byte) (i & 0xFF);
            table.addItem(new byte[] {b});
        }
        table.addItem(null);
        table.addItem(null);
        return table;
    }

    private int nextCodeWidth(int tableSize, int early) {
        int nextBits;

        // The early argument lowers each threshold by one; for example, with early 1, 2047 entries
        // already select 12 bits.
        if (tableSize >= 2048 - early)
            nextBits = 12;
        else if (tableSize >= 1024 - early)
            nextBits = 11;
        else if (tableSize >= 512 - early)
            nextBits = 10;
        else
            nextBits = 9;

        return nextBits;
    }
}
