/*
 * Reads the text of an FBX document one byte at a time over an InputSource2 and splits it into
 * value tokens. Each byte becomes one char, with no multi-byte decoding. readToken collects
 * characters up to an unquoted space, line break or comma, drops quote marks, and leaves the
 * stream just past that delimiter.
 */
package com.belvovio.comparison.internal.common.imaging.cad.core.fbxascii;

import com.belvovio.comparison.internal.common.imaging.cad.core.fbxutil.FbxTextHelper;
import com.belvovio.comparison.internal.common.imaging.cad.core.text.TextBuilder;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.fbx.FbxImageException;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class FbxTokenReader {
    private final InputSource2 stream;
    private final long length;

    public final long getPosition() {
        return this.stream.getPosition();
    }

    public final void seek(long value) {
        this.stream.seek(value, 0);
    }

    public FbxTokenReader(InputSource2 stream) {
        this.stream = stream;
        this.length = stream.getLength();
    }

    public final boolean readChar(char[] result) {
        result[0] = '\0';
        int value = this.stream.readByte();
        // A negative value is treated as end of input.
        if (value >= 0) {
            result[0] = (char) value;
            return true;
        }

        return false;
    }

    private final TextBuilder buffer = new TextBuilder(512);

    public final String readToken() {
        this.buffer.setLength(0);

        boolean quoted = false;

        char[] chars = new char[]{'\0'};
        while (this.readChar(chars)) {
            if (chars[0] == '"') {
                quoted = !quoted;
            } else if (!quoted && (FbxTextHelper.isLineBreak(chars[0]) || FbxTextHelper.isSpace(chars[0]) || chars[0] == ',')) {
                return this.buffer.toString();
            } else {
                this.buffer.append(chars[0]);
            }
        }

        // Reached when the input ends before a delimiter, so a value at the very end of the data
        // cannot be read.
        throw new FbxImageException("Failed to read property value.");
    }

    public final void seekTo(long value) {
        this.stream.seek(value, 0);
    }

}
