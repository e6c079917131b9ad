package com.belvovio.comparison.internal.c.a.s;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

/** 
 <p>Represents a regular slide.</p>
*/
public interface ISlide extends IBaseSlide, IOverrideThemeable {
    /** 
     <p>Gets the slide number of this slide in presentation.</p>
    */
    int getSlideNumber();


    /** 
     <p>Gets a value indicating whether this slide is hidden.</p>
    */
    boolean getHidden();

    /**
     * <p>Gets a thumbnail image of the slide of the given size.</p>
     * @param scaledSize Size of the thumbnail.
     */
    BufferedImage getThumbnail(Dimension scaledSize);
    
    /** 
     <p>Gets the layout slide.</p>
    */
    ILayoutSlide getLayoutSlide();


    /** 
     <p>Gets the notes slide manager.</p>
    */
    INotesSlideManager getNotesSlideManager();

    /** 
     <p>Helper method which finds all comments which was made in current slide.</p>
     @param commentAuthor Comment author.
    */
    IComment[] getSlideComments(ICommentAuthor commentAuthor);

}
