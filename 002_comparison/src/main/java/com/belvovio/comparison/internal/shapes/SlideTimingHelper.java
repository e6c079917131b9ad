/*
 * Converts between a slide's timing tree and the in-memory animation model of containers, effects
 * and paragraphs. loadTimeLine reads the root time node and passes its sequence and parallel
 * children to TimingNodeWriter.addAnimation, keeping video nodes aside. It then wraps loose
 * effects into paragraphs and turns "bldP" build entries into paragraphs with owner, repeat,
 * reverse and build type. saveTimeLine does the reverse: it builds a fresh root "par" node and
 * lets TimingNodeWriter.writeShape fill it while a shared id counter is passed along. It then
 * rebuilds the build list from the paragraphs and appends video nodes and frames. The remaining
 * helpers convert times, pull behaviors out of effect nodes and find the largest node id in a
 * timing tree.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.system.helpers.BitOps;
import com.belvovio.comparison.internal.core.api.shapes.system.helpers.NameIndex;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.spreadsheet.model.FormElementBase;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.spreadsheet.model.BuildList;
import com.belvovio.comparison.internal.spreadsheet.model.TimeRange;
import com.belvovio.comparison.internal.core.api.shapes.model.PropertyEffectNode;
import com.belvovio.comparison.internal.core.api.shapes.model.SetEffectNode;
import com.belvovio.comparison.internal.core.api.shapes.model.ColorEffectNode;
import com.belvovio.comparison.internal.core.api.shapes.model.FilterEffectNode;
import com.belvovio.comparison.internal.spreadsheet.model.Timing;
import com.belvovio.comparison.internal.spreadsheet.model.CommandBehavior;
import com.belvovio.comparison.internal.spreadsheet.model.AnimateEffect;
import com.belvovio.comparison.internal.spreadsheet.model.CommonTimeNode;
import com.belvovio.comparison.internal.spreadsheet.model.AnimateFloat;
import com.belvovio.comparison.internal.spreadsheet.model.AnimateEffect2;
import com.belvovio.comparison.internal.spreadsheet.model.BuildOptions2;
import com.belvovio.comparison.internal.spreadsheet.model.CommonTimeNodeHolder;
import com.belvovio.comparison.internal.spreadsheet.model.TimeNodeHolder;
import com.belvovio.comparison.internal.core.api.shapes.model.SeqTimeNodeHolder;
import com.belvovio.comparison.internal.spreadsheet.model.TargetElement;
import com.belvovio.comparison.internal.spreadsheet.model.Matrix;
import com.belvovio.comparison.internal.spreadsheet.model.NarrationNode;
import com.belvovio.comparison.internal.spreadsheet.model.FullScreenMedia;
import com.belvovio.comparison.internal.spreadsheet.model.MotionPoint;
import com.belvovio.comparison.internal.core.api.shapes.model.MotionEffectNode;
import com.belvovio.comparison.internal.spreadsheet.model.Bounds;
import com.belvovio.comparison.internal.core.api.shapes.model.TextElement;
import com.belvovio.comparison.internal.core.api.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.api.shapes.system.runtime.Matcher;
import com.belvovio.comparison.internal.core.api.shapes.system.runtime.convert.ValueConverter;
import com.belvovio.comparison.internal.core.api.shapes.system.runtime.Disposable;
import com.belvovio.comparison.internal.core.api.shapes.system.runtime.HexFormatter;
import com.belvovio.comparison.internal.core.api.shapes.system.runtime.LicenseException;
import com.belvovio.comparison.internal.core.api.shapes.system.runtime.ArgumentValueException;
import com.belvovio.comparison.internal.core.api.shapes.system.runtime.NullArgumentException;
import com.belvovio.comparison.internal.core.api.shapes.system.runtime.BoundsChecker;
import com.belvovio.comparison.internal.core.api.shapes.system.runtime.StringUtil;
import com.belvovio.comparison.internal.core.api.shapes.system.runtime.MathHelper;
import com.belvovio.comparison.internal.core.api.shapes.system.runtime.InvalidElementException;

import java.util.Iterator;

/**
 * Static helpers only; the sole shared state is the two read-only tag tables filled in the static
 * initializer.
 */
class SlideTimingHelper {
    /**
     * The five element names accepted as time nodes; isTimeNodeTag reads it, and
     * getCommonTimeNodeParent rejects any name outside it.
     */
    private final static ItemList<String> timeNodeTags = new ItemList<String>();
    /**
     * Position in this index drives the switch in loadTimeLine: 0 is handled, 1 to 3 are skipped,
     * and any other result throws.
     */
    private final static NameIndex buildTypeTags;
    static {
        timeNodeTags.addItem("par");
        timeNodeTags.addItem("seq");
        timeNodeTags.addItem("excl");
        timeNodeTags.addItem("audio");
        timeNodeTags.addItem("video");
        // Order matters: "bldP" must stay at index 0 and the other three at 1 to 3, because
        // loadTimeLine switches on these positions.
        buildTypeTags = new NameIndex("bldP", "bldDgm", "bldOleChart", "bldGraphic");
    }
    
    /**
     * Returns quietly when timing, its list or the list's items are missing. Only the first list
     * item is read as the root, and it must have node type 8. The root's children are dispatched
     * by node type. After that, standalone effects and "bldP" builds are turned into paragraphs on
     * the slide.
     */
    public static void loadTimeLine(final SlideTableHost slide, final Timing timing, final ReferenceResolver resolver) {
        if (timing == null) return;
        if (timing.getTnList() == null) return;
        if (timing.getTnList().getItems().length == 0) return;
        // Any further top-level items after the first are ignored.
        final CommonTimeNode rootTimeNode = getCommonTimeNodeParent(timing.getTnList().getItems()[0]);
        if (rootTimeNode.getNodeType() != 8) {
            throw new LoadException("TimeLine.Load, error reading slide.");
        }
        // A root without children ends loading here, so no paragraphs are built for this slide.
        if (rootTimeNode.getChildTnList() == null || rootTimeNode.getChildTnList().getItems().length == 0) return;
        for (final ChildElement node : rootTimeNode.getChildTnList().getItems()) {
            final CommonTimeNode timeNode = getCommonTimeNodeParent(node);
            // Type 3 children go to the slide's own shape collection; the cast result is passed on
            // even when the element is not a sequence holder.
            if (timeNode.getNodeType() == 3) {
                TimingNodeWriter.addAnimation((ShapeCollection3)slide.getShapes(), BitOps.tryCastTo(node.getElement(), SeqTimeNodeHolder.class), resolver);
            } else if (timeNode.getNodeType() == 4) {
                // Type 4 children go to the container that getSlides returns for a null key.
                final ShapeCollection3 master = (ShapeCollection3)slide.getSlides().getItem(null);
                final SeqTimeNodeHolder animeSequence = BitOps.tryCastTo(node.getElement(), SeqTimeNodeHolder.class);
                // The sequence holder is tried first and then the parallel holder; a type 4 node
                // that is neither is dropped.
                if (animeSequence != null) {
                    TimingNodeWriter.addAnimation(master, animeSequence, resolver);
                }
                else {
                    final TimeNodeHolder animePar = BitOps.tryCastTo(node.getElement(), TimeNodeHolder.class);
                    if (animePar != null) {
                        TimingNodeWriter.addAnimation(master, animePar, resolver);
                    }
                }
            } else if ("video".equals(node.getName())) {
                ((ShapeCollection3)slide.getShapes()).getShapeStore().getVideoNodes().addItem(node);
            }
        }
        // Any RuntimeException from here to the end, including InvalidElementException from an
        // unknown build tag, is rethrown as a FormatException with the cause.
        try {
            // The slide's own shapes come first, then every slide container. The list is used
            // twice: for standalone effects and to find the owner of each "bldP" shape.
            final ItemList containers = new ItemList();
            containers.addItem(slide.getShapes());
            final Iterator iterator = slide.getSlides().itemIterator();
            try {
                while (iterator.hasNext()) {
                    containers.addItem((ShapeContainer)iterator.next());
                }
            } finally {
                // Each iterator is disposed in a finally block when it implements Disposable; the
                // same pattern repeats around every iterator below.
                if (BitOps.isInstance(iterator, Disposable.class)) {
                    ((Disposable)iterator).dispose();
                }
            }
            final Iterator iterator2 = containers.iterateItems();
            try {
                while (iterator2.hasNext()) {
                    final ShapeContainer container = (ShapeContainer)iterator2.next();
                    final Iterator iterator3 = ((ShapeCollection3)container).getShapeStore().getEffects().iterateItems();
                    try {
                        while (iterator3.hasNext()) {
                            final AnimationEffect effect = (AnimationEffect)iterator3.next();
                            // Effects with a preset id of zero or more are left for the "bldP"
                            // pass, which groups them by matching that id against grpId. Each
                            // effect with a negative id gets a paragraph of its own here.
                            if (effect.getPresetProperties().getPresetId() >= 0) {
                                continue;
                            }
                            final ParagraphBlock paragraph = new ParagraphBlock();
                            // Dirty marks a paragraph built from a loose effect. saveTimeLine
                            // still passes it to applyParagraphIndex for text ranges, but writes
                            // no group id and no "bldP" entry for it.
                            paragraph.dirty = true;
                            paragraph.setOwner((ShapeCollection3)container);
                            paragraph.getChildren().getItems().addItem(effect);
                            // Sub-effects are added to the item list and also registered through
                            // addEffect.
                            if (effect.getPresetProperties().isSubEffect()) {
                                paragraph.getChildren().addEffect(effect);
                            }
                            paragraph.getChildren().setTriggerId(effect.getPresetProperties().getTriggerId());
                            // Called only after the items, sub-effect and trigger id are set, so
                            // listeners see the finished group.
                            paragraph.notifyChildren();
                            ((SerializationContext)slide).formatState.addParagraph(paragraph);
                        }
                    } finally {
                        if (BitOps.isInstance(iterator3, Disposable.class)) {
                            ((Disposable)iterator3).dispose();
                        }
                    }
                }
            } finally {
                if (BitOps.isInstance(iterator2, Disposable.class)) {
                    ((Disposable)iterator2).dispose();
                }
            }
            // Without a build list, loading ends after the standalone paragraphs.
            if (timing.getBuildList() == null) return;
            final ChildElement[] array = timing.getBuildList().getBuilds();
            for (int length = array.length, j = 0; j < length; ++j) {
                final ChildElement next = array[j];
                switch (SlideTimingHelper.buildTypeTags.indexOf(next.getName())) {
                    case 0: {
                        final BuildOptions2 anim = (BuildOptions2)next.getElement();
                        // The spid is parsed to an int and reformatted with HexFormatter to build
                        // the resource-map key. If the key is missing, shape stays null, and the
                        // container search below runs with a null shape.
                        final int spid = ValueConverter.parseId(anim.getSpid());
                        IShape shape = null;
                        if (resolver.getResourceMap().containsKey(HexFormatter.format(spid))) {
                            shape = (IShape)resolver.getResourceMap().get_Item(HexFormatter.format(spid));
                        }
                        final long grpId = anim.getGrpId();
                        // A paragraph is created for every "bldP" entry, even when no shape or
                        // owner is found.
                        final ParagraphBlock paragraph2 = ((ParagraphCollection)slide.getParagraphs()).createParagraph();
                        // Every container that holds effects for the shape is checked in turn, so
                        // the last match becomes the owner.
                        final Iterator iterator4 = containers.iterateItems();
                        try {
                            while (iterator4.hasNext()) {
                                final ShapeCollection3 container2 = (ShapeCollection3)iterator4.next();
                                if (container2.getShapesOf(shape).length > 0) {
                                    paragraph2.setOwner(container2);
                                }
                            }
                        } finally {
                            if (BitOps.isInstance(iterator4, Disposable.class)) {
                                ((Disposable)iterator4).dispose();
                            }
                        }
                        // Only effects whose preset id equals the converted grpId join the
                        // paragraph. The trigger id is still taken from the first effect on the
                        // shape, whether or not it matched.
                        if (paragraph2.getOwner() != null) {
                            final NodeVisitor[] effects = paragraph2.getOwner().getShapesOf(shape);
                            for (NodeVisitor visitor : effects) {
                                final AnimationEffect effect2 = (AnimationEffect)visitor;
                                if (effect2.getPresetProperties().getPresetId() == BitOps.convertBase(Long.valueOf(grpId), 10)) {
                                    paragraph2.getChildren().getItems().addItem(effect2);
                                    if (effect2.getPresetProperties().isSubEffect()) {
                                        paragraph2.getChildren().addEffect(effect2);
                                    }
                                }
                            }
                            paragraph2.getChildren().setTriggerId(((AnimationEffect)effects[0]).getPresetProperties().getTriggerId());
                        }
                        // A missing advAuto counts as "indefinite" and is stored as
                        // Integer.MIN_VALUE. saveTimeLine maps MIN_VALUE back to "indefinite". Any
                        // other text goes through HexFormatter.parse.
                        String repeatValue = anim.getAdvAuto();
                        if (repeatValue == null) {
                            repeatValue = "indefinite";
                        }
                        paragraph2.getChildren().setRepeatCount("indefinite".equals(repeatValue) ? Integer.MIN_VALUE : HexFormatter.parse(repeatValue));
                        paragraph2.getChildren().setReverse(anim.isRev());
                        paragraph2.notifyChildren();
                        // Build 1 gives type 1, build 2 with level 1 to 5 gives types 2 to 6, and
                        // builds 3 and 4 give type 0. Other values leave the type unset. For
                        // example, build 2 with level 3 gives type 4, which saveTimeLine writes
                        // back as build 2, level 3. Each continue moves on to the next build
                        // entry.
                        switch (anim.getBuild()) {
                            case 1: {
                                paragraph2.setBuildType(1);
                                continue;
                            }
                            case 2: {
                                switch ((int)anim.getBldLvl()) {
                                    case 1: {
                                        paragraph2.setBuildType(2);
                                        continue;
                                    }
                                    case 2: {
                                        paragraph2.setBuildType(3);
                                        continue;
                                    }
                                    case 3: {
                                        paragraph2.setBuildType(4);
                                        continue;
                                    }
                                    case 4: {
                                        paragraph2.setBuildType(5);
                                        continue;
                                    }
                                    case 5: {
                                        paragraph2.setBuildType(6);
                                        continue;
                                    }
                                    default: {
                                        continue;
                                    }
                                }
                            }
                            case 3:
                            case 4: {
                                paragraph2.setBuildType(0);
                                continue;
                            }
                            default: {
                                continue;
                            }
                        }
                    }
                    // The other known build tags are accepted and left unchanged.
                    case 1:
                    case 2:
                    case 3: {
                        continue;
                    }
                    default: {
                        // Any build tag not in buildTypeTags ends up here, and the surrounding
                        // catch turns it into a FormatException.
                        throw new InvalidElementException();
                    }
                }
            }
        } catch (RuntimeException exception) {
            throw new FormatException("reading animation group failed.", exception);
        }
    }
    
    /**
     * Maps the element name to its holder type and returns that holder's common time node. "audio"
     * and "video" reach it through their media. A name outside timeNodeTags throws
     * ArgumentValueException before any cast is tried.
     */
    public static CommonTimeNode getCommonTimeNodeParent(final ChildElement node) {
        if (!isTimeNodeTag(node.getName())) {
            throw new ArgumentValueException(StringUtil.format("namedObject {0} is not allowed", new Object[] { node.getName() }));
        }
        if ("par".equals(node.getName())) {
            return BitOps.tryCastTo(node.getElement(), TimeNodeHolder.class).getTimeNode();
        }
        if ("seq".equals(node.getName())) {
            return BitOps.tryCastTo(node.getElement(), SeqTimeNodeHolder.class).getTimeNode();
        }
        if ("excl".equals(node.getName())) {
            return BitOps.tryCastTo(node.getElement(), CommonTimeNodeHolder.class).getTimeNode();
        }
        if ("audio".equals(node.getName())) {
            return BitOps.tryCastTo(node.getElement(), NarrationNode.class).getMedia().getCommonTimeNode();
        }
        if ("video".equals(node.getName())) {
            return BitOps.tryCastTo(node.getElement(), FullScreenMedia.class).getMedia().getCommonTimeNode();
        }
        throw new LicenseException("CommonTimeNodeParent inconsistency");
    }
    
    /**
     * Rebuilds the timing tree from the model and replaces the build list. A null timing throws. A
     * slide with neither containers nor shapes returns before anything is changed. Node ids start
     * at 1 for the root and rise through every writeShape call.
     */
    public static void saveTimeLine(final SlideTableHost slide, final ShapeCollection2 slideShapes, final Timing timing, final WriterContext writer) {
        if (timing == null) {
            throw new LicenseException();
        }
        int numId = 0;
        if (slide.getSlides().getCount() == 0 && slide.getShapes().getCount() == 0) {
            return;
        }
        // The new root gets node type 8, which loadTimeLine requires when reading it back, plus
        // fill -1, an "indefinite" duration and restart 2.
        final TimeNodeHolder timeNode = (TimeNodeHolder)timing.getTnListFactory().getList().getFactory().createElement("par").getElement();
        timeNode.getTimeNode().setNodeType((byte)8);
        timeNode.getTimeNode().setId(++numId);
        timeNode.getTimeNode().setFill((byte)(-1));
        timeNode.getTimeNode().setDuration(formatTime(Float.POSITIVE_INFINITY));
        timeNode.getTimeNode().setRestart((byte)2);
        final Matrix list = timeNode.getTimeNode().getChildTnListSupplier().getList();
        if (slide.getShapes().getCount() > 0) {
            // The one-element array lets writeShape advance the counter, and the value is copied
            // back so the next container continues the numbering. For example, if the root has id
            // 1 and writeShape uses ids 2 to 5, the next container starts from 5.
            final int[] numId2 = { numId };
            TimingNodeWriter.writeShape((ShapeCollection3)slide.getShapes(), slideShapes, numId2, list, writer);
            numId = numId2[0];
        }
        final Iterator iterator = slide.getSlides().itemIterator();
        try {
            while (iterator.hasNext()) {
                final ShapeContainer container = (ShapeContainer)iterator.next();
                final int[] numId3 = { numId };
                TimingNodeWriter.writeShape((ShapeCollection3)container, slideShapes, numId3, list, writer);
                numId = numId3[0];
            }
        } finally {
            if (BitOps.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        // The old build list is saved, then cleared and its factory reset. Entries other than
        // "bldP" are added back, because "bldP" entries are rebuilt from paragraphs below.
        final BuildList buildList = timing.getBuildList();
        timing.getBuildListSetter().set(null);
        timing.getBuildListFactory().reset();
        if (buildList != null) {
            for (final ChildElement build : buildList.getBuilds()) {
                if (!"bldP".equals(build.getName())) {
                    timing.getBuildList().addBuild(build);
                }
            }
        }
        // Counts only the paragraphs that reach the end of the loop, so group ids run 0, 1, 2 in
        // paragraph order.
        int groupId = 0;
        final Iterator iterator2 = slide.getParagraphs().iterator();
        while (iterator2.hasNext()) {
            final ParagraphBlock paragraph = (ParagraphBlock)iterator2.next();
            // A paragraph is skipped if any effect lacks a time node holder. It is also skipped if
            // an effect has both start and end paragraphs and either one has null text. Effects
            // missing a start or end paragraph do not cause a skip.
            boolean skip = false;
            final Iterator iterator3 = paragraph.getChildren().getItems().iterateItems();
            try {
                do {
                    if (!iterator3.hasNext()) break;
                    final AnimationEffect effect = (AnimationEffect)iterator3.next();
                    skip = (effect.getPresetProperties().getTimeNodeHolder() == null);
                    if (skip) break;
                    if (effect.getStartParagraph() == null || effect.getEndParagraph() == null) continue;
                    skip = (effect.getStartParagraph().getText() == null || effect.getEndParagraph().getText() == null);
                } while (!skip);
            } finally {
                if (BitOps.isInstance(iterator3, Disposable.class)) {
                    ((Disposable)iterator3).dispose();
                }
            }
            if (skip) continue;
            // Runs for dirty paragraphs too, so they still get text ranges; it relies on the
            // holder check above to avoid null holders.
            applyParagraphIndex(paragraph, groupId);
            // Dirty paragraphs get no "bldP" entry and do not use up a group id.
            if (paragraph.dirty) continue;
            if (timing.getBuildList() == null) {
                throw new FormatException("Internal error: animation build list is not initialized");
            }
            // The new "bldP" element is created through the build list's factory.
            final BuildOptions2 buildOptions = (BuildOptions2)timing.getBuildList().getFactory().createElement("bldP").getElement();
            if (paragraph.getChildren().getTargetShape() != null) {
                buildOptions.setSpid(getShapeIdString(paragraph.getChildren().getTargetShape()));
            }
            // Uses the same conversion as setGroupId in applyParagraphIndex, which lets
            // loadTimeLine pair effects with this entry by comparing grpId with the preset id.
            buildOptions.setGrpId(BitOps.convertBase(groupId, 9));
            buildOptions.setUiExpand(paragraph.getChildren().getItems().size() > 1);
            // Mirrors loading: Integer.MIN_VALUE is written as "indefinite", and any other count
            // is written with HexFormatter.format.
            buildOptions.setAdvAuto((paragraph.getChildren().getRepeatCount() == Integer.MIN_VALUE) ? "indefinite" : HexFormatter.format(paragraph.getChildren().getRepeatCount()));
            buildOptions.setRev(paragraph.getChildren().isReverse());
            // Stays 3 when the paragraph's build type is outside 0 to 6. Type 0 becomes build 4,
            // type 1 becomes build 1, and types 2 to 6 become build 2 with levels 1 to 5.
            int buildType = 3;
            switch (paragraph.getBuildType()) {
                case 0: {
                    buildType = 4;
                    break;
                }
                case 1: {
                    buildType = 1;
                    break;
                }
                case 2: {
                    buildType = 2;
                    buildOptions.setBldLvl(1L);
                    break;
                }
                case 3: {
                    buildType = 2;
                    buildOptions.setBldLvl(2L);
                    break;
                }
                case 4: {
                    buildType = 2;
                    buildOptions.setBldLvl(3L);
                    break;
                }
                case 5: {
                    buildType = 2;
                    buildOptions.setBldLvl(4L);
                    break;
                }
                case 6: {
                    buildType = 2;
                    buildOptions.setBldLvl(5L);
                    break;
                }
            }
            buildOptions.setBuild(buildType);
            // The background flag is set only when the paragraph's children have a background.
            buildOptions.setAnimBg(paragraph.getChildren().getBackground() != null);
            ++groupId;
        }
        // A build list left with no entries is removed completely.
        if (timing.getBuildList().getBuilds().length == 0) {
            timing.getBuildListSetter().set(null);
        }
        // Video nodes kept during loading are copied into the new root's child list.
        final Iterator iterator4 = ((ShapeCollection3)slide.getShapes()).getShapeStore().getVideoNodes().iterateItems();
        try {
            while (iterator4.hasNext()) {
                copyVideoNode((ChildElement)iterator4.next(), list);
            }
        } finally {
            if (BitOps.isInstance(iterator4, Disposable.class)) {
                ((Disposable)iterator4).dispose();
            }
        }
        // Video frames that no stored video node targets are added after the copied nodes.
        saveVideoFrames(slide, slideShapes, list, writer);
        // When nothing was written under the root, the whole time node list is removed from
        // timing.
        if (list.getItems().length == 0) {
            timing.getTnListSetter().set(null);
        }
    }
    
    /**
     * For a non-dirty paragraph, writes the converted group id onto each effect's time node; with
     * build type 0 it stops there for that effect. Otherwise it looks at each child behavior that
     * is not a sub-effect and targets a Bounds element. With both start and end paragraphs set, it
     * adds a paragraph range from their indices. Failing that, it adds a character range, but only
     * if the effect has one and the bounds has no text element yet.
     */
    private static void applyParagraphIndex(final ParagraphBlock paragraph, final int groupId) {
        final Iterator iterator = paragraph.getChildren().getItems().iterateItems();
        try {
            while (iterator.hasNext()) {
                final AnimationEffect effect = (AnimationEffect)iterator.next();
                if (!paragraph.dirty) {
                    effect.getPresetProperties().getTimeNodeHolder().getTimeNode().setGroupId(BitOps.convertBase(groupId, 9));
                    if (paragraph.buildType == 0) {
                        continue;
                    }
                }
                if (effect.getPresetProperties().getTimeNodeHolder().getTimeNode().getChildTnList() != null) {
                    final ChildElement[] elements = effect.getPresetProperties().getTimeNodeHolder().getTimeNode().getChildTnList().getItems();
                    for (final ChildElement element : elements) {
                        // getTargetElement returns null for unknown child types, and those
                        // children are skipped.
                        final AnimateEffect target = getTargetElement(element);
                        if (target != null && !effect.getPresetProperties().isSubEffect()) {
                            final Bounds bounds = BitOps.tryCastTo(target.getTargetElement().getTargetNode().getElement(), Bounds.class);
                            if (bounds == null) {
                                continue;
                            }
                            if (effect.getStartParagraph() != null && effect.getEndParagraph() != null) {
                                // Creates a text element under the bounds, then a "pRg" range
                                // under that, through their factories.
                                final TimeRange paragraphRange = (TimeRange)((TextElement)bounds.getFactory().createElement("txEl").getElement()).getFactory().createElement("pRg").getElement();
                                paragraphRange.setStart(BitOps.convertBase(effect.getStartParagraph().getParagraphIndex(), 9));
                                paragraphRange.setEnd(BitOps.convertBase(effect.getEndParagraph().getParagraphIndex(), 9));
                            }
                            else {
                                // A bounds that already has a text element is left unchanged.
                                if (effect.getPresetProperties().getCharRange() == null || bounds.getTextElement() != null) {
                                    continue;
                                }
                                // The character range uses a "charRg" element and copies its start
                                // and end directly, without the conversion used for paragraph
                                // indices.
                                final TimeRange characterRange = (TimeRange)((TextElement)bounds.getFactory().createElement("txEl").getElement()).getFactory().createElement("charRg").getElement();
                                characterRange.setStart(effect.getPresetProperties().getCharRange().getStart());
                                characterRange.setEnd(effect.getPresetProperties().getCharRange().getEnd());
                            }
                        }
                    }
                }
            }
        } finally {
            if (BitOps.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
    }
    
    /**
     * Creates a new "video" element in the child list and carries over the old node's start
     * conditions, repeat count, fill, display and target node. The old node's start condition list
     * is passed straight to the new node's setter.
     */
    private static void copyVideoNode(final ChildElement node, final Matrix childList) {
        final FullScreenMedia oldVideo = BitOps.tryCastTo(node.getElement(), FullScreenMedia.class);
        final FullScreenMedia newVideo = (FullScreenMedia)childList.getFactory().createElement("video").getElement();
        newVideo.getMedia().getCommonTimeNode().getStCondListSetter().set(oldVideo.getMedia().getCommonTimeNode().getStCondList());
        newVideo.getMedia().getCommonTimeNode().setRepeatCount(oldVideo.getMedia().getCommonTimeNode().getRepeatCount());
        newVideo.getMedia().getCommonTimeNode().setFill(oldVideo.getMedia().getCommonTimeNode().getFill());
        newVideo.getMedia().getCommonTimeNode().setDisplay(oldVideo.getMedia().getCommonTimeNode().getDisplay());
        newVideo.getMedia().getTargetElement().setTarget(oldVideo.getMedia().getTargetElement().getTargetNode());
    }
    
    /**
     * Does nothing when there is no shape collection. Every VideoFrame among the shapes is written
     * with saveVideoFrame unless one of the stored video nodes matches it.
     */
    private static void saveVideoFrames(final SlideTableHost slide, final ShapeCollection2 shapes, final Matrix childList, final WriterContext writer) {
        if (shapes == null) {
            return;
        }
        final ItemList<ChildElement> videoNodes = ((ShapeCollection3)slide.getShapes()).getShapeStore().getVideoNodes();
        for (final IShape shape : shapes) {
            final VideoFrame videoFrame = BitOps.tryCastTo(shape, VideoFrame.class);
            // frames already covered by an existing video node are skipped
            if (videoFrame != null && !videoNodes.containsMatching(new Matcher() {
                // A stored node matches when its target Bounds id, parsed and converted, equals
                // the frame's converted unique id. Otherwise the result comes from the first video
                // entry in childList: it matches when that entry's target id equals the stored
                // node's id text. A stored node that is not video, or has no Bounds target, never
                // matches.
                public boolean matchesNode(final ChildElement node) {
                    final FullScreenMedia oldVideo = BitOps.tryCastTo(node.getElement(), FullScreenMedia.class);
                    if (oldVideo == null) {
                        return false;
                    }
                    final Bounds bounds = BitOps.tryCastTo(oldVideo.getMedia().getTargetElement().getTargetNode().getElement(), Bounds.class);
                    if (bounds == null) {
                        return false;
                    }
                    if (BitOps.convertBase(Long.valueOf(ValueConverter.parseLong(bounds.getIdText())), 10) == BitOps.convertBase(Long.valueOf(videoFrame.getUniqueId()), 10)) {
                        return true;
                    }
                    for (final ChildElement newNode : childList.getItems()) {
                        final FullScreenMedia newVideo = BitOps.tryCastTo(newNode.getElement(), FullScreenMedia.class);
                        if (newVideo != null) {
                            return matchesShapeId(newVideo, bounds.getIdText());
                        }
                    }
                    return false;
                }

                // Adapts the generic Matcher call to matchesNode by casting each item to
                // ChildElement.
                @Override
                public boolean matches(final Object item) {
                    return matchesNode((ChildElement)item);
                }
            })) {
                saveVideoFrame(videoFrame, slide, childList, writer);
            }
        }
    }
    
    /**
     * Returns false at the first missing link: media, target element, target node or Bounds.
     * Otherwise it compares the Bounds id text with boundId using StringUtil.isEqual.
     */
    private static boolean matchesShapeId(final FullScreenMedia item, final String boundId) {
        if (item.getMedia() == null) {
            return false;
        }
        final TargetElement targetElement = item.getMedia().getTargetElement();
        if (targetElement == null) {
            return false;
        }
        if (targetElement.getTargetNode() == null) {
            return false;
        }
        final Bounds bounds = BitOps.tryCastTo(targetElement.getTargetNode().getElement(), Bounds.class);
        if (bounds == null) {
            return false;
        }
        return StringUtil.isEqual(bounds.getIdText(), boundId);
    }
    
    /**
     * A null frame throws NullArgumentException. A frame with no entry in the writer's id map is
     * not written, since there is no shape id to target. The volume is the converted level times
     * 100, and the target id comes from the id map.
     */
    static void saveVideoFrame(final VideoFrame videoFrame, final SlideTableHost slide, final Matrix childList, final WriterContext writer) {
        if (videoFrame == null) {
            throw new NullArgumentException("videoFrame");
        }
        if (!writer.getIdMap().containsKey(videoFrame)) {
            return;
        }
        final FullScreenMedia node = (FullScreenMedia)childList.getFactory().createElement("video").getElement();
        node.getMedia().setVolume(PresentationExporter2.toVolumeLevel(videoFrame.getVolume()) * 100.0f);
        // The "spTgt" element is created under the new node's target element, and its id text is
        // set from the writer's id map.
        final Bounds bounds = (Bounds)node.getMedia().getTargetElement().getFactory().createElement("spTgt").getElement();
        bounds.setIdText(ValueConverter.formatId((Long)writer.getIdMap().get_Item(videoFrame)));
    }
    
    /**
     * Converts seconds into a millisecond string. Infinity becomes "indefinite". For example, 1.5
     * becomes 1500 after multiplying by 1000 and rounding, and that value is then passed through
     * BitOps.mask before formatting.
     */
    static String formatTime(final float time) {
        if (BoundsChecker.isInfinite(time)) {
            return "indefinite";
        }
        return ValueConverter.formatNumber(BitOps.mask(MathHelper.roundToInt(time * 1000.0f), 14));
    }
    
    /**
     * Reverses formatTime. Null gives NaN, "indefinite" gives positive infinity, and any other
     * text is parsed and divided by 1000, so "1500" gives 1.5.
     */
    static float parseTime(final String time) {
        if (time == null) {
            return Float.NaN;
        }
        if ("indefinite".equals(time)) {
            return Float.POSITIVE_INFINITY;
        }
        return ValueConverter.parseNumber(time) / 1000.0f;
    }
    
    /**
     * Creates one motion point from the provider and copies the offset's coordinates into it.
     */
    static void copyEffectTiming(final MotionPoint.MotionPointProvider listGetter, final FloatPoint offset) {
        final MotionPoint motionPoint = listGetter.create();
        motionPoint.setX(offset.getX());
        motionPoint.setY(offset.getY());
    }
    
    /**
     * Tests the element against eight effect node types in a fixed order and returns the behavior
     * of the first match. CommandBehavior and MotionEffectNode supply theirs through getAnimation.
     * Any other element type gives null, which applyParagraphIndex treats as having no target.
     */
    static AnimateEffect getTargetElement(final ChildElement node) {
        AnimateEffect behavior = null;
        final FormElementBase element = node.getElement();
        if (BitOps.isInstance(element, PropertyEffectNode.class)) {
            behavior = ((PropertyEffectNode)element).getBehavior();
        }
        else if (BitOps.isInstance(element, CommandBehavior.class)) {
            behavior = ((CommandBehavior)element).getAnimation();
        }
        else if (BitOps.isInstance(element, ColorEffectNode.class)) {
            behavior = ((ColorEffectNode)element).getBehavior();
        }
        else if (BitOps.isInstance(element, FilterEffectNode.class)) {
            behavior = ((FilterEffectNode)element).getBehavior();
        }
        else if (BitOps.isInstance(element, SetEffectNode.class)) {
            behavior = ((SetEffectNode)element).getBehavior();
        }
        else if (BitOps.isInstance(element, AnimateFloat.class)) {
            behavior = ((AnimateFloat)element).getBehavior();
        }
        else if (BitOps.isInstance(element, AnimateEffect2.class)) {
            behavior = ((AnimateEffect2)element).getBehavior();
        }
        else if (BitOps.isInstance(element, MotionEffectNode.class)) {
            behavior = ((MotionEffectNode)element).getAnimation();
        }
        return behavior;
    }
    
    /**
     * The shape must be a TextStyleReader. Returns its property id formatted as text, the same
     * form used for "bldP" spid values.
     */
    static String getShapeIdString(final IShape shape) {
        return ValueConverter.formatId(((TextStyleReader)shape).getProperties().getId());
    }
    
    /**
     * Same id as getShapeIdString but returned as a number; the cast to TextStyleReader applies
     * here too.
     */
    static long getUniqueId2(final IShape shape) {
        return ((TextStyleReader)shape).getProperties().getId();
    }
    
    /**
     * Checks a name against the five time node tags; loadTimeLine, getCommonTimeNodeParent and
     * collectMaxId depend on this check.
     */
    public static boolean isTimeNodeTag(final String name) {
        return SlideTimingHelper.timeNodeTags.containsItem(name);
    }
    
    /**
     * Walks the tree depth first and keeps the largest converted id in maxId[0], which serves as
     * an in-out accumulator. Elements that are not time nodes are ignored, together with
     * everything under them, instead of throwing.
     */
    static void collectMaxId(final ChildElement item, final long[] maxId) {
        if (!isTimeNodeTag(item.getName())) {
            return;
        }
        final CommonTimeNode parent = getCommonTimeNodeParent(item);
        maxId[0] = Math.max(maxId[0], BitOps.convertBase(parent.getId(), 9));
        if (parent.getChildTnList() == null || parent.getChildTnList().getItems() == null) {
            return;
        }
        for (final ChildElement subItem : parent.getChildTnList().getItems()) {
            collectMaxId(subItem, maxId);
        }
    }
    
    /**
     * Returns 0 when the slide has no timing, no time node list or no items. Otherwise it returns
     * the largest node id across all top-level trees. For example, a root with id 1 whose children
     * have ids 2 and 5 gives 5.
     */
    static long getMaxNodeId(final Slide2 slide) {
        long maxId = 0L;
        final Timing timing = slide.getSlideData().getTiming();
        if (timing == null || timing.getTnList() == null || timing.getTnList().getItems() == null) {
            return maxId;
        }
        for (final ChildElement tmItem : timing.getTnList().getItems()) {
            // The one-element array carries the running maximum into collectMaxId and brings it
            // back for the next top-level item.
            final long[] numMaxId = { maxId };
            collectMaxId(tmItem, numMaxId);
            maxId = numMaxId[0];
        }
        return maxId;
    }
}
