/*
 * Copies one property value from the source text to an FbxTextWriter without parsing it. write
 * seeks to the stored position and echoes characters, quotes included, until an unquoted space,
 * line break or comma, so the value keeps its original spelling.
 */
package com.belvovio.comparison.internal.common.imaging.cad.core.fbxascii;

import com.belvovio.comparison.internal.fbx.properties.ValueWriter;
import com.belvovio.comparison.internal.common.imaging.cad.core.fbxutil.FbxTextHelper;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.fbx.FbxImageException;

public class FbxValueWriter implements ValueWriter {
    private final FbxTokenReader source;
    private final FbxPropertyValue state = new FbxPropertyValue();

    public FbxValueWriter(FbxTokenReader source, FbxPropertyValue state) {
        this.source = source;
        state.copyTo(this.state);
    }

    @Override
    public final void write(FbxTextWriter writer, boolean addSpace) {
        source.seekTo(this.state.position);

        boolean quoted = false;
        char[] chars = new char[]{'\0'};
        while (this.source.readChar(chars)) {
            char ch = chars[0];
            if (ch == '"') {
                // The optional space goes only before the first quote, so a quoted value such as
                // "Mesh" is written with a leading space while unquoted numbers get none.
                if (addSpace) {
                    writer.writeChar(' ');
                    addSpace = false;
                }

                quoted = !quoted;
                writer.writeChar(ch);
            } else if (!quoted && (FbxTextHelper.isLineBreak(ch) || FbxTextHelper.isSpace(ch) || ch == ',')) {
                return;
            } else {
                writer.writeChar(ch);
            }
        }

        throw new FbxImageException("Failed to write property value.");
    }

}
