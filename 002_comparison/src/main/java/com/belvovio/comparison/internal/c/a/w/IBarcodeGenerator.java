package com.belvovio.comparison.internal.c.a.w;

import java.awt.image.BufferedImage;

/**
 * Provides an interface allowing to use external barcode generator.
 */
public interface IBarcodeGenerator
{
	/**
	 * Generates a barcode image.
	 *
	 * @param parameters Barcode parameters.
	 * @return Barcode image.
	 * @throws Exception
	 */
	BufferedImage getBarcodeImage(BarcodeParameters parameters) throws Exception;

	/**
	 * Generates a barcode image for barcode types supported by the old barcode generator.
	 *
	 * @param parameters Barcode parameters.
	 * @return Barcode image.
	 * @throws Exception
	 */
	BufferedImage getOldBarcodeImage(BarcodeParameters parameters) throws Exception;
}
