/*
 * Holds the text state for an annotation's whole text and keeps it in step with the owner's
 * segments, each of which has its own text state. Reading a property returns the value set here,
 * otherwise the first segment's value, otherwise a default. Setting one marks it as set, stores it
 * and pushes it into every segment. Font size, font style and destination also rebuild the
 * segments from the owner's text, and the applying and refreshed flags limit that rebuild to once
 * per copyFrom. Rotation, underline and strike-out are drawn only in decoration mode 1; in other
 * modes they are stored and redrawn when the owner raises its changed event or applyLayout runs.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.core.annotation2.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.pdf.core.annotation2.engine.collections.FieldMap;
import com.belvovio.comparison.internal.pdf.core.annotation2.engine.layout.AutoFitTextFrame;
import com.belvovio.comparison.internal.pdf.core.annotation2.engine.layout.DocumentFactory;
import com.belvovio.comparison.internal.pdf.core.annotation2.engine.system.lang.EventArgs;
import com.belvovio.comparison.internal.pdf.core.annotation2.engine.system.lang.EventHandler;
import com.belvovio.comparison.internal.pdf.core.annotation2.engine.system.lang.StringUtils;
import com.belvovio.comparison.internal.pdf.core.annotation2.engine.util.CssUtils;

public final class TextPortion extends TextState {

    private Annotation owner;
    /**
     * True while copyFrom runs. Together with refreshed, it lets refreshLayout rebuild the
     * segments only once per copy.
     */
    private boolean applying = false;
    /**
     * Set after each rebuild and cleared at the start of copyFrom.
     */
    private boolean refreshed = false;
    private TabStopCollection tabSettings;

    Annotation getOwner() {
        return this.owner;
    }

    void setOwner(Annotation value) {
        this.owner = value;
    }

    /**
     * Handles the owner's changed event by redrawing each decoration that was marked as set, using
     * its stored value. In decoration modes other than 1, the setters it calls only store the
     * values again.
     */
    private void applyPendingStyles(Object sender, EventArgs e) {
        if (isRotationSet()) {
            applyRotation(getRotationValue());
        }

        if (isUnderlineSet()) {
            setUnderline(getUnderlineValue());
        }

        if (isStrikeOutSet()) {
            setStrikeOut(getStrikeOutValue());
        }
    }

    @Override
    Matrix getFillColor() {
        if (isFillColorSet()) {
            return getFillColorValue();
        } else if (getOwner().getSegments().size() > 0) {
            return getOwner().getSegments().get(1).getTextState().getFillColor();
        }
        return new Matrix();
    }

    @Override
    void setFillColor(Matrix value) {
        setFillColorSet(true);
        storeFillColor(value);
        // Pushes the value into every segment's own state so that all segments use it.
        if (getOwner().getSegments().size() > 0) {
            if (getOwner().getSegments().size() > 0) {
                for (int i = 1; i <= getOwner().getSegments().size(); i++) {
                    getOwner().getSegments().get(i).getTextState().setFillColor(value);
                }
            }
        }
    }

    @Override
    public float getCharacterSpacing() {
        if (isCharacterSpacingSet()) {
            return getCharacterSpacingValue();
        } else if (getOwner().getSegments().size() > 0) {
            return getOwner().getSegments().get(1).getTextState().getCharacterSpacing();
        }
        return 0;
    }

    @Override
    public void setCharacterSpacing(float value) {
        setCharacterSpacingSet(true);
        storeCharacterSpacing(value);
        if (getOwner().getSegments().size() > 0) {
            for (int i = 1; i <= getOwner().getSegments().size(); i++) {
                getOwner().getSegments().get(i).getTextState().setCharacterSpacing(value);
            }
        }
    }

    @Override
    public float getHorizontalScaling() {
        if (isHorizontalScalingSet()) {
            return getHorizontalScalingValue();
        } else if (getOwner().getSegments().size() > 0) {
            return getOwner().getSegments().get(1).getTextState().getHorizontalScaling();
        }
        return 0;
    }

    @Override
    public void setHorizontalScaling(float value) {
        setHorizontalScalingSet(true);
        storeHorizontalScaling(value);
        if (getOwner().getSegments().size() > 0) {
            for (int i = 1; i <= getOwner().getSegments().size(); i++) {
                getOwner().getSegments().get(i).getTextState().setHorizontalScaling(value);
            }
        }
    }

    @Override
    public float getWordSpacing() {
        if (isWordSpacingSet()) {
            return getWordSpacingValue();
        } else if (getOwner().getSegments().size() > 0) {
            return getOwner().getSegments().get(1).getTextState().getWordSpacing();
        }
        return 0;
    }

    @Override
    public void setWordSpacing(float value) {
        setWordSpacingSet(true);
        storeWordSpacing(value);
        if (getOwner().getSegments().size() > 0) {
            for (int i = 1; i <= getOwner().getSegments().size(); i++) {
                getOwner().getSegments().get(i).getTextState().setWordSpacing(value);
            }
        }
    }

    @Override
    public boolean isSubscript() {
        // Subscript and superscript share one set flag. Setting either one makes both getters read
        // stored values instead of the first segment's.
        if (isScriptSet()) {
            return getSubscriptValue();
        } else if (getOwner().getSegments().size() > 0) {
            return getOwner().getSegments().get(1).getTextState().isSubscript();
        }
        return false;
    }

    @Override
    public void setSubscript(boolean value) {
        setScriptSet(true);
        storeSubscript(value);
        if (getOwner().getSegments().size() > 0) {
            for (int i = 1; i <= getOwner().getSegments().size(); i++) {
                getOwner().getSegments().get(i).getTextState().setSubscript(value);
            }
        }
    }

    @Override
    public boolean isInvisible() {
        if (isInvisibleSet()) {
            return getInvisibleValue();
        } else if (getOwner().getSegments().size() > 0) {
            return getOwner().getSegments().get(1).getTextState().isInvisible();
        }
        return false;
    }

    @Override
    public void setInvisible(boolean value) {
        setInvisibleSet(true);
        storeInvisible(value);
        if (getOwner().getSegments().size() > 0) {
            for (int i = 1; i <= getOwner().getSegments().size(); i++) {
                getOwner().getSegments().get(i).getTextState().setInvisible(value);
            }
        }
    }

    @Override
    public boolean isSuperscript() {
        if (isScriptSet()) {
            return getSuperscriptValue();
        } else if (getOwner().getSegments().size() > 0) {
            return getOwner().getSegments().get(1).getTextState().isSuperscript();
        }
        return false;
    }

    @Override
    public void setSuperscript(boolean value) {
        setScriptSet(true);
        storeSuperscript(value);

        if (getOwner().getSegments().size() > 0) {
            for (int i = 1; i <= getOwner().getSegments().size(); i++) {
                getOwner().getSegments().get(i).getTextState().setSuperscript(value);
            }
        }
    }

    @Override
    boolean isFontSubstituted() {
        // Reports the flag stored by setRecursiveFlag, which setCharOffsetMap sets to whether a
        // map is present.
        return getCharOffsetMapFlag();
    }

    @Override
    void setRecursiveFlag(boolean value) {
        storeCharOffsetMapFlag(value);
        // Checks only for a null list; an empty list simply skips the loop.
        if (getOwner().getSegments() != null) {
            for (int i = 1; i <= getOwner().getSegments().size(); i++) {
                getOwner().getSegments().get(i).getTextState().setRecursiveFlag(value);
            }
        }
    }

    @Override
    FieldMap<Integer, Double> getCharOffsetMap() {
        return getCharOffsetMapValue();
    }

    @Override
    void setCharOffsetMap(FieldMap<Integer, Double> value) {
        storeCharOffsetMap(value);
        // The flag is true exactly when a map is stored, and it is pushed into every segment.
        setRecursiveFlag(getCharOffsetMapValue() != null);
        // Splits the map, keyed by offset across the whole text, into one map per segment keyed by
        // offset inside that segment. For example, with segments "ab" and "cde" and the map
        // {1:0.5, 3:2.0}, the first segment gets {1:0.5}. For the second segment index is 2, so
        // j=1 finds key 3 and the segment gets {1:2.0}.
        if (getOwner().getSegments() != null && getCharOffsetMapValue() != null) {
            int index = 0;
            for (int i = 1; i <= getOwner().getSegments().size(); i++) {
                TextPortion2 tp = getOwner().getSegments().get(i);
                FieldMap<Integer, Double> map = new FieldMap<Integer, Double>();
                for (int j = 0; j < tp.getText().length(); j++) {
                    // Offsets that have no entry are left out of the segment's map.
                    if (getCharOffsetMapValue().containsKey(index + j)) {
                        map.addItem(j, getCharOffsetMapValue().get_Item(index + j));
                    }
                }
                tp.getTextState().setCharOffsetMap(map);
                // Advances by the segment length, so the next segment's local offset 0 lines up
                // with the next offset in the whole text.
                index += tp.getText().length();
            }
        }
    }

    public TabStopCollection getTabSettings() {
        return this.tabSettings;
    }

    void setTabSettings(TabStopCollection value) {
        this.tabSettings = value;
    }

    @Override
    public float getLineSpacing() {
        if (isLineSpacingSet()) {
            return getLineSpacingValue();
        } else if (getOwner().getSegments().size() > 0) {
            return getOwner().getSegments().get(1).getTextState().getLineSpacing();
        }
        return 0;
    }

    @Override
    public void setLineSpacing(float value) {
        setLineSpacingSet(true);
        storeLineSpacing(value);
        if (getOwner().getSegments().size() > 0) {
            for (int i = 1; i <= getOwner().getSegments().size(); i++) {
                getOwner().getSegments().get(i).getTextState().setLineSpacing(value);
            }
        }
    }

    @Override
    public AnnotationColor getOrientation() {
        if (isOrientationSet()) {
            return getOrientationValue();
        } else if (getOwner().getSegments().size() > 0) {
            return getOwner().getSegments().get(1).getTextState().getOrientation();
        }
        return AnnotationColor.DEFAULT;
    }

    @Override
    public void setOrientation(AnnotationColor value) {
        setOrientationSet(true);
        storeOrientation(value);
        if (getOwner().getSegments().size() > 0) {
            for (int i = 1; i <= getOwner().getSegments().size(); i++) {
                getOwner().getSegments().get(i).getTextState().setOrientation(value);
            }

            // Turning each decoration off and on again redraws it, because drawing reads the
            // orientation that was just stored.
            if (isUnderline()) {
                setUnderline(false);
                setUnderline(true);
            }
            if (getStrikeOut()) {
                setStrikeOut(false);
                setStrikeOut(true);
            }
        }
    }

    @Override
    public void applyRotation(AnnotationColor value) {
        setRotationSet(true);
        storeRotation(value);
        // Drawing happens only in decoration mode 1. In other modes the rotation is only stored
        // and is applied later by applyPendingStyles or applyLayout.
        if (getDecorationMode() == 1) {
            if (getOwner().getSegments().size() > 0) {
                int first = 0;
                int second = 0;
                // Rotates the drawing of the first segment's frame within the owner's rectangle.
                // Line metrics are requested with two one-element arrays that hold 0.
                com.belvovio.comparison.internal.pdf.core.annotation2.engine.layout.DecorationRenderer.rotate(getOwner().getDrawingContext(), convertOrientation(value), getOwner().getSegments().get(1).getTextFrame().identifier, getOwner().getLineMetrics(new int[]{first}, new int[]{second}), getOwner().getRectangle().getLLX(), getOwner().getRectangle().getLLY(), getOwner().getRectangle().getWidth(), getOwner().getRectangle().getHeight());
            }
        }
    }

    @Override
    public void setUnderline(boolean value) {
        setUnderlineSet(true);
        storeUnderline(value);

        if (getDecorationMode() == 1) {
            if (getOwner().getSegments().size() > 0) {
                int first = 0;
                int second = 0;

                Rectangle2 rect = getOwner().getTextBounds();

                // A true value draws the line at the owner's text bounds with the stored
                // orientation; a false value removes it from the first segment's frame.
                if (getUnderlineValue()) {
                    com.belvovio.comparison.internal.pdf.core.annotation2.engine.layout.DecorationRenderer.drawUnderline(getOwner().getDrawingContext(), getOwner().getSegments().get(1).getTextFrame().identifier,
                            getOwner().getLineMetrics(new int[]{first}, new int[]{second}),
                            rect.getLLX(),
                            rect.getLLY(),
                            rect.getWidth(),
                            rect.getHeight(),
                            convertOrientation(getOrientationValue()));
                }
                if (!getUnderlineValue()) {
                    com.belvovio.comparison.internal.pdf.core.annotation2.engine.layout.DecorationRenderer.removeUnderline(getOwner().getDrawingContext(), getOwner().getSegments().get(1).getTextFrame().identifier);
                }
            }
        }
    }

    @Override
    public void setStrikeOut(boolean value) {
        setStrikeOutSet(true);
        storeStrikeOut(value);

        if (getDecorationMode() == 1) {
            if (getOwner().getSegments().size() > 0) {
                int first = 0;
                int second = 0;

                Rectangle2 rect = getOwner().getTextBounds();

                // Follows the same pattern as setUnderline: true draws the line and false removes
                // it.
                if (getStrikeOutValue()) {
                    com.belvovio.comparison.internal.pdf.core.annotation2.engine.layout.DecorationRenderer.drawStrikeOut(getOwner().getDrawingContext(), getOwner().getSegments().get(1).getTextFrame().identifier,
                            getOwner().getLineMetrics(new int[]{first}, new int[]{second}),
                            rect.getLLX(),
                            rect.getLLY(),
                            rect.getWidth(),
                            rect.getHeight(),
                            convertOrientation(getOrientationValue()));
                }
                if (!getStrikeOutValue()) {
                    com.belvovio.comparison.internal.pdf.core.annotation2.engine.layout.DecorationRenderer.removeStrikeOut(getOwner().getDrawingContext(), getOwner().getSegments().get(1).getTextFrame().identifier);
                }
            }
        }
    }

    @Override
    public void setFontStyle(int value) {
        setFontStyleSet(true);
        storeFontStyle(value);

        // Runs after the style is stored and before the loop, so the rebuilt segments also receive
        // the new style.
        refreshLayout();

        if (getOwner().getSegments().size() > 0) {
            for (int i = 1; i <= getOwner().getSegments().size(); i++) {
                getOwner().getSegments().get(i).getTextState().setFontStyle(value);
            }
        }

        // Reapplies tabs after the rebuild, but only when tab settings exist and the owner's text
        // holds the "#$TAB" marker.
        if ((getTabSettings() != null) && StringUtils.contains(getOwner().getText(), "#$TAB")) {
            getOwner().applyTabs();
        }

    }

    @Override
    public Destination getDestination() {
        if (isDestinationSet()) {
            return getDestinationValue();
        } else if (getOwner().getSegments().size() > 0) {
            return getOwner().getSegments().get(1).getTextState().getDestination();
        }
        return null;
    }

    @Override
    public void setDestination(Destination value) {
        // Total width of all segments, measured before the change so it can be compared with the
        // width after the rebuild.
        double width = 0.0;
        for (TextPortion2 textPortion2 : getOwner().getSegments()) {
            width += textPortion2.getTextWidth();
        }
        ArrayList2 xydest;
        // Anchor y is the baseline of the first segment's frame when one exists, otherwise the
        // owner's Y indent.
        double y = getOwner().getSegments().size() > 0 && getOwner().getSegments().get(1).getTextFrame() != null ? getOwner().getSegments().get(1).getTextFrame().getBaselineY(0) : getOwner().getPosition().getYIndent();

        xydest = getOwner().createPointList(getOwner().getPosition().getXIndent(), y);

        setDestinationSet(true);
        storeDestination(value);
        // Rebuilds the segments after the value is stored; the loop below then pushes the value
        // into the new segments.
        refreshLayout();

        if (getOwner().getSegments().size() > 0) {
            int count = getOwner().getSegments().size();
            for (int i = 1; i <= count; i++) {
                getOwner().getSegments().get(i).getTextState().setDestination(value);
            }

            if (CssUtils.isInstanceOf(getOwner().getSegments().get(1).getTextFrame(), AutoFitTextFrame.class)) {
                if (getOwner().getRectangle().getWidth() > getOwner().getRectangle().getHeight()) { //autofit only applied to horizontal text
                    // Delta is the first segment's width after the rebuild minus the old total
                    // width. For example, an old total of 120 and a new width of 150 give 30,
                    // which autoFit uses together with the anchor point list.
                    double delta = getOwner().getSegments().get(1).getTextWidth() - width;
                    ((AutoFitTextFrame) getOwner().getSegments().get(1).getTextFrame()).autoFit(xydest, delta);
                }
            }


            if ((getTabSettings() != null) && StringUtils.contains(getOwner().getText(), "#$TAB")) {
                getOwner().applyTabs();
            }

        }
    }

    @Override
    public float getFontSize() {
        if (isFontSizeSet()) {
            return getFontSizeValue();
        } else if (getOwner().getSegments().size() > 0) {
            return getOwner().getSegments().get(1).getTextState().getFontSize();
        }
        return 0;
    }

    @Override
    public void setFontSize(float value) {
        // Skips all work when the size is already set to the same value. Float.compare treats 0.0f
        // and -0.0f as different and NaN as equal to NaN.
        if (Float.compare(value, getFontSizeValue()) != 0 || !isFontSizeSet()) {
            double width = 0.0;
            for (TextPortion2 textPortion2 : getOwner().getSegments()) {
                width += textPortion2.getTextWidth();
            }

            ArrayList2 xydest;
            double y = getOwner().getSegments().size() > 0 && getOwner().getSegments().get(1).getTextFrame() != null ? getOwner().getSegments().get(1).getTextFrame().getBaselineY(0) : getOwner().getPosition().getYIndent();

            xydest = getOwner().createPointList(getOwner().getPosition().getXIndent(), y);

            setFontSizeSet(true);
            storeFontSize(value);

            refreshLayout();

            // With no segments count is 0, so the loop does nothing.
            int count = getOwner().getSegments().size();
            for (int i = 1; i <= count; i++) {
                getOwner().getSegments().get(i).getTextState().setFontSize(value);
            }

            // Same auto-fit step as in setDestination, with an added guard for an empty segment
            // list.
            if (getOwner().getSegments().size() > 0 && CssUtils.isInstanceOf(getOwner().getSegments().get(1).getTextFrame(), AutoFitTextFrame.class)) {
                if (getOwner().getRectangle().getWidth() > getOwner().getRectangle().getHeight()) { //autofit only applied to horizontal text
                    double delta = getOwner().getSegments().get(1).getTextWidth() - width;
                    ((AutoFitTextFrame) getOwner().getSegments().get(1).getTextFrame()).autoFit(xydest, delta);
                }
            }


            if ((getTabSettings() != null) && StringUtils.contains(getOwner().getText(), "#$TAB")) {
                getOwner().applyTabs();
            }
        }
    }

    @Override
    public int getHorizontalAlignment() {
        return super.getHorizontalAlignment();
    }

    @Override
    public void setHorizontalAlignment(int value) {
        super.setHorizontalAlignment(value);
        // Stores the value through the base class and then notifies the owner of the result;
        // setHorizontalAlignmentRaw stores without notifying.
        getOwner().updateHorizontalAlignment(getHorizontalAlignment());
    }

    @Override
    int getAlignmentFlag() {
        return super.getAlignmentFlag();
    }

    @Override
    void setAlignmentFlag(int value) {
        super.setAlignmentFlag(value);
        // Notifies the owner after storing; setAlignmentRaw skips this notification.
        getOwner().updateAlignmentFlag(getAlignmentFlag());
    }

    @Override
    float getBaselineShift() {
        // Read only from the first segment, without consulting this object's own state; returns 0
        // when there are no segments.
        if (getOwner().getSegments().size() > 0) {
            return getOwner().getSegments().get(1).getTextState().getBaselineShift();
        }
        return 0;
    }

    @Override
    int getRenderMode() {
        return super.getRenderMode();
    }

    @Override
    double measureTextWidth(String text) {
        if (getOwner().getSegments().size() > 0) {
            // Delegates to the first segment's state; returns 0 when there are no segments.
            return getOwner().getSegments().get(1).getTextState().measureTextWidth(text);
        }
        return 0;
    }

    public TextPortion(Annotation owner) {
        setOwner(owner);
        // Subscribes so that set decorations are redrawn each time the owner raises its changed
        // event.
        getOwner().getChangedEvent().add(new EventHandler() {
            @Override
            public void invoke(Object sender, EventArgs e) {
                applyPendingStyles(sender, e);
            }
        });

        // Starts in the owner's initial decoration mode; until that mode is 1, the decoration
        // setters only store values.
        setDecorationMode(owner.getInitialDecorationMode());
    }

    @Override
    public void assign(TextState source) {
        // Performs a full copy, including the properties that rebuild the layout.
        copyFrom(source, false);
    }

    public void copyFrom(TextState source, boolean copyCoreStateOnly) {
        applying = true;
        // Setting applying and clearing refreshed lets only the first rebuilding setter in this
        // copy rebuild the segments; later ones skip the rebuild.
        clearRefreshed();
        try {
            // When copyCoreStateOnly is true, only the decorations, the two alignments and the
            // character offset map are copied.
            if (!copyCoreStateOnly) {
                // Copies only properties marked as set on the source, so unset ones keep their
                // current value here.
                if (source.isDestinationSet()) {
                    setDestination(source.getDestination());
                }
                if (source.isFontSizeSet()) {
                    setFontSize(source.getFontSize());
                }
                if (source.isCharacterSpacingSet()) {
                    setCharacterSpacing(source.getCharacterSpacing());
                }
                if (source.isOrientationSet()) {
                    setOrientation(source.getOrientation());
                }
                if (source.isLineSpacingSet()) {
                    setLineSpacing(source.getLineSpacing());
                }
                if (source.isHorizontalScalingSet()) {
                    setHorizontalScaling(source.getHorizontalScaling());
                }
                if (source.isFillColorSet()) {
                    setFillColor(source.getFillColor());
                }
                if (source.isWordSpacingSet()) {
                    setWordSpacing(source.getWordSpacing());
                }
                if (source.isFontStyleSet()) {
                    setFontStyle(source.getFontStyleValue());
                }
                if (source.isInvisibleSet()) {
                    setInvisible(source.getInvisibleValue());
                }
            }

            if (source.isRotationSet()) {
                applyRotation(source.getRotationValue());
            }
            if (source.isUnderlineSet()) {
                setUnderline(source.getUnderlineValue());
            }
            if (source.isStrikeOutSet()) {
                setStrikeOut(source.getStrikeOutValue());
            }
            if (source.isHorizontalAlignmentSet()) {
                setHorizontalAlignment(source.getHorizontalAlignment());
            }
            if (source.isAlignmentFlagSet()) {
                setAlignmentFlag(source.getAlignmentFlag());
            }
            // Copied only when the source reports the flag and has a map; a new FieldMap built
            // from the source's map is passed in.
            if (source.isFontSubstituted() && source.getCharOffsetMap() != null) {
                setCharOffsetMap(new FieldMap<>(source.getCharOffsetMap()));
            }
        } finally {
            // Reset even when a setter throws, so later single calls to the setters rebuild again.
            applying = false;

        }
    }

    private void clearRefreshed() {
        refreshed = false;
    }

    private void refreshLayout() {
        // Equivalent to !applying || !refreshed. Outside copyFrom it always rebuilds; inside
        // copyFrom it rebuilds only until the first rebuild has happened.
        if (!applying || (applying && !refreshed)) {
            try {
                if (getOwner().getSegments().size() > 0) {
                    // The text is read before the segments are cleared and is then used to rebuild
                    // them.
                    String text = getOwner().getText();
                    getOwner().clearSegments();
                    getOwner().rebuildSegments(text);
                    // Splits the stored offset map again over the new segments, so each one gets
                    // its part.
                    setCharOffsetMap(getCharOffsetMap());
                }
            } finally {
                // Marked even when the rebuild throws, so within one copy the rebuild is not
                // retried.
                refreshed = true;
            }
        }
    }

    void applyLayout(DocumentFactory df) {
        // Switches to decoration mode 1 and then draws each decoration that was marked as set.
        setDecorationMode(1);
        if (isRotationSet()) {
            applyRotation(getRotationValue());
        }
        if (isUnderlineSet()) {
            setUnderline(getUnderlineValue());
        }
        if (isStrikeOutSet()) {
            setStrikeOut(getStrikeOutValue());
        }
    }

    void setAlignmentRaw(int value) {
        // Stores the value without the owner notification that setAlignmentFlag performs.
        super.setAlignmentFlag(value);
    }

    void setHorizontalAlignmentRaw(int value) {
        super.setHorizontalAlignment(value);
    }

}
