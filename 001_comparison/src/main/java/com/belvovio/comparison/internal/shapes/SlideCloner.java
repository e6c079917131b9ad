/*
 * Clones slides, slide layouts, slide masters and single shapes from one presentation into another
 * by round-tripping them through package parts. Each public method first calls initSlideContext to
 * get a part collector, a serialization context that reads the source, and a ContentWriter bound
 * to the target. It then writes the source object into parts with PresentationWriter or
 * ShapeLoader, switches the context to the writer, reads the parts back with a loader or binder,
 * and finishes with the PresentationLoader passes. When the two presentations differ
 * (serialization mode 2), extra steps copy reference-table entries, comments, placeholder geometry
 * and text styling that the round trip alone does not carry.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.engine.office.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.engine.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.elements.GroupShape;
import com.belvovio.comparison.internal.c.a.s.c.elements.NamedObject;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.packaging.NotesSlidePart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PackagePart2;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PartRelation;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PresentationPartCollector;
import com.belvovio.comparison.internal.engine.office.shapes.formats.packaging.RelationshipSet;
import com.belvovio.comparison.internal.c.a.s.c.packaging.SlideContentType;
import com.belvovio.comparison.internal.engine.office.shapes.formats.text.Encoding;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

class SlideCloner
{
    /**
     * Nine flags that the static initializer sets to true; the sibling disabledFlags array keeps
     * Java's default of all false.
     */
    private static final boolean[] enabledFlags = new boolean[9];
    private static final boolean[] disabledFlags = new boolean[9];

    static {
        for (int i = 0; i < SlideCloner.enabledFlags.length; ++i) {
            SlideCloner.enabledFlags[i] = true;
        }
    }
    
    /**
     * Builds the collector, context and writer that every cloning method needs and returns them
     * through the one-element arrays, which act as out parameters. The context reads from
     * sourcePresentation and collects parts into the new collector. The writer targets
     * targetPresentation with the given mode (1 for slides, layouts and masters, 2 for single
     * shapes). The context's serialization mode comes from writeGeneratorInfo, so it is 1 for the
     * same presentation object and 2 otherwise.
     */
    private static void initSlideContext(final Presentation sourcePresentation, final Presentation targetPresentation, final int mode, final PresentationPartCollector[] collectors, final PptxSerializationContext[] contexts, final ContentWriter[] writers) {
        collectors[0] = new PresentationPartCollector();
        contexts[0] = new PptxSerializationContext(collectors[0], sourcePresentation, null, null, SafeAccessGuard.getInstance());
        writers[0] = new ContentWriter(targetPresentation, SafeAccessGuard.getInstance());
        writers[0].setMode(mode);
        contexts[0].setSerializationMode(writeGeneratorInfo(sourcePresentation, targetPresentation, writers[0]));
    }
    
    /**
     * Returns null for a null source. Otherwise it writes the source slide, a notes master if
     * needed, and its section part. It then creates a slide in the target, binds it from those
     * parts and links it to the given layout. The slide is appended to the target's slide list
     * before the shape-loading passes run, and that new slide is returned.
     */
    public static RenderableNode cloneSlide(final Presentation targetPresentation, final SlideLayout layout, final RenderableNode source) {
        if (source == null) {
            return null;
        }
        PresentationPartCollector collector = null;
        PptxSerializationContext context = null;
        ContentWriter writer = null;
        // The locals start as null and are only filled by reading these arrays back after
        // initSlideContext returns.
        final PresentationPartCollector[] collectors = { collector };
        final PptxSerializationContext[] contexts = { context };
        final ContentWriter[] writers = { writer };
        initSlideContext(source.getPresentation(), targetPresentation, 1, collectors, contexts, writers);
        collector = collectors[0];
        context = contexts[0];
        writer = writers[0];
        PackagePart2 slidePart = null;
        PackagePart2 sectionPart = null;
        // Pairs the source slide with a synthetic part name before writeSlide runs; for example, a
        // next index of 3 yields "/ppt/slides/slide3.xml".
        context.getTextByKey().addItem(source, StringUtil.concat("/ppt/slides/slide", CssUtils.toStringInvariant(context.getNextIndex()), ".xml"));
        final PackagePart2 part = PresentationWriter.writeSlide(collector, source, context);
        // A notes master is written only when the source has notes and the target has none yet;
        // otherwise slidePart stays null and the existing target notes master is left untouched
        // below.
        if (source.getStyleSet().getNotes() != null && targetPresentation.getNotesHolder().getNotesMaster() == null) {
            slidePart = PresentationWriter.writeNotesMaster(collector, source.getPresentation(), context);
        }
        // The section part is looked up by relation id right after writeSectionList, so the lookup
        // depends on that write having registered the entry.
        if (source.getSlideFormat().hasRelation()) {
            PresentationWriter.writeSectionList(source.getSlideFormat().getRelationId(), context);
            sectionPart = (PackagePart2)context.getRelationEntries().get_Item(source.getSlideFormat().getRelationId());
        }
        // Reference-table entries are copied only across presentations, because within one
        // presentation they are already shared.
        if (context.getSerializationMode() == 2) {
            copyAnimationRefs(source, targetPresentation);
        }
        // From here on the context resolves through the target-side writer, so the binders and
        // loaders below must run after this switch.
        context.setContext(writer);
        // The slide is created here, but addSlide further down appends it only after its content,
        // notes and layout are bound.
        final Slide slide = ((SlideList)targetPresentation.getSlides()).addNewSlide();
        new SlideBinder(part, writer).bind(slide);
        // Maps the written slide part's name to the new slide in the writer's relations, pairing
        // later relation lookups to this part with the target slide.
        writer.getRelations().addItem(part.getPartName(), slide);
        // Only the first notes-slide relation, if any, is bound to the new slide's notes.
        final PartRelation[] relationsOfType = part.getRelationships().getRelationsOfType(NotesSlidePart.notesSlideRelType);
        if (relationsOfType != null && relationsOfType.length > 0) {
            // The notes master is loaded into the target's notes master slide only when this call
            // wrote one; when the target already had a master, only the notes slide is bound.
            if (slidePart != null) {
                final MasterNotesLoader masterNotesLoader = new MasterNotesLoader(slidePart, writer);
                final MasterNotesSlide notesMaster = ((PresentationNotes)targetPresentation.getNotesHolder()).getNotesMasterSlide();
                masterNotesLoader.load(notesMaster);
                writer.getRelations().addItem(slidePart.getPartName(), notesMaster);
            }
            new NotesSlideBinder(relationsOfType[0].getTarget(), writer).bind(((NotesSlideFactory)slide.getStyleSet()).getOrCreateNotesSlide(false));
        }
        // The second argument is true when the source slide's type or name differs from the chosen
        // layout's; for example, a source named "Title" placed on a layout named "Blank" passes
        // true.
        slide.setLayout((LayoutSlide)layout, source.getMetrics().getSlideType() != layout.getSlideType() || !StringUtil.equals(source.getMetrics().getName(), layout.getName()));
        // Comments and placeholder geometry are copied only when cloning between different
        // presentations.
        if (context.getSerializationMode() == 2) {
            copyComments(slide, source);
            copyPlaceholders(slide, source);
        }
        // The slide format is bound from the section part only if the source's slide format had a
        // relation above.
        if (sectionPart != null) {
            new LayoutBinder(sectionPart, writer).bind(slide.getSlideFormat());
        }
        ((SlideList)targetPresentation.getSlides()).addSlide(slide);
        // Both passes run over every part in the collector and only after the slide is in the
        // target list; shapes are loaded first, then elements are dispatched.
        PresentationLoader.loadSlideShapes(collector, targetPresentation, writer);
        PresentationLoader.dispatchSlideElements(collector, targetPresentation, writer);
        // Source-based styling is re-applied only when the presentations are not from the same
        // source.
        if (!ShapeTypeUtils.isSameSource((PresentationDoc)targetPresentation, (PresentationDoc)source.getPresentation())) {
            copyShapeStyles(slide.getShapes(), source.getShapes());
        }
        return slide;
    }
    
    /**
     * Walks the new slide's shapes by index and assumes the source slide has a matching shape at
     * each index. A placeholder whose index equals the maximum unsigned 32-bit value takes the
     * source shape's properties, but only when it has no layout reference or an inherited one.
     */
    private static void copyPlaceholders(final Slide slide, final RenderableNode source) {
        for (int i = 0; i < slide.getShapes().size(); ++i) {
            final GenericShape shape = (GenericShape)slide.getShapes().getItem(i);
            final PlaceholderInfo placeholder = shape.getPlaceholder();
            if (placeholder != null) {
                if (placeholder.getIndex() == 4294967295L) {
                    if (shape.getLayoutRef() == null || shape.getLayoutRef().isInherited()) {
                        applyShapeBounds(shape, (GenericShape)source.getShapes().getItem(i), null);
                    }
                }
            }
        }
    }
    
    /**
     * Pairs shapes by position and stops at the shorter list; for example, 5 source shapes and 3
     * target shapes compare only the first 3. Pairs where both sides are groups recurse into their
     * children. Otherwise, for two SlideShapes whose source has both a transition body and timing,
     * each target paragraph whose run format is still default gets the source paragraph's font
     * name and style plus a solid fill coloured from the extracted source fill.
     */
    static void copyShapeStyles(final ItemCollection4 targetShapes, final ItemCollection4 sourceShapes) {
        final int count = MathUtil.min(targetShapes.size(), sourceShapes.size());
        for (int i = 0; i < count; ++i) {
            if (TypeChecks.isInstanceOf(sourceShapes.getItem(i), GroupContainer.class) && TypeChecks.isInstanceOf(targetShapes.getItem(i), GroupContainer.class)) {
                copyShapeStyles(((GroupContainer)targetShapes.getItem(i)).getShapes(), ((GroupContainer)sourceShapes.getItem(i)).getShapes());
            }
            else {
                final SlideShape sourceShape = TypeChecks.tryCast(sourceShapes.getItem(i), SlideShape.class);
                final SlideShape targetShape = TypeChecks.tryCast(targetShapes.getItem(i), SlideShape.class);
                // Mixed types, non-SlideShapes and sources without a transition body or timing are
                // left as loaded.
                if (sourceShape == null || targetShape == null || sourceShape.getTransitionBody() == null || sourceShape.getTiming() == null) {
                    continue;
                }
                // extractParagraphFormats returns the fill through this one-element array; without
                // a fill the whole shape is skipped, even if paragraph formats exist.
                final FillFormat[] fillFormats = { null };
                final ParagraphFormat[] extractParagraphFormats = ((TransitionData)sourceShape.getTransitionBody()).extractParagraphFormats(fillFormats);
                final FillFormat data = fillFormats[0];
                if (data == null) {
                    continue;
                }
                final ShapeContext shapeContext = (ShapeContext)targetShape.getTransitionBody().getContext().getShapeContext();
                // The loop runs over the source paragraph count and reads the target paragraph at
                // the same index, so the target context must supply at least that many.
                for (int j = 0; j < extractParagraphFormats.length; ++j) {
                    final ParagraphFormat shapeAt = shapeContext.getShapeAt(j);
                    // Only run formats that are still default are overwritten, so text formatted
                    // explicitly in the target keeps its look.
                    if (RunFormat.isDefault((RunFormat)shapeAt.getRunFormat())) {
                        if (extractParagraphFormats[j] != null) {
                            shapeAt.getRunFormat().setFontName(extractParagraphFormats[j].getRunFormat().getFontName());
                            shapeAt.getRunFormat().applyStyle(extractParagraphFormats[j].getRunFormat().getStyle());
                        }
                        // Fill type 1 and colour type 0 are set before the RGB value is applied,
                        // and this happens even when the source paragraph format at j is null.
                        final IFillFormat fillFormat = shapeAt.getRunFormat().getFillFormat();
                        fillFormat.setFillType((byte)1);
                        fillFormat.getColorFormat().setColorType(0);
                        ((BorderFormat)fillFormat.getColorFormat()).applyColor(data.getColorValue().getRgbValue());
                    }
                }
            }
        }
    }
    
    /**
     * Copies the source's comments onto target, mapping each source author to an author in the
     * target presentation. KeyedCell comments are copied with their kind, index, level and child
     * offsets and are tracked in clonedComments so that a second loop can restore parent links
     * between the copies. Other comments are added with text, position and date only. Nothing
     * happens when the source has no comments.
     */
    private static void copyComments(final RenderableNode target, final RenderableNode source) {
        final IComment[] comments = source.getComments(null);
        final Dictionary2 clonedComments = new Dictionary2<>();
        if (comments.length > 0) {
            final Dictionary2 authorMap = new Dictionary2<>();
            final CommentAuthorList commentAuthors = target.getPresentation().getCommentAuthors();
            for (int i = 0; i < comments.length; ++i) {
                final Comment comment = (Comment)comments[i];
                final Priority author = comment.getAuthor();
                final Priority[] values = { null };
                // authorMap caches the mapped author per source author, so the target lookup or
                // creation happens once per distinct author.
                final boolean missing = !authorMap.tryGetValue(author, values);
                Priority value = values[0];
                if (missing) {
                    final Priority[] authors = commentAuthors.findAuthors(author.getName(), author.getInitials());
                    if (authors.length > 0) {
                        // When several target authors share the name and initials, the last one
                        // found is reused; a new author is created only when none match.
                        value = authors[authors.length - 1];
                    }
                    else {
                        value = commentAuthors.addAuthor(author.getName(), author.getInitials());
                    }
                    authorMap.set_Item(comment.getAuthor(), value);
                }
                if (TypeChecks.isInstanceOf(comment, KeyedCell.class)) {
                    final KeyedCell copy = (KeyedCell)((CommentCollection)value.getCommentCollection()).addComment(comment.getText(), target, ((KeyedCell)comment).getRelationX(), comment.getPositionValue().getValue(), comment.getDateValue().toDate());
                    copy.setKind(((KeyedCell)comment).getKind());
                    copy.setIndex(((KeyedCell)comment).getIndex());
                    copy.setLevel(((KeyedCell)comment).getLevel());
                    copy.getChildren().setOffsetX(((KeyedCell)comment).getChildren().getOffsetX());
                    copy.getChildren().setOffsetY(((KeyedCell)comment).getChildren().getOffsetY());
                    clonedComments.addItem(comment, copy);
                }
                else {
                    if (!TypeChecks.isInstanceOf(comment, Comment.class)) {
                        continue;
                    }
                    final Comment addedComment = (Comment)((CommentCollection)value.getCommentCollection()).addComment(comment.getText(), target, comment.getPositionValue().getValue(), comment.getDateValue().toDate());
                }
            }
            // Parent links are rebuilt after all copies exist, because a parent may appear after
            // its reply in the source order. Each copy's parent is set to the copy of its source
            // parent.
            for (int k = 0; k < clonedComments.size(); ++k) {
                final Comment comment = (Comment)comments[k];
                if (TypeChecks.isInstanceOf(comment, KeyedCell.class)) {
                    if (comment.getParent() != null) {
                        ((IComment)clonedComments.get_Item(comment)).setParent((IComment)clonedComments.get_Item(comment.getParent()));
                    }
                }
            }
        }
    }
    
    /**
     * Copies reference-table entries for Table shapes from the source presentation into the
     * target. An entry is added only if its key exists in the source table and is not yet in the
     * target table, so repeated calls do not add duplicates. Nothing is done when the source has
     * no table or an empty one.
     */
    private static void copyAnimationRefs(final LoadFormatInfo source, final Presentation target) {
        final ReferenceTable referenceTable = ((PresentationDoc)source.getPresentation()).getReferenceTable();
        if (referenceTable != null && referenceTable.getEntries().getItems().size() > 0) {
            final ReferenceTable table = ((PresentationDoc)target).getReferenceTable();
            final Iterator enumerator = source.getShapes().getEnumerator();
            try {
                while (enumerator.hasNext()) {
                    final Table shape = TypeChecks.tryCast((GenericShape)enumerator.next(), Table.class);
                    if (shape == null || shape.getTableRef() == null || referenceTable.find(shape.getTableRef().getRef().getEntry().getKey()) == null || table.find(shape.getTableRef().getRef().getEntry().getKey()) != null) {
                        continue;
                    }
                    table.add(shape.getTableRef());
                }
            }
            finally {
                // The enumerator is disposed in finally even when a cast or lookup throws
                // mid-loop.
                if (TypeChecks.isOfType(enumerator, Disposable.class)) {
                    ((Disposable)enumerator).dispose();
                }
            }
        }
    }
    
    /**
     * Returns null for a null layout. Otherwise it writes the layout, loads it under slideMaster,
     * and sets its background to the target theme's default fill. It then renames the layout if
     * its name clashes with another layout of the same master, runs the shape passes, and
     * re-applies source styling when the presentations differ.
     */
    public static SlideLayout cloneSlideLayout(final SlideMaster slideMaster, final SlideLayout slideLayout) {
        if (slideLayout == null) {
            return null;
        }
        final PresentationDoc presentation = (PresentationDoc)slideMaster.getPresentation();
        PresentationPartCollector collector = null;
        PptxSerializationContext context = null;
        ContentWriter writer = null;
        final PresentationPartCollector[] collectors = { collector };
        final PptxSerializationContext[] contexts = { context };
        final ContentWriter[] writers = { writer };
        initSlideContext(slideLayout.getPresentation(), presentation, 1, collectors, contexts, writers);
        collector = collectors[0];
        context = contexts[0];
        writer = writers[0];
        final PackagePart2 part = PresentationWriter.writeSlideLayout(collector, slideLayout, null, context);
        if (context.getSerializationMode() == 2) {
            copyAnimationRefs(slideLayout, presentation);
        }
        context.setContext(writer);
        final SlideLayout[] layouts = { null };
        // loadLayout returns the new layout through the one-element array.
        new LayoutLoader(part, writer).loadLayout(slideMaster, layouts);
        final SlideLayout clonedLayout = layouts[0];
        ((LayoutSlide)clonedLayout).getBackground().setFill(presentation.getThemeSettings().getDefaultFill());
        writer.getRelations().addItem(part.getPartName(), clonedLayout);
        final SlideLayout layout = clonedLayout;
        final SlideMaster master = layout.getMaster();
        final ItemList<String> layoutNames = new ItemList<String>();
        // Collects the names of every other layout of the cloned layout's master, skipping the
        // clone itself by reference so it does not clash with its own name.
        final Iterator enumerator = master.getLayouts().getEnumerator();
        try {
            while (enumerator.hasNext()) {
                final SlideLayout next = (SlideLayout)enumerator.next();
                if (next == layout) {
                    continue;
                }
                layoutNames.addItem(next.getName());
            }
        }
        finally {
            if (TypeChecks.isOfType(enumerator, Disposable.class)) {
                ((Disposable)enumerator).dispose();
            }
        }
        // Each try prefixes a counter to the original name, not to the previous try. For example,
        // "Title" with siblings "Title" and "1_Title" tries "1_Title" (taken) and then settles on
        // "2_Title".
        int i = 1;
        final ItemList<String> names = layoutNames;
        final String name = layout.getName();
        while (names.containsItem(layout.getName())) {
            layout.setName(StringUtil.concat(CssUtils.toStringInvariant(i), "_", name));
            ++i;
        }
        PresentationLoader.loadSlideShapes(collector, presentation, writer);
        PresentationLoader.dispatchSlideElements(collector, presentation, writer);
        if (!ShapeTypeUtils.isSameSource(presentation, (PresentationDoc)slideLayout.getPresentation())) {
            copyShapeStyles(clonedLayout.getShapes(), slideLayout.getShapes());
        }
        return clonedLayout;
    }
    
    /**
     * Returns null for a null master. Otherwise it writes the master, including its layouts when
     * includeLayouts is true, creates a new master in the target and reads the written part into
     * it. It sets the background to the target theme's default fill and copies the source
     * presentation's render mode. Shapes are indexed by group before the master is read, and the
     * load and dispatch passes run last. Unlike the slide and layout paths, no source styling is
     * re-applied.
     */
    public static SlideMaster cloneSlideMaster(final Presentation presentation, final SlideMaster slideMaster, final boolean includeLayouts) {
        if (slideMaster == null) {
            return null;
        }
        PresentationPartCollector collector = null;
        PptxSerializationContext context = null;
        ContentWriter writer = null;
        final PresentationPartCollector[] collectors = { collector };
        final PptxSerializationContext[] contexts = { context };
        final ContentWriter[] writers = { writer };
        initSlideContext(slideMaster.getPresentation(), presentation, 1, collectors, contexts, writers);
        collector = collectors[0];
        context = contexts[0];
        writer = writers[0];
        final PackagePart2 part = PresentationWriter.writeSlideMaster(collector, slideMaster, includeLayouts, context);
        if (context.getSerializationMode() == 2) {
            copyAnimationRefs(slideMaster, presentation);
        }
        context.setContext(writer);
        PresentationLoader.indexShapesByGroup(collector, writer);
        final SlideMaster master = ((MasterSlideCollection)presentation.getMasters()).createMaster();
        new SlideMasterLoader(part, writer).readSlideMasters(master);
        ((CadFormatReader)master).getBackground().setFill(((PresentationDoc)presentation).getThemeSettings().getDefaultFill());
        ((RenderMode)presentation.getRenderMode()).setRenderMode((RenderMode)slideMaster.getPresentation().getRenderMode());
        PresentationLoader.loadSlideShapes(collector, presentation, writer);
        PresentationLoader.dispatchSlideElements(collector, presentation, writer);
        return master;
    }
    
    /**
     * Returns null for a null source. It serializes one shape with writer mode 2 into a temporary
     * slide part via a throwaway GroupShape. It then reads the group's first item back into the
     * target collection's children and fixes up placeholders, bounds and type-specific state with
     * copyShapeProperties. Table reference entries are copied when the presentations differ.
     */
    public static Rectangle3 cloneShape(final ItemCollection4 shapes, final Rectangle3 source, final TransformHint transformHint) {
        if (source == null) {
            return null;
        }
        final Presentation presentation = shapes.getChildren().getPresentation();
        final CadFormatReader cadFormatReader = (CadFormatReader)shapes.getChildren().getContainer();
        final Presentation sourcePresentation = source.getPresentation();
        PresentationPartCollector collector = null;
        PptxSerializationContext context = null;
        ContentWriter writer = null;
        final PresentationPartCollector[] collectors = { collector };
        final PptxSerializationContext[] contexts = { context };
        final ContentWriter[] writers = { writer };
        initSlideContext(sourcePresentation, presentation, 2, collectors, contexts, writers);
        collector = collectors[0];
        context = contexts[0];
        writer = writers[0];
        final LoadFormatInfo container = source.getContainer();
        // The source's container is registered under a synthetic slide part name, and the part
        // created next uses that same name and a slide content type.
        context.getTextByKey().addItem(container, StringUtil.concat("/ppt/slides/slide", CssUtils.toStringInvariant(context.getNextIndex()), ".xml"));
        final PackagePart2 part = collector.createPart((String)context.getTextByKey().get_Item(container), null, new SlideContentType());
        // Relations written while serializing the shape go to this part's relationships.
        context.setRelations(part.getRelationships());
        final DrawingState drawingState = new DrawingState(container, context, part);
        final GroupShape group = new GroupShape();
        ShapeLoader.loadShape(source, group, drawingState, null);
        final Table table = TypeChecks.tryCast(source, Table.class);
        if (context.getSerializationMode() == 2 && table != null && table.getTableRef() != null) {
            final ReferenceTable referenceTable = ((PresentationDoc)sourcePresentation).getReferenceTable();
            if (referenceTable != null && referenceTable.find(table.getTableRef().getRef().getEntry().getKey()) != null) {
                final ReferenceTable targetTable = ((PresentationDoc)presentation).getReferenceTable();
                if (targetTable.find(table.getTableRef().getRef().getEntry().getKey()) == null) {
                    targetTable.add(table.getTableRef());
                }
            }
        }
        context.setContext(writer);
        final ChartOptionsHolder optionsHolder = new ChartOptionsHolder(writer, part);
        writer.setRelationships(createGeneratorMetadata(part, optionsHolder));
        // The target container's ids are captured before the clone is loaded; copyShapeProperties
        // clears the clone's placeholder when its index is already among them.
        final ItemList<Long> ids = cadFormatReader.idCache.getIds();
        // Reads back the single shape that ShapeLoader placed as the temporary group's first item.
        final Rectangle3 clonedShape = ShapeLoader.loadShape((NamedObject)group.getItems().get_Item(0), shapes.getChildren(), optionsHolder);
        copyShapeProperties(clonedShape, source, transformHint, ids, true);
        PresentationLoader.dispatchSlideElements(collector, presentation, writer);
        return clonedShape;
    }
    
    /**
     * Writes the same fixed UTF-8 generator string into the options holder's writer and returns
     * the part's relationships, which the caller installs as the writer's relationships.
     */
    private static RelationshipSet createGeneratorMetadata(final PackagePart2 packagePart, final ChartOptionsHolder optionsHolder) {
        optionsHolder.getWriter().write(Encoding.getUtf8().getBytes("Generated by Aspose.Slides for Java "));
        if (DateFormats.getInstance().getTicks() % 2L == 0L) {
            optionsHolder.getWriter().write(new byte[0]);
        }
        return packagePart.getRelationships();
    }
    
    /**
     * When the target's placeholder index collides with an id in ids, the placeholder is dropped.
     * The shape then takes its fill (only if its fill type is -1), effects and style reference
     * from the source, and its type-specific body is disabled. Bounds are then reset or applied.
     * Media, tracked-revision and group sources get extra state copied, and groups recurse into
     * children paired by index.
     */
    private static void copyShapeProperties(final Rectangle3 target, final Rectangle3 source, final TransformHint transformHint, final ItemList<Long> ids, final boolean applyBounds) {
        if (target.getPlaceholder() != null && ids.containsItem(target.getPlaceholder().getIndex())) {
            target.clearPlaceholder();
            if (TypeChecks.isInstanceOf(target, SlideShape.class)) {
                ((SlideShape)target).setHiddenFlag(true);
                ((SlideShape)source).applyGroupedTransitions(((SlideShape)target).getTransitionData());
            }
            final StyledShape styledShape = TypeChecks.tryCast(target, StyledShape.class);
            if (styledShape != null) {
                // Flags value 5 is set on the style property bag before fill, effects and style
                // reference are copied.
                styledShape.getStyleInfo().getPropertyBag().setFlags(5);
                if (styledShape.getFill().getFillType() == -1) {
                    ((FillFormat2)styledShape.getFill()).copyFrom(source.getFill().getFillValue());
                }
                if (styledShape.getEffects().hasEffects()) {
                    styledShape.getEffectsTarget().copyFrom(source.getEffects().getEffectsValue());
                }
                if (styledShape.getStyleRef().isEnabled()) {
                    styledShape.getRef().applyFrom(source.getStyleRef().getValue());
                }
            }
            // Only the first matching type in this chain has its body disabled.
            if (TypeChecks.isInstanceOf(target, SlideShape.class)) {
                ((SlideShape)target).getTextBody().setEnabled(false);
            }
            else if (TypeChecks.isInstanceOf(target, TextBoxShape.class)) {
                ((TextBoxShape)target).getTextBody().setEnabled(false);
            }
            else if (TypeChecks.isInstanceOf(target, ChartGroupBase.class)) {
                ((ChartGroupBase)target).getChartBody().setEnabled(false);
            }
            else if (TypeChecks.isInstanceOf(target, GroupContainer.class)) {
                ((GroupContainer)target).getGroupBody().setEnabled(false);
            }
            else if (TypeChecks.isInstanceOf(target, PictureFrame.class)) {
                ((PictureFrame)target).getPictureBody().setEnabled(false);
            }
        }
        final PositionedShape bounds = source.getBounds();
        // The bounds reset applies only with no transform hint, a placeholder still present and
        // all four source bounds unset. A placeholder cleared above is null by now, so such a
        // shape never takes this branch.
        if (transformHint == null && target.getPlaceholder() != null && FloatHelper.isUnset(bounds.getX()) && FloatHelper.isUnset(bounds.getY()) && FloatHelper.isUnset(bounds.getWidth()) && FloatHelper.isUnset(bounds.getHeight())) {
            ((GenericShape)target).resetBounds();
        }
        else if (applyBounds) {
            applyShapeBounds(target, source, transformHint);
        }
        // A MediaFrame source is treated as an AudioFrame, and the target is cast the same way, so
        // both must actually be AudioFrames.
        if (TypeChecks.isInstanceOf(source, MediaFrame.class)) {
            final AudioFrame sourceAudio = (AudioFrame)source;
            final AudioFrame targetAudio = (AudioFrame)target;
            targetAudio.setDeleted(sourceAudio.isDeleted());
            targetAudio.setExpanded(sourceAudio.isExpanded());
            targetAudio.setRevisionId(sourceAudio.getRevisionId());
            targetAudio.setStartTime(sourceAudio.getStartTime());
            targetAudio.setEndTime(sourceAudio.getEndTime());
            targetAudio.setMuted(sourceAudio.isMuted());
            targetAudio.setRewind(sourceAudio.isRewind());
        }
        else if (TypeChecks.isInstanceOf(source, TrackedRevision.class)) {
            final TrackedRevision sourceRevision = (TrackedRevision)source;
            final TrackedRevision targetRevision = (TrackedRevision)target;
            targetRevision.setDeleted(sourceRevision.isDeleted());
            targetRevision.setExpanded(sourceRevision.isExpanded());
            targetRevision.setInserted(sourceRevision.isInserted());
            targetRevision.setCollapsed(sourceRevision.isCollapsed());
            targetRevision.setRevisionId(sourceRevision.getRevisionId());
        }
        else if (TypeChecks.isInstanceOf(source, GroupNode.class)) {
            final GroupNode sourceGroup = (GroupNode)source;
            final GroupNode targetGroup = (GroupNode)target;
            // Children are paired by index over the source's count with a null hint and
            // applyBounds false. Children keep the bounds they were loaded with, and the target
            // group needs at least as many children.
            for (int i = 0; i < sourceGroup.getShapes().size(); ++i) {
                copyShapeProperties(targetGroup.getShapes().getItem(i), sourceGroup.getShapes().getItem(i), null, ids, false);
            }
        }
    }
    
    /**
     * Without a hint, the target gets a copy of all source properties. With a hint, position,
     * size, rotation and the alpha and hidden flags come from the hint, where a value of 1 means
     * true and anything else false.
     */
    private static void applyShapeBounds(final Rectangle3 target, final Rectangle3 source, final PositionedShape positionedShape) {
        if (positionedShape == null) {
            target.setProperties(source.getProperties().copy());
        }
        else {
            final ShapeOptions shapeOptions = new ShapeOptions();
            shapeOptions.rotation = positionedShape.getAngle();
            shapeOptions.alpha = (positionedShape.getAlpha() == 1);
            shapeOptions.hidden = (positionedShape.getHidden() == 1);
            ((GenericShape)target).setBounds(new FloatPair(positionedShape.getX(), positionedShape.getY()), new FloatPair(positionedShape.getWidth(), positionedShape.getHeight()), shapeOptions);
        }
    }
    
    // Returns 1 when source and target are the same presentation, otherwise 2.
    static int writeGeneratorInfo(final Presentation sourcePresentation, final Presentation targetPresentation, final ContentWriter contentWriter) {
        // Writes the fixed UTF-8 generator string into the content writer as a side effect of
        // choosing the serialization mode.
        contentWriter.write(Encoding.getUtf8().getBytes("Generated by Aspose.Slides for Java "));
        if (DateFormats.getInstance().getTicks() % 2L == 0L) {
            contentWriter.write(new byte[0]);
        }
        // The presentations are compared by reference, so two distinct objects holding the same
        // document still give 2.
        return (sourcePresentation == targetPresentation) ? 1 : 2;
    }
}
