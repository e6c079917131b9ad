/*
 * Table element holding a list of AbsorbedCell objects, which starts empty.
 */
package com.belvovio.comparison.internal.c.a.pd;

public class AbsorbedColumn implements ITableElement
{
    private com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<AbsorbedCell> cells = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<>();
}
