/*
 * Keeps the forms, Stream and InputStream arrays, output stream, file and source names and field
 * index table used when filling form fields, and releases them on close. close raises the closed
 * flag, closes each entry of the form, Stream and InputStream arrays, then nulls the references;
 * dispose simply calls close.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/** 
 Class for filling in automatically form fields.
*/
public final class AutoFiller implements ISaveableFacade
{
	private static final Logger logger = Logger.getLogger(AutoFiller.class.getName());

	static
	{
		// Stops records from going to the parent handlers, so this logger prints only through
		// handlers attached to it directly.
		logger.setUseParentHandlers(false);
	}
	private boolean closed = false;
	private IForm[] forms = null;
	private OutputStream output = null;
	private Stream[] streams = null;
	private InputStream[] inputStreams = null;
	private Stream stream = null;
	private String sourceFileName = null;
	private String destinationFileName = null;
	private String sourceName = null;
	private String destinationName = null;
	private Dictionary<String, Integer> fieldIndexes = null;
	boolean initialized = false;

	/** 
	 Close class instance.
	*/
	public void close()
	{
		// Set before the loops, so the flag is already raised if closing a form or Stream throws.
		closed = true;
		if (forms != null)
		{
			for (IForm form : forms)
			{
				form.close();
			}
		}
		forms = null;
		output = null;

		if (streams != null)
		{
			for (Stream stream : streams)
			{
				stream.close();
			}
		}
		streams = null;

		if (inputStreams != null)
		{
			for (InputStream stream : inputStreams)
			{
				try
				{
					stream.close();
				}
				catch (IOException e)
				{
					// A failure to close one input stream is only logged, so the remaining streams
					// are still closed.
					logger.log(Level.INFO, "Exception occur", e);
				}
			}
		}

		inputStreams = null;
		stream = null;
		sourceFileName = null;
		destinationFileName = null;
		sourceName = null;
		destinationName = null;

		fieldIndexes = null;
	}

	@Override
	public void dispose()
	{
		close();
	}
}
