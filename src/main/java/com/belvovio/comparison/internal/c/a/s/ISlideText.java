package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>A service interface for acessing <c>Slide</c> content.</p>
*/

public interface ISlideText
{
}
