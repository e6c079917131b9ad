package com.belvovio.comparison.internal.c.a.e;

/**
 Class Section.
 
*/
public class Section {
}
