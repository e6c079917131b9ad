/*
 * Declares an empty adapter class whose behavior all comes from BaseFileAdapter.
 */
package com.belvovio.comparison.internal.c.a.s.c.records2;

public class PowerPointFileAdapter extends BaseFileAdapter {
}
