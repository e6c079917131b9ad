/*
 * Builds a Slide2 from a slide record and its persist data. It resolves the layout the slide hangs
 * on, maps its shapes, and loads settings, colour scheme and animation timing. loadSlide drives
 * the work in a fixed order and calls the helpers below. The SlideContext3 it creates is shared by
 * shape mapping, by animation loading and by the reference map that registerShapes fills. If
 * reading the animation info raises either of the two handled exception types, the failure is
 * logged and the slide is left with an empty item table instead of aborting the load.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.DocumentFactory;
import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.collections.generic.MapEntry;
import com.belvovio.comparison.internal.shapes.logging.GraphicsRenderer;
import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.BooleanConverter;
import com.belvovio.comparison.internal.shapes.runtime.system.Disposable;
import com.belvovio.comparison.internal.shapes.runtime.system.InvalidPathException;
import com.belvovio.comparison.internal.shapes.runtime.system.LicenseException;
import com.belvovio.comparison.internal.shapes.runtime.system.NullValueException;
import com.belvovio.comparison.internal.shapes.runtime.system.diagnostics.Check;
import com.belvovio.comparison.internal.ppt.records.CompoundAtom;
import com.belvovio.comparison.internal.ppt.records.FirstPart;
import com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord;
import com.belvovio.comparison.internal.ppt.records.GroupShape;
import com.belvovio.comparison.internal.ppt.records.SlideRecord;
import com.belvovio.comparison.internal.spreadsheet.model.AnimationState;

import java.util.Iterator;

class IndexValue {
    /**
     * A context with no renderer raises NullValueException; otherwise the context goes to
     * LockProcessor.process, and the method then ends by throwing InvalidPathException.
     */
    public static void validateSlide(SlideContext2 context) {
        if ((Slide2) context.getRenderer() == null) {
            throw new NullValueException("Can't create target DOM Slide!");
        }

        LockProcessor.process(context);
        throw new InvalidPathException();
    }

    /**
     * The parent context's renderer decides where the layout comes from. A SlideItem looks up, or
     * creates, the layout of the record's layout type, while an ItemPart is used as the layout
     * directly. A compound atom on the record can then replace that choice.
     */
    static Slide2 loadSlide(SlideRecord record, FirstPart persist,
                            ShapeContext5 shapeContext) {
        ItemPart renderer = null;

        Presentation presentation = shapeContext.getModel();
        Slide2 slide = new Slide2((SlideStore) presentation.getSlideStore());

        SlideContext3 ctx = new SlideContext3(slide, record, shapeContext);
        // The persist atom is loaded into the fresh context before its parent and slide layout are
        // read below.
        ctx.loadSlidePersistAtom(persist);

        Shape renderer1 = null;
        SlideContext3 context1 = (SlideContext3) ctx.getParent();

        if (context1 != null) {
            renderer1 = context1.getRenderer();
        }

        // Both checks must hold: the parent context has a renderer, and that renderer is either a
        // SlideItem or an ItemPart.
        Check.require(renderer1 != null);
        Check.require(
                (BitOps.isInstance(renderer1, SlideItem.class) || BitOps.isInstance(renderer1, ItemPart.class)));

        SlideItem slideItem = BitOps.cast(renderer1, SlideItem.class);

        if (slideItem != null) {
            // A layout type missing from the SlideItem's layout slides is created through
            // LayoutFactory rather than left null.
            byte layoutType = EnumConverter.toByte(record.getExtendedData().getLayoutType());
            renderer = (ItemPart) slideItem.getLayoutSlides().getByType(layoutType);
            if (renderer == null) {
                renderer = LayoutFactory.create(slideItem, layoutType, shapeContext);
            }

            slide.setLayoutItem(renderer);
        } else {
            renderer = BitOps.cast(renderer1, ItemPart.class);
        }

        CompoundAtom compoundAtom = record.getCompoundAtom();

        if (compoundAtom != null) {
            // Find the loaded context whose id matches the atom and take the layout it maps to.
            Iterator _hibernate_set = shapeContext.getShapeLookup().getShapeMap().iterate();
            try {
                // The scan stops at the first context whose listener state is set and matches the
                // atom value, even when that context's key map lacks the atom's flags, so later
                // contexts are never tried. Flags are narrowed to short before the lookup: for
                // example, 0x10005 becomes key 5.
                while (_hibernate_set.hasNext()) {
                    SlideContext3 memberEnclosingInstance = (SlideContext3) _hibernate_set.next();

                    if (memberEnclosingInstance.getListenerState().isSet() && ((Long) memberEnclosingInstance.getListenerState().getValue()).longValue() == compoundAtom.getValue()) {
                        if (memberEnclosingInstance.getKeyMap().containsKey((short) compoundAtom.getFlags())) {
                            byte fieldType = (Byte) memberEnclosingInstance.getKeyMap().get_Item((short) compoundAtom.getFlags());

                            SlideItem superTemp = BitOps.cast(memberEnclosingInstance.getRenderer(), SlideItem.class);

                            // If the matched context's renderer is not a SlideItem, the layout
                            // chosen earlier stays in place.
                            if (superTemp != null) {
                                renderer = (ItemPart) superTemp.getLayoutSlides().getByType(fieldType);
                                if (renderer == null) {
                                    renderer = LayoutFactory.create(superTemp, fieldType, shapeContext);
                                }

                                slide.setLayoutItem(renderer);
                            }
                        }

                        break;
                    }
                }
            } finally {
                // Runs on break and on exceptions alike, so a disposable iterator is always
                // released.
                if (BitOps.isInstance(_hibernate_set, Disposable.class)) {
                    Disposable Identifier = BitOps.cast(_hibernate_set, Disposable.class);
                    Identifier.dispose();
                }
            }

        }

        // The renderer is null here only when the parent branch gave no layout; Check.fail reports
        // that case.
        if (renderer != null) {
            slide.setLayoutItem(renderer);
        } else {
            Check.fail("");
        }

        // The one-element array acts as an out parameter: mapShapes returns the mapped shapes and
        // stores the group shape list in holder[0].
        final ItemList[] holder = new ItemList[]{null};
        ItemList<GroupShape> shapes = SlideContext3.mapShapes(ctx.getSlideLayout().getShapes(), holder);

        ItemList<GroupShape> groupShapeList = holder[0];

        slide.setHidden(false);

        LockProcessor.applyResult(slide, shapes, ctx);

        slide.getShapeState().setVisible(record.getExtendedData().isVisible());

        applyFillFromList(slide, groupShapeList);

        slide.getSlideSettings().setAutoFit(record.getExtendedData().getAutoFitFlag());
        // The record's colour scheme reaches the master settings only when the auto-fit flag read
        // from the record is off.
        if (!slide.getSlideSettings().isAutoFit()) {
            applyColorScheme(slide.getMasterSettings(), record);
        }

        applySlideSettings(slide.getSlideSettings(), record);

        // Animations load last because registerShapes walks the shapes that
        // LockProcessor.applyResult has just placed on the slide.
        loadAnimations(slide, ctx);

        return slide;
    }

    /**
     * Copies nine values from the record onto the target, each getter feeding the setter on the
     * same line; no value is checked for null here.
     */
    static void applySlideSettings(ReverseValue target, SlideRecord record) {
        target.setTransition(record.getTransition());
        target.setFillStyle(record.getFillStyle());
        target.setLineStyle(record.getLineStyle());
        target.setSoftEdge(record.getUserEdit());
        target.setOuterShadow(record.getOuterShadow());
        target.setReflection(record.getExtTimeline());
        target.setTextEffect(record.getExtAttributes());
        target.setShadow(record.getCompoundAtom());
        target.setGlow(record.getColorScheme());
    }

    /**
     * Does nothing when the record has no colour scheme. Otherwise the host's scheme is
     * initialised first, and the record's scheme is then applied into it.
     */
    static void applyColorScheme(SlideColorHost slideColorHost, SlideRecord record) {
        ColorSource temp = slideColorHost.getColorSource();
        if (record.getColorScheme() != null) {
            ColorContext blockInfo = new ColorContext(null);
            temp.initColorScheme();

            ColorSchemeApplier.apply((ColorSchemeBase) temp.getScheme(), record.getColorScheme(), blockInfo, true);
        }
    }

    /**
     * Returns early unless exactly one group shape was mapped, so zero groups or two groups skip
     * the placeholder setup.
     */
    private static void applyFillFromList(Slide2 slide, ItemList<GroupShape> groupShapeList) {
        if (groupShapeList == null) {
            return;
        }

        if (groupShapeList.size() != 1) {
            return;
        }

        GroupShape factory = groupShapeList.get_Item(0);

        // A single group whose property 0x180 equals 6 makes the first shape the placeholder source.
        if ((slide.getHost() != null && slide.getShapes().size() > 0)) {
            FlaggedLongRecord drawingContext = BitOps.cast(factory.getPropTable().getProperties().getByKey(0x180), FlaggedLongRecord.class);
            // The mask reads the property as an unsigned 32-bit value, so only a stored 6 matches;
            // for example, -1 becomes 4294967295 and does not. The host is then cast to SlideHost
            // without a type check.
            if (drawingContext != null && ((drawingContext.getValue() & 0xFFFF_FFFFL) == 6L)) {
                PlaceholderState placeholderState = ((SlideHost) slide.getHost()).getPlaceholder();
                placeholderState.setEnabled(true);
                placeholderState.setSource(slide.getShapes().getItem(0));
            }
        }

    }

    /**
     * Order matters: shapes are registered first so that the converted reference map holds every
     * shape when ReferenceResolver is built. Frame and duration are copied only when the timing
     * build produced a result.
     */
    private static void loadAnimations(Slide2 slide2, SlideContext3 ctx) {
        try {
            registerShapes(slide2, ctx);

            AnimationState state = new AnimationState();
            TimingRootBuilder.buildFromContext(state, ctx);
            AnimationBuildWriter.writeParagraphBuilds(state, ctx);

            ReferenceResolver animationHelper = new ReferenceResolver(ctx.getSlideSource(), convertKeys(ctx.getReferenceMap()));
            SlideTimingHelper.loadTimeLine(slide2.getTableHost(), state.getResult(), animationHelper);

            if (state.getResult() != null) {
                ShapeState shapeState = slide2.getShapeState();
                shapeState.setFrame(state.getResult().getFrame());
                shapeState.setDuration(state.getResult().getDuration());
            }
        } catch (LicenseException e) {
            ctx.getSlideSource().log("Loading of the animation info failed.", 1);
            GraphicsRenderer.logException(e);

            clearItems(slide2.getTableHost());

        } catch (InvalidPathException _e) {
            ctx.getSlideSource().log("Loading of the animation info failed.", 1);

            GraphicsRenderer.logException(_e);

            clearItems(slide2.getTableHost());

        }
    }

    /**
     * Every shape is cast to TextStyleReader to get its key, so a shape of any other type raises
     * ClassCastException here.
     */
    private static void registerShapes(Slide2 slide2, SlideContext3 ctx) {
        for (IShape shape : slide2.getShapes()) {
            ctx.getReferenceMap().set_Item(((TextStyleReader) shape).getKey(), shape);
        }
    }

    /**
     * Builds a map with the same capacity as the input, turning each Long key into a String
     * through BooleanConverter.fromLong and keeping the shape as the value. The iterator is
     * disposed in finally.
     */
    private static Dictionary2<String, ShapeContainer> convertKeys(DocumentFactory<Long, IShape> shapesIndex) {
        Dictionary2 shapesIndexConverted = new Dictionary2<String, ShapeContainer>(shapesIndex.size());
        Iterator it = shapesIndex.itemIterator();
        try {
            while (it.hasNext()) {
                MapEntry pair = (MapEntry) it.next();
                shapesIndexConverted.addItem(BooleanConverter.fromLong(((Long) pair.getKey()).longValue()), pair.getValue());
            }
        } finally {
            if (BitOps.isInstance(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }

        return shapesIndexConverted;
    }

    private static void clearItems(SlideTableHost slideTableHost) {
        slideTableHost.getItems().clear();

    }
}
