package com.belvovio.comparison.internal.pdf;

/**
 Base class for borders.
 */
public abstract class BorderBase
{
}
