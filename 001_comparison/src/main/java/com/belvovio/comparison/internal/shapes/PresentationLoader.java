/*
 * Builds an in-memory presentation document from a package or other input stream by running a
 * fixed sequence of loading passes over the parts a PresentationPartCollector exposes. The load
 * method picks how the collector is built from the first byte of the input, then creates one
 * LoadState that every later pass shares to register parts, shapes and relations. Passes mark the
 * parts they consume as handled, so the near-final loadSlideShapes pass can store every part
 * nobody consumed in the part registry. The last pass, dispatchSlideElements, walks the collected
 * shapes, wires media timing, series and slide links, and then finishes the shared state. Any
 * runtime failure is rethrown as one of two load exceptions.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.net.system.lang.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.core.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.office.shapes.collections.generic.ItemMap;
import com.belvovio.comparison.internal.core.office.shapes.model.threading.InterruptionToken;
import com.belvovio.comparison.internal.core.office.shapes.model.storage.RenderingSettings;
import com.belvovio.comparison.internal.c.a.s.c.elements.AnimationTarget;
import com.belvovio.comparison.internal.c.a.s.c.elements.MediaElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.MediaNarrationElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.MediaPresentation;
import com.belvovio.comparison.internal.c.a.s.c.elements.NamedObject;
import com.belvovio.comparison.internal.c.a.s.c.elements.PresentationViewProperties;
import com.belvovio.comparison.internal.c.a.s.c.elements.SlideViewType;
import com.belvovio.comparison.internal.c.a.s.c.elements.TargetShapeElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.TimeNode;
import com.belvovio.comparison.internal.c.a.s.c.elements.TimeNodeList;
import com.belvovio.comparison.internal.c.a.s.c.elements.TimingElement;
import com.belvovio.comparison.internal.core.office.shapes.model.streams.ByteStream;
import com.belvovio.comparison.internal.core.office.shapes.model.streams.ImageResource;
import com.belvovio.comparison.internal.c.a.s.c.packaging.AuthorsPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.CommentAuthorsType;
import com.belvovio.comparison.internal.c.a.s.c.packaging.CustomXmlPropertiesPart;
import com.belvovio.comparison.internal.core.office.shapes.model.packaging.ExtensionPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.ImagePart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PackagePart2;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PartException;
import com.belvovio.comparison.internal.core.office.shapes.model.packaging.PartHandler;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PartRelation;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PresentationPartCollector;
import com.belvovio.comparison.internal.core.office.shapes.model.packaging.PresentationRelTypes;
import com.belvovio.comparison.internal.vendor.engine.cad.core.packaging.RelationshipsPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.SlideMasterPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.XmlContentType;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.system.array.Identifier;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.system.array.xml.IdFormatter;
import com.belvovio.comparison.internal.core.office.shapes.system.array.xml.XmlReader;

import java.util.Iterator;

/**
 * Loads a presentation document from the parts of its package.
 */
class PresentationLoader {
    /**
     * Shared loading state created at the start of load; every instance pass below reads it, so
     * they only work after load has assigned it.
     */
    private LoadState presentationContext;
    /**
     * Presentation part of the package, set in load before loadRelatedParts reads its
     * comment-author and author parts.
     */
    private PackagePart2 rootPart;

    /**
     * Any RuntimeException from the passes is wrapped: PartException becomes PartLoadException and
     * everything else becomes LoadException, each keeping the message and cause.
     */
    public final void load(PresentationDoc doc, ImageResource resource, SafeAccessGuard guard) {
        try {
            // Sniffs one byte to choose between package loading and the RenderingSettings path; a
            // value of zero or below leaves packageFlag false and the byte is not stepped back.
            int i = resource.readByte();
            boolean packageFlag = false;
            if (i > 0) {
                // Steps back over the byte just read so the collector sees the stream from its
                // first byte.
                resource.seek(-1, 1);
                // 80 is 'P', the first byte of a zip package
                if ((byte) i == 80) {
                    packageFlag = true;
                }
            }
            PresentationPartCollector collector;
            if (packageFlag) {
                // open package
                collector = new PresentationPartCollector(resource, false, new InterruptionToken() {
                    @Override
                    public String getDelegateId() {
                        // The delegate id is keyed by the guard's identity hash plus a fixed
                        // method-name string.
                        return System.identityHashCode(guard) + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
                    }

                    @Override
                    public void checkInterruption() {
                        guard.ensureUnlocked();
                    }
                });
            } else {
                // Input without the package signature is wrapped in RenderingSettings and handed
                // to the other collector constructor, which uses the same guard-backed token.
                RenderingSettings settings = new RenderingSettings(resource);
                collector = new PresentationPartCollector(settings, new InterruptionToken() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(guard) + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
                    }

                    @Override
                    public void checkInterruption() {
                        guard.ensureUnlocked();
                    }
                });
            }
            // The state must exist before any pass runs, because each helper reads
            // presentationContext; it is seeded with the collector's relationship index.
            presentationContext = new LoadState(doc, guard, collector.getRelationshipIndex());
            DocumentContext docContext = doc.getContext();
            rootPart = collector.getPresentationPart();
            // Input that is not a package gets the fixed version 6; package input derives it from
            // the presentation part's content type, with 0 as the fallback.
            int formatVersion = packageFlag == false
                    ? 6
                    : VersionUtil.versionOf(rootPart.getContentType().getContentType(), 0);
            docContext.setVersion(formatVersion);
            // The numeric version is set first, then read back as a string and parsed, so
            // doc.version follows whatever string the context builds from it.
            doc.version = VersionUtil.parseVersion(docContext.getVersionString());
            // Pass order matters: slide tag parsing and property parts run first, shape indexing
            // follows the theme, and loadSlideShapes must come after every pass that marks parts
            // handled, because it stores only parts still unhandled.
            linkConnectors(collector, doc);
            applyPresentationSettings(collector, doc);
            loadRelatedParts(doc);
            processSlideParts(collector, doc);
            addAudioParts(collector, doc);
            addVideoParts(collector, doc);
            applyPresentationTags(collector, doc);
            applyPresentationNotes(collector, doc);
            indexShapesByGroup(collector, presentationContext);
            applySlideSize(collector, doc);
            applyNotesMasterPart(collector, doc);
            applyHandoutMasterPart(collector, doc);

            // Presentation properties are applied inline and marked handled so loadSlideShapes
            // does not store them a second time.
            PackagePart2 corePart = collector.getPresentationProperties();
            if (corePart != null) {
                new CorePropertiesApplier(corePart, presentationContext).apply(doc);
                corePart.markHandled(true);
            }

            applyViewProperties(collector, doc);
            loadDigitalSignatures(collector, doc, presentationContext);
            applyTransitions(collector, doc, presentationContext);
            loadSlideShapes(collector, doc, presentationContext);
            // Must stay last: it walks the shape list filled by the earlier passes and then calls
            // finish on the shared state.
            dispatchSlideElements(collector, doc, presentationContext);
        } catch (RuntimeException ex) {
            if (TypeChecks.isInstance(ex, PartException.class)) {
                throw new PartLoadException(ex.getMessage(), ex);
            }
            throw new LoadException(ex.getMessage(), ex);
        }
    }

    /**
     * Copies the presentation part's bytes into a fresh stream, rewinds it to offset 0 so the
     * reader starts at the top, and reports whether a p:modifyVerifier element is present.
     */
    public static boolean hasModifyVerifier(PresentationPartCollector parts) {
        ByteStream stream = new ByteStream();
        stream.write(parts.getPresentationPart().getBytes(), 0, parts.getPresentationPart().getBytes().length);
        stream.seek(0, 0);
        XmlReader reader = XmlReader.open(stream);
        return reader.hasElement("p:modifyVerifier");
    }

    /**
     * Core and extended property parts are marked handled even when linking is off and they are
     * not applied, so loadSlideShapes never stores them as leftover parts; custom properties are
     * applied in either case.
     */
    final void applyPresentationSettings(PresentationPartCollector collector, DocumentHost host) {
        if (host.getLoadOptions().isLinkingEnabled()) {
            applyDrawingLinks(collector, host.getDocumentProperties(), presentationContext);
        }
        if (collector.getCoreProperties() != null) {
            collector.getCoreProperties().markHandled(true);
        }
        if (collector.getExtendedProperties() != null) {
            collector.getExtendedProperties().markHandled(true);
        }
        applyMediaLinks(collector, host.getDocumentProperties(), presentationContext);
        if (collector.getWebSettings() != null) {
            ((DocumentProperties) host.getDocumentProperties()).setContentBytes(collector.getWebSettings().getBytes());
        }
    }

    /**
     * Only the first part of each content type related to the presentation part is applied; any
     * further matches are ignored, and an empty result skips that step.
     */
    private void loadRelatedParts(DocumentHost host) {
        PackagePart2[] parts = rootPart.getPartsByContentType(new CommentAuthorsType());
        if (parts.length > 0) {
            new CommentAuthorsApplier(parts[0], presentationContext).apply(host);
        }
        parts = rootPart.getPartsByContentType(new AuthorsPart());
        if (parts.length > 0) {
            new AuthorsApplier(parts[0], presentationContext).apply(host);
        }
    }

    /**
     * Walks every relationship part and registers each part it links as an image, checking the
     * guard before each registration so a large package can be stopped partway through.
     */
    private void processSlideParts(PresentationPartCollector collector, DocumentHost host) {
        PackagePart2[] parts = collector.getRelationshipParts();
        for (int i = 0, parts_Length = parts.length; i < parts_Length; i++) {
            PackagePart2 pt = parts[i];
            PackagePart2[] imageParts = pt.getPartsByRelationshipType(ImagePart.IMAGE_TYPE);
            for (PackagePart2 part : imageParts) {
                presentationContext.getGuard().ensureUnlocked();
                presentationContext.addPart(part);
            }
        }
    }

    /**
     * Registers every package part whose content type begins with "audio/" (for example
     * "audio/mpeg") as an audio part in the shared state.
     */
    private void addAudioParts(PresentationPartCollector collector, DocumentHost host) {
        PackagePart2[] parts1 = collector.getPartsArray();
        for (PackagePart2 part : parts1) {
            if (StringUtil.startsWith(part.getContentType().getContentType(), "audio/")) {
                presentationContext.addAudioPart(part);
            }
        }
    }

    /**
     * Same scan as addAudioParts, but for content types beginning with "video/".
     */
    private void addVideoParts(PresentationPartCollector collector, DocumentHost host) {
        PackagePart2[] parts1 = collector.getPartsArray();
        for (PackagePart2 part : parts1) {
            if (StringUtil.startsWith(part.getContentType().getContentType(), "video/")) {
                presentationContext.addVideoPart(part);
            }
        }
    }

    /**
     * Loads the table styles part into the document's table style registry; with no such part the
     * registry is left unchanged.
     */
    private void applyPresentationTags(PresentationPartCollector collector, DocumentHost host) {
        if (collector.getTableStyles() == null) {
            return;
        }
        TableStylesApplier loader = new TableStylesApplier(collector.getTableStyles(), presentationContext);
        loader.apply(((PresentationDoc) host).getContext().getTableStyleRegistry());
    }

    /**
     * Applies the theme part when one exists; otherwise default theme values are written to the
     * host's theme source instead.
     */
    private void applyPresentationNotes(PresentationPartCollector collector, DocumentHost host) {
        if (collector.getTheme() == null) {
            ThemeDefaults.applyDefault(host.getThemeSource());
            return;
        }
        ThemeApplier loader = new ThemeApplier(collector.getTheme(), presentationContext);
        loader.apply(host);
    }

    /**
     * Groups slide layouts by the relationship id of their first slide-master relationship: each
     * id maps to an inner map from layout part name to part, created on first use. Layouts without
     * a master relationship are skipped.
     */
    static void indexShapesByGroup(PresentationPartCollector collector, LoadState context) {
        PackagePart2[] slideLayouts = collector.getSlideLayouts();
        for (PackagePart2 part : slideLayouts) {
            PartRelation[] parts = part.getRelationships().getByType(SlideMasterPart.SLIDE_MASTER_TYPE);
            if (parts != null && parts.length > 0) {
                ItemMap map = context.getRelationsMap();
                if (!map.containsKey(parts[0].getRelationshipId())) {
                    context.getRelationsMap().addItem(parts[0].getRelationshipId(), new ItemMap());
                }
                ((ItemMap) map.get_Item(parts[0].getRelationshipId())).addItem(part.getPartName(), part);
            }
        }
    }

    /**
     * Applies the presentation part itself, which sets the document properties, then adjusts the
     * slide size when the presentation format reads "widescreen" in any letter case.
     */
    private void applySlideSize(PresentationPartCollector collector, DocumentHost host) {
        PresentationApplier parser = new PresentationApplier(collector.getPresentationPart(), presentationContext);
        parser.apply(host);
        String presentationFormat = host.getDocumentProperties().getPresentationFormat();
        if (!StringUtil.isNullOrEmpty(presentationFormat)
                && (StringUtil.sameText("widescreen", StringUtil.toLower(presentationFormat)))) {
            SlideSize2 ss2 = (SlideSize2) host.getSlideSize();
            // The size is moved only when it already reports size type 16; other sizes are left as
            // parsed.
            if (ss2.isSizeType(16)) {
                host.getSlideSize().moveTo(16, 0);
            }
        }
    }

    /**
     * Handles the comment-authors part: it is parsed and its raw bytes and canvas format are
     * stored unless the options skip relations, and it is marked handled either way.
     */
    private void applyNotesMasterPart(PresentationPartCollector collector, PresentationDoc doc) {
        if (collector.getCommentAuthors() == null) {
            return;
        }
        SpreadsheetLoadOptions ops = doc.getOptions();
        if (!ops.shouldSkipRelations()) {
            CommentAuthorsParser parser = new CommentAuthorsParser();
            parser.parse(collector.getCommentAuthors().getBytes(), doc);
            doc.getContext().setCommentAuthors(collector.getCommentAuthors().getBytes());
            doc.getContext().setCanvasFormat(((DrawingCanvas) doc.getCanvas()).getCanvasFormat());
        }
        collector.getCommentAuthors().markHandled(true);
    }

    /**
     * Stores the custom XML part bytes on the context unless relations are skipped; the part is
     * marked handled in both cases so it is not stored again as a leftover.
     */
    private void applyHandoutMasterPart(PresentationPartCollector collector, PresentationDoc doc) {
        if (collector.getCustomXmlParts() == null) {
            return;
        }
        if (!doc.getOptions().shouldSkipRelations()) {
            doc.getContext().setCustomXmlData(collector.getCustomXmlParts().getBytes());
        }
        collector.getCustomXmlParts().markHandled(true);
    }

    /**
     * Parses view properties, then copies them onto the host's shape target; this only happens
     * when the parsed view settings actually carry view properties.
     */
    private void applyViewProperties(PresentationPartCollector collector, DocumentHost host) {
        if (collector.getViewProperties() == null) {
            return;
        }
        TokenList parser = new TokenList(collector.getViewProperties(), presentationContext);
        parser.apply(host);
        ViewSettings viewSettings = ((PresentationDoc) host).getContext().getViewSettings();
        if (viewSettings != null && viewSettings.getViewProperties() != null) {
            PresentationViewProperties props = viewSettings.getViewProperties();
            MediaShapeBase shape = (MediaShapeBase) host.getShapeTarget();
            int lastView = props.getLastView();
            // Each last-view value 0 to 8 maps to the same z-order number; any other value aborts
            // the load with the SlideViewType name in the message.
            switch (lastView) {
                case 0:
                    shape.setZOrder(0);
                    break;
                case 1:
                    shape.setZOrder(1);
                    break;
                case 2:
                    shape.setZOrder(2);
                    break;
                case 3:
                    shape.setZOrder(3);
                    break;
                case 4:
                    shape.setZOrder(4);
                    break;
                case 5:
                    shape.setZOrder(5);
                    break;
                case 6:
                    shape.setZOrder(6);
                    break;
                case 7:
                    shape.setZOrder(7);
                    break;
                case 8:
                    shape.setZOrder(8);
                    break;
                default:
                    throw new LoadException(StringUtil.concat("Unknown view type: ",
                            EnumNameUtils.nameOf(SlideViewType.class, lastView)));
            }
            // Opacity holds a show-comments flag: 1 when comments are shown, 0 otherwise.
            shape.setOpacity((byte) (props.isShowComments() ? 1 : 0));
            if (props.getNormalViewProperties() != null) {
                // Normal view properties go to the fill format, slide view geometry to the origin
                // and notes view geometry to the destination; each absent section leaves its
                // target untouched.
                NormalViewApplier.apply(shape.getFillFormat(), props.getNormalViewProperties());
            }
            if (props.getSlideViewProperties() != null) {
                DiagramShapeSync.applyGeometry(shape.getOrigin(), props.getSlideViewProperties().getGeometry());
            }
            if (props.getNotesViewProperties() != null) {
                DiagramShapeSync.applyGeometry(shape.getDestination(), props.getNotesViewProperties().getGeometry());
            }
            // Grid spacing is stored as rotation, with 6.0 used when the view properties carry no
            // spacing.
            if (props.getGridSpacing() == null) {
                shape.setRotation(6.0F);
            } else {
                shape.setRotation((float) props.getGridSpacing().getValue());
            }
        }
    }

    /**
     * For each slide the presentation part links to, registers the slide in the shared state and
     * parses its first related custom-XML-properties part into the returned target. Empty tag
     * parts are skipped but still marked handled.
     */
    private void linkConnectors(PresentationPartCollector collector, DocumentHost host) {
        PartRelation[] items = collector.getPresentationPart().getRelationships().getByType(PresentationRelTypes.SLIDE_PART_TYPE);
        for (PartRelation part : items) {
            PackagePart2 pack = part.getTargetPart();
            if (pack.getRelationships() != null) {
                PartTarget tag = presentationContext.registerPart(pack);
                PartRelation[] rels = pack.getRelationships().getByType(CustomXmlPropertiesPart.RELATED_TYPE);
                if (rels.length > 0) {
                    PackagePart2 tagPart = rels[0].getTargetPart();
                    if (tagPart.getBytes().length > 0) {
                        new Tokenizer(tagPart, presentationContext).apply(tag);
                    }
                    tagPart.markHandled(true);
                }
            } else {
                // A slide with no relationships is only marked handled and never registered.
                pack.markHandled(true);
            }
        }
    }

    /**
     * Maps a level from percentToLevel back to a factor: 3 gives 0.8, 2 gives 0.5, 1 gives 0.2,
     * and any other value, including 0 for muted media, gives 0.
     */
    static float levelToFactor(int level) {
        if (level == 3) {
            return 0.8F;
        } else if (level == 2) {
            return 0.5F;
        } else if (level == 1) {
            return 0.2F;
        } else {
            return 0.0F;
        }
    }


    /**
     * Buckets a volume percentage into a level: 80 or more gives 3, 50 to below 80 gives 2, and
     * anything lower, even negative, gives 1. For example, 65 gives 2. It never returns 0; muted
     * media get 0 from the caller instead.
     */
    static int percentToLevel(float volume) {
        if (volume >= 80.0F) {
            return 3;
        } else if (volume >= 50.0F) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Reads the slide timing tree for the audio frame, picks the media entry that targets the
     * frame's shape, and copies its repeat, fill, volume and loop settings onto the frame. It then
     * derives the play mode from the shape tree's nodes.
     */
    static void applyShapeAnimation(AudioFrame audioFrame) {
        SlideTiming timing = ((CadFormatReader) audioFrame.getLoadInfo()).getRunSequence();
        // Creates an empty timing element when the slide has none, so the walk below always has a
        // tree and simply finds nothing.
        if (timing.getTiming() == null) {
            timing.setTiming(new TimingElement());
        }
        NamedObject[] entities = collectDrawingElements(timing.getTiming().getTnLst(), audioFrame);
        MediaNarrationElement audioElement = null;
        MediaPresentation videoElement = null;
        MediaElement entity = null;
        // If several matching entries exist, the last one visited wins, because entity and the
        // element variables are overwritten on each match.
        for (NamedObject entity1 : entities) {
            if (TypeChecks.isInstance(entity1.getElement(), MediaNarrationElement.class)) {
                audioElement = (MediaNarrationElement) (entity1.getElement());
                entity = audioElement.getMediaNode();
            } else if (TypeChecks.isInstance(entity1.getElement(), MediaPresentation.class)) {
                videoElement = (MediaPresentation) (entity1.getElement());
                entity = videoElement.getMediaNode();
            }
        }

        // timing settings information
        float factor = 1.0f;
        if (entity != null) {
            // A repeat count that maps to positive infinity marks the frame as expanded; the same
            // factor is later written as line width onto kind-4 nodes.
            factor = TimingUtil.repeatToFactor(entity.getCommonTimeNode().getRepeatCount());
            audioFrame.setDeleted(entity.isShowWhenStopped() == false);
            audioFrame.setExpanded(factor == Float.POSITIVE_INFINITY);
            audioFrame.setFillHeld(entity.getCommonTimeNode().getFill() == 0);
            if (entity.isMute()) {
                // Revision id carries the volume level: 0 when muted, otherwise 1 to 3 from
                // percentToLevel.
                audioFrame.setRevisionId(0);
            } else {
                audioFrame.setRevisionId(percentToLevel(entity.getVolume()));
            }
            audioFrame.setVolume(entity.getVolume());
        }
        // check play mode
        ItemList<ShapeNode> drawables = new ItemList<ShapeNode>();
        // Collects the frame's nodes from every child collector of the shape tree, disposing the
        // iterator afterwards when it supports it.
        Iterator<NodeCollector> collectors = audioFrame.getLoadInfo().getShapeTree().getChildNodes().elementIterator();
        try {
            while (collectors.hasNext()) {
                NodeCollector d = collectors.next();
                ShapeNode[] currentDrawables = d.collectNodes(audioFrame);
                for (int index = 0, count = currentDrawables.length; index < count; index++) {
                    ShapeNode c = currentDrawables[index];
                    drawables.addItem(c);
                }
            }
        } finally {
            if (TypeChecks.isAssignable(collectors, Disposable.class)) {
                ((Disposable) collectors).dispose();
            }
        }
        ShapeNode[] currentDrawables = audioFrame.getLoadInfo().getShapeTree().getRootNodes().collectNodes(audioFrame);
        // Root-level nodes take priority for the line-width update; the child nodes are used only
        // when the root collector returns none.
        applyLineWeight(currentDrawables.length > 0 ? currentDrawables : drawables.toArray(new ShapeNode[0]), factor);
        audioFrame.setFrameIndex(-1);
        // Play mode: a single root node with no child nodes gives 3 when its geometry type is 1
        // and 0 otherwise; otherwise exactly one child node gives 1; in every other case the field
        // keeps its existing value.
        if (currentDrawables.length == 1 && drawables.size() == 0) {
            TypeChecks.asType(audioFrame, AudioFrame.class).playMode =
                    currentDrawables[0].getGeometry().getType() == 1 ? 3 : 0;
        } else if (drawables.size() == 1) {
            TypeChecks.asType(audioFrame, AudioFrame.class).playMode = 1;
        }
        if (audioElement != null) {

            TypeChecks.asType(audioFrame, AudioFrame.class).getPlayback().setEnabled(audioElement.isNarration());

            // check to loop
            if (entity != null) {
                // The slide count is compared as unsigned 32-bit, so a stored -1 counts as
                // 4294967295 and turns looping on.
                if ((entity.getNumSlide() & 0xffffffffL) > 1L) {
                    audioFrame.setLooping(true);
                }
            }
        }
        // With no media entry at all, the revision id is set to -1 when the document has load
        // flags set.
        if (audioElement == null && videoElement == null) {
            PresentationDoc doc = (PresentationDoc) audioFrame.getDocument();
            if (doc.getLoadFlags() != 0) {
                audioFrame.setRevisionId(-1);
            }
        }
    }

    /**
     * Only nodes of kind 4 receive the width; nodes of any other kind are left alone.
     */
    private static void applyLineWeight(ShapeNode[] shapes1, float lineWeight) {
        for (ShapeNode shape : shapes1) {
            if (shape.getKind() == 4) {
                shape.getGeometry().setLineWidth(lineWeight);
            }
        }
    }

    /**
     * Depth-first walk of a timing node list that returns every entry whose animation or media
     * target is a shape target matching the given shape, in visiting order.
     */
    static NamedObject[] collectDrawingElements(TimeNodeList list, PageInfo2 shape) {
        ItemList<NamedObject> drawables = new ItemList<NamedObject>();
        collectDrawingElementsInto(drawables, list, shape);
        return drawables.toArray(new NamedObject[0]);
    }

    private static void collectDrawingElementsInto(ItemList<NamedObject> drawables, TimeNodeList list, PageInfo2 shape) {
        if (list == null) {
            return;
        }
        // Each entry is tested as a target before recursing, so parents come before their children
        // in the result.
        for (int i = 0; i < list.getChildren().size(); i++) {
            NamedObject ee = (NamedObject) list.getChildren().get_Item(i);
            if (TypeChecks.isInstance(ee.getElement(), AnimationTarget.class)) {
                addIfSpTarget(drawables, ((AnimationTarget) (ee.getElement())).getTarget(), ee, shape);
            } else if (TypeChecks.isInstance(ee.getElement(), MediaNarrationElement.class)) {
                addIfSpTarget(drawables, ((MediaNarrationElement) (ee.getElement())).getMediaNode().getTargetElement().getTarget(), ee, shape);
            } else if (TypeChecks.isInstance(ee.getElement(), MediaPresentation.class)) {
                addIfSpTarget(drawables, ((MediaPresentation) (ee.getElement())).getMediaNode().getTargetElement().getTarget(), ee, shape);
            }

            // Recurses into both child and sub time-node lists of time-node entries; a null list
            // simply returns.
            if (TimingUtil.isTimeNodeKey(ee.getId())) {
                TimeNode tt = TimingUtil.asTimeNode(ee);
                if (tt != null) {
                    if (tt.getChildTimeNodes() != null) {
                        collectDrawingElementsInto(drawables, tt.getChildTimeNodes(), shape);
                    }
                    if (tt.getSubTimeNodes() != null) {
                        collectDrawingElementsInto(drawables, tt.getSubTimeNodes(), shape);
                    }
                }
            }
        }
    }

    /**
     * Adds res only when the target is an "spTgt" element, the shape is a GenericShape, and the
     * shape id equals the formatted target id ignoring case.
     */
    private static void addIfSpTarget(ItemList<NamedObject> drawables, NamedObject cellIdName, NamedObject res, PageInfo2 shape) {
        if (cellIdName == null || !"spTgt".equals(cellIdName.getId())) {
            return;
        }
        GenericShape tt = TypeChecks.asType(shape, GenericShape.class);
        if (tt == null) {
            return;
        }
        TargetShapeElement tar = (TargetShapeElement) cellIdName.getElement();
        if (StringUtil.sameText(tar.getShapeId(), IdFormatter.format(tt.getTargetId()))) {
            drawables.addItem(res);
        }
    }

    /**
     * Dispatches each shape collected during loading to its post-processing step by runtime type;
     * the first matching branch wins, so the order of the checks matters for a shape that fits
     * more than one type.
     */
    static void dispatchSlideElements(PresentationPartCollector collector, DocumentHost host, LoadState context) {
        Iterator<PageInfo2> shapes = context.getShapeList().itemIterator();
        try {
            while (shapes.hasNext()) {
                PageInfo2 os = shapes.next();
                if (TypeChecks.isInstance(os, AudioElement.class)) {
                    applyShapeAnimation((AudioFrame) os);
                } else if (TypeChecks.isInstance(os, TrackedRevision.class)) {
                    applyTextParagraphs((TrackedRevision) os);
                } else if (TypeChecks.isInstance(os, ChartGroup.class)) {
                    applyTriggerEffects((ChartGroup) os, context.getDocument());
                } else if (TypeChecks.isInstance(os, NodeCursor.class)) {
                    applyInteractiveEffects((NodeCursor) os, context.getDocument());
                } else if (TypeChecks.isInstance(os, VisualRoot.class)) {
                    linkTimingNodes((VisualRoot) os, context.getDocument());
                } else if (TypeChecks.isInstance(os, SlideShape.class)) {
                    ((GenericShape) os).initDefaults();
                }
            }
        } finally {
            if (TypeChecks.isAssignable(shapes, Disposable.class)) {
                ((Disposable) shapes).dispose();
            }
        }
        // Finishing runs only after every shape has been processed and the iterator has been
        // released.
        context.finish();
    }

    /**
     * Applies core and then extended document properties into props, skipping either part when the
     * collector lacks it.
     */
    static void applyDrawingLinks(PresentationPartCollector collector, DocumentPropertiesApi props, PartHandler context) {
        if (collector.getCoreProperties() != null) {
            new CoreDocPropsApplier(collector.getCoreProperties(), context).apply(props);
        }
        if (collector.getExtendedProperties() != null) {
            new ExtendedPropsApplier(collector.getExtendedProperties(), context).apply(props);
        }
    }

    static void applyMediaLinks(PresentationPartCollector collector, DocumentPropertiesApi props, PartHandler context) {
        if (collector.getCustomProperties() != null) {
            new CustomPropsApplier(collector.getCustomProperties(), context).apply(props);
        }
    }

    /**
     * Loads each digital signature part into a new SignatureInfo, adds it to the host and marks
     * the part handled.
     */
    static void loadDigitalSignatures(PresentationPartCollector collector, DocumentHost host, LoadState context) {
        PackagePart2[] signatureParts = collector.getDigitalSignatures();
        for (PackagePart2 part : signatureParts) {
            SignatureInfo sds = new SignatureInfo();
            new SignatureLoader(part, context).apply(sds);
            host.getSignatures().add(sds);
            part.markHandled(true);
        }
        // Once the host holds any signatures, the signature origin part is marked handled and the
        // load options, when present, are flagged as signed.
        if (host.getSignatures().size() > 0) {
            PackagePart2 mainSign = collector.getPart("/_xmlsignatures/origin.sigs");
            if (mainSign != null) {
                mainSign.markHandled(true);
            }
            SpreadsheetLoadOptions options = ((PresentationDoc) host).getOptions();
            if (options != null) {
                options.markSigned();
            }
        }
    }

    /**
     * Adds the relation to the list whether or not the registry knows its id; a registered record
     * with an empty target URI first takes the relation's target URI.
     */
    private static void addSlideRelation(DocumentContext docContext, ItemList<RelationItem> relations,
                                         PartRelation model) {
        PartRecord partTag = docContext.getPartRegistry().findRelation(model.getRelationshipId());
        if (partTag != null) {
            if (StringUtil.isNullOrEmpty(partTag.getTargetUri())) {
                partTag.setTargetUri(model.getTargetUri());
            }
            RelationItem relation = new RelationItem(model.getRelationshipType(), model.getTargetUri(),
                    model.getRelationshipId(), model.getTargetMode());
            relations.addItem(relation);
        } else {
            RelationItem relation = new RelationItem(model.getRelationshipType(), model.getTargetUri(),
                    model.getRelationshipId(), model.getTargetMode());
            relations.addItem(relation);
        }
    }

    /**
     * Unlike addSlideRelation, this adds the relation only when its id is already registered, and
     * it builds the item with the extra true flag.
     */
    private static void addHiddenSlideRelation(DocumentContext docContext, ItemList<RelationItem> relations,
                                               PartRelation model) {
        PartRecord partTag = docContext.getPartRegistry().findRelation(model.getRelationshipId());
        if (partTag != null) {
            if (StringUtil.isNullOrEmpty(partTag.getTargetUri())) {
                partTag.setTargetUri(model.getTargetUri());
            }
            RelationItem relation = new RelationItem(model.getRelationshipType(), model.getTargetUri(),
                    model.getRelationshipId(), model.getTargetMode(), true);
            relations.addItem(relation);
        }
    }

    /**
     * Applies classification labels to the presentation tags when that part exists; otherwise
     * nothing changes.
     */
    static void applyTransitions(PresentationPartCollector collector, DocumentHost host, LoadState context) {
        if (collector.getClassificationLabels() != null) {
            new ClassificationApplier(collector.getClassificationLabels(),
                    context).apply(host.getPresentationTags());
        }

    }

    /**
     * Stores every part no earlier pass consumed in the part registry, copies package relations
     * according to the load mode, and then attaches each loaded slide-family part's relations to
     * that slide's run sequence.
     */
    static void loadSlideShapes(PresentationPartCollector collector, DocumentHost host, LoadState context) {
        DocumentContext docContext = ((PresentationDoc) host).getContext();
        PackagePart2[] parts = collector.getPartsArray();
        for (PackagePart2 part : parts) {
            // Extension parts and parts already marked handled are skipped, as are relationship
            // parts and XML parts whose path starts with ppt/slides/slide.
            if (!TypeChecks.isInstance(part.getContentType(), ExtensionPart.class) && !part.isHandled()) {
                if (TypeChecks.isInstance(part.getContentType(), RelationshipsPart.class)) {
                    continue;
                }
                if (TypeChecks.isInstance(part.getContentType(), XmlContentType.class)) {
                    if (StringUtil.startsWith(part.getPath(), "ppt/slides/slide")) {
                        continue;
                    }
                }

                PackagePart2[] rels = collector.getRelationshipParts();
                // A part's relationships come from the relationship part whose source name equals
                // the part's source name plus ".rels", compared ignoring case; for example "a.xml"
                // is matched by "a.xml.rels".
                for (PackagePart2 rel : rels) {
                    if (StringUtil.sameText(rel.getSourceName(), StringUtil.concat(part.getSourceName(), ".rels"))) {
                        part.setRelationships(rel.getRelationships());
                        break;
                    }
                }
                // An empty string stands in for the relationship content type when the part's
                // content type has no relationship type.
                docContext.getPartRegistry().addPart(part.getPartName(),
                        part.getBytes(), part.getContentType().getContentType(),
                        part.getContentType().getRelationshipType() != null
                                ? part.getContentType().getRelationshipType().getContentType()
                                : "", part.getRelationships());
                // Marking the part handled keeps any later pass from storing it again.
                part.markHandled(true);
            }
        }
        // Mode 0 copies both the presentation part's relations and the root relations, the latter
        // only when already registered; modes 1 to 3 copy nothing; any other mode throws.
        switch (context.getMode()) {
            case 0: {
                for (PartRelation rel : collector.getPresentationPart().getRelationships().getAll()) {
                    addSlideRelation(docContext, docContext.getRelationItems(), rel);
                }
                for (PartRelation rel : collector.getRootRelationships().getAll()) {
                    addHiddenSlideRelation(docContext, docContext.getRelationItems(), rel);
                }

                break;
            }

            case 1:
            case 2:
            case 3: {
                break;
            }

            default: {
                throw new ArgumentOutOfRangeException2();
            }
        }
        // Part groups are visited in a fixed order: installed parts, layouts, masters, notes
        // slides, notes masters, then slides.
        ItemList<PackagePart2> allParts = new ItemList<PackagePart2>();

        PackagePart2[] installParts = collector.getInstalledParts();
        for (PackagePart2 part : installParts) {
            allParts.addItem(part);
        }
        PackagePart2[] layoutParts = collector.getSlideLayouts();
        for (PackagePart2 part : layoutParts) {
            allParts.addItem(part);
        }
        PackagePart2[] masterParts = collector.getSlideMasters();
        for (PackagePart2 part : masterParts) {
            allParts.addItem(part);
        }
        PackagePart2[] noteSlideParts = collector.getNotesSlides();
        for (PackagePart2 part : noteSlideParts) {
            allParts.addItem(part);
        }
        PackagePart2[] noteMasterParts = collector.getNotesMasters();
        for (PackagePart2 part : noteMasterParts) {
            allParts.addItem(part);
        }
        PackagePart2[] slideParts = collector.getSlides();
        for (PackagePart2 part : slideParts) {
            allParts.addItem(part);
        }
        Iterator<PackagePart2> partsIter = allParts.itemIterator();
        try {
            while (partsIter.hasNext()) {
                PackagePart2 pt = partsIter.next();
                // Only parts that appear among the loaded slides contribute relations, and those
                // go into that slide's own run-sequence item list rather than the document list.
                if (context.getLoadedSlides().containsKey(pt.getPartName())) {
                    SlideTiming tm = ((CadFormatReader) (RenderContext2) context.getLoadedSlides().get_Item(pt.getPartName())).getRunSequence();
                    PartRelation[] rels = pt.getRelationships().getAll();
                    for (PartRelation rel : rels) {
                        addSlideRelation(docContext, tm.getItemList(), rel);
                    }
                }
            }
        } finally {
            if (TypeChecks.isAssignable(partsIter, Disposable.class)) {
                ((Disposable) partsIter).dispose();
            }
        }
    }

    /**
     * The video counterpart of applyShapeAnimation, but it returns early when the slide has no
     * timing, and it recomputes the nodes and play mode once for every matching timing entry.
     */
    static void applyTextParagraphs(TrackedRevision audioShape) {
        VideoFormat videoFormat = ((VideoShape) audioShape).getVideoFormat();
        TimingElement timing = ((CadFormatReader) audioShape.getLoadInfo()).getRunSequence().getTiming();
        if (timing == null) {
            return;
        }
        Object res = null;
        NamedObject[] entities = collectDrawingElements(timing.getTnLst(), audioShape);

        // Play mode starts at -1, which remains the result when no timing entry targets this
        // shape.
        videoFormat.setPlayMode(-1);
        // timing settings information
        for (NamedObject entity : entities) {
            // Without a video element for this entry, the factor stays 1, so kind-4 nodes get a
            // line width of 1.
            float factor = 1;
            MediaPresentation videoElement = TypeChecks.asType(entity.getElement(), MediaPresentation.class);
            if (videoElement != null) {
                factor = TimingUtil.repeatToFactor(
                        videoElement.getMediaNode().getCommonTimeNode().getRepeatCount());
                audioShape.setDeleted(videoElement.getMediaNode().isShowWhenStopped() == false);
                audioShape.setExpanded(factor == Float.POSITIVE_INFINITY);
                // Full-screen playback is recorded through the inserted flag, and a fill of 0
                // through the collapsed flag.
                audioShape.setInserted(videoElement.isFullScreen());
                audioShape.setCollapsed(videoElement.getMediaNode().getCommonTimeNode().getFill() == 0);
                if (videoElement.getMediaNode().isMute()) {
                    audioShape.setRevisionId(0);
                } else {
                    audioShape.setRevisionId(
                            percentToLevel(videoElement.getMediaNode().getVolume()));
                }
            }
            // check play mode
            ItemList<ShapeNode> drawables = new ItemList<ShapeNode>();
            Iterator<NodeCollector> collectors = audioShape.getLoadInfo().getShapeTree().getChildNodes().elementIterator();
            try {
                while (collectors.hasNext()) {
                    NodeCollector d = collectors.next();
                    ShapeNode[] v = d.collectNodes(audioShape);
                    for (int index = 0, count = v.length; index < count; index++) {
                        ShapeNode c = v[index];
                        drawables.addItem(c);
                    }
                }
            } finally {
                if (TypeChecks.isAssignable(collectors, Disposable.class)) {
                    ((Disposable) collectors).dispose();
                }
            }
            ShapeNode[] currentDrawables = audioShape.getLoadInfo().getShapeTree().getRootNodes().collectNodes(audioShape);
            applyLineWeight(currentDrawables.length > 0 ? currentDrawables : drawables.toArray(new ShapeNode[0]),
                    factor);
            // Video play mode: one root node with exactly one child node gives 2 when the slide
            // count reads 999 unsigned, otherwise 3 for geometry type 1 and 0 for any other type;
            // the same node counts without a video element give 0; otherwise exactly one child
            // node gives 1.
            if (currentDrawables.length == 1 && drawables.size() == 1) {
                if (videoElement != null) {
                    if ((videoElement.getMediaNode().getNumSlide() & 0xffffffffL) == 999L) {
                        videoFormat.setPlayMode(2);
                    } else {
                        videoFormat
                                .setPlayMode(currentDrawables[0].getGeometry().getType() == 1
                                        ? 3
                                        : 0);
                    }

                } else {
                    videoFormat.setPlayMode(0);
                }

            } else if (drawables.size() == 1) {
                videoFormat.setPlayMode(1);
            }
            // An entry without a video element sets revision id -1 when the document has load
            // flags set.
            if (videoElement == null) {
                PresentationDoc presentation = (PresentationDoc) audioShape.getDocument();
                if (presentation.getLoadFlags() != 0) {
                    audioShape.setRevisionId(-1);
                }
            }
        }
    }

    /**
     * Binds the control to every shape container whose key properties match its own; after several
     * matches, the current item is that of the last match.
     */
    private static void applyInteractiveEffects(NodeCursor htmlControl, PresentationDoc doc) {
        Iterator<ISeriesKey> containers = doc.getShapeContainers().elementIterator();
        try {
            while (containers.hasNext()) {
                ISeriesKey it = containers.next();
                if (Identifier.matches(htmlControl.getProperties(), ((SeriesKey) it).getKeyProperties())) {
                    htmlControl.assignSelected(it);
                    htmlControl.setCurrent(it.getItem());
                }
            }
        } finally {
            if (TypeChecks.isAssignable(containers, Disposable.class)) {
                ((Disposable) containers).dispose();
            }
        }
    }

    /**
     * Links the frame to every slide whose slide key equals the frame's target key.
     */
    private static void linkTimingNodes(VisualRoot frame, PresentationDoc document) {
        Iterator<RenderableNode> slideItems = document.getSlideItems().elementIterator();
        try {
            while (slideItems.hasNext()) {
                RenderableNode it2 = slideItems.next();
                if (((SlideLinkTarget) frame).getTargetKey() == ((Slide) it2).getSlideKey()) {
                    ((SlideLinkTarget) frame).linkTo(it2);
                }
            }
        } finally {
            if (TypeChecks.isAssignable(slideItems, Disposable.class)) {
                ((Disposable) slideItems).dispose();
            }
        }
    }

    /**
     * Checks every series of the chart against every shape container and attaches each matching
     * series, so a series can be attached more than once when several containers match.
     */
    private static void applyTriggerEffects(ChartGroup chart, PresentationDoc doc) {
        Iterator<ISeriesKey> containers = doc.getShapeContainers().elementIterator();
        try {
            while (containers.hasNext()) {
                ISeriesKey it4 = containers.next();
                Iterator<ListItem> seriesItems = chart.getSeries().elementIterator();
                try {
                    while (seriesItems.hasNext()) {
                        ListItem it3 = seriesItems.next();
                        if (Identifier.matches(((ChartSeries3) it3).getProperties(), ((SeriesKey) it4).getKeyProperties())) {
                            ((ChartSeries3) it3).attachTo(it4);
                        }
                    }
                } finally {
                    if (TypeChecks.isAssignable(seriesItems, Disposable.class)) {
                        ((Disposable) seriesItems).dispose();
                    }
                }
            }
        } finally {
            if (TypeChecks.isAssignable(containers, Disposable.class)) {
                ((Disposable) containers).dispose();
            }
        }
    }

}
