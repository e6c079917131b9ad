package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents split transition.</p>
*/
public interface ISplitTransition extends ITransitionValueBase {
    /** 
     <p>Gets direction of the transition.</p>
    */
    int getDirection();

    /** 
     <p>Sets direction of the transition.</p>
    */
    void setDirection(int value);


    /** 
     <p>Gets orientation of the transition.</p>
    */
    byte getOrientation();

    /** 
     <p>Sets orientation of the transition.</p>
    */
    void setOrientation(byte value);
}
