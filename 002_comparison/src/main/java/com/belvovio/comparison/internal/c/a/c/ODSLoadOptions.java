package com.belvovio.comparison.internal.c.a.c;

/**
 * Represents the parameters for the loading of existing
 * ODS spreadsheets to comparison.
 *
 */
public class ODSLoadOptions extends OdsLoadOptions {
}
