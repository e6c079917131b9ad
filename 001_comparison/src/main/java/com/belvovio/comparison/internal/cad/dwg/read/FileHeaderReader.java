/*
 * Reads the fixed 128-byte file header and records the revision, flag bytes, code page and
 * summary, preview and secondary addresses in the HeaderContext. It then hands the same stream to
 * EncryptedHeaderReader.
 */
package com.belvovio.comparison.internal.cad.dwg.read;

import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.CodePageConverter;
import com.belvovio.comparison.internal.cad.dwg.model.HeaderContext;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class FileHeaderReader extends SectionReader {
    private final InputSource2 stream;
    private HeaderContext target;
    private byte[] headerBytes;

    public FileHeaderReader(InputSource2 stream, HeaderContext target) {
        this.stream = stream;
        this.target = target;
    }

    @Override
    public void read() {
        headerBytes = CadBitPacker.readBytes(stream, 128);
        target.getObjectContext().setRevision(headerBytes[11] & 0xFF);
        target.getObjectContext().setFlags(headerBytes[17] & 0xFF);
        target.setHeaderValue(CadBitPacker.readInt(headerBytes, 13));
        target.getObjectContext().setMinorFlags(headerBytes[17] & 0xFF);
        target.getObjectContext().setDrawingFlags(headerBytes[18] & 0xFF);
        target.setCodePage(CadBitPacker.readShort(headerBytes, 19));
        // The code page holder must be set here, before the encrypted header reader runs, because
        // that reader decodes its file id string with it.
        target.getObjectContext().getCodePageHolder().setCodePage(CodePageConverter.toCodePage(target.getCodePage()));
        target.setSummaryAddress(CadBitPacker.readInt(headerBytes, 24));
        target.setPreviewAddress(CadBitPacker.readInt(headerBytes, 32));
        target.setSecondaryAddress(CadBitPacker.readInt(headerBytes, 36));
        // The stream is now 128 bytes in, so the next reader continues exactly where this one
        // stopped.
        new EncryptedHeaderReader(stream, target.getReaderContext(), target.getObjectContext()).read();
    }
}
