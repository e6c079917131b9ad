/*
 * Writes a string between double quotes, preceded by one space when addSpace is true; the text
 * itself is written as is.
 */
package com.belvovio.comparison.internal.fbx.properties;

import com.belvovio.comparison.internal.common.imaging.cad.core.fbxascii.FbxTextWriter;

public class StringValueWriter extends ValueBase<String> {
    public StringValueWriter(String value) {
        super(value);
    }

    @Override
    public void write(FbxTextWriter writer, boolean addSpace) {
        if (addSpace) {
            writer.writeChar(' ');
        }

        writer.writeChar('"');
        writer.writeString(this.value);
        writer.writeChar('"');
    }

}
