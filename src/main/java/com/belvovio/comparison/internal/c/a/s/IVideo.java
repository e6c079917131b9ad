package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents the video object with its contents.</p>
*/
public interface IVideo {
    /** 
     <p>Gets the content type of video.</p>
    */
    String getContentType();




    /** 
     <p>Retrieves the binary data of the video.</p>
    */
    byte[] getBinaryData();

}
