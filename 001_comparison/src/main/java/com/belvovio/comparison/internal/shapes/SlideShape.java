/*
 * Represents a grouping shape that carries its own text, kept in a TransitionData created on
 * demand, alongside child shapes held in a ShapeTree. Text is set through setTextContent or
 * ensureTransitionData, and computeVersion folds the text's version into the shape's version.
 * scaleShape resizes the text frame, paragraph spacing and run fonts, then passes control to the
 * base scaling. needsRendering lists the conditions under which the shape must be drawn.
 * applyGroupedTransitions gathers the text data of child group shapes by child index and hands it
 * to this shape's TransitionData.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;

import java.util.Iterator;

public final class SlideShape extends ShapeGroupBase implements TextElement {

    private boolean autoAdvance = false;
    private TransitionData transitionData;
    private boolean hidden;

    /**
     * Each shape gets its own ShapeTree and font options, and the ParentBinding ties this shape to
     * its parent.
     */
    SlideShape(ChartContext parent) {
        super(parent, new ShapeTree(), new FontFolderOptions());

        attach(new ParentBinding(this));
    }

    public final TextBody getTextBodyImpl() {
        return (TextBody) super.getTextBodyBase();
    }

    @Override
    public final TextBody getTextBody() {
        return (TextBody) super.getTextBodyBase();
    }

    ShapeTree getShapeTree() {
        return (ShapeTree) super.getTreeNode();
    }

    @Override
    public final TextElement2 getTextFormat() {
        return transitionData;
    }

    final TransitionData getTransitionData() {
        return transitionData;
    }

    final void setTransitionData(TransitionData value) {
        transitionData = value;
    }

    /**
     * Inspects only the first paragraph's first run: it returns true only when that run exists and
     * has portion data, and false when there is no text data or no paragraph.
     */
    final boolean hasTransitionContent() {
        if (getTransitionData() != null && getTransitionData().getParagraphs().getCount() > 0) {
            ParagraphElement para = getTransitionData().getParagraphs().getParagraph(0);
            return para.getRuns().getCount() > 0 && para.getRuns().getRun(0).getPortionData() != null;
        }

        return false;
    }

    /**
     * Returns null when no current shape is set, instead of failing on the chained call.
     */
    final ShapeFormat getShapeTextBody() {
        if (getCurrentShape() == null) {
            return null;
        }

        return getCurrentShape().getShapeFormat();
    }

    /**
     * Builds a child shape with this shape as its parent and copies placement and geometry. The
     * single space gives the child text data with a paragraph and run at index 0, which the
     * chained call below needs. Because the text is not empty, the child's hidden flag is also
     * set. The result is getCurrentShape after addShape, not necessarily the new child.
     */
    final GenericShape duplicate() {
        SlideShape shape = new SlideShape(this);
        shape.setPlacement(getPlacement());

        shape.setGeometry(getGeometry());

        shape.getShapeFormat().setFormatType((byte) 0);
        shape.setTextContent(" ");

        shape.getTextFormat().getParagraphs().getParagraph(0).getRuns().getRun(0).getPortionFormat().getShapeFormat().setFormatType((byte) 0);

        addShape(shape);

        return getCurrentShape();
    }

    @Override
    void refreshVersion() {
        cachedVersion = computeVersion();
    }

    /**
     * The addition happens before the mask, so the sum is kept to its low 32 bits. For example, a
     * base of 0xFFFFFFFF plus a text version of 2 gives 0x100000001, which becomes 1. Without text
     * data only the base version counts.
     */
    @Override
    long computeVersion() {
        return 0xFFFFFFFFl & baseVersion + (0xFFFFFFFFl & (transitionData != null ? transitionData.versionCounter.currentVersion() : 0));
    }

    @Override
    void scaleShape(float widthScale, float heightScale, float scale) {
        // Without text only the base geometry is scaled.
        if (getTextFormat() == null) {
            super.scaleShape(widthScale, heightScale, scale);
            return;
        }

        GenericShape[] groupedShapes = getChildShapes();

        ThreeDFormatImpl threeDFormat = (ThreeDFormatImpl) getTextFormat().getTextFrameFormat();
        threeDFormat.getInsets().scale(scale);

        // The frame rectangle is scaled only inside a SlideTemplate, and only when there are no
        // children or the frame agrees with every child's frame format. Otherwise it is left
        // unchanged.
        if (TypeChecks.isOfType(getContainer(), SlideTemplate.class) && (groupedShapes.length == 0 || threeDFormat.isConsistentWith(collectTransitionData(groupedShapes)))) {
            threeDFormat.setRect(Bounds2.scale(threeDFormat.getRect(), scale).toRect());
        }

        Iterator iterator = getTextFormat().getParagraphs().getIterator();
        try {
            for (; iterator.hasNext();) {
                Paragraph paragraph = (Paragraph) iterator.next();
                paragraph.getParagraphFormat().applySpacingScale(scale);

                if (paragraph.getEndFormat() != null) {
                    ((RunFormat) paragraph.getEndFormat()).applyFontScale(scale);
                }

                // Only a negative, non-NaN spacing value is multiplied here. For example, -10 with
                // scale 0.5 becomes -5.
                if (!FloatHelper.isNaN(paragraph.getSpacing().getSpacingValue()) && (paragraph.getSpacing().getSpacingValue() < 0)) {
                    paragraph.getSpacing().setSpacingValue(paragraph.getSpacing().getSpacingValue() * scale);
                }

                Iterator runs = paragraph.getRuns().getIterator();
                try {
                    for (; runs.hasNext();) {
                        TextRun2 run = (TextRun2) runs.next();
                        run.getRunFormat().applyFontScale(scale);

                        // On a template shape with no children, a NaN font height is replaced by
                        // the resolved effective height, so later lookups get a fixed number.
                        if (TypeChecks.isOfType(getContainer(), SlideTemplate.class) && FloatHelper.isNaN(run.getRunFormat().getFontHeight()) && groupedShapes.length == 0) {
                            run.getRunFormat().setFontHeight(run.getRunFormat().getEffectiveFormat().getResolvedHeight());
                        }
                    }
                } finally {
                    // Disposal sits in finally so the run and paragraph iterators are released
                    // even when scaling throws.
                    if (TypeChecks.canCast(runs, Disposable.class)) {
                        ((Disposable) runs).dispose();
                    }
                }
            }
        } finally {
            if (TypeChecks.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Base scaling runs last, after all text adjustments.
        super.scaleShape(widthScale, heightScale, scale);
    }

    @Override
    public final boolean isAutoAdvance() {
        return autoAdvance;
    }

    @Override
    public final void setAutoAdvance(boolean value) {
        autoAdvance = value;
    }

    /**
     * Requires this shape's transitionData to be non-null, because it is used to find the owner
     * theme. The given transition's frame is reset to the slide rectangle. The array is null when
     * there are no children. Otherwise entries follow the child indexes and stay null for children
     * that are not group shapes or have no text data.
     */
    final void applyGroupedTransitions(TransitionData transition) {
        getChangeTracker().invalidate();

        ThemeSource slideTheme = transitionData.resolveOwner(this).getThemeSource();

        ((ThreeDFormatImpl) transition.getTextFrameFormat()).setRect(slideTheme.getSlideRect().toRect());

        GenericShape[] groupedShapes = getChildShapes();

        TransitionData[] groupedTransitions = groupedShapes.length == 0 ? null
                : new TransitionData[groupedShapes.length];

        for (int i = 0; i < groupedShapes.length; i++) {
            ShapeGroupBase shape = TypeChecks.asType(groupedShapes[i], ShapeGroupBase.class);
            if (shape != null) {
                TransitionData shapeTransition = null;

                if (TypeChecks.isOfType(shape, SlideShape.class)) {
                    shapeTransition = ((SlideShape) shape).getTransitionData();
                } else if (TypeChecks.isOfType(shape, TransitionShape.class)) {
                    shapeTransition = ((TransitionShape) shape).getTransitionInfo();
                }

                if (shapeTransition != null) {
                    groupedTransitions[i] = shapeTransition;
                }
            }
        }

        transitionData.applyGrouped(groupedTransitions, transition);
    }

    @Override
    public final TextElement2 setTextContent(String text) {
        // Text data is created on first use.
        if (transitionData == null) {
            transitionData = new TransitionData(this);
        }

        ((TextContainer) transitionData.getParagraphs()).setText(text);

        // Non-empty text sets the hidden flag, while empty or null text leaves it as it was; this
        // method never clears it.
        if (!StringUtil.isNullOrEmpty(text)) {
            setHiddenFlag(true);
        }

        return transitionData;
    }

    final TransitionData ensureTransitionData() {
        if (transitionData == null) {
            transitionData = new TransitionData(this);
        }

        return transitionData;
    }

    @Override
    public final boolean isHidden() {
        return hidden;
    }

    final void setHiddenFlag(boolean value) {
        hidden = value;
    }

    /**
     * Indexes match the child indexes. Entries for children that are not SlideShape, or have no
     * transition data, stay null.
     */
    private SpreadsheetLoader[] collectTransitionData(GenericShape[] groupedShapes) {
        SpreadsheetLoader[] data = new SpreadsheetLoader[groupedShapes.length];
        for (int i = 0; i < groupedShapes.length; i++) {
            SlideShape transitionShape = TypeChecks.asType(groupedShapes[i], SlideShape.class);
            if (transitionShape != null && transitionShape.getTextFormat() != null) {
                data[i] = transitionShape.getTextFormat().getTextFrameFormat();
            }
        }
        return data;
    }

    /**
     * Checks run in order and the first match returns true. They are: base need, action data,
     * placeholder type 2 or 3 with a non-zero show mode, fill or outline, text effects, and style
     * kind 1 combined with an effect format that has an effect.
     */
    @Override
    boolean needsRendering() {
        if (super.needsRendering()) {
            return true;
        }

        if (getActionData() != null) {
            return true;
        }

        if (getPlaceholder() != null && ((OwnerSlide) getOwnerSlide()).getShowMode() != 0) {
            if (getPlaceholder().getPlaceholderType() == 2 || getPlaceholder().getPlaceholderType() == 3) {
                return true;
            }
        }

        if (getTextBody().hasFill() || getTextBody().hasOutline()) {
            return true;
        }

        if (getTransitionData() != null) {
            if (getTransitionData().hasEffects()) {
                return true;
            }

            if (getTransitionData().getStyleInfo().getKind() == 1 && ((EffectFormat) getEffectFormat()).hasEffect()) {
                return true;
            }
        }

        return false;
    }

    final boolean hasTransitionEffect() {
        if (transitionData == null) {
            return false;
        }

        return transitionData.hasAnimation();
    }

    @Override
    TreeNode getTreeNode() {
        return getShapeTree();
    }

    @Override
    public BaseTextBody getTextBodyBase() {
        return getTextBodyImpl();
    }

    @Override
    TreeAdapter getTreeAdapter() {
        return getShapeTree();
    }
}
