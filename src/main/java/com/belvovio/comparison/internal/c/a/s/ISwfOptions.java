package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Describes options how to save presentation to SWF format.</p>
*/
public interface ISwfOptions extends ISaveOptions {
}
