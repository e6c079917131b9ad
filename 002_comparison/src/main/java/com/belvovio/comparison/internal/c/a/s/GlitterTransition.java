package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;

/**
 * Represents a glitter transition.
  
*/
public class GlitterTransition extends TransitionValueBase implements IGlitterTransition
{
    /** 
     Glitter direction

    */
    private int direction;
    /** 
     Glitter pattern

    */
    private int pattern;

    /** 
     Initializes a new instance of the GlitterTransition class.


     @param type Transition type.
    */
    GlitterTransition(int type)
    {
        super(type);
    }

    @Override
    public final int getDirection()
    {
        return direction;
    }

    @Override
    public final void setDirection(int value)
    {
        direction = value;
    }

    @Override
    public final int getPattern()
    {
        return pattern;
    }

    @Override
    public final void setPattern(int value)
    {
        pattern = value;
    }

    /** 
     Determines whether the specified object is equal to the current object.

     @param other The instance object to compare with the current instance object.
     @return true if the specified object is equal to the current object; otherwise, false.
    */
    @Override
    boolean valueEquals(ITransitionValueBase other)
    {
        // Only another GlitterTransition can be equal. Any other transition kind compares false.
        if (TypeChecks.isInstance(other, GlitterTransition.class)) {
            return this.equalsGlitter((IGlitterTransition) other);
        }

        return false;
    }

    /** 
     Determines whether the specified glitter transition is equal to the current one.

     @param other The instance to compare with the current one.
     @return true if the specified transition is equal to the current one; otherwise, false.
    */
    final boolean equalsGlitter(IGlitterTransition other)
    {
        // Null is never equal.
        if (other == null) {
            return false;
        }

        GlitterTransition obj = (GlitterTransition) other;
        // Equal only when type, direction and pattern all match. Direction and pattern are 0 until
        // set.
        return (this.type == obj.type) &&
                (this.direction == obj.direction) &&
                (this.pattern == obj.pattern);
    }
}
