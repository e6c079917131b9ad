package com.belvovio.comparison.internal.vendor.engine.pdf.primitives;

import com.belvovio.comparison.internal.vendor.engine.pdf.internal.types.TypeHelper;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.objects.PdfNumberObject;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.objects.PdfObject;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.vendor.engine.pdf.internal.ms.System.DoubleFormatter;

public final class PdfNumber extends PdfValueBase
{
	private final double number;

	public PdfNumber()
	{
		this(0.0);
	}

	public PdfNumber(double value)
	{
		number = value;
	}

	/** 
	 Returns textual representation of this object.


	 @return Textual representation of this object.
	*/
	@Override
	public String toString()
	{
		// Prints up to ten fractional digits in the invariant culture. For example, 2.0 prints
		// "2", 1.5 prints "1.5" and 1/3 prints "0.3333333333".
		return DoubleFormatter.format(number, "0.##########", InvariantCulture.getCulture());
	}

	@Override
	public int hashCode()
	{
		return DoubleFormatter.hash(number);
	}

	/** 
	 Determines whether the specified object is equal to the current object.


	 @param other The object to compare with the current object.
	 @return <c>true</c> if the specified object is equal to the current object; otherwise, <c>false</c>.
	*/
	@Override
	public boolean equals(Object other)
	{
		PdfNumber pdfNum = TypeHelper.asType(other, PdfNumber.class);

		if (pdfNum == null)
		{
			return false;
		}

		// Exact double comparison, so 0.0 equals -0.0 and NaN never equals itself.
		return number == pdfNum.number;
	}

	@Override
	PdfObject createPrimitive(PdfDictionaryType context)
	{
		return new PdfNumberObject(number);
	}
}
