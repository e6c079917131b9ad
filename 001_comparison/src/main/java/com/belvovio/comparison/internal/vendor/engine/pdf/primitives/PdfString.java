package com.belvovio.comparison.internal.vendor.engine.pdf.primitives;

import com.belvovio.comparison.internal.vendor.engine.pdf.internal.types.TypeHelper;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.objects.PdfObject;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.objects.PdfTextLiteral;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.ms.System.StringFormatter;

public final class PdfString extends PdfValueBase
{
	private final boolean hexFlag;
	private final String string;

	/**
	 * The hex flag records whether the text came from a hex string and is kept for writing back.
	 */
	public PdfString(String value, boolean hexFlag)
	{
		this.string = value;
		this.hexFlag = hexFlag;
	}

	public final boolean getHexFlag()
	{
		return hexFlag;
	}

	/** 
	 Returns textual representation of this object.


	 @return Textual representation of this object.
	*/
	@Override
	public String toString()
	{
		return string;
	}

	@Override
	public int hashCode()
	{
		return string.hashCode();
	}

	/** 
	 Determines whether the specified object is equal to the current object.


	 @param other The object to compare with the current object.
	 @return <c>true</c> if the specified object is equal to the current object; otherwise, <c>false</c>.
	*/
	@Override
	public boolean equals(Object other)
	{
		PdfString pdfStr = TypeHelper.asType(other, PdfString.class);

		if (pdfStr == null)
		{
			return false;
		}

		// Both the text and the hex flag must match, so the same text in hex and literal form
		// gives two unequal values.
		return hexFlag == pdfStr.getHexFlag() && StringFormatter.equals(string, pdfStr.string);
	}

	@Override
	PdfObject createPrimitive(PdfDictionaryType context)
	{
		// The owning dictionary's context is passed so that the literal is built for that
		// dictionary.
		return new PdfTextLiteral(context, string, hexFlag);
	}
}
