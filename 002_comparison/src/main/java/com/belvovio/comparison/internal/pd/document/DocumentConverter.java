package com.belvovio.comparison.internal.pd.document;

import com.belvovio.comparison.internal.core.engine.pd.ImportOptions;
import com.belvovio.comparison.internal.core.engine.pd.impl.runtime.base.AnnotationException;
import com.belvovio.comparison.internal.core.engine.pd.impl.runtime.base.GraphicsRenderer;
import com.belvovio.comparison.internal.core.engine.pd.impl.runtime.base.NullArgumentException;
import com.belvovio.comparison.internal.core.engine.pd.impl.io.FileSpec;

import java.util.logging.Logger;

/**
 * Base class for all document converters.
 */
public abstract class DocumentConverter
{
	protected ImportOptions options;
    private final static Logger logger = Logger.getLogger(DocumentConverter.class.getName()); 
    static
    {
        logger.setUseParentHandlers(false);
    }
	/**
	 * Converter constructor.
	 * 
	 * @param options
	 *            Import settings.
	 */
	protected DocumentConverter(ImportOptions options)
	{
		// PageImageConverter reads this field as PageSettings.
		this.options = options;
	}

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
		// Both streams are checked before a converter is chosen. Null options fail inside
		// createConverter when the import format is read.
		checkNotNull(inputStream, "inputStream");
		checkNotNull(outputStream, "outputStream");

		DocumentConverter converter = DocumentConverter.createConverter(options);
		converter.convert(inputStream, outputStream);
	}

	/**
	 * Converts the specified input stream to the output stream.
	 * 
	 * @param inpStream
	 *            Input stream.
	 * @param outStream
	 *            Output stream.
	 */
	abstract void convert(FileSpec inpStream, FileSpec outStream);

	/**
	 * Creates proper DocumentConverter suitable to the
	 * <code>ImportOptions</code>.
	 * 
	 * @param options
	 *            Import settings.
	 * @return Created DocumentConverter.
	 */
	public static DocumentConverter createConverter(ImportOptions options)
	{
		DocumentConverter converter = null;
		// Import format 1 is the only one handled and always produces a PageImageConverter; any
		// other value throws AnnotationException.
		if(1 == options.getImportFormat())
		{
			converter = new PageImageConverter(options);
		}
		else
		{
			throw new AnnotationException("Invalid import format.");
		}
		return converter;
	}

	private static void checkNotNull(Object value, String name)
	{
		// The exception carries the parameter name, such as inputStream.
		if (GraphicsRenderer.areEqual(value, null))
		{
			throw new NullArgumentException(name);
		}
	}
}
