package com.belvovio.comparison.internal.c.a.e;

/**
 Class SectionHeader.
 
*/
public class SectionHeader {
}
