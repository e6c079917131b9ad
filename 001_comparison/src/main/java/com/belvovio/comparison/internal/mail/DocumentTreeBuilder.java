/*
 * Creates a fresh record store through an OleStorageSession, then reads records back into property
 * maps and MailItem objects, or copies them into a CompoundFileWriter2 target. The constructor
 * runs a fixed sequence of init steps that write the root, the header entry at id 33 and entries
 * at ids such as 290, 8739, 32802, 32834 and 32866. getRecord, openRecord, buildDocument and
 * writeDocument each start with resetState. They then walk a record's own items, its parts
 * (addSiblings or writeSiblings) and its attachments (loadChildTrees or writeNodeItems), recursing
 * into embedded items of type 4. Named properties found on the way are renumbered by
 * buildRecordMap into the shared recordMap, indexTable, indexBytes and trailerBytes, which
 * createRecordTable turns into one RecordTable per document. The nested iterator classes walk
 * child nodes and items lazily, each computing its next element inside hasNext.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtil;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.enumsupport.Disposable;
import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.collections.dictionary.IDictionary;
import com.belvovio.comparison.internal.collections.dictionary.IEnumerable;
import com.belvovio.comparison.internal.collections.dictionary.IItemCollection;
import com.belvovio.comparison.internal.lib.email.storage.runtime.collections.generic.IIterable;
import com.belvovio.comparison.internal.lib.email.storage.runtime.collections.generic.IMapEntry;
import com.belvovio.comparison.internal.collections.dictionary.IResettableIterator;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.exceptions.FormatException2;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.lib.email.storage.runtime.io.ByteStream;
import com.belvovio.comparison.internal.lib.email.storage.runtime.io.RandomAccessSource;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ArrayCopier;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString;
import com.belvovio.comparison.internal.lib.email.storage.system.core.CharClass;
import com.belvovio.comparison.internal.lib.email.storage.system.core.Disposer;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.lib.email.storage.system.core.NumberText;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.lib.email.storage.system.lang.BitMask;
import com.belvovio.comparison.internal.lib.email.storage.system.regex.RegexBuilder;
import com.belvovio.comparison.internal.lib.email.storage.system.regex.RegexMatch;
import com.belvovio.comparison.internal.lib.email.storage.system.text.ByteEncodings;
import com.belvovio.comparison.internal.encoding.html.Condition;
import com.belvovio.comparison.internal.lib.email.storage.system.xml.ConditionEncoder;
import com.belvovio.comparison.internal.lib.email.storage.system.xml.ConditionReader;

import java.util.Iterator;

/**
 * Owns one OleStorageSession for its whole life. dispose and closeOnError set that session to
 * null, and every method that goes through getSession, getErrorHandler, getFormat or getMode then
 * throws NullPointerException, so a disposed builder cannot be reused.
 */
class DocumentTreeBuilder implements Disposable {
    /**
     * Holds every renumbered named entry built by buildRecordMap since the last resetState, keyed
     * by its new tag. Nested items and attachments add to it as well, so the record table covers a
     * whole document, not just its top level.
     */
    private final ApiContext recordMap = new ApiContext();
    /**
     * Distinct 16-byte GUID keys met in buildRecordMap, in first-seen order. An entry's rewritten
     * guidIndex is its position in this list plus 3, so the first distinct GUID gets index 3.
     */
    private final IItemCollection<ByteKey> indexTable = new EmptyList<ByteKey>();
    /**
     * Set only as the last constructor step, so it is true only after every init step and flushAll
     * returned without throwing.
     */
    private final boolean initialized;
    /**
     * Running number of renumbered named entries. Each one gets entry.index = recordCount and tag
     * number 32768 + recordCount, and the count grows by one per entry.
     */
    private int recordCount;
    /**
     * Concatenated entry.toBytes() output for every renumbered named entry. Each buildRecordMap
     * call puts the previous value first and appends, so entries stay in creation order.
     */
    private byte[] indexBytes;
    /**
     * Name string table built by buildRecordMap: a 4-byte length followed by the name data padded
     * to a multiple of 4 bytes, for each string-named entry. The padding of the last name is
     * trimmed off the end.
     */
    private byte[] trailerBytes;
    /**
     * Key bytes handed to every ItemIterator and used by serializeNode when it encodes the
     * returned reference. Only setStreamBytes assigns it; until then it is null.
     */
    private byte[] streamBytes;
    IDictionary<String, Integer> nameIndex = null;
    OleStorageSession session;

    /**
     * The version value read from the session. loadNodeMap and writeNodeTreeTracked check it once
     * three children have been handled, to decide whether to stop early.
     */
    final int getStatus() {
        return this.session.readVersion();
    }

    /**
     * mode and preserveMode are passed straight to the session. The init steps run in a fixed
     * order and each ends with session.discard().
     */
    DocumentTreeBuilder(RandomAccessSource stream, int mode, boolean preserveMode) {
        this.session = new OleStorageSession(stream, mode, preserveMode);
        // initRoot, initStorage, initHeaderEntry, initTreeIndex and initTreeEntries lay down the
        // base structure, including the header written at id 33 and the entry at id 290.
        initRoot();
        initStorage();
        initHeaderEntry();
        initTreeIndex();
        initTreeEntries();
        // deleteAll and createEmpty run between the two groups of init steps. The four entry
        // writes that follow therefore start from the state createEmpty leaves.
        this.session.deleteAll();
        this.session.createEmpty();
        initRootEntry();
        initCompObjEntry();
        initDocSummaryEntry();
        initSummaryEntry();
        // Flushes everything written by both init groups before the builder is marked ready.
        this.session.flushAll();
        this.initialized = true;
    }

    /**
     * Returns the session's flags value, despite the method name. getChildDocument branches on
     * this being 0 or 1 and returns null for any other value. PropertyFilter also receives it.
     */
    final int getMode() {
        return this.session.getFlags();
    }

    /**
     * Returns the session's mode value, despite the method name. Throughout this class, 0 selects
     * offset 1 for the paired name ids, unicode text and the value 265849. Any other value selects
     * offset 0, the default encoding and 134777. fillDefaultRecords checks specifically for 1.
     */
    final int getFormat() {
        return this.session.getMode();
    }

    final boolean isReady() {
        return this.initialized;
    }

    final byte[] getStreamBytes() {
        return this.streamBytes;
    }

    final void setStreamBytes(byte[] value) {
        this.streamBytes = value;
    }

    final OleStorageSession getSession() {
        return this.session;
    }

    final ErrorHandler getErrorHandler() {
        return this.session.getErrorHandler();
    }

    /**
     * Resolves the link stored for mailRef and returns its attachment elements, with embedded
     * items and raw sub-storages already expanded by loadChildTrees.
     */
    final ElementCollection loadTree(CompactId mailRef) {
        return loadChildTrees(session.getLink(mailRef));
    }

    /**
     * Unwraps the resolved link twice and builds one PropertyHolder per row found under it.
     */
    final PropertyTree loadTreeNodes(CompactId mailRef) {
        return buildTreeStructure(session.getLink(mailRef).unwrap().unwrap());
    }

    /**
     * Enumerates the items stored at id 33, which is where initHeaderEntry writes the header
     * properties.
     */
    final IResettableIterator<Item> openEntries() {
        try {
            return session.enumerate(33L, true);
        } catch (InvalidOperationException2 e2) {
            // With no error handler installed, the builder disposes itself and rethrows the
            // failure wrapped. With a handler, the original exception propagates and the session
            // stays open.
            if (getErrorHandler() == null) {
                closeOnError();
                throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}), e2);
            }
            throw e2;
        } catch (ArgumentException2 e1) {
            if (getErrorHandler() == null) {
                closeOnError();
                throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}), e1);
            }
            throw e1;
        }
    }

    /**
     * Clears only the named-property accumulation. session and streamBytes are untouched. Because
     * it runs at the start of every top-level read or write, named tags restart at 32768 for each
     * document.
     */
    private void resetState() {
        this.recordCount = 0;
        this.recordMap.clear();
        this.indexTable.clear();
        this.indexBytes = null;
        this.trailerBytes = null;
    }

    /**
     * openRecord resets state and builds the record's own properties. writeNodeRecord then adds
     * its parts and writeNodeById adds its attachments. Every named entry gathered along the way,
     * including those inside attachments, ends up in the record table.
     */
    final MailItem getRecord(long mailId) {
        MailItem mail = openRecord(mailId);
        mail.setContext(getSession().getContext());

        try {
            this.writeNodeRecord(mailId, mail);
            this.writeNodeById(mailId, mail);
            // A record table is attached only if at least one named entry was renumbered, so
            // records without named properties carry none.
            if (recordMap.size() != 0) {
                mail.setRecordTable(createRecordTable());
            }

            return mail;
        } catch (ArgumentException2 e1) {
            throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}), e1);
        } catch (InvalidOperationException2 e2) {
            throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}), e2);
        }
    }

    final MailItem openRecord(long mailId) {
        // Only the low 32 bits are tested. 0x100000000L is rejected, while 0x100000001L is
        // accepted.
        if ((mailId & 0xFFFFFFFFL) == 0) {
            throw new ArgumentException2(StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}));
        }
        // Clearing state before enumerating makes the named tags of this record start at 32768 no
        // matter what was read before.
        resetState();
        try {
            return buildMailItem(session.enumerate(mailId, true));
        } catch (ArgumentException2 e1) {
            throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}), e1);
        } catch (InvalidOperationException2 e2) {
            throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}), e2);
        }
    }

    /**
     * Tolerant counterpart of writeDocument. A record that cannot be loaded is marked with depth 2
     * on the returned TreeNode2, and its own property streams are skipped. Parts, attachments, the
     * header stream and the record table are still written. Errors reported by the loader are
     * copied onto the node with depth 1.
     */
    final TreeNode2 buildDocument(long mailId, RandomAccessSource stream) {
        ApiContext mcf = new ApiContext();
        ApiContext mcf1 = new ApiContext();
        CompoundFileWriter2 csf = new CompoundFileWriter2(stream);
        this.resetState();

        TreeNode2 fst = new TreeNode2();
        // One-element array used as an out parameter; tryLoad fills slot 0 when it returns true.
        RecordTableBuilder.RecordIterator[] deiter = {null};
        if (!this.session.tryLoad(mailId, true, deiter)) {
            fst.setDepth(2);
        } else {
            // Regular items go into csf at once. String-keyed ones collect in mcf1 for
            // renumbering, and the header values written go into mcf.
            writeEntries(deiter[0], mcf1, mcf, csf, csf.getRootEntry());
            if (deiter[0].getErrors() != null && deiter[0].getErrors().size() > 0) {
                fst.setAttributes(deiter[0].getErrors());
                fst.setDepth(1);
            }
            // Must run after writeEntries, because it checks mcf for a value that writeEntries may
            // have recorded.
            writeHeaderRecords(csf, mcf);

            // Renumbered entries with data types 0x1102, 0x101F or 0x101E are written through
            // addEntry. Every other entry is written as a plain stream, and only when it has data.
            for (Entry record : (IEnumerable<Entry>) (IEnumerable) buildRecordMap(mcf1).getEntryView()) {
                if (record.getDataType() == 0x1102
                        || record.getDataType() == 0x101F
                        || record.getDataType() == 0x101E) {
                    csf.addEntry(record, csf.getRootEntry(), mcf);
                } else {
                    if (record.getData() != null) {
                        csf.addStream(record.getTag(), record.getData(), csf.getRootEntry(), mcf);
                    }
                }
            }
        }

        // Parts are written before attachments. Both counts are needed by writeHeader further
        // down, so the header stream can only be built after both writes.
        int siblings = writeNodeRecords(mailId, csf);
        // When the handler has stopped processing, the current mail id is recorded so the caller
        // can tell where it stopped.
        if (getErrorHandler() != null && getErrorHandler().isStopped()) {
            getErrorHandler().markCurrent(new CompactId(mailId));
        }

        int reference = writeNodeTreeTracked(mailId, csf, csf.getRootEntry(), fst);
        if (getErrorHandler() != null && getErrorHandler().isStopped()) {
            getErrorHandler().markCurrent(new CompactId(mailId));
        }

        // The header bytes are built from mcf, which collected the values written so far, plus the
        // two child counts. They are added before the root directory is finalized.
        byte[] entryBytes = new DirectoryEntryBytes(mcf).writeHeader(siblings, reference).toArray();
        csf.addRawStream(entryBytes, csf.getRootEntry());
        csf.addRootDirectory();

        // Written after addRootDirectory and under rootDirTag. The record table includes named
        // entries renumbered for attachments and embedded items, not only those of the top-level
        // record.
        Iterator iterator = createRecordTable().getProperties().getValueView().iterator();
        try {
            while (iterator.hasNext()) {
                PropertyValue property = (PropertyValue) iterator.next();
                if (property.getData() != null) {
                    csf.addPropertyEntry(property, CompoundFileWriter2.rootDirTag);
                }
            }
        } finally {
            // The view's iterator is disposed only when it implements Disposable; other iterators
            // are left as they are.
            if (BitMask.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Nothing reaches the target stream before this save; an exception earlier leaves the
        // CompoundFileWriter2 unsaved.
        csf.save();
        return fst;
    }

    /**
     * Strict export of one record. An ArgumentException2 is rewrapped as
     * InvalidOperationException2, while an InvalidOperationException2 passes through unchanged.
     * The usage counter is bumped only after a successful save.
     */
    final void writeDocument(long mailId, RandomAccessSource stream) {
        try {
            if ((mailId & 0xFFFFFFFFL) == 0) {
                throw new ArgumentException2(StringDecoder.decode(new byte[]{}),
                        StringDecoder.decode(new byte[]{}));
            }

            ApiContext mcf = new ApiContext();
            ApiContext mcf1 = new ApiContext();
            CompoundFileWriter2 csf = new CompoundFileWriter2(stream);
            this.resetState();
            // Unlike buildDocument, a record that cannot be enumerated makes the whole export
            // fail.
            writeEntries(session.enumerate(mailId, true), mcf1, mcf, csf, csf.getRootEntry());
            writeHeaderRecords(csf, mcf);

            // Same data-type split as in buildDocument: the three listed types go through
            // addEntry, and the rest are written as streams only when they have data.
            Iterator iterator = buildRecordMap(mcf1).getValueView().iterator();
            while (iterator.hasNext()) {
                Entry record = (Entry) iterator.next();
                if (record.getDataType() == 0x1102
                        || record.getDataType() == 0x101F
                        || record.getDataType() == 0x101E) {
                    csf.addEntry(record, csf.getRootEntry(), mcf);
                } else {
                    if (record.getData() != null) {
                        csf.addStream(record.getTag(), record.getData(), csf.getRootEntry(), mcf);
                    }
                }
            }

            // Parts first, then attachments, so both counts are ready for the header built next.
            int siblings = this.writeNodeRecords(mailId, csf);
            int reference = this.writeNodeTree(mailId, csf);
            byte[] entryBytes = new DirectoryEntryBytes(mcf).writeHeader(siblings, reference).toArray();
            csf.addRawStream(entryBytes, csf.getRootEntry());
            csf.addRootDirectory();

            for (PropertyValue property : (IEnumerable<PropertyValue>) createRecordTable().getProperties().getValueView()) {
                if (property.getData() != null) {
                    csf.addPropertyEntry(property, CompoundFileWriter2.rootDirTag);
                }
            }

            // As in buildDocument, nothing is persisted until this call succeeds.
            csf.save();
        } catch (InvalidOperationException2 e2) {
            throw e2;
        } catch (ArgumentException2 e1) {
            throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}), e1);
        }
        if (UsageTracker.isEnabled()) {
            UsageCounter.increment();
        }
    }

    /**
     * Always writes 873267203 with 265849 when the format is 0 and 134777 otherwise. If
     * writeEntries already recorded 269025538, it also writes 236912651 = 1. Otherwise it fills
     * derived defaults into mcf and writes only 269025538 from them, when one could be derived.
     */
    private void writeHeaderRecords(CompoundFileWriter2 csf, ApiContext mcf) {
        csf.addStreamById(873267203L, ArrayUtil.int64ToBytes(getFormat() == 0 ? 265849L : 134777L),
                csf.getRootEntry(), mcf);
        if (mcf.getEntry(269025538L) != null) {
            csf.addStreamById(236912651L, ArrayUtil.int64ToBytes(1L), csf.getRootEntry(), mcf);
        } else {
            // fillDefaultRecords changes only the mcf map. Values it derives other than 269025538
            // are not written to csf here.
            fillDefaultRecords(mcf);
            PropertyValue property = mcf.getEntry(269025538L);
            if (property != null) {
                csf.addStreamByName(269025538L, property.getData(), csf.getRootEntry());
            }
        }
    }

    /**
     * Enumerates the items of a single node by its raw id value.
     */
    final IResettableIterator<Item> enumerateRecord(CompactId nodeId) {
        try {
            return session.enumerate(nodeId.getValue(), true);
        } catch (InvalidOperationException2 e) {
            // The original exception is not attached as a cause, so its details do not reach the
            // caller.
            throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}));
        }
    }

    /**
     * Resolves a special child node by index. With mode 0 the id comes from getSpecialNode. With
     * mode 1, indices 0 to 3 map to fixed ids, and higher indices go through extractSpecialData
     * and findNodeByHash. Any other mode, or an index with no stored id, returns null.
     */
    final ArcRecordData getChildDocument(int index, ApiContext mailProps) {
        if (getMode() == 0) {
            CompactId id = getSpecialNode(index, mailProps);
            try {
                // The false flag is passed only on the mode-0 path; the mode-1 paths use the
                // two-argument constructor.
                return id == null ? null : new ArcRecordData(id, this, false);
            } catch (RuntimeException e) {
                // A DataException whose data carries one specific marker value under a fixed key
                // is treated as "child missing" and returns null. Every other exception propagates
                // unchanged.
                if (e instanceof DataException) {
                    Object value = ((DataException) e).getData().get_Item(StringDecoder.decode(new byte[]{}));
                    if (value != null && StringDecoder.decode(new byte[]{}).equals(value.toString())) {
                        return null;
                    }
                }
                throw e;
            }
        }
        if (getMode() == 1) {
            long secondNodeId = 8546L;
            long thirdNodeId = 8610L;
            long fourthNodeId = 8642L;
            // Index 0 maps to 8578, 1 to 8546, 2 to 8610 and 3 to 8642.
            switch (index) {
                case 0:
                    return new ArcRecordData(new CompactId(8578L), this);
                case 1:
                    return new ArcRecordData(new CompactId(8546L), this);
                case 2:
                    return new ArcRecordData(new CompactId(8610L), this);
                case 3:
                    return new ArcRecordData(new CompactId(8642L), this);
                // extractSpecialData throws ArgumentOutOfRangeException2 for indices it does not
                // handle, such as 14 or a negative index.
                default: {
                    byte[] flatData = extractSpecialData(index);
                    return flatData != null ? findNodeByHash(flatData) : null;
                }
            }
        }
        return null;
    }

    /**
     * Eagerly drains iterateNodes into a collection, so every child is built before returning.
     * maxResults is passed to the session when the filtered enumerator is opened.
     */
    final ArcRecordCollection iterateChildren(CompactId nodeId, FilterCriteria filter, int maxResults) {
        if (nodeId == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }
        ArcRecordCollection vector = new ArcRecordCollection();

        try {
            Iterator iterator = iterateNodes(nodeId, filter, maxResults).iterator();
            while (iterator.hasNext()) {
                vector.addItem((ArcRecordData) iterator.next());
            }

            return vector;
        } catch (InvalidOperationException2 e2) {
            // Either failure disposes the whole builder before propagating, so the session is
            // closed and the builder cannot be used again.
            dispose();
            throw e2;
        } catch (ArgumentException2 e1) {
            dispose();
            throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}), e1);
        }
    }

    /**
     * Returns every child of the type selected by mode: no paging (startPos 0, maxResults -1) and
     * no filter.
     */
    final PropertyFilterList getChildren(CompactId nodeId, int mode) {
        return this.getFilteredChildren(nodeId, 0, -1, null, mode);
    }

    /**
     * Bit 1 of mode selects type-1 items, and bit 2 selects type-2 items, but only when the node
     * itself has type 2. The two passes append to one list and are paged independently, so the
     * combined list can hold up to twice maxResults.
     */
    final PropertyFilterList getFilteredChildren(CompactId nodeId, int startPos, int maxResults, FilterCriteria filter, int mode) {
        PropertyFilterList vector = new PropertyFilterList();

        try {
            if ((mode & 1) == 1) {
                // With a left formula, paging is done here after filtering. The enumerator is
                // opened unpaged and the first startPos matches are skipped. For example, startPos
                // 2 and maxResults 3 over filtered items a to f returns c, d and e.
                if (filter != null && !StringUtils.isNullOrEmpty(filter.getLeftFormula())) {
                    int index = -1;
                    Iterator iterator = iterateItems(nodeId, 0, -1, filter, 1).iterator();
                    while (iterator.hasNext()) {
                        PropertyFilter stream = (PropertyFilter) iterator.next();
                        // index counts filtered matches from 0, so a match is skipped while its
                        // position is below startPos.
                        if (++index < startPos) {
                            continue;
                        }
                        vector.addItem(stream);
                        // maxResults -1 never equals a list size, so -1 disables the cap.
                        if (vector.size() == maxResults) {
                            break;
                        }
                    }
                } else {
                    // Without a formula, startPos and maxResults go straight to the session's
                    // enumerator.
                    Iterator iterator = iterateItems(nodeId, startPos, maxResults, filter, 1).iterator();
                    while (iterator.hasNext()) {
                        vector.addItem((PropertyFilter) iterator.next());
                    }
                }
            }

            if ((mode & 2) == 2 && nodeId.getType() == 2) {
                Iterator iterator = iterateItems(nodeId, startPos, maxResults, filter, 2).iterator();
                while (iterator.hasNext()) {
                    vector.addItem((PropertyFilter) iterator.next());
                }
            }

            return vector;
        } catch (LogException e3) {
            throw e3;
        } catch (InvalidOperationException2 e2) {
            closeOnError();
            throw e2;
        } catch (ArgumentException2 e1) {
            dispose();
            throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}), e1);
        }
    }

    /**
     * The session maps the raw value to a CompactId; updateRecordPair uses this to find the node
     * that holds a node's list.
     */
    final CompactId getNodeId(long rawId) {
        return this.session.resolveId(rawId);
    }

    /**
     * Lazy: no child is built until the returned iterator's hasNext runs. The filter is parsed
     * once in the ChildIterator constructor.
     */
    final IIterable<ArcRecordData> iterateNodes(CompactId nodeId, FilterCriteria filter, int maxResults) {
        if (nodeId == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }
        // maxResults is applied by the session; the filter is applied afterwards, so fewer than
        // maxResults children may come out.
        IResettableIterator nodes = session.openFiltered(nodeId, maxResults);
        if (getErrorHandler() != null && getErrorHandler().isStopped()) {
            getErrorHandler().markCurrent(nodeId);
        }
        return new ChildIterator(nodes, this, filter, nodeId);
    }

    /**
     * name selects the item kind (1 or 2 from getFilteredChildren). The current streamBytes value
     * is captured when the iterator is created.
     */
    final IIterable<PropertyFilter> iterateItems(CompactId nodeId, int startPos, int maxResults, FilterCriteria filter, int name) {
        if (nodeId == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }
        IResettableIterator nodes = session.openEntries(nodeId, startPos, maxResults, name);
        if (getErrorHandler() != null && getErrorHandler().isStopped()) {
            getErrorHandler().markCurrent(nodeId);
        }
        return new ItemIterator(nodeId, nodes, streamBytes, filter, this);
    }

    /**
     * Writes mailProps into the subtree of nodeId.
     */
    final void updateRecord(CompactId nodeId, ApiContext mailProps) {
        this.session.writeSubtree(nodeId, mailProps);
    }

    /**
     * After writing the node, also writes a one-element list holding nodeId's value under the id
     * the session resolves from that value.
     */
    final void updateRecordPair(CompactId nodeId, ApiContext mailProps) {
        this.updateRecord(nodeId, mailProps);
        CompactId id = this.getNodeId(nodeId.getValue());
        IItemCollection<java.lang.Long> list0 = new EmptyList<java.lang.Long>();
        list0.addItem(nodeId.getValue());
        this.session.writeList(id, list0, mailProps);
    }

    /**
     * Non-unicode items are first converted with asRtfItem, and that copy is the one written. A
     * missing default name becomes an empty string. A missing conversation topic is copied from
     * the default name into property 7340063.
     */
    final byte[] serializeNode(CompactId mailId, MailItem mail) {
        MailItem target = (!mail.isUnicode() ? mail.asRtfItem() : mail);
        if (target.getDefaultName() == null) {
            target.setDefaultName(StringUtils.EMPTY);
        }
        if (target.getConversationTopic() == null) {
            target.setStringProp(7340063L, target.getDefaultName());
        }
        ApiContext mailProps = ByteOps.buildSession(target);
        CompactId id = this.session.writeWithChildren(mailId, mailProps, target.getAttachments(),
                target.getParts());
        // The stream is written after the children, and the result encodes the id from
        // writeWithChildren together with the current streamBytes, which is null unless
        // setStreamBytes was called.
        this.session.writeStream(mailId, mailProps);
        return ByteOps.encodeRecord(id, streamBytes);
    }

    /**
     * Saves, writes the entry, then releases and flushes the session, so the change is persisted
     * before the new id is returned.
     */
    final CompactId replaceRecord(CompactId mailId, ApiContext mailProps) {
        CompactId id = session.saveAt(mailId, mailProps);
        session.writeEntry(mailId, mailProps);
        this.refreshSession();
        return id;
    }

    /**
     * Releases held resources first, then flushes. The order matters, because flushAll is the call
     * that persists the session state.
     */
    final void refreshSession() {
        this.session.releaseResources();
        this.session.flushAll();
    }

    /**
     * Same effect as dispose; the error paths in this class use this name.
     */
    final void closeOnError() {
        this.dispose();
    }

    /**
     * Releases the session, then hands this object to Disposer.release.
     */
    @Override
    public final void dispose() {
        releaseSession(true);
        Disposer.release(this);
    }

    /**
     * The session is disposed only when disposing is true, but the field is cleared in both cases.
     */
    protected final void releaseSession(boolean disposing) {
        if (disposing && session != null) {
            session.dispose();
        }
        session = null;
    }

    /**
     * Index 0 is the session's root folder. Indices 1 to 3 read ids from mailProps. Indices 4 to 9
     * read them from node 290's properties. Index 11 reads the fifth value of ADDITIONAL_IDS, and
     * index 13 reads block 32769 of EXTENDED_IDS. Indices 10 and 12 give null, and any other index
     * throws. Stored ids are decoded with ByteOps.decodeRecordId.
     */
    private CompactId getSpecialNode(int index, ApiContext mailProps) {
        CompactId id = null;
        PropertyValue property;
        switch (index) {
            case 0:
                return session.getRootFolderId();
            case 1:
                property = mailProps.getEntry(904069378L);
                break;
            case 2:
                property = mailProps.getEntry(904003842L);
                break;
            case 3:
                property = mailProps.getEntry(904134914L);
                break;
            case 4:
                // Cases 4 to 13 each build a new ArcRecordData for node 290, so that node is
                // loaded again on every call.
                property = new ArcRecordData(new CompactId(290L), this).getPropertyMap().getEntry(919601410L);
                break;
            case 5:
                property = new ArcRecordData(new CompactId(290L), this).getPropertyMap().getEntry(919666946L);
                break;
            case 6:
                property = new ArcRecordData(new CompactId(290L), this).getPropertyMap().getEntry(920060162L);
                break;
            case 7:
                property = new ArcRecordData(new CompactId(290L), this).getPropertyMap().getEntry(919732482L);
                break;
            case 8:
                property = new ArcRecordData(new CompactId(290L), this).getPropertyMap().getEntry(919798018L);
                break;
            case 9:
                property = new ArcRecordData(new CompactId(290L), this).getPropertyMap().getEntry(919863554L);
                break;
            case 10:
            case 12:
                return null;
            case 11: {
                PropertyValue list = new ArcRecordData(new CompactId(290L), this).getPropertyMap()
                        .getEntry(PropertyKeys.ADDITIONAL_IDS.getId());
                // Needs at least five values, because index 4 is the fifth one; with four or fewer
                // the result is null.
                return list != null && list.getMultiValues().size() >= 5
                        ? new CompactId(ByteOps.decodeRecordId(BitMask.cast(list.getMultiValues().get_Item(4),
                        byte[].class))) : null;
            }
            case 13: {
                PropertyValue data = new ArcRecordData(new CompactId(290L), this).getPropertyMap()
                        .getEntry(PropertyKeys.EXTENDED_IDS.getId());
                if (data != null && data.getData() != null) {
                    // Returns null when the block is absent or malformed, rather than decoding
                    // partial data.
                    byte[] block = extractBlock(data.getData(), 32769);
                    return block != null ? new CompactId(ByteOps.decodeRecordId(block)) : null;
                }
                return null;
            }
            default:
                throw new ArgumentOutOfRangeException2(StringDecoder.decode(new byte[]{}));
        }
        // Cases 1 to 9 share this tail: a missing property gives null, and otherwise its data is
        // decoded into an id.
        if (property != null) {
            id = new CompactId(ByteOps.decodeRecordId(property.getData()));
        }
        return id;
    }

    // Scans type/length blocks and returns the payload of the first block of the requested type.
    private byte[] extractBlock(byte[] data, int blockType) {
        // Each block is a 16-bit type, a 16-bit length and then length bytes. A block of the
        // wanted type must begin with a 16-bit value 1 and a 16-bit size, followed by size bytes.
        // For example, type 32769, length 6, marker 1, size 2 and two data bytes returns those two
        // bytes.
        int offset = 0;
        while (offset < data.length) {
            int type = ArrayUtil.readUInt16(data, offset);
            // A type of 0 ends the list, so blocks after it are never examined.
            if ((type & 0xffff) == 0) {
                return null;
            }
            offset += 2;
            int length = ArrayUtil.readUInt16(data, offset);
            offset += 2;
            if ((type & 0xffff) != (blockType & 0xffff)) {
                // Skips a block of another type by its stated length; the masks keep 16-bit values
                // non-negative.
                offset += length & 0xffff;
                continue;
            }
            // A matching block whose first value is not 1 yields null, even if a later block has
            // the same type.
            if ((ArrayUtil.readUInt16(data, offset) & 0xffff) != 1) {
                return null;
            }
            offset += 2;
            int size = ArrayUtil.readUInt16(data, offset);
            offset += 2;
            // A size larger than the bytes left returns null instead of copying past the end.
            if ((size & 0xffff) > data.length - offset) {
                return null;
            }
            byte[] result = new byte[size & 0xffff];
            ArrayCopier.copy(ArrayUtils.wrap(data), offset, ArrayUtils.wrap(result), 0, size & 0xffff);
            return result;
        }
        return null;
    }

    /**
     * The mode-1 counterpart of getSpecialNode. It returns raw stored bytes from node 8578 instead
     * of decoded ids. Index 10 takes the second value of ADDITIONAL_IDS and index 11 the fifth,
     * each only when at least five values exist.
     */
    private byte[] extractSpecialData(int index) {
        byte[] flatData = null;
        // Node 8578 is loaded before the index is checked, even for index 12 or an index that
        // throws.
        ArcRecordData root = new ArcRecordData(new CompactId(8578L), this);
        PropertyValue property;
        switch (index) {
            case 4:
                property = root.getPropertyMap().getEntry(919601410L);
                break;
            case 5:
                property = root.getPropertyMap().getEntry(919666946L);
                break;
            case 6:
                property = root.getPropertyMap().getEntry(920060162L);
                break;
            case 7:
                property = root.getPropertyMap().getEntry(919732482L);
                break;
            case 8:
                property = root.getPropertyMap().getEntry(919798018L);
                break;
            case 9:
                property = root.getPropertyMap().getEntry(919863554L);
                break;
            case 10: {
                PropertyValue list = root.getPropertyMap().getEntry(PropertyKeys.ADDITIONAL_IDS.getId());
                return list != null && list.getMultiValues().size() >= 5
                        ? BitMask.cast(list.getMultiValues().get_Item(1), byte[].class)
                        : null;
            }
            case 11: {
                PropertyValue list = root.getPropertyMap().getEntry(PropertyKeys.ADDITIONAL_IDS.getId());
                return list != null && list.getMultiValues().size() >= 5
                        ? BitMask.cast(list.getMultiValues().get_Item(4), byte[].class)
                        : null;
            }
            case 12:
                return null;
            case 13: {
                PropertyValue data = root.getPropertyMap().getEntry(PropertyKeys.EXTENDED_IDS.getId());
                return data != null && data.getData() != null ? extractBlock(data.getData(), 32769) : null;
            }
            // Indices 0 to 3 are not handled here and throw; getChildDocument answers them itself
            // and never passes them in.
            default:
                throw new ArgumentOutOfRangeException2(StringDecoder.decode(new byte[]{}));
        }
        if (property != null) {
            flatData = property.getData();
        }
        return flatData;
    }

    /**
     * Finds the child of node 8514 whose property 1744044052 matches a 64-bit value read at offset
     * 38 of data. data must hold at least 46 bytes.
     */
    private ArcRecordData findNodeByHash(byte[] data) {
        long hashTag = 1744044052L;
        long rootId = 8514L;
        long hash = ArrayUtil.readInt64(data, 38);
        // Each child is reloaded by its entry id, so the full property map is read for every
        // candidate.
        for (ArcRecordData child : new ArcRecordData(new CompactId(8514L), this).getChildren()) {
            ArcRecordData node = new ArcRecordData(child.getEntryId(), this);
            // The property is shifted right 16 bits and masked to 48 bits. 0x123456789ABC0000L
            // becomes 0x123456789ABC and matches only that hash. The mask also drops sign bits
            // from the arithmetic shift.
            if (node.getPropertyMap().containsId(1744044052L)
                    && hash == (node.getPropertyMap().getEntry(1744044052L).getInt64() >> 16 & 0xffffffffffffL)) {
                return node;
            }
        }
        return null;
    }

    /**
     * Sorts a record's items. String-keyed ids go to nametable for later renumbering. The six name
     * ids are held back for writeNames. PROP_SKIP is dropped, and everything else is written to
     * folder at once. Items that are null or have no data are skipped.
     */
    private void writeEntries(IResettableIterator<Item> deiter, ApiContext nametable, ApiContext mcf,
                              CompoundFileWriter2 csf, DirectoryEntry folder) {
        IDictionary<Long, Item> dict = new Dictionary2<Long, Item>();
        while (deiter.hasNext()) {
            Item de = deiter.next();
            if (de == null || de.getData() == null) {
                continue;
            }
            // Checked first, so a string-keyed id never reaches the other branches.
            if (PropertyType.isStringKey(de.getId())) {
                nametable.putEntry(de.getId(), de.getValue());
            } else if (de.getId() == 3604510L || de.getId() == 3604511L
                    || de.getId() == 3997726L || de.getId() == 3997727L
                    || de.getId() == 236781598L || de.getId() == 236781599L) {
                dict.addItem(Long.valueOf(de.getId()), de);
            } else if (de.getId() != PropertyKeys.PROP_SKIP.getId()) {
                csf.addItemEntry(de, folder, mcf);
            }
        }
        // The name values are written only after all other items of the record.
        writeNames(dict, folder, mcf, csf);
    }

    /**
     * Derives prefix and display name streams from the full name. With format 0, offset 1 picks
     * the odd ids and unicode text. Otherwise offset 0 picks the even ids and the default
     * encoding.
     */
    private void writeNames(IDictionary<Long, Item> dict, DirectoryEntry folder, ApiContext mcf,
                            CompoundFileWriter2 csf) {
        String the_namepart = null;
        String the_name = null;
        int offset = (getFormat() == 0 ? 1 : 0);
        ByteEncodings fallback = (offset == 1 ? ByteEncodings.unicode() : ByteEncodings.defaultEncoding());
        Item[] entries = {null};
        // Only the id for the current format is looked up; the other id of each pair is ignored.
        boolean found = dict.tryGetValue(3604510L + offset, entries);

        Item entry = entries[0];
        if (found) {
            // If the full name cannot be decoded, the method returns before writing any name,
            // prefix or display value.
            byte[] bytes = ByteOps.decodeBytes(entry.getData(), getFormat());
            if (bytes == null) {
                return;
            }
            the_name = fallback.decode(bytes);
            csf.addStreamById(3604510L + offset, bytes, folder, mcf);
        }

        // bytes stays null unless a prefix item with data exists; the empty-prefix test below
        // reads it only in that case.
        byte[] bytes = null;
        if (dict.containsKey(3997726L + offset) && dict.get_Item(3997726L + offset) != null) {
            bytes = dict.get_Item(3997726L + offset).getData();
            if (bytes != null) {
                the_namepart = fallback.decode(bytes);
            }
        }

        // With a stored prefix, an empty or all-zero prefix keeps the whole name as the display. A
        // name that starts with the stored prefix drops it. Otherwise the prefix is recomputed.
        // For example, the name "RE: Hello" with a stored "RE: " gives the display "Hello".
        String displayName = "";
        if (the_namepart != null) {
            if (StringUtils.equalsText(the_namepart, StringUtils.EMPTY) || isEmptyBytes(bytes)) {
                displayName = the_name;
            } else if (StringUtils.startsWithCodes(the_name, the_namepart, (short) 4)) {
                displayName = StringUtils.skip(the_name, the_namepart.length());
            } else {
                the_namepart = extractPrefix(the_name);
                if (the_namepart != null && StringUtils.startsWithText(the_name, the_namepart)) {
                    displayName = StringUtils.skip(the_name, the_namepart.length());
                } else {
                    displayName = the_name;
                }
            }
        } else {
            // Without a stored prefix, "Fw: Note" gives prefix "Fw: " and display "Note". If no
            // prefix is found, the prefix becomes empty and the display is the whole name.
            String prefix = extractPrefix(the_name);
            if (prefix != null && StringUtils.startsWithText(the_name, prefix)) {
                the_namepart = prefix;
                displayName = StringUtils.skip(the_name, prefix.length());
            } else {
                the_namepart = StringUtils.EMPTY;
                displayName = the_name;
            }
        }

        // When no full name was found, the_name is null. The prefix is still written as an empty
        // string, but the null display is not written.
        if (the_namepart != null) {
            csf.addStreamById(3997726L + offset, fallback.encode(the_namepart), folder, mcf);
        }
        if (displayName != null) {
            csf.addStreamById(236781598L + offset, fallback.encode(displayName), folder, mcf);
        }
    }

    /**
     * Accepts one to three ASCII letters followed by a colon and a space, and returns them
     * including ": ". "Fw: x" gives "Fw: ". "FWD: x" gives null, because the fourth character is
     * checked for ':'. Names shorter than 3 characters, or starting with a non-letter, give null.
     */
    private static String extractPrefix(String name) {
        if (StringUtils.isNullOrEmpty(name) || name.length() < 3) {
            return null;
        }
        int i = 0;
        while (i < name.length() && i < 3 && CharClass.isAsciiLetter(name.charAt(i))) {
            ++i;
        }
        if (i <= 0 || i > 3) {
            return null;
        }
        // The length check makes sure the space after the colon exists before it is read.
        if (name.length() > i + 1 && name.charAt(i) == ':' && name.charAt(i + 1) == ' ') {
            return StringUtils.substringRange(name, 0, i + 2);
        }
        return null;
    }

    /**
     * Returns true for a zero-length array and for one whose bytes are all zero; null throws.
     */
    public static boolean isEmptyBytes(byte[] bytes) {
        if (bytes == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }
        for (int i = 0; i < bytes.length; i++) {
            if ((bytes[i] & 0xff) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes one embedded item of type 4 into childFolder: its items, the fixed header values, its
     * renumbered named entries, then its parts and attachments. writeNodeItems calls back here for
     * deeper embedded items, so nesting recurses.
     */
    private void writeNodeEntry(TreeRef nodeRef, CompactId cts, CompoundFileWriter2 csf, DirectoryEntry childFolder) {
        ApiContext mcf0 = new ApiContext();
        ApiContext mcf1 = new ApiContext();
        // mcf0 gathers string-keyed items for renumbering, and mcf1 records what is written here
        // for the header.
        writeEntries(session.enumerateAt(nodeRef.unwrap(), cts), mcf0, mcf1, csf, childFolder);

        csf.addStreamById(873267203L, ArrayUtil.int64ToBytes(getFormat() == 0 ? 265849L : 134777L), childFolder, mcf1);
        // Unlike writeHeaderRecords, no defaults are derived here when 269025538 is absent.
        if (mcf1.getEntry(269025538L) != null) {
            csf.addStreamById(236912651L, ArrayUtil.int64ToBytes(1L), childFolder, mcf1);
        }

        // Every renumbered entry with data is written by id, whatever its data type; the addEntry
        // split used at the top level does not apply here.
        Iterator iterator = buildRecordMap(mcf0).getValueView().iterator();
        while (iterator.hasNext()) {
            Entry record = (Entry) iterator.next();
            if (record.getData() != null) {
                csf.addStreamById(record.getTag(), record.getData(), childFolder, mcf1);
            }
        }

        // The embedded item's own node is bound under the attachment node, and its parts and
        // attachments are read from there.
        TreeRef nested = session.bindTo(nodeRef.unwrap(), cts).unwrap();
        int siblings = writeSiblings(nested.unwrap(), csf, childFolder);
        int reference = writeNodeItems(nested.unwrap(), csf, childFolder);
        byte[] buffer = new DirectoryEntryBytes(mcf1).writeHeader(siblings, reference).toArray();
        // Drops bytes 24 to 31 of the header buffer. A 40-byte buffer becomes 32 bytes: its first
        // 24 bytes followed by its last 8. The buffer must hold at least 32 bytes.
        byte[] entryBytes = new byte[buffer.length - 8];
        ArrayCopier.copy(ArrayUtils.wrap(buffer), 0, ArrayUtils.wrap(entryBytes), 0, 24);
        ArrayCopier.copy(ArrayUtils.wrap(buffer), 32, ArrayUtils.wrap(entryBytes), 24, buffer.length - 32);
        csf.addRawStream(entryBytes, childFolder);
    }

    /**
     * Renumbers named properties. Each property's tag selects an 8-byte slot in the entry stream
     * read from id 97. Its GUID is mapped into indexTable, its name is copied into the trailer,
     * and a new tag is assigned from recordCount. The shared index and trailer state grow with
     * each call.
     */
    private ApiContext buildRecordMap(IDictionary<Long, PropertyValue> props) {
        try {
            ApiContext result = new ApiContext();
            ByteKey guid = new ByteKey();
            // The streams are told apart by item type: 2 holds GUIDs, 3 holds 8-byte entries and 4
            // holds names. Items of other types are ignored.
            IResettableIterator entries = session.enumerate(97L, true);
            byte[] entryStream = null;
            byte[] guidStream = null;
            byte[] stringStream = null;
            int padding = 0;
            while (entries.hasNext()) {
                Item stream = (Item) entries.next();
                if (stream == null) {
                    continue;
                }
                switch (stream.getType()) {
                    case 2:
                        guidStream = stream.getData();
                        continue;
                    case 3:
                        entryStream = stream.getData();
                        continue;
                    case 4:
                        stringStream = stream.getData();
                        continue;
                    default:
                        continue;
                }
            }
            // Missing entry or GUID streams throw, but the catch at the end turns any runtime
            // failure into an empty result.
            if (entryStream == null) {
                throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}));
            }
            if (guidStream == null) {
                throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}));
            }
            // The previous index and trailer bytes go first in each list, so this call appends to
            // what earlier calls built.
            EmptyList indexList = new EmptyList<>();
            indexList.addItem(indexBytes);
            EmptyList trailerList = new EmptyList<>();
            trailerList.addItem(trailerBytes);
            int trailerLength = trailerBytes == null ? 0 : trailerBytes.length;
            for (PropertyValue property : props.getValueView()) {
                Entry entry = new Entry();
                // Slot = (high 16 bits of tag - 32768) * 8. Tag 0x80050003 gives (0x8005 - 0x8000)
                // * 8 = 40.
                int position = (int) ((property.getTag() >> 16) - 32768L) * 8;
                // The first slot beyond the stream ends the loop, so every property after it is
                // ignored as well.
                if (position >= entryStream.length) {
                    break;
                }
                entry.read(entryStream, position);
                // Indices 1 and 2 use a fixed key instead of the GUID stream.
                if (entry.guidIndex != 1 && entry.guidIndex != 2) {
                    // An index of 3 or more points to the 16-byte slot (guidIndex - 3) * 16; index
                    // 5 reads bytes 32 to 47.
                    if (entry.guidIndex >= 3) {
                        byte[] guidData = new byte[16];
                        ArrayUtils.copy(ArrayUtils.wrap(guidStream), (entry.guidIndex - 3) * 16,
                                ArrayUtils.wrap(guidData), 0, guidData.length);
                        guid = new ByteKey(guidData);
                        if (!indexTable.containsItem(guid.copy())) {
                            indexTable.addItem(guid.copy());
                        }
                        // Each GUID is added to indexTable once, and guidIndex becomes its
                        // position there plus 3, so indexes stay consistent across all records of
                        // a document.
                        entry.guidIndex = indexTable.indexOfItem(guid.copy()) + 3;
                    }
                } else {
                    guid = new ByteKey(StringDecoder.decode(new byte[]{}));
                }
                // Entries are numbered in the order they are renumbered, across every call since
                // resetState.
                entry.index = recordCount;
                String name;
                // Kind 0 is a numeric name, rendered as text. Any other kind reads a name from the
                // string stream at byte offset nameId.
                if (entry.getKind() == 0) {
                    name = NumberText.toText(entry.nameId, "");
                } else {
                    if (stringStream == null) {
                        throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}));
                    }
                    // Both the offset and the 4-byte length are checked against the stream before
                    // copying, and a bad value throws.
                    long rawOffset = entry.nameId & 0xffffffffL;
                    if (rawOffset > (long) stringStream.length - 4L) {
                        throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}));
                    }
                    int nameOffset = (int) rawOffset;
                    int length = ArrayUtil.readInt32(stringStream, nameOffset);
                    if (length < 0 || length > stringStream.length - nameOffset - 4) {
                        throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}));
                    }
                    // Pads name data to a multiple of 4: length 10 gives padding 2 and a 12-byte
                    // buffer. The padding bytes stay zero.
                    padding = length % 4 > 0 ? 4 - length % 4 : 0;
                    byte[] nameData = new byte[length + padding];
                    ArrayCopier.copy(ArrayUtils.wrap(stringStream), nameOffset + 4, ArrayUtils.wrap(nameData), 0, length);
                    name = ByteEncodings.unicode().decodeRange(nameData, 0, length);
                    // nameId now points into the new trailer. If the trailer is empty, the first
                    // name gets 0 and the trailer grows by 4 + 12 = 16 bytes, so the next name
                    // gets 16.
                    entry.nameId = trailerLength;
                    byte[] lengthBytes = ArrayUtil.int32ToBytes(length);
                    int next = trailerLength + lengthBytes.length;
                    trailerList.addItem(lengthBytes);
                    trailerLength = next + nameData.length;
                    trailerList.addItem(nameData);
                }
                // The tag number is 32768 plus the low 16 bits of recordCount, so the first entry
                // after resetState gets number 0x8000 and keeps its original data type.
                long tag = ByteOps.makeTag(32768 + (recordCount & 0xffff), property.getDataType()) & 0xffffffffL;
                String key = ByteOps.keyName(tag);
                PropertyValue value = new PropertyValue(key, tag, 6L, property.getData());
                entry.assign(guid.copy(), name, value);
                entry.setValues(property.getMultiValues());
                indexList.addItem(entry.toBytes());
                result.putEntry(entry.getTag(), entry);
                recordMap.putEntry(entry.getTag(), entry);
                recordCount++;
            }
            // Only the padding of the most recent name is trimmed from the tail; earlier names
            // keep theirs.
            trailerBytes = ByteArrays.concat(trailerList);
            indexBytes = ByteArrays.concat(indexList);
            if (padding != 0) {
                byte[] trimmed = new byte[trailerBytes.length - padding];
                ArrayCopier.copy(ArrayUtils.wrap(trailerBytes), 0, ArrayUtils.wrap(trimmed), 0, trimmed.length);
                trailerBytes = trimmed;
            }
            return result;
        } catch (RuntimeException e) {
            return new ApiContext();
        }
    }

    /**
     * Builds a MailItem from a record's items after adding derived values.
     */
    private MailItem buildMailItem(IResettableIterator<Item> deiter) {
        ApiContext mcf = collectRecords(deiter);
        // With format 1 and 269680898 present, 236912651 is forced to 1, overwriting any existing
        // value.
        if (getFormat() == 1 && mcf.containsId(269680898L)) {
            if (mcf.containsId(236912651L)) {
                mcf.getEntry(236912651L).setInt64(1L);
            } else {
                mcf.putEntry(236912651L, PropertyValue.fromInt64(236912651L, 1L));
            }
        }

        // PROP_SKIP never reaches the MailItem, even if the record stored it.
        mcf.removeId(PropertyKeys.PROP_SKIP.getId());
        // The same format-dependent value that the write paths store in the header.
        mcf.putEntry(873267203L, PropertyValue.fromLongPair(873267203L, getFormat() == 0 ? 265849 : 134777, 0L));
        fillDefaultRecords(mcf);
        return MailItem.fromApiContext(mcf, false);
    }

    /**
     * The attachment counterpart of collectRecords. Properties without data are dropped before the
     * custom-id check, so named entries with null data never reach buildRecordMap here. The name
     * ids are split by writeNameRecord.
     */
    private void readEntries(Element2 attachment, IResettableIterator<Item> deiter) {
        ApiContext mcf0 = new ApiContext();

        while (deiter.hasNext()) {
            Item de = deiter.next();
            if (de == null) {
                continue;
            }
            String key = ByteOps.keyName(de.getId());
            // The switch casts the id to int, so only ids that fit in 32 bits can hit the two name
            // cases.
            switch ((int) de.getId()) {
                case 3604510:
                case 3604511:
                    writeNameRecord(attachment, de.getData());
                    continue;
                default: {
                    PropertyValue value = de.toProperty(key, 6L);
                    if (value != null && value.getData() != null) {
                        if (value.isCustomId()) {
                            mcf0.putEntry(value.getTag(), value);
                            continue;
                        }
                        attachment.addRecord(value);
                    }
                    continue;
                }
            }
        }
        // Renumbered named entries are added to the attachment only when they carry data.
        Iterator iterator = buildRecordMap(mcf0).getValueView().iterator();
        try {
            while (iterator.hasNext()) {
                PropertyValue property = (PropertyValue) iterator.next();
                if (property.getData() != null) {
                    attachment.addRecord(property);
                }
            }
        } finally {
            if (BitMask.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Reads a record's items into a map keyed by tag. Name ids are split by putNameRecord. Custom
     * ids go through buildRecordMap, and other properties are kept only when they have data.
     */
    final ApiContext collectRecords(IResettableIterator<Item> deiter) {
        ApiContext result = new ApiContext();
        ApiContext named = new ApiContext();
        while (deiter.hasNext()) {
            Item de = deiter.next();
            if (de == null) {
                continue;
            }
            String key = ByteOps.keyName(de.getId());
            switch ((int) de.getId()) {
                case 3604510:
                case 3604511:
                    putNameRecord(result, de.getData());
                    continue;
                default: {
                    PropertyValue value = de.toProperty(key, 6L);
                    if (value != null) {
                        // Custom-id properties are gathered even without data, unlike ordinary
                        // ones.
                        if (value.isCustomId()) {
                            named.putEntry(value.getTag(), value);
                            continue;
                        }
                        if (value.getData() != null) {
                            result.putEntry(value.getTag(), value);
                        }
                    }
                    continue;
                }
            }
        }
        // Renumbered entries with no data get an empty byte array, so every named entry appears in
        // the result with a non-null value.
        Iterator iterator = buildRecordMap(named).getValueView().iterator();
        while (iterator.hasNext()) {
            Entry entry = (Entry) iterator.next();
            if (entry.getData() == null) {
                entry.setValueBytes(new byte[0]);
            }
            result.putEntry(entry.getTag(), entry);
        }
        return result;
    }

    /**
     * Maps child document names to their IntegerStatusCodes values. It reads the header properties
     * at id 33, then tries getChildDocument for every enum value and skips those that return null.
     */
    final IDictionary<String, Integer> getNameIndex() {
        IDictionary<String, Integer> dict = new Dictionary2<String, Integer>();
        ApiContext mcf = new ApiContext();

        // The header properties are what getSpecialNode reads for indices 1 to 3. initHeaderEntry
        // stores 904069378, which index 1 resolves to an encoded reference to id 32866.
        IResettableIterator<Item> deiter = openEntries();
        while (deiter.hasNext()) {
            Item de = deiter.next();
            if (de == null) {
                // A null item ends the scan here, whereas the other loops in this class skip
                // nulls.
                break;
            }
            mcf.putEntry(de.getId(), de.getValue());
        }
        Iterator iterator = EnumBase.getValues(BitMask.typeToken(IntegerStatusCodes.class)).iterator();
        while (iterator.hasNext()) {
            long key = (Long) iterator.next();
            ArcRecordData child = getChildDocument((int) key, mcf);
            if (child != null) {
                dict.addItem(child.getName(), Integer.valueOf((int) key));
            }
        }
        return dict;
    }

    /**
     * Loads the attachment elements under nodeRef. Any property of data type 13 is replaced by its
     * target: type 4 becomes a full MailItem with its own attachments and parts, and type 9
     * becomes raw bytes parsed by parseEntry.
     */
    private ElementCollection loadChildTrees(TreeRef nodeRef) {
        ElementCollection result = new ElementCollection();
        for (Iterator iterator = loadNodeMap(nodeRef.unwrap(), true).iterator(); iterator.hasNext();) {
            IMapEntry child = (IMapEntry) iterator.next();
            CompactId childId = (CompactId) child.getKey();
            Element2 element = (Element2) child.getValue();
            result.attach(element);
            for (PropertyValue property0 : new EmptyList<PropertyValue>(element.getRecords().getValueView())) {
                if (property0.getDataType() != 13) {
                    continue;
                }
                // The first 4 bytes of the property data hold the id of the target under this
                // attachment.
                CompactId cts = new CompactId(ArrayUtil.readUInt32(property0.getData(), 0));
                TreeRef nodeRef2 = session.bindTo(nodeRef.unwrap(), childId).unwrap();
                // The embedded MailItem is built by the same path as a top-level record, so its
                // named entries also go into recordMap.
                if (cts.getType() == 4) {
                    MailItem mail = buildMailItem(session.enumerateAt(nodeRef2.unwrap(), cts));
                    TreeRef nested = session.bindTo(nodeRef2.unwrap(), cts).unwrap();
                    addNodeChildren(nested.unwrap(), mail);
                    addSiblings(nested.unwrap(), mail);
                    element.getRecords().setEntry(property0.getTag(), new ItemHolder(mail));
                    continue;
                }
                // A type-9 target whose bytes cannot be read leaves the original property in
                // place.
                if (cts.getType() == 9) {
                    byte[] subdata = session.readBytes(nodeRef2.unwrap());
                    if (subdata != null) {
                        element.getRecords().setEntry(property0.getTag(), parseEntry(property0.getTag(), subdata));
                    }
                }
            }
        }
        return result;
    }

    /**
     * Builds one PropertyHolder per row under mailRef, leaving out items of types 0x67F2 and
     * 0x67F3 and items without data.
     */
    private PropertyTree buildTreeStructure(TreeRef mailRef) {
        PropertyTree table = new PropertyTree();
        IResettableIterator tuples = session.enumerateEntries(mailRef.unwrap());
        while (tuples.hasNext()) {
            PropertyHolder p = new PropertyHolder();
            for (Item o : (Iterable<Item>) tuples.next()) {
                if ((o.getType() & 0xFFFF) != 0x67F2 && (o.getType() & 0xFFFF) != 0x67F3 && o.getData() != null) {
                    p.addProperty(o.toProperty(ByteOps.keyName(o.getId()), 6L));
                }
            }
            table.add(p);
        }

        // The two added values use the final table size, so every row gets the same pair. With 4
        // rows, both get 4 * 3 + 2399141888 = 2399141900 and 4. addSiblings uses a running index
        // instead.
        for (PropertyHolder p : table) {
            p.addProperty(PropertyValue.fromBinary(267780354L,
                    PropertyType.toBytes(table.size() * 3 + 2399141888L & 0xffffffffL)));
            p.addProperty(PropertyValue.fromLongPair(805306371L, table.size(), 0L));
        }

        return table;
    }

    /**
     * Builds one Element2 per child id from collectRecords, in enumeration order. A null reference
     * returns an empty map.
     */
    private Dictionary2<CompactId, Element2> loadNodeMap(TreeRef nodeRef, boolean isAttachment) {
        Dictionary2<CompactId, Element2> result = new Dictionary2<CompactId, Element2>();

        if (nodeRef.isNull()) {
            return result;
        }
        IResettableIterator keys = session.enumerateIds(nodeRef.unwrap());

        while (keys.hasNext()) {
            Element2 element = new Element2();
            CompactId cts = new CompactId(((Long) keys.next()).longValue());
            Iterator iterator = collectRecords(session.enumerateAt(nodeRef.unwrap(), cts)).getValueView().iterator();
            while (iterator.hasNext()) {
                element.addRecord((PropertyValue) iterator.next());
            }
            // 237043715 stores the zero-based position of the child, taken before it is added.
            element.setInt(237043715L, result.size());
            // Defaults are applied only on the attachment path; writeNodeItems passes false.
            if (isAttachment) {
                DefaultValues.applyTo(element, getFormat() == 0);
            }

            result.addItem(cts, element);
            // After the third child, a status of 1, or a status of 0 while RuntimeMode.current()
            // is 0, stops the scan, so at most three children are loaded in those cases.
            if (result.size() != 3) {
                continue;
            }
            int status = getStatus();
            if (status == 1 || (status == 0 && RuntimeMode.current() == 0)) {
                break;
            }
        }

        return result;
    }

    /**
     * Keeps the raw bytes and tries to open them as a compound file.
     */
    private static ItemHolder parseEntry(long tag, byte[] data) {
        ItemHolder result = new ItemHolder(tag);
        result.setData(data);
        long position = 0L;
        CompoundFileWriter reader;
        // Only InvalidOperationException2 is treated as unreadable data; any other exception
        // propagates.
        try {
            reader = new CompoundFileWriter(new ByteStream(data));
        } catch (InvalidOperationException2 ioe) {
            reader = null;
        }
        // Each stream child whose name maps to an id becomes a property with that id. Names for
        // which idOf returns -1 are skipped.
        if (reader != null) {
            for (String name : reader.getRoot().getChildNames()) {
                ByteStream stream = BitMask.tryCast(reader.getRoot().getChild(name), ByteStream.class);
                if (stream != null) {
                    byte[] buffer = stream.toArray();
                    long id = PropertyType.idOf(name);
                    if (id != -1L) {
                        PropertyValue ti = new PropertyValue(name, id, 6L, null);
                        ti.setData(buffer);
                        result.getEntries().putEntry(id, ti);
                    }
                }
            }
            // A readable storage gets a copy of its class id as type; unreadable data gets the
            // empty value.
            result.setType(new PropertyValue2(reader.getRoot().getClassId().copy()));
        } else {
            result.setType(PropertyValue2.getEmptyValue());
        }
        return result;
    }

    /**
     * Attaches every attachment element loaded under parentId to mail.
     */
    private void addChildNodes(CompactId parentId, MailItem mail) {
        for (Element2 attachment : loadTree(parentId)) {
            mail.getAttachments().attach(attachment);
        }
    }

    /**
     * Same as addChildNodes, but starting from an already bound reference.
     */
    private void addNodeChildren(TreeRef nodeRef, MailItem parent) {
        for (Element2 node : loadChildTrees(nodeRef)) {
            parent.getAttachments().attach(node);
        }
    }

    /**
     * Tolerant counterpart of writeNodeItems. A failure to resolve the link or to advance the id
     * enumerator is reported to the handler and recorded as a depth-2 child. Loader errors are
     * recorded at depth 1, and the number of attachments handled is returned.
     */
    private int writeNodeTreeTracked(long mailId, CompoundFileWriter2 csf, DirectoryEntry parent, TreeNode2 fst) {
        int count = 0;
        TreeRef refLink = TreeRef.empty().unwrap();
        // Without a handler the exception propagates. With one, it is reported and refLink stays
        // empty, which makes the method return 0.
        try {
            session.getLink(new CompactId(mailId)).copyTo(refLink);
        } catch (RuntimeException e1) {
            if (getErrorHandler() == null) {
                throw e1;
            }
            getErrorHandler().report(getSession().createError(6, 3, StringDecoder.decode(new byte[]{}), e1));
        }
        if (refLink.isNull()) {
            return 0;
        }
        IResettableIterator ids = session.enumerateIds(refLink.unwrap());
        // When the handler has already stopped, a single depth-2 child is recorded and nothing is
        // written.
        if (getErrorHandler() != null && getErrorHandler().isStopped()) {
            TreeNode2 child = new TreeNode2();
            child.setDepth(2);
            fst.getChildren().addItem(child);
            return 0;
        }
        // Each pass handles one attachment. The loop exits through the return below when ids run
        // out, advancing fails, or the three-item limit applies.
        while (true) {
            TreeNode2 child = new TreeNode2();
            boolean hasNext;
            try {
                hasNext = ids.hasNext();
            } catch (RuntimeException e2) {
                if (getErrorHandler() != null) {
                    HttpException error = getSession().createError(6, 3, StringDecoder.decode(new byte[]{}), e2);
                    getErrorHandler().report(error);
                }
                child.setDepth(2);
                fst.getChildren().addItem(child);
                hasNext = false;
            }
            if (hasNext) {
                Element2 attachment = new Element2();
                // count is 1-based. The storage name uses count - 1, and 237043715 stores count.
                count++;
                CompactId id = new CompactId(((Long) ids.next()).longValue());
                RecordTableBuilder.RecordIterator[] deiter = {null};
                // An attachment that cannot be loaded is recorded as a depth-2 child, and the loop
                // continues with the next id.
                if (!session.tryLoadAt(refLink, id, deiter)) {
                    child.setDepth(2);
                    fst.getChildNodes().add(child);
                    continue;
                }
                readEntries(attachment, deiter[0]);
                // Loader errors are kept on the child, and the attachment is still written.
                if (deiter[0].getErrors() != null && deiter[0].getErrors().size() > 0) {
                    child.setAttributes(deiter[0].getErrors());
                    child.setDepth(1);
                }
                attachment.setInt(237043715L, count);
                DirectoryEntry folder = csf.addStorage(csf.formatItemName(count - 1), parent);
                Iterator iterator = attachment.getRecords().getValueView().iterator();
                try {
                    while (iterator.hasNext()) {
                        PropertyValue property = (PropertyValue) iterator.next();
                        // This property points to an embedded target. It is never written as a
                        // stream. A target of type 4 gets its own storage, filled by
                        // writeNodeEntry, and any other target type is left out.
                        if (property.getTag() == 922812429L) {
                            String stname = StringDecoder.decode(new byte[]{});
                            CompactId cts = new CompactId(ArrayUtil.readUInt32(property.getData(), 0));
                            if (cts.getType() == 4) {
                                DirectoryEntry nestedRef = csf.addStorage(stname, folder);
                                // The property value is replaced before the embedded item is
                                // written.
                                property.setLongPair(4294967295L, 16777216L);
                                writeNodeEntry(session.bindTo(refLink.unwrap(), id).unwrap(), cts, csf, nestedRef);
                            }
                            continue;
                        }
                        csf.addStreamByName(property.getTag(), property.getData(), folder);
                    }
                } finally {
                    if (BitMask.isInstance(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
                // The stream record of the attachment is written last, after all its properties
                // have been read.
                csf.addRawStream(((ByteStream) attachment.getStreamRecord().getValue()).toArray(), folder);
                fst.getChildren().addItem(child);
                // The same early stop as loadNodeMap: after three attachments, status 1, or status
                // 0 with RuntimeMode 0, ends the loop.
                if (count != 3) {
                    continue;
                }
                int status = getStatus();
                if (status != 1 && (status != 0 || RuntimeMode.current() != 0)) {
                    continue;
                }
            }
            // Reached when the loop ends; the conditional yields count in every case.
            return count != 0 ? count : 0;
        }
    }

    /**
     * Writes each attachment under parent as its own storage, with zero-based names, and returns
     * how many were written. The three-item limit comes from loadNodeMap, and no defaults are
     * applied because false is passed.
     */
    private int writeNodeItems(TreeRef nodeRef, CompoundFileWriter2 csf, DirectoryEntry parent) {
        int num1 = 0;
        for (Iterator iterator = loadNodeMap(nodeRef.unwrap(), false).iterator(); iterator.hasNext();) {
            IMapEntry child = (IMapEntry) iterator.next();
            CompactId childId = (CompactId) child.getKey();
            Element2 element = (Element2) child.getValue();
            DirectoryEntry folder = csf.addStorage(csf.formatItemName(num1), parent);
            for (PropertyValue property : (IEnumerable<PropertyValue>) element.getRecords().getValueView()) {
                // As in writeNodeTreeTracked, an embedded target of type 4 gets a nested storage,
                // and other target types are dropped.
                if (property.getTag() == 922812429L) {
                    String stname = StringDecoder.decode(new byte[]{});
                    CompactId cts = new CompactId(ArrayUtil.readUInt32(property.getData(), 0));
                    if (cts.getType() == 4) {
                        DirectoryEntry nestedRef = csf.addStorage(stname, folder);
                        property.setLongPair(4294967295L, 16777216L);
                        writeNodeEntry(session.bindTo(nodeRef.unwrap(), childId).unwrap(), cts, csf, nestedRef);
                    }
                    continue;
                }
                csf.addStreamByName(property.getTag(), property.getData(), folder);
            }
            // The stream record is written after the properties of the element.
            csf.addRawStream(((ByteStream) element.getStreamRecord().getValue()).toArray(), folder);
            ++num1;
        }
        return (num1 != 0 ? num1 : 0);
    }

    /**
     * Adds one PropertyHolder per row under parentRef to parent's parts, using the parent's code
     * page. Each distinct key is then registered as a tag once, in first-seen order.
     */
    private void addSiblings(TreeRef parentRef, MailItem parent) {
        if (parentRef.childCount() == 0L) {
            return;
        }
        IResettableIterator tuples = session.enumerateEntries(parentRef);

        while (tuples.hasNext()) {
            PropertyHolder child = new PropertyHolder();
            child.codePage = parent.getCodePage();
            for (Item child1 : (Iterable<Item>) tuples.next()) {
                if ((child1.getType() & 0xFFFF) != 0x67F2 && (child1.getType() & 0xFFFF) != 0x67F3
                        && child1.getData() != null) {
                    child.addProperty(child1.toProperty(ByteOps.keyName(child1.getId()), 6L));
                }
            }

            // Uses the parts count before adding, so the first row gets 2399141888 and 0 and the
            // second gets 2399141891 and 1.
            child.addProperty(PropertyValue.fromBinary(267780354L, PropertyType.toBytes(
                    parent.getParts().size() * 3 + 2399141888L)));
            child.addProperty(PropertyValue.fromLongPair(805306371L, parent.getParts().size(), 0L));
            parent.getParts().add(child);
        }
        // Parts added before this call are included, so keys already registered are not added
        // again.
        EmptyList keys = new EmptyList<>();
        for (PropertyHolder tree : parent.getParts()) {
            if (!keys.containsItem(tree.getKey())) {
                parent.addTag(tree.getKey());
                keys.addItem(tree.getKey());
            }
        }
    }

    /**
     * Writes each part row as its own storage, named by formatIndexName. Items of types 0x67F2 and
     * 0x67F3 are left out, and the number of rows is returned. One mcf map collects the values
     * written for every row.
     */
    private int writeSiblings(TreeRef parent, CompoundFileWriter2 csf, DirectoryEntry folder) {
        if (parent.childCount() != 0L) {
            ApiContext mcf = new ApiContext();
            int num1 = 0;
            IResettableIterator nodeTreeTable = session.enumerateEntries(parent);
            while (nodeTreeTable.hasNext()) {
                DirectoryEntry dirEntry = csf.addStorage(csf.formatIndexName(num1), folder);
                for (Item prop : (Iterable<Item>) nodeTreeTable.next()) {
                    if ((prop.getType() & 0xFFFF) != 0x67F2 && (prop.getType() & 0xFFFF) != 0x67F3
                            && ((StreamNode) nodeTreeTable.next()).getData() != null && prop.getData() != null) {
                        csf.addStreamById(prop.getId(), prop.getData(), dirEntry, mcf);
                    }
                }
                // For row index num1, writes num1 + 3 + 2399141888 and num1 + 1. Row 0 gets
                // 2399141891 and 1.
                csf.addStreamById(267780354L, PropertyType.toBytes(num1 + 3 + 2399141888L), dirEntry, mcf);
                csf.addStreamById(805306371L, ArrayUtil.int64ToBytes(num1 + 1L), dirEntry, mcf);
                csf.addRawStream(((ByteStream) new ByteEncodingsWriter(mcf).getValue()).toArray(), dirEntry);
                ++num1;
            }
            return (num1 != 0 ? num1 : 0);
        }
        return 0;
    }

    /**
     * Builds the table from the current shared state, so it must be called after all
     * buildRecordMap calls for the document.
     */
    private RecordTable createRecordTable() {
        return new RecordTable(recordMap, indexTable, indexBytes, trailerBytes);
    }

    /**
     * Derives missing values. When 269025538 is present, 236912651 is set to 1. Nothing more
     * happens unless at least one of 269680898, 269680670 or 268435486 is present.
     */
    private void fillDefaultRecords(ApiContext mcf) {
        if (mcf.getEntry(269025538L) != null) {
            mcf.putEntry(236912651L, new PropertyValue(236912651L, 6L, ArrayUtil.int64ToBytes(1L)));
        }
        // None of the three source values is present, so there is nothing to derive from.
        if (mcf.getEntry(269680898L) == null && mcf.getEntry(269680670L) == null
                && mcf.getEntry(268435486L) == null) {
            return;
        }
        // 268435486 for format 1, and 268435487 otherwise.
        long tag = 268435486L + (getFormat() == 1 ? 0 : 1);
        ByteEncodings fallback = getEncoding(mcf);

        // Only 268435486 is present. If 269025538 is missing and the format-specific tag exists,
        // the text of 268435486 is converted and stored as 269025538.
        if (mcf.getEntry(269680898L) == null && mcf.getEntry(269680670L) == null) {
            if (!mcf.containsId(269025538L) && mcf.containsId(tag)) {
                String body = BodyConverter.convert(fallback.decode(mcf.getEntry(268435486L).getData()));
                byte[] bytes = (getFormat() == 1 ? fallback.encode(body) : ByteEncodings.unicode().encode(body));
                mcf.putEntry(269025538L, new ValueHolder(bytes));
            }
        } else {
            // 269680898 takes precedence as the source text, and 269680670 is used only when
            // 269680898 is absent. Missing data leaves the text empty.
            String body = StringUtils.EMPTY;
            PropertyValue htmlValue = mcf.getEntry(269680898L);
            PropertyValue textValue = mcf.getEntry(269680670L);
            if (htmlValue != null) {
                if (htmlValue.getData() != null) {
                    body = fallback.decode(htmlValue.getData());
                }
            } else if (textValue != null && textValue.getData() != null) {
                body = fallback.decode(textValue.getData());
            }

            // The converted text is encoded with the record's encoding for format 1, and with
            // unicode otherwise.
            if (!mcf.containsId(tag)) {
                String str = BodyConverter.convertWithEncoding(body, fallback);
                byte[] bytes = (getFormat() == 1 ? fallback.encode(str)
                        : ByteEncodings.unicode().encode(str));
                mcf.putEntry(tag, PropertyValue.fromBinary(tag, bytes));
            }

            // When 269025538 is set here, 236912651 defaults to 0 if 269680898 exists and to 1
            // otherwise. When 269025538 was already present, 236912651 defaults to 0.
            if (!mcf.containsId(269025538L)) {
                mcf.putEntry(269025538L, new ValueHolder(body));
                if (!mcf.containsId(236912651L)) {
                    byte[] bytes = ArrayUtil.int64ToBytes(mcf.getEntry(269680898L) != null ? 0 : 1);
                    mcf.putEntry(236912651L, new PropertyValue(236912651L, 6L, bytes));
                }
            } else if (!mcf.containsId(236912651L)) {
                mcf.putEntry(236912651L, new PropertyValue(236912651L, 6L, ArrayUtil.int64ToBytes(0L)));
            }
        }
    }

    /**
     * Picks an encoding from the code page in 1071513603. When that value is 50000, the code page
     * in 1073545219 is used instead, and if that is missing the default encoding applies.
     */
    private static ByteEncodings getEncoding(ApiContext list0) {
        ByteEncodings nameTable = null;
        if (list0.getEntry(1071513603L) != null) {
            long codePage = list0.getEntry(1071513603L).getInt64();
            if (codePage == 50000L) {
                if (list0.getEntry(1073545219L) != null) {
                    nameTable = CodePageUtils.getEncodingByCodePage((int) list0.getEntry(1073545219L).getInt64());
                }
            } else {
                try {
                    nameTable = CodePageUtils.getEncodingByCodePage((int) codePage);
                } catch (RuntimeException e) {
                    // unsupported code page: fall back to the default encoding below
                }
            }
        }

        ByteEncodings enc = nameTable;
        if (enc == null) {
            enc = ByteEncodings.defaultEncoding();
        }
        return enc;
    }

    /**
     * Validates the id and mail, then attaches the record's attachments to mail.
     */
    private void writeNodeById(long mailId, MailItem mail) {
        if ((mailId & 0xFFFFFFFFL) == 0) {
            throw new ArgumentException2(StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}));
        }

        if (mail == null) {
            throw new ArgumentException2(StringDecoder.decode(new byte[]{}));
        }

        addChildNodes(new CompactId(mailId), mail);
    }

    /**
     * Validates the id and target, then writes the record's attachments under the root and returns
     * their count.
     */
    private int writeNodeTree(long mailId, CompoundFileWriter2 csf) {
        if ((mailId & 0xFFFFFFFFL) == 0) {
            throw new ArgumentException2(StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}));
        }

        if (csf == null) {
            throw new ArgumentException2(StringDecoder.decode(new byte[]{}));
        }

        return writeNodeItems(session.getLink(new CompactId(mailId)), csf, csf.getRootEntry());
    }

    /**
     * Validates the id and mail, then adds the record's parts to mail.
     */
    private void writeNodeRecord(long mailId, MailItem mail) {
        if ((mailId & 0xFFFFFFFFL) == 0) {
            throw new ArgumentException2(StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}));
        }

        if (mail == null) {
            throw new ArgumentException2(StringDecoder.decode(new byte[]{}));
        }

        addSiblings(session.findEntry(new CompactId(mailId)), mail);
    }

    /**
     * Validates the id and target, then writes the record's parts under the root and returns their
     * count.
     */
    private int writeNodeRecords(long mailId, CompoundFileWriter2 csf) {
        if ((mailId & 0xFFFFFFFFL) == 0) {
            throw new ArgumentException2(StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}));
        }

        if (csf == null) {
            throw new ArgumentException2(StringDecoder.decode(new byte[]{}));
        }

        TreeRef refLink = new TreeRef();
        try {
            // With a handler installed, a lookup failure is reported and 0 parts are counted.
            // Without one, it propagates.
            session.findEntry(new CompactId(mailId)).copyTo(refLink);
        } catch (RuntimeException e1) {
            if (getErrorHandler() == null) {
                throw e1;
            }
            TextPosition pos = new TextPosition(4, 1, 6);
            HttpException error = new HttpException(StringDecoder.decode(new byte[]{}), pos, e1);
            getErrorHandler().report(error);
            return 0;
        }
        return writeSiblings(refLink.unwrap(), csf, csf.getRootEntry());
    }

    /**
     * Stores the decoded full name on the attachment. If the name matches a fixed pattern, the
     * matched leading text becomes the prefix value and the remaining characters become the
     * display value; otherwise the display is the full name. Offset 1 for format 0 picks the odd
     * ids and unicode text.
     */
    private void writeNameRecord(Element2 attachment, byte[] data) {
        int offset = 0;
        if (getFormat() == 0) {
            offset = 1;
        }
        String indexText = IntFormatter.format(30 + offset, "");
        byte[] bytes = ByteOps.decodeBytes(data, getFormat());
        if (bytes == null) {
            return;
        }
        // Undecodable data returns before any name value is added.
        attachment.addRecord(new PropertyValue(StringUtils.concat(new String[]{}), 3604510L + offset, 6L, bytes));
        String pattern = StringDecoder.decode(new byte[]{});
        String string = attachment.getRecords().getEntry(3604510L + offset).getString();
        if (StringUtils.isNullOrEmpty(string)) {
            return;
        }
        // The pattern is evaluated twice, once to test and once to get the match.
        if (RegexBuilder.isMatch(string, pattern)) {
            RegexMatch match = RegexBuilder.match(string, pattern);
            byte[] prefix = offset == 1 ? ByteEncodings.unicode().encode(match.getValue())
                    : ByteEncodings.defaultEncoding().encode(match.getValue());
            attachment.addRecord(new PropertyValue(StringUtils.concat(new String[]{}), 3997726L + offset, 6L, prefix));
            byte[] rest = offset == 1
                    ? ByteEncodings.unicode().encode(StringUtils.substringRange(string, match.getValue().length(),
                    string.length() - match.getValue().length()))
                    : ByteEncodings.defaultEncoding().encode(StringUtils.substringRange(string,
                    match.getValue().length(), string.length() - match.getValue().length()));
            attachment.addRecord(new PropertyValue(StringUtils.concat(new String[]{}), 236781598L + offset, 6L, rest));
        } else {
            attachment.addRecord(new PropertyValue(StringUtils.concat(new String[]{}), 236781598L + offset, 6L, bytes));
        }
    }

    /**
     * Same split as writeNameRecord, but it writes into a property map, so an existing value with
     * the same id is replaced.
     */
    private void putNameRecord(ApiContext mcf, byte[] data) {
        int offset = 0;
        if (getFormat() == 0) {
            offset = 1;
        }
        String indexText = IntFormatter.format(30 + offset, "");
        byte[] bytes = ByteOps.decodeBytes(data, getFormat());
        if (bytes == null) {
            return;
        }
        mcf.putEntry(3604510L + offset,
                new PropertyValue(StringUtils.concat(new String[]{}), 3604510L + offset, 6L, bytes));
        String pattern = StringDecoder.decode(new byte[]{});
        String string = mcf.getEntry(3604510L + offset).getString();
        if (StringUtils.isNullOrEmpty(string)) {
            return;
        }
        if (RegexBuilder.isMatch(string, pattern)) {
            RegexMatch match = RegexBuilder.match(string, pattern);
            byte[] prefix = offset == 1 ? ByteEncodings.unicode().encode(match.getValue())
                    : ByteEncodings.defaultEncoding().encode(match.getValue());
            mcf.putEntry(3997726L + offset,
                    new PropertyValue(StringUtils.concat(new String[]{}), 3997726L + offset, 6L, prefix));
            byte[] rest = offset == 1
                    ? ByteEncodings.unicode().encode(StringUtils.substringRange(string, match.getValue().length(),
                    string.length() - match.getValue().length()))
                    : ByteEncodings.defaultEncoding().encode(StringUtils.substringRange(string,
                    match.getValue().length(), string.length() - match.getValue().length()));
            mcf.putEntry(236781598L + offset,
                    new PropertyValue(StringUtils.concat(new String[]{}), 236781598L + offset, 6L, rest));
        } else {
            mcf.putEntry(236781598L + offset,
                    new PropertyValue(StringUtils.concat(new String[]{}), 236781598L + offset, 6L, bytes));
        }
    }

    /**
     * Writes the fixed sections 0x60d, 0x60e, 0x60f, 0x610, 0x692 and 0x671, then an empty record,
     * and discards.
     */
    private void initRoot() {
        session.writeOle(0x60d);
        session.writeSheet(0x60e);
        session.writeDrawing(0x60f);
        session.writeTableLayout(0x610);
        session.writeSummary(0x692);
        session.writeStyleSheet(0x671);
        session.writeRecord((CompactId) null, false);
        session.discard();
    }

    /**
     * Writes the root-entry properties at 8739 with parent 290.
     */
    private void initRootEntry() {
        ApiContext mcf = createRootEntryProperties(false);
        session.writeAt(mcf, 8739L, 290L);
        session.discard();
    }

    /**
     * Creates the summary entry with id 32802 and sets flags 13, 14 and 15 on sections 0x60d,
     * 0x60e and 0x60f.
     */
    private void initSummaryEntry() {
        ApiContext mcf = createSummaryProperties(false);
        session.writeNew(mcf, (short) 2, 32802L);
        session.writeFlag(0x60d, (short) 13);
        session.writeFlag(0x60e, (short) 14);
        session.writeFlag(0x60f, (short) 15);
        session.discard();
    }

    /**
     * Creates the document-summary entry under 290 with the same three flags.
     */
    private void initDocSummaryEntry() {
        ApiContext mcf = createDocSummaryProperties(false);
        session.writeNew(mcf, (short) 2, 290L);
        session.writeFlag(0x60d, (short) 13);
        session.writeFlag(0x60e, (short) 14);
        session.writeFlag(0x60f, (short) 15);
        session.discard();
    }

    /**
     * Creates the entry under 290 and replaces the type-13 contents of section 0x60d with the
     * summary properties in their fast form.
     */
    private void initCompObjEntry() {
        ApiContext mcf = createRootProperties(false);
        session.writeNew(mcf, (short) 2, 290L);
        IItemCollection<ApiContext> mcfc = new EmptyList<ApiContext>();
        mcfc.addItem(createSummaryProperties(true));
        session.replaceByType(0x60d, (short) 13, mcfc);
        session.writeFlag(0x60e, (short) 14);
        session.writeFlag(0x60f, (short) 15);
        session.discard();
    }

    /**
     * Writes an empty property set at 290, and replaces section 0x60d's children with three
     * property sets. Section 0x60e is linked to 0x12e and section 0x60f to 0x12f.
     */
    private void initTreeEntries() {
        ApiContext mcf = ByteOps.newPropertySet(StringUtils.EMPTY, true, null);
        session.writeAt(mcf, 290L, 290L);
        IItemCollection<ApiContext> mcfc = new EmptyList<ApiContext>();
        mcfc.addItem(createRootProperties(true));
        mcfc.addItem(createDocSummaryProperties(true));
        mcfc.addItem(createRootEntryProperties(true));
        session.replaceChildren(0x60d, 0x12d, mcfc);
        session.updateLink(0x60e, 0x12e);
        session.updateLink(0x60f, 0x12f);
        session.discard();
    }

    /**
     * The fast form adds the target id 32802 and the low 32 bits of the session's last id. It
     * depends on ids already assigned, which is why it is built during the init steps. This is the
     * only builder here that passes true to newPropertySet.
     */
    private ApiContext createRootProperties(boolean fast) {
        ApiContext mcf = ByteOps.newPropertySet(StringDecoder.decode(new byte[]{}), true, null);

        if (fast) {
            mcf.putEntry(1743912963L, PropertyValue.fromInt64(1743912963L, 32802L));
            mcf.putEntry(1743978499L, PropertyValue.fromInt64(1743978499L, session.getLastId() & 0xFFFFFFFFL));
        }

        return mcf;
    }

    /**
     * Fast form targets 32866; otherwise the same as createRootProperties, except that
     * newPropertySet gets false.
     */
    private ApiContext createSummaryProperties(boolean fast) {
        ApiContext mcf = ByteOps.newPropertySet(StringDecoder.decode(new byte[]{}), false, null);

        if (fast) {
            mcf.putEntry(1743912963L, PropertyValue.fromInt64(1743912963L, 32866L));
            mcf.putEntry(1743978499L, PropertyValue.fromInt64(1743978499L, session.getLastId() & 0xFFFFFFFFL));
        }

        return mcf;
    }

    /**
     * Fast form targets 32834.
     */
    private ApiContext createDocSummaryProperties(boolean fast) {
        ApiContext mcf = ByteOps.newPropertySet(StringDecoder.decode(new byte[]{}), false, null);

        if (fast) {
            mcf.putEntry(1743912963L, PropertyValue.fromInt64(1743912963L, 32834L));
            mcf.putEntry(1743978499L, PropertyValue.fromInt64(1743978499L, session.getLastId() & 0xFFFFFFFFL));
        }

        return mcf;
    }

    /**
     * Fast form targets 8739.
     */
    private ApiContext createRootEntryProperties(boolean fast) {
        ApiContext mcf = ByteOps.newPropertySet(StringDecoder.decode(new byte[]{}), false, null);

        if (fast) {
            mcf.putEntry(1743912963L, PropertyValue.fromInt64(1743912963L, 8739L));
            mcf.putEntry(1743978499L, PropertyValue.fromInt64(1743978499L, session.getLastId() & 0xFFFFFFFFL));
        }

        return mcf;
    }

    /**
     * Clears the root, moves it and discards; runs before the header entry is written.
     */
    private void initStorage() {
        session.clearRoot();
        session.moveRoot();
        session.discard();
    }

    /**
     * Writes the header properties at id 33. One random key is generated per construction and
     * stored in 267976962. The same key is encoded into the references to 32802, 32866 and 32834,
     * so all three share it. 1744764931 starts at 0.
     */
    private void initHeaderEntry() {
        ApiContext props = new ApiContext();

        byte[] streamTag = ByteKey.generate().toBytes();
        props.putEntry(267976962L, new PropertyValue(267976962L, streamTag));

        byte[] itemData = ByteEncodings.unicode().encode(StringDecoder.decode(new byte[]{}));
        props.putEntry(805371935L, new PropertyValue(805371935L, itemData));

        itemData = ByteOps.encodeRecord(new CompactId(32802L), streamTag);
        props.putEntry(903872770L, new PropertyValue(903872770L, itemData));

        itemData = ByteOps.encodeRecord(new CompactId(32866L), streamTag);
        props.putEntry(904069378L, new PropertyValue(904069378L, itemData));

        itemData = ByteOps.encodeRecord(new CompactId(32834L), streamTag);
        props.putEntry(904331522L, new PropertyValue(904331522L, itemData));

        props.putEntry(1744764931L, PropertyValue.fromInt64(1744764931L, 0L));

        session.writeAt(props, 33L, 0L);
        session.discard();
    }

    /**
     * Lets a ProgressTracker set up the index through the session, then discards.
     */
    private void initTreeIndex() {
        ProgressTracker indexer = new ProgressTracker(session);
        indexer.initialize();
        session.discard();
    }

    /**
     * Lazy iterator over encoded references. hasNext consumes the next key and converts the
     * encoded reference to text. next returns that cached text, so calling next without hasNext
     * repeats the previous value. reset throws.
     */
    private static class StringIterator implements IIterable<String>, IResettableIterator {
        private String currentValue;
        private IResettableIterator<Long> keys;
        private byte[] streamTag;

        @Override
        public final boolean hasNext() {
            if (keys.hasNext()) {
                currentValue = BytesToString.convert(ByteOps.encodeRecord(new CompactId(keys.next().longValue()), streamTag));
                return true;
            }
            return false;
        }

        public final String getValue() {
            return currentValue;
        }

        @Override
        public final void reset() {
            throw new FormatException2();
        }

        @Override
        public final void dispose() {
        }

        @Override
        public final IResettableIterator<String> iterator() {
            return this;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return getValue();
        }
    }

    /**
     * Iterator whose hasNext loads a whole record through owner.getRecord. Each load resets the
     * owner's named-property state, so only the latest record's record table reflects that state.
     * next returns the cached record.
     */
    private static class NodeIterator implements IIterable<MailItem>, IResettableIterator {
        private MailItem currentNode;
        private IResettableIterator<Long> nodeIds;
        private DocumentTreeBuilder owner;

        @Override
        public final boolean hasNext() {
            if (nodeIds.hasNext()) {
                // Loading happens inside hasNext, so a failed record load surfaces from hasNext.
                currentNode = owner.getRecord(nodeIds.next().longValue());
                if (UsageTracker.isEnabled()) {
                    UsageCounter.increment();
                }
                return true;
            }
            return false;
        }

        public final MailItem getResult() {
            return currentNode;
        }

        @Override
        public final void reset() {
            throw new FormatException2();
        }

        @Override
        public final void dispose() {
        }

        @Override
        public final IResettableIterator<MailItem> iterator() {
            return this;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return getResult();
        }
    }

    /**
     * Iterator whose hasNext assembles a ShapeContainer from a record's properties, its attachment
     * ranges and its converted part rows. next returns the cached container.
     */
    private static class PartNodeIterator implements IIterable<ShapeContainer>, IResettableIterator {
        private ShapeContainer currentPart;
        private int partIndex;
        private IResettableIterator<Long> partIds;
        private DocumentTreeBuilder owner;

        @Override
        public final boolean hasNext() {
            if (partIds.hasNext()) {
                PropertyTable entry = owner.session.readRecords(partIds.next().longValue(), null);
                // The format-dependent value is added only when the record lacks 873267203,
                // matching what the write paths store.
                int mode = (owner.getFormat() == 0 ? 265849 : 134777);
                if (!entry.containsKey(873267203L)) {
                    entry.addItem(new PropertyItem(873267203L, partIndex, Integer.valueOf(mode)));
                }

                ContainerList cv = new ContainerList();
                PropertyHolderList pv = new PropertyHolderList();

                TreeRef nodeRef = owner.session.getLink(new CompactId(partIds.next().longValue()));

                if (nodeRef.childCount() != 0L) {
                    IResettableIterator ids = owner.session.enumerateIds(nodeRef);
                    while (ids.hasNext()) {
                        PropertyTable entry2 = owner.session.readRange(nodeRef, new CompactId(((Long) ids.next()).longValue()));
                        cv.addItem(new ContainerHolder(entry2));
                    }

                    IResettableIterator tuples = owner.session.enumerateEntries(nodeRef);
                    while (tuples.hasNext()) {
                        PropertyTable child = owner.session.convertProperties((StreamNode) tuples.next());
                        // Running index as in addSiblings: the first row gets 2399141888 and 0,
                        // the second 2399141891 and 1.
                        byte[] value = PropertyType.toBytes(pv.size() * 3 + 2399141888L);
                        child.addItem(new PropertyItem(267780354L, partIndex, value));
                        child.addItem(new PropertyItem(805306371L, partIndex, Integer.valueOf(pv.size())));
                        pv.addItem(new PropertyTableHolder(child));
                    }
                }

                currentPart = new ShapeContainer(entry, pv, cv);
                if (UsageTracker.isEnabled()) {
                    UsageCounter.increment();
                }
                return true;
            }
            return false;
        }

        public final ShapeContainer getResult() {
            return currentPart;
        }

        @Override
        public final void reset() {
            throw new FormatException2();
        }

        @Override
        public final void dispose() {
        }

        @Override
        public final IResettableIterator<ShapeContainer> iterator() {
            return this;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return getResult();
        }
    }

    /**
     * Iterator that builds an ArcRecordData per child, skipping those that fail the optional
     * filter. The next element is computed in hasNext and cached for next.
     */
    private static class ChildIterator implements IIterable<ArcRecordData>, IResettableIterator {
        private final DocumentTreeBuilder owner;
        private Condition filter;
        private ArcRecordData current;
        private final IResettableIterator<StreamNode> items;
        private CompactId nodeId;

        /**
         * The filter is serialized into a stream under KEY_PRIMARY, read back into a
         * ConditionReader, and parsed against a formatted syntax string once, here. The stream is
         * disposed even when encoding fails.
         */
        public ChildIterator(IResettableIterator<StreamNode> items, DocumentTreeBuilder owner, FilterCriteria filter,
                             CompactId parentId) {
            this.nodeId = parentId;
            if (filter != null) {
                String syntaxStr = StringUtils.format(StringDecoder.decode(new byte[]{}),
                        new Object[]{FilterKeys.KEY_PRIMARY, FilterKeys.KEY_SECONDARY});
                ConditionReader parser = new ConditionReader();
                ByteStream mstream = new ByteStream();
                try {
                    ConditionEncoder output = ConditionEncoder.forStream(mstream);
                    output.writeName(FilterKeys.KEY_PRIMARY);
                    filter.writeLeft(output);
                    output.beginBody();
                    output.endBody();
                    mstream.seek(0L, 0);
                    parser.read(mstream);
                    output.close();
                } finally {
                    if (mstream != null) {
                        mstream.dispose();
                    }
                }
                this.filter = parser.parse(syntaxStr);
            }
            this.owner = owner;
            this.items = items;
        }

        @Override
        public final boolean hasNext() {
            ArcRecordData stream;
            if (filter != null) {
                // Children are pulled until one passes the filter or none is left.
                do {
                    stream = nextDocument();
                } while (stream != null && !ByteOps.matchesFilter(filter, stream));
            } else {
                stream = nextDocument();
            }
            if (stream != null) {
                current = stream;
                return true;
            }
            return false;
        }

        /**
         * Returns null when no items remain, and also when building a child fails and an error
         * handler is installed.
         */
        private ArcRecordData nextDocument() {
            ArcRecordData nodes = null;

            if (items == null || !items.hasNext()) {
                return nodes;
            }

            try {
                StreamNode item = items.next();
                nodes = new ArcRecordData(item, owner);
            } catch (RuntimeException e1) {
                if (owner.getErrorHandler() == null) {
                    throw e1;
                }
                TextPosition pos = new TextPosition(1, 0, 7);
                HttpException error = new HttpException(StringDecoder.decode(new byte[]{}), pos, e1);
                owner.getErrorHandler().reportAt(error, nodeId);
            }

            return nodes;
        }

        public final ArcRecordData getCurrent() {
            return current;
        }

        @Override
        public final void reset() {
            throw new FormatException2();
        }

        @Override
        public final void dispose() {
        }

        @Override
        public final IResettableIterator<ArcRecordData> iterator() {
            return this;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return getCurrent();
        }
    }

    /**
     * Iterator that builds a PropertyFilter per item, fills in extra data the filter formula
     * needs, and skips items that fail the filter. The next element is computed in hasNext.
     */
    private static class ItemIterator implements IIterable<PropertyFilter>, IResettableIterator {
        private final CompactId nodeId;
        private final byte[] key;
        private final FilterCriteria filterSpec;
        private final DocumentTreeBuilder owner;
        private Condition filter;
        private PropertyFilter currentItem;
        private final IResettableIterator<StreamNode> items;

        /**
         * The filter is parsed here once, the same way as in ChildIterator; keyBytes is the
         * owner's streamBytes at creation time.
         */
        public ItemIterator(CompactId nodeId, IResettableIterator<StreamNode> items, byte[] keyBytes,
                            FilterCriteria filterSpec, DocumentTreeBuilder arcFile) {
            this.key = keyBytes;
            this.filterSpec = filterSpec;
            this.owner = arcFile;
            this.items = items;
            this.nodeId = nodeId;
            if (filterSpec != null) {
                String syntaxStr = StringUtils.format(StringDecoder.decode(new byte[]{}),
                        new Object[]{FilterKeys.KEY_PRIMARY, FilterKeys.KEY_SECONDARY});
                ConditionReader parser = new ConditionReader();
                ByteStream mstream = new ByteStream();
                try {
                    ConditionEncoder output = ConditionEncoder.forStream(mstream);
                    output.writeName(FilterKeys.KEY_PRIMARY);
                    filterSpec.writeLeft(output);
                    output.beginBody();
                    output.endBody();
                    mstream.seek(0L, 0);
                    parser.read(mstream);
                    output.close();
                } finally {
                    if (mstream != null) {
                        mstream.dispose();
                    }
                }
                filter = parser.parse(syntaxStr);
            }
        }

        public final PropertyFilter getCurrent() {
            return currentItem;
        }

        @Override
        public final boolean hasNext() {
            PropertyFilter stream = null;
            if (filter != null) {
                // Each candidate gets its body, tree nodes and name fields filled in before
                // matching. The three apply methods do nothing for null, so a null candidate
                // simply ends the loop.
                do {
                    stream = nextItem();
                    applyBodyFilter(stream);
                    applySizeFilter(stream);
                    applyNameFilter(stream);
                } while (stream != null && !stream.matches(filter));
            } else {
                stream = nextItem();
            }
            if (stream != null) {
                currentItem = stream;
                return true;
            }
            return false;
        }

        /**
         * Loads the body only when the filter formula mentions a fixed text. Loading opens the
         * full record through owner.openRecord, which also resets the owner's named-property
         * state.
         */
        private void applyBodyFilter(PropertyFilter item) {
            if (item != null && filterSpec != null) {
                if (!StringUtils.containsText(filterSpec.getLeftFormula(),
                        StringDecoder.decode(new byte[]{}))) {
                    return;
                }
                try {
                    // With a handler installed, a failed load leaves the label unset and the item
                    // is still matched.
                    item.setLabel(owner.openRecord(item.getStream().getValue()).getBody());
                } catch (RuntimeException e2) {
                    if (owner.getErrorHandler() == null) {
                        throw e2;
                    }
                }
            }
        }

        /**
         * Fills a formatted subject-and-sender text into item.tag when the formula mentions a
         * fixed text. Failures are tolerated when a handler is installed.
         */
        private void applyNameFilter(PropertyFilter item) {
            if (item != null && filterSpec != null) {
                if (!StringUtils.containsText(filterSpec.getLeftFormula(),
                        StringDecoder.decode(new byte[]{}))) {
                    return;
                }
                try {
                    MailItem mail = owner.openRecord(item.getStream().getValue());
                    item.tag = StringUtils.format(StringDecoder.decode(new byte[]{}),
                            new Object[]{mail.getSubjectValue(), mail.getSenderAddress()});
                } catch (RuntimeException e2) {
                    if (owner.getErrorHandler() == null) {
                        throw e2;
                    }
                }
            }
        }

        /**
         * Loads the item's tree rows when the formula mentions any of three fixed texts.
         */
        private void applySizeFilter(PropertyFilter item) {
            if (item != null && filterSpec != null) {
                if (!StringUtils.containsText(filterSpec.getLeftFormula(),
                        StringDecoder.decode(new byte[]{}))
                        && !StringUtils.containsText(filterSpec.getLeftFormula(),
                        StringDecoder.decode(new byte[]{}))
                        && !StringUtils.containsText(filterSpec.getLeftFormula(),
                        StringDecoder.decode(new byte[]{}))) {
                    return;
                }
                try {
                    item.childNodes = owner.loadTreeNodes(item.getStream());
                } catch (RuntimeException e1) {
                    if (owner.getErrorHandler() == null) {
                        throw e1;
                    }
                }
            }
        }

        /**
         * Builds the next PropertyFilter. When the parsed filter refers to certain values the item
         * lacks, they are looked up among the item's stored entries and added.
         */
        private PropertyFilter nextItem() {
            if (items == null || !items.hasNext()) {
                return null;
            }

            try {
                StreamNode i = items.next();
                PropertyFilter item = new PropertyFilter(i, nodeId, key, owner.getMode());
                if (filter != null) {
                    // 271908895 is tried first and 271908894 only when the first is missing.
                    // Nothing is looked up if the item already has either.
                    if (StringUtils.containsText(filter.getValue(),
                            StringDecoder.decode(new byte[]{}))
                            && !item.getProperties().containsId(271908895L) && !item.getProperties().containsId(271908894L)) {
                        Item found = findEntry(i.getHash(), 271908895L);
                        if (found == null) {
                            found = findEntry(i.getHash(), 271908894L);
                        }
                        Item it = found;
                        if (it != null) {
                            item.getProperties().putEntry(it.getId(), it.getValue());
                        }
                    }
                    if (!item.getProperties().containsId(3735616L)
                            && StringUtils.containsText(filter.getValue(),
                            StringDecoder.decode(new byte[]{}))) {
                        Item it = findEntry(i.getHash(), 3735616L);
                        if (it != null) {
                            item.getProperties().putEntry(it.getId(), it.getValue());
                        }
                    }
                    // 268435486 is tried first, then 268435487. Unlike the checks above, this
                    // lookup runs even when the item already has the value.
                    if (StringUtils.containsText(filter.getValue(),
                            StringDecoder.decode(new byte[]{}))) {
                        Item found = findEntry(i.getHash(), 268435486L);
                        if (found == null) {
                            found = findEntry(i.getHash(), 268435487L);
                        }
                        Item it = found;
                        if (it != null) {
                            item.getProperties().putEntry(it.getId(), it.getValue());
                        }
                    }
                }
                return item;
            } catch (RuntimeException e1) {
                if (owner.getErrorHandler() == null) {
                    throw e1;
                }
                TextPosition pos = new TextPosition(1, 0, 7);
                HttpException error = new HttpException(StringDecoder.decode(new byte[]{}), pos, e1);
                owner.getErrorHandler().reportAt(error, nodeId);
                return null;
            }
        }

        /**
         * Linear scan over the entries stored under hash; returns the first one whose id equals
         * tag, or null.
         */
        private Item findEntry(long hash, long tag) {
            IResettableIterator iter = owner.getSession().enumerate(hash, false);
            while (iter.hasNext()) {
                Item dirEntry = (Item) iter.next();
                if (dirEntry != null && tag == dirEntry.getId()) {
                    return dirEntry;
                }
            }
            return null;
        }

        @Override
        public final void reset() {
            throw new FormatException2();
        }

        @Override
        public final void dispose() {
        }

        @Override
        public final IResettableIterator<PropertyFilter> iterator() {
            return this;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return getCurrent();
        }
    }
}
