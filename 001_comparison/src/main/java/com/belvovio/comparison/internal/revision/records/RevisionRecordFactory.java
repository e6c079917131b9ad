/*
 * Builds parts of a revision's file records from data that has already been collected.
 * buildRecordSet gathers the reference counts of object declaration nodes into a payload,
 * checksums it with the codec and wraps it in a list record with a computed header. buildIdMap
 * gives each distinct ExtendedGuid a dense index. The segment builders turn a table's object,
 * inserted and deleted ids into ObjectStream entries that pair each id's number with that index,
 * so the map must exist before the segments are built. All methods are static and keep no state.
 */
package com.belvovio.comparison.internal.revision.records;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySetSource;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ReaderSettings;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.context.RevisionEntry;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FlagsByteRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FlagsRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FndDeclarationFileData;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FndObjectWithBodyRefCount;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FndObjectWithBodyRefCount2;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ListRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectDeclaration2;
import com.belvovio.comparison.internal.core.format.document.base.fileDataStore.ObjectDeclarationWithHash;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectDeclarationWithRefCount;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectGroupDeclaration;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectReferenceDeclaration;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.c.a.n.b.model.HeaderData;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectIdWithByte;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectIdWithLong;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectStream;
import com.belvovio.comparison.internal.core.format.document.base.model.ObjectStreamBody;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectStreamHeader;
import com.belvovio.comparison.internal.core.format.document.base.runtime.NumberConversion;
import com.belvovio.comparison.internal.core.format.document.base.utils.ArrayWrapper;
import com.belvovio.comparison.internal.core.format.document.base.utils.ByteConverter;
import com.belvovio.comparison.internal.core.format.document.base.utils.ExtendedGuid;
import com.belvovio.comparison.internal.core.format.document.system.collections.Generic.Dictionary;
import com.belvovio.comparison.internal.core.format.document.system.collections.Generic.IGenericDictionary;
import com.belvovio.comparison.internal.core.format.document.system.collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.core.format.document.system.collections.Generic.List;

public class RevisionRecordFactory {
    /**
     * The enumeration order of nodes decides the order of counts in the payload, so it also
     * decides the checksum.
     */
    public static ListRecord buildRecordSet(IGenericEnumerable<ObjectNode> nodes, ReaderSettings codec) {
        List<Byte> payloadBytes = new List<Byte>();
        // Collect the reference counts of the object declaration nodes as 4-byte values
        for (ObjectNode node : nodes) {
            switch ((int) node.getHeader().getFileNodeId()) {
                // Counts wider than a byte are written with ByteConverter.getBytes. The one-byte
                // counts in the cases below are padded with three zero bytes.
                case 0x73:
                    payloadBytes.addRange(ArrayWrapper.asEnumerable(ArrayWrapper.of(ByteConverter.getBytes(((ObjectGroupDeclaration) node).getCountReferences()))));
                    break;
                case 0x72:
                    payloadBytes.addRange(ArrayWrapper.asEnumerable(ArrayWrapper.of(new byte[]{((FndDeclarationFileData) node)
                            .getCountRef(), 0, 0, 0})));
                    break;
                case 0xa5:
                    payloadBytes.addRange(ArrayWrapper.asEnumerable(ArrayWrapper.of(ByteConverter.getBytes(((ObjectReferenceDeclaration) node).getRefCount()))));
                    break;
                case 0xa4:
                    payloadBytes.addRange(ArrayWrapper.asEnumerable(ArrayWrapper.of(new byte[]{((ObjectDeclarationWithRefCount) node)
                            .getRefCount(), 0, 0, 0})));
                    break;
                case 0x2e:
                    payloadBytes.addRange(ArrayWrapper.asEnumerable(ArrayWrapper.of(ByteConverter.getBytes(((FndObjectWithBodyRefCount2) node)
                            .getCountReferences()))));
                    break;
                case 0x2d:
                    payloadBytes.addRange(ArrayWrapper.asEnumerable(ArrayWrapper.of(new byte[]{((FndObjectWithBodyRefCount) node)
                            .getCountReferences(), 0, 0, 0})));
                    break;
                case 0xc4:
                    payloadBytes.addRange(ArrayWrapper.asEnumerable(ArrayWrapper.of(new byte[]{((ObjectDeclaration2) node)
                            .getRefCount(), 0, 0, 0})));
                    break;
                case 0xc5:
                    payloadBytes.addRange(ArrayWrapper.asEnumerable(ArrayWrapper.of(ByteConverter.getBytes(((ObjectDeclarationWithHash) node)
                            .getRefCount()))));
                    break;
                case 0x42:
                    payloadBytes.addRange(ArrayWrapper.asEnumerable(ArrayWrapper.of(ByteConverter.getBytes(((FlagsRecord) node).getCountReferences()))));
                    break;
                case 0x41:
                    payloadBytes.addRange(ArrayWrapper.asEnumerable(ArrayWrapper.of(new byte[]{((FlagsByteRecord) node).getCountReferences(), 0, 0,
                            0})));
                    break;
                // Any other node id contributes no bytes. A list with no declaration nodes
                // therefore yields an empty payload, which is still checksummed.
                default:
                    break;

            }
        }

        List<ObjectIdWithByte> innerContents = new List<ObjectIdWithByte>();
        List<ObjectIdWithLong> nestedObjects = new List<ObjectIdWithLong>();
        for (ObjectIdWithByte innerC : innerContents) {
            payloadBytes.addRange(ArrayWrapper.asEnumerable(ArrayWrapper.of(innerC.getObjectId().toBytes())));
            payloadBytes.addItem(innerC.getTag());
        }

        for (ObjectIdWithLong nested : nestedObjects) {
            payloadBytes.addRange(ArrayWrapper.asEnumerable(ArrayWrapper.of(nested.getObjectId().toBytes())));
            payloadBytes.addRange(ArrayWrapper.asEnumerable(ArrayWrapper.of(ByteConverter.getBytes(nested.getReferencedId()))));
        }

        // The extent is built with zero for both formats; those formats are copied into the header
        // below.
        Box extent = Box.fromFormats((byte) 0, (byte) 0);
        // The checksum covers the bytes gathered above, in node order.
        ObjectStreamBody body = new ObjectStreamBody(codec.computeChecksum(ArrayUtil.toByteArray(payloadBytes)), innerContents, nestedObjects);
        // The payload length is 4 plus the encoded sizes of the extent and the body. For example,
        // sizes 8 and 36 give 48.
        long dataPayloadLength = NumberConversion.toInt64(NumberConversion.toInt64(NumberConversion.toInt64((byte) 4, 6)
                + NumberConversion.toInt64(extent.getEncodedSize(), 10), 10) + NumberConversion.toInt64(body.getEncodedSize(), 10), 10);
        // The header uses node id 0x84 and the computed payload length. Its two format bytes come
        // from the extent, so the header matches how the extent is encoded.
        FileNodeHeader header = new FileNodeHeader(0x84, dataPayloadLength, extent.getOffset()
                .getFormat(), extent.getLength().getFormat(), (byte) 1);
        return new ListRecord(header, extent, body);
    }

    /**
     * Indices start at 0 and are dense. For each table in order, its own guid is numbered first,
     * then the guids of its object, inserted and deleted ids; a guid seen before keeps its first
     * index. A table with guid G whose objects use G and H gives G=0 and H=1, and a filter entry
     * with a new guid K then gets 2.
     */
    public static IGenericDictionary<ExtendedGuid, Long> buildIdMap(IGenericEnumerable<PropertySetSource> tables, RevisionEntry[] filters) {
        IGenericDictionary<ExtendedGuid, Long> idMap = new Dictionary<ExtendedGuid, Long>();
        long nextId = 0;

        for (PropertySetSource revisionTable : tables) {
            nextId = assignIds(idMap, revisionTable, nextId);
        }

        // A null filter array is skipped. Filter guids are numbered after all tables, so table
        // guids keep the lower indices.
        if (filters != null) {
            for (RevisionEntry tab : filters) {
                if (!idMap.containsKey(tab.getId().getGuid())) {
                    idMap.set_Item(tab.getId().getGuid(), nextId++);
                }
            }
        }

        return idMap;
    }

    /**
     * Returns the next free index so the caller can carry the counter across tables; each new key
     * raises it by one.
     */
    private static long assignIds(IGenericDictionary<ExtendedGuid, Long> idMap, PropertySetSource revisionTable, long nextId) {
        if (!idMap.containsKey(revisionTable.getId().getGuid())) {
            idMap.set_Item(revisionTable.getId().getGuid(), nextId++);
        }

        // Inserted and deleted ids are numbered here as well, so buildInsertSegment and
        // buildDeleteSegment find every one of them in a map built by buildIdMap.
        for (ObjectId id : ArrayUtil.concat(ArrayUtil.concat(revisionTable.getObjectIds(), revisionTable.getInsertedIds()), revisionTable.getDeletedIds())) {
            if (!idMap.containsKey(id.getGuid())) {
                idMap.set_Item(id.getGuid().cloneValue(), nextId++);
            }
        }

        return nextId;
    }

    /**
     * Pairs the object's number, converted to an unsigned 32-bit value, with its guid's index from
     * dict.
     */
    public static HeaderData buildIdEntry(IGenericDictionary<ExtendedGuid, Long> dict, ObjectId id) {
        long guidId = dict.get_Item(id.getGuid().cloneValue());
        return new HeaderData(NumberConversion.toUInt32(Long.valueOf(id.getNumber()), 10), guidId);
    }

    /**
     * Only object ids whose guid is in dict become entries; the others are dropped. The entry
     * count in the header can therefore be less than the table's object count.
     */
    public static ObjectStream buildSegment(IGenericDictionary<ExtendedGuid, Long> dict, PropertySetSource revisionTable) {
        List<HeaderData> entries = new List<HeaderData>();
        for (ObjectId id : revisionTable.getObjectIds()) {
            if (dict.containsKey(id.getGuid().cloneValue())) {
                entries.addItem(new HeaderData(NumberConversion.toUInt32(Long.valueOf(id.getNumber()), 10), dict.get_Item(id.getGuid().cloneValue())
                        .longValue()));
            }
        }

        // The third header argument is true when the table has deletions. The fourth is true only
        // when it has neither insertions nor deletions.
        return new ObjectStream(new ObjectStreamHeader(NumberConversion.toInt64(entries.size(), 9), 0, revisionTable.getDeletedIds().size() > 0,
                revisionTable.getInsertedIds().size() == 0 && revisionTable.getDeletedIds().size() == 0), entries);
    }

    /**
     * Returns null when the table has no insertions and no deletions. With deletions only, it
     * still returns a stream, holding zero entries and with the deletion flag set, so a non-null
     * result does not mean there are inserted ids.
     */
    public static ObjectStream buildInsertSegment(IGenericDictionary<ExtendedGuid, Long> map, PropertySetSource entry) {
        if (entry.getInsertedIds().size() > 0 || entry.getDeletedIds().size() > 0) {
            List<HeaderData> list = new List<HeaderData>();
            for (ObjectId id : entry.getInsertedIds()) {
                HeaderData obj = new HeaderData(NumberConversion.toUInt32(Long.valueOf(id.getNumber()), 10), map.get_Item(id.getGuid().cloneValue())
                        .longValue());
                list.addItem(obj);
            }

            return new ObjectStream(new ObjectStreamHeader(NumberConversion.toInt64(entry.getInsertedIds().size(), 9), 0, entry.getDeletedIds().size() > 0,
                    false), list);
        } else {
            return null;
        }
    }

    /**
     * Returns null when there are no deletions. Otherwise it returns one entry per deleted id, in
     * order, with both header flags false.
     */
    public static ObjectStream buildDeleteSegment(IGenericDictionary<ExtendedGuid, Long> map, PropertySetSource entry) {
        if (entry.getDeletedIds().size() > 0) {
            List<HeaderData> list = new List<HeaderData>();
            for (ObjectId id : entry.getDeletedIds()) {
                HeaderData obj = new HeaderData(NumberConversion.toUInt32(Long.valueOf(id.getNumber()), 10), map.get_Item(id.getGuid().cloneValue())
                        .longValue());
                list.addItem(obj);
            }

            return new ObjectStream(new ObjectStreamHeader(NumberConversion.toInt64(entry.getDeletedIds().size(), 9), 0, false,
                    false), list);
        }

        return null;
    }
}
