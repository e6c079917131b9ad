package com.belvovio.comparison.words.contracts.formats;

import java.awt.Color;

/**
 *  Page setup format.
 */
public interface PageSetup
{
	/**
	 *  Footer distance.
	 */
	double getFooterDistance();

	/**
	 *  Page height.
	 */
	double getPageHeight();

	/**
	 *  Orientation.
	 */
	int getOrientation();

	/**
	 *  Left margin.
	 */
	double getLeftMargin();

	/**
	 *  Right margin.
	 */
	double getRightMargin();

	/**
	 *  Top margin.
	 */
	double getTopMargin();

	/**
	 *  Bottom margin.
	 */
	double getBottomMargin();

	/**
	 *  Border width.
	 */
	double getBorderWidth() throws Exception;

	/**
	 *  Border color.
	 */
	Color getBorderColor() throws Exception;
}
