package com.belvovio.comparison.internal.c.a.s;

/** 
 Provides options that control how ppt file is saved.
 
*/
public class PptOptions extends SaveOptions implements IPptOptions, Cloneable
{

}
