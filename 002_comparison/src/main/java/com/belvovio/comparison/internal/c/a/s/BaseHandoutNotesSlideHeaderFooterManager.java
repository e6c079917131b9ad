/*
 * Adds no members; only joins BaseSlideHeaderFooterManager with the interface it implements.
 */
package com.belvovio.comparison.internal.c.a.s;

public abstract class BaseHandoutNotesSlideHeaderFooterManager extends BaseSlideHeaderFooterManager implements IBaseHandoutNotesSlideHeaderFooterManag
{
}
