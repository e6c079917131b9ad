package com.belvovio.comparison.internal.c.a.t;

/** 
 Represents an outline code field.
*/
public class OutlineCode
{
}
