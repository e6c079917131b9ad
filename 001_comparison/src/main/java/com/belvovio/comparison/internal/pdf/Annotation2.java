/*
 * Holds one annotation's drawable content and placement: before/after content collections,
 * component elements, offsets, scale, coverage, reviewed bounds, a margin and a parent paragraph
 * layout. getDrawContents builds the element set to render by copying one of the two content
 * collections and appending the shared components. The margin is created lazily with default left
 * and right insets of 90. deepClone builds a new instance, cloning Paragraph elements and sharing
 * every other element with the source.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DeepCloneable;

import java.util.ArrayList;

public final class Annotation2 implements DeepCloneable {
    public Annotation2() {
        setBeforeContents(new ZOrderedCollection());
        setAfterContents(new ZOrderedCollection());
        setComponents(new ZOrderedCollection());
        setReviewedBounds(new java.util.ArrayList<DoubleRectangle>());
    }

    private boolean visible;

    /**
    * Gets or sets a value indicating whether this instance is visible.
    */
    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean value) {
        visible = value;
    }

    private boolean hidden;

    /**
    * Gets or sets a value indicating whether this instance is hidden.
    */
    final boolean isHidden() {
        return hidden;
    }

    final void setHidden(boolean value) {
        hidden = value;
    }

    private double offsetX;

    /**
    * Gets or sets annotation X offset.
    */
    final double getOffsetX() {
        return offsetX;
    }

    final void setOffsetX(double value) {
        offsetX = value;
    }

    private double offsetY;

    /**
    * Gets or sets annotation Y offset.
    */
    final double getOffsetY() {
        return offsetY;
    }

    final void setOffsetY(double value) {
        offsetY = value;
    }

    private double scaleX;

    /**
    * Gets or sets annotation X scale.
    */
    final double getScaleX() {
        return scaleX;
    }

    final void setScaleX(double value) {
        scaleX = value;
    }

    /**
     * Holds the elements drawn when getDrawContents is called with after set to false.
     */
    private ZOrderedCollection beforeContents = new ZOrderedCollection();

    /**
    * Gets or sets the contents used when {@code after} is false.
    */
    final ZOrderedCollection getBeforeContents() {
        return beforeContents;
    }

    final void setBeforeContents(ZOrderedCollection value) {
        beforeContents = value;
    }

    /**
     * Holds the elements drawn when getDrawContents is called with after set to true.
     */
    private ZOrderedCollection afterContents = new ZOrderedCollection();

    /**
    * Gets or sets the contents used when {@code after} is true.
    */
    final ZOrderedCollection getAfterContents() {
        return afterContents;
    }

    final void setAfterContents(ZOrderedCollection value) {
        afterContents = value;
    }

    private double coverage;

    final double getCoverage() {
        return coverage;
    }

    final void setCoverage(double value) {
        coverage = value;
    }

    /**
     * Elements that getDrawContents appends after whichever before/after collection is chosen.
     */
    private ZOrderedCollection components = new ZOrderedCollection();

    /**
    * Gets all content of annotation to be drawn.
    */
    final ZOrderedCollection getDrawContents(boolean after) {
        // Works on the copy returned by deepClone rather than on the stored collection, so
        // repeated calls do not add components to beforeContents or afterContents.
        final ZOrderedCollection contents = after ?
            TypeHelper.asType(getAfterContents().deepClone(), ZOrderedCollection.class) :
            TypeHelper.asType(getBeforeContents().deepClone(), ZOrderedCollection.class);
        // Components are added as the same instances, not clones. An entry that is not a
        // BaseElement makes the cast throw ClassCastException.
        for (Object c : getComponents()) {
            BaseElement e = (BaseElement) c;
            contents.add(e);
        }
        return contents;
    }

    /**
    * Gets or sets the components.
    */
    public final ZOrderedCollection getComponents() {
        return components;
    }

    public final void setComponents(ZOrderedCollection value) {
        components = value;
    }

    private java.util.List<DoubleRectangle> reviewedBounds = new ArrayList<>();

    /**
    * List of reviewed annotation boundaries rectangles.
    */
    final java.util.List<DoubleRectangle> getReviewedBounds() {
        return reviewedBounds;
    }

    final void setReviewedBounds(java.util.List<DoubleRectangle> value) {
        reviewedBounds = value;
    }

    /**
     * Null until getMargin first runs or setMargin is called. A null here means the default
     * margin.
     */
    private BoxInsets margin;

    /**
     * Returns a new instance on each call, so callers that change the returned insets never alter
     * the default used by other annotations.
     */
    static BoxInsets createDefaultMargin() {
        BoxInsets r = new BoxInsets();
        r.setLeft(90.);
        r.setRight(90.);
        return r;
    }

    /**
    * Gets annotation margin.
    */
    public BoxInsets getMargin() {
        // Lazy default: after setMargin(null), the next call creates a fresh 90/90 margin again.
        if (margin == null) {
           margin = createDefaultMargin();
        }
        return margin;
    }

	/**
	 * Gets/Sets annotation margin. Default is left=90 right=90 value.
	 */
    public void setMargin(BoxInsets value) {
        margin = value;
    }

    private ParagraphLayout parent;

    /**
    * Gets the parent.
    */
    ParagraphLayout getParent() {
        return parent;
    }

    final void setParent(ParagraphLayout value) {
    	parent = value;
    }

    @Override
    public Object deepClone() {
        Annotation2 clone = new Annotation2();
        // An unset margin stays null in the clone, which then gets its own default through
        // getMargin.
        if (margin != null) {
            clone.setMargin(TypeHelper.asType(margin.deepClone(), BoxInsets.class));
        }
        Object argItem;
        // Paragraph components are deep-cloned so the two annotations can be laid out separately.
        // Any other BaseElement is added by reference and stays shared between original and clone.
        for (Object e : getComponents()) {
            BaseElement element = (BaseElement) e;
            final Class<Paragraph> paragraphClass = Paragraph.class;
            if (TypeHelper.isType(element, paragraphClass)) {
                final Class<Paragraph> cloneClass = Paragraph.class;
                argItem = TypeHelper.asType(TypeHelper.asType(element, cloneClass).deepClone(), Paragraph.class);
            } else {
                argItem = element;
            }
            clone.getComponents().add((BaseElement) argItem);
        }
        Object argItem1;
        // Before-contents entries follow the same rule as components: Paragraph entries are
        // cloned, other entries are shared.
        for (Object e : getBeforeContents()) {
            BaseElement element = (BaseElement) e;
            final Class<Paragraph> paragraphClass = Paragraph.class;
            if (TypeHelper.isType(element, paragraphClass)) {
                final Class<Paragraph> cloneClass = Paragraph.class;
                argItem1 = TypeHelper.asType(TypeHelper.asType(element, cloneClass).deepClone(), Paragraph.class);
            } else {
                argItem1 = element;
            }
            clone.getBeforeContents().add((BaseElement) argItem1);
        }
        // Of the scalar settings, deepClone copies offsetY, visible and hidden to the clone.
        clone.setOffsetY(getOffsetY());
        clone.setVisible(isVisible());
        clone.setHidden(isHidden());
        return clone;
    }

    private static final NameIndex KEYS = new NameIndex("Margin");
}
