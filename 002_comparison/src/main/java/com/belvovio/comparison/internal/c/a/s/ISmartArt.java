package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents SmartArt element in a presentation.</p>
*/
public interface ISmartArt extends IGraphicalObject {
    /** 
     <p>Returns the collection of all nodes of the SmartArt, including assistant nodes.</p>
    */
    ISmartArtNodeCollection getAllNodes();


    /** 
     <p>Returns the collection of nodes of the SmartArt.</p>
    */
    ISmartArtNodeCollection getNodes();


    /** 
     <p>Sets a value indicating whether the smartArt content layout runs from right to left.</p>
    */
    void setReversed(boolean value);

}
