package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents picture.</p>
*/
public interface ISlidesPicture extends IPresentationComponent {
    /** 
     <p>Gets the underlying picture's <c>IPPImage</c>.</p>
    */
    IPPImage getImage();

    /** 
     <p>Sets the <c>IPPImage</c> of the picture.</p>
    */
    void setImage(IPPImage value);


    /** 
     <p>Gets the path pointing to the image file which was linked to when the picture was created.</p>
    */
    String getLinkPathLong();

    /** 
     <p>Sets the link path of the picture.</p>
    */
    void setLinkPathLong(String value);


    /** 
     <p>Gets the image transform operation.</p>
    */
    IImageTransformOperationCollection getImageTransform();

}
