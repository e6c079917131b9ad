package com.belvovio.comparison.internal.c.a.pd.printing;

/**
 Specifies the paper tray from which the printer will fetch the paper.
 */
public class PrintPaperSourceKind
{
}
