/*
 * Reads a texture as three ints, mode then width then height; width and height go through
 * PrimitiveReader.readInt, which reads exactly as reader.readInt does.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.plus.objects.Texture;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.system.io.StreamReader;

class TextureReader {
    public static Texture readTexture(StreamReader reader) {
        Texture texture = new Texture();
        texture.setMode(reader.readInt());
        texture.setWidth(PrimitiveReader.readInt(reader));
        texture.setHeight(PrimitiveReader.readInt(reader));
        return texture;
    }
}
