/*
 * Reads the 108-byte masked header that follows the fixed file header, unmasks it with a fixed
 * key, and stores its addresses and sizes in the ReaderContext. It then drives the rest of the
 * load in a set order. The header-only, section page, text and control record readers run first so
 * that target holds the named sections. Only then are the handle map, the class table and the
 * object stream read from those sections, each with a reader picked for the ObjectContext version.
 */
package com.belvovio.comparison.internal.cad.dwg.read;

import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.codec.DecryptKeys;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.cad.dwg.reader.ObjectFactory;
import com.belvovio.comparison.internal.cad.dwg.model.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.model.ReaderContext;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

class EncryptedHeaderReader extends SectionReader {
    /**
     * Shared by every instance; decrypt() indexes positions 0 to 107, so the key must hold at
     * least 108 bytes.
     */
    private static final byte[] decryptKey = DecryptKeys.getKey();
    private byte[] headerBytes;
    private InputSource2 stream;
    private ReaderContext target;
    private ObjectFactory objectReader;
    protected ObjectContext version;

    public EncryptedHeaderReader(InputSource2 stream, ReaderContext target, ObjectContext version) {
        this.stream = stream;
        this.target = target;
        this.objectReader = ObjectFactory.forVersion(version);
        this.version = version;
    }

    @Override
    public void read() {
        // Takes exactly 108 bytes from the current position, so the stream must already be past
        // the 128-byte header that FileHeaderReader consumes.
        headerBytes = CadBitPacker.readBytes(stream, 108);
        decrypt();
        target.setFileId(CadBitPacker.readString(headerBytes, 0, version.getCodePageHolder()));
        target.setPreviewAddress(CadBitPacker.readInt(headerBytes, 64));
        target.setSummaryAddress(CadBitPacker.readInt(headerBytes, 80));
        // The stored value is shifted by 256: a stored 1000 is recorded as 1256.
        target.setHeaderEnd(CadBitPacker.readLong(headerBytes, 84) + 256L);
        target.setCodePageIndex(CadBitPacker.readInt(headerBytes, 92));
        target.setSecondaryAddress(CadBitPacker.readInt(headerBytes, 96));
        target.setHandlesAddress(CadBitPacker.readInt(headerBytes, 40));
        target.setClassesSize(CadBitPacker.readLong(headerBytes, 44));
        target.setObjectMapSize(CadBitPacker.readLong(headerBytes, 52));
        new HeaderOnlyRecordData(stream, target).read();
        new SectionPageReader(stream, target, version).read();
        new TextRecordData(stream, target).read();
        new ControlRecordData(target).read();
        // These section lookups depend on the page and record readers above having filled target,
        // so they must stay after those calls.
        new HandleSectionReader(target.getSections().getSection("AcDb:Handles").getData().getStream(), target.getEntityFilter()).read();
        this.objectReader.createClassesReader(target.getSections().getSection("AcDb:Classes").getData().getStream(), target.getTypes(), version).read();
        LongBitArray objectBits = CadBitPacker.toBitArray(target.getSections().getSection("AcDb:AcDbObjects").getData().getStream());
        // Runs after the classes reader so that it receives the types that pass has read.
        this.objectReader.createObjectsReader(objectBits, target.getObjects(), target.getTypes(), target.getEntityFilter(), version).read();
    }

    // XOR the 108 header bytes with the fixed key
    private void decrypt() {
        // The array is overwritten in place, so every readString, readInt and readLong in read()
        // sees unmasked bytes.
        for (int i = 0; i < 108; i++) {
            headerBytes[i] = (byte) ((headerBytes[i] & 0xFF) ^ (decryptKey[i] & 0xFF));
        }
    }
}
