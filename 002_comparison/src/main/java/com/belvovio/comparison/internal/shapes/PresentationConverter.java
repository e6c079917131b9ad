/*
 * Moves the root presentation part between its XML form and the in-memory presentation model, in
 * both directions. readPresentation copies the element's settings, then loads slide masters, the
 * remaining layouts of each master, the notes master, the handout master, the slides and the
 * sections, in that order. Each object it builds is registered in the writer context's item map
 * under its part name, so later steps can turn relationship targets into objects already built.
 * writePresentation runs the reverse path: it builds a PresentationElement from the model, turning
 * each master, slide and section entry into the id of the relationship from the current part to
 * that object's mapped part.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.spreadsheet.model.CustomShow2;
import com.belvovio.comparison.internal.spreadsheet.model.CustomShowList;
import com.belvovio.comparison.internal.core.office.shapes.model.CustomShowSlide;
import com.belvovio.comparison.internal.core.office.shapes.model.HandoutMasterId;
import com.belvovio.comparison.internal.core.office.shapes.model.NotesMasterId;
import com.belvovio.comparison.internal.core.office.shapes.model.PresentationElement;
import com.belvovio.comparison.internal.spreadsheet.model.SlideId;
import com.belvovio.comparison.internal.spreadsheet.model.SlideIdList;
import com.belvovio.comparison.internal.spreadsheet.model.SlideMasterId;
import com.belvovio.comparison.internal.spreadsheet.model.SlideMasterIdList;
import com.belvovio.comparison.internal.core.office.shapes.packaging.IPackageRelation;
import com.belvovio.comparison.internal.opc.contenttypes.NotesSlideContentType;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;
import com.belvovio.comparison.internal.opc.contenttypes.PartRegistry;
import com.belvovio.comparison.internal.core.office.shapes.packaging.SlideRelationshipTypes;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.Disposable;
import com.belvovio.comparison.internal.core.office.shapes.runtime.util.BitOps;

import java.util.Iterator;

/**
 * Reading works through the writer context from the base class. Writing works through the layout
 * context, whose relationship map links model objects to parts, and through the part context,
 * whose relationships supply the ids.
 */
class PresentationConverter extends PresentationNodeBase {
    /**
     * store must be a Presentation, because it is cast without a check. Every reader node is
     * visited, but only nodes of type 1 with local name presentation are processed, so a second
     * such element would be loaded again on top of the first.
     */
    void readPresentation(ISettings store) {
        this.beginRead();

        while(this.getReader().read()) {
            if (this.getReader().getNodeType() == 1 && "presentation".equals(this.getReader().getLocalName())) {
                PartRegistry partRegistry = this.getWriterContext().getPartRegistry();
                // The wrapper is built from the reader while it sits on the presentation node.
                // Each child-list getter that returns null skips its whole block below.
                PresentationElement holder = new PresentationElement(this.getReader());
                Presentation presentation = (Presentation)store;
                ViewSettings pp = presentation.getEventHandlers();
                // View and document settings are copied before any part is loaded.
                readDocumentProperties(store, holder);
                SaveControls.saveControls(presentation.getThemes(), holder.getControls(), this.getWriterContext());
                store.setFirstSlideNumber(holder.getFirstSlideNumber());
                if (holder.getSlideMasterIdList() != null) {
                    // Masters are loaded and registered by part name first, because the layout
                    // pass below fetches each master by that name.
                    for(SlideMasterId slideMasterId : holder.getSlideMasterIdList().getSlideMasterIds()) {
                        // The entry's relationship id resolves through the part registry to the
                        // master's target part.
                        PackagePart2 part = partRegistry.getPart(slideMasterId.getRelationshipId()).getTargetPart();
                        MasterReaderPlaceholder masterReader = new MasterReaderPlaceholder(part, this.getWriterContext());
                        MasterSlide slide = ((SlideCollection2)store.getSlideCollection()).createSlide();
                        masterReader.addSlide(slide);
                        ((SlideItem)slide).getTransitionInfo().setId(slideMasterId.getMasterId());
                        pp.setMinSlideId(slideMasterId.getMasterId());
                        this.getWriterContext().getItems().addItem(part.getPartName(), slide);
                        ((SlideItem)slide).getTransitionInfo().setExtList(slideMasterId.getExtList());
                    }

                    // read the layouts of each master that were not loaded yet
                    Iterator keyIterator = this.getWriterContext().getRelationMap().keys().itemIterator();

                    // The relation map is keyed by master part name, and each value is a
                    // dictionary of layout parts. Each key is later used to fetch its master from
                    // the item map, so every key must name a master registered in the loop above.
                    try {
                        while(keyIterator.hasNext()) {
                            String key = (String)keyIterator.next();
                            // This one-element array acts as an out parameter: tryGetValue leaves
                            // the found dictionary in slot 0. When the key is absent, slot 0 keeps
                            // the null it started with, and the null check skips it.
                            Dictionary2[] relations = new Dictionary2[]{null};
                            this.getWriterContext().getRelationMap().tryGetValue(key, relations);
                            Dictionary2 layouts = relations[0];
                            if (layouts != null) {
                                Iterator partIterator = layouts.values().itemIterator();

                                try {
                                    while(partIterator.hasNext()) {
                                        PackagePart2 part = (PackagePart2)partIterator.next();
                                        // Layouts already in the item map are skipped, so each
                                        // layout part is read at most once even if several masters
                                        // relate to it.
                                        if (!this.getWriterContext().getItems().containsKey(part.getPartName())) {
                                            SlideLayoutReader layoutReader = new SlideLayoutReader(part, this.getWriterContext());
                                            MasterSlide slide = (MasterSlide)this.getWriterContext().getItems().get_Item(key);
                                            // readLayouts hands back the new layout through slot 0
                                            // of this array.
                                            SlideLayout[] holder1 = new SlideLayout[]{null};
                                            layoutReader.readLayouts(slide, holder1);
                                            SlideLayout layout = holder1[0];
                                            ((LayoutElement)layout).getLayoutData().setNativeId(((Presentation)slide.getPresentation()).getEventHandlers().nativeId());
                                            // Registering the layout under its part name lets each
                                            // slide find it later through its layout relationship
                                            // target.
                                            this.getWriterContext().getItems().addItem(part.getPartName(), layout);
                                        }
                                    }
                                } finally {
                                    // The iterator is disposed only when it implements Disposable,
                                    // and the finally block runs even if reading a layout throws.
                                    if (BitOps.isInstance(partIterator, Disposable.class)) {
                                        ((Disposable)partIterator).dispose();
                                    }
                                }
                            }
                        }
                    } finally {
                        // The same disposal rule applies to the outer key iterator, once every
                        // master's layouts are done or one has thrown.
                        if (BitOps.isInstance(keyIterator, Disposable.class)) {
                            ((Disposable)keyIterator).dispose();
                        }
                    }
                }

                // There is at most one notes master. It is resolved from its relationship id, read
                // into a theme created by the master store and registered by part name, and its
                // extension list is kept on the effect styles.
                if (holder.getNotesMaster() != null) {
                    NotesMasterId notesMasterId = holder.getNotesMaster().getNotesMasterId();
                    PackagePart2 notesPart = partRegistry.getPart(notesMasterId.getRelationshipId()).getTargetPart();
                    NotesMasterElement notesMasterReader = new NotesMasterElement(notesPart, this.getWriterContext());
                    NotesMaster notesMaster = presentation.getMasterStore().createTheme();
                    notesMasterReader.readNotesMaster(notesMaster);
                    this.getWriterContext().getItems().addItem(notesPart.getPartName(), notesMaster);
                    ((ThemeFormatContainer)notesMaster).getEffectStyles().setEffects(notesMasterId.getExtensionList());
                }

                // The handout master follows the same pattern, except that its extension list is
                // kept on the fill styles.
                if (holder.getHandoutMaster() != null) {
                    HandoutMasterId handoutMaster = holder.getHandoutMaster().getHandoutMasterId();
                    PackagePart2 handoutRel = partRegistry.getPart(handoutMaster.getRelationshipId()).getTargetPart();
                    HandoutMasterSerializer handoutMasterReader = new HandoutMasterSerializer(handoutRel, this.getWriterContext());
                    HandoutMasterElement notesPage = presentation.getNotesStore().createHandoutMaster();
                    handoutMasterReader.readHandoutMasters(notesPage);
                    this.getWriterContext().getItems().addItem(handoutRel.getPartName(), notesPage);
                    ((ThemeElementContainer)notesPage).getFillStyles().setFills(handoutMaster.getExtensionList());
                }

                if (holder.getSlideIdList() != null) {
                    // Slides are read in list order, and each one depends on its layout already
                    // being in the item map.
                    for(SlideId slide : holder.getSlideIdList().getSlides()) {
                        PackagePart2 part = partRegistry.getPart(slide.getRelId()).getTargetPart();
                        SlideHandler reader = new SlideHandler(part, this.getWriterContext());
                        // Only the first relationship of this type is used. An empty result would
                        // make index 0 throw, so every slide part needs one.
                        IPackageRelation[] slideLayouts = part.getRelationships().getByType(SlideRelationshipTypes.slideType);
                        // The lookup key is the relationship's target name, which must equal the
                        // part name the layout was registered under above.
                        SlideLayout layout = (SlideLayout)this.getWriterContext().getItems().get_Item(slideLayouts[0].getTargetName());
                        slideLayouts[0].load();
                        Slide slideNative = ((SlideStore)store.getSlideStore()).newSlide();
                        // The slide body is read before the layout is attached and before the
                        // slide joins the store.
                        reader.readSlide(slideNative);
                        slideNative.addLayout(layout);
                        ((SlideStore)store.getSlideStore()).addSlide(slideNative);
                        IPackageRelation[] pages = part.getRelationships().getByType(NotesSlideContentType.relationshipType);
                        // A notes slide is optional. When present, only the first notes
                        // relationship is read, and its page is registered by part name.
                        if (pages != null && pages.length > 0) {
                            PackagePart2 notesSlidePart = pages[0].getTargetPart();
                            NotesPageElement notesPageReader = new NotesPageElement(notesSlidePart, this.getWriterContext());
                            NotesPage notesPageNative = slideNative.getNotes().createNotesPage();
                            notesPageReader.readNotesPage(notesPageNative);
                            this.getWriterContext().getItems().addItem(notesSlidePart.getPartName(), notesPageNative);
                        }

                        // The id and extension list from the list entry are kept on the slide info
                        // for writePresentation.
                        slideNative.getSlideInfo().setSlideId(slide.getId());
                        pp.setMinShapeId(slide.getId());
                        // Registering each slide lets readSections resolve section entries to
                        // slide objects.
                        this.getWriterContext().getItems().addItem(part.getPartName(), slideNative);
                        slideNative.getSlideInfo().setExtensions(slide.getExtList());
                    }
                }

                // Sections must run after the slide loop because their entries resolve slides from
                // the item map.
                this.readSections(store, holder);
                // Slide size, notes offsets, tag parts, styles and theme styles are copied last,
                // each by its own helper.
                ShapeSizeMapper.applySize(store.getSlideSize(), holder.getShapeSize());
                NotesOffsetHelper.setOffset(store.getNotesSize(), holder.getNotesOffsets());
                TagPartHelper.addTagParts(store.getCustomData(), holder.getTagParts(), this.getWriterContext());
                StyleApplier.applyStyleWithOptions(store.getLayouts(), holder.getStyles(), this.getWriterContext());
                pp.getStyleCache().load(holder.getThemeStyles());
            }
        }

        this.endRead();
    }

    /**
     * Copies view and document settings from the element into the presentation's ViewSettings. The
     * zoom becomes a fraction, so a percent of 80 is stored as 0.8F. The display mode passes
     * through BitOps.boundedValue with 10 before it is set.
     */
    private static void readDocumentProperties(ISettings store, PresentationElement holder) {
        ViewSettings pp = ((Presentation)store).getEventHandlers();
        pp.setPresentationInfo(holder.getPresentationInfo());
        pp.setHandoutOptions(holder.getHandoutOptions());
        pp.setTheme(holder.getTheme());
        pp.setFontTable(holder.getFontTable());
        pp.setServerZoom(holder.getServerZoomPercent() / 100.0F);
        pp.setShowRuler(holder.getShowRuler());
        pp.setShowGuides(holder.getShowGuides());
        pp.setShowComments(holder.getShowComments());
        pp.setShowNotes(holder.getShowNotes());
        pp.setFitToWindow(holder.getFitToWindow());
        pp.setLoopSlides(holder.getLoopSlides());
        pp.setPrintHandout(holder.getPrintHandout());
        pp.setShowSlideNumbers(holder.getShowSlideNumbers());
        pp.setDisplayMode(BitOps.boundedValue(holder.getDisplayModeValue(), 10));
    }

    /**
     * Rebuilds each custom show as a PositionedLabel that holds the show's id, its name and the
     * slides it lists, in order. The holder replaces the document props only when the element has
     * a custom show list; otherwise they are left as they were.
     */
    private void readSections(ISettings store, PresentationElement holder) {
        if (holder.getCustomShowsHolder() != null) {
            ItemListHolder docProps = new ItemListHolder();

            for(CustomShow2 sectionNative : holder.getCustomShowsHolder().getCustomShows()) {
                PositionedLabel sectionManaged = new PositionedLabel(sectionNative.getId(), sectionNative.getName());

                for(CustomShowSlide slideIndex : sectionNative.getSldList().getShowSlides()) {
                    // The entry's index goes through the part registry to a relation whose target
                    // name keys a slide registered during readPresentation.
                    IPackageRelation slideEntry = this.getWriterContext().getPartRegistry().getPart(slideIndex.getSlideIndex());
                    IStyleSheet slide = (IStyleSheet)this.getWriterContext().getItems().get_Item(slideEntry.getTargetName());
                    sectionManaged.getEntries().addItem(slide);
                }

                docProps.getItems().addItem(sectionManaged);
            }

            ((Presentation)store).getEventHandlers().setDocumentProps(docProps);
        }
    }

    /**
     * Builds a fresh PresentationElement from store and writes it out. Every master, the notes
     * master, the handout master and every slide must already have a part in the layout context's
     * relationship map and a relationship from the current part to it, because each id written is
     * that relationship's id.
     */
    void writePresentation(ISettings store) {
        this.beginWrite();
        PresentationElement holder = new PresentationElement();
        ViewSettings pp = ((Presentation)store).getEventHandlers();
        TagPartHelper.writeTagParts(store.getCustomData(), holder.getTagPartsHolder(), this.getLayoutContext());
        holder.setFirstSlideNumber(store.getFirstSlideNumber());
        // The master id list is created only when at least one master exists, so an empty
        // collection writes no list.
        if (store.getSlideCollection().size() > 0) {
            SlideMasterIdList slideMasterIdList = holder.getSlideMasterIdContainer().createSlideMasterIdList();

            for(MasterSlide slideManagedNative : store.getSlideCollection()) {
                SlideMasterId slideMasterId = slideMasterIdList.getSlideMasterIdSupplier().createSlideMasterId();
                // The master id and extension list come back from the transition info that was set
                // while reading.
                slideMasterId.setMasterId(((SlideItem)slideManagedNative).getTransitionInfo().getId());
                slideMasterId.setRelationshipId(this.getPartContext().getRelationships().findRelationship((PackagePart2)this.getLayoutContext().getRelationshipMap().get_Item(slideManagedNative)).getId());
                slideMasterId.getExtensionListener().setExtensionList(((SlideItem)slideManagedNative).getTransitionInfo().getExtList());
            }
        }

        // A notes master entry is written only when the master store holds a theme.
        if (store.getMasterStore().getTheme() != null) {
            NotesMasterId notesMasterId = holder.getNotesMasterHolder().createNotesMaster().createNotesMasterIdHolder().createNotesMasterId();
            notesMasterId.setMasterId(this.getPartContext().getRelationships().findRelationship((PackagePart2)this.getLayoutContext().getRelationshipMap().get_Item(store.getMasterStore().getTheme())).getId());
            notesMasterId.getExtensionListener().setExtensionList(((ThemeFormatContainer)store.getMasterStore().getTheme()).getEffectStyles().getExtList());
        }

        if (store.getNotesStore().getHandout() != null) {
            HandoutMasterId handoutMasterId = holder.getHandoutMasterHolder().createHandoutMaster().createHandoutMasterIds().createHandoutMasterId();
            handoutMasterId.setMasterId(this.getPartContext().getRelationships().findRelationship((PackagePart2)this.getLayoutContext().getRelationshipMap().get_Item(store.getNotesStore().getHandout())).getId());
            handoutMasterId.getExtensionListener().setExtensionList(((ThemeElementContainer)store.getNotesStore().getHandout()).getFillStyles().getExtList());
        }

        // Sections are written only inside this block, so a presentation without slides writes no
        // custom shows even if section data exists.
        if (store.getSlideStore().size() > 0) {
            SlideIdList slideIdList = holder.getSlideIdHolder().createSlideIdList();
            Iterator slideIterator = store.getSlideStore().itemIterator();

            while(slideIterator.hasNext()) {
                Slide slideNative = (Slide)slideIterator.next();
                SlideId slideId = slideIdList.getSlideProvider().createSlideId();
                slideId.setId(slideNative.getSlideInfo().getSlideId());
                slideId.setRelId(this.getPartContext().getRelationships().findRelationship((PackagePart2)this.getLayoutContext().getRelationshipMap().get_Item(slideNative)).getId());
                slideId.getExtensionListener().setExtensionList(slideNative.getSlideInfo().getExtList());
            }

            this.writeSections(store, holder);
        }

        // Controls, sizes, offsets, styles and theme styles follow, and document properties are
        // filled last, just before output.
        SaveControls.saveControls(((Presentation)store).getThemes(), holder.getControlsHolder(), this.getLayoutContext());
        ShapeSizeMapper.applySize(store.getSlideSize(), holder.getShapeSizeValue());
        NotesOffsetHelper.getOffset(store.getNotesSize(), holder.getNotesOffsets());
        StyleApplier.applyStyle(store.getLayouts(), holder.getStyleEntries(), this.getLayoutContext());
        pp.getStyleCache().load(holder.getThemeStyleEntries());
        writeDocumentProperties(store, holder);
        // A fixed generator string goes out ahead of the element itself.
        this.getWriter().writeGenerator("Generated by Aspose.Slides for Java 16.7.0.0");
        // The element built above is serialized under the name presentation.
        holder.write(null, this.getWriter(), "presentation");
        this.endWrite();
    }

    /**
     * Reverses readDocumentProperties for the view settings. A zoom of 0.8F becomes 80 percent,
     * and the display mode passes through BitOps.fitValue with 9.
     */
    private static void writeDocumentProperties(ISettings store, PresentationElement holder) {
        ViewSettings pp = ((Presentation)store).getEventHandlers();
        holder.getSlideMasterContainer().setSlideMaster(pp.getSlideMaster());
        holder.getLayoutContainer().setLayout(pp.getLayout());
        holder.getThemeContainer().setTheme(pp.getTheme());
        holder.getDocumentMetaHolder().setDocumentMeta(pp.getDocumentMeta());
        holder.setServerZoomPercent(pp.getServerZoom() * 100.0F);
        holder.setShowRulerValue(pp.getShowRuler());
        holder.setShowGuidesValue(pp.getShowGuides());
        holder.setShowCommentsValue(pp.getShowComments());
        holder.setShowNotesValue(pp.getShowNotes());
        holder.setFitToWindowValue(pp.getFitToWindow());
        holder.setLoopSlidesValue(pp.getLoopSlides());
        holder.setPrintHandoutValue(pp.getPrintHandout());
        holder.setShowSlideNumbersValue(pp.getShowSlideNumbers());
        holder.setDisplayModeValue(BitOps.fitValue(pp.getDisplayMode(), 9));
    }

    /**
     * Both constructors pass the part and the context straight to the base class and differ only
     * in the context type.
     */
    public PresentationConverter(PackagePart2 part, ChartFormatSettings context) {
        super(part, context);
    }

    public PresentationConverter(PackagePart2 part, PresentationExportContext context) {
        super(part, context);
    }

    /**
     * Writes each section from the document props as a custom show. Its id comes from getOffset,
     * its name from getLabel, and each slide is listed as the id of the relationship from this
     * part to that slide's mapped part. Nothing is written when there are no document props.
     */
    private void writeSections(ISettings store, PresentationElement holder) {
        ViewSettings pp = ((Presentation)store).getEventHandlers();
        if (pp.getDocumentProps() != null) {
            CustomShowList sectionList = holder.getCustomShowHolder().createCustomShowList();
            Iterator sectionIterator = pp.getDocumentProps().getItems().entryIterator();

            try {
                while(sectionIterator.hasNext()) {
                    PositionedLabel sectionManaged = (PositionedLabel)sectionIterator.next();
                    CustomShow2 sectionNative = sectionList.getCustomShowFactory().createCustomShow();
                    sectionNative.setId(sectionManaged.getOffset());
                    sectionNative.setName(sectionManaged.getLabel());
                    // Entries keep the order held in the section, so slide order inside a custom
                    // show round-trips.
                    Iterator entryIterator = sectionManaged.getEntries().entryIterator();

                    try {
                        while(entryIterator.hasNext()) {
                            IStyleSheet slide = (IStyleSheet)entryIterator.next();
                            IPackageRelation relation = this.getPartContext().getRelationships().findRelationship((PackagePart2)this.getLayoutContext().getRelationshipMap().get_Item(slide));
                            sectionNative.getSldList().getSlideIds().createSlideIdEntry().setId(relation.getId());
                        }
                    } finally {
                        // The inner iterator is disposed only if it implements Disposable,
                        // including when a lookup throws.
                        if (BitOps.isInstance(entryIterator, Disposable.class)) {
                            ((Disposable)entryIterator).dispose();
                        }
                    }
                }
            } finally {
                // The outer section iterator follows the same rule after every section is written.
                if (BitOps.isInstance(sectionIterator, Disposable.class)) {
                    ((Disposable)sectionIterator).dispose();
                }
            }

        }
    }
}
