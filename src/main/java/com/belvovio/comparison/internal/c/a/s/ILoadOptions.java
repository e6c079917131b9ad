package com.belvovio.comparison.internal.c.a.s;

/**
 *  Loading options.
 */
public interface ILoadOptions
{
	/**
	 * If true, only document properties will be loaded.
	 */
	boolean getOnlyLoadDocumentProperties();

	/**
	 * Supplies the warning callback for this load; no setter is declared here.
	 */
	IWarningCallback getWarningCallback();
}
