package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents shred transition.</p>
*/
public interface IShredTransition extends ITransitionValueBase {
    /** 
     <p>Gets the direction of the transition.</p>
    */
    int getDirection();

    /** 
     <p>Sets the direction of the transition.</p>
    */
    void setDirection(int value);

    /** 
     <p>Gets the pattern.</p>
    */
    int getPattern();

    /** 
     <p>Sets the pattern.</p>
    */
    void setPattern(int value);
}
