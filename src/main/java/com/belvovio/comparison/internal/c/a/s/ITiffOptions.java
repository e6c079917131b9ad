package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Describe options how to save presentation to TIFF format.</p>
*/
public interface ITiffOptions extends ISaveOptions {
}
