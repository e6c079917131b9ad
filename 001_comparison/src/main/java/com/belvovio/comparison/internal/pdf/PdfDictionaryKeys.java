package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;

/**
 * Represents a PDF dictionary item that may have additional actions associated
 * with various events.
 */
public final class PdfDictionaryKeys extends AdditionalActionsHolder {
    /**
     * Gets the action performed as the mouse cursor enters of the annotation’s
     * active area.
     *
     * @return {@link Action}
     */
    public Action getKeyE() {
        // Keys are exact, case-sensitive PDF name spellings. "E" and "X" form the enter/exit pair
        // for the active area.
        return getAdditionalAction("E");
    }

    /**
     * Gets the action performed as the mouse cursor exits the annotation’s active
     * area.
     *
     * @return {@link Action}
     */
    public Action getKeyX() {
        return getAdditionalAction("X");
    }

    /**
     * Gets the action performed when the mouse button is pressed inside the
     * annotation’s active area.
     *
     * @return {@link Action}
     */
    public Action getKeyD() {
        return getAdditionalAction("D");
    }

    /**
     * Sets the action performed when the mouse button is pressed inside the annotation’s active
     * area.
     *
     * @param value {@link Action}
     */
    public void setKeyD(Action value) {
        // Only D and K have setters here. The other events can be read through this class but not
        // assigned.
        setAdditionalAction("D", value);
    }

    /**
     * Gets the action performed when the mouse button is released inside the
     * annotation’s active area.
     *
     * @return {@link Action}
     */
    public Action getKeyU() {
        return getAdditionalAction("U");
    }

    /**
     * Gets the action performed when the annotation receives the input focus.
     *
     * @return {@link Action}
     */
    public Action getKeyFo() {
        // "Fo" and "Bl" keep a lowercase second letter. Changing the case would address a
        // different key.
        return getAdditionalAction("Fo");
    }

    /**
     * Gets the action performed when the page containing the annotation is opened.
     *
     * @return {@link Action}
     */
    public Action getKeyPO() {
        // PO, PC, PV and PI form the page-level group: opened, closed, visible and invisible.
        return getAdditionalAction("PO");
    }

    /**
     * Gets the action performed when the page containing the annotation is
     * closed.
     *
     * @return {@link Action}
     */
    public Action getKeyPC() {
        return getAdditionalAction("PC");
    }

    /**
     * Gets the action performed when the page containing the annotation becomes
     * visible.
     *
     * @return {@link Action}
     */
    public Action getKeyPV() {
        return getAdditionalAction("PV");
    }

    /**
     * Gets the action performed when the page containing the annotation ceases to
     * be visible.
     *
     * @return {@link Action}
     */
    public Action getKeyPI() {
        return getAdditionalAction("PI");
    }

    /**
     * Gets the action performed when the input focus is about to be taken away
     * from the annotation.
     *
     * @return {@link Action}
     */
    public Action getKeyBl() {
        return getAdditionalAction("Bl");
    }

    /**
     * Gets the action performed by this signature field when the field’s value is
     * changed due to a user interaction or by partially or fully completing the
     * field for signing.
     *
     * @return {@link Action}
     */
    public Action getKeyK() {
        // K, V, F and C are the field-value events. The method name alone does not tell them
        // apart, so the key string is what matters.
        return getAdditionalAction("K");
    }

    /**
     * Sets the action performed by this signature field when the field’s value is
     * changed due to a user interaction or by partially or fully completing the
     * field for signing.
     *
     * @param value {@link Action}
     */
    public void setKeyK(Action value) {
        setAdditionalAction("K", value);
    }

    /**
     * Gets the action performed by this field immediately before its value is changed.
     *
     * @return {@link Action}
     */
    public Action getKeyV() {
        return getAdditionalAction("V");
    }

    /**
     * Gets the action performed by this field immediately after its value is changed.
     *
     * @return {@link Action}
     */
    public Action getKeyF() {
        return getAdditionalAction("F");
    }

    /**
     * Gets the action performed by this field when its value is recalculated in
     * response to a change in some other field.
     *
     * @return {@link Action}
     */
    public Action getKeyC() {
        return getAdditionalAction("C");
    }

    /**
     * Initializes a new instance of the {@link PdfDictionaryKeys} class.
     *
     * @param node the node
     */
    PdfDictionaryKeys(PdfIndirectObject node) {
        // Package-private, so only code in this package can wrap a node.
        super(node);
    }

}
