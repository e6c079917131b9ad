package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.core.api.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.api.shapes.collections.generic.ReadOnlyList;
import com.belvovio.comparison.internal.core.api.shapes.runtime.drawing.ColorRef;
import com.belvovio.comparison.internal.core.api.shapes.runtime.drawing.SizeF;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.ColorFormatUtils;
import com.belvovio.comparison.internal.system.array.ComparatorAdapter;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.ShapeIdUtils;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

class SlideHtmlHelper {
    private static int initialCount = 0;
    private static int defaultDepth = 2;

    public static int countVisibleShapes(RenderableNode firstShape) {
        int cntVisibleShapes = 0;
        for (int i = 0; i < firstShape.getPriority(); i++) {
            if (firstShape.getPresentation().getSlides().getSlideAt(i).isReady()) {
                cntVisibleShapes++;
            }
        }
        return firstShape.getPriority() - cntVisibleShapes;
    }

    public static String getEffectClassName(RenderableNode e) {
        String className = "";
        switch (e.getTransition().getType()) {
            case '\r':
                className = EnumNameUtils.getName(ColorEffect.class, ((SizeHolder) e.getTransition().getValue()).getSize());
                break;
            case '\u0010':
                className = EnumNameUtils.getName(InOutDirection2.class, ((SizedFlagsHolder) e.getTransition().getValue()).getSize());
                break;
            case '\u0017':
            case '\u0018':
            case '!':
            case '\"':
            case '#':
                className = EnumNameUtils.getName(HorizontalSide.class, ((FadeEffectData) e.getTransition().getValue()).getDirection());
                break;
            case '\u0004':
                className = EnumNameUtils.getName(OrientationType.class, ((DirectionRecord) e.getTransition().getValue()).getDirection());
                break;
            case '\u0005':
            case '\f':
                className = EnumNameUtils.getName(CompassDirection.class, ((ShapeEffect) e.getTransition().getValue()).getDirection());
                break;
            case '*':
                className = EnumNameUtils.getName(HorizontalSide.class, ((ThroughBlackEffect) e.getTransition().getValue()).getDirection());
                break;
            case '\u0015':
            case '&':
                className = EnumNameUtils.getName(InOutDirection2.class, ((BounceEffectValue) e.getTransition().getValue()).getDirection());
                break;
            case '$':
                className = EnumNameUtils.getName(ColorEffect.class, ((SizeHolder) e.getTransition().getValue()).getSize());
                break;
            case '\'':
                className = EnumNameUtils.getName(InOutDirection2.class, ((BounceFlagEffect) e.getTransition().getValue()).getDirection());
                break;
            case '\u0014':
                className = EnumNameUtils.getName(ColorEffect.class, ((SizeHolder) e.getTransition().getValue()).getSize());
                break;
            case '\u001b':
            case '\u001d':
                className = EnumNameUtils.getName(ColorEffect.class, ((SizeHolder) e.getTransition().getValue()).getSize());
                break;
            case 30:
            case '\u001c':
                className = EnumNameUtils.getName(ColorEffect.class, ((SizeHolder) e.getTransition().getValue()).getSize());
                break;
            case '\u000f':
                className = EnumNameUtils.getName(OrientationType.class, ((DirectionRecord) e.getTransition().getValue()).getDirection());
                break;
        }
        return className;
    }

    public static String getEffectTag(RenderableNode e) {
        String distortionTag = "";
        if (e.getTransition().getType() == 39) {
            distortionTag = ((BounceFlagEffect) e.getTransition().getValue()).hasBounce() ? "HasBounce" : "";
        } else if (e.getTransition().getType() == 42) {
            distortionTag = ((ThroughBlackEffect) e.getTransition().getValue()).isThroughBlack() ? "ThroughBlack" : "";
        } else if (e.getTransition().getType() == 16) {
            distortionTag = EnumNameUtils.getName(OrientationType.class, ((SizedFlagsHolder) e.getTransition().getValue()).getFlags());
        }
        return distortionTag;
    }

    public static Dictionary2<PageInfo2, ItemList<AnimationInfo<String, String, Float, Float, String, String, Integer, AnimationSettings>>> collectShapesBySlide(RenderableNode renderableNode) {
        Dictionary2<PageInfo2, ItemList<AnimationInfo<String, String, Float, Float, String, String, Integer, AnimationSettings>>> shapes = new Dictionary2<PageInfo2, ItemList<AnimationInfo<String, String, Float, Float, String, String, Integer, AnimationSettings>>>();
        int animationGroup = 0;
        animationGroup = collectShapeEntries(renderableNode.getLayoutSlide().getMasterSlide().getTimeline().getMainSequence(), shapes, null, animationGroup);
        animationGroup = collectShapeEntries(renderableNode.getLayoutSlide().getTimeline().getMainSequence(), shapes, null, animationGroup);
        animationGroup = collectShapeEntries(renderableNode.getTimeline().getMainSequence(), shapes, null, animationGroup);
        Iterator iterator_1 = renderableNode.getLayoutSlide().getMasterSlide().getTimeline().getInteractiveSequences().enumerate();
        try {
            while (iterator_1.hasNext()) {
                ShapeCollection2 tree = (ShapeCollection2) iterator_1.next();
                collectShapeEntries(tree, shapes, null, -1);
            }
        } finally {
            if (TypeChecks.is(iterator_1, Disposable.class)) {
                ((Disposable) iterator_1).dispose();
            }
        }
        Iterator iterator_2 = renderableNode.getLayoutSlide().getTimeline().getInteractiveSequences().enumerate();
        try {
            while (iterator_2.hasNext()) {
                ShapeCollection2 tree = (ShapeCollection2) iterator_2.next();
                collectShapeEntries(tree, shapes, null, -1);
            }
        } finally {
            if (TypeChecks.is(iterator_2, Disposable.class)) {
                ((Disposable) iterator_2).dispose();
            }
        }
        Iterator iterator_3 = renderableNode.getTimeline().getInteractiveSequences().enumerate();
        try {
            while (iterator_3.hasNext()) {
                ShapeCollection2 tree = (ShapeCollection2) iterator_3.next();
                collectShapeEntries(tree, shapes, null, -1);
            }
        } finally {
            if (TypeChecks.is(iterator_3, Disposable.class)) {
                ((Disposable) iterator_3).dispose();
            }
        }
        return shapes;
    }

    public static Dictionary2<TextElement, AnimationInfo<String, String, Float, Float, String, String, Integer, AnimationSettings>> collectShapesByGroup(RenderableNode renderableNode) {
        Dictionary2<TextElement, AnimationInfo<String, String, Float, Float, String, String, Integer, AnimationSettings>> shapes = new Dictionary2<TextElement, AnimationInfo<String, String, Float, Float, String, String, Integer, AnimationSettings>>();
        int animationGroup = 0;
        animationGroup = collectShapeEntries(renderableNode.getLayoutSlide().getMasterSlide().getTimeline().getMainSequence(), null, shapes, animationGroup);
        animationGroup = collectShapeEntries(renderableNode.getLayoutSlide().getTimeline().getMainSequence(), null, shapes, animationGroup);
        animationGroup = collectShapeEntries(renderableNode.getTimeline().getMainSequence(), null, shapes, animationGroup);
        Iterator iterator_4 = renderableNode.getLayoutSlide().getMasterSlide().getTimeline().getInteractiveSequences().enumerate();
        try {
            while (iterator_4.hasNext()) {
                ShapeCollection2 tree = (ShapeCollection2) iterator_4.next();
                collectShapeEntries(tree, null, shapes, -1);
            }
        } finally {
            if (TypeChecks.is(iterator_4, Disposable.class)) {
                ((Disposable) iterator_4).dispose();
            }
        }
        Iterator iterator_5 = renderableNode.getLayoutSlide().getTimeline().getInteractiveSequences().enumerate();
        try {
            while (iterator_5.hasNext()) {
                ShapeCollection2 tree = (ShapeCollection2) iterator_5.next();
                collectShapeEntries(tree, null, shapes, -1);
            }
        } finally {
            if (TypeChecks.is(iterator_5, Disposable.class)) {
                ((Disposable) iterator_5).dispose();
            }
        }
        Iterator iterator_6 = renderableNode.getTimeline().getInteractiveSequences().enumerate();
        try {
            while (iterator_6.hasNext()) {
                ShapeCollection2 tree = (ShapeCollection2) iterator_6.next();
                collectShapeEntries(tree, null, shapes, -1);
            }
        } finally {
            if (TypeChecks.is(iterator_6, Disposable.class)) {
                ((Disposable) iterator_6).dispose();
            }
        }
        return shapes;
    }

    private static int collectShapeEntries(ShapeCollection2 shapeCollection, Dictionary2<PageInfo2, ItemList<AnimationInfo<String, String, Float, Float, String, String, Integer, AnimationSettings>>> shapesBySlide, Dictionary2<TextElement, AnimationInfo<String, String, Float, Float, String, String, Integer, AnimationSettings>> shapesByGroup, int animationGroup) {
        float currentStartTime = 0f;
        float nextStartTime = 0f;
        Iterator enumerator = shapeCollection.enumerate();
        try {
            while (enumerator.hasNext()) {
                ShapeNode shapeNode = (ShapeNode) enumerator.next();
                PageInfo2 pageInfo = shapeNode.getTargetShape();
                int type = shapeNode.getEffectClass();
                int shapeType = shapeNode.getType();
                int shapeChannel = shapeNode.getSubtype();
                int startMode = shapeNode.getObserver().getTriggerType();
                float startDelay = shapeNode.getObserver().getDelay();
                String pairShapeId = "";
                float duration = 0f;
                ColorFill strokeColor = null;
                String imData = null;
                Iterator effectEnumerator = shapeNode.getBehaviors().enumerate();
                try {
                    while (effectEnumerator.hasNext()) {
                        ShapeEffectNode effectNode = (ShapeEffectNode) effectEnumerator.next();
                        if (ShapeTypeUtils.getTypeOf(effectNode) == TypeChecks.typeOf(ColorBehavior.class)) {
                            strokeColor = ((ColorBehavior) effectNode).getTargetColor();
                        }
                        if (ShapeTypeUtils.getTypeOf(effectNode) == TypeChecks.typeOf(PropertyValue.class) && TypeChecks.isInstance(((PropertyValue) effectNode).getValue(), ColorFill.class)) {
                            strokeColor = (ColorFill) ((PropertyValue) effectNode).getValue();
                            duration = effectNode.getObserver().getDuration();
                            break;
                        }
                        if (shapeType == 145 && ShapeTypeUtils.getTypeOf(effectNode) == TypeChecks.typeOf(ConnectorGeometry.class)) {
                            imData = ((ConnectorGeometry) effectNode).getHandle().toString();
                        }
                        if (shapeType == 142 && ShapeTypeUtils.getTypeOf(effectNode) == TypeChecks.typeOf(PropertyValue.class)) {
                            imData = ((PropertyValue) effectNode).getValue().toString();
                        }
                        if (shapeType == 131 && ShapeTypeUtils.getTypeOf(effectNode) == TypeChecks.typeOf(NumericBehavior.class)) {
                            imData = FloatHelper.format(((NumericBehavior) effectNode).getAmount());
                        }
                        if (shapeType == 51 && ShapeTypeUtils.getTypeOf(effectNode) == TypeChecks.typeOf(ScaleBehavior.class)) {
                            imData = ((ScaleBehavior) effectNode).getBy().toString();
                        }
                        if (ShapeTypeUtils.getTypeOf(effectNode) == TypeChecks.typeOf(AnimationValue.class) || ShapeTypeUtils.getTypeOf(effectNode) == TypeChecks.typeOf(StyleFormat.class) || ShapeTypeUtils.getTypeOf(effectNode) == TypeChecks.typeOf(NumericBehavior.class) || ShapeTypeUtils.getTypeOf(effectNode) == TypeChecks.typeOf(ScaleBehavior.class) || ShapeTypeUtils.getTypeOf(effectNode) == TypeChecks.typeOf(ColorBehavior.class)) {
                            if (shapeType == 13 || shapeType == 9 || shapeType == 140 || shapeType == 44 || shapeType == 145) {
                                duration += effectNode.getObserver().getDuration();
                                continue;
                            }
                            duration = effectNode.getObserver().getDuration();
                            break;
                        }
                    }
                } finally {
                    if (TypeChecks.is(effectEnumerator, Disposable.class)) {
                        ((Disposable) effectEnumerator).dispose();
                    }
                }
                if (FloatHelper.isNaN(duration)) {
                    duration = 0.5f;
                }
                if (shapeType == 13 || shapeType == 9) {
                    duration /= 2;
                }
                if (startMode == 0) {
                    currentStartTime += nextStartTime;
                    nextStartTime = startDelay + duration;
                } else {
                    if (startMode == 2) {
                        nextStartTime = MathUtil.max(nextStartTime, startDelay + duration);
                    } else {
                        animationGroup++;
                        currentStartTime = 0f;
                        nextStartTime = startDelay + duration;
                    }
                }
                String id = "slide";
                if (shapeCollection.getTriggerShape() != null) {
                    id = StringUtil.concat("slide-", ShapeIdUtils.toText(shapeCollection.getTriggerShape().getSlide().getSlideId()), "-shape-", ShapeIdUtils.toText(shapeCollection.getTriggerShape().getUniqueId()));
                }
                startDelay += currentStartTime;
                if (strokeColor != null && strokeColor.getColorType() != -1) {
                    imData = resolveFillColor(pageInfo, strokeColor);
                }
                TextElement group = findMatchingGroup(shapeCollection, shapeNode);
                AnimationInfo<String, String, Float, Float, String, String, Integer, AnimationSettings> animation = new AnimationInfo<String, String, Float, Float, String, String, Integer, AnimationSettings>(StringUtil.concat(EnumNameUtils.getName(AnimationEffectType.class, type), EnumNameUtils.getName(EffectType.class, shapeType)), EnumNameUtils.getName(EffectSubtype.class, shapeChannel), duration, startDelay, id, imData, animationGroup, new AnimationSettings(shapeNode.getAfterAnimation(), shapeNode.getObserver().getRepeatCount(), shapeNode.getObserver().getSpeed()));
                if (group != null) {
                    if (shapesByGroup != null && !shapesByGroup.containsKey(group)) {
                        shapesByGroup.addItem(group, animation);
                    }
                    continue;
                }
                if (shapesBySlide != null) {
                    if (!shapesBySlide.containsKey(pageInfo)) {
                        shapesBySlide.addItem(pageInfo, new ItemList<AnimationInfo<String, String, Float, Float, String, String, Integer, AnimationSettings>>());
                    }
                    shapesBySlide.get_Item(pageInfo).addItem(animation);
                }
            }
        } finally {
            if (TypeChecks.is(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        return animationGroup;
    }

    private static TextElement findMatchingGroup(ShapeCollection2 shapeCollection, ShapeNode shapeNode) {
        SlideShape si = TypeChecks.as(shapeNode.getTargetShape(), SlideShape.class);
        if (shapeCollection != null && si != null && si.getTextFrame() != null) {
            Iterator enumerator = si.getTextFrame().getParagraphs().enumerate();
            try {
                while (enumerator.hasNext()) {
                    TextElement group = (TextElement) enumerator.next();
                    ShapeNode[] shapes = shapeCollection.getEffectsFor(group);
                    if (shapes == null) {
                        continue;
                    }
                    for (final ShapeNode shape : shapes) {
                        if (ShapeTypeUtils.referenceEquals(shape, shapeNode)) {
                            return group;
                        }
                    }
                }
            } finally {
                if (TypeChecks.is(enumerator, Disposable.class)) {
                    ((Disposable) enumerator).dispose();
                }
            }
        }
        return null;
    }

    // Applies the color to a temporary clone of the shape to read its effective RGB value.
    private static String resolveFillColor(PageInfo2 slide, ColorFill strokeColor) {
        PageInfo2 cloneSlide = slide.getSlide().getShapes().addClone(slide);
        cloneSlide.getFillFormat().setFillType((byte) 1);
        cloneSlide.getFillFormat().getSolidFillColor().copyFrom(strokeColor);
        ColorRef colorRef = ((EffectiveFillFormat) cloneSlide.getFillFormat().getEffective()).getSolidFillColor().getColor();
        slide.getSlide().getShapes().remove(cloneSlide);
        return StringUtil.concat("rgb(", ColorFormatUtils.formatByte(colorRef.getRed()), ",", ColorFormatUtils.formatByte(colorRef.getGreen()), ",", ColorFormatUtils.formatByte(colorRef.getBlue()), ")");
    }

    public static String buildStyleCss(ScopedContext<Slide> slideStyleScopedContext) {
        StyleInfo style = slideStyleScopedContext.getValue().getSlideBase().getBackground().getFill();
        String cssStyles = BackgroundCss.background(style, slideStyleScopedContext);
        boolean renderedAsImage = style.getFillType() == 4 && style.getPictureFill().getPictureFillMode() == 1;
        if (renderedAsImage) {
            cssStyles = StringUtil.append(cssStyles, " background-size: cover;");
        }
        return cssStyles;
    }

    public static ReadOnlyList<Comment2> sortShapesByZOrder(Slide slide) {
        ItemList<Comment2> shapes = new ItemList<Comment2>(ArrayBase.asGenericList(slide.getComments((Comment3) null)));
        ItemList<Comment2> sortedShapeIds = new ItemList<Comment2>();
        shapes.sort(new ComparatorAdapter() {
            public int compareComments(Comment2 sh1, Comment2 sh2) {
                return (int) ((DatedComment) sh1).getDateValue().subtract(((DatedComment) sh2).getDateValue().duplicate()).getTotalMilliseconds();
            }

            @Override
            public int compare(Object item1, Object item2) {
                return compareComments((Comment2) item1, (Comment2) item2);
            }
        });
        Iterator leadNodes = shapes.enumerateItems();
        try {
            while (leadNodes.hasNext()) {
                Comment2 shape = (Comment2) leadNodes.next();
                if (shape.getParent() == null) {
                    sortedShapeIds.addItem(shape);
                }
            }
        } finally {
            if (TypeChecks.is(leadNodes, Disposable.class)) {
                ((Disposable) leadNodes).dispose();
            }
        }
        // Insert each child directly after its parent.
        for (int i = 0; i < sortedShapeIds.size(); i++) {
            Comment2 parentShape = sortedShapeIds.get_Item(i);
            Iterator nodes = shapes.enumerateItems();
            try {
                while (nodes.hasNext()) {
                    Comment2 node = (Comment2) nodes.next();
                    if (node.getParent() == parentShape) {
                        sortedShapeIds.insertItem(++i, node);
                    }
                }
            } finally {
                if (TypeChecks.is(nodes, Disposable.class)) {
                    ((Disposable) nodes).dispose();
                }
            }
        }
        return sortedShapeIds;
    }

    private static float getHandoutScale(int handoutType) {
        switch (handoutType) {
            case 0:
                return 0.55f;
            case 1:
                return 0.55f;
            case 2:
                return 0.25f;
            case 3:
                return 0.25f;
            case 4:
                return 0.25f;
            case 5:
                return 0.25f;
            case 6:
                return 0.25f;
            case 7:
                return 0.15f;
            case 8:
                return 0.15f;
            default:
                return 1;
        }
    }

    private static void computeHandoutSize(ScopedContext<PresentationDoc> context, float factor, int[] width, int[] height) {
        SizeF presentationSlideSize = ((SlideSize2) context.getValue().getSlideSize()).getPointSize().copy();
        presentationSlideSize = new SizeF(presentationSlideSize.getWidth() * factor + 2, presentationSlideSize.getHeight() * factor + 2);
        width[0] = TypeChecks.toInt(presentationSlideSize.getWidth(), 13);
        height[0] = TypeChecks.toInt(presentationSlideSize.getHeight(), 13);
    }

    private static void computeHandoutMargins(ScopedContext<PresentationDoc> context, float factor, int dpi, SizeF layout, int[] marginTop, int[] marginLeft) {
        SizeF presentationSlideSize = ((SlideSize2) context.getValue().getSlideSize()).getPointSize().copy();
        presentationSlideSize = new SizeF(presentationSlideSize.getWidth() * factor + 2, presentationSlideSize.getHeight() * factor + 2);
        SizeF pageSlideSize = new SizeF(dpi * 7.5f, dpi * 10f);
        SizeF margin = new SizeF((float) MathUtil.round((pageSlideSize.getWidth() - presentationSlideSize.getWidth() * layout.getWidth()) / (2 * layout.getWidth())), (float) MathUtil.round((pageSlideSize.getHeight() - presentationSlideSize.getHeight() * layout.getHeight()) / (2 * layout.getHeight())));
        marginLeft[0] = TypeChecks.toInt(margin.getWidth(), 13) - 4;
        marginTop[0] = TypeChecks.toInt(margin.getHeight(), 13) - 4;
        if (layout.getWidth() == 1 && layout.getHeight() == 3) {
            marginLeft[0] = marginTop[0];
        }
    }

    private static SizeF getHandoutLayout(int handoutType) {
        switch (handoutType) {
            case 0:
                return new SizeF(1, 1);
            case 1:
                return new SizeF(1, 2);
            case 2:
                return new SizeF(1, 3);
            case 3:
                return new SizeF(2, 2);
            case 4:
                return new SizeF(2, 2);
            case 5:
                return new SizeF(2, 3);
            case 6:
                return new SizeF(2, 3);
            case 7:
                return new SizeF(3, 3);
            case 8:
                return new SizeF(3, 3);
            default:
                return new SizeF(1, 1);
        }
    }

    public static void buildHandoutStyles(ScopedContext<PresentationDoc> context, String[] handoutLayoutStyle, final String[] handoutTransformStyle, final String[] handoutMediaStyle) {
        int DPI = 96;
        boolean hasScaleInfo = context.getParent().hasItem("handout");
        int handoutType = hasScaleInfo ? (Integer) context.getParent().getItem("handout") : 0;
        float factor = getHandoutScale(handoutType);
        SizeF layout = getHandoutLayout(handoutType).copy();
        int marginPageTop = 0;
        int marginPageLeft = 0;
        int marginTop = 0;
        int marginLeft = 0;
        int[] marginTop0 = new int[]{marginTop};
        int[] marginLeft0 = new int[]{marginLeft};
        computeHandoutMargins(context, factor, DPI, layout.copy(), marginTop0, marginLeft0);
        marginTop = marginTop0[0];
        marginTop += marginPageTop;
        marginLeft = marginLeft0[0];
        marginLeft += marginPageLeft;
        int[] width = new int[]{0};
        int[] height = new int[]{0};
        computeHandoutSize(context, factor, width, height);
        handoutLayoutStyle[0] = StringUtil.format("margin: {0}px {1}px; width: {2}px; height: {3}px;", (Object) marginTop, (Object) marginLeft, (Object) width[0], (Object) height[0]);
        handoutTransformStyle[0] = StringUtil.format("transform: scale({0}); transform-origin: top left; margin: 0;", FloatFormat.formatFloat(factor, 2));
        handoutMediaStyle[0] = CssUtils.getMediaStyle(height[0]);
        if (!hasScaleInfo) {
            handoutTransformStyle[0] = "";
        }
    }

    public static <T> String getImageSource(ImageData imageData, ScopedContext<T> context) {
        if (imageData == null || imageData.getBinaryData() == null || imageData.getBinaryData().length == 0) {
            return StringUtil.EMPTY;
        }
        return ShapeCssHelper.combineImagePath(context.getOwner().getImageName(imageData), (String) context.getParent().getItem("slidesPath"));
    }
}
