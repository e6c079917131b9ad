package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.BooleanHelper;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumHelper;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.Environment;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.GuidGenerator;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.NumberHelper;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.StringHelper;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.TimeSpan;

/**
 * Represents a connection between two tasks.
 */
public class TaskLink {
    private GuidGenerator guidGenerator = new GuidGenerator();
    /**
     * The format in which the link lag is expressed.
     */
    private int lagFormat;
    /**
     * The lag of the link.
     */
    private int linkLag;
    /**
     * Represents the task from which a dependency originates.
     */
    private Task predTask;
    /**
     * Represents the task to which a dependency leads.
     */
    private Task succTask;
    /**
     * A nullable boolean flag.
     */
    private NullableBool dirtyFlag = new NullableBool(false, true);
    /**
     * Whether this link is a dummy link.
     */
    private boolean dummy;
    /**
     * The type of the link.
     */
    private int linkType;

    /**
     * Initializes a new instance of the TaskLink class.
     *
     * @param predTask The predecessor task.
     * @param succTask The successor task.
     * @param linkType The type of the link.
     * @param isDummy  A value indicating whether this instance is a dummy link.
     */
    TaskLink(Task predTask, Task succTask, int linkType, boolean isDummy) {
        setPredTask(predTask);
        setSuccTask(succTask);
        this.linkType = linkType;
        dummy = isDummy;
    }

    /**
     * Attach this link to both tasks.
     */
    final void attach() {
        if (isIncomplete()) {
            return;
        }
        List<TaskLink> predList = getPredTask().successorLinkMap().get_Item(getLinkType());
        List<TaskLink> succList = getSuccTask().predecessorLinkMap().get_Item(getLinkType());
        if (dummy) {
            // rebind to the project's tasks with the same ids
            setPredTask(getPredTask().getParentProject().getTasksById().get_Item(getPredTask().getField(Integer.class, Tsk.ID.Clone())));
            setSuccTask(getSuccTask().getParentProject().getTasksById().get_Item(getSuccTask().getField(Integer.class, Tsk.ID.Clone())));
            if (!getPredTask().successorLinks().containsItem(this)) {
                getPredTask().successorLinks().addItem(this);
            }
            if (!getSuccTask().predecessorLinks().containsItem(this)) {
                getSuccTask().predecessorLinks().addItem(this);
            }
        }
        if (!predList.containsItem(this)) {
            predList.addItem(this);
        }
        if (!succList.containsItem(this)) {
            succList.addItem(this);
        }
    }

    /**
     * Determines whether the task link is equal to another task link object.
     *
     * @param other The TaskLink to compare for equality.
     * @return Returns true if objects are equals, otherwise returns false.
     */
    public final boolean equals(TaskLink other) {
        if (other == null || other.isIncomplete() || isIncomplete()) {
            return false;
        }
        return other.getPredTask().equals(getPredTask()) && other.getSuccTask().equals(getSuccTask()) &&
                BooleanHelper.areEqual(other.dummy, dummy);
    }

    /**
     * Determines whether the specified object is equal to the current task link.
     *
     * @param obj The object to compare with the current task link.
     * @return True if the specified object is equal to the current task link; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        return equals(com.belvovio.comparison.internal.c.a.t.private_.ir.IteratorUtils.cast(obj, TaskLink.class));
    }

    /**
     * Checks whether either task of the link is missing.
     *
     * @return True if the predecessor or the successor task is null; otherwise, false.
     */
    private boolean isIncomplete() {
        return getPredTask() == null || getSuccTask() == null;
    }

    /**
     * Gets the lag or lead time for the link.
     *
     * @return The lag as a time span.
     */
    final TimeSpan getLag() {
        switch (getLagFormat()) {
            case 10: // lag given as a percentage of the predecessor's duration
                return TimeSpan.of(com.belvovio.comparison.internal.c.a.t.private_.ir.IteratorUtils.round(Double.valueOf(getLinkLag() / 100.0
                        * getPredTask().getField(Duration.class, Tsk.DURATION.Clone()).getTimeSpan().getValue()), 14));
            default:
                return TimeSpan.of(com.belvovio.comparison.internal.c.a.t.private_.ir.IteratorUtils.round(Double.valueOf(getLinkLag() / 10.0), 14));
        }
    }

    /**
     * Gets the lag format.
     *
     * @return The lag format.
     */
    public final int getLagFormat() {
        return lagFormat;
    }

    /**
     * Gets the lag text.
     *
     * @return The formatted lag text.
     */
    private String getLagText() {
        String result;
        if (getLinkLag() == 0)
            return StringHelper.EMPTY;

        if (getLagFormat() == 10)
            result = StringHelper.concat(new String[] {NumberHelper.toText(getLinkLag()), StringDecoder.decode(new byte[] {})});
        else
            result = getPredTask().getParentProject().format(getLag().getUnit(), 4).toString();
        if (getLinkLag() < 0)
            return result;
        else
            return StringHelper.format(StringDecoder.decode(new byte[] {}),
                    new Object[] {result});
    }

    /**
     * Gets the lag time.
     *
     * @return A numeric value indicating the lag time. The default is zero (0).
     */
    public final int getLinkLag() {
        return linkLag;
    }

    /**
     * Sets the lag time.
     *
     * @param value A numeric value indicating the lag time.
     */
    public final void setLinkLag(int value) {
        linkLag = value;
    }

    /**
     * Gets the type of the link.
     *
     * @return The TaskLinkType value of the link.
     */
    public final int getLinkType() {
        return linkType;
    }

    /**
     * Represents the task from which a dependency originates.
     * Gets the pred task.
     *
     * @return The object of the predecessor task.
     */
    public final Task getPredTask() {
        return predTask;
    }

    /**
     * Sets the pred task.
     *
     * @param value The object of the predecessor task.
     */
    public final void setPredTask(Task value) {
        predTask = value;
    }

    /**
     * Determines whether this instance is finish linked.
     *
     * @return True if this instance is finish linked, otherwise false.
     */
    final boolean isFinishLinked() {
        return linkType == 1 ||
                linkType == 0;
    }

    /**
     * Represents the task to which a dependency leads.
     * Gets the succ task.
     *
     * @return The object of the successor task.
     */
    public final Task getSuccTask() {
        return succTask;
    }

    /**
     * Sets the succ task.
     *
     * @param value The object of the successor task.
     */
    public final void setSuccTask(Task value) {
        succTask = value;
    }

    /**
     * Formats the link label.
     *
     * @param level The number put at the start of the label.
     * @return The formatted link label.
     */
    final String formatLinkLabel(int level) {
        switch (linkType) {
            case 0:
                return StringHelper.format(StringDecoder.decode(new byte[] {}),
                        new Object[] {level, getLagText()});
            case 2:
                return StringHelper.format(StringDecoder.decode(new byte[] {}),
                        new Object[] {level, getLagText()});
            case 3:
                return StringHelper.format(StringDecoder.decode(new byte[] {}),
                        new Object[] {level, getLagText()});
            default:
                String suffix;
                if (getLinkLag() == 0)
                    suffix = StringHelper.EMPTY;
                else
                    suffix = StringDecoder.decode(new byte[] {});
                return StringHelper.format(StringDecoder.decode(new byte[] {}),
                        new Object[] {level, getLagText(), suffix});
        }
    }

    /**
     * Computes a hashcode from the predecessor and successor tasks.
     *
     * @return The hashcode.
     */
    @Override
    public int hashCode() {
        return (17 * 31 + getPredTask().hashCode()) * 31 + getSuccTask().hashCode();
    }

    /**
     * Checks if the task link is dummy.
     *
     * @return True if this is a dummy link; otherwise, false.
     */
    final boolean isDummy() {
        return dummy;
    }

    /**
     * Detach the link from both tasks.
     */
    final void detach() {
        if (isIncomplete()) {
            return;
        }
        getPredTask().successorLinkMap().get_Item(getLinkType()).removeItem(this);
        getPredTask().successorLinks().removeItem(this);
        getSuccTask().predecessorLinkMap().get_Item(getLinkType()).removeItem(this);
        getSuccTask().predecessorLinks().removeItem(this);
    }

    /**
     * Gets a string representation of this task link instance.
     *
     * @return String representation of the link.
     */
    @Override
    public String toString() {
        return StringHelper.format(
                StringDecoder.decode(new byte[] {}),
                new Object[] {
                        getPredTask().getField(Tsk.NAME.Clone()),
                        getSuccTask().getField(Tsk.NAME.Clone()),
                        EnumHelper.toName(TaskLinkType.class, getLinkType()),
                        getLagText(),
                        Environment.newLine(),
                        getPredTask().getField(Integer.class, Tsk.ID.Clone()),
                        getSuccTask().getField(Integer.class, Tsk.ID.Clone())
                }
        );
    }
}
