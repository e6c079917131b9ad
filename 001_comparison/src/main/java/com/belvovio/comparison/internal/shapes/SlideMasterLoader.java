/*
 * Reads one slide master part into a MasterSlide and writes a MasterSlide back out as a sldMaster
 * element. On load, readSlideMasters copies the color map, common slide data, transition and text
 * styles. It then calls loadMasterProperties for round-trip data such as timing, header/footer and
 * extension lists, and loadShapeEntries to load every layout the master lists. On save,
 * writeSlideMaster builds a fresh SlideMaster from the slide, links each layout through a new
 * relationship and serializes the result. Each of the two public paths opens its own reader or
 * writer first and closes it last.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.engine.office.presentation.collections.generic.Dictionary;
import com.belvovio.comparison.internal.engine.office.presentation.core.delegates.DelegateFunction;
import com.belvovio.comparison.internal.c.a.s.c.elements.HeaderFooter2;
import com.belvovio.comparison.internal.c.a.s.c.elements.ListStyles;
import com.belvovio.comparison.internal.c.a.s.c.elements.RelationshipRef;
import com.belvovio.comparison.internal.c.a.s.c.elements.SlideLayoutIdList;
import com.belvovio.comparison.internal.c.a.s.c.elements.SlideMaster;
import com.belvovio.comparison.internal.c.a.s.c.elements.TextListStyle;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PackagePart2;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/**
 * Serializer bound to one master part: the first constructor takes a load context and serves
 * reading, the second takes a save context and serves writing.
 */
class SlideMasterLoader extends SlidePartSerializer {
    /**
     * Every sldMaster element the reader yields is applied to the same slide object; nodes of any
     * other type or name are skipped.
     */
    final void readSlideMasters(MasterSlide slide) {
        openReader();
        while (getReader().read()) {
            // node type 1 is an element node
            if (getReader().getNodeType() == 1) {
                if ("sldMaster".equals(getReader().getLocalName())) {
                    SlideMaster p_CT_SlideMaster = new SlideMaster(getReader());
                    ColorMapSerializer.read(slide.getColorMapOverride(), p_CT_SlideMaster.getColorMap());
                    // The color mapping is registered right after the color map is read, before
                    // common slide data, transition and text styles are processed.
                    registerColorMapping(slide.getColorMapOverride());
                    CommonSlideDataSerializer.read(slide, p_CT_SlideMaster.getCommonSlideData(), getLoadState());
                    TransitionMapper.readTransition(slide.getTransition(), p_CT_SlideMaster.getTransition(), getLoadContext());
                    ListStyles p_CT_SlideMasterTextStyles2 = p_CT_SlideMaster.getTextStyles();
                    // Text styles are optional in the element; when absent, the slide's title,
                    // body and other styles are left untouched.
                    if (p_CT_SlideMasterTextStyles2 != null) {
                        TextStyleSerializer.read(slide.getTitleStyle(), p_CT_SlideMasterTextStyles2.getTitleStyle(), getLoadContext());
                        TextStyleSerializer.read(slide.getBodyStyle(), p_CT_SlideMasterTextStyles2.getBodyStyle(), getLoadContext());
                        TextStyleSerializer.read(slide.getOtherStyle(), p_CT_SlideMasterTextStyles2.getOtherStyle(), getLoadContext());
                    }
                    slide.setPreserve(p_CT_SlideMaster.isPreserve());
                    // Properties load before layouts, so the master's round-trip data is already
                    // set when each layout is loaded against it.
                    loadMasterProperties(slide, p_CT_SlideMaster);
                    loadShapeEntries(slide, p_CT_SlideMaster);
                }
            }
        }
        closeReader();
    }

    /**
     * Loads each layout named in the master's layout id list, sets its id according to the load
     * context's layout id mode, and records it as loaded.
     */
    private void loadShapeEntries(MasterSlide slide, SlideMaster p_CT_SlideMaster) {
        // layouts of this master that no layout id list entry has referenced yet
        Dictionary[] pendingLayouts = {null};
        // One-element arrays act as out-parameters; pendingLayouts[0] stays null when the context
        // holds no entry for this master's URI.
        getLoadContext().getUnreferencedLayouts().tryGetValue(getPart().getUri(), pendingLayouts);
        Dictionary keyData = pendingLayouts[0];
        if (p_CT_SlideMaster.getLayoutIdList() != null) {
            for (RelationshipRef p_CT_RelationshipIdListEntry : p_CT_SlideMaster.getLayoutIdList().getLayoutIds()) {
                String refId = p_CT_RelationshipIdListEntry.getRelationshipId();
                // The relationship id from the list entry is resolved through the load context's
                // part relationships to the layout's package part.
                PackagePart2 part = getLoadContext().getPartRelationships().getById(refId).getTargetPart();
                SlideLayoutLoader slideLayoutLoader = new SlideLayoutLoader(part, getLoadContext());
                ILayoutSlide[] loadedLayout = {null};
                // load fills loadedLayout[0] with the layout built from that part.
                slideLayoutLoader.load(slide, loadedLayout);
                ILayoutSlide layoutPart = loadedLayout[0];
                // Mode 0 keeps the id from the file, mode 1 replaces it with a newly allocated id,
                // modes 2 and 3 leave the layout's id as loaded, and any other mode throws.
                switch (getLoadContext().getLayoutIdMode()) {
                    case 0:
                        ((LayoutSlide) layoutPart).getLayoutIdEntry().setId(p_CT_RelationshipIdListEntry.getId());
                        break;
                    case 1:
                        ((LayoutSlide) layoutPart).getLayoutIdEntry().setId(((Presentation) slide.getPresentation()).getSlideIdAllocator().nextId());
                        break;
                    case 2:
                    case 3:
                        break;
                    default:
                        throw new ArgumentOutOfRangeException2();
                }
                ((Presentation) slide.getPresentation()).getSlideIdAllocator().reserve(p_CT_RelationshipIdListEntry.getId());
                getLoadContext().getLoadedLayouts().addItem(part.getUri(), layoutPart);
                ((LayoutSlide) layoutPart).getLayoutIdEntry().setExtensionList(p_CT_RelationshipIdListEntry.getExtensionList());
                // Removing the URI from the shared dictionary marks the layout as referenced, so
                // after the loop it holds only layouts of this master that the id list never
                // named.
                if (keyData != null) {
                    keyData.removeItemByKey(part.getUri());
                }
            }
        }
    }

    private void loadMasterProperties(MasterSlide slide, SlideMaster p_CT_SlideMaster) {
        // The cast to SlideBase reaches the round-trip store that keeps XML pieces for writing
        // back.
        SlideRoundTripData SavedSlideData = ((SlideBase) slide).getRoundTripData();
        SavedSlideData.setTiming(p_CT_SlideMaster.getTiming());
        // Timing is resolved through the load state's shape and target lookups, which
        // readSlideMasters reaches only after reading common slide data.
        TimingLoadContext slideTimings = new TimingLoadContext(getLoadState().getShapeLookup(), getLoadState().getTargetLookup());
        TimingSerializer.read(slide.getTimeline(), p_CT_SlideMaster.getTiming(), slideTimings);
        HeaderFooterSerializer.read(SavedSlideData.getHeaderFooterSettings(), p_CT_SlideMaster.getHeaderFooter());
        SavedSlideData.setExtensionList(p_CT_SlideMaster.getExtensionList());
        ListStyles p_CT_SlideMasterTextStyles2 = p_CT_SlideMaster.getTextStyles();
        if (p_CT_SlideMasterTextStyles2 != null) {
            SavedSlideData.setTextStylesExtensionList(p_CT_SlideMasterTextStyles2.getExtLst());
        }
        // Extensions stored in the round-trip list are processed against the slide's container
        // under a fixed identifier; writeSlideMaster uses the same identifier.
        ExtensionListProcessor.readExtensions((MoveTo) slide.getContainer(), SavedSlideData.getExtensionList(), "{27BBF7A9-308A-43DC-89C8-2F10F3537804}");
    }

    /**
     * isSave controls whether the layout id list and its relationships are written.
     */
    final void writeSlideMaster(final MasterSlide slide, boolean isSave) {
        openWriter();
        final SlideMaster newMaster = new SlideMaster();
        SlideRoundTripData SavedSlideData = ((SlideBase) slide).getRoundTripData();
        // The slide's part is recorded in the save context's slide-part map before anything is
        // serialized.
        getSaveContext().getSlideParts().addItem(slide, getPart());
        prepareShapesForSave(slide.getShapes(), getSaveState());
        // TimingSerializer.write receives newMaster.getTiming(), so a timing element must exist
        // before that call.
        if (newMaster.getTiming() == null) {
            newMaster.addTiming();
        }
        TimingSaveContext SavedProperties = new TimingSaveContext(getSaveState().getShapeIds(), getSaveState().getTargetIds());
        TimingSerializer.write(slide.getTimeline(), slide.getShapes(), newMaster.getTiming(), SavedProperties);
        CommonSlideDataSerializer.write(slide, newMaster.getCommonSlideData(), getSaveState());
        ColorMapSerializer.write(slide.getColorMapOverride(), newMaster.getColorMap());
        // With no layouts, or when isSave is false, the master is written without a layout id
        // list.
        if (slide.getLayoutSlides().size() > 0 && isSave) {
            SlideLayoutIdList layoutIdList = newMaster.addLayoutIdList();
            Iterator it = slide.getLayoutSlides().createIterator();
            try {
                while (it.hasNext()) {
                    LayoutSlide layout = (LayoutSlide) it.next();
                    RelationshipRef layoutId = layoutIdList.addLayoutId();
                    layoutId.setId(layout.getLayoutIdEntry().getId());
                    // The relationship targets the part the save context maps to this layout, so
                    // each layout must already be in the slide-part map when this runs.
                    layoutId.setRelationshipId(getPart().getRelationships().addRelationship((PackagePart2) getSaveContext().getSlideParts().get_Item(layout))
                            .getId());
                    layoutId.setExtensionList(layout.getLayoutIdEntry().getExtensionList());
                }
            } finally {
                // In finally so the iterator is disposed even when writing an entry throws.
                if (TypeChecks.isInstanceOf(it, Disposable.class)) {
                    ((Disposable) it).dispose();
                }
            }
        }
        TransitionMapper.writeTransition(slide.getTransition(), newMaster.addTransition(), getSaveContext());
        final ListStyles p_CT_SlideMasterTextStyles2 = newMaster.addTextStyles();
        // The title style element is created only if the serializer invokes the delegate; the
        // delegate id joins the text-styles element's identity hash with a fixed per-style string,
        // so title, body and other get distinct ids.
        TextStyleSerializer.write(slide.getTitleStyle(), new DelegateFunction() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(p_CT_SlideMasterTextStyles2) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideMasterTextStylesElementData.AddTitleStyle()";
            }

            public TextListStyle getStyles() {
                return p_CT_SlideMasterTextStyles2.addTitleStyle();
            }

            @Override
            public Object invoke() {
                return getStyles();
            }
        }, getSaveContext());
        TextStyleSerializer.write(slide.getBodyStyle(), new DelegateFunction() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(p_CT_SlideMasterTextStyles2) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideMasterTextStylesElementData.AddBodyStyle()";
            }

            public TextListStyle getStyles() {
                return p_CT_SlideMasterTextStyles2.addBodyStyle();
            }

            @Override
            public Object invoke() {
                return getStyles();
            }
        }, getSaveContext());
        TextStyleSerializer.write(slide.getOtherStyle(), new DelegateFunction() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(p_CT_SlideMasterTextStyles2) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideMasterTextStylesElementData.AddOtherStyle()";
            }

            public TextListStyle getStyles() {
                return p_CT_SlideMasterTextStyles2.addOtherStyle();
            }

            @Override
            public Object invoke() {
                return getStyles();
            }
        }, getSaveContext());
        newMaster.setPreserve(slide.isPreserve());
        // The header/footer element is likewise created only on invoke, keyed by newMaster's
        // identity hash.
        HeaderFooterSerializer.write(SavedSlideData.getHeaderFooterSettings(), new DelegateFunction() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(newMaster) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.SlideMasterElementData.AddHf()";
            }

            public HeaderFooter2 getHeaderFooter() {
                return newMaster.addHeaderFooter();
            }

            @Override
            public Object invoke() {
                return getHeaderFooter();
            }
        });
        // The processed extension list is stored back into round-trip data and then copied to the
        // new master.
        SavedSlideData.setExtensionList(ExtensionListProcessor.writeExtensions((MoveTo) slide.getContainer(), SavedSlideData.getExtensionList(), "{27BBF7A9-308A-43DC-89C8-2F10F3537804}"));
        newMaster.setExtensionList(SavedSlideData.getExtensionList());
        // getTextStyles returns the element added earlier in this method, so it is never null
        // here.
        newMaster.getTextStyles().setExtLst(SavedSlideData.getTextStylesExtensionList());
        // The element name matches the one readSlideMasters looks for when loading.
        newMaster.write(null, getWriter(), "sldMaster");
        closeWriter();
    }

    public SlideMasterLoader(PackagePart2 masterPart, PresentationLoadContext slideData) {
        super(masterPart, slideData);
    }

    public SlideMasterLoader(PackagePart2 currentSldPart, PresentationSaveContext context,
	    LoadFormatInfo loadFormat) {
	super(currentSldPart, context, loadFormat);
    }
}
