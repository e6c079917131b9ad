package com.belvovio.comparison.internal.c.a.e;

/**
 Class SectionValue.
 
*/
public class SectionValue {
}
