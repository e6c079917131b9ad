/*
 * Reads CAD group code pairs from a text stream, each pair being a code line and then a value
 * line. Both read methods share groupCode and the pending flag. A hex chunk loop reads one code
 * past its run and leaves it in groupCode, and pending tells the next call to use it instead of
 * reading again. getFirstCode throws on a malformed code line and skips comments, while
 * getLastCode returns null there and keeps comments as values. String-type values pass through
 * decodeText, using the encoding that process may change.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import com.belvovio.comparison.internal.imaging.CodePage;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.LayoutSettings;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.TextEscapeDecoder;
import com.belvovio.comparison.internal.c.a.cd.core.groupcodes.GroupCodeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.text.AsciiDecoder;
import com.belvovio.comparison.internal.c.a.cd.core.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.core.textio.TextReader;
import com.belvovio.comparison.internal.codec.errors.resource.ImageException;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.c.a.cd.platform.io.StreamReader;

public class CadGroupCodeReader implements CadCodeReader {
    private TextReader reader;
    private final InputSource2 source;
    private int groupCode;
    // Set when a hex chunk has already read the next group code.
    private boolean pending;
    private LayoutSettings settings;
    /**
     * Starts as settings.getOuterKind(); process can replace it unless it is Utf8.
     */
    private CodePage encoding;

    public CadGroupCodeReader(InputSource2 sourceInputSource2, LayoutSettings settings) {

        source = sourceInputSource2;
        this.settings = settings;
        encoding = settings.getOuterKind();
        // decodeText turns lines back into bytes with this same encoding before the real decoding,
        // so the two must be changed together.
        reader = new StreamReader(source, AsciiDecoder.getEncoding(28591));
        pending = false;
    }

    @Override
    public void close() {

    }

    @Override
    public CadCodeValue getFirstCode() {
        if (!pending) {
            readGroupCode();
        } else {
            pending = false;
        }
        switch (GroupCodeUtils.getGroupCodeType(groupCode)) {
            case StringHexBinaryChunk: {
                int code = groupCode;

                TextBuilder sb = new TextBuilder();
                // Lines c, AB, c, CD, 0, with c a hex chunk code, give value ABCD under c, leave 0
                // in groupCode and set pending.
                do {
                    sb.append(reader.readLine());
                    readGroupCode();
                } while (groupCode == code);
                pending = true;
                return new CadCodeValue(code, sb.toString());
            }
            case StringEx:
            case String:
            case String255:
            case ArbitraryText: {
                String data = decodeText(reader.readLine());
                return new CadCodeValue(groupCode, data);
            }
            case Comment: {
                reader.readLine();
                // Recurses once per comment pair, so a long run of comments deepens the stack.
                return getFirstCode();
            }
            // Other types keep the raw line with no decoding.
            default: {
                String data = reader.readLine();
                return new CadCodeValue(groupCode, data);

            }
        }

    }

    @Override
    public CadCodeValue getLastCode() {
        if (!pending) {
            if (!tryReadGroupCode()) {
                return null;
            }
        } else {
            pending = false;

        }
        switch (GroupCodeUtils.getGroupCodeType(groupCode)) {
            case StringHexBinaryChunk: {
                int code = groupCode;

                TextBuilder sb = new TextBuilder();
                do {
                    sb.append(reader.readLine());
                    // A bad code line inside a chunk drops the text gathered so far and returns
                    // null with pending still false.
                    if (!tryReadGroupCode()) {
                        return null;
                    }
                } while (groupCode == code);
                pending = true;
                return new CadCodeValue(code, sb.toString());
            }
            case StringEx:
            case String:
            case String255:
            case ArbitraryText: {
                String data = decodeText(reader.readLine());
                return new CadCodeValue(groupCode, data);
            }

            default: {
                String data = reader.readLine();

                return new CadCodeValue(groupCode, data);

            }
        }

    }

    @Override
    public final void process(CodePage value) {
        // Once encoding is Utf8 it never changes again.
        if (encoding != CodePage.Utf8)
            encoding = value;
    }

    private void readGroupCode() {
        String line = reader.readLine();

        // The array is an out parameter for tryParse; groupCode takes whatever it holds, even when
        // parsing fails.
        int[] parsed = { groupCode };
        boolean failed = !NumberParser.tryParse(line, parsed);
        groupCode = parsed[0];
        if (failed)
            throw new ImageException("Invalid group code");
    }

    private boolean tryReadGroupCode() {
        String line = reader.readLine();

        int[] parsed = { groupCode };
        boolean failed = !NumberParser.tryParse(line, parsed);
        groupCode = parsed[0];
        if (failed)
            return false;
        return true;
    }

    private String decodeText(String input) {

        return TextEscapeDecoder.decodeBytes(AsciiDecoder.getEncoding(28591).getBytes(input), encoding,
                settings.getInnerKind(), settings.getDepth(), settings.isEnabled());
    }
}
