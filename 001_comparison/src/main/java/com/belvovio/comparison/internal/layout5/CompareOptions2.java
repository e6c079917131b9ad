/*
 * Holds a set of style objects and flags. The constructor fills every style slot with a fresh
 * default object, then seeds three of them from shared presets. The default, text and fill styles
 * are ActionCollection instances, and the border and line styles are Dimension3 instances. Getters
 * return the stored objects themselves, so callers can change a style in place. Only the default
 * style and the visibility flag have public setters, so the other slots cannot be replaced after
 * construction.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.drawing.StylePresets;

final class CompareOptions2 {
    private boolean enabled;
    private boolean visible;
    private ActionCollection defaultStyle;
    private ActionCollection textStyle;
    private Dimension3 lineStyle;
    private ActionCollection fillStyle;
    private Dimension3 borderStyle;
    private boolean flagged;
    /**
     * This is created when the field is initialised, so it already exists when the constructor
     * sets its value to zero; no getter exposes it.
     */
    private final Dimension3 indentStyle = Dimension3.createEmpty();

    public CompareOptions2() {
        // The setters must run before the applyPreset calls, because those calls read the styles
        // back through the getters and would get null otherwise.
        this.setVisible(true);
        this.setDefaultStyle(ActionCollection.createDefault());
        this.setTextStyle(ActionCollection.createDefault());
        this.setFillStyle(ActionCollection.createDefault());
        this.setBorderStyle(Dimension3.createEmpty());
        this.setLineStyle(Dimension3.createEmpty());
        // Fill and border styles keep their plain defaults; only the default, text and line styles
        // receive preset values.
        this.getDefaultStyle().applyPreset(StylePresets.getDefaultPreset().getValue());
        this.getTextStyle().applyPreset(StylePresets.getTextPreset().getValue());
        this.getLineStyle().applyPreset(StylePresets.getLinePreset().getValue());
        this.indentStyle.setValue(0);
    }

    public final Dimension3 getBorderStyle() {
        return this.borderStyle;
    }

    private void setBorderStyle(Dimension3 value) {
        this.borderStyle = value;
    }

    public final boolean isFlagged() {
        return this.flagged;
    }

    public final ActionCollection getTextStyle() {
        return this.textStyle;
    }

    private void setTextStyle(ActionCollection value) {
        this.textStyle = value;
    }

    public final Dimension3 getLineStyle() {
        return this.lineStyle;
    }

    private void setLineStyle(Dimension3 value) {
        this.lineStyle = value;
    }

    public final ActionCollection getFillStyle() {
        return this.fillStyle;
    }

    private void setFillStyle(ActionCollection value) {
        this.fillStyle = value;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final ActionCollection getDefaultStyle() {
        return this.defaultStyle;
    }

    public final void setDefaultStyle(ActionCollection value) {
        this.defaultStyle = value;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setVisible(boolean value) {
        this.visible = value;
    }
}
