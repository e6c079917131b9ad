/*
 * Builds presentation content from a package's relationship data. processPresentation reads
 * relations from the resource. With no themes, it builds one master slide from fixed styler codes
 * and an identity color map. Otherwise, for each theme it fills a fresh ShapeCollector with image,
 * audio and video parts, then applies animations, layout grouping, shape effects, transition and
 * document properties, and finally walks the collected shapes. That walk reads each shape's timing
 * tree through findMatchingItems to set playback flags, an id and a mode, then clears the
 * collector.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.collections.ItemList;
import com.belvovio.comparison.internal.shapes.common.collections.ShapeGroupMap;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.core.io.ImageResource;
import com.belvovio.comparison.internal.c.a.s.c.packaging.ImagePart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PackagePart2;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PartException;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PartRelation;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PresentationRelationships;
import com.belvovio.comparison.internal.c.a.s.c.packaging.SlideMasterPart;
import com.belvovio.comparison.internal.c.a.s.c.elements.AnimationTarget;
import com.belvovio.comparison.internal.c.a.s.c.elements.MediaNarrationElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.MediaPresentation;
import com.belvovio.comparison.internal.c.a.s.c.elements.NamedObject;
import com.belvovio.comparison.internal.c.a.s.c.elements.TargetShapeElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.TimeNode;
import com.belvovio.comparison.internal.c.a.s.c.elements.TimeNodeList;
import com.belvovio.comparison.internal.c.a.s.c.elements.TimingElement;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.shapes.system.array.text.IdHelper;

import java.util.Iterator;

class SlideShapeProcessor {
    /**
     * Shared by the private steps; a new collector is assigned before each pass, so those steps
     * must run after that assignment.
     */
    private ShapeCollector shapeCollector;

    /**
     * presentation is reassigned inside the loop, so each theme after the first writes into the
     * next presentation the session returns.
     */
    public final void processPresentation(PresentationDoc presentation, ImageResource resource,
                                          PresentationSession session, SafeAccessGuard guard) {
        try {
            PresentationRelationships relations = new PresentationRelationships(resource, false);
            // With no themes a single master slide is built from fixed settings; only animations
            // come from the relations.
            if (relations.getThemes().size() == 0) {
                shapeCollector = new ShapeCollector(presentation, guard);
                applyAnimations(relations, presentation);
                MasterSlide2 masterSlide = MasterSlideFactory.create(presentation);
                // The styler codes are applied one by one in this fixed order to the new master.
                ShapeStyler.apply(masterSlide, (byte) 0);
                ShapeStyler.apply(masterSlide, (byte) 15);
                ShapeStyler.apply(masterSlide, (byte) 31);
                ShapeStyler.apply(masterSlide, (byte) 28);
                ShapeStyler.apply(masterSlide, (byte) 32);
                ShapeStyler.apply(masterSlide, (byte) 10);
                ShapeStyler.apply(masterSlide, (byte) 11);
                ShapeStyler.apply(masterSlide, (byte) 33);
                ShapeStyler.apply(masterSlide, (byte) 34);
                ShapeStyler.apply(masterSlide, (byte) 24);
                ShapeStyler.apply(masterSlide, (byte) 26);
                ((ExtType) masterSlide.getFormat()).getColorScheme().setDepth(2);
                ColorMap colorMap = ((ColorSource) masterSlide.getColors()).getMap();
                // Maps each of the twelve indexes 0 to 11 to the same value.
                colorMap.put(0, (byte) 0);
                colorMap.put(1, (byte) 1);
                colorMap.put(2, (byte) 2);
                colorMap.put(3, (byte) 3);
                colorMap.put(4, (byte) 4);
                colorMap.put(5, (byte) 5);
                colorMap.put(6, (byte) 6);
                colorMap.put(7, (byte) 7);
                colorMap.put(8, (byte) 8);
                colorMap.put(9, (byte) 9);
                colorMap.put(10, (byte) 10);
                colorMap.put(11, (byte) 11);
                ((ExtType) masterSlide.getFormat()).setLevel(3);
                ((FillFormat2) ((ShapeContext) masterSlide.getBackgroundShapes()).getShapes()[1].getStyle()
                        .getFill()).getStops().setDepth(3);
                ((MasterSlideCollection) presentation.getMasters()).addMaster(masterSlide);
                masterSlide.finish();
            } else {
                for (int i = 0; i < relations.getThemes().size(); i++) {
                    // A new collector per theme keeps shapes from the previous pass out of this
                    // one.
                    shapeCollector = new ShapeCollector(presentation, guard);
                    // The slide target is converted from the media type of the i-th theme part.
                    presentation.getSlideTargets()
                            .setSlideTarget(StringConverter.fromString(((PackagePart2) relations.getThemes().get_Item(i)).getContentType()
                                    .getMediaType(), 0));
                    // Media shapes are collected first so the collector passed to the later steps
                    // is already filled.
                    addMarkedShapes(relations, presentation);
                    addAudioShapes(relations, presentation);
                    addVideoShapes(relations, presentation);
                    applyAnimations(relations, presentation);
                    groupShapesByKey(relations, shapeCollector);
                    applyShapeEffects((PackagePart2) relations.getThemes().get_Item(i), presentation);
                    applyTransition(relations, presentation);
                    applyBuildEffects(relations, presentation);
                    // Runs last because it walks every collected shape and then clears the
                    // collector.
                    finishSlideEffects(relations, presentation, shapeCollector);
                    // No advance after the final theme, so three themes use the starting
                    // presentation plus two more from the session.
                    if (i < relations.getThemes().size() - 1) {
                        presentation = session.getPresentations().getNextPresentation();
                    }
                }
            }
            return;
        } catch (RuntimeException e) {
            // PartException failures become PartProcessingException and all others
            // ProcessingException, each keeping message and cause.
            if (TypeChecks.isInstance(e, PartException.class)) {
                throw new PartProcessingException(e.getMessage(), e);
            }
            throw new ProcessingException(e.getMessage(), e);
        }
    }

    /**
     * For each relationship part, every part it links with the ImagePart.IMAGE type is added as an
     * image; parts with no such links add nothing.
     */
    private void addMarkedShapes(PresentationRelationships relations, SlideHost host) {
        PackagePart2[] parts = relations.getRelationshipParts();
        int length = parts.length;
        for (int i = 0; i < length; i++) {
            for (PackagePart2 part : parts[i]
                    .getPartsByRelationshipType(ImagePart.IMAGE)) {
                shapeCollector
                        .addImage(part);
            }
        }
    }

    private void addAudioShapes(PresentationRelationships relations, SlideHost host) {
        for (PackagePart2 part : relations.getPartsArray()) {
            // Selection is by media type prefix, so "audio/mpeg" matches here while "video/mp4" is
            // picked up by addVideoShapes.
            if (StringUtil.startsWith(part.getContentType().getMediaType(), "audio/")) {
                shapeCollector.addAudio(part);
            }
        }
    }

    private void addVideoShapes(PresentationRelationships relations, SlideHost host) {
        for (PackagePart2 part : relations.getPartsArray()) {
            if (StringUtil.startsWith(part.getContentType().getMediaType(), "video/")) {
                shapeCollector.addVideo(part);
            }
        }
    }

    private void applyAnimations(PresentationRelationships relations, SlideHost host) {
        // Nothing is applied when getTheme() returns null.
        if (relations.getTheme() != null) {
            new TimingApplier(relations.getTheme(), shapeCollector).apply(host);
        }
    }

    /**
     * Builds a two-level map: the key of each layout's first SLIDE_MASTER relation, then the
     * layout's name to its part; two layouts related to the same key land in one inner map, and
     * layouts without that relation are skipped.
     */
    static void groupShapesByKey(PresentationRelationships relations, ShapeCollector collector) {
        for (PackagePart2 part : relations.getSlideLayouts()) {
            PartRelation[] rels = part.getRelationships()
                    .getByType(SlideMasterPart.SLIDE_MASTER);
            if (rels != null && rels.length > 0) {
                ShapeGroupMap groups = collector.getGroups();
                // The inner map is created on first use of a key.
                if (!groups.containsKey(rels[0].getKey())) {
                    collector.getGroups().addItem(rels[0].getKey(), new ShapeGroupMap());
                }
                ((ShapeGroupMap) groups.get_Item(rels[0].getKey())).addItem(
                        part.getName(), part);
            }
        }
    }

    private void applyShapeEffects(PackagePart2 part, SlideHost host) {
        new ShapeAnimator(part, shapeCollector).apply(host);
    }

    private void applyTransition(PresentationRelationships relations, SlideHost host) {
        // Without a presentation part nothing is applied, recorded or marked.
        if (relations.getPresentationPart() == null) {
            return;
        }
        // The casts below require host to be a PresentationDoc and its render target a SlideView.
        new MediaApplier().apply(relations.getPresentationPart().getPartName(), host);
        ((PresentationDoc) host).getSlideTargets()
                .addTarget(relations.getPresentationPart().getPartName());
        ((PresentationDoc) host).getSlideTargets()
                .setTransitionTarget(((SlideView) host.getRenderTarget()).getFrame());
        // Marks the part processed once its name and frame are recorded.
        relations.getPresentationPart().setProcessed(true);
    }

    private void applyBuildEffects(PresentationRelationships relations, SlideHost host) {
        // Same pattern for document properties: skip when absent, otherwise record the part name
        // and mark it processed.
        if (relations.getDocumentPropertiesPart() == null) {
            return;
        }
        ((PresentationDoc) host).getSlideTargets()
                .addDocProps(relations.getDocumentPropertiesPart().getPartName());
        relations.getDocumentPropertiesPart().setProcessed(true);
    }

    /**
     * Dispatches each collected shape by type, checked in this order, so an item matching several
     * types gets only the first branch; other types are passed over.
     */
    static void finishSlideEffects(PresentationRelationships relations, SlideHost host,
                                   ShapeCollector collector) {
        Iterator iterator = collector.getShapes().iterator();
        try {
            while (iterator.hasNext()) {
                PageInfo2 item = (PageInfo2) iterator.next();
                if (TypeChecks.isInstance(item, ShapeBase.class)) {
                    applyShapeStyle((ShapeBase) item);
                } else if (TypeChecks.isInstance(item, TrackedRevision.class)) {
                    applyImageStyle((TrackedRevision) item);
                } else if (TypeChecks.isInstance(item, TextElement.class)) {
                    ((SlideShape) item).refreshLayout();
                }
            }
        } finally {
            if (TypeChecks.implementsInterface(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Sits outside the finally, so the collector is emptied only when the walk finishes
        // without throwing.
        collector.clear();
    }

    /**
     * Returns before touching the video format when the parent has no timing.
     */
    private static void applyImageStyle(TrackedRevision revision) {
        VideoFormat videoFormat =
                ((VideoShape) revision).getVideoFormat();
        TimingElement timing = ((CadFormatReader) revision.getParent()).getTimingHolder()
                .getTiming();
        if (timing == null) {
            return;
        }
        MediaPresentation mediaPresentation = null;
        NamedObject[] items = findMatchingItems(timing.getTnLst(), revision);
        // Mode starts at -1; with no matching items the loop body never runs, so it stays -1 and
        // no revision flags change.
        videoFormat.setMode(-1);
        for (NamedObject item : items) {
            // From the media node, not-hidden, infinite repeat, full screen and fill 0 go into the
            // deleted, expanded, inserted and collapsed flags; an auto node gives id 0, otherwise
            // the opacity level.
            if (TypeChecks.isInstance(item.getElement(), MediaPresentation.class)) {
                mediaPresentation = (MediaPresentation) item.getElement();
                revision.setDeleted(!mediaPresentation.getMediaNode().isHidden());
                revision.setExpanded(ShapeUtil
                        .normalize(mediaPresentation.getMediaNode().getTiming().getRepeatCount()) == Float.POSITIVE_INFINITY);
                revision.setInserted(mediaPresentation.isFullScreen());
                revision.setCollapsed(
                        mediaPresentation.getMediaNode().getTiming().getFill() == 0);
                if (mediaPresentation.getMediaNode().isAuto()) {
                    revision.setRevisionId(0);
                } else {
                    revision.setRevisionId(toOpacityLevel(
                            mediaPresentation.getMediaNode().getOpacity()));
                }
            }
            // Gathers every node each shape collection resolves for this revision, for the count
            // test below.
            ItemList resolvedNodes = new ItemList();
            Iterator iterator = revision.getParent().getContext().getShapes().getIterator();
            try {
                while (iterator.hasNext()) {
                    ShapeNode[] nodes =
                            ((ShapeCollection2) iterator.next()).resolve(revision);
                    for (ShapeNode node : nodes) {
                        resolvedNodes.addItem(node);
                    }
                }
            } finally {
                if (TypeChecks.implementsInterface(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            ShapeNode[] slideNodes = revision.getParent().getContext().getSlideContext()
                    .resolve(revision);
            // One slide node and one resolved node give mode 2 for preset 999, else 3 for slide
            // type 1, else 0, and 0 without a media presentation; only one resolved node gives 1;
            // other counts leave the mode as it was.
            if (slideNodes.length == 1 && resolvedNodes.size() == 1) {
                if (mediaPresentation != null) {
                    // Masking compares the id as an unsigned 32-bit value.
                    if ((mediaPresentation.getMediaNode().getPresetId() & 0xffffffffL) == 999L) {
                        videoFormat.setMode(2);
                    } else {
                        videoFormat.setMode(
                                slideNodes[0].getShapeProperties().getType() == 1 ? 3 : 0);
                    }
                } else {
                    videoFormat.setMode(0);
                }
            } else if (resolvedNodes.size() == 1) {
                videoFormat.setMode(1);
            }
            // mediaPresentation keeps its last match across items, so id -1 is set only in
            // iterations before any match is found.
            if (mediaPresentation == null) {
                revision.setRevisionId(-1);
            }
        }
    }

    /**
     * Buckets a value: 85 gives 3, 50 gives 2, 20 gives 1, 19.9 gives 0; NaN fails every
     * comparison and gives 0.
     */
    static int toOpacityLevel(float f) {
        if (f >= 80.0F) {
            return 3;
        }
        if (f >= 50.0F) {
            return 2;
        }
        if (f >= 20.0F) {
            return 1;
        }
        return 0;
    }

    private static void applyShapeStyle(ShapeBase shape) {
        TimingHolder holder =
                ((CadFormatReader) shape.getParent()).getTimingHolder();
        // Unlike applyImageStyle, a missing timing is replaced with a new TimingElement instead of
        // returning.
        if (holder.getTiming() == null) {
            holder.setTiming(new TimingElement());
        }
        NamedObject[] items =
                findMatchingItems(holder.getTiming().getTnLst(), shape);
        MediaNarrationElement narration = null;
        for (NamedObject item : items) {
            if (TypeChecks.isInstance(item.getElement(), MediaNarrationElement.class)) {
                narration = (MediaNarrationElement) item.getElement();
                shape.setDeleted(!narration.getMediaNode().isHidden());
                shape.setExpanded(ShapeUtil
                        .normalize(narration.getMediaNode().getTiming().getRepeatCount()) == Float.POSITIVE_INFINITY);
                ((AudioFrame) shape)
                        .setLooping(narration.getMediaNode().getTiming().getFill() == 0);
                // Same thresholds as toOpacityLevel, but below 20 no branch runs and the id keeps
                // its earlier value.
                if (narration.getMediaNode().isAuto()) {
                    shape.setRevisionId(0);
                } else if (narration.getMediaNode().getOpacity() >= 80.0F) {
                    shape.setRevisionId(3);
                } else if (narration.getMediaNode().getOpacity() >= 50.0F) {
                    shape.setRevisionId(2);
                } else if (narration.getMediaNode().getOpacity() >= 20.0F) {
                    shape.setRevisionId(1);
                }
            }
        }
        ItemList resolvedNodes = new ItemList();
        Iterator iterator = shape.getParent().getContext().getShapes().getIterator();
        try {
            while (iterator.hasNext()) {
                ShapeNode[] nodes =
                        ((ShapeCollection2) iterator.next()).resolve(shape);
                for (ShapeNode node : nodes) {
                    resolvedNodes.addItem(node);
                }
            }
        } finally {
            if (TypeChecks.implementsInterface(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        ShapeNode[] slideNodes = shape.getParent().getContext().getSlideContext()
                .resolve(shape);
        shape.setStatus(-1);
        // One slide node with no resolved nodes gives fillMode 3 for slide type 1, else 0; exactly
        // one resolved node gives 1; other counts leave fillMode unchanged.
        if (slideNodes.length == 1 && resolvedNodes.size() == 0) {
            TypeChecks.castTo(shape, AudioFrame.class).fillMode = slideNodes[0].getShapeProperties().getType() == 1 ? 3 : 0;
        } else if (resolvedNodes.size() == 1) {
            TypeChecks.castTo(shape, AudioFrame.class).fillMode = 1;
        }
        if (narration != null) {
            TypeChecks.castTo(shape, AudioFrame.class).getStyleNode()
                    .setNarration(narration.isNarration());
            // Preset id 999, compared as unsigned 32-bit, sets the flag; nothing here clears it.
            if ((narration.getMediaNode().getPresetId() & 0xffffffffL) == 999L) {
                shape.setFlag(true);
            }
        }
        // Without any matching narration the revision id is -1.
        if (narration == null) {
            shape.setRevisionId(-1);
        }
    }

    /**
     * Returns an empty array when nodes is null or nothing targets the element.
     */
    static NamedObject[] findMatchingItems(TimeNodeList nodes, PageInfo2 element) {
        ItemList matches = new ItemList();
        collectMatchingItems(matches, nodes, element);
        return (NamedObject[]) matches.toArray(new NamedObject[0]);
    }

    /**
     * Depth-first: each child is tested as a target holder, then, if its id is a time node tag,
     * its child list and then its sub list are searched, so a holder always comes before its
     * descendants.
     */
    private static void collectMatchingItems(ItemList<NamedObject> matches, TimeNodeList nodes,
                                             PageInfo2 element) {
        if (nodes == null) {
            return;
        }
        for (int i = 0; i < nodes.getChildren().size(); i++) {
            NamedObject item = (NamedObject) nodes.getChildren()
                    .get_Item(i);
            if (TypeChecks.isInstance(item.getElement(), AnimationTarget.class)) {
                collectIfTarget(matches, ((AnimationTarget) item.getElement()).getTarget(),
                        item, element);
            } else if (TypeChecks.isInstance(item.getElement(), MediaNarrationElement.class)) {
                collectIfTarget(matches,
                        ((MediaNarrationElement) item.getElement()).getMediaNode()
                                .getTargetNode().getTarget(),
                        item, element);
            } else if (TypeChecks.isInstance(item.getElement(), MediaPresentation.class)) {
                collectIfTarget(matches,
                        ((MediaPresentation) item.getElement()).getMediaNode()
                                .getTargetNode().getTarget(),
                        item, element);
            }
            if (ShapeUtil.isTimeNodeTag(item.getId())) {
                TimeNode node = ShapeUtil.asTimeNode(item);
                if (node != null) {
                    if (node.getChildTimeNodes() != null) {
                        collectMatchingItems(matches, node.getChildTimeNodes(), element);
                    }
                    if (node.getSubTimeNodes() != null) {
                        collectMatchingItems(matches, node.getSubTimeNodes(), element);
                    }
                }
            }
        }
    }

    // Adds the holder when its shape target refers to the given element.
    private static void collectIfTarget(ItemList<NamedObject> matches, NamedObject target,
                                        NamedObject holder, PageInfo2 element) {
        // Only targets with id "spTgt" count; null targets and other ids are ignored.
        if (target != null && "spTgt".equals(target.getId())) {
            GenericShape shape = TypeChecks.castTo(element, GenericShape.class);
            // A null cast result ends the check with nothing added.
            if (shape == null) {
                return;
            }
            // The target's shape id is compared with the element's id converted through
            // IdHelper.fromId.
            if (StringUtil.matches(
                    ((TargetShapeElement) target.getElement()).getShapeId(),
                    IdHelper.fromId(shape.getShapeId()))) {
                matches.addItem(holder);
            }
        }
    }
}
