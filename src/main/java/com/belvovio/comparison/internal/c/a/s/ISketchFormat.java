package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Allows to create equivalent to sketched (in hand drawn manner) picture.</p>
*/
public interface ISketchFormat {
    /** 
     <p>Gets a style of sketching.</p>
    */
    int getSketchType();

}
