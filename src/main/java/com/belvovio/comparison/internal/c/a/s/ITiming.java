package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents timing settings that can controls animation behaviour.</p>
*/
public interface ITiming {
    /** 
     <p>Gets proportion of the animation duration over which the animation accelerates.</p>
    */
    float getAccelerate();
    /**
     * Sets the part of the duration spent accelerating.
     */
    void setAccelerate(float value);


    /** 
     <p>Gets proportion of the animation duration over which the animation decelerates.</p>
    */
    float getDecelerate();
    /**
     * Sets the part of the duration spent decelerating.
     */
    void setDecelerate(float value);


    /** 
     <p>Gets whether the animation plays in reverse after playing to completion and before repeating.</p>
    */
    boolean getAutoReverse();
    /**
     * Sets whether the animation plays in reverse before repeating.
     */
    void setAutoReverse(boolean value);


    /** 
     <p>Gets duration of the animation.</p>
    */
    float getDuration();
    /**
     * Sets the duration of the animation.
     */
    void setDuration(float value);


    /** 
     <p>Gets number of times to play animation.</p>
    */
    float getRepeatCount();
    /**
     * Sets the repeat count. It is a float, so fractional counts can be held.
     */
    void setRepeatCount(float value);


    /** 
     <p>Gets total time to repeat the animation.</p>
    */
    float getRepeatDuration();
    /**
     * Sets the total repeat time.
     */
    void setRepeatDuration(float value);


    /** 
     <p>Gets when animation allowed to restart.</p>
    */
    int getRestart();
    /**
     * Sets the restart rule as an int code.
     */
    void setRestart(int value);


    /** 
     <p>Gets the speed of the animation time.</p>
    */
    float getSpeed();
    /**
     * Sets the speed of the animation time.
     */
    void setSpeed(float value);


    /** 
     <p>Gets the time delay of the animation effect.</p>
    */
    float getTriggerDelayTime();
    /**
     * Sets the trigger delay time.
     */
    void setTriggerDelayTime(float value);


    /** 
     <p>Gets the type of the animation trigger.</p>
    */
    int getTriggerType();
    /**
     * Sets the trigger type as an int code.
     */
    void setTriggerType(int value);

}
