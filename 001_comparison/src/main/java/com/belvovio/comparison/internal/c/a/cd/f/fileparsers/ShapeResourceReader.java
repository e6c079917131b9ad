/*
 * Parses a fixed-layout binary record into a ShapePropertiesResource, reading from the current
 * stream position. It reads a 12-byte header whose last 4 bytes give the record length, then a
 * 54-byte block with version, six transform doubles, font info version and face count. Counted
 * sections of font faces and styles follow, then a 28-byte block and a table of line values.
 * Whatever the length leaves after those sections becomes trailing data, from which a color space
 * and four color components are taken.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.core.api.imaging.formats.colorRecord.FontFace;
import com.belvovio.comparison.internal.core.api.imaging.formats.colorRecord.ShapePropertiesResource;
import com.belvovio.comparison.internal.core.api.imaging.formats.colorRecord.TextLine;
import com.belvovio.comparison.internal.core.api.imaging.formats.colorRecord.TextStyle;
import com.belvovio.comparison.internal.core.api.imaging.formats.conversion.ByteConverter;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.RenderSource;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.core.api.imaging.formats.utilities.TypeConverter;

public class ShapeResourceReader implements RenderSource {
    @Override
    public boolean canRender(BinaryStream stream, int version) {
        boolean matches = false;
        byte[] header = new byte[8];
        if (stream.read(header) == 8) {
            int signature = ByteConverter.toInt32(header, 0);
            int key = ByteConverter.toInt32(header, 4);
            if (signature == 943868237 && 1954108264 == key) {
                matches = true;
            }
        }
        return matches;
    }

    @Override
    public ResourceBase createLayer(BinaryStream stream, int version) {
        // Only the length at offset 8 is used; unlike the other readers there is no absolute seek,
        // so the stream must sit at the start of the record.
        int length = ByteConverter.toInt32(StringCodec.readBytes(stream, 12L), 8);
        // Start of the region the length covers; used at the end to work out how many bytes
        // remain.
        long position = stream.getPosition();
        byte[] data = StringCodec.readBytes(stream, 54L);
        ShapePropertiesResource shapePropertiesResource = new ShapePropertiesResource();
        shapePropertiesResource.setVersion(ByteConverter.toInt16(data, 0));
        double[] transform = new double[6];
        for (int i2 = 0; i2 < 6; i2++) {
            // Each double is 8 bytes after the 2-byte version, at offsets 2, 10, 18, 26, 34 and
            // 42, ending at 50 where the font info version begins.
            transform[i2] = ByteConverter.toDouble(data, (i2 * 8) + 2);
        }
        shapePropertiesResource.setTransform(transform);
        shapePropertiesResource.setFontInfoVersion(ByteConverter.toInt16(data, 50));
        // The face count is a signed 16-bit value; a negative count makes the array allocation
        // throw NegativeArraySizeException.
        short count = ByteConverter.toInt16(data, 52);
        FontFace[] faces = new FontFace[count];
        for (int i3 = 0; i3 < count; i3++) {
            // Each face is a 6-byte head (2-byte mark, 4-byte font type), three text strings, then
            // a 10-byte tail (2-byte script, 4-byte axes count, 4-byte design vector).
            byte[] faceHeader = StringCodec.readBytes(stream, 6L);
            FontFace face = new FontFace();
            face.setMark(ByteConverter.toInt16(faceHeader, 0));
            face.setFontType(ByteConverter.toInt32(faceHeader, 2));
            face.setFontName(StringCodec.readText(stream));
            face.setFamilyName(StringCodec.readText(stream));
            face.setStyleName(StringCodec.readText(stream));
            byte[] faceTail = StringCodec.readBytes(stream, 10L);
            face.setScript(ByteConverter.toInt16(faceTail, 0));
            face.setDesignAxesCount(ByteConverter.toInt32(faceTail, 2));
            face.setDesignVector(ByteConverter.toInt32(faceTail, 6));
            faces[i3] = face;
        }
        shapePropertiesResource.setFaces(faces);
        // The count variable is reused, now for the style records that follow the faces.
        count = ByteConverter.toInt16(StringCodec.readBytes(stream, 2L), 0);
        TextStyle[] styles = new TextStyle[count];
        for (int i = 0; i < count; i++) {
            TextStyle style = new TextStyle();
            // Each style is a fixed 26-byte record: a 2-byte mark, a 2-byte face mark and five
            // 4-byte ints at offsets 4 through 20, then flag bytes at 24 and 25.
            byte[] styleData = StringCodec.readBytes(stream, 26);
            style.setMark((short) ByteConverter.toUInt16(styleData, 0));
            style.setFaceMark(ByteConverter.toInt16(styleData, 2));
            style.setSize(ByteConverter.toInt32(styleData, 4));
            style.setTracking(ByteConverter.toInt32(styleData, 8));
            style.setKerning(ByteConverter.toInt32(styleData, 12));
            style.setLeading(ByteConverter.toInt32(styleData, 16));
            style.setBaseline(ByteConverter.toInt32(styleData, 20));
            style.setAutoKern((styleData[24] & 255) > 0);
            // styleData.length - 1 is always 25, the final flag byte; any nonzero value counts as
            // true.
            style.setRotate((styleData[styleData.length - 1] & 255) > 0);
            styles[i] = style;
        }
        shapePropertiesResource.setStyles(styles);
        // Holds a 2-byte type, six 4-byte ints at offsets 2, 6, 10, 14, 18 and 22, and the line
        // count at 26.
        data = StringCodec.readBytes(stream, 28L);
        shapePropertiesResource.setTextType(ByteConverter.toInt16(data, 0));
        shapePropertiesResource.setScalingFactor(ByteConverter.toInt32(data, 2));
        shapePropertiesResource.setCharacterCount(ByteConverter.toInt32(data, 6));
        shapePropertiesResource.setHorizontalPlacement(ByteConverter.toInt32(data, 10));
        shapePropertiesResource.setVerticalPlacement(ByteConverter.toInt32(data, 14));
        shapePropertiesResource.setSelectionStart(ByteConverter.toInt32(data, 18));
        shapePropertiesResource.setSelectionEnd(ByteConverter.toInt32(data, 22));
        count = ByteConverter.toInt16(data, 26);
        // Four bytes between the line count and the line table are read and dropped.
        StringCodec.readBytes(stream, 4L);
        // Each line entry is 4 bytes, but only its first 2 are decoded as a short. For example, a
        // count of 3 reads 12 bytes and takes shorts at offsets 0, 4 and 8.
        byte[] lineData = StringCodec.readBytes(stream, count * 4);
        TextLine[] lines = new TextLine[count];
        for (int i4 = 0; i4 < count; i4++) {
            TextLine line = new TextLine();
            line.setValue(TypeConverter.convert(Short.valueOf(ByteConverter.toInt16(lineData, i4 * 4)), 7));
            lines[i4] = line;
        }
        shapePropertiesResource.setLines(lines);
        // The remainder is the length minus the bytes consumed since the saved position. For
        // example, a length of 400 with 360 consumed leaves 40 bytes. The color reads below need
        // at least 32 bytes here.
        data = StringCodec.readBytes(stream, (int) (((long) length) - (stream.getPosition() - position)));
        shapePropertiesResource.setColorSpace(ByteConverter.toInt16(data, 0));
        // Components come from single bytes at offsets 25, 27, 29 and 31, widened without sign;
        // the whole remainder is also kept as trailing data.
        shapePropertiesResource.setColorComponent1((short) (data[25] & 255));
        shapePropertiesResource.setColorComponent2((short) (data[27] & 255));
        shapePropertiesResource.setColorComponent3((short) (data[29] & 255));
        shapePropertiesResource.setColorComponent4((short) (data[31] & 255));
        shapePropertiesResource.setTrailingData(data);
        return shapePropertiesResource;
    }
}
