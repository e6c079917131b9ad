package com.belvovio.comparison.internal.c.a.s;

/**
* Encapsulates HTML options.
* 
*/
public abstract interface IHtmlOptions
	extends ISaveOptions
{

}
