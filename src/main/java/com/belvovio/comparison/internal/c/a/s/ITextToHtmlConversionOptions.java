package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Options that regulate representation of text in HTML format.</p>
*/
public interface ITextToHtmlConversionOptions
{
}
