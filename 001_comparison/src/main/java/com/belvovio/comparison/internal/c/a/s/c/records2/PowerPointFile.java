package com.belvovio.comparison.internal.c.a.s.c.records2;

import com.belvovio.comparison.internal.shapes.BaseCopyTask;
import com.belvovio.comparison.internal.shapes.Comparand;
import com.belvovio.comparison.internal.shapes.Comparer;
import com.belvovio.comparison.internal.shapes.FileReadException;
import com.belvovio.comparison.internal.shapes.ImageSource;
import com.belvovio.comparison.internal.shapes.PowerPointFileException;
import com.belvovio.comparison.internal.shapes.PresentationException;
import com.belvovio.comparison.internal.shapes.UnsupportedFormatException;
import com.belvovio.comparison.internal.c.a.s.a.a.Dictionary2;
import com.belvovio.comparison.internal.c.a.s.a.a.DictionaryEntry;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.a.a.KeyedList;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.s.c.media.BinaryHelper;
import com.belvovio.comparison.internal.c.a.s.c.media.ComparisonException;
import com.belvovio.comparison.internal.c.a.s.c.media.ComparisonInfo;
import com.belvovio.comparison.internal.c.a.s.c.media.ExceptionHandler;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.storage.CompoundFile;
import com.belvovio.comparison.internal.c.a.s.c.storage.DirectoryEntry;
import com.belvovio.comparison.internal.c.a.s.c.storage.DocumentEntry;
import com.belvovio.comparison.internal.c.a.s.c.storage.Entry;
import com.belvovio.comparison.internal.c.a.s.c.streams.ByteStream;
import com.belvovio.comparison.internal.c.a.s.c.streams.ByteStreamWrapper;
import com.belvovio.comparison.internal.c.a.s.c.streams.ByteWriter;
import com.belvovio.comparison.internal.c.a.s.c.streams.ImageResource;
import com.belvovio.comparison.internal.c.a.s.c.text.ByteTextEncoding;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringHelper;

import java.util.Iterator;

public final class PowerPointFile {
    /**
     * Gets low-level Summary Information stream data of the document.
     */
    private byte[] summaryInformation;

    public final byte[] getSummaryInformation() {
        return this.summaryInformation;
    }

    public final void setSummaryInformation(byte[] value) {
        this.summaryInformation = value;
    }

    /**
     * Gets low-level Document Summary Information stream data of the document.
     */
    private byte[] documentSummaryInformation;

    public final byte[] getDocumentSummaryInformation() {
        return this.documentSummaryInformation;
    }

    public final void setDocumentSummaryInformation(byte[] value) {
        this.documentSummaryInformation = value;
    }

    /**
     * Gets a list of pictures embedded inside document.
     */
    private ContainerNode pictures;

    public final ContainerNode getPictures() {
        return this.pictures;
    }

    /**
     * Gets current user records.
     */
    private CurrentUser currentUser;

    public final CurrentUser getCurrentUser() {
        return this.currentUser;
    }

    /**
     * Gets document stream records.
     */
    private DocumentStream document;

    public final DocumentStream getDocument() {
        return this.document;
    }

    private ItemList<byte[]> signatures;

    public final ItemList<byte[]> getSignatures() {
        return this.signatures;
    }

    public final void setSignatures(ItemList<byte[]> value) {
        this.signatures = value;
    }

    /**
     * Follows the current edit to its persist entry table and checks whether any referenced
     * record has the type 12052.
     */
    public static boolean isEncryptedDocument(CompoundFile fileSystem) {
        CurrentUserInfo currentUserInfo = CurrentUserInfo.read(fileSystem);

        byte[] documentData = ((DocumentEntry) fileSystem.getRoot().getEntry("PowerPoint Document")).getData();

        ByteStream documentStream = new ByteStream(documentData);

        final DocumentStream documentRecords = new DocumentStream();

        LineReader userEdit = (LineReader) readRecord(documentStream,
                currentUserInfo.getOffsetToCurrentEdit() & 0xffffffffL, documentRecords);

        EntryTable entryTable = (EntryTable) readRecord(documentStream, userEdit.getEntryTableOffset(), documentRecords);

        Iterator iterator = entryTable.getEntries().getEnumerator();
        try {
            while (iterator.hasNext()) {
                Appearance entry = (Appearance) iterator.next();
                // the record type follows the two-byte record options
                long offset = entry.getOffset() & 0xffffffffL;
                int recordType = BinaryHelper.readUnsignedShort(documentData, (int) (offset + 2L));
                if ((recordType & 0xFFFF) == 12052) {
                    return true;
                }
            }
        } finally {
            if (TypeChecks.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return false;
    }

    public final void save(CompoundFile fileSystem) {
        DirectoryEntry root = fileSystem.getRoot();

        updateDocumentPointers();

        writePictures(fileSystem);

        writeDocumentStream(fileSystem);

        writeSummaryStreams(fileSystem);

        writeCurrentUser(fileSystem);

        // Add new signatures to document

        if ((this.getSignatures() != null) && (this.getSignatures().size() > 0)) {
            final DirectoryEntry xmlSignatures = new DirectoryEntry("_xmlsignatures");
            root.addEntry(xmlSignatures);

            Iterator iterator = this.getSignatures().getEnumerator();
            try {
                while (iterator.hasNext()) {
                    byte[] signature = (byte[]) iterator.next();
                    final DocumentEntry signatureEntry = new DocumentEntry();
                    signatureEntry.setData(signature);
                    xmlSignatures.addEntry(signatureEntry);
                }
            } finally {
                if (TypeChecks.isOfType(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    private void updateDocumentPointers() {
        long pictureOffset = this.document.getEditOffset();

        this.document.getPersistDirectory().setStartId(0L);
        this.document.getPersistDirectory().setPersistIdSeed(this.document.getPersistIdSeed());
        this.document.getPersistDirectory().setLastOffset((pictureOffset & 0xffffffffL) + 2L & 0xffffffffL);

        this.currentUser.getCurrentUserAtom().setEditOffset(document.getDocumentId() & 0xffffffffL);
    }

    private void writePictures(CompoundFile fileSystem) {
        if (this.pictures.getItems().size() > 0) {
            byte[] buffer = new byte[this.pictures.getSize()];

            ByteStream stream = new ByteStream(buffer);
            ByteWriter writer = new ByteWriter(stream);

            for (int i = 0; i < this.pictures.getItems().size(); i++) {
                this.pictures.getItemAt(i).write(writer);
            }

            DocumentEntry entry = new DocumentEntry("Pictures");
            entry.setData(buffer);

            fileSystem.getRoot().addEntry(entry);
        }
    }

    private void writeDocumentStream(CompoundFile fileSystem) {
        byte[] buffer = new byte[this.document.getSize()];

        ByteStream stream = new ByteStream(buffer);
        ByteWriter writer = new ByteWriter(stream);

        this.document.writeTo(writer);

        // write padding
        for (int i = (int) writer.getStream().getPosition(); i < this.document.getSize(); i++) {
            buffer[i] = 0;
        }

        DocumentEntry entry = new DocumentEntry("PowerPoint Document");
        entry.setData(buffer);

        fileSystem.getRoot().addEntry(entry);
    }

    private void writeSummaryStreams(CompoundFile fileSystem) {
        if (this.summaryInformation != null) {
            DocumentEntry entry = new DocumentEntry("\u0005SummaryInformation");
            entry.setData(this.summaryInformation);
            fileSystem.getRoot().addEntry(entry);
        }

        if (this.documentSummaryInformation != null) {
            DocumentEntry entry = new DocumentEntry("\u0005DocumentSummaryInformation");
            entry.setData(this.documentSummaryInformation);
            fileSystem.getRoot().addEntry(entry);
        }
    }

    private void writeCurrentUser(CompoundFile fileSystem) {
        byte[] data =
                new byte[8 + this.currentUser.getCurrentUserAtom().getSize() +
                        this.currentUser.getCurrentUserAtom().getUserName().length() * 2];

        ByteStream stream = new ByteStream(data);
        ByteWriter writer = new ByteWriter(stream);

        this.currentUser.getCurrentUserAtom().write(writer);
        writer.write(new ByteTextEncoding().encode(StringHelper.toBytes(this.currentUser.getCurrentUserAtom().getUserName())));

        DocumentEntry entry = new DocumentEntry("Current User");
        entry.setData(data);

        fileSystem.getRoot().addEntry(entry);
    }

    public PowerPointFile() {
        this.document = new DocumentStream();
        this.document.setFlag(true);
        this.pictures = new ContainerNode();
        this.currentUser = new CurrentUser();

        this.encrypted = false;
    }

    public PowerPointFile(CompoundFile fileSystem, ImageSource streamSource) {
        final DirectoryEntry root = fileSystem.getRoot();

        boolean[] encryptedResult = {this.encrypted};
        checkFormat(fileSystem, streamSource, encryptedResult);
        this.encrypted = encryptedResult[0];

        DocumentEntry summaryEntry = (DocumentEntry) root.getEntry("\u0005SummaryInformation");
        if (summaryEntry != null) {
            this.setSummaryInformation(summaryEntry.getData());
        }

        summaryEntry = (DocumentEntry) root.getEntry("\u0005DocumentSummaryInformation");
        if (summaryEntry != null) {
            this.setDocumentSummaryInformation(summaryEntry.getData());
        }

        // encrypted documents are not loaded further
        if (this.isEncrypted()) {
            return;
        }
        // load pictures records
        this.pictures = new ContainerNode(fileSystem);

        DirectoryEntry de = TypeChecks.cast(root.getEntry("_xmlsignatures"), DirectoryEntry.class);
        if (de != null) {
            ItemList<byte[]> sigs = null;
            Iterator iterator = de.getEntries().getEnumerator();
            try {
                while (iterator.hasNext()) {
                    Entry entry = (Entry) iterator.next();
                    if (TypeChecks.isInstance(entry, DocumentEntry.class)) {
                        byte[] sig = TypeChecks.cast(entry, DocumentEntry.class).getData();

                        if (sigs == null) {
                            sigs = new ItemList<byte[]>();
                        }

                        sigs.addItem(sig);
                    }
                }
            } finally {
                if (TypeChecks.isOfType(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            this.setSignatures(sigs);
        }

        if ((de != null) || (root.getEntry("_signatures") != null)) {
            // verify access
            if ((streamSource != null) && (streamSource.getComparer() != null)) {
                verifyAccess(streamSource.getComparer(), new ComparisonInfo());
            }

            // delete all existing signatures
            DirectoryEntry xmlSignatures = de;
            if (xmlSignatures != null) {
                root.removeEntry(xmlSignatures);
            }

            Entry signatures = root.getEntry("_signatures");
            if (signatures != null) {
                root.removeEntry(signatures);
            }
        }

        readDocumentRecords(fileSystem);

        updatePersistIds();
    }

    private static void checkFormat(CompoundFile fileSystem, ImageSource streamSource, boolean[] encrypted) {
        boolean[] hasPersistentStorage = {false};
        boolean[] hasDualStorage = {false};

        // scan root folder
        scanStorages(fileSystem, hasPersistentStorage, hasDualStorage, encrypted);

        // check for issues
        if (hasPersistentStorage[0]) {
            if (hasDualStorage[0]) {
                throw new UnsupportedFormatException("Dual Microsoft PowerPoint 97-2002 and 95 presentation format is not supported.");
            } else {
                throw new UnsupportedFormatException("Microsoft PowerPoint 95 presentation format is not supported.");
            }
        }

        if (encrypted[0]) {
            if ((streamSource != null) && !streamSource.hasPassword()) {
                throw new PresentationException("The password could not be null or empty");
            }
        }
    }

    public static boolean hasEncryptedSummary(CompoundFile fileSystem) {
        if (fileSystem == null) {
            throw new ArgumentNullException2("fileSystem");
        }

        Iterator iterator = fileSystem.getRoot().getEntries().getEnumerator();
        try {
            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                if ("EncryptedSummary".equals(entry.getName())) {
                    return true;
                }
            }
        } finally {
            if (TypeChecks.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return false;
    }

    public static boolean hasEncryptionFlag(CompoundFile fileSystem, DocumentEntry powerPointDocument) {
        if (powerPointDocument == null) {
            return false;
        }

        // Check the storage layout of the file first; unsupported formats throw here.
        boolean[] encrypted = {false};
        checkFormat(fileSystem, null, encrypted);
        // Read flags from the last saved user edit and check if any flag is set.
        ByteStream documentStream = new ByteStream(powerPointDocument.getData());
        try {
            CurrentUserInfo currentUserInfo = CurrentUserInfo.read(fileSystem);
            LineReader userEdit = (LineReader) readRecord(documentStream,
                    currentUserInfo.getOffsetToCurrentEdit() & 0xffffffffL, null);
            return (userEdit.getFlags() & 0xffffffffL) != 0L;
        } finally {
            if (documentStream != null) {
                documentStream.dispose();
            }
        }
    }

    public static void scanStorages(CompoundFile fileSystem, boolean[] hasPersistentStorage, boolean[] hasDualStorage, boolean[] encrypted) {
        hasPersistentStorage[0] = false;
        hasDualStorage[0] = false;

        encrypted[0] = hasEncryptedSummary(fileSystem);

        // scan root folder
        Iterator iterator = fileSystem.getRoot().getEntries().getEnumerator();
        try {
            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                if (TypeChecks.isInstance(entry, DocumentEntry.class) &&
                        "PersistentStorage Directory".equals(entry.getName())) {
                    hasPersistentStorage[0] = true;
                }

                if (TypeChecks.isInstance(entry, DirectoryEntry.class) &&
                        "PP97_DUALSTORAGE".equals(entry.getName())) {
                    hasDualStorage[0] = true;
                }
            }
        } finally {
            if (TypeChecks.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    public static Record readRecord(ByteStream stream, long offset,
                                    Record documentRecord) {
        ByteStreamWrapper wrapper = new ByteStreamWrapper(stream);
        wrapper.getStream().setPosition(offset);

        return ValueWrapper.read(wrapper, documentRecord);
    }

    private Record readRecordAt(ImageResource stream, long offset,
                                boolean inDocumentTree, Record documentRecord) {
        stream.setPosition(offset);

        // skip the record options
        BinaryHelper.readShort(stream);

        short type = BinaryHelper.readShort(stream);

        stream.setPosition(stream.getPosition() - 4L);

        // these record types are only read when linked from the document tree
        boolean isContainerRecord = (type == 1000 ||
                type == 1006 ||
                type == 1016);

        if (!isContainerRecord || inDocumentTree) {
            return ValueWrapper.read(new ByteStreamWrapper(stream), null,
                    documentRecord);
        } else {
            return null;
        }
    }

    private void readDocumentRecords(CompoundFile fileSystem) {
        CurrentUserInfo currentUserInfo = CurrentUserInfo.read(fileSystem);

        this.currentUser = new CurrentUser(currentUserInfo);

        // load top-level document objects
        this.document = new DocumentStream();

        ItemList<Record> rr = this.document.getItems();

        try {
            /* Load document most recent version and root level Live Objects information. */

            // move to edit location within PowerPoint Document stream and read document beginning atom
            ByteStream documentStream =
                    new ByteStream(((DocumentEntry) fileSystem.getRoot().getEntry("PowerPoint Document")).
                            getData());

            LineReader documentBeginning = (LineReader) readRecord(documentStream,
                    currentUserInfo.getOffsetToCurrentEdit() & 0xffffffffL, this.document);
            EntryTable persistEntryTable =
                    (EntryTable) readRecord(documentStream, documentBeginning.getEntryTableOffset(), this.document);

            KeyedList<Long, Record> livingRecords = new KeyedList<Long, Record>();
            KeyedList<Long, Record> offsetsMap = new KeyedList<Long, Record>();
            // read persist table entries of the persist directory
            ItemList<Appearance> persistEntries = persistEntryTable.getEntries();

            Iterator persistIterator = persistEntries.getEnumerator();
            try {
                while (persistIterator.hasNext()) {
                    Appearance pa = (Appearance) persistIterator.next();
                    if (pa.getOffset() != 4294967295L) {
                        Record record = readRecord(documentStream, pa.getOffset() & 0xffffffffL, this.document);
                        if (TypeChecks.isInstance(record, PersistedRecord.class)) {
                            ((PersistedRecord) record).setPersistId(pa.getPersistId());
                            pa.setRecord((PersistedRecord) record);
                        }

                        if (livingRecords.containsKey(pa.getPersistId())) {
                            if (livingRecords.get_Item(pa.getPersistId()).getHeaderSize() != record.getHeaderSize()) {
                                offsetsMap.addItem(pa.getPersistId(), record);
                                continue;
                            } else {
                                livingRecords.removeItemByKey(pa.getPersistId());
                            }
                        }

                        livingRecords.addItem(pa.getPersistId(), record);
                    }
                }
            } finally {
                if (TypeChecks.isOfType(persistIterator, Disposable.class)) {
                    ((Disposable) persistIterator).dispose();
                }
            }

            /*
             * In case irrelevant offsets to objects are used in persist entry
             * table normal object, Live Objects root object are retrieved.
             */

            LoadFormatInfo rootLiveObject = (LoadFormatInfo) livingRecords.get_Item(documentBeginning.getDocPersistId());

            Dictionary2<Long, Long> liveObjectsIdsLinkedFromDocument = new Dictionary2<Long, Long>();
            liveObjectsIdsLinkedFromDocument.set_Item(documentBeginning.getDocPersistId(), 0L);

            Iterator slideIterator = rootLiveObject.getItems().getEnumerator();
            try {
                while (slideIterator.hasNext()) {
                    Record slideRecord = (Record) slideIterator.next();
                    if (TypeChecks.isInstance(slideRecord, SlideContainer.class)) {
                        ItemList<SlideId> slideIds = TypeChecks.cast(slideRecord, SlideContainer.class).getSlideAtom().getSlideIds();
                        if (slideIds != null) {
                            Iterator slideIdIterator = slideIds.getEnumerator();
                            try {
                                while (slideIdIterator.hasNext()) {
                                    SlideId slideId = (SlideId) slideIdIterator.next();
                                    liveObjectsIdsLinkedFromDocument.set_Item(slideId.getId(), 0L);
                                }
                            } finally {
                                if (TypeChecks.isOfType(slideIdIterator, Disposable.class)) {
                                    ((Disposable) slideIdIterator).dispose();
                                }
                            }
                        }
                    }
                }
            } finally {
                if (TypeChecks.isOfType(slideIterator, Disposable.class)) {
                    ((Disposable) slideIterator).dispose();
                }
            }

            LineReader previousEdit = documentBeginning;

            while ((previousEdit.getPreviousOffset() & 0xffffffffL) > 0L) {
                // read previous edit document beginning atom

                final LineReader newerEdit = previousEdit;
                final LineReader olderEdit =
                        (LineReader) readRecord(documentStream, previousEdit.getPreviousOffset() & 0xffffffffL, this.document);
                previousEdit = olderEdit;

                final EntryTable olderEntryTable =
                        (EntryTable) readRecord(documentStream, olderEdit.getEntryTableOffset(), this.document);
                final EntryTable latestEntryTable = persistEntryTable;
                // read old persist table entries of the old persist directory if not present in the most recent version
                ItemList<Appearance> persistEntryTablePersistEntries = olderEntryTable.getEntries();

                Iterator olderIterator = persistEntryTablePersistEntries.getEnumerator();
                try {
                    while (olderIterator.hasNext()) {
                        Appearance persistPair = (Appearance) olderIterator.next();
                        if (latestEntryTable.getEntry(persistPair.getPersistId()) == null) {
                            Record rec = readRecordAt(documentStream, persistPair.getOffset() & 0xffffffffL,
                                    liveObjectsIdsLinkedFromDocument.containsKey(Long.valueOf(persistPair.getPersistId())), this.document);
                            if (rec != null) {
                                if (!TypeChecks.isInstance(rec, PlaceholderRecord.class)) {
                                    Appearance persistCopy = new Appearance(persistPair.getPersistId(),
                                            persistPair.getOffset());
                                    persistEntries.addItem(persistCopy);
                                    persistCopy.setRecord((PersistedRecord) rec);
                                    ((PersistedRecord) rec).setPersistId(persistPair.getPersistId());
                                    livingRecords.addItem(persistPair.getPersistId(), rec);
                                }
                            }
                        }
                    }
                } finally {
                    if (TypeChecks.isOfType(olderIterator, Disposable.class)) {
                        ((Disposable) olderIterator).dispose();
                    }
                }

                if (newerEdit.getPreviousOffset() == olderEdit.getPreviousOffset()) {
                    throw new BaseCopyTask();
                }
            }

            Iterator liveIterator = livingRecords.entryIterator();
            try {
                while (liveIterator.hasNext()) {
                    DictionaryEntry<Long, Record> liveObjectsPair = (DictionaryEntry<Long, Record>) liveIterator.next();
                    // add all record except second level Live Objects root records
                    if (!TypeChecks.isInstance(liveObjectsPair.getValue(), LoadFormatInfo.class) &&
                            !TypeChecks.isInstance(liveObjectsPair.getValue(), PdfFormat.class) &&
                            !TypeChecks.isInstance(liveObjectsPair.getValue(), ExternalRecord.class)) {
                        liveObjectsIdsLinkedFromDocument.set_Item(liveObjectsPair.getKey(), 0L);
                    }
                }
            } finally {
                if (TypeChecks.isOfType(liveIterator, Disposable.class)) {
                    ((Disposable) liveIterator).dispose();
                }
            }

            // add only Live Objects which IDs are linked from document tree to document records list

            Iterator linkedIterator = livingRecords.entryIterator();
            try {
                while (linkedIterator.hasNext()) {
                    DictionaryEntry<Long, Record> livePair = (DictionaryEntry<Long, Record>) linkedIterator.next();
                    if (liveObjectsIdsLinkedFromDocument.containsKey(livePair.getKey())) {
                        rr.addItem(livePair.getValue());
                    }
                }
            } finally {
                if (TypeChecks.isOfType(linkedIterator, Disposable.class)) {
                    ((Disposable) linkedIterator).dispose();
                }
            }

            Iterator duplicateIterator = offsetsMap.entryIterator();
            try {
                while (duplicateIterator.hasNext()) {
                    DictionaryEntry<Long, Record> duplicatePair = (DictionaryEntry<Long, Record>) duplicateIterator.next();
                    if (liveObjectsIdsLinkedFromDocument.containsKey(duplicatePair.getKey())) {
                        rr.addItem(duplicatePair.getValue());
                    }
                }
            } finally {
                if (TypeChecks.isOfType(duplicateIterator, Disposable.class)) {
                    ((Disposable) duplicateIterator).dispose();
                }
            }

            // add top-level document records
            rr.addItem(persistEntryTable);
            rr.addItem(documentBeginning);
        } catch (PowerPointFileException ex) {
            throw ex;
        } catch (RuntimeException ex) {
            throw new FileReadException("Couldn't read \"PowerPoint Document\" record.", ex);
        }
    }

    /**
     * Sets the brush id of each reference record from the persist objects of the loaded document.
     */
    private void updatePersistIds() {
        LoadFormatInfo livePdf = this.document.getLoadInfo();

        if (livePdf != null) {
            Iterator iterator = this.document.getItems().getEnumerator();
            try {
                while (iterator.hasNext()) {
                    ReferenceRecord refRec = TypeChecks.cast((Record) iterator.next(), ReferenceRecord.class);

                    if (refRec != null) {
                        refRec.setBrushId(((LineFormat) livePdf.getByPersistId(refRec.getReferenceId()).
                                get_Item(0)).getBrush().getBrushId());
                    }
                }
            } finally {
                if (TypeChecks.isOfType(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * Checks if document is password protected.
     */
    private boolean encrypted;

    public final boolean isEncrypted() {
        return this.encrypted;
    }

    private static void verifyAccess(Comparer access, Comparand record) {
        boolean denyAccess;

        try {
            denyAccess = ((access == null) ? false : (access.compare(record) == 1));
        } catch (RuntimeException ex) {
            ExceptionHandler.handle(ex);
            denyAccess = false;
        }

        if (denyAccess) {
            throw new ComparisonException(record);
        }
    }
}
