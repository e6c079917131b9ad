package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents the format for slide image.</p>
*/
public interface ISlideImageFormat {
}
