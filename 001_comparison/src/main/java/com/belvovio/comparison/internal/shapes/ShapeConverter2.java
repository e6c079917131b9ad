/*
 * Turns a shape reference into a live shape by rebuilding it from the package's slide parts. It
 * then restores geometry, run text, click actions, fonts, tags and layout from the record on the
 * reference's node. convertShape calls findShape first and attaches the result to the node; only
 * after that does it read the record, so every restoration step works on the rebuilt shape.
 * Grouped references go through the text and style restoration. Ungrouped references, and grouped
 * ones whose text restoration threw, are passed to ShapeFinisher and ShapeCleaner. upgradeDrawing
 * works separately: it writes a context's shape into an in-memory package, copies referenced parts
 * via copyDependencies, and stores the package bytes as an extension record.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.shapes.collections.generic.DictionaryEntry;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.core.chars.TextCharHelper;
import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.packaging.DownRevPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.DrsDownRevPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.DrsInkPart;
import com.belvovio.comparison.internal.shapes.core.packaging.DrsPicturePart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.DrsShapePart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.GraphicFrameDocType;
import com.belvovio.comparison.internal.c.a.s.c.packaging.OpcPackage;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PackagePart2;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PartRelation;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PresentationPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PresentationPartCollector;
import com.belvovio.comparison.internal.shapes.core.records.ClickAction;
import com.belvovio.comparison.internal.shapes.core.records.ExtensionRecord;
import com.belvovio.comparison.internal.c.a.s.c.records2.ParentRecord;
import com.belvovio.comparison.internal.c.a.s.c.records2.Record;
import com.belvovio.comparison.internal.shapes.core.records.RecordGroup;
import com.belvovio.comparison.internal.shapes.core.records.RecordIndex;
import com.belvovio.comparison.internal.shapes.core.records.RecordItem;
import com.belvovio.comparison.internal.c.a.s.c.records2.ShapeEffectList;
import com.belvovio.comparison.internal.c.a.s.c.records2.ShapeProperty;
import com.belvovio.comparison.internal.shapes.core.text.TextBuffer;
import com.belvovio.comparison.internal.c.a.s.c.elements.BaseStyleGroup;
import com.belvovio.comparison.internal.c.a.s.c.elements.NamedObject;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.core.net.system.lang.XmlException;
import com.belvovio.comparison.internal.shapes.system.array.CharUtil;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

class ShapeConverter2 {

    /**
     * Returns null without touching the node in three cases: the reference has no package, its
     * shape type is 4, or no slide part yields a shape. Otherwise the shape takes the reference's
     * index, and the reference takes the shape's id.
     */
    static GenericShape convertShape(ShapeReference shapeRef) {
        if (shapeRef.getPackage() == null) {
            return null;
        }

        if (shapeRef.getShapeType() == 4) {
            return null;
        }

        GenericShape shape = findShape(shapeRef);
        if (shape == null) {
            return null;
        }

        ShapeNode3 shapeNode = shapeRef.getShapeNode();
        shapeNode.attachShape(shape);
        shapeRef.setId(shape.getId());
        shape.setIndex(shapeRef.getIndex());

        ParentRecord record = shapeNode.getRecord();

        // Geometry is read from the record only when the shape has geometry with a non-null path
        // set; other shapes keep the geometry findShape built.
        if (shape.hasGeometry() && shape.getGeometry().getPaths() != null) {
            applyGeometry(shape, record);
        }

        // Set when a RuntimeException escapes the text restoration below. It sends a grouped shape
        // down the same finishing path as an ungrouped one.
        boolean violation = false;
        if (shapeRef.isGrouped()) {
            FontItem[] links = shapeNode.getLinks();
            // Caches font resolution by font name across all runs of this shape, so each name is
            // searched in the node's links at most once.
            Dictionary2<String, FontDescriptor> linkMap = new Dictionary2<>();
            SlideShape slide = (SlideShape) TypeChecks.as(shape, SlideShape.class);
            StyleInfo2 styleInfo = slide.getTransitionData().getStyleInfo();

            if (record.getTextInfo() != null && record.getTextInfo().getText() != null) {
                // The record's stored text is handed out run by run: each run takes its next len
                // characters, and a leading carriage return ends the current paragraph.
                String remaining = record.getTextInfo().getText();
                // Running total of characters handed out, which is the end offset of the current
                // run within the stored text; it is matched against the hyperlink offsets.
                int consumed = 0;
                int entryIndex = 0;
                String emptyText = "";
                // Offset and click-action pairs in record order. entryIndex only moves forward, so
                // each run with a click hyperlink takes the first entry whose offset is not below
                // that run's end.
                ItemList entries = collectHyperlinkTargets(record);

                try {
                    for (int p = 0; p < slide.getTextFrame().getParagraphs().getCount(); p++) {
                        Paragraph paragraph = (Paragraph) slide.getTextFrame().getParagraphs().getParagraph(p);
                        for (int r = 0; r < paragraph.getRuns().getCount(); r++) {
                            TextRun2 run = (TextRun2) paragraph.getRuns().getRun(r);
                            // Fonts are restored only for shapes whose parent is a Slide.
                            if (TypeChecks.is(shape.getParent(), Slide.class)) {
                                restoreHyperlinks(links, linkMap, run.getFormat());
                            }

                            // Clamped to the text left. For a run of 8 characters with 3 left, the
                            // run gets 3 and remaining becomes empty; later runs then keep their
                            // own text.
                            int len = MathUtil.min(run.getPlainText().length(), remaining.length());
                            consumed += len;

                            // Example: runs of 5 and 4 characters, with entries at offsets 2 and
                            // 7. After the first run consumed is 5, so the loop skips offset 2 and
                            // attaches the action stored at offset 7.
                            if (run.getHyperlinks().getClick() != null && entryIndex < entries.size()) {
                                for (;
                                     entryIndex < entries.size()
                                             && (Integer) ((DictionaryEntry) entries.get_Item(entryIndex))
                                             .getKey() < consumed; ++entryIndex) {
                                }
                                // Running past the last entry means a run with a click hyperlink
                                // has no stored action left, and this is raised inside the try as
                                // an error.
                                if (entryIndex >= entries.size()) {
                                    throw new DuplicateElementException(
                                            "Hyperlink restoring for MetroBlob went wrong");
                                }

                                run.getHyperlinks()
                                        .setClick(ShapeActionConverter.createClickAction(
                                                (ClickAction) ((DictionaryEntry) entries.get_Item(entryIndex))
                                                        .getValue(),
                                                shapeNode));
                            }

                            // Once the stored text is used up, later runs keep their existing
                            // text, though their hyperlinks are still processed.
                            if (!StringUtil.isNullOrEmpty(remaining)) {
                                // Runs made only of underscores and spaces are used as a template for the new text
                                if (StringUtil.isNullOrEmpty(run.getText())
                                        || !"".equals(StringUtil.replace(StringUtil.replace(run.getText(), "_",
                                        ""), " ", ""))) {
                                    // Used when the run is empty or holds any character other than
                                    // '_' and ' '; the run text is simply replaced by the next
                                    // segment.
                                    run.setText(StringUtil.substring(remaining, 0, len));
                                } else {
                                    String segment = StringUtil.substring(remaining, 0, len);
                                    String runText = run.getText();
                                    TextBuffer builder = new TextBuffer();
                                    // Template case, for a run '_ _' and segment 'abcd'. 'a' and
                                    // 'c' fall under underscores and are normalized, 'b' falls
                                    // under the space and goes through TextCharHelper.map, and 'd'
                                    // lies beyond the template and is appended unchanged.
                                    for (int c = 0; c < segment.length(); ++c) {
                                        if (c < runText.length()) {
                                            if (runText.charAt(c) == '_') {
                                                builder.append(StringUtil.normalize(CharUtil.charToString(segment.charAt(c))));
                                            } else {
                                                builder.append(TextCharHelper.map(CharUtil.charToString(segment.charAt(c))));
                                            }
                                        } else {
                                            builder.appendChar(segment.charAt(c));
                                        }
                                    }

                                    run.setText(builder.toString());
                                }

                                // Example: remaining 'Hi\rYo' with a 2-character run becomes
                                // '\rYo', which stops this paragraph's runs. The check after the
                                // run loop then drops the '\r', so the next paragraph starts at
                                // 'Yo'.
                                remaining = StringUtil.remove(remaining, 0, len);
                                if (StringUtil.startsWith(remaining, "\r")) {
                                    break;
                                }
                            }
                        }

                        // Runs after every paragraph, whether or not the break was taken, so at
                        // most one leading carriage return is dropped per paragraph.
                        if (StringUtil.startsWith(remaining, "\r")) {
                            remaining = StringUtil.remove(remaining, 0, 1);
                        }
                    }
                } catch (RuntimeException ex) {
                    // Text already written to earlier runs stays in place; only the flag records
                    // the failure.
                    violation = true;
                }

                // In format mode 1 with enabled options, fill and effects are always reset. Axis
                // and 3-D settings are reset only when the slide has them.
                if (styleInfo.getFormatMode() == 1 && shapeNode.getOptions().isEnabled()) {
                    ((FillFormat2) slide.getFillFormat()).resetFill();
                    ((EffectFormat) slide.getEffectFormat()).resetEffects();
                    if (slide.getAxisFormat() != null) {
                        ((AxisManager) slide.getAxisFormat()).resetAxes();
                    }

                    if (slide.getThreeDFormat() != null) {
                        ((ThreeDFormatImpl) slide.getThreeDFormat()).resetThreeD();
                    }
                }
            }

            if (record != null && record.getMetadataInfo() != null && record.getMetadataInfo().getTagData() != null) {
                ShapeMetadata.apply(shape.getCustomData(), record.getMetadataInfo().getTagData());
                // The AS_UNIQUEID tag is moved out of the tag list into the shape's unique id, so
                // it does not remain as an ordinary tag.
                String uniqueId = (String) shape.getCustomData().getTags().get_Item("AS_UNIQUEID");
                if (uniqueId != null) {
                    shape.setUniqueId(uniqueId);
                    shape.getCustomData().getTags().remove("AS_UNIQUEID");
                }
            }

            // Layout mode 1 applies the slide layout. Mode 2 re-reads geometry from the record,
            // and only when the slide reports layout as applicable; other modes change nothing.
            if (styleInfo.getLayoutMode() == 1) {
                slide.applyLayout();
            } else if (slide.isLayoutApplicable() && styleInfo.getLayoutMode() == 2) {
                applyGeometry(slide, record);
            }
        }

        // Ungrouped references, and grouped ones whose text restoration failed, are finished from
        // the node and then released.
        if (!shapeRef.isGrouped() || violation) {
            ShapeFinisher.finish(shapeNode);
            SlideShape slide = (SlideShape) TypeChecks.as(shape, SlideShape.class);
            if (slide != null) {
                ShapeProperty property = (ShapeProperty) TypeChecks.as(
                        record.getPropertiesContainer().getProperties().getProperty(191),
                        ShapeProperty.class);
                // Geometry is re-read only when property 191 is present and the bit of value 2 in
                // its flags is clear. Flags 1 re-reads and flags 3 does not; if the property is
                // absent, nothing is re-read.
                if (property != null && (property.getFlags() & 0xFFFFFFFFL & 2L & 0xFFFFFFFFL) != 2L) {
                    applyGeometry(slide, record);
                }
            }

            // Release runs after every read of the node and record above.
            ShapeCleaner.release(shapeRef);
        }

        return shape;
    }

    /**
     * Reads X coordinates, Y coordinates and segment data from the record into fresh lists, then
     * replaces the shape's paths with them.
     */
    private static void applyGeometry(GenericShape shape, ParentRecord record) {
        PathPointList pointsX = new PathPointList();
        PathPointList pointsY = new PathPointList();
        PathSegments segments = new PathSegments();

        // single-element arrays serve as out parameters of the reader
        PathPointList[] refToList1 = {pointsX};
        PathPointList[] refToList2 = {pointsY};
        PathSegments[] refToList3 = {segments};
        GeometryReader.readGeometry(record, refToList1, refToList2, refToList3);
        // Copies whatever list the reader left in each slot back into the locals, so the result is
        // the same whether it filled the given lists or put new ones there.
        refToList1[0].copyTo(pointsX);
        refToList2[0].copyTo(pointsY);
        refToList3[0].copyTo(segments);

        shape.setPaths(pointsX.getPoints(), pointsY.getPoints(), segments.getSegments());
    }

    /**
     * Replaces the run's Latin, East Asian, complex-script and symbol fonts. Each slot whose font
     * passes isLinkField is resolved once per font name, through the effective formatting and the
     * node's links, and then gets a copy from cloneLinkValue. A slot whose name resolved to null
     * keeps its font.
     */
    private static void restoreHyperlinks(FontItem[] links, Dictionary2<String, FontDescriptor> linkMap,
                                          RunFormat runFormat) {
        FontItem link1 = runFormat.getLatinFont();
        FontItem link2 = runFormat.getEastAsianFont();
        FontItem link3 = runFormat.getComplexScriptFont();
        FontItem link4 = runFormat.getSymbolFont();

        // Fetched lazily, at most once per call, and only when some slot needs a name not yet in
        // linkMap.
        LinkStyles styles = null;
        if (isLinkField(link1)) {
            if (!linkMap.containsKey(link1.getFontName())) {
                if (styles == null) {
                    styles = runFormat.getEffective();
                }
                resolveLinkField(links, linkMap, link1, styles.getLatinFont());
            }

            FontDescriptor font1 = cloneLinkValue(linkMap, link1);
            if (font1 != null) {
                runFormat.setLatinFont(font1);
            }
        }

        if (isLinkField(link2)) {
            if (!linkMap.containsKey(link2.getFontName())) {
                if (styles == null) {
                    styles = runFormat.getEffective();
                }
                resolveLinkField(links, linkMap, link2, styles.getEastAsianFont());
            }

            FontDescriptor font2 = cloneLinkValue(linkMap, link2);
            if (font2 != null) {
                runFormat.setEastAsianFont(font2);
            }
        }

        if (isLinkField(link3)) {
            if (!linkMap.containsKey(link3.getFontName())) {
                if (styles == null) {
                    styles = runFormat.getEffective();
                }
                resolveLinkField(links, linkMap, link3, styles.getComplexScriptFont());
            }

            FontDescriptor font3 = cloneLinkValue(linkMap, link3);
            if (font3 != null) {
                runFormat.setComplexScriptFont(font3);
            }
        }

        if (isLinkField(link4)) {
            if (!linkMap.containsKey(link4.getFontName())) {
                if (styles == null) {
                    styles = runFormat.getEffective();
                }
                resolveLinkField(links, linkMap, link4, styles.getSymbolFont());
            }

            FontDescriptor font4 = cloneLinkValue(linkMap, link4);
            if (font4 != null) {
                runFormat.setSymbolFont(font4);
            }
        }
    }

    /**
     * A font qualifies when it is non-null, its name starts with '+', and either its character-set
     * byte is 1 or its pitch-family byte is 0. The & 0xFF reads each byte as unsigned.
     */
    private static boolean isLinkField(FontItem item) {
        return item != null && ((((FontDescriptor) item).getCharSet() & 0xFF) == 1 || (((FontDescriptor) item).getPitchFamily() & 0xFF) == 0)
                && StringUtil.startsWith(item.getFontName(), "+");
    }

    /**
     * Maps the run font's name to the first link whose name equals the effective font's name,
     * unwrapping a FontWrapper to its inner font. With no match the name is stored with a null
     * value, and cloneLinkValue returns null for it. Callers check containsKey first, so each name
     * is added only once.
     */
    private static void resolveLinkField(FontItem[] links, Dictionary2<String, FontDescriptor> linkMap, FontItem item,
                                         FontItem target) {
        for (FontItem link : links) {
            if (StringUtil.areEqual(link.getFontName(), target.getFontName())) {
                if (TypeChecks.is(link, FontWrapper.class)) {
                    linkMap.addItem(item.getFontName(), ((FontWrapper) link).getFont());
                } else {
                    linkMap.addItem(item.getFontName(), (FontDescriptor) link);
                }

                return;
            }
        }

        linkMap.addItem(item.getFontName(), null);
    }

    /**
     * Builds a new descriptor that keeps the run font's name and font index and takes the
     * character set, pitch family and font type from the resolved font. Returns null when the name
     * maps to null.
     */
    private static FontDescriptor cloneLinkValue(Dictionary2<String, FontDescriptor> linkMap, FontItem item) {
        FontDescriptor found = (FontDescriptor) linkMap.get_Item(item.getFontName());
        if (found == null) {
            return null;
        }

        return new FontDescriptor(item.getFontName(), found.getCharSet(), found.getPitchFamily(),
                ((FontDescriptor) item).getFontIndex(), found.getFontType());
    }

    /**
     * Walks the interactive records twice. The first pass gathers ClickAction children of each
     * RecordGroup in order; the second pairs every RecordIndex of kind 0 with the next gathered
     * action, keyed by its offset. Example: indexes of kinds 0, 1, 0 at offsets 4, 9, 12 give (4,
     * first action) and (12, second action). Without interactive info the list is empty.
     */
    private static ItemList<DictionaryEntry<Integer, ClickAction>> collectHyperlinkTargets(ParentRecord record) {
        ItemList entries = new ItemList();
        ItemList entryValues = new ItemList();
        int i = 0;

        if (record != null && record.getTextInfo() != null && record.getTextInfo().getInteractiveInfo() != null) {
            Iterator itemIterator = record.getTextInfo().getInteractiveInfo().getRecords().iterator();
            try {
                while (itemIterator.hasNext()) {
                    RecordItem item = (RecordItem) itemIterator.next();
                    if (TypeChecks.is(item, RecordGroup.class)) {
                        Iterator childIterator = ((RecordGroup) item).getChildren().iterator();
                        try {
                            while (childIterator.hasNext()) {
                                Record rec = (Record) childIterator.next();
                                if (TypeChecks.is(rec, ClickAction.class)) {
                                    entryValues.addItem((ClickAction) rec);
                                }
                            }
                        } finally {
                            // Iterators are disposed only when they implement Disposable; every
                            // loop in this class follows the same pattern.
                            if (TypeChecks.isInstance(childIterator, Disposable.class)) {
                                ((Disposable) childIterator).dispose();
                            }
                        }
                    }
                }
            } finally {
                if (TypeChecks.isInstance(itemIterator, Disposable.class)) {
                    ((Disposable) itemIterator).dispose();
                }
            }

            Iterator indexIterator = record.getTextInfo().getInteractiveInfo().getRecords().iterator();
            try {
                while (indexIterator.hasNext()) {
                    RecordIndex index = (RecordIndex) TypeChecks.as((RecordItem) indexIterator.next(), RecordIndex.class);
                    if (index != null && index.getKind() == 0) {
                        entries.addItem(
                                new DictionaryEntry(index.getOffset(), (ClickAction) entryValues.get_Item(i++)));
                    }
                }
            } finally {
                if (TypeChecks.isInstance(indexIterator, Disposable.class)) {
                    ((Disposable) indexIterator).dispose();
                }
            }
        }

        return entries;
    }

    /**
     * Builds slide nodes from the package's slide parts in order and returns the first shape
     * ShapeFactory creates from a node's items. If a part's items all give null, the search moves
     * to the next part. If a part's node cannot be built, the whole search ends with null.
     */
    private static GenericShape findShape(ShapeReference shapeRef) {
        ColorMap colorMap = shapeRef.getContext().getColorMap();
        ItemList slideParts = shapeRef.getPackage().getSlideParts();
        ChartOptionsHolder options = shapeRef.getChartHolder().getOptions();

        SlideCloner.writeGeneratorInfo(null, null, options.getStyleSheet());

        Iterator partIterator = slideParts.iterator();
        try {
            while (partIterator.hasNext()) {
                PackagePart2 part = (PackagePart2) partIterator.next();
                PresentationSlideWriter writer = new PresentationSlideWriter(part, options.getStyleSheet());
                BaseStyleGroup node = null;

                try {
                    node = writer.createSlideNode(options);
                } catch (XmlException ex) {
                    Compare.reportError(ex);
                }

                if (node == null) {
                    return null;
                }

                // The part's relationships are registered in the style sheet before its items are
                // turned into shapes.
                options.getStyleSheet().add(part.getRelationships());

                Iterator itemIterator = node.getItems().iterator();
                try {
                    while (itemIterator.hasNext()) {
                        ObjectValue2 shape = ShapeFactory.create((NamedObject) itemIterator.next(), colorMap, options);
                        if (shape != null) {
                            return (GenericShape) shape;
                        }
                    }
                } finally {
                    if (TypeChecks.isInstance(itemIterator, Disposable.class)) {
                        ((Disposable) itemIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeChecks.isInstance(partIterator, Disposable.class)) {
                ((Disposable) partIterator).dispose();
            }
        }

        return null;
    }

    /**
     * When the context's settings have a layout, writes the primary shape, or the fallback when
     * there is no primary, into a new in-memory package. The package bytes are appended to the
     * effect list only if the context is an AnimationMarker or AnimationMarker2, or the shape part
     * was written; otherwise the package is built and dropped.
     */
    static void upgradeDrawing(ShapeContext shapeCtx) {
        PresentationContext presCtx = shapeCtx.getContext().getPresentation();
        ShapeEffectList effects = shapeCtx.getEffects().getEffectList();
        GenericShape primary = shapeCtx.getPrimaryShape();
        if (primary == null) {
            primary = shapeCtx.getFallbackShape();
        }

        GenericShape shape = primary;

        if (shapeCtx.getSettings().getLayout() != null) {
            boolean b = TypeChecks.is(shapeCtx, AnimationMarker.class) || TypeChecks.is(shapeCtx,
                    AnimationMarker2.class);
            PresentationPart pkg = new PresentationPart();
            shapeCtx.getContext().getPresentation().getWriterOptions().getStyleSheet().register(pkg.getRootRelationships());

            PackagePart2 part = null;

            // The part follows the shape class. SlideShape is checked first and gets the shape
            // part. OleShape, FormattedRun and EmbeddedShape share the graphic frame part.
            // BorderStyle, PictureShape and SlideContainer get the connector, picture and ink
            // parts. Any other class, or a null shape, gets no shape part.
            if (shape != null) {
                if (TypeChecks.is(shape, SlideShape.class)) {
                    part = pkg.createPart("/drs/shapexml.xml", null, new DrsShapePart());
                } else if (!TypeChecks.is(shape, OleShape.class) && !TypeChecks.is(shape, FormattedRun.class)
                        && !TypeChecks.is(shape, EmbeddedShape.class)) {
                    if (TypeChecks.is(shape, BorderStyle.class)) {
                        part = pkg.createPart("/drs/connector.xml", null, new DownRevPart());
                    } else if (TypeChecks.is(shape, PictureShape.class)) {
                        part = pkg.createPart("/drs/picturexml.xml", null, new DrsPicturePart());
                    } else if (TypeChecks.is(shape, SlideContainer.class)) {
                        part = pkg.createPart("/drs/inkxml.xml", null, new DrsInkPart());
                    }
                } else {
                    part = pkg.createPart("/drs/e2oDoc.xml", null, new GraphicFrameDocType());
                }
            }

            if (part != null) {
                pkg.getRootRelationships().addRelationship(part);
                PresentationSlideWriter writer = new PresentationSlideWriter(part,
                        presCtx.getWriterOptions().getStyleSheet());
                if (writer.writeShape(shape, presCtx.getSaveContext())) {
                    // Parts the written shape refers to are copied from the source package only
                    // after a successful write.
                    copyDependencies(part, pkg, presCtx.getSaveContext().getSourcePackage().getPartCollector());
                    b = true;
                }
            }

            // Created and written whether or not a shape part exists, and before toBytes, so the
            // serialized package always contains it.
            PackagePart2 downRevPart = pkg.createPart("/drs/downrev.xml", null, new DrsDownRevPart());
            pkg.getRootRelationships().addRelationship(downRevPart);
            new DownRevWriter(downRevPart, presCtx.getWriterOptions().getStyleSheet()).writeDownRev(shape, shapeCtx);
            if (b) {
                ExtensionRecord extension = new ExtensionRecord(937, pkg.toBytes());
                effects.getItems().add(extension);
            }
        }
    }

    /**
     * For each relationship of the written part, copies the target from the source collector into
     * pkg. The target's relationship part and the parts that relationship part points to are
     * copied with it. Targets the collector does not have are skipped.
     */
    private static void copyDependencies(PackagePart2 part, PresentationPart pkg,
                                         PresentationPartCollector collector) {
        Iterator relationIterator = part.getRelationships().relationIterator();
        try {
            while (relationIterator.hasNext()) {
                PackagePart2 relatedPart = collector.getPart(((PartRelation) relationIterator.next()).getTarget());
                if (relatedPart == null) {
                    continue;
                }

                if (relatedPart.getRelationships() != null && relatedPart.getRelationships().size() > 0) {
                    Iterator childIterator = relatedPart.getRelationships().relationIterator();
                    try {
                        while (childIterator.hasNext()) {
                            PartRelation pkgRel = (PartRelation) childIterator.next();
                            // Relationships of type 1 are left alone: they are neither copied nor
                            // retargeted.
                            if (pkgRel.getType() == 1) {
                                continue;
                            }

                            PackagePart2 childPart = collector.getPart(pkgRel.getTarget());
                            // Renames by replacing 'ppt' with 'drs', so /ppt/media/image1.png
                            // becomes /drs/media/image1.png. The relationship is pointed at the
                            // new name before the related part is attached.
                            String name = StringUtil.replace(childPart.getName(), "ppt", "drs");
                            pkgRel.setTarget(name);
                            // A child shared by several related parts is added once, but every
                            // relationship to it is still retargeted to the same name.
                            if (pkg.getPart(name) != null) {
                                continue;
                            }

                            pkg.addPart(name, null, childPart.getContentType(), childPart.getData());
                        }
                    } finally {
                        if (TypeChecks.isInstance(childIterator, Disposable.class)) {
                            ((Disposable) childIterator).dispose();
                        }
                    }

                    // Looks up the related part's relationship part by the name OpcPackage derives
                    // from the related part's name, and attaches it alongside the part.
                    pkg.attachPart(collector.getPart(OpcPackage.getRelationshipsPartName(relatedPart.getName())));
                }

                pkg.attachPart(relatedPart);
            }
        } finally {
            if (TypeChecks.isInstance(relationIterator, Disposable.class)) {
                ((Disposable) relationIterator).dispose();
            }
        }
    }
}
