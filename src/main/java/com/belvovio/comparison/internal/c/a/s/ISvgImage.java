package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Encapsulates Scalable Vector Graphics (SVG) image.</p>
*/
public interface ISvgImage {
    /** 
     <p>Gets string SVG image view.</p>
    */
    String getSvgContent();
    
    /**
     * Gets the SVG image as raw bytes. getSvgContent gives it as a string.
     */
    byte[] getSvgData();

}
