/*
 * Builds a ShapeStyle from the document context's property set. It first fills defaults: a fixed
 * font name, a weight derived from StyleAccessor's style index, StyleAccessor's current style as
 * the primary color, a default secondary color, and zero level, spacing and horizontal offset. It
 * then overrides these with each property it recognizes. The level and the three float measures
 * are checked as soon as they are read, and a bad value throws an exception built by
 * ExceptionFactory, which ends the read. Unknown ids go to handleOperation, and checkProps runs on
 * the finished style.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.document.render.engine.base.lang.StringHelper;
import com.belvovio.comparison.internal.document.render.engine.base.lang.TypeHelper;
import com.belvovio.comparison.internal.document.render.engine.base.drawing.ColorValue2;
import com.belvovio.comparison.internal.document.render.engine.base.drawing.LayerSet;
import com.belvovio.comparison.internal.document.render.engine.base.util.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.document.render.engine.ParagraphAlignment;

class ParagraphReader2 extends PropsReader<ShapeStyle>
{
	public ParagraphReader2(DocumentContext context, ReaderContext reader)
	{
		super(context, reader);
	}

	public ShapeStyle readParagraph()
	{
		ShapeStyle result = new ShapeStyle(getDocumentContext().getObjectId());

		result.setFontName("Calibri");
		result.setWeight(UnitConverter.pointToHalfPoint(StyleAccessor.getStyleIndex()));
		result.setPrimaryColor(StyleAccessor.getCurrentStyle());
		result.setSecondaryColor(ColorValue2.DEFAULT.copy());
		// Level, spacing and OffsetX get explicit zero defaults. OffsetY gets none here, so it
		// keeps its ShapeStyle initial value unless id 13360 is present.
		result.setLevel((byte)0);
		result.setSpacing((float)0);
		result.setOffsetX((float)0);

		for (final Property property :  getDocumentContext().getPropertySet().getProperties())
		{
			switch (property.getPropertyId().getId())
            {
                case 7180:
                    result.setPrimaryColor(PropertyValues.readColor(property, LayerSet.getDefault().copy()));
                    break;
                case 13431:
                    result.setLevel(PropertyValues.readByte(property));
                    // The check runs right after the setter; an invalid level throws, so no
                    // ShapeStyle is returned for that property set.
                    validateAlignment(result.getLevel());
                    break;
                case 7174:
                    result.setHidden(PropertyValues.readBoolean(property));
                    break;
                case 7701:
                    result.setAlpha(PropertyValues.readByte(property));
                    break;
                case 7172:
                    result.setEnabled(PropertyValues.readBoolean(property));
                    break;
                case 7177:
                    result.setUnderline(PropertyValues.readBoolean(property));
                    break;
                case 13402:
                    result.setStyleName(PropertyValues.readString(property));
                    break;
                case 7179:
                    result.setWeight(PropertyValues.readInt(property));
                    applyFlag(result.getWeight());
                    break;
                case 7181:
                    result.setSecondaryColor(PropertyValues.readColor(property, ColorValue2.DEFAULT.copy()));
                    break;
                case 7173:
                    result.setLocked(PropertyValues.readBoolean(property));
                    break;
                case 13450:
                    result.setLabel(PropertyValues.readString(property));
                    break;
                case 7178:
                    result.setFontName(PropertyValues.readString(property));
                    break;
                case 7175:
                    result.setMirrored(PropertyValues.readBoolean(property));
                    break;
                case 7176:
                    result.setShadow(PropertyValues.readBoolean(property));
                    break;
                case 13360:
                    // Each of the three measures is checked right after it is stored. The string
                    // argument only names the measure in the exception message.
                    result.setOffsetY(PropertyValues.readFloat(property));
                    validatePoints("ParagraphLineSpacingExact", result.getOffsetY());
                    break;
                case 13359:
                    result.setOffsetX(PropertyValues.readFloat(property));
                    validatePoints("ParagraphSpaceAfter", result.getOffsetX());
                    break;
                case 13358:
                    result.setSpacing(PropertyValues.readFloat(property));
                    validatePoints("ParagraphSpaceBefore", result.getSpacing());
                    break;
                default:
				handleOperation(result, property);
				break;
			}
		}

		checkProps(result);
		return result;
	}

	/**
	 * Scans the ParagraphAlignment values that MathUtil.valuesOf returns, taken as Long, and stops
	 * at the first one whose byteValue() equals the given byte. Only the low 8 bits of each value
	 * count, so a value of 258 would match an alignment byte of 2.
	 */
	private void validateAlignment(byte alignment)
	{
		boolean valid = false;

		for (Long value : Enumerables.cast(Long.class, TypeHelper.toCollection(MathUtil.valuesOf(ParagraphAlignment.class))))
		{
            if(value.byteValue() == alignment)
			{
				valid = true;
				break;
			}
		}

		// When nothing matches, including when the list of values is empty, the read fails with an
		// exception.
		if (!valid)
		{
			throw ExceptionFactory.create("ParagraphAlignment has invalid value.");
		}
	}

	/**
	 * Accepts values from 0 to 27777.777 inclusive: -0.5 fails the first test and 27778 fails the
	 * second. NaN passes both tests, because every comparison with NaN is false.
	 */
	private void validatePoints(String name, float value)
	{
		if (value < 0)
		{
			// The bound shown in the message is the limit passed through
			// UnitConverter.halfInchToPoint, not the raw number used in the test.
			throw ExceptionFactory.create(StringHelper.format("{0} should be greater or equal to {1} points.", name, UnitConverter.halfInchToPoint(0f)));
		}

		// The limit 27777.777 is written both in this test and in the message below, so a change
		// has to touch both places.
		if (27777.777f < value)
		{
			throw ExceptionFactory.create(StringHelper.format("{0} should be less or equal to {1} points.", name, UnitConverter.halfInchToPoint(27777.777f)));
		}
	}

    @Override
	public Element2 read()
	{
		return readParagraph();
	}
}
