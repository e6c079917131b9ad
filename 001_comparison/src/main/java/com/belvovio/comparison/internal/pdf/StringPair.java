/*
 * Holds two strings read from the first two items of an array, each item's toString passed through
 * DateFormatter.decode. A null array throws ArgumentNullException, and a SystemException from
 * either read is logged and rethrown as ArgumentException2. There are no setters, so the pair is
 * fixed after construction.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.SystemException;

import java.util.logging.Level;
import java.util.logging.Logger;

public class StringPair
{
	private static final Logger logger = Log.getLogger(StringPair.class.getName());

	private String first;
	private String second;

	StringPair(ArrayObject pdfArray)
	{
		if (pdfArray == null)
			throw new ArgumentNullException("pdfArray");

		try
		{
			// Items beyond index 1 are ignored, so an array of three yields only the first two.
			this.first = DateFormatter.decode(pdfArray.get(0).toString());
			this.second = DateFormatter.decode(pdfArray.get(1).toString());
		} catch (SystemException exp)
		{
			logger.log(Level.INFO, "Exception occur.", exp);
			throw new com.belvovio.comparison.internal.c.a.pd.exceptions.ArgumentException2("Input instance of IPdfArray must contain 2 string items");
		}
	}

	public String getFirst()
	{
		return this.first;
	}

	public String getSecond()
	{
		return this.second;
	}
}
