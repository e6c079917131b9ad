/*
 * Parses a block whose header carries one of three accepted keys into a ProfileResource that holds
 * one PatternResource per item. createLayer walks the length-prefixed payload, cuts out each
 * length-prefixed item and passes its bytes to readItem. readItem decodes the fixed fields, two
 * strings and the trailing pattern data, which becomes a BitmapRecord.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.thirdparty.imaging.raster.SeekableStream;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.BitmapRecord;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.PatternResource;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ProfileResource;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ResourceUtil;
import com.belvovio.comparison.internal.thirdparty.imaging.raster.formats.imaging3.ByteConverter;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.RenderSource;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/**
 * class for the read PSD item datas
 */
public class ItemListReader implements RenderSource {

    @Override
    public final boolean canRender(SeekableStream stream, int options) {
        byte[] headMark;
        boolean result = false;
        headMark = new byte[8];
        if (stream.read(headMark) == 8) {
            final int type = ByteConverter.toInt32(headMark, 0);
            final int key = ByteConverter.toInt32(headMark, 4);

            // Unlike the other readers here, this check accepts three key values.
            result = (type == 943868237)
                && (1348564084 == key || 1348564018 == key || 1348564019 == key);
        }

        return result;
    }

    @Override
    public final ResourceBase createLayer(SeekableStream stream, int options) {
        ResourceBase block;
        // Seeking to 4 rather than 8 means version is the same int that canRender compared as the
        // key, so the resulting ProfileResource records which of the three keys the block had.
        stream.seek(4, 0);

        final byte[] dataBuffer = StringCodec.readBytes(stream, 4L);
        final int version = ByteConverter.toInt32(dataBuffer, 0);

        final byte[] lengthBuffer = StringCodec.readBytes(stream, 4L);
        final int dataLength = ByteConverter.toInt32(lengthBuffer, 0);
        // The payload ends at offset 12 plus dataLength; items are read until the position reaches
        // or passes that end.
        final long _end = stream.getPosition() + dataLength;

        final ItemList itemList = new ItemList();
        while (stream.getPosition() < _end) {
            final long oldPos = stream.getPosition();
            // Each item is a 4-byte length followed by that many bytes; oldPos points at the
            // length field and is given to ResourceUtil.alignPosition after the item is read.
            final byte[] itemData =
                StringCodec.readBytes(stream, ByteConverter.toInt32(StringCodec.readBytes(stream, 4L), 0));
            itemList.addItem(readItem(itemData));
            ResourceUtil.alignPosition(stream, oldPos);
        }

        block = (new ProfileResource(version, (PatternResource[]) itemList.toArray(new PatternResource[0])));

        return block;
    }

    /**
     * Item layout: an int version at 0, an int mode at 4 narrowed to short, a short height at 8
     * and a short width at 10, then a Pascal string from 12 followed by a Unicode string.
     */
    private static PatternResource readItem(final byte[] data) {
        final int version = ByteConverter.toInt32(data, 0);
        final short mode = (short) ByteConverter.toInt32(data, 4);
        final short height = ByteConverter.toInt16(data, 8);
        final short width = ByteConverter.toInt16(data, 10);
        int _pos = 12;

        final String name = StringUtils.trimEnd(StringCodec.pascalStringAt(data, _pos),new char[]{'\0'});
        _pos += (StringCodec.pascalStringSize(name) + 1);
        final String fileName = StringUtils.trimEnd(StringCodec.unicodeStringAt(data, _pos),new char[]{'\0'});
        // An odd Unicode string size is rounded up to even, so a size of 7 advances by 8;
        // everything after the string is pattern data.
        _pos += (StringCodec.unicodeStringSize(fileName) + (StringCodec.unicodeStringSize(fileName) % 2));

        // If the strings run past the item end, the length is negative and the array creation
        // throws.
        final byte[] pState = new byte[(int) (long) (data.length - _pos)];
        System.arraycopy(data, _pos, pState, 0, pState.length);
        final BitmapRecord bitmap = new BitmapRecord(pState, mode);

        final PatternResource result = new PatternResource();
        result.setVersion(version);
        result.setColorMode(mode);
        result.setHeight(height);
        result.setWidth(width);
        result.setName(name);
        result.setFileName(fileName);
        result.setPattern(bitmap);

        return result;
    }
}
