package com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements;

/**
 * Represents shared cell definition element.
 *
 */
public class DgnSharedCellDefinition extends DgnElement
{
}
