package com.belvovio.comparison.internal.c.a.s;

/**
* Internal use
*/
public abstract interface IFontsLoader
{

}
