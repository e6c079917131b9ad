/*
 * Reads and writes one slide-layout part. readLayouts scans the part's reader for sldLayout
 * elements and builds a LayoutSlide for each one through the master's layout factory, copying
 * common data, colour map, transition, timing and flags. writeLayout registers the layout against
 * its part and serialises it. Each method brackets its work with the base class's begin and end
 * calls.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.SlideLayout;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;

class SlideLayoutReader extends PresentationReaderBase
{
    public SlideLayoutReader(PackagePart2 part, ChartFormatSettings context) {
        super(part, context);
    }

    public SlideLayoutReader(PackagePart2 part, PresentationExportContext context, IStyleSheet presentation) {
        super(part, context, presentation);
    }

    void readLayouts(MasterSlide slide, LayoutSlide[] layouts)
    {
        beginRead();

        // layouts[0] stays null if no sldLayout element is found. If there are several, the last
        // one read is left in the slot.
        layouts[0] = null;
        while (getReader().read())
        {
            // Skip text and whitespace (if any)
            if (getReader().getNodeType() == 1 && "sldLayout".equals(getReader().getLocalName()))
            {
                SlideLayout slideLayout = new SlideLayout(getReader());
                // The layout object is created from the parsed type through the owning master's
                // transition info factory.
                layouts[0] = ((SlideItem)slide).getTransitionInfo().transitionFactory.createLayout(slideLayout.getType());

                CommonSlideDataConverter.convert(layouts[0], slideLayout.getCommonSlideData(), getReadContext());
                ColorMappingConverter.read(layouts[0].getThemeManager(), slideLayout.getColorMapOverride());
                TransitionConverter.convert(layouts[0].getSlideShowTransition(), slideLayout.getTransition(), getReadSession());
                applyLayoutProperties(layouts[0], slideLayout);

                // Theme settings are updated last, after the colour map override has been read
                // into the same theme manager.
                ThemeSettingsUpdater.update(layouts[0].getThemeManager(), getReadSession());
            }
        }
        endRead();
    }

    private void applyLayoutProperties(LayoutSlide layout, SlideLayout slideLayout)
    {
        // Each flag of the parsed layout is copied onto the layout data under the setter names as
        // they stand; for example, showMasterShapes goes to setEnabled and userDrawn goes to
        // setHidden.
        ShapeOptions timeline = ((LayoutSlideImpl)layout).getLayoutData();
        ReferenceResolver resolver = new ReferenceResolver(getReadContext().getSourceShapes(), getReadContext().getSourceTimings());
        SlideTimingHelper.read(layout.getTimeline(), slideLayout.getTiming(), resolver);

        HeaderFooterConverter.convert(timeline.getLayoutState(), slideLayout.getHeaderFooter());

        timeline.setParentGroup(slideLayout.getExtensionList());
        timeline.setEnabled(slideLayout.getShowMasterShapes());
        timeline.setVisible(slideLayout.getShowMasterPlaceholderAnimations());
        timeline.setLabel(slideLayout.getMatchingName());
        timeline.setLocked(slideLayout.getPreserve());
        timeline.setHidden(slideLayout.getUserDrawn());
    }

    void writeLayout(LayoutSlide layout) {
        beginWrite();
        SlideLayout slideLayout = new SlideLayout();

        // Add layout into the collection of items
        getWriteSession().getPartsByItem().addItem(layout, getPart());

        writeShapeRelationships(layout.getShapes(), getWriteContext());

        ShapeSyncHelper.syncShapeState(layout, slideLayout, getWriteContext());

        slideLayout.write(null, getWriter(), "sldLayout");
        endWrite();
    }
}
