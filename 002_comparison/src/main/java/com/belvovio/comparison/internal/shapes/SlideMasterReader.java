/*
 * Reads and writes one slide-master part. readMaster parses the sldMaster element into a
 * MasterSlide, then reads each listed layout through its own SlideLayoutReader and files it by
 * part name in the read session. writeMaster goes the other way and keeps the same pairings:
 * header/footer maps to the timing data of the transition info, the master's extension list to its
 * in effect, and the text styles' extension list to its out effect. Reading and writing are each
 * bracketed by the base class's begin and end calls.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.collections.Dictionary2;
import com.belvovio.comparison.internal.spreadsheet.model.SlideMaster;
import com.belvovio.comparison.internal.spreadsheet.model.SlideLayoutIdList;
import com.belvovio.comparison.internal.spreadsheet.model.SlideLayoutId;
import com.belvovio.comparison.internal.spreadsheet.model.TextStyles;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;
import com.belvovio.comparison.internal.shapes.runtime.base.ChartIllegalArgumentException;

import java.util.Iterator;

class SlideMasterReader extends PresentationReaderBase
{
    public SlideMasterReader(PackagePart2 part, ChartFormatSettings context) {
        super(part, context);
    }

    public SlideMasterReader(PackagePart2 part, PresentationExportContext context, IStyleSheet presentation) {
        super(part, context, presentation);
    }

    final void readMaster(MasterSlide slideMaster)
    {
        beginRead();

        // Every sldMaster element found is converted into the same MasterSlide, so a later one
        // overwrites what an earlier one set.
        while (getReader().read())
        {
            // Skip text and whitespace (if any)
            if (getReader().getNodeType() == 1 && "sldMaster".equals(getReader().getLocalName()))
            {
                SlideMaster master = new SlideMaster(getReader());
                CommonSlideDataConverter.convert(slideMaster, master.getCommonSlideData(), getReadContext());
                ColorMappingConverter.read(slideMaster.getMasterThemeManager(), master.getColorMap());
                TransitionConverter.convert(slideMaster.getSlideShowTransition(), master.getTransition(), getReadSession());

                TextStyles textsStyles = master.getTextStyles();

                // Text styles are optional in the parsed master. When they are absent, the title,
                // body and other styles are left as they are.
                if (textsStyles != null)
                {
                    TextStyleConverter.convert(slideMaster.getTitleStyle(), textsStyles.getTitleStyle(), getReadSession());
                    TextStyleConverter.convert(slideMaster.getBodyStyle(), textsStyles.getBodyStyle(), getReadSession());
                    TextStyleConverter.convert(slideMaster.getOtherStyle(), textsStyles.getOtherStyle(), getReadSession());
                }
                slideMaster.setPreserve(master.isPreserve());

                writeMasterProperties(slideMaster, master);
                // Each SlideLayoutReader receives this master, and its layouts are created through
                // the master's transition info factory.
                attachMasterLayouts(slideMaster, master);
                registerThemeManager(slideMaster.getMasterThemeManager());
            }
        }
        endRead();
    }

    /**
     * Handles each layout id in the parsed list in turn. It follows the id's relationship to the
     * layout part, reads that part into a new LayoutSlide and sets the layout id by the session's
     * id mode. It then registers the file's id with the generator, files the layout by part name,
     * and removes that part name from the pending layouts found for this master's part.
     */
    private void attachMasterLayouts(MasterSlide master, SlideMaster slideMaster)
    {
        Dictionary2[] layouts = new Dictionary2[] { null };
        getReadSession().getPendingLayoutParts().tryGetValue(getPart().getName(), layouts);
        Dictionary2 expectedLayouts = layouts[0];

        if (slideMaster.getSlideLayoutIdList() != null)
        {
            for (SlideLayoutId layout : slideMaster.getSlideLayoutIdList().getSlideLayoutIds())
            {
                String relationshipId = layout.getRelationshipId();
                PackagePart2 part = getReadSession().getRelationships().getById(relationshipId).getTargetPart();
                SlideLayoutReader layoutReader = new SlideLayoutReader(part, getReadSession());

                final LayoutSlide[] layoutItem = new LayoutSlide[] { null };
                layoutReader.readLayouts(master, layoutItem);

                // The layout id depends on the id mode of the session
                switch (getReadSession().getIdMode())
                {
                    case 0:
                        ((LayoutSlideImpl)layoutItem[0]).getLayoutData().setId(layout.getLayoutId());
                        break;

                    case 1:
                        ((LayoutSlideImpl)layoutItem[0]).getLayoutData().setId(((Presentation)master.getPresentation()).getIdGenerator().next());
                        break;

                    case 2:
                    case 3:
                        break;

                    default:
                        throw new ChartIllegalArgumentException();
                }
                ((Presentation)master.getPresentation()).getIdGenerator().register(layout.getLayoutId());
                getReadSession().getLayoutsByPart().addItem(part.getName(), layoutItem[0]);

                ((LayoutSlideImpl)layoutItem[0]).getLayoutData().setLayoutIdExtensions(layout.getExtensionList());
                expectedLayouts.removeItemByKey(part.getName());
            }
        }
    }

    /**
     * Reads from the parsed master: the timing fills the master's timeline, the header/footer goes
     * into the transition info's timing data, and the two extension lists are stored. The text
     * styles' list is stored only when text styles exist.
     */
    private void writeMasterProperties(MasterSlide master, SlideMaster slideMaster)
    {
        SlideAnimationInfo timeline = ((SlideItem)master).getTransitionInfo();
        ReferenceResolver resolver = new ReferenceResolver(getReadContext().getSourceShapes(), getReadContext().getSourceTimings());
        SlideTimingHelper.read(master.getTimeline(), slideMaster.getTiming(), resolver);

        HeaderFooterConverter.convert(timeline.getTimingData(), slideMaster.getHeaderFooter());

        timeline.setInEffect(slideMaster.getExtLst());
        TextStyles textStyles = slideMaster.getTextStyles();
        if (textStyles != null)
        {
            timeline.setOutEffect(textStyles.getExtensionList());
        }
    }

    /**
     * Serialises a master as sldMaster. The layout id list is written only when the master has
     * layouts and writeItemsLayout is true. For each layout, its part is looked up in
     * getPartsByItem, and the relationship from this master's part to that part supplies the id.
     * Each layout must therefore already be written and related to this part.
     */
    final void writeMaster(MasterSlide master, boolean writeItemsLayout) {
        beginWrite();
        SlideMaster slideMaster = new SlideMaster();
        SlideAnimationInfo timeline = ((SlideItem)master).getTransitionInfo();

        // Add master into the collection of items
        getWriteSession().getPartsByItem().addItem(master, getPart());

        writeShapeRelationships(master.getShapes(), getWriteContext());

        // A timing element is created here when the new SlideMaster has none, before the timeline
        // is written into it.
        if (slideMaster.getTiming() == null)
        {
            slideMaster.getTimingFactory().createTiming();
        }

        WriterContext ctx = new WriterContext(getWriteContext().getTargetShapes(), getWriteContext().getTargetTimings());
        SlideTimingHelper.write(master.getTimeline(), master.getShapes(), slideMaster.getTiming(), ctx);

        CommonSlideDataConverter.convert(master, slideMaster.getCommonSlideData(), getWriteContext());
        ColorMappingConverter.write(master.getMasterThemeManager(), slideMaster.getColorMap());
        if (master.getLayoutSlides().size() > 0 && writeItemsLayout)
        {
            SlideLayoutIdList list = slideMaster.getSlideLayoutIdListFactory().createLayoutIdList();
            Iterator layouts = master.getLayoutSlides().iterator();
            while (layouts.hasNext())
            {
                LayoutSlide layout = (LayoutSlide)layouts.next();
                LayoutSlideImpl slideLayout = (LayoutSlideImpl)layout;
                SlideLayoutId layoutId = list.getSlideLayoutIdSupplier().createLayoutId();
                layoutId.setLayoutId(slideLayout.getLayoutData().getId());
                layoutId.setRelationshipId(getPart().getRelationships().findByTarget((PackagePart2)getWriteSession().getPartsByItem().get_Item(slideLayout)).getId());
                layoutId.getExtensionListener().assign(slideLayout.getLayoutData().getLayoutIdExtensions());
            }
        }
        TransitionConverter.convert(master.getSlideShowTransition(), slideMaster.getTransitionFactory(), getWriteSession());

        // Text styles are always created on write, though reading treats them as optional.
        TextStyles textStyles = slideMaster.getTextStylesFactory().createTextStyles();
        TextStyleConverter.convert(master.getTitleStyle(), textStyles.getTitleStyleSupplier(), getWriteSession());
        TextStyleConverter.convert(master.getBodyStyle(), textStyles.getBodyStyleSupplier(), getWriteSession());
        TextStyleConverter.convert(master.getOtherStyle(), textStyles.getOtherStyleSupplier(), getWriteSession());
        slideMaster.setPreserve(master.getPreserve());

        HeaderFooterConverter.convert(timeline.getTimingData(), slideMaster.getHeaderFooterFactory());
        slideMaster.getExtLstHandler().assign(timeline.getInEffect());
        slideMaster.getTextStyles().getExtensionListener().assign(timeline.getOutEffect());

        slideMaster.write(null, getWriter(), "sldMaster");
        endWrite();
    }
}
