/*
 * Builds master slides from source records through a fixed sequence of steps. importMasterSlide
 * works on an existing page context: it fires the presentation's event handler for the shape tree
 * id, runs setup, property, format, shape and finishing steps, applies locks and adds the target
 * slide to the presentation. createMasterSlide runs the same steps for a new slide item, then sets
 * the override theme name and enables it, and copies four records into the slide.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.ppt.records.SlideContainer;
import com.belvovio.comparison.internal.system.NullValueException;
import com.belvovio.comparison.internal.system.diagnostics.Check;

class MasterSlideImporter
{
    public static void importMasterSlide(SlideContext2 page)
    {
        SlideItem target = (SlideItem) page.getRenderer();
        // The renderer must already be a SlideItem; a null renderer stops the import before any
        // state changes.
        if (target == null)
        {
            throw new NullValueException("Can't create target DOM MasterSlide!");
        }

        Presentation presentation = page.getSlideSource().getPresentation();

        presentation.getEventHandlers().handle(page.getShapeTree().getId());

        importMasterSlideParts(page);

        LockProcessor.process(page);

        ((SlideCollection2) presentation.getPropertyStore()).addSlide(target);
    }

    /**
     * The order matters: setup begins before properties and format are read, shapes are processed
     * after them, and the after-shapes and completion steps run last.
     */
    private static void importMasterSlideParts(SlideContext2 page)
    {
        SlideSetupProcessor.beginImport(page);
        SlidePropertiesReader.read(page);
        SlideFormatReader.read(page);

        page.processShapes();

        SlideSetupProcessor.applyAfterShapes(page);
        SlideSetupProcessor.completeImport(page);
    }

    static SlideItem createMasterSlide(SlideContainer masterSlide, ShapeContext5 formatContext)
    {
        SlideItem target = new SlideItem((SlideCollection2) formatContext.getPresentation().getPropertyStore());

        SlideContext3 builder = new SlideContext3(target, masterSlide, formatContext);

        formatContext.getPresentation().getEventHandlers().handle(masterSlide.getPosition3());

        SlideSetupProcessor.beginImport(builder);

        SlidePropertiesReader.read(builder);

        SlideFormatReader.read(builder);

        builder.processShapes();

        SlideSetupProcessor.applyAfterShapes(builder);

        SlideSetupProcessor.completeImport(builder);

        // Asserts the slide atom's layout type equals 1 before locks are applied.
        Check.assertTrue(masterSlide.getSlideAtom().getLayoutType() == 1);

        LockProcessor.applyResult(target, builder.getMasterShapes().getChildren(), builder);

        MasterThemeManager theme = target.getThemeManager();
        theme.getOverrideTheme().setName(masterSlide.getName());
        // The override theme gets the source slide's name and is switched on, so the slide uses it
        // rather than a shared theme.
        theme.setOverrideThemeEnabled(true);

        applyColorScheme(target.getTimingInfo(), masterSlide);

        return target;
    }

    /**
     * Appends four records from the source slide to the given record list in a fixed order:
     * environment, document info, ext timeline, ext attributes.
     */
    static void applyColorScheme(MasterSlideRecords data, SlideContainer slide)
    {
        data.addRecord(slide.getEnvironment());
        data.addRecord(slide.getDocumentInfo());
        data.addRecord(slide.getExtTimeline());
        data.addRecord(slide.getExtAttributes());
    }
}
