/*
 * Builds a BorderProps from the property set held by the document context. It first seeds both
 * colors, then walks the properties once, handing each known id to the matching setter through a
 * PropertyValues reader. Any other id goes, together with the record, to handleOperation in the
 * base reader. checkProps runs on the finished record, and read() returns the same result as
 * readBorder().
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.document.render.engine.base.drawing.ColorValue2;
import com.belvovio.comparison.internal.document.render.engine.base.drawing.LayerSet;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;

class BorderReader2 extends PropsReader<BorderProps>
{
	public BorderReader2(DocumentContext context, ReaderContext reader)
	{
		super(context, reader);
	}

	public BorderProps readBorder()
	{
		// The new record takes whatever object id the document context currently holds.
		BorderProps result = new BorderProps(getDocumentContext().getObjectId());

		// Both colors are set before the loop, so a property set with no id 7180 or 7181 still
		// leaves them non-null.
		result.setPrimaryColor(ColorValue2.DEFAULT.copy());
		result.setSecondaryColor(ColorValue2.DEFAULT.copy());
		boolean seenOutlineLevel = false;

		// Properties are applied in set order, so if an id appears twice the later value
		// overwrites the earlier one.
		for (final Property property : getDocumentContext().getPropertySet().getProperties())
		{
			switch (property.getPropertyId().getId())
            {
                case 13313:
                    result.setKeepNext(PropertyValues.readBoolean(property));
                    break;
                case 7172:
                    result.setEnabled(PropertyValues.readBoolean(property));
                    break;
                case 7173:
                    result.setLocked(PropertyValues.readBoolean(property));
                    break;
                case 7174:
                    result.setHidden(PropertyValues.readBoolean(property));
                    break;
                case 7177:
                    result.setUnderline(PropertyValues.readBoolean(property));
                    break;
                case 7178:
                    result.setFontName(PropertyValues.readString(property));
                    break;
                case 7702:
                    result.setPageBreakBefore(PropertyValues.readBoolean(property));
                    break;
                case 7700:
                    result.setKeepLines(PropertyValues.readBoolean(property));
                    break;
                case 7227:
                    result.setOutlineLevel(PropertyValues.readInt(property));
                    seenOutlineLevel = true;
                    break;
                case 7705:
                    result.setSuppressLineNumbers(PropertyValues.readBoolean(property));
                    break;
                case 7425:
                    result.setAlignment(PropertyValues.readByte(property));
                    break;
                case 7714:
                    result.setContextualSpacing(PropertyValues.readBoolean(property));
                    break;
                case 7701:
                    result.setAlpha(PropertyValues.readByte(property));
                    break;
                case 7180:
                    // The primary color is read with a copy of the LayerSet default as the second
                    // argument, while id 7181 gets a copy of ColorValue2.DEFAULT; BorderWriter
                    // passes the same pair for 7180.
                    result.setPrimaryColor(PropertyValues.readColor(property, LayerSet.getDefault().copy()));
                    break;
                case 7181:
                    result.setSecondaryColor(PropertyValues.readColor(property, ColorValue2.DEFAULT.copy()));
                    break;
                case 7176:
                    result.setShadow(PropertyValues.readBoolean(property));
                    break;
                case 7175:
                    result.setMirrored(PropertyValues.readBoolean(property));
                    break;
                case 7179:
                    result.setWeight(PropertyValues.readInt(property));
                    applyFlag(result.getWeight());
                    break;
				// Every id not listed above goes to handleOperation, so the base class decides
				// what happens to it.
				default:
				handleOperation(result, property);
				break;
			}
		}

		// Runs only after the loop, so it sees the final hidden and alpha values rather than
		// intermediate ones.
		checkProps(result);
		return result;
	}

	@Override
	public Element2 read()
	{
		return readBorder();
	}
}
