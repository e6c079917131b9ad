package com.belvovio.comparison.internal.pd.document;

import com.belvovio.comparison.internal.core.engine.pd.ImportOptions;
import com.belvovio.comparison.internal.core.engine.pd.impl.io.FileSpec;

/**
 * Helper class to convert documents.
 */
public class ConversionHelper
{

	/**
	 * Converts the specified input stream to the output stream using the
	 * options.
	 * 
	 * @param inputStream
	 *            Input stream.
	 * @param options
	 *            Import settings.
	 * @param outputStream
	 *            Output stream.
	 */
	public static void convert(FileSpec inputStream, ImportOptions options, FileSpec outputStream)
	{
		// Delegates to DocumentConverter.convert, so the same null checks and import format rules
		// apply.
		DocumentConverter.convert(inputStream, options, outputStream);
	}

}
