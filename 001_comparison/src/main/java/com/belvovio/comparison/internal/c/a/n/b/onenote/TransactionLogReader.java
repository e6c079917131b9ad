/*
 * Parses a store file from a ByteSource. readTransactionLog reads the fixed header, checks the
 * writer version, then reads the transaction log and the chain of object groups, and finally
 * parses the root and revision file node lists into a View. The three read methods share one
 * TypedReader and each seeks it before reading; usesAltFormat must be set before readTransactions
 * uses it. The ByteCodec built from the header serves both the CRC check and the group checksum
 * check.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ByteCodec;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ExceptionFactory;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ReaderSettings;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeList;
import com.belvovio.comparison.internal.engine.formats.note.document.io.ByteSource;
import com.belvovio.comparison.internal.engine.formats.note.document.io.MemoryStream;
import com.belvovio.comparison.internal.c.a.n.b.model.ExtentValue;
import com.belvovio.comparison.internal.engine.formats.note.document.model.ObjectGroup;
import com.belvovio.comparison.internal.engine.formats.note.document.model.ObjectGroupList;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext2;
import com.belvovio.comparison.internal.engine.formats.note.document.model.StoreHeader;
import com.belvovio.comparison.internal.c.a.n.b.model.View;
import com.belvovio.comparison.internal.engine.formats.note.document.primitives.ByteConverter;
import com.belvovio.comparison.internal.c.a.n.b.stream.DefaultReader;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;
import com.belvovio.comparison.internal.engine.formats.note.document.util.MathUtil;
import com.belvovio.comparison.internal.engine.formats.note.system.collections.Generic.List;

public class TransactionLogReader {
    public TransactionLogReader(ByteSource byteSource, String fileName) {
        this.fileName = fileName;
        stream = new DefaultReader(byteSource);
    }

    private final String fileName;
    private final TypedReader stream;
    private boolean usesAltFormat;

    public final View readTransactionLog() {
        StoreHeader header = readHeader();

        boolean isSupported = (header.isPrimaryFormat() && header.getLastWriterVersion() == 42) || (header.isAlternateFormat() && header.getLastWriterVersion() == 27);

        // A rejected header with file format version 27 raises an unsupported-format exception;
        // every other rejected header makes the method return null, so callers must handle null.
        if (!isSupported) {
            if (header.getFileFormatVersion() == 27)
                throw ExceptionFactory.createUnsupportedFormat("OneNote 2007 file format is not supported.", 1);
            return null;
        }

        usesAltFormat = header.isAlternateFormat();
        ByteCodec fileReaderSettings = new ByteCodec(header.getCodecSetting());

        RecordContext2 transContext = readTransactions(header.getTransactionLog(), header.getTransactionCount(), fileReaderSettings);
        ObjectGroupList fileData = readObjectGroups(header.getObjectGroupList(), fileReaderSettings);
        RecordReaderFactory context = new RecordReaderFactory(fileName, transContext, fileReaderSettings);

        FileNodeList transactionData = ((FileNodeList) new NodeDataReader<FileNodeList>(context.createIndexReader(), 2).read(stream, header.getRootNodeList()));
        FileNodeList dataRevisionList = ((FileNodeList) new NodeDataReader<FileNodeList>(context.createIndexReaderU(), 2).read(stream, header.getRevisionNodeList()));
        return new View(header, transContext, fileData, dataRevisionList, transactionData);
    }

    public final StoreHeader readHeader() {
        // The seek makes the header read independent of where earlier reads left the stream; every
        // later read advances it, so reordering fields shifts all that follow.
        stream.seek(MathUtil.toLong(Integer.valueOf(0), 9), 0);
        StoreHeader header = new StoreHeader();
        header.setFileTypeGuid(stream.readGuid().copy());
        header.setFileGuid(stream.readGuid().copy());
        header.setLegacyFileVersionGuid(stream.readGuid().copy());
        header.setFileFormatGuid(stream.readGuid().copy());
        header.setLastWriterVersion(stream.readLong());
        header.setOldestWriterVersion(stream.readLong());
        header.setNewestWriterVersion(stream.readLong());
        header.setOldestReaderVersion(stream.readLong());
        header.setLegacyFreeChunkList(stream.readSpan());
        header.setLegacyTransactionLog(stream.readSpan());
        header.setTransactionCount(stream.readLong());
        header.setLegacyExpectedFileLength(stream.readLong());
        header.setPlaceholder(stream.readUnsignedLong());
        header.setLegacyFileNodeListRoot(stream.readSpan());
        header.setLegacyFreeSpace(stream.readLong());
        header.setNeedsDefrag(stream.readBoolean());
        header.setRepairedFile(stream.readBoolean());
        header.setNeedsGarbageCollect(stream.readBoolean());
        header.setHasNoEmbeddedFileObjects(stream.readBoolean());
        header.setAncestorGuid(stream.readGuid().copy());
        header.setNameCrc(stream.readLong());
        header.setHashedChunkList(stream.readExtent());
        header.setTransactionLog(stream.readExtent());
        header.setFileNodeListRoot(stream.readExtent());
        header.setFreeChunkList(stream.readExtent());
        header.setExpectedFileLength(stream.readUnsignedLong());
        header.setFreeSpace(stream.readUnsignedLong());
        header.setFileVersionGuid(stream.readGuid().copy());
        header.setFileVersionGeneration(stream.readUnsignedLong());
        header.setDenyReadFileVersionGuid(stream.readGuid().copy());
        header.setDebugLogFlags(stream.readLong());
        header.setDebugLog(stream.readExtent());
        header.setAllocVerificationFreeChunkList(stream.readExtent());
        header.setCreatedBuild(stream.readLong());
        header.setLastWriterBuild(stream.readLong());
        header.setOldestWrittenBuild(stream.readLong());
        header.setNewestWrittenBuild(stream.readLong());
        header.setReserved(stream.readBytes(728L));
        return header;
    }

    /**
     * Collects source and revision pairs from the linked fragments of the log until firstTrNumber
     * entries are held or the chain ends, checking each CRC entry against the entries buffered
     * since the previous one. A mismatch throws a corrupted-data exception, and the buffer is
     * disposed in every case.
     */
    public final RecordContext2 readTransactions(ExtentValue transExt, long firstTrNumber, ReaderSettings fileReaderSettings) {
        RecordContext2 transactionLog = new RecordContext2();
        MemoryStream ms = new MemoryStream();
        try {
            int num = 0;
            byte[] bytes = new byte[]{};
            ExtentValue ext = transExt;
            // Counts are compared as unsigned 32-bit values: with firstTrNumber 3 the loops stop
            // after the third entry even mid-fragment, and a firstTrNumber of 0x100000002 acts as
            // 2.
            while (!ext.isNil() && !ext.isZero() && (transactionLog.getCount() & 0xffffffffL) < (firstTrNumber & 0xffffffffL)) {
                stream.seek(ext.getStart().getOffset(), 0);
                long maxPos = (ext.getStart().getOffset() + ext.getLength().getByteCount()) - MathUtil.toLong((byte) 12, 6);
                boolean chksumEncountered = false;
                while ((stream.getPosition() + MathUtil.toLong((byte) 8, 6) <= maxPos && (transactionLog.getCount() & 0xffffffffL) < (firstTrNumber & 0xffffffffL))) {
                    // Buffering lags one entry behind. For entries A, B and then a CRC entry C,
                    // the passes run as: write nothing and read A, write A and read B, write B and
                    // read C. The CRC is checked over A and B, never over C.
                    if (num == 0)
                        ms.write(bytes, 0, bytes.length);
                    num = 0;
                    chksumEncountered = false;
                    long sourceNode;
                    long revisionNode;
                    bytes = stream.readBytes(MathUtil.toLong(Integer.valueOf(8), 9));
                    sourceNode = ByteConverter.toUInt32(bytes, 0);
                    revisionNode = ByteConverter.toUInt32(bytes, 4);
                    // an entry with source id 1 carries the CRC of the entries buffered before it
                    if ((sourceNode & 0xffffffffL) == 1) {
                        chksumEncountered = true;
                        // The revision field holds the expected value and the check covers exactly
                        // the written length of the buffer; after it passes, buffer and pending
                        // bytes are reset so the next CRC covers only later entries.
                        if (!fileReaderSettings.isCrcValid(ms.getBuffer(), 0, (int) ms.getLength(), revisionNode))
                            throw ExceptionFactory.createCorruptedData("The CRC value is not correct for the transaction log.");
                        ms.dispose();
                        ms = new MemoryStream();
                        bytes = new byte[]{};
                    }
                    // CRC entries are added to the log too, so they count toward firstTrNumber.
                    transactionLog.add(sourceNode, revisionNode);
                }
                // In the alternate format, a fragment that ended on a CRC entry sets num to 1,
                // which skips the pending-bytes write at the start of the next fragment.
                if (usesAltFormat && chksumEncountered)
                    num = 1;
                ext = stream.readExtent();
            }
        } finally {
            if (ms != null)
                ms.dispose();
        }

        return transactionLog;
    }

    /**
     * Walks the chain of object groups from pAddress and builds one ObjectGroup per block whose
     * payload matches the long read at its start. A checksum mismatch ends the walk quietly and
     * returns the groups read so far.
     */
    public final ObjectGroupList readObjectGroups(ExtentValue pAddress, ReaderSettings fileReaderSettings) {
        ObjectGroupList fileData = new ObjectGroupList();
        ExtentValue ext = pAddress;
        while (!ext.isNil() && !ext.isZero()) {
            stream.seek(ext.getStart().getOffset(), 0);
            long objType = stream.readLong();
            ExtentValue refExt = stream.readExtent();
            if (ext.getLength().getByteCount() < 16)
                throw ExceptionFactory.createCorruptedData("The object group list is corrupted.");
            byte[] bytes = stream.readBytes(ext.getLength().getByteCount() - 16);
            // Unlike the transaction log, a bad checksum here is not an error.
            if (!fileReaderSettings.isChecksumValid(bytes, objType))
                return fileData;
            stream.seek(ext.getStart().getOffset() + 16, 0);
            List<Long> modLinks = new List<Long>();
            // One entry is read per whole 16 bytes after the prefix: a 48-byte block gives 32
            // bytes and two entries, while a 40-byte block gives 24 bytes and only one, with the
            // remainder ignored.
            for (int i = 0; i < (ext.getLength().getByteCount() - 16) / 16; i++)
                modLinks.addItem(stream.readSize());
            final ObjectGroup ebs = new ObjectGroup(objType, refExt, modLinks);
            fileData.addItem(ebs);
            ext = ebs.getNextExtent();
        }
        return fileData;
    }
}
