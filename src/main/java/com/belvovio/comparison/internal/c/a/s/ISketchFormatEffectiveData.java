package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Allows to create equivalent to sketched (in hand
 drawn manner) picture.</p>
*/
public interface ISketchFormatEffectiveData {
    /** 
     <p>Gets a style of sketching.</p>
    */
    int getSketchType();


}
