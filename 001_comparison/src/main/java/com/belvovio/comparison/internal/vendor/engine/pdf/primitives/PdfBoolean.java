package com.belvovio.comparison.internal.vendor.engine.pdf.primitives;

import com.belvovio.comparison.internal.vendor.engine.pdf.internal.types.TypeHelper;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.objects.PdfBooleanObject;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.objects.PdfObject;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.ms.System.BooleanFormatter;

/**
 * Immutable wrapper, so equal values stay equal for as long as they are used as keys.
 */
public final class PdfBoolean extends PdfValueBase
{
	private final boolean value;

	public PdfBoolean(boolean value)
	{
		this.value = value;
	}

	/** 
	 Returns textual representation of this object.


	 @return Textual representation of this object.
	*/
	@Override
	public String toString()
	{
		return BooleanFormatter.toText(value);
	}

	@Override
	public int hashCode()
	{
		return BooleanFormatter.hash(value);
	}

	/** 
	 Determines whether the specified object is equal to the current object.


	 @param other The object to compare with the current object.
	 @return <c>true</c> if the specified object is equal to the current object; otherwise, <c>false</c>.
	*/
	@Override
	public boolean equals(Object other)
	{
		// Objects of any other type yield null here and compare unequal.
		PdfBoolean pdfBool = TypeHelper.asType(other, PdfBoolean.class);

		if (pdfBool == null)
		{
			return false;
		}

		return value == pdfBool.value;
	}

	@Override
	PdfObject createPrimitive(PdfDictionaryType context)
	{
		// Builds a new low-level object on every call; booleans make no use of the context.
		return new PdfBooleanObject(value);
	}
}
