package com.belvovio.comparison.internal.vendor.engine.pdf.primitives;

import com.belvovio.comparison.internal.vendor.engine.pdf.internal.types.TypeHelper;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.objects.PdfNameObject;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.objects.PdfObject;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.ms.System.XmpNotSupportedException;

public final class PdfName extends PdfValueBase
{
	private final String text;

	/**
	 * A null or empty name is rejected with XmpNotSupportedException.
	 */
	public PdfName(String value)
	{
		if (StringFormatter.isNullOrEmpty(value))
		{
			throw new XmpNotSupportedException("value", "Argument value can not be null or empty.");
		}

		text = value;
	}

	/** 
	 Returns textual representation of this object.


	 @return Textual representation of this object.
	*/
	@Override
	public String toString()
	{
		// Adds the leading slash for display, so "Type" becomes "/Type"; the stored text and
		// createPrimitive stay without it.
		return StringFormatter.concat(new String[]{"/", text});
	}

	@Override
	public int hashCode()
	{
		// Hashes the text only, which matches equals comparing the text only.
		return text.hashCode();
	}

	/** 
	 Determines whether the specified object is equal to the current object.


	 @param other The object to compare with the current object.
	 @return <c>true</c> if the specified object is equal to the current object; otherwise, <c>false</c>.
	*/
	@Override
	public boolean equals(Object other)
	{
		PdfName pdfName = TypeHelper.asType(other, PdfName.class);

		if (pdfName == null)
		{
			return false;
		}

		return StringFormatter.equals(text, pdfName.text);
	}

	@Override
	PdfObject createPrimitive(PdfDictionaryType context)
	{
		return new PdfNameObject(text);
	}
}
