package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents side direction transition.</p>
*/
public interface ISideDirectionTransition extends ITransitionValueBase {
    /** 
     <p>Gets direction of the transition.</p>
    */
    int getDirection();

    /** 
     <p>Sets direction of the transition.</p>
    */
    void setDirection(int value);
}
