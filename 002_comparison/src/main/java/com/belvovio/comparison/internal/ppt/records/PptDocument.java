package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.shapes.CompareException;
import com.belvovio.comparison.internal.shapes.ComparisonException;
import com.belvovio.comparison.internal.shapes.ComparisonStateException;
import com.belvovio.comparison.internal.shapes.InvalidPasswordException;
import com.belvovio.comparison.internal.common.office.shapes.LoadOptions;
import com.belvovio.comparison.internal.shapes.ProcessingException;
import com.belvovio.comparison.internal.common.office.shapes.ProtectionInfo;
import com.belvovio.comparison.internal.common.office.shapes.ProtectionManager;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.bidi2.LittleEndianCodec;
import com.belvovio.comparison.internal.common.office.shapes.bidi2.ProcessingAbortedException;
import com.belvovio.comparison.internal.common.office.shapes.bidi2.SignaturesRemovedInfo;
import com.belvovio.comparison.internal.common.office.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.common.office.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.common.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.common.office.shapes.collections.generic.MapEntry;
import com.belvovio.comparison.internal.common.office.shapes.compound.CompoundFile;
import com.belvovio.comparison.internal.common.office.shapes.compound.DirectoryEntry;
import com.belvovio.comparison.internal.common.office.shapes.compound.StorageEntry;
import com.belvovio.comparison.internal.common.office.shapes.compound.StreamEntry;
import com.belvovio.comparison.internal.common.office.shapes.runtime.operators.BitOps;
import com.belvovio.comparison.internal.common.office.shapes.runtime.system.BooleanConverter;
import com.belvovio.comparison.internal.common.office.shapes.runtime.system.Disposable;
import com.belvovio.comparison.internal.common.office.shapes.runtime.system.NullArgumentException;
import com.belvovio.comparison.internal.common.office.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.common.office.shapes.runtime.system.TypeNames;
import com.belvovio.comparison.internal.common.office.shapes.runtime.system.io.BinaryReader;
import com.belvovio.comparison.internal.common.office.shapes.runtime.system.io.BinaryStreamReader;
import com.belvovio.comparison.internal.common.office.shapes.runtime.system.io.InputOutputStream;
import com.belvovio.comparison.internal.common.office.shapes.runtime.system.io.SeekableStream;
import com.belvovio.comparison.internal.common.office.shapes.runtime.system.text.TextEncoding;

import java.util.Iterator;

/// <summary>
/// Represents a PowerPoint 97-2003 binary document.
///
/// Reads and writes the streams of the Microsoft PowerPoint binary format.
///
/// </summary>
public final class PptDocument
{
    private byte[] summaryInformation;

    public byte[] getSummaryInformation()
    {
        return summaryInformation;
    }

    public void setSummaryInformation(byte[] value)
    {
        summaryInformation = value;
    }

    private byte[] documentSummaryInformation;

    public byte[] getDocumentSummaryInformation()
    {
        return documentSummaryInformation;
    }

    public void setDocumentSummaryInformation(byte[] value)
    {
        documentSummaryInformation = value;
    }

    private PicturesContainer pictures;

    public PicturesContainer getPictures()
    {
        return pictures;
    }

    private DocumentRootContainer currentUser;

    /// <summary>
    /// Gets the current user.
    ///
    /// </summary>
    public DocumentRootContainer getCurrentUser()
    {
        return currentUser;
    }

    /// <summary>
    /// Gets the main document.
    ///
    /// </summary>
    private PresentationContainer mainDocument;

    public PresentationContainer getMainDocument()
    {
        return mainDocument;
    }

    public static boolean hasDrmRecord(CompoundFile storage)
    {
        CurrentUserAtom currentUserAtom =
            CurrentUserAtom.readFrom(storage);
        byte[] pptDocumentContent = ((StreamEntry)storage.getRoot().getEntry("PowerPoint Document")).getData();

        BinaryReader pptDocumentReader = new BinaryReader(pptDocumentContent);

        PresentationContainer parent = new PresentationContainer();
        PersistDirectoryAtom persistDirectory =
            (PersistDirectoryAtom)readRecord(pptDocumentReader, ((EditRecord)readRecord(pptDocumentReader,
                BitOps.castToInt64(Long.valueOf(currentUserAtom.getOffsetToCurrentEdit()),
                    10), parent)).getPersistDirectoryOffset(), parent);
        for (PersistDirectoryEntry offsetEntry : persistDirectory.getEntries())
        {
            // the record type follows the 2-byte version/instance field
            int persistOffset =
                BitOps.castToInt32(Long.valueOf(BitOps.rotr(Long.valueOf(offsetEntry.getOffset()), 10) + 2L), 10);
            if (BitOps.castToUInt16(Integer.valueOf(BitOps.castToUInt16(Integer.valueOf(LittleEndianCodec.readUInt16(pptDocumentContent,
                persistOffset)), 9)), 8) == BitOps.castToUInt16(Integer.valueOf(12052), 8))
            {
                return true;
            }
        }
        return false;
    }

    public void write(CompoundFile storage)
    {
        updateCurrentUser();

        writePictures(storage);
        writeDocumentStream(storage);
        writeSummaryInformation(storage);
        writeCurrentUser(storage);
    }

    private void updateCurrentUser()
    {
        long persistDirectoryOffset =
            getMainDocument().getPersistDirectoryOffset();
        getMainDocument().getEndDocument().setPreviousEditOffset(0L);
        getMainDocument().getEndDocument().setPersistDirectoryOffset(
            getMainDocument().getSizeUpToPersistRecord());
        getMainDocument().getEndDocument().setPersistIdSeed(
            BitOps.rotr(
                BitOps.rotr(persistDirectoryOffset,
                    10) + 2L,

                10));
        getCurrentUser().getCurrentUser().setOffsetToCurrentEdit(
            BitOps.rotr(
                getMainDocument().getSizeUpToEndRecord(),
                9));
    }

    private void writePictures(CompoundFile storage)
    {
        if (pictures.getChildren().size() > 0)
        {
            byte[] picturesBuffer = new byte[pictures.getRecordSize()];
            BinaryReader reader = new BinaryReader(picturesBuffer);
            InputOutputStream stream = new InputOutputStream(reader);
            for (int i = 0; i < pictures.getChildren().size(); i++)
            {
                pictures.getChild(i).write(stream);
            }

            StreamEntry picturesDirEntry = new StreamEntry
                ("Pictures");
            picturesDirEntry.setData(picturesBuffer);
            storage.getRoot().addEntry(picturesDirEntry);
        }
    }

    private void writeDocumentStream(CompoundFile storage)
    {
        int documentRecordSize = mainDocument.getRecordSize();
        byte[] pptDocumentBuffer = new byte[documentRecordSize];
        BinaryReader reader = new BinaryReader(pptDocumentBuffer);
        InputOutputStream stream = new InputOutputStream(reader);
        mainDocument.writeBody(stream);

        for (int i = BitOps.castToInt32(stream.getBaseStream().getPosition(), 11); i < documentRecordSize; i++)
        {
            pptDocumentBuffer[i] = 0;
        }

        StreamEntry pptDocumentEntry =
            new StreamEntry("PowerPoint Document");
        pptDocumentEntry.setData(pptDocumentBuffer);
        storage.getRoot().addEntry(pptDocumentEntry);
    }

    private void writeSummaryInformation(CompoundFile storage)
    {
        if (summaryInformation != null)
        {
            StreamEntry summaryEntry =
                new StreamEntry("\u0005SummaryInformation");
            summaryEntry.setData(summaryInformation);
            storage.getRoot().addEntry(summaryEntry);
        }

        if (documentSummaryInformation != null)
        {
            StreamEntry docSummaryEntry =
                new StreamEntry("\u0005DocumentSummaryInformation");
            docSummaryEntry.setData(documentSummaryInformation);
            storage.getRoot().addEntry(docSummaryEntry);
        }
    }

    private void writeCurrentUser(CompoundFile storage)
    {
        byte[] currentUserBuffer = new byte[8 + getCurrentUser().getCurrentUser().getRecordSize() + 2 * getCurrentUser().getCurrentUser().getUserName().length()];
        BinaryReader currentUserReader = new BinaryReader(currentUserBuffer);
        InputOutputStream currentUserStream = new InputOutputStream(currentUserReader);
        getCurrentUser().getCurrentUser().write(currentUserStream);
        currentUserStream.write(new TextEncoding().getBytes(StringUtil.toCharArray(getCurrentUser().getCurrentUser().getUserName())));

        StreamEntry currentUserEntry =
            new StreamEntry("Current User");
        currentUserEntry.setData(currentUserBuffer);
        storage.getRoot().addEntry(currentUserEntry);
    }


    /// <summary>
    /// Initializes a new, empty document.
    ///
    /// </summary>
    public PptDocument()
    {
        mainDocument = new PresentationContainer();
        mainDocument.setBlank(true);
        pictures = new PicturesContainer();

        currentUser = new DocumentRootContainer();
        encrypted = false;
    }

    /// <summary>
    /// Initializes a new instance of the document from the compound file storage.
    ///
    /// </summary>
    public PptDocument(CompoundFile storage, LoadOptions loadOptions)
    {
        boolean[] sEnc = new boolean[]{ encrypted };
        checkEncryption(storage, loadOptions, sEnc);
        encrypted = sEnc[0];

        if (isEncrypted())
        {
        }

        DirectoryEntry entry = storage.getRoot().getEntry("\u0005SummaryInformation");
        if (entry != null)
        {
            summaryInformation = ((StreamEntry)entry).getData();
        }
        entry = storage.getRoot().getEntry("\u0005DocumentSummaryInformation");
        if (entry != null)
        {
            documentSummaryInformation = ((StreamEntry)entry).getData();
        }

        if (isEncrypted())
        {
            return;
        }

        pictures = new PicturesContainer(storage);

        removeSignatures(storage, loadOptions);

        readDocumentRecords(storage);
        applyCodePage();
    }

    private static void checkEncryption(CompoundFile storage, LoadOptions
        loadOptions, boolean[] sEnc)
    {
        boolean sCorrupt = false, sDual = false;
        boolean[] corruptFlag = new boolean[]{ sCorrupt };
        boolean[] dualFlag = new boolean[]{ sDual };
        scanStorages(storage, corruptFlag, dualFlag, sEnc);
        sCorrupt = corruptFlag[0];
        sDual = dualFlag[0];

        if (sCorrupt)
        {
            if (sDual)
            {
                throw new ComparisonStateException("Dual Microsoft PowerPoint 97-2002 and 95 presentation format is not supported.");
            }
            else
            {
                throw new ComparisonStateException("Microsoft PowerPoint 95 presentation format is not supported.");
            }
        }
        if (sEnc[0] && loadOptions != null && !loadOptions.getOnlyLoadDocumentProperties())
        {
            throw new InvalidPasswordException("The password could not be null or empty");
        }
    }

    public static boolean hasEncryptedSummary(CompoundFile storage)
    {
        if (storage == null)
        {
            throw new NullArgumentException("fileSystem");
        }
        Iterator erator = storage.getRoot().getChildEntries().getEnumerator();
        try
        {
            while (erator.hasNext())
            {
                DirectoryEntry element = (DirectoryEntry)erator.next();
                if ("EncryptedSummary".equals((element.getName())))
                {
                    return true;
                }
            }
        }
        finally
        {
            if (BitOps.isInstance(erator, Disposable.class))
            {
                ((Disposable)erator).dispose();
            }
        }
        return false;
    }

    public static boolean hasEditRecord(CompoundFile storage)
    {
        DirectoryEntry data = storage.getRoot().getEntry("PowerPoint Document");
        if (data == null)
        {
            return false;
        }
        boolean[] sEnc = new boolean[]{ false };
        checkEncryption(storage, null, sEnc);
        boolean enc = sEnc[0];
        BinaryReader disposableStream = new BinaryReader(((StreamEntry)data).getData());
        try
        {
            CurrentUserAtom currentUserAtom = CurrentUserAtom.readFrom(storage);
            EditRecord editRecord = (EditRecord)readRecord(disposableStream, BitOps.castToInt64(Long.valueOf(currentUserAtom
                .getOffsetToCurrentEdit()), 10), null);
            return (BitOps.rotr(Long.valueOf(editRecord.getSessionPersistId()),
                10) != 0L);
        }
        finally
        {
            if (disposableStream != null)
            {
                disposableStream.dispose();
            }
        }
    }

    private static void scanStorages(CompoundFile storage,
                                     boolean[] sCorrupt, boolean[] sDual, boolean[] sEnc)
    {
        sCorrupt[0] = false;
        sDual[0] = false;
        sEnc[0] = hasEncryptedSummary(storage);

        Iterator erator = storage.getRoot().getChildEntries().getEnumerator();
        try
        {
            while (erator.hasNext())
            {
                DirectoryEntry e = (DirectoryEntry)erator.next();
                if (BitOps.isInstance(e, StreamEntry.class) && "PersistentStorage Directory".equals(e.getName()))
                {
                    sCorrupt[0] = true;
                }
                if (BitOps.isInstance(e, StorageEntry.class) && "PP97_DUALSTORAGE".equals(e.getName()))
                {
                    sDual[0] = true;
                }
            }
        }
        finally
        {
            if (BitOps.isInstance(erator, Disposable.class))
            {
                ((Disposable)erator).dispose();
            }
        }
    }

    private void removeSignatures(CompoundFile storage, LoadOptions loadOptions)
    {
        if (storage.getRoot().getEntry("_xmlsignatures") != null ||
            storage.getRoot().getEntry("_signatures") != null)
        {
            if (loadOptions.getProtectionManager() != null)
            {
                checkProtection(loadOptions.getProtectionManager(), new SignaturesRemovedInfo());
            }
            // drop the signature entries from the storage
            DirectoryEntry signatureEntry = storage.getRoot().getEntry("_xmlsignatures");
            if (signatureEntry != null)
            {
                storage.getRoot().removeEntry(signatureEntry);
            }
            signatureEntry = storage.getRoot().getEntry("_signatures");
            if (signatureEntry != null)
            {
                storage.getRoot().removeEntry(signatureEntry);
            }
        }
    }

    public static Record2 readRecord(BinaryReader reader, long offset,
                                      Record2 mainDocument)
    {
        BinaryStreamReader readerStream = new BinaryStreamReader(reader);
        readerStream.getBaseStream().setPosition(offset);
        return RecordFactory.readRecordWithParent(readerStream, mainDocument);
    }

    private Record2 readOptionalRecord(SeekableStream pptstream, long offset, boolean withRef,
                                               Record2 mainDocument)
    {
        pptstream.setPosition(offset);
        // skip the version/instance field of the record header
        LittleEndianCodec.readInt16(pptstream);
        short recType = LittleEndianCodec.readInt16(pptstream);
        pptstream.setPosition(pptstream.getPosition() - 4);

        boolean isDrawingOrBlipStore = false;
        switch (recType)
        //records of these types are read only when they are referenced
        {
            case 1000:
                isDrawingOrBlipStore = true;
                break;
            case 1006:
            case 1016:
                isDrawingOrBlipStore = true;
                break;
        }
        if (isDrawingOrBlipStore && !withRef)
        {
            return null;
        }
        BinaryStreamReader readerStream = new BinaryStreamReader(pptstream);
        return (RecordFactory.readRecord(readerStream, null, mainDocument));
    }

    private void readDocumentRecords(CompoundFile storage)
    {
        CurrentUserAtom currentUserAtom = CurrentUserAtom.readFrom(storage);
        currentUser = new DocumentRootContainer(currentUserAtom);

        mainDocument = new PresentationContainer();
        ItemList<Record2> children = mainDocument.getChildren();
        try
        {
            StreamEntry pptDocumentEntry =
                (StreamEntry)storage.getRoot().getEntry("PowerPoint Document");

            BinaryReader disposableStream =
                new BinaryReader(pptDocumentEntry.getData());
            EditRecord editRecord =
                (EditRecord)readRecord(disposableStream, BitOps.castToInt64(Long.valueOf(currentUserAtom.getOffsetToCurrentEdit()),
                    10), mainDocument);
            PersistDirectoryAtom
                persistDirectory = (PersistDirectoryAtom)readRecord(disposableStream, editRecord.getPersistDirectoryOffset(), mainDocument);
            Dictionary2<Long, Record2>
                persistObjects =
                new Dictionary2<Long, Record2>();

            ItemList<PersistDirectoryEntry> visibleEntries = persistDirectory.getEntries();

            Iterator erator = visibleEntries.getEnumerator();
            try
            {
                while (erator.hasNext())
                {
                    PersistDirectoryEntry offset = (PersistDirectoryEntry)erator.next();
                    final Record2 obj = readRecord(disposableStream, BitOps.castToInt64(Long.valueOf(offset.getOffset()),
                        10), mainDocument);
                    ((PersistIdHolder)obj).setPersistId(offset.getPersistId());
                    offset.setReferencedRecord((PersistIdHolder)obj);
                    if (persistObjects.containsKey(offset.getPersistId()))
                    {
                        StringUtil.printLine(
                            "[Warning] The old record {0} have same persistID [0x{1}] as new {2} record and will be replaced!",
                            TypeNames.getName(RecordType.class, persistObjects.get_Item(offset
                                .getPersistId()).getRecordType()), BooleanConverter.format(offset.getPersistId(), "X8"),
                            TypeNames.getName(RecordType.class, obj.getRecordType()));
                        persistObjects.removeItemByKey(offset.getPersistId());
                    }

                    persistObjects.addItem(offset.getPersistId(), obj);
                }
            }
            finally
            {
                if (BitOps.isInstance(erator, Disposable.class))
                {
                    ((Disposable)erator).dispose();
                }
            }
            PresentationDocument presentationDocument =
                (PresentationDocument)persistObjects.get_Item(editRecord.getDocumentPersistId());

            Dictionary<Long, Long> visited =
                new Dictionary<Long, Long>();
            visited.set_Item(editRecord.getDocumentPersistId(), 0L);
            Iterator valIterator = presentationDocument.getChildren().getEnumerator();
            try
            {
                while (valIterator.hasNext())
                {
                    Record2 value = (Record2)valIterator.next();
                    if (BitOps.isInstance(value, PersistReferenceContainer.class))
                    {
                        ItemList<FirstPart> browserifyRefs =
                            BitOps.asInstance(value, PersistReferenceContainer.class).getReferenceList().getReferences();
                        if (browserifyRefs == null)
                        {
                            continue;
                        }
                        Iterator browserifierator = browserifyRefs.getEnumerator();
                        try
                        {
                            while (browserifierator.hasNext())
                            {
                                FirstPart browserify =
                                    (FirstPart)browserifierator.next();
                                visited.set_Item(browserify.getPersistIdRef(), 0L);
                            }
                        }
                        finally
                        {
                            if (BitOps.isInstance(browserifierator, Disposable.class))
                            {
                                ((Disposable)browserifierator).dispose();
                            }
                        }
                    }
                }
            }
            finally
            {
                if (BitOps.isInstance(valIterator, Disposable.class))
                {
                    ((Disposable)valIterator).dispose();
                }
            }
            // walk back through the earlier edits and pick up the records they still hold
            EditRecord editRecordIt = editRecord;
            while (BitOps.rotr(editRecordIt.getPreviousEditOffset(),
                10) > 0)
            {
                EditRecord previousEditRecord =
                    (EditRecord)readRecord(disposableStream, BitOps.castToInt64(Long.valueOf(editRecordIt.getPreviousEditOffset()),
                        10), mainDocument);
                PersistDirectoryAtom previousDirectory =
                    (PersistDirectoryAtom)readRecord(disposableStream, previousEditRecord.getPersistDirectoryOffset(), mainDocument);
                Iterator offsetIt = previousDirectory.getEntries().getEnumerator();
                try
                {
                    while (offsetIt.hasNext())
                    {
                        PersistDirectoryEntry offset = (PersistDirectoryEntry)offsetIt.next();
                        if (persistDirectory.findEntry(offset.getPersistId()) == null)
                        {
                            Record2 obj =
                                readOptionalRecord(disposableStream, BitOps.castToInt64(Long.valueOf(offset
                                        .getOffset()),
                                    10), visited
                                        .containsKey(Long.valueOf(offset.getPersistId())),
                                    mainDocument);
                            if (obj != null)
                            {
                                PersistDirectoryEntry recEntry =
                                    new PersistDirectoryEntry(offset.getPersistId(), offset.getOffset());
                                visibleEntries.addItem(recEntry);
                                recEntry.setReferencedRecord((PersistIdHolder)obj);
                                ((PersistIdHolder)obj).setPersistId(offset.getPersistId());
                                persistObjects.addItem(offset.getPersistId(), obj);
                            }
                        }
                    }
                }
                finally
                {
                    if (BitOps.isInstance(offsetIt, Disposable.class))
                    {
                        ((Disposable)offsetIt).dispose();
                    }
                }
                if (BitOps.rotr(Long.valueOf(editRecordIt.getPreviousEditOffset()),
                    10) == BitOps.rotr(Long.valueOf(previousEditRecord
                    .getPreviousEditOffset()), 10))
                {
                    throw new ProcessingException();
                }
                editRecordIt = previousEditRecord;
            }

            Iterator edatorofPosObj = persistObjects.getEntryEnumerator();
            try
            {
                while (edatorofPosObj.hasNext())
                {
                    MapEntry posObj = (MapEntry)edatorofPosObj.next();
                    if (!BitOps.isInstance(posObj.getValue(), PresentationDocument.class) &&
                        !BitOps.isInstance(posObj.getValue(), SlideMasterContainer.class) && !BitOps
                        .isInstance(posObj.getValue(), SlideContainer.class))
                    {
                        visited.set_Item((Long)posObj.getKey(), 0L);
                    }
                }
            }
            finally
            {
                if (BitOps.isInstance(edatorofPosObj, Disposable.class))
                {
                    ((Disposable)edatorofPosObj).dispose();
                }
            }
            edatorofPosObj = persistObjects.getEntryEnumerator();
            try
            {
                while (edatorofPosObj.hasNext())
                {
                    MapEntry posObj = (MapEntry)edatorofPosObj.next();
                    if (visited.containsKey((Long)posObj.getKey()))
                    {
                        children.addItem((Record2)posObj.getValue());
                    }
                }
            }
            finally
            {
                if (BitOps.isInstance(edatorofPosObj, Disposable.class))
                {
                    ((Disposable)edatorofPosObj).dispose();
                }
            }
            children.addItem(persistDirectory);
            children.addItem(editRecord);
        }
        catch (CompareException e)
        {
            // passed on without wrapping
            throw e;
        }
        catch (RuntimeException e)
        {
            throw new ComparisonException("Couldn't read \"" + "PowerPoint Document" + "\" record.", e);
        }
    }

    private void applyCodePage()
    {
        PresentationDocument presentationAtom = mainDocument.getPresentationAtom();
        if (presentationAtom != null)
        {
            for (Record2 rec :  mainDocument.getChildren())
            {
                SlideBase slide = (rec instanceof SlideBase) ? (SlideBase)rec : null;
                if (slide != null)
                {
                    slide.setPosition(((PersistedSlide)presentationAtom.findPersistedSlide(slide
                        .getSlideId()).get_Item(0)).getFirstEx().getPosition());
                }
            }
        }
    }

    private boolean encrypted;

    /// <summary>
    /// Gets a value indicating whether this document is encrypted.
    ///
    /// </summary>
    public boolean isEncrypted()
    {
        return encrypted;
    }


    private static void checkProtection(ProtectionManager protectionManager, ProtectionInfo processor)
    {
        boolean hasProtection = false;
        if (protectionManager != null)
        {
            try
            {
                hasProtection = protectionManager.handle(processor) == 1;
            }
            catch (RuntimeException e)
            {
                // a failing handler is only reported
                ChecksumFormat.report(e);
            }
        }
        if (hasProtection)
        {
            throw new ProcessingAbortedException(processor);
        }
    }
}
