/*
 * Models a dir stream as three record groups, read and written in a fixed order and followed by a
 * terminator. One constructor builds fresh records from a locale identifier and an encoding name.
 * The other passes a stream's bytes through VbaCompression.compress and parses the result.
 * writeStream serializes the records into an in-memory buffer and stores VbaCompression.decompress
 * of those bytes into the target stream. The getters return the live record objects, so changes to
 * them appear in the next writeStream.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.core.runtime.lib.system.convert.BitOps;
import com.belvovio.comparison.internal.core.runtime.lib.system.base.NullArgumentException;
import com.belvovio.comparison.internal.core.runtime.lib.system.base.io.BinaryReader;
import com.belvovio.comparison.internal.core.runtime.lib.system.base.io.ByteReader;
import com.belvovio.comparison.internal.core.runtime.lib.system.base.io.ByteWriter;
import com.belvovio.comparison.internal.core.runtime.lib.storage.StreamEntry;

public class DirStream
{
    private ModuleRecord header;
    private ReferenceGroupRecord references;
    private ReferenceListRecord modules;
    
    /**
     * Creates the records for a new project: the header gets both the locale and the encoding, the
     * other two only the locale passed through BitOps.toUnsigned.
     */
    DirStream(final int lcid, final String streamEncoding) {
        this.header = new ModuleRecord(lcid, streamEncoding);
        this.references = new ReferenceGroupRecord(BitOps.toUnsigned(lcid, 8));
        this.modules = new ReferenceListRecord(BitOps.toUnsigned(lcid, 8));
    }
    
    /**
     * A null stream is rejected before anything is read; the readers are disposed inner first,
     * even when parsing throws.
     */
    DirStream(final StreamEntry stream) {
        if (stream == null) {
            throw new NullArgumentException();
        }
        this.header = new ModuleRecord();
        final BinaryReader recordStream = new BinaryReader(VbaCompression.compress(stream.getData()));
        try {
            final ByteReader reader = new ByteReader(recordStream);
            try {
                this.readRecords(reader);
            }
            finally {
                if (reader != null) {
                    reader.dispose();
                }
            }
        }
        finally {
            if (recordStream != null) {
                recordStream.dispose();
            }
        }
    }
    
    void writeStream(final StreamEntry stream) {
        // This BinaryReader is the output buffer behind the writer, and its bytes are taken only
        // after every record has been written.
        final BinaryReader recordStream = new BinaryReader();
        try {
            final ByteWriter writer = new ByteWriter(recordStream);
            try {
                this.writeRecords(writer);
                stream.setData(VbaCompression.decompress(recordStream.toByteArray()));
            }
            finally {
                if (writer != null) {
                    writer.dispose();
                }
            }
        }
        finally {
            if (recordStream != null) {
                recordStream.dispose();
            }
        }
    }
    
    private void readRecords(final ByteReader reader) {
        this.header.read(reader);
        // The header has to be parsed first, because the count in its module header sizes both the
        // references group and the modules group that follow.
        this.references = new ReferenceGroupRecord(BitOps.toUnsigned(this.header.getModuleHeader().getCount(), 8));
        this.references.read(reader);
        this.modules = new ReferenceListRecord(BitOps.toUnsigned(this.header.getModuleHeader().getCount(), 8));
        this.modules.read(reader);
        // terminator: 0x0010 followed by a reserved zero
        if (BitOps.toInt(Integer.valueOf(reader.readUInt16()), 8) != 16) {
            // A wrong tag or a nonzero reserved value each fail with VbaProjectException, after
            // all three groups have already been read.
            throw new VbaProjectException();
        }
        if (BitOps.toLong(Long.valueOf(reader.readUInt32()), 10) != 0L) {
            throw new VbaProjectException();
        }
    }
    
    private void writeRecords(final ByteWriter writer) {
        // Written in the order readRecords expects and ending with the same 16 and 0 terminator,
        // so the stream constructor can parse the output again.
        this.header.write(writer);
        this.references.write(writer);
        this.modules.write(writer);
        writer.writeUInt16(BitOps.toInt(16, 9));
        writer.writeUInt32(BitOps.toLong(0, 9));
    }
    
    public ModuleRecord getHeader() {
        return this.header;
    }
    
    public ReferenceGroupRecord getReferences() {
        return this.references;
    }
    
    public ReferenceListRecord getModules() {
        return this.modules;
    }
}
