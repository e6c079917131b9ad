/*
 * Rebuilds an effect object from an Operation by testing its runtime type against a fixed chain of
 * source types and copying that source's parameters into the matching effect constructor. The
 * tests run in order and the first match wins, so an operation that implements several checked
 * types takes the earliest branch. Every construction passes null as its final argument. A type
 * outside the chain ends in a NotImplementedException that names the type.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.exceptions.NotImplementedException;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class OperationFactory implements OperationBuilder
{
	final MessageLoadOptions createOperation(Operation operation)
	{
		MessageLoadOptions messageLoadOptions;

		if (TypeChecks.isInstance(operation, ListItem.class))
		{
			ListItem filterAlphaThreshold = (ListItem)operation;
			messageLoadOptions = new AlphaThresholdFill(filterAlphaThreshold.getThreshold(), null);
		}
		else if (TypeChecks.isInstance(operation, GrayscaleSource.class))
		{
			// Parameterless sources such as this one carry nothing to copy, so their effects take
			// only the null argument.
			messageLoadOptions = new Grayscale(null);
		}
		else if (TypeChecks.isInstance(operation, TintSource.class))
		{
			messageLoadOptions = new AccessorAnnotation(null);
		}
		else if (TypeChecks.isInstance(operation, ParseSource.class))
		{
			messageLoadOptions = new OdfParseException(null);
		}
		else if (TypeChecks.isInstance(operation, RecordSource.class))
		{
			RecordSource filterLumChange = (RecordSource)operation;
			messageLoadOptions = new HeaderOnlyRecordData(filterLumChange.getRecordData(), null);
		}
		else if (TypeChecks.isInstance(operation, ColorSource.class))
		{
			ColorSource filterShadeColor = (ColorSource)operation;
			messageLoadOptions = new ShadingEffect(filterShadeColor.getShadingValue(), null);
		}
		else if (TypeChecks.isInstance(operation, ValueSource.class))
		{
			ValueSource filterHueShift = (ValueSource)operation;
			messageLoadOptions = new ValueEffect(filterHueShift.getValueData(), null);
		}
		else if (TypeChecks.isInstance(operation, CornerRadius.class))
		{
			CornerRadius filterRoundedLine = (CornerRadius)operation;
			messageLoadOptions = new MarkerC(filterRoundedLine.getRadius(), filterRoundedLine.isClosed(), null);
		}
		else if (TypeChecks.isInstance(operation, Pair.class))
		{
			// Reads the public first and second value fields directly, plus getExtra, in that
			// argument order.
			Pair filterSaturationDamage = (Pair) operation;
			messageLoadOptions = new PairEffect(
				filterSaturationDamage.first.value,
				filterSaturationDamage.second.value,
				filterSaturationDamage.getExtra(),
				null);
		}
		else if (TypeChecks.isInstance(operation, DataSource.class))
		{
			DataSource ext = (DataSource)operation;
			messageLoadOptions = new DataEffect(ext.first.value, null);
		}
		else if (TypeChecks.isInstance(operation, DuotoneSource.class))
		{
			DuotoneSource colorReplace = (DuotoneSource)operation;
			// Passes first, then second, as the two constructor values.
			messageLoadOptions = new Duotone(colorReplace.first.value, colorReplace.second.value, null);
		}
		else if (TypeChecks.isInstance(operation, BlendModeSource.class))
		{
			messageLoadOptions = new BlendModeEffect(null);
		}
		else if (TypeChecks.isInstance(operation, InvertSource.class))
		{
			messageLoadOptions = new InvertEffect(null);
		}
		else if (TypeChecks.isInstance(operation, HslSource.class))
		{
			HslSource hslAdjustment = (HslSource)operation;
			messageLoadOptions =
				new HslAdjustment(hslAdjustment.getHue(), hslAdjustment.getSaturation(), hslAdjustment.getLightness(), null);
		}
		else if (TypeChecks.isInstance(operation, BrightnessContrastValue.class))
		{
			// BrightnessContrastValue is what BrightnessContrast.getFilter returns, so this branch
			// turns such a filter back into a BrightnessContrast using the value's brightness and
			// contrast.
			BrightnessContrastValue brightnessContrast = (BrightnessContrastValue)operation;
			messageLoadOptions =
				new BrightnessContrast(brightnessContrast.getBrightness(), brightnessContrast.getContrast(), null);
		}
		else if (TypeChecks.isInstance(operation, GradientSource.class))
		{
			GradientSource hslAdjustment2 = (GradientSource)operation;
			messageLoadOptions =
				new HueGradient(hslAdjustment2.getStartValue(), hslAdjustment2.getEndValue(), null);
		}
		else
		{
			// Reached for any operation whose type matches none of the checks above. The message
			// carries the runtime type name from ShapeTypeUtils.
			throw new NotImplementedException(
				StringUtil.concat("Creating operation from ",
					ShapeTypeUtils.getTypeInfo(operation).getName(),
					" is not implemented"));
		}
		return messageLoadOptions;
	}
}
