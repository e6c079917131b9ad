/*
 * Serializes an EMF record collection to the output stream, framing each record with a 32-bit type
 * and a 32-bit size. Records are written in order, an EOF record may be appended, and three header
 * fields are then patched in place. write picks one of two paths. An uncached collection is read
 * back record by record from its data stream container while holding the container's sync root. A
 * cached collection is walked from its in-memory list. Both paths share initHeader, an optional
 * record-table splice that remapIndexes renumbers after the highest index already referenced, a
 * held-back clipping trailer written after the splice, and writeTrailer, which must come last.
 */
package com.belvovio.comparison.internal.engine.graphics.imaging.internal.recordwriters;

import com.belvovio.comparison.internal.engine.graphics.imaging.Stream;
import com.belvovio.comparison.internal.engine.graphics.imaging.internal.recordserializers.EofRecordSerializer;
import com.belvovio.comparison.internal.engine.graphics.imaging.internal.collections.IntIntMap;
import com.belvovio.comparison.internal.engine.graphics.imaging.fileformats.emf.EmfRecordCollection;
import com.belvovio.comparison.internal.engine.graphics.imaging.fileformats.emf.objects.records.CreateBrushIndirectRecord;
import com.belvovio.comparison.internal.engine.graphics.imaging.fileformats.emf.objects.records.EofRecord;
import com.belvovio.comparison.internal.engine.graphics.imaging.fileformats.emf.objects.records.ExtCreatePenRecord;
import com.belvovio.comparison.internal.engine.graphics.imaging.fileformats.emf.objects.records.EmfRecord;
import com.belvovio.comparison.internal.engine.graphics.imaging.fileformats.emf.objects.records.HeaderRecord;
import com.belvovio.comparison.internal.engine.graphics.imaging.fileformats.emf.objects.records.ObjectCreationRecord;
import com.belvovio.comparison.internal.engine.graphics.imaging.fileformats.emf.objects.records.ObjectReferenceRecord;
import com.belvovio.comparison.internal.engine.graphics.imaging.fileformats.emf.objects.records.CompositeRecord;
import com.belvovio.comparison.internal.engine.graphics.imaging.fileformats.emf.objects.records.DeleteObjectRecord;
import com.belvovio.comparison.internal.engine.graphics.imaging.fileformats.emf.model.items.AppendRecord;
import com.belvovio.comparison.internal.engine.graphics.imaging.fileformats.emf.model.items.ClippingAppendRecord;
import com.belvovio.comparison.internal.engine.graphics.imaging.fileformats.emf.RecordCollection;
import com.belvovio.comparison.internal.engine.graphics.imaging.fileformats.emf.RecordList;

/**
 * Binds the generic base writer to EMF records: writeFields and setRecordSize define the frame,
 * and each writeRecord call that returns true is counted as one written record.
 */
public class RecordWriter extends BaseRecordWriter<EmfRecord> {
    
    public RecordWriter(RecordCollection recordList, Stream stream, boolean disposeStream) {
        super(recordList, stream, disposeStream);
    }
    
    @Override
    public int getHeaderSize() {
        // Matches writeFields, which writes two 32-bit values (type, then size), so the frame is 8
        // bytes.
        return 8;
    }
    
    @Override
    public void write(RecordCollection recordList) {
        // The cast throws ClassCastException for any collection that is not an
        // EmfRecordCollection.
        EmfRecordCollection emfRecordCollection = (EmfRecordCollection) recordList;
        // An uncached collection is enumerated from its backing data under a lock, and a cached
        // one is written from the records already held in memory.
        if (!emfRecordCollection.isCached()) {
            writeRecordsSynced(emfRecordCollection);
            return;
        }
        
        writeRecords(emfRecordCollection);
    }
    
    @Override
    protected void writeFields(com.belvovio.comparison.internal.engine.graphics.imaging.internal.io.BinaryWriter writer, EmfRecord record) {
        // The size written here must already include these 8 frame bytes, as set by setRecordSize.
        writer.writeInt32(record.getType());
        writer.writeInt32(record.getSize());
    }
    
    @Override
    protected void setRecordSize(EmfRecord record, int size) {
        // The size passed in covers only the record body, so the 8-byte frame is added: a 12-byte
        // body is stored as 20.
        record.setSize(size + 8);
    }
    
    private static EmfRecord[] getRecordTable(EmfRecordCollection emfRecordCollection) {
        return null;
    }
    
    // Renumbers object indexes of the table starting at newIndex[0] and updates the references to them
    private static void remapIndexes(EmfRecord[] recordTable, int[] newIndex) {
        // Maps each old index found in a creation record to its new number, so that later
        // references in the same table can be rewritten. newIndex is a one-element array so the
        // caller sees the next free number after the call.
        IntIntMap indexMap = new IntIntMap();
        for (EmfRecord item : recordTable) {
            if (com.belvovio.comparison.internal.engine.graphics.imaging.internal.typing.TypeCheck.is(item, ObjectCreationRecord.class)) {
                // Only the type codes 38, 39 and 82 are renumbered; other creation records pass
                // through unchanged and take no number.
                switch (item.getType()) {
                    case 38:
                        CreateBrushIndirectRecord createBrushIndirectRecord = com.belvovio.comparison.internal.engine.graphics.imaging.internal.typing.TypeCheck.as(item, CreateBrushIndirectRecord.class);
                        int brushIndex = createBrushIndirectRecord.getBrushIndex();
                        // Negative indexes are left alone and use no number. Example:
                        // newIndex[0]=5, brush index 2 then pen index 3 gives 5 and 6, the map
                        // {2→5, 3→6}, and newIndex[0]=7.
                        if (brushIndex >= 0) {
                            indexMap.put(brushIndex, newIndex[0]);
                            createBrushIndirectRecord.setBrushIndex(newIndex[0]);
                            newIndex[0] += 1;
                        }
                        break;
                    case 39:
                        DeleteObjectRecord deleteObjectRecord = com.belvovio.comparison.internal.engine.graphics.imaging.internal.typing.TypeCheck.as(item, DeleteObjectRecord.class);
                        int objectIndex = deleteObjectRecord.getObjectIndex();
                        if (objectIndex >= 0) {
                            indexMap.put(objectIndex, newIndex[0]);
                            deleteObjectRecord.setObjectIndex(newIndex[0]);
                            newIndex[0] += 1;
                        }
                        break;
                    case 82:
                        ExtCreatePenRecord extCreatePenRecord = com.belvovio.comparison.internal.engine.graphics.imaging.internal.typing.TypeCheck.as(item, ExtCreatePenRecord.class);
                        int penInfoIndex = extCreatePenRecord.getPenInfoIndex();
                        if (penInfoIndex >= 0) {
                            indexMap.put(penInfoIndex, newIndex[0]);
                            extCreatePenRecord.setPenInfoIndex(newIndex[0]);
                            newIndex[0] += 1;
                        }
                        break;
                }
                // A creation record is never also handled by the reference branch below.
                continue;
            } else if (com.belvovio.comparison.internal.engine.graphics.imaging.internal.typing.TypeCheck.is(item, ObjectReferenceRecord.class)) {
                ObjectReferenceRecord record = com.belvovio.comparison.internal.engine.graphics.imaging.internal.typing.TypeCheck.as(item, ObjectReferenceRecord.class);
                int index = record.getReferencedIndex();
                if (index >= 0) {
                    // The rewrite relies on the creating record coming earlier in the table, and
                    // an index missing from the map gets whatever IntIntMap.get returns.
                    int newIdx = indexMap.get(index);
                    record.setReferencedIndex(newIdx);
                }
            }
        }
    }
    
    private void initHeader(HeaderRecord record) {
        // Resets the counter shared through the base writer's context before any record of this
        // pass is written.
        context.counter = 0;
        // A header handle count of 0 becomes 1 before writeTrailer adds highestIndex to it.
        if (record.getHeader().getHandleCount() == 0) {
            record.getHeader().setHandleCount((short) 1);
        }
    }
    
    private void writeTrailer(EmfRecordCollection emfRecordCollection, boolean suppressEof, int numberOfRecords, int highestIndex) {
        // The appended EOF has a fixed total size of 20, including the frame, and it counts toward
        // numberOfRecords.
        if (!suppressEof) {
            EofRecord eofRecord = new EofRecord();
            eofRecord.setSize(20);
            writeFields(binaryWriter, eofRecord);
            new EofRecordSerializer().serialize(eofRecord, binaryWriter, null);
            numberOfRecords++;
        }
        
        // update header size, number of records and number of handles
        long save = getStream().getPosition();
        // In the EMF header, offset 48 starts three 32-bit fields: total bytes, record count and
        // handle count. The current position serves as the byte total, so this must run after
        // every record is written.
        getStream().seek(48, 0);
        binaryWriter.writeUInt32(save & 0xFFFFFFFFL);
        binaryWriter.writeUInt32(numberOfRecords & 0xFFFFFFFFL);
        // Example: a header handle count of 1 plus 3 newly numbered objects writes 4.
        binaryWriter.writeInt32(emfRecordCollection.getHeaderRecord().getHeader().getHandleCount() + highestIndex);
        // Returns the stream to its end so that any later writing continues after the last record.
        getStream().setPosition(save);
    }
    
    private void writeRecords(EmfRecordCollection emfRecordCollection) {
        // Step 0. Init
        initHeader(emfRecordCollection.getHeaderRecord());
        
        // Step 1. Write current records in the emf
        
        EmfRecord[] recordTable = getRecordTable(emfRecordCollection);
        RecordList records = emfRecordCollection.getRecords();
        CompositeRecord trailerByClipping = null;
        
        int recordCount;
        recordCount = records.size();
        // records must hold at least one element, because the last one is read to see whether it
        // is already an EOF.
        Object eofAltRecord = records.get(recordCount - 1);
        boolean hasEofAltReplacement = com.belvovio.comparison.internal.engine.graphics.imaging.internal.typing.TypeCheck.is(eofAltRecord, EofRecord.class);
        // A trailing EOF is left out only when a table will be spliced in, so that spliced records
        // don't end up after it; otherwise it is written with the rest, and hasEofAltReplacement
        // stops a second EOF.
        if (recordTable != null && hasEofAltReplacement) {
            recordCount--;
        }
        Object trailerRecord = null;
        trailerRecord = records.get(recordCount - 1);
        // With a table, a final composite whose last append item is a clipping item is held back
        // and written after the spliced records.
        if (recordTable != null && com.belvovio.comparison.internal.engine.graphics.imaging.internal.typing.TypeCheck.is(trailerRecord, CompositeRecord.class)) {
            CompositeRecord trailer = (CompositeRecord) trailerRecord;
            AppendRecord[] appendRecords = trailer.getAppendRecords();
            if ((appendRecords.length > 0) && (appendRecords[appendRecords.length - 1] instanceof ClippingAppendRecord)) {
                trailerByClipping = trailer;
                recordCount--;
            }
        }
        
        int numberOfRecords = 0;
        // numberOfRecords counts only records for which writeRecord returned true, while
        // recordCount counts those attempted.
        for (int j = 0; j < recordCount; j++) {
            EmfRecord record = (EmfRecord) records.get(j);
            if (writeRecord(com.belvovio.comparison.internal.engine.graphics.imaging.internal.recordtypes.RecordTypes.fromId(record.getType()), record)) {
                numberOfRecords++;
            }
        }
        
        // Step 2. Write records from the recordTable if any
        
        int highestIndex = 0;
        if (recordTable != null) {
            // Step 2a. find the highest index of object in the resulting list
            highestIndex = -1;
            // Scans the whole list, including any held-back EOF or trailer, for the largest
            // positive referenced index. Starting at -1 means a list with no positive references
            // yields a start of 0 after the increment.
            for (Object obj : records) {
                if (com.belvovio.comparison.internal.engine.graphics.imaging.internal.typing.TypeCheck.is(obj, ObjectReferenceRecord.class)) {
                    int index = com.belvovio.comparison.internal.engine.graphics.imaging.internal.typing.TypeCheck.as(obj, ObjectReferenceRecord.class).getReferencedIndex();
                    if (index > 0) {
                        highestIndex = Math.max(highestIndex, index);
                    }
                }
            }
            highestIndex++;
            
            // Step 2b. Correct index of records in the recordTable
            int[] index = new int[] { highestIndex };
            remapIndexes(recordTable, index);
            // index[0] ends one past the last number handed out, so the difference is the count of
            // new objects. Example: highest reference 4 gives start 5, three creations advance it
            // to 8, and highestIndex becomes 3.
            highestIndex = index[0] - highestIndex;
            
            // Step 2c. write records in the recordTable
            for (EmfRecord record : recordTable) {
                if (writeRecord(com.belvovio.comparison.internal.engine.graphics.imaging.internal.recordtypes.RecordTypes.fromId(record.getType()), record)) {
                    numberOfRecords++;
                }
            }
            
            recordCount += recordTable.length;
            // The spliced records take the place of any old EOF, so a new EOF is appended unless
            // nothing was written.
            hasEofAltReplacement = false;
        }
        
        // Step 3. Trailer comes last!
        if (trailerByClipping != null) {
            // Written last so the clipping state it appends follows every spliced record.
            if (writeRecord(com.belvovio.comparison.internal.engine.graphics.imaging.internal.recordtypes.RecordTypes.fromId(trailerByClipping.getType()), trailerByClipping)) {
                numberOfRecords++;
            }
        }
        
        // Step 4. Close out the stream
        writeTrailer(emfRecordCollection, recordCount == 0 || numberOfRecords == 0 || hasEofAltReplacement, numberOfRecords, highestIndex);
    }
    
    private void writeRecordsSynced(EmfRecordCollection emfRecordCollection) {
        // The lock is held for the whole pass because the header write, the seek and the
        // enumerator all move the shared data stream container.
        java.lang.Object tempVar = emfRecordCollection.getDataStreamContainer().getSyncRoot();
        synchronized (tempVar) {
            // Step 0. Init
            initHeader(emfRecordCollection.getHeaderRecord());
            // Moves the source past the header record's bytes before enumeration starts.
            emfRecordCollection.getDataStreamContainer().seek(emfRecordCollection.getHeaderRecord().getSize(), 0);
            // The header is written explicitly here, which is why numberOfRecords starts at 1.
            writeRecord(com.belvovio.comparison.internal.engine.graphics.imaging.internal.recordtypes.RecordTypes.fromId(emfRecordCollection.getHeaderRecord().getType()), emfRecordCollection.getHeaderRecord());
            
            // Step 1. Write all records from the embedded emf
            
            int recordCount;
            int numberOfRecords = 1;
            // Starting at -1 with no positive references gives 0 after the increment below;
            // without a table, 0 is passed to writeTrailer instead.
            int highestIndex = -1;
            boolean hasEofAltReplacement = false;
            CompositeRecord trailerByClipping = null;
            
            // Step 1a. Write all records from the embedded emf up until the EOF and the trailer
            EmfRecord[] recordTable = getRecordTable(emfRecordCollection);
            RecordEnumerator enumerator = new RecordEnumerator(emfRecordCollection.getDataStreamContainer());
            enumerator.start(emfRecordCollection.getHeaderRecord());
            
            while (!enumerator.isAtEnd()) {
                EmfRecord record = enumerator.readNext();
                
                // Null results from the enumerator are skipped and not counted.
                if (record == null) {
                    continue;
                }
                // Without a table, the source EOF is written and counted and the loop goes on.
                // With a table, reading stops here so the spliced records take the EOF's place.
                if (record instanceof EofRecord) {
                    if (recordTable != null) {
                        hasEofAltReplacement = true;
                        break;
                    } else {
                        hasEofAltReplacement = true;
                    }
                }
                
                // With a table, a clipping trailer ends the reading and is kept for step 3, so any
                // records after it are not read.
                if ((recordTable != null) && (record instanceof CompositeRecord)) {
                    CompositeRecord trailer = (CompositeRecord) record;
                    AppendRecord[] appendRecords = trailer.getAppendRecords();
                    if ((appendRecords.length > 0) && (appendRecords[appendRecords.length - 1] instanceof ClippingAppendRecord)) {
                        trailerByClipping = trailer;
                        break;
                    }
                }
                
                if (writeRecord(com.belvovio.comparison.internal.engine.graphics.imaging.internal.recordtypes.RecordTypes.fromId(record.getType()), record)) {
                    numberOfRecords++;
                    
                    // Only references that were actually written raise highestIndex, unlike the
                    // cached path, which scans every record.
                    if (record instanceof ObjectReferenceRecord) {
                        int index = ((ObjectReferenceRecord) record).getReferencedIndex();
                        if (index > 0) {
                            highestIndex = Math.max(highestIndex, index);
                        }
                    }
                }
            }
            
            // finish must follow the loop, including after an early break, before its collected
            // records become the collection's list.
            enumerator.finish();
            emfRecordCollection.setRecords(enumerator.getRecords());
            
            // Step 2. Write records from the recordTable if any
            recordCount = numberOfRecords;
            
            // Because the header was counted, recordCount and numberOfRecords are at least 1, so
            // whether an EOF is appended depends only on hasEofAltReplacement.
            if (recordTable != null) {
                // Step 2a. find the highest index of object in the resulting list
                highestIndex++;
                
                // Step 2b. Correct index of records in the recordTable
                int[] index = new int[] { highestIndex };
                remapIndexes(recordTable, index);
                // As in writeRecords, this becomes the number of objects that the table created.
                highestIndex = index[0] - highestIndex;
                
                // Step 2c. write records in the recordTable
                for (EmfRecord record : recordTable) {
                    if (writeRecord(com.belvovio.comparison.internal.engine.graphics.imaging.internal.recordtypes.RecordTypes.fromId(record.getType()), record)) {
                        numberOfRecords++;
                    }
                }
                
                recordCount += recordTable.length;
                // The source EOF was not written on this path, so a new one is appended.
                hasEofAltReplacement = false;
            }
            
            // Step 3. Trailer comes last!
            if (trailerByClipping != null) {
                // Written after the spliced records, matching the order used by the cached path.
                if (writeRecord(com.belvovio.comparison.internal.engine.graphics.imaging.internal.recordtypes.RecordTypes.fromId(trailerByClipping.getType()), trailerByClipping)) {
                    numberOfRecords++;
                }
            }
            
            // Step 4. Close out the stream
            writeTrailer(emfRecordCollection, (recordCount == 0) || (numberOfRecords == 0) || hasEofAltReplacement, numberOfRecords, recordTable != null ? highestIndex : 0);
        }
    }
}
