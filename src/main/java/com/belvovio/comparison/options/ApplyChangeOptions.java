package com.belvovio.comparison.options;

import com.belvovio.comparison.result.ChangeInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Provides a way for the API user to set options for applying changes.
 */
public class ApplyChangeOptions {
    /**
     * This stays null after the default constructor until a setter runs, and getChanges then
     * throws NullPointerException.
     */
    private List<ChangeInfo> changes;

    private boolean saveOriginalState = false;

    /**
     * Default constructor for ApplyChangeOptions.
     */
    public ApplyChangeOptions() {
    }

    /**
     * Creates options with the given changes.
     * 
     * @param changes
     *            the changes to apply
     */
    public ApplyChangeOptions(List<ChangeInfo> changes) {
        // The caller's list is kept as is, so changes made to it later are seen here.
        this.changes = changes;
    }

    /**
     * Creates options with the given changes.
     * 
     * @param changes
     *            the changes to apply
     */
    public ApplyChangeOptions(ChangeInfo[] changes) {
        // The array is copied into a new list, so later writes to the array do not affect these
        // options.
        this.changes = new ArrayList<ChangeInfo>(Arrays.asList(changes));
    }

    /**
     * Gets the changes.
     * 
     * @return the changes
     */
    public final ChangeInfo[] getChanges() {
        // This returns a new array each call, so editing the result does not change the stored
        // list.
        return changes.toArray(new ChangeInfo[0]);
    }

    /**
     * Sets the changes.
     * 
     * @param value
     *            the value
     */
    public final void setChanges(ChangeInfo[] value) {
        this.changes = new ArrayList<ChangeInfo>(Arrays.asList(value));
    }

    /**
     * Sets the changes.
     * 
     * @param value
     *            the value
     */
    public final void setChanges(List<ChangeInfo> value) {
        // Like the list constructor, this keeps the caller's list instead of copying it.
        this.changes = value;
    }

    /**
     * Returns true if the original state of changes should be saved
     * 
     * @return true if the original state of changes should be saved
     */
    public boolean isSaveOriginalState() {
        return saveOriginalState;
    }

    /**
     * Set to true if the original state of changes should be saved.
     * 
     * @param value
     *            true if the original state of changes should be saved
     */
    public void setSaveOriginalState(boolean value) {
        this.saveOriginalState = value;
    }
}
