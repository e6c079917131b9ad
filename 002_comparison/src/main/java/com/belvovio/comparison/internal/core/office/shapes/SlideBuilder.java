/*
 * Moves master-slide data between binary slide containers and the in-memory slide model by packing
 * package parts into byte blobs held in child records. The apply methods read: they parse blobs
 * from the container's atoms and load master text styles, theme parts and layouts into the
 * renderer, and each returns at once when the slide is locked. The create methods write: each
 * builds a fresh package with one part, serializes a model piece into it and appends the bytes as
 * a new child record, skipping everything when the slide source is valid. The slide's key map ties
 * the two sides together: createLayouts fills a master's map with layout type to instance number,
 * which createLayoutAtom later reads for normal slides. For that reason a master's createLayouts
 * must run before createLayoutAtom runs for the slides that use it.
 */
package com.belvovio.comparison.internal.core.office.shapes;

import com.belvovio.comparison.internal.core.office.shapes.helpers.ValueChecks;
import com.belvovio.comparison.internal.spreadsheet.model.SlideMaster;
import com.belvovio.comparison.internal.spreadsheet.model.TextStyles;
import com.belvovio.comparison.internal.opc.contenttypes.ModernBlobPackage;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;
import com.belvovio.comparison.internal.core.office.shapes.opc.PartRelationship;
import com.belvovio.comparison.internal.core.office.shapes.opc.SlideLayoutContentType;
import com.belvovio.comparison.internal.core.office.shapes.opc.SlideMasterContentType;
import com.belvovio.comparison.internal.core.office.shapes.opc.ThemeContentType;
import com.belvovio.comparison.internal.core.office.shapes.opc.ThemeManagerContentType;
import com.belvovio.comparison.internal.ppt.records.CompoundAtom;
import com.belvovio.comparison.internal.ppt.records.FontDataRecord;
import com.belvovio.comparison.internal.ppt.records.LongValueRecord;
import com.belvovio.comparison.internal.ppt.records.RecordGroup;
import com.belvovio.comparison.internal.ppt.records.SlideContainer;
import com.belvovio.comparison.internal.core.office.shapes.records.SlideRecord;
import com.belvovio.comparison.internal.ppt.records.StyleDataRecord;
import com.belvovio.comparison.internal.core.office.shapes.util.common.Disposable;
import com.belvovio.comparison.internal.core.office.shapes.util.common.Optional;
import com.belvovio.comparison.internal.core.office.shapes.util.common.io.BinaryReader;
import com.belvovio.comparison.internal.core.office.shapes.util.common.xml.MarkupReader;
import com.belvovio.comparison.internal.core.office.shapes.util.core.BitOps;

import java.util.Iterator;

class SlideBuilder
{
    /**
     * Reads the master part from the layout atom's blob and updates each title, body and other
     * style found there. Each style is snapshotted, reset, given the imported values and then
     * merged with the snapshot. Returns without changes when the slide is locked, the atom is
     * absent or the package has no master part.
     */
    public static void applyMasterStyles(SlideContext slide)
    {
        if (slide.isLocked())
            return;

        SlideContainer container = slide.getGroupShape();
        MasterSlide renderer = (MasterSlide) slide.getRenderer();
        FontDataRecord layout = container.getLayoutAtom();
        if (layout == null)
            return;

        // Parses the atom's raw bytes as a package so its parts and relationships can be reached.
        ModernBlobPackage ecma = new ModernBlobPackage(new BinaryReader(layout.getData()));
        if (ecma.getMasterPart() == null)
            return;

        PackagePart2 seriesPart = ecma.getMasterPart();
        // The master part's relationships are registered with the import context before its XML is
        // parsed below.
        slide.getSlideSource().getImportContext().addRelationships(seriesPart.getRelationships());
        BinaryReader seriesReader = new BinaryReader(seriesPart.getContent());
        MarkupReader cloudReader = new MarkupReader(seriesReader);
        SlideMaster master = new SlideMaster(cloudReader);
        TextStyles style = master.getTextStyles();
        if (style != null)
        {
            if (style.getTitleStyle() != null)
            {
                // Copies the current title style before the reset so its earlier values can be
                // merged back after the imported style is applied.
                MasterTextStyle titleStyle = new MasterTextStyle(renderer);
                titleStyle.copyFrom((MasterTextStyle) renderer.getTitleStyle());
                ((MasterTextStyle) renderer.getTitleStyle()).reset();
                StyleApplier.applyStyle(renderer.getTitleStyle(), style.getTitleStyle(), slide.getSlideSource().getImportContext());
                ((MasterTextStyle) renderer.getTitleStyle()).merge(titleStyle);
            }

            if (style.getBodyStyle() != null)
            {
                // Same snapshot, reset, apply and merge sequence as the title style, here for the
                // body style.
                MasterTextStyle titleStyle = new MasterTextStyle(renderer);
                titleStyle.copyFrom((MasterTextStyle) renderer.getBodyStyle());
                ((MasterTextStyle) renderer.getBodyStyle()).reset();
                StyleApplier.applyStyle(renderer.getBodyStyle(), style.getBodyStyle(), slide.getSlideSource().getImportContext());
                ((MasterTextStyle) renderer.getBodyStyle()).merge(titleStyle);
            }

            if (style.getOtherStyle() != null)
            {
                // Same sequence again for the other style.
                MasterTextStyle titleStyle = new MasterTextStyle(renderer);
                titleStyle.copyFrom((MasterTextStyle) renderer.getOtherStyle());
                ((MasterTextStyle) renderer.getOtherStyle()).reset();
                StyleApplier.applyStyle(renderer.getOtherStyle(), style.getOtherStyle(), slide.getSlideSource().getImportContext());
                ((MasterTextStyle) renderer.getOtherStyle()).merge(titleStyle);
            }
        }
    }

    /**
     * Loads theme data from the second layout atom into the renderer's theme manager and locks the
     * slide after a successful read.
     */
    public static void applyThemeStyles(SlideContext slide)
    {
        if (slide.isLocked())
            return;

        SlideContainer container = slide.getGroupShape();
        MasterSlide renderer = (MasterSlide) slide.getRenderer();
        StyleDataRecord children = container.getLayoutAtom2();
        if (children == null)
            return;

        ModernBlobPackage pak = new ModernBlobPackage(new BinaryReader(children.getData()));
        // Override is switched off as soon as the atom exists, even when the package then turns
        // out to have no theme parts.
        renderer.getThemeManager().setOverrideThemeEnabled(false);
        // With no theme parts the method returns and leaves the slide unlocked, so a later apply
        // call can still run.
        if (pak.getThemeParts().size() < 1)
            return;

        // When a theme manager part exists, themes are read from its relationship targets and the
        // package's own list of theme parts is ignored.
        PackagePart2 smilPart = pak.getThemeManagerPart();
        if (smilPart != null)
        {
            Iterator<PartRelationship> iterator = smilPart.getRelationships().entryIterator();
            try
            {
                while (iterator.hasNext())
                {
                    PartRelationship part;
                    part = iterator.next();
                    // Each relationship target is read in turn into the same theme manager.
                    ThemePartHandler reader = new ThemePartHandler(part.getTargetPart(), slide.getSlideSource().getImportContext());
                    reader.read(renderer.getThemeManager());
                }
            }
            finally
            {
                if (BitOps.isInstanceOf(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }

            // Locking here makes applyMasterStyles, applyLayouts and this method return early on
            // later calls for this slide.
            slide.setLocked(true);
            return;
        }

        // Fallback with no manager part: every theme part in the package is read directly.
        Iterator<PackagePart2> iterator1 = pak.getThemeParts().getIterator();
        try
        {
            while (iterator1.hasNext())
            {
                PackagePart2 part;
                part = iterator1.next();

                ThemePartHandler reader = new ThemePartHandler(part, slide.getSlideSource().getImportContext());
                reader.read(renderer.getThemeManager());
            }
        }
        finally
        {
            if (BitOps.isInstanceOf(iterator1, Disposable.class))
                ((Disposable) iterator1).dispose();
        }

        slide.setLocked(true);
    }

    /**
     * Reads every layout atom, from last to first, into the renderer and records each atom's
     * instance against the layout type it contained. Returns true only when all atoms had layout
     * parts. It returns false when the slide is locked, has no atoms, or an atom's package has no
     * layout parts.
     */
    public static boolean applyLayouts(SlideContext slide)
    {
        if (slide.isLocked())
            return false;

        SlideContainer container = slide.getGroupShape();
        MasterSlide renderer = (MasterSlide) slide.getRenderer();
        RecordGroup[] logicalOperators = container.getTextContainers();
        if (logicalOperators.length < 1)
            return false;

        // Reverse order: with three atoms the indexes visited are 2, 1 and then 0.
        for (int i = logicalOperators.length; i > 0; --i)
        {
            RecordGroup atom = logicalOperators[i - 1];
            ModernBlobPackage childRenderer = new ModernBlobPackage(new BinaryReader(atom.getData()));
            // This check runs per atom, so an empty package later in the loop returns false after
            // earlier atoms have already added relationships and key map entries, and it skips the
            // revision copying below.
            if (childRenderer.getLayoutParts().size() < 1)
                return false;

            Iterator<PackagePart2> iterator = childRenderer.getLayoutParts().getIterator();
            try
            {
                while (iterator.hasNext())
                {
                    PackagePart2 part;
                    part = iterator.next();

                    slide.getSlideSource().getImportContext().addRelationships(part.getRelationships());
                    SlideLayoutReader reader = new SlideLayoutReader(part, slide.getSlideSource().getImportContext());
                    LayoutSlideInfo fApplier = null;
                    // One-element array used as an out parameter; readLayouts is expected to fill
                    // index 0 with the layout info used on the next line.
                    LayoutSlideInfo[] tempOut_fApplier = { null };
                    reader.readLayouts(renderer, tempOut_fApplier);
                    fApplier = tempOut_fApplier[0];
                    // Here the key is the atom's instance and the value is the layout type, the
                    // reverse of how createLayouts fills the map.
                    slide.getKeyMap().addItem(atom.getInstance(), fApplier.getLayoutType());
                }
            }
            finally
            {
                if (BitOps.isInstanceOf(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
        }

        // Revision ids are copied into the start and end times only when set; otherwise those
        // times are left untouched.
        if (ValueChecks.isSet(container.getRevisionId()))
            slide.setStartTime(new Optional<>(container.getRevisionId()));
        if (ValueChecks.isSet(container.getFinalRevision()))
            slide.setEndTime(new Optional<>(container.getFinalRevision()));

        return true;
    }

    /**
     * Writes the master's title, body and other styles into a new TextStyles object and serializes
     * it as a slide master part. The resulting package bytes are appended as a FontDataRecord, the
     * record type that applyMasterStyles reads back through getLayoutAtom.
     */
    public static void createMaster(SlideSource slideInfo)
    {
        // Every create method shares this guard: a valid slide source gets no new records.
        if (slideInfo.isValid())
            return;

        DrawingContext context = slideInfo.getContext();
        MasterSlide node1 = (MasterSlide) slideInfo.getDomSlide();
        SlideContainer outputSlide = (SlideContainer) slideInfo.getSlideData();
        ModernBlobPackage part = new ModernBlobPackage();
        // Fixed part name, so each package carries exactly one slide master part.
        PackagePart2 navDoc = part.createPart("/drs/slideMasters/slideMaster1.xml", null, new SlideMasterContentType());
        part.getPackageRelationships().addPart(navDoc);
        TextStyles layoutStyle = new TextStyles();
        // The arguments run from model to TextStyles here, the opposite direction to the reading
        // in applyMasterStyles.
        StyleApplier.applyStyle(node1.getTitleStyle(), layoutStyle.getOrCreateTitleStyle(), context.getDrawingContainer());
        StyleApplier.applyStyle(node1.getBodyStyle(), layoutStyle.getOrCreateBodyStyle(), context.getDrawingContainer());
        StyleApplier.applyStyle(node1.getOtherStyle(), layoutStyle.getOrCreateOtherStyle(), context.getDrawingContainer());
        TextStylesWriter writer = new TextStylesWriter(navDoc, context.getDrawingContainer());
        writer.writeStyles(layoutStyle);
        FontDataRecord recordOutput = new FontDataRecord();
        recordOutput.setData(part.toByteArray());
        outputSlide.addChild(recordOutput);
    }

    /**
     * Serializes the master's current theme into a two-part package and appends it as a
     * StyleDataRecord, the type returned by getLayoutAtom2. Writes nothing when the theme manager
     * has no theme.
     */
    public static void createTheme(SlideSource slideInfo)
    {
        if (slideInfo.isValid())
            return;

        DrawingContext context = slideInfo.getContext();
        MasterSlide node = (MasterSlide) slideInfo.getDomSlide();
        SlideContainer presentation = (SlideContainer) slideInfo.getSlideData();
        Theme page = node.getThemeManager().getTheme();
        if (page == null)
            return;

        ModernBlobPackage manager = new ModernBlobPackage();
        PackagePart2 manifestPart = manager.createPart("/theme/theme/themeManager.xml", null, new ThemeManagerContentType());
        manager.getPackageRelationships().addPart(manifestPart);
        PackagePart2 themePart = manager.createPart("/theme/theme/theme1.xml", null, new ThemeContentType());
        // The theme part is linked from the manager part and not from the package, which is the
        // layout that applyThemeStyles reads through the manager's relationships.
        manifestPart.getRelationships().addPart(themePart);
        ThemeManagerWriter manifestWriter = new ThemeManagerWriter(manifestPart, context.getDrawingContainer());
        manifestWriter.write();
        ThemePartHandler themeWriter = new ThemePartHandler(themePart, context.getDrawingContainer());
        themeWriter.write(page);
        StyleDataRecord recordOutput = new StyleDataRecord();
        recordOutput.setData(manager.toByteArray());
        presentation.addChild(recordOutput);
    }

    /**
     * Appends a LongValueRecord that carries the slide id.
     */
    public static void createSlideId(SlideSource slideInfo)
    {
        if (slideInfo.isValid())
            return;

        SlideContainer outputContainer = (SlideContainer) slideInfo.getSlideData();
        LongValueRecord recordOutput = new LongValueRecord();
        recordOutput.setValue(slideInfo.getSlideId());
        outputContainer.addChild(recordOutput);
    }

    /**
     * For a normal slide with a layout, appends an atom holding the master slide's id and the
     * instance number that the master's key map gives for this layout's type. Slides without a
     * layout get no atom.
     */
    public static void createLayoutAtom(SlideSource slideInfo)
    {
        if (slideInfo.isValid())
            return;

        DrawingContext context = slideInfo.getContext();
        NormalSlide slide = (NormalSlide) slideInfo.getDomSlide();
        if (slide.getLayoutSlide() == null)
            return;

        byte slideLayout = slide.getLayoutSlide().getLayoutType();
        // The master's SlideSource is looked up in the context's object map; its key map must
        // already have been filled by createLayouts.
        SlideSource masterSlide = (SlideSource) context.getObjectMap().get_Item(slide.getMasterSlide());
        SlideRecord recordOutput = (SlideRecord) slideInfo.getSlideData();
        CompoundAtom recordOutput1 = new CompoundAtom();
        recordOutput1.setValue(masterSlide.getSlideId());
        // The value stored by createLayouts is a boxed int, so it is cast to Integer and unboxed
        // into the flags.
        recordOutput1.setFlags((Integer) masterSlide.getKeyMap().get_Item(slideLayout));
        recordOutput.addChild(recordOutput1);
    }

    /**
     * Writes each layout slide into its own package under the same fixed part name and appends one
     * RecordGroup per layout. The master's key map records layout type to instance number.
     */
    public static void createLayouts(SlideSource slideInfo)
    {
        if (slideInfo.isValid())
            return;

        DrawingContext context = slideInfo.getContext();
        MasterSlide node = (MasterSlide) slideInfo.getDomSlide();
        SlideContainer inputSlide = (SlideContainer) slideInfo.getSlideData();
        int count = node.getLayoutSlides().size();

        // The loop runs from last to first; with count 3, i = 3 writes layout index 2 as instance
        // 1 and i = 1 writes index 0 as instance 3.
        for (int i = count; i > 0; --i)
        {
            LayoutSlide layout = (LayoutSlide) node.getLayoutSlides().getSlideAt(i - 1);
            ModernBlobPackage layoutWriter = new ModernBlobPackage();
            PackagePart2 rel = layoutWriter.createPart("/drs/slideLayouts/slideLayout1.xml", null, new SlideLayoutContentType());
            layoutWriter.getPackageRelationships().addPart(rel);
            SlideLayoutReader reader = new SlideLayoutReader(rel, context.getDrawingContainer(), layout);
            reader.writeLayout(layout);
            RecordGroup recordOutput = new RecordGroup();
            recordOutput.setData(layoutWriter.toByteArray());
            // Instances therefore count up from 1 in loop order, which is the reverse of the
            // layout list order.
            recordOutput.setInstance((short) (count - i + 1));
            inputSlide.addChild(recordOutput);
            // Masking with 0xffff reads the short instance as unsigned, so it stays in the range 0
            // to 65535 when widened to int.
            slideInfo.getKeyMap().addItem(layout.getLayoutType(), (int) recordOutput.getInstance() & 0xffff);
        }
    }

}
