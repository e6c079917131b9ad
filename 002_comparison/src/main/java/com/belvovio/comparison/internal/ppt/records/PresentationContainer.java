/*
 * Holds the top-level records of a presentation stream and keeps them consistent as records are
 * added. Each add method assigns the next id from a counter starting at 2 and appends the record.
 * For slides, notes, handouts and images it also registers the record with the presentation atom,
 * which is created on demand when the container is expanded. The persist directory and end record
 * are found by masked record type, and the size helpers sum 8 bytes plus each child's size up to
 * one of them.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.formats.ppt.base.helpers.BitOps;
import com.belvovio.comparison.internal.core.formats.ppt.base.common.MathHelper;
import com.belvovio.comparison.internal.shapes.CompareException;
import com.belvovio.comparison.internal.core.formats.ppt.util.collections.ItemList;

public final class PresentationContainer extends RecordContainer
{
    /**
     * Ids 0 and 1 are never handed out by nextRecordId; the first added record gets 2.
     */
    private long recordIdCounter = 2;
    private PresentationDocument presentationAtom = null;


    private long nextRecordId()
    {
        return recordIdCounter++;
    }


    /**
     * Sums 8 plus getRecordSize for each child before the first 4085 record. Returns -1 when there
     * are no children or the first child is that record, and the full total when it is not found.
     * Example: children of sizes 10 and 20 followed by the end record give 18 + 28 = 46.
     */
    public int getSizeUpToEndRecord()
    {
        int result = -1;

        for (int i = 0; i < getChildren().size() ; i++)
        {
            if ((getChildren().get_Item(i).getRecordType() & 0xFFFF) == 4085)
            {
                break;
            }

            // Switching from -1 to 0 on the first child keeps -1 as the marker for an empty
            // prefix.
            if (i == 0) result = 0;
            result += 8 + getChildren().get_Item(i).getRecordSize();
        }

        return result;
    }

    /**
     * Same computation as getSizeUpToEndRecord, but it stops at the first 6002 record.
     */
    public int getSizeUpToPersistRecord()
    {
        int result = -1;

        for (int i = 0; i < getChildren().size() ; i++)
        {
            if ((getChildren().get_Item(i).getRecordType() & 0xFFFF) == 6002)
            {
                break;
            }

            if (i == 0) result = 0;
            result += 8 + getChildren().get_Item(i).getRecordSize();
        }

        return result;
    }


    /**
     * Replaces the persist directory's entries as a side effect and returns the last persist id
     * that updateOffsets added, not a byte offset.
     */
    public long getPersistDirectoryOffset() {
        return getPersistDirectory().updateOffsets(getChildren());
    }


    /**
     * Returns the largest persist id among PersistIdHolder children, or 0 when there are none.
     */
    public long getMaxRecordOffset() {
        long max_persist_id = 0;
        for (int i = 0; i < getChildren().size() ; i++) {
            if (BitOps.isInstance(getChildren().get_Item(i), PersistIdHolder.class))
                max_persist_id = MathHelper.max(max_persist_id, ((PersistIdHolder)getChildren().get_Item(i)).getPersistId());
        }
        return max_persist_id;
    }


    /**
     * Compares the argument with each child's persist id and returns the first match, or null.
     */
    public Record2 findRecordByOffset(long offset) {
        for (int i = 0; i < getChildren().size(); i++) {
            if (getChildren().get_Item(i) instanceof PersistIdHolder)
                if (BitOps.toLong(Long.valueOf(((PersistIdHolder)getChildren().get_Item(i)).getPersistId()), 10) == BitOps.toLong(Long.valueOf(offset), 10))
                    return getChildren().get_Item(i);
        }
        return null;
    }


    public PresentationDocument getPresentationAtom()
    {
        if (presentationAtom != null)
        {
            return presentationAtom;
        }

        // The cast throws ClassCastException if a type 1000 child is of another class.
        presentationAtom = (PresentationDocument)getChildByType(1000);
        // An expanded container without the atom gets a new one, inserted at index 0 with slide id
        // 1 and default content. A non-expanded container returns null and searches again on the
        // next call.
        if (presentationAtom == null && isExpanded())
        {
            presentationAtom = new PresentationDocument();
            presentationAtom.setExpanded(true);
            getChildren().insertItem(0, presentationAtom);
            presentationAtom.setSlideId(1L);

            presentationAtom.initDefaultContent();
        }

        return presentationAtom;
    }


    public ItemList<SlideContainer> getSlideRecords() {
        ItemList<SlideContainer> slideRecords = new ItemList<SlideContainer>();
        for (int i = 0; i < getChildren().size() ;i++) {
            Record2 rec = getChildren().get_Item(i);
            SlideContainer slide = (rec instanceof SlideContainer) ? (SlideContainer)rec : null;
            if (slide != null) slideRecords.addItem(slide);
        }
        return slideRecords;
    }


    public ShapeOptionList getMasterRecord() {
        return (ShapeOptionList)getChildByType(4041);
    }


    public ItemList<SlideRecord> getUserEditRecords() {
        ItemList<SlideRecord> contentRecords = new ItemList<SlideRecord>();
        
        for (int i = 0; i < getChildren().size() ; i++) {
            Record2 rec = getChildren().get_Item(i);
            SlideRecord temp = (rec instanceof SlideRecord) ? (SlideRecord)rec : null;
            if (temp != null) contentRecords.addItem(temp);
        }
        
        return contentRecords;
    }


    /**
     * Scans every child and returns the last 6002 record. It throws CompareException when none
     * exists, so getPersistDirectoryOffset fails on a stream without one.
     */
    public PersistDirectoryAtom getPersistDirectory()
    {
        PersistDirectoryAtom result = null;
        int count = 0;

        for (int i = 0; i < getChildren().size() ; i++)
        {
            if ((getChildren().get_Item(i).getRecordType() & 0xFFFF) == 6002)
            {
                result = (PersistDirectoryAtom)getChildren().get_Item(i);
                count++;
            }
        }

        if (count == 0) throw new CompareException("Can't open presentation. PersistDirectoryAtom record not found.");

        return result;
    }


    public EditRecord getEndDocument()
    {
        // Searching from the end returns the last 4085 record, or null.
        for (int i = getChildren().size() - 1; i >= 0; i--)
        {
            if ((getChildren().get_Item(i).getRecordType() & 0xFFFF) == 4085)
            {
                return (EditRecord)getChildren().get_Item(i);
            }
        }

        return null;
    }


    /**
     * Only assigns an id and appends; unlike the slide methods, it does not register the record
     * with the presentation atom.
     */
    public long addContentRecord(RootStorage record)
    {
        record.setRecordId(nextRecordId());
        getChildren().addItem(record);

        return record.getPersistId();
    }


    public FirstPart addSlideRecord(SlideContainer slide, long slideId)
    {
        slide.setRecordId(nextRecordId());
        getChildren().addItem(slide);

        // Registration goes through getPresentationAtom, so on an expanded container this call can
        // create the atom.
        return getPresentationAtom().addMasterRecord(slide, slideId);
    }


    public FirstPart addNotesRecord(SlideRecord notesContainer, long notesId)
    {
        notesContainer.setRecordId(nextRecordId());
        getChildren().addItem(notesContainer);

        return getPresentationAtom().addSlideRecord(notesContainer, notesId);
    }


    public FirstPart addHandoutRecord(SlideRecord handoutContainer, long handoutId)
    {
        handoutContainer.setRecordId(nextRecordId());
        getChildren().addItem(handoutContainer);

        return getPresentationAtom().addNotesRecord(handoutContainer, handoutId);
    }


    public FirstPart addImageRecord(RootStorage record)
    {
        record.setRecordId(nextRecordId());
        getChildren().addItem(record);

        return getPresentationAtom().addCustomShowRecord(record);
    }


    /**
     * Appends through addChild rather than through the child list directly, unlike the other add
     * methods.
     */
    public long addBlockRecord(ExternalStorageAtom record)
    {
        record.setRecordId(nextRecordId());
        addChild(record);

        return record.getPersistId();
    }


    public RootStorage findShapeRecord(long slideId)
        {
            RootStorage slideIdSeq;
            for (int i = 0; i < getChildren().size() ; i++) {
                    Record2 rec = getChildren().get_Item(i);
                    slideIdSeq = (rec instanceof RootStorage) ? (RootStorage)rec : null;
                    // Children whose root entry is null are skipped; the first RootStorage whose
                    // root entry sequence equals slideId is returned.
                    if ((slideIdSeq != null) && (slideIdSeq.getRootEntry() != null) && (slideIdSeq.getRootEntry().getSequence() == slideId)) return slideIdSeq;
            }

            return null;
        }


    /**
     * Flat pairs of a child record type and a second value passed to the base class through
     * getChildRecordTypes.
     */
    private final static int[] recordTypeIds = new int[]
    {
        1000, Integer.MAX_VALUE, // PresentationAtom
        1016, Integer.MAX_VALUE,
        1006, Integer.MAX_VALUE,
        1008, Integer.MAX_VALUE,
        4113, 0,
        6002, 1, // PersistDirectoryAtom
        4085, 2 // EndDocumentRecord
    };


    @Override
    protected int[] getChildRecordTypes() {
        return recordTypeIds;
    }
}
