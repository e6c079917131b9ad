/*
 * Assembles the in-memory view of a whole document from the shared revision context. buildState
 * first reserves the leading 0x400 bytes. It then builds the root record list, the revision set
 * from the collector and an id table from the context's length map, and finally a document header
 * whose ranges are allocated after all of these. Subclasses supply the context and the root record
 * list.
 */
package com.belvovio.comparison.internal.revision.records;

import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeList;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.NodeGroup;
import com.belvovio.comparison.internal.core.format.document.base.model.DocumentHeader;
import com.belvovio.comparison.internal.c.a.n.b.model.ExtentValue;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext2;
import com.belvovio.comparison.internal.c.a.n.b.model.SpanValue;
import com.belvovio.comparison.internal.c.a.n.b.model.View;
import com.belvovio.comparison.internal.core.format.document.base.model.ViewState;
import com.belvovio.comparison.internal.core.format.document.base.runtime.NumberConversion;
import com.belvovio.comparison.internal.core.format.document.base.utils.ExtendedGuid;
import com.belvovio.comparison.internal.core.format.document.system.collections.Generic.KeyValuePair;

public abstract class RevisionStateBuilder {
    protected abstract IRevisionContext getProxy();

    /**
     * Call this once per allocator: reserve throws if an existing chunk contains byte 0 or byte
     * 1023, as one does after an earlier call.
     */
    public View buildState() {
        // Reserving 0..1023 first makes every later allocate return 1024 or more.
        getProxy().getAllocator()
                .reserve(0, 0x400);

        FileNodeList firstList = createRootRecord();
        FileNodeList rtreeNodes = getProxy().getCollector()
                .buildRevisionSet();
        RecordContext2 rMap = buildIdTable();
        ViewState mState = new ViewState();
        // The header is built last because it sizes its ranges from the id table and both node
        // lists.
        DocumentHeader hdr = buildHeader(rMap, firstList, rtreeNodes);
        return new View(hdr, rMap, mState, firstList, rtreeNodes);
    }

    private DocumentHeader buildHeader(RecordContext2 rMap, FileNodeList firstList, FileNodeList rtreeNodes) {
        DocumentHeader header = new DocumentHeader();
        header.setFileType(getProxy().getStream()
                .getFileTypeGuid()
                .cloneValue());
        header.setFile(getProxy().getStream()
                .getFileGuid()
                .cloneValue());
        header.setLegacyFileVersion(getProxy().getStream()
                .getLegacyFileVersionGuid()
                .cloneValue());
        header.setFileFormat(getProxy().getStream()
                .getFileFormatGuid()
                .cloneValue());
        header.setLastWriterVersion(getProxy().getStream()
                .getWriterVersion());
        header.setOldestWriterVersion(getProxy().getStream()
                .getWriterVersion());
        header.setNewestWriterVersion(getProxy().getStream()
                .getWriterVersion());
        header.setOldestReaderVersion(getProxy().getStream()
                .getWriterVersion());
        header.setLegacyFreeChunkList(SpanValue.zero());
        header.setLegacyTransactionLog(SpanValue.nil());
        // Set to the number of entries in the id table.
        header.setTransactionsInLog(rMap.getCount());
        header.setLegacyExpectedFileLength(0L);
        header.setPlaceholder(0L);
        header.setLegacyFileNodeListRoot(SpanValue.nil());
        header.setLegacyFreeSpace(0x0);
        header.setNeedsDefrag(false);
        header.setRepairedFile(false);
        header.setNeedsGarbageCollect(false);
        header.setHasNoEmbeddedFileObjects(false);
        header.setAncestor(ExtendedGuid.EMPTY
                .cloneValue());
        header.setNameCrc(0x0);
        // The first node of the revision set must be a NodeGroup; its size sets the hashed chunk
        // list range.
        long refSize = ((NodeGroup) rtreeNodes.getNodes()
                .get_Item(0))
                .getSize();
        // A zero size allocates nothing and stores a zero extent.
        header.setHashedChunkList(refSize != 0x0 ? new ExtentValue(getProxy().getAllocator()
                .allocate(refSize), refSize) : ExtentValue.zero());
        // Space for the id table's encoded size plus 16 bytes.
        long rMSize = NumberConversion.toInt64(NumberConversion.toInt64(rMap.getEncodedSize(), 10) + 16L, 10);
        header.setTransactionLog(new ExtentValue(getProxy().getAllocator()
                .allocate(NumberConversion.toUInt64(Long.valueOf(rMSize), 10)), rMSize));
        long rootRef = ((NodeGroup) firstList.getNodes()
                .get_Item(0))
                .getSize();
        header.setFileNodeListRoot(new ExtentValue(getProxy().getAllocator()
                .allocate(NumberConversion.toUInt64(Long.valueOf(rootRef), 10)), rootRef));
        header.setFreeChunkList(ExtentValue.nil());
        // Read after the three allocations above so that it covers them. Example with nothing else
        // allocated: chunk 0..1023, a refSize of 200 at 1024..1223, an rMSize of 84 at 1224..1307
        // and a rootRef of 100 at 1308..1407 give 1408.
        header.setExpectedFileLength(getProxy().getAllocator()
                .getUsedSize());
        header.setFreeSpaceInFreeChunkList(0x0);
        header.setFileVersion(new ExtendedGuid("ca91a9af-f6fb-4864-9800-371f4387a2fe"));
        header.setFileVersionGeneration(0x18);
        header.setDenyReadFileVersion(new ExtendedGuid("7358f53e-59bd-4cfb-8c6d-7c33bd50c081"));
        header.setDebugLogFlags(0x0);
        header.setDebugLog(ExtentValue.zero());
        header.setAllocVerificationFreeChunkList(ExtentValue.zero());
        header.setCreatedBuild(262218389L);
        header.setLastWroteBuild(262218389L);
        header.setOldestWrittenBuild(262218389L);
        header.setNewestWrittenBuild(262218389L);
        return header;
    }

    /**
     * Copies each length-map entry into the table. After each one, it adds key 0x1 with a checksum
     * computed over the table's bytes at that point.
     */
    private RecordContext2 buildIdTable() {
        RecordContext2 dict = new RecordContext2();
        for (KeyValuePair<Long, Long> entry : getProxy().getLengthMap()) {
            dict.add(entry.getKey(), entry.getValue());
            // With RevisionProxy the map's keys start at 0x10, so they stay apart from key 0x1.
            dict.add(0x1, getProxy().getCodec()
                    .computeChecksum(dict.toBytes()));
        }

        return dict;
    }

    protected abstract FileNodeList createRootRecord();
}
