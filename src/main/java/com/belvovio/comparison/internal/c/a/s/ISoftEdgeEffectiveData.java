package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Defines an effect where the edges of the shape fade transparently out to the background.</p>
*/
public interface ISoftEdgeEffectiveData {
    /** 
     <p>Gets the radius of the soft edge.</p>
    */
    double getRadius();

}
