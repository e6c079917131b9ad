package com.belvovio.comparison.internal.c.a.s;

/**
* Responsible for creating resources, required by the particular item being converted to HTML.
* 
*/
@Deprecated
public abstract interface IHtmlExternalResolver
	extends IExternalResourceResolver
{

}
