/*
 * Holds one annotation's display and behaviour state: flags, border width, opacity, rotation,
 * stacking order, subject and a map from names to state values. The methods only read or write
 * fields and compute nothing. Setters exist only for noView, rotation, zOrder, signed, enabled,
 * modified and the state map. Other readable fields keep their defaults because no method of this
 * class assigns them.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.tables.StateTable;
import com.belvovio.comparison.internal.c.a.pd.internal.state.StateValue;

/**
 * Plain holder of annotation state. Booleans, rotation and zOrder start false or 0, and opacity
 * and borderWidth start at 0.
 */
public final class AnnotationFlags {
    private boolean hidden = false;

    private boolean locked = false;

    private boolean visible = false;
    private float borderWidth;
    private boolean printable = false;
    private boolean noView = false;
    private boolean readOnly = false;
    private int rotation = 0;
    private int zOrder = 0;
    /**
     * Starts null and no method here assigns it, so getSubject returns null.
     */
    private String subject;
    private boolean multiline;
    /**
     * Package-private and read or written only through isModified and setModified.
     */
    private boolean modified = false;
    private float opacity;
    private boolean fixedSize;
    private boolean signed;
    private boolean enabled;
    /**
     * Starts null and stays null until setStateMap is called.
     */
    private StateTable.Mapping<String, StateValue> stateMap;

    /**
     * The flag changes only through setModified. For example, setRotation(90) leaves isModified
     * false.
     */
    final boolean isModified() {
        return modified;
    }

    final void setModified(boolean modified) {
        this.modified = modified;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    /**
     * Reads the same field as isHidden.
     */
    public final boolean isHiddenFlag() {
        return hidden;
    }

    public boolean isLocked() {
        return locked;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public final float getOpacity() {
        return this.opacity;
    }

    public boolean isPrintable() {
        return printable;
    }

    public boolean isFixedSize() {
        return this.fixedSize;
    }

    public boolean isNoView() {
        return noView;
    }

    public void setNoView(boolean noView) {
        this.noView = noView;
    }

    public int getRotation() {
        return rotation;
    }

    /**
     * The value is stored as given, with no range check or normalisation.
     */
    public void setRotation(int rotation) {
        // Negative values and values above 360 are kept unchanged.
        this.rotation = rotation;
    }

    public int getZOrder() {
        return this.zOrder;
    }

    /**
     * Any int is accepted, including negatives and duplicates shared with other annotations.
     */
    public void setZOrder(int zOrder) {
        this.zOrder = zOrder;
    }


    public final String getSubject() {
        return this.subject;
    }

    public boolean isMultiline() {
        return this.multiline;
    }

    public final boolean isReadOnly() {
        return this.readOnly;
    }

    public final boolean isSigned() {
        return this.signed;
    }

    public final void setSigned(boolean signed) {
        this.signed = signed;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns the held reference itself, so a caller's changes to the mapping are seen here.
     */
    final StateTable.Mapping<String, StateValue> getStateMap() {
        return stateMap;
    }

    /**
     * Replaces the held mapping, and null is accepted.
     */
    final void setStateMap(StateTable.Mapping<String, StateValue> stateMap) {
        this.stateMap = stateMap;
    }
}
