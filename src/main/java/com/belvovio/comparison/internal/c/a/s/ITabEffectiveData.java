package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents a tab used to set where words are added when working along a line.</p>
*/
public interface ITabEffectiveData extends Comparable {
    /** 
     <p>Gets a position of the tab.</p>
    */
    double getPosition();


    /** 
     <p>Gets an alignment. The alignment specifies how text is aligned relatively to the tab position.</p>
    */
    int getAlignment();


}
