/*
 * Serves as the shared context around which the record writer, reader and sink for one document
 * context are built. The constructor picks an encrypted or unencrypted set of these three,
 * depending on whether a password is given, and hands each the proxy itself. The chunk allocator
 * and the id-to-length map it creates are then reached through the IRevisionContext getters.
 * computeOffset issues sequential record ids and stores each one's length in that map.
 */
package com.belvovio.comparison.internal.revision.records;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.BoolEquality;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Decryptor;
import com.belvovio.comparison.internal.c.a.n.b.context.Context;
import com.belvovio.comparison.internal.core.format.document.base.runtime.NumberConversion;
import com.belvovio.comparison.internal.core.format.document.base.utils.StringHelper;
import com.belvovio.comparison.internal.core.format.document.system.collections.Generic.Dictionary;

public abstract class RevisionProxy<TRevisionProxyContext extends Model> implements IRevisionContext {
    private ChunkAllocator chunks;
    private Dictionary<Long, Long> positions;
    private TRevisionProxyContext context;
    private RecordCollector stateTracker;
    private WriteContext2 recordWriter;
    private ByteStringConverter recordReader;
    private RecordSink recordSink;
    /**
     * Ids handed out by computeOffset start at 0x10 and only grow.
     */
    private long nextId = 0x10;

    protected RevisionProxy(TRevisionProxyContext context, String password) {
        setContext(context);
        setChunks(new ChunkAllocator());
        setPositions(new Dictionary<Long, Long>());
        // A null or empty password selects the unencrypted writer, reader and sink; otherwise all
        // three share one codec derived from the password.
        if (!StringHelper.isNullOrEmpty(password)) {
            Decryptor codec = BoolEquality.fromPassword(password);
            setRecordWriter(new RecordFactory(this, codec));
            setRecordReader(new PropertyRecordBuilder(this, codec));
            setRecordSink(new EncryptedEntryBuilder(this, codec));
        } else {
            setRecordWriter(new RevisionRecordWriter(this));
            setRecordReader(new RecordStreamReader(this));
            setRecordSink(new RawRecordWriter(this));
        }

        // The collector is created after the writer, reader and sink are assigned, so it receives
        // a proxy whose other fields are already set.
        setStateTracker(new RecordCollector(this));
    }

    @Override
    public Dictionary<Long, Long> getLengthMap() {
        return positions;
    }

    private void setPositions(Dictionary<Long, Long> value) {
        positions = value;
    }

    @Override
    public ChunkAllocator getAllocator() {
        return chunks;
    }

    private void setChunks(ChunkAllocator value) {
        chunks = value;
    }

    public TRevisionProxyContext getContext() {
        return context;
    }

    private void setContext(TRevisionProxyContext value) {
        context = value;
    }

    @Override
    public RecordCollector getCollector() {
        return stateTracker;
    }

    private void setStateTracker(RecordCollector value) {
        stateTracker = value;
    }

    @Override
    public Context getStream() {
        return getContext().getStream();
    }

    public WriteContext2 getRecordWriter() {
        return recordWriter;
    }

    private void setRecordWriter(WriteContext2 value) {
        recordWriter = value;
    }

    public ByteStringConverter getRecordReader() {
        return recordReader;
    }

    private void setRecordReader(ByteStringConverter value) {
        recordReader = value;
    }

    public RecordSink getRecordSink() {
        return recordSink;
    }

    private void setRecordSink(RecordSink value) {
        recordSink = value;
    }

    @Override
    public long computeOffset(int recordLength) {
        long currentOffset = nextId++;
        getLengthMap().set_Item(currentOffset, NumberConversion.toInt64(recordLength, 9));
        return currentOffset;
    }
}
