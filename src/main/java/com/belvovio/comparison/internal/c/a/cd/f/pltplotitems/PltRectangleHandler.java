/*
 * Handler registered for rectangle plot items; adds nothing to its base type.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pltplotitems;

class PltRectangleHandler extends PltPlotItemHandler {
}
