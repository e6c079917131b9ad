/*
 * Writes and reads one optional line-style entry of a shape's effect list through a BinaryWriter.
 * Each entry carries a tag byte for its kind: 1 is an "ln" fill, whose payload goes through the
 * fill stream, and 2 is an "lnRef" style colour, whose colour goes through the colour stream and
 * is followed by its index. A null line style writes nothing, and a zero first byte reads nothing.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.lang.InvalidElementException;
import com.belvovio.comparison.internal.shapes.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.shapes.runtime.util.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.model.IFillElement;
import com.belvovio.comparison.internal.spreadsheet.model.LineStyle2;
import com.belvovio.comparison.internal.spreadsheet.model.StyleColor;

class EffectListSerializer
{
	/**
	 * Position in this index selects the switch case below: "ln" is 0 and "lnRef" is 1.
	 */
	private static final NameIndex elementNames=new NameIndex("ln","lnRef");

	public static void writeElement(BinaryWriter writer, LineStyle2 lineStyle)
	{
		if(lineStyle==null)
			return;
		writer.writeLong((long)0);
		writer.writeByte((byte)0);
		if(lineStyle.getLineStyle()!=null)
		{

			// Any other name, for which indexOf gives neither 0 nor 1, throws
			// InvalidElementException before a tag byte is written.
			switch(elementNames.indexOf(lineStyle.getLineStyle().getName()))
			{
				default:
					throw new InvalidElementException(StringUtil.concat("Unknown element \"",lineStyle.getLineStyle().getName(),"\""));
				case 0:
				{
					final IFillElement fill=(IFillElement)lineStyle.getLineStyle().getElement();
					writer.writeByte((byte)1);
					FillSerializer.write(writer.getFillStream(), fill);
					break;
				}
				case 1:
				{
					final StyleColor styleColor=(StyleColor)lineStyle.getLineStyle().getElement();
					writer.writeByte((byte)2);
					ColorMapper.read(writer.getColorStream(), styleColor.getColor());
					writer.writeLong(styleColor.getIndex());
					break;
				}
			}
		}
	}

	public static void readElement(BinaryWriter writer, LineStyle2.LineStyleProvider provider)
	{
		if(writer.readByte()==0)
			return;
		LineStyle2 lineStyle=provider.newLineStyle();
		// A tag other than 1 or 2 leaves the line style just created by the provider with no
		// element read into it.
		switch(writer.readByte())
		{
			case 1:
			{
				final IFillElement fill=(IFillElement)lineStyle.getLineStyleProvider().createLineStyle("ln").getElement();
				FillSerializer.read(writer.getFillStream(), fill);
				break;
			}
			case 2:
			{
				final StyleColor styleColor=(StyleColor)lineStyle.getLineStyleProvider().createLineStyle("lnRef").getElement();
				ColorMapper.write(writer.getColorStream(), styleColor.getColorFactory());
				styleColor.setIndex(writer.readInt());
				break;
			}
		}
	}
}
