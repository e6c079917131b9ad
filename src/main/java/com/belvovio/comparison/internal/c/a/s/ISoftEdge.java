package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Defines an effect where the edges of the shape fade transparently out to the background.</p>
*/
public interface ISoftEdge {


    /** 
     <p>Gets or sets the radius of the soft edge.</p>
    */
    double getRadius();
    /**
     * Sets the soft edge radius that getRadius returns.
     */
    void setRadius(double value);
}
