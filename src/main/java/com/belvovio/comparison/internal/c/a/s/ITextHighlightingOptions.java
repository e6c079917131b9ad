package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Options that regulate text highlighting.</p>
*/
public interface ITextHighlightingOptions
{
}
