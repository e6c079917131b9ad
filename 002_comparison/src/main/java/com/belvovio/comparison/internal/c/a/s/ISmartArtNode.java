package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents SmartArt nodes.</p>
*/
public interface ISmartArtNode {
    /** 
     <p>Gets the collection of all  children nodes of this node.</p>
    */
    ISmartArtNodeCollection getChildNodes();

    /** 
     <p>Returns a collection of all top-level shapes that appear in a node.</p>
    */
    ISmartArtShapeCollection getShapes();


    /** 
     <p>Gets text frame of the node.</p>
    */
    ITextFrame getTextFrame();


    /** 
     <p>Sets a value indicating whether the SmartArt node is an assistant node.</p>
    */
    void setAssistant(boolean value);


    /** 
     <p>Sets organization chart layout of a SmartArt node.</p>
    */
    void setOrganizationChartLayout(int value);

}
