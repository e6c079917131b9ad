package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.engine.onenote.model.internal.core.DateTime;
import com.belvovio.comparison.internal.engine.onenote.model.internal.core.IntegerHelper;
import com.belvovio.comparison.internal.engine.onenote.model.internal.core.ObjectHelper;
import com.belvovio.comparison.internal.engine.onenote.model.internal.interop.Operators;

/**
 * Represents a note task associated with note entity.
 */
public final class NoteTask extends NoteTagCore {
    private DateTime dueDateInternal;
    private int taskType;

    /**
     * Initializes a new instance of the NoteTask class.
     */
    public NoteTask() {
        // The due date defaults to the moment of construction.
        dueDateInternal = new DateTime();
        setDueDateInternal(DateTime.now());
    }

    /**
     * Gets a type of task.
     */
    public int getTaskType() {
        return taskType;
    }

    /**
     * Sets a type of task.
     */
    public void setTaskType(int value) {
        taskType = value;
    }

    /**
     * Gets due date of note task.
     */
    DateTime getDueDateInternal() {
        return dueDateInternal.copy();
    }

    /**
     * Sets due date of note task.
     */
    void setDueDateInternal(DateTime value) {
        dueDateInternal = value.copy();
    }

    /**
     * Indicates whether the current Object is equal to another Object.
     */
    @Override
    public boolean equals(Object obj) {
        // Anything that is not a NoteTask, including null, is unequal.
        NoteTask task = Operators.as(obj, NoteTask.class);
        if (task == null) {
            return false;
        } else {
            return equals(task);
        }
    }

    /**
     * Adds task type and due date to the base comparison.
     */
    public boolean equals(NoteTask other) {
        return super.equals(other)
                && ObjectHelper.areEqual(Operators.box(Integer.valueOf(getTaskType())),
                Operators.box(Integer.valueOf(other.getTaskType())))
                && ObjectHelper.areEqual(Operators.box(getDueDateInternal()),
                Operators.box(other.getDueDateInternal()));
    }

    /**
     * Serves as a hash function for a particular type.
     */
    @Override
    public int hashCode() {
        // Extends the base hash with the same multiply-by-397 and XOR scheme, over the fields that
        // equals adds.
        int hashCode = super.hashCode();
        hashCode = (hashCode * 397) ^ IntegerHelper.getHashCode(getTaskType());
        hashCode = (hashCode * 397) ^ getDueDateInternal().hashCode();
        return hashCode;
    }
}
