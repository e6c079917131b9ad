package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents transition of a slide as it appears during a slide show.</p>
*/
public interface ISlideShowTransition {
    /** 
     <p>Gets or sets the sound associated with the slide.</p>
    */
    IAudio getSound();
    /**
     * Sets the sound played with the transition. getSoundIsBuiltIn and getSoundName describe where
     * that sound comes from.
     */
    void setSound(IAudio value);


    /** 
     <p>Gets or sets the sound mode associated with the slide.</p>
    */
    int getSoundMode();
    /**
     * Sets the sound mode as an int code that this interface does not define.
     */
    void setSoundMode(int value);


    /** 
     <p>Gets or sets a value indicating whether the sound loops.</p>
    */
    boolean getSoundLoop();
    /**
     * Sets whether the transition sound loops.
     */
    void setSoundLoop(boolean value);


    /** 
     <p>Gets or sets a value indicating whether slides advance on mouse click.</p>
    */
    boolean getAdvanceOnClick();
    /**
     * Sets whether a mouse click advances to the next slide.
     */
    void setAdvanceOnClick(boolean value);


    /** 
     <p>Gets or sets the time after which slide automatically advances to the next slide.</p>
    */
    long getAdvanceAfterTime();
    /**
     * Sets the time after which the slide advances automatically.
     */
    void setAdvanceAfterTime(long value);


    /** 
     <p>Gets or sets the speed of the animated transition.</p>
    */
    int getSpeed();
    /**
     * Sets the transition speed as an int code.
     */
    void setSpeed(int value);


    /** 
     <p>Gets the value of the current transition.</p>
    */
    ITransitionValueBase getValue();


    /** 
     <p>Gets or sets the type of the current transition.</p>
    */
    int getType();
    /**
     * Sets the transition type. getValue returns the matching value object.
     */
    void setType(int value);


    /** 
     <p>Gets or sets a value indicating whether the sound associated with the transition is built-in.</p>
    */
    boolean getSoundIsBuiltIn();
    /**
     * Sets whether the transition sound is built in.
     */
    void setSoundIsBuiltIn(boolean value);


    /** 
     <p>Gets or sets a name of the built-in audio clip.</p>
    */
    String getSoundName();
    /**
     * Sets the name of the built-in audio clip.
     */
    void setSoundName(String soundName);
}
