/*
 * Handler registered for combo plot items; adds nothing to its base type.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pltplotitems;

class PltComboHandler extends PltPlotItemHandler {
}
