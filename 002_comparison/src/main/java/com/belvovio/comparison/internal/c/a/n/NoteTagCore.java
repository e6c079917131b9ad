package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.engine.onenote.model.internal.core.DateTime;
import com.belvovio.comparison.internal.engine.onenote.model.internal.core.Equatable;
import com.belvovio.comparison.internal.engine.onenote.model.internal.core.IntegerHelper;
import com.belvovio.comparison.internal.engine.onenote.model.internal.core.ObjectHelper;

import java.util.Date;

/**
 * Represents a core information about note tag.
 */
public abstract class NoteTagCore implements Equatable<NoteTagCore> {
    private DateTime creationTimeInternal;
    private DateTime completedTimeInternal;
    private int status;
    private int icon;
    private int actionItemType;

    /**
     * Initializes this instance of the
     * NoteTagCore class.
     */
    protected NoteTagCore() {
        // The creation time defaults to the moment of construction, and equals compares it, so two
        // fresh tags match only if their creation times are equal.
        creationTimeInternal = new DateTime();
        setCreationTimeInternal(DateTime.now());
    }

    /**
     * Gets date of creation.
     */
    DateTime getCreationTimeInternal() {
        return creationTimeInternal.copy();
    }

    /**
     * Sets date of creation.
     */
    void setCreationTimeInternal(DateTime value) {
        creationTimeInternal = value.copy();
    }

    /**
     * Gets date of completion. Null for not completed tags.
     */
    public Date getCompletedTime() {
        // Returns null when no completion time is set.
        return DateTime.toDate(getCompletedTimeInternal());
    }

    /**
     * Gets date of completion. Null for not completed tags.
     */
    DateTime getCompletedTimeInternal() {
        // Null means the tag is not completed and is kept as null, not as a default DateTime.
        return completedTimeInternal != null ? completedTimeInternal.copy() : null;
    }

    /**
     * Sets date of completion. Null for not completed tags.
     */
    void setCompletedTimeInternal(DateTime value) {
        completedTimeInternal = value != null ? value.copy() : null;
    }

    /**
     * Gets completion status.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Sets completion status.
     */
    public void setStatus(int value) {
        status = value;
    }

    /**
     * Gets icon of used in OneNote item.
     */
    public int getIcon() {
        return icon;
    }

    /**
     * Sets icon of used in OneNote item.
     */
    public void setIcon(int value) {
        icon = value;
    }

    /**
     * Gets Type of action item (if any).
     */
    int getActionItemType() {
        return actionItemType;
    }

    /**
     * Sets Type of action item (if any).
     */
    void setActionItemType(int value) {
        actionItemType = value;
    }

    /**
     * Indicates whether the current Object is equal to another Object.
     */
    public boolean equals(NoteTagCore other) {
        // Null is unequal; the same reference is equal without comparing fields.
        if (ObjectHelper.referenceEquals(other, null)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, other)) {
            return true;
        }

        // The completion time is compared through the Date getter, so two null completion times
        // count as equal.
        return ObjectHelper.areEqual(getCreationTimeInternal(),
                other.getCreationTimeInternal())
                && ObjectHelper.areEqual(getCompletedTime(),
                other.getCompletedTime())
                && getStatus() == other.getStatus()
                && getIcon() == other.getIcon()
                && getActionItemType() == other.getActionItemType();
    }

    /**
     * Determines whether the specified Object is equal to the current Object.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(obj, null)) {
            return false;
        }

        // Requires the exact same runtime type before comparing fields, unlike the subclass
        // overloads.
        return ObjectHelper.getType(obj).isEqualTo(ObjectHelper.getType(this))
                && equals((NoteTagCore) obj);
    }

    /**
     * Serves as a hash function for a particular type.
     */
    @Override
    public int hashCode() {
        // The fields match those in equals; a null completion time adds 0.
        int hashCode = getCreationTimeInternal().hashCode();
        hashCode = (hashCode * 397) ^ (getCompletedTime() != null ? getCompletedTime().hashCode() : 0);
        hashCode = (hashCode * 397) ^ IntegerHelper.getHashCode(getStatus());
        hashCode = (hashCode * 397) ^ IntegerHelper.getHashCode(getIcon());
        hashCode = (hashCode * 397) ^ IntegerHelper.getHashCode(getActionItemType());
        return hashCode;
    }
}
