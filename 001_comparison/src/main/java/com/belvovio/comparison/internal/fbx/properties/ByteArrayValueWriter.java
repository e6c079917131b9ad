/*
 * Writes a byte array as a single quoted string: the boxed bytes are unboxed, encoded by
 * HandleParser.encode and placed between double quotes. The addSpace flag is ignored.
 */
package com.belvovio.comparison.internal.fbx.properties;

import com.belvovio.comparison.internal.common.imaging.cad.core.arrays.ArrayConverter;
import com.belvovio.comparison.internal.common.imaging.cad.core.fbxascii.FbxTextWriter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

public class ByteArrayValueWriter extends ValueBase<Byte[]> {

    @Override
    public void write(FbxTextWriter writer, boolean addSpace) {
        writer.writeChar('"');
        writer.writeString(HandleParser.encode(ArrayConverter.unbox(this.value)));
        writer.writeChar('"');
    }

}
