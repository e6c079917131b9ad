package com.belvovio.comparison.internal.c.a.b.a.j.serialization;

import com.belvovio.comparison.internal.porting.dotnet.framework.lang.ValueTypeBase;
import com.belvovio.comparison.internal.porting.dotnet.framework.runtime.ObjectHelper;
import com.belvovio.comparison.internal.porting.dotnet.framework.runtime.SerializableAttribute;

/**
 * Describes the source and destination of a given serialized stream, and provides an additional caller-defined context.
 */
@SerializableAttribute
public class StreamingContext extends ValueTypeBase {
    /**
     * Holds a bitwise combination of StreamingContextStates values. The no-argument constructor
     * leaves it at 0 with a null context.
     */
    private int state; //StreamingContextStates
    private Object context;

    /**
     * Initializes a new instance of the {@link StreamingContext} class.
     */
    public StreamingContext() {
    }

    /**
     * Initializes a new instance of the {@link StreamingContext} class with a specified state.
     *
     * @param state A bitwise combination of the enumeration values that specify the source or destination context for
     *              this {@link StreamingContext}.
     */
    public StreamingContext(int state) {
        // A state of 0 here gives the same fields as the no-argument constructor.
        this.state = state;
        this.context = null;
    }

    /**
     * Gets the caller-defined object.
     *
     * @return Any object or a null reference. The default is a null reference.
     */
    public Object getContext() {
        return context;
    }

    /**
     * Gets a value that indicates the source or destination context for this instance.
     *
     * @return A bitwise combination of the values of the enumeration.
     */
    public int getState() {
        return state;
    }

    /**
     * Returns the hash code for this instance.
     *
     * @return A 32-bit signed integer hash code.
     */
    @Override
    public int hashCode() {
        // Only state is hashed, so contexts that differ only in context collide. This stays
        // consistent with equals, which also compares state.
        return state;
    }

    /**
     * Copies the stream to another {@link StreamingContext}.
     *
     * @param g The stream instance that represents a {@link StreamingContext}.
     */
    public void copyTo(StreamingContext g) {
        // Shallow: the context object is shared by reference between both instances.
        g.state = this.state;
        g.context = this.context;
    }

    /**
     * Clones this instance.
     *
     * @return {@link StreamingContext}
     */
    public StreamingContext copy() {
        StreamingContext g = new StreamingContext();
        copyTo(g);
        return g;
    }

    /**
     * Creates a new object that is a copy of the current instance.
     *
     * @return A new object that is a copy of this instance.
     */
    @Override
    public Object clone() {
        return (StreamingContext) copy();
    }

    private boolean stateEquals(StreamingContext g) {
        // state must match exactly, and context is compared with ObjectHelper.equals.
        return g.state == this.state && ObjectHelper.equals(g.context, this.context);
    }

    /**
     * Determines whether the specified Object is equal to the current Object.
     *
     * @param obj The Object to compare with the current Object.
     * @return true if the specified Object is equal to the current Object; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        // With assertions enabled, a null argument fails here with AssertionError. Without them,
        // the next check returns false.
        assert obj != null;
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof StreamingContext)) {
            return false;
        }

        return stateEquals((StreamingContext) obj);
    }

    /**
     * Same result as clone(). Both return a new instance built by copy().
     */
    @Override
    public Object Clone() {
        return copy();
    }

}
