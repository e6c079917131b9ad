package com.belvovio.comparison.pdf.contracts.objects;

/**
 * Root of every page-object type, so each one must accept a page number.
 */
public interface PageObject {
	/**
	 * Set Number Page
	 * 
	 * @param pageNumber
	 *            Page Number
	 */
	void setNumberPage(int pageNumber);

	/**
	 * Redeclaring toString forces nothing, since Object already supplies it.
	 */
	@Override
	String toString();
}
