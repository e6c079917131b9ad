package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>A service interface for acessing <c>Shape</c> content.</p>
*/
public interface IShapeElement
{
}
