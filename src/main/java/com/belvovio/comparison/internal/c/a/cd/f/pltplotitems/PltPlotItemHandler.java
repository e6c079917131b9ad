package com.belvovio.comparison.internal.c.a.cd.f.pltplotitems;

/**
 * Base type for the handlers registered per PLT plot item type.
 */
public abstract class PltPlotItemHandler {
}
