package com.belvovio.comparison.internal.c.a.pd.printing;

/**
 Specifies the double-sided printing option for the printer.
 */
public class DuplexKind
{
}
