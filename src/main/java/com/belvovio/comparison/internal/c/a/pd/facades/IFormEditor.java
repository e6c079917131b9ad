package com.belvovio.comparison.internal.c.a.pd.facades;

/** 
 Provides an object interface to edit PDF form or form fields.
*/
public interface IFormEditor
{
}
