/*
 * Handler registered for character plot items; adds nothing to its base type.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pltplotitems;

class PltCharsHandler extends PltPlotItemHandler {
}
