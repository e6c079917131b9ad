/*
 * Pairs a DOM slide with the record container written for it, choosing the record kind by a slide
 * type number from 0 to 4, numbered as in SlideKind. Construction registers the pair in the
 * drawing context's object map, then builds the records and attaches them through the context's
 * presentation. Later writers read the records, the extended-data or notes atom, the reference
 * returned on attach, and the parent slide. A type-2 slide finds its parent by looking up its
 * layout slide in that same object map.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.office.shapes.records.ExtendedData;
import com.belvovio.comparison.internal.ppt.records.FirstPart;
import com.belvovio.comparison.internal.ppt.records.RecordContainer;
import com.belvovio.comparison.internal.ppt.records.RootStorage;
import com.belvovio.comparison.internal.core.office.shapes.records.SlideAtom;
import com.belvovio.comparison.internal.ppt.records.SlideContainer;
import com.belvovio.comparison.internal.ppt.records.SlideSequenceAtom;
import com.belvovio.comparison.internal.core.office.shapes.system.core.ArgumentValueException;
import com.belvovio.comparison.internal.core.office.shapes.system.core.InvalidPathException;
import com.belvovio.comparison.internal.core.office.shapes.system.runtime.BitOps;

/**
 * Record form of a DOM slide, built according to its slide kind.
 */
final class SerializedSlide {
    private SlideDrawingContext context;
    private int slideType;
    private SlideOwner domSlide;
    private ExtendedData slideSource;
    private SlideSequenceAtom notesSource;
    private FirstPart slideRef;
    private RecordContainer slideData;
    private long slideId;
    private Dictionary<Byte, Integer> drawingMap;
    private ParagraphListBuilder[] slideBlocks;
    private SerializedSlide parentSlide;

    SerializedSlide(int type, SlideOwner slideTarget, SlideDrawingContext pptStore) {
        this.context = pptStore;
        if (slideTarget != null) {
            // Registration happens before initSlideType, so for type 0 the map size used as
            // slideId already counts this slide. A null DOM slide is not registered; type 3 never
            // inspects the DOM slide.
            this.context.getObjectMap().addItem(slideTarget, this);
        }
        this.domSlide = slideTarget;
        this.initSlideType(type);
    }

    SerializedSlide(int slideType, SlideOwner slideTarget, SerializedSlide parentSlide) {
        // Must run after this(...): it overwrites the parent chosen by initSlideType with the
        // given slide itself.
        this(slideType, slideTarget, parentSlide.getContext());
        // Replaces whatever parent initSlideType chose (the slide itself for type 0, the layout's
        // entry for type 2) with the given one.
        this.parentSlide = parentSlide;
    }

    /**
     * The context allocates the id from this slide's type and from whether a notes record is
     * wanted.
     */
    final long readSlideId(boolean notes) {
        return this.context.allocateRecord(this.slideType, notes);
    }

    /**
     * Each case checks the DOM slide's runtime type, creates the matching record and attaches it
     * through the presentation. A type mismatch throws ArgumentValueException, and an unlisted
     * type throws InvalidPathException.
     */
    private void initSlideType(int type) {
        this.slideType = type;
        switch (type) {
            case 0: {
                if (BitOps.castTo(this.domSlide, SlideItem.class) == null) {
                    throw new ArgumentValueException("[!] The source DOM slide doesn't correspond to the declared type.");
                }
                // slideId is set only for type 0; the other types keep 0. Example: the first
                // master added to an empty map gets its id from a map size of 1.
                this.slideId = BitOps.truncate(this.context.getObjectMap().entries().size(), 9);
                this.slideData = new SlideContainer();
                long messageTarget = ((SlideItem) this.domSlide).getTimingInfo().getValue();
                this.slideRef = this.context.getPresentation().addSlideContainer((SlideContainer) this.slideData, messageTarget);
                // A master is its own parent, so walking up parent links stops at it.
                this.parentSlide = this;
                this.slideSource = ((SlideContainer) this.slideData).getExtendedData();
                break;
            }
            case 1: {
                SlideAnchor slideTarget = (SlideAnchor) BitOps.castTo(this.domSlide, SlideAnchor.class);
                if (slideTarget == null) {
                    throw new ArgumentValueException("[!] The source DOM slide doesn't correspond to the declared type.");
                }
                this.slideData = new SlideAtom();
                long messageTarget = slideTarget.getSlideHeader().getValue();
                this.slideRef = this.context.getPresentation().addSlide((SlideAtom) this.slideData, messageTarget);
                break;
            }
            case 2: {
                Slide slideTarget2 = (Slide) BitOps.castTo(this.domSlide, Slide.class);
                if (slideTarget2 == null) {
                    throw new ArgumentValueException("[!] The source DOM slide doesn't correspond to the declared type.");
                }
                this.slideData = new SlideAtom();
                long messageTarget = slideTarget2.getSlideHeader().getValue();
                this.slideRef = this.context.getPresentation().addSlideClone((SlideAtom) this.slideData, messageTarget);
                // With no layout slide the parent stays null. With one, the layout must have been
                // serialized first so that its entry is in the object map.
                if (slideTarget2.getLayoutSlide() != null) {
                    this.parentSlide = (SerializedSlide) this.context.getObjectMap().get_Item(slideTarget2.getLayoutSlide());
                }
                this.slideSource = ((SlideAtom) this.slideData).getExtendedData();
                break;
            }
            case 3: {
                this.slideData = new RootStorage();
                this.slideData.setRoot(true);
                // The notes master's reference goes onto the document's root entry rather than
                // into slideRef, which stays null for this type.
                this.context.getPresentation().getDocument().getRootEntry().setNotesMaster(this.context.getPresentation().registerNotesMaster((RootStorage) this.slideData));
                this.notesSource = ((RootStorage) this.slideData).getRootEntry();
                break;
            }
            case 4: {
                NotesSlideItem notesSlideTarget = (NotesSlideItem) BitOps.castTo(this.domSlide, NotesSlideItem.class);
                if (notesSlideTarget == null) {
                    throw new ArgumentValueException("[!] The source DOM notes slide doesn't correspond to the declared type.");
                }
                this.slideData = new RootStorage();
                this.slideData.setRoot(true);
                // For types 3 and 4 only notesSource is set; slideSource stays null.
                this.slideRef = this.context.getPresentation().registerNotes((RootStorage) this.slideData);
                this.notesSource = ((RootStorage) this.slideData).getRootEntry();
                break;
            }
            default: {
                throw new InvalidPathException("[!] Unknown type of serialized slide.");
            }
        }
    }

    final SlideDrawingContext getContext() {
        return this.context;
    }

    final SlideOwner getDomSlide() {
        return this.domSlide;
    }

    final int getSlideType() {
        return this.slideType;
    }

    final RecordContainer getSlideData() {
        return this.slideData;
    }

    final ExtendedData getSlideSource() {
        return this.slideSource;
    }

    final SlideSequenceAtom getNotesSource() {
        return this.notesSource;
    }

    final FirstPart getSlideRef() {
        return this.slideRef;
    }

    final long getSlideId() {
        return this.slideId;
    }

    /**
     * Created with nine slots on the first request; later calls return the same array.
     */
    final ParagraphListBuilder[] getSlideBlocks() {
        if (this.slideBlocks == null) {
            this.slideBlocks = new ParagraphListBuilder[9];
        }
        return this.slideBlocks;
    }

    /**
     * Created empty on first request and reused afterwards.
     */
    final Dictionary<Byte, Integer> getDrawingMap() {
        if (this.drawingMap == null) {
            this.drawingMap = new Dictionary<>();
        }
        return this.drawingMap;
    }

    final SerializedSlide getParentSlide() {
        return this.parentSlide;
    }

    final boolean isValid() {
        return true;
    }
}
