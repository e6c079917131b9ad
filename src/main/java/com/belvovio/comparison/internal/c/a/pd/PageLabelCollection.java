package com.belvovio.comparison.internal.c.a.pd;

/**
 Represents a collection of PageLabel objects
 */
public class PageLabelCollection
{
}
