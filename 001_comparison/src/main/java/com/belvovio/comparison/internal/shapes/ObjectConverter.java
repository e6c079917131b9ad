/*
 * Converts between the n-ary element model and MathCharacter in both directions. toPair reads
 * properties, body and two script arguments through the converter helpers, then applies any script
 * weights they reported. toModel writes the three arguments back and adds properties only for
 * non-delimited characters.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.elements.NaryElement;
import com.belvovio.comparison.internal.core.format.shapes.platform.system.NullableValue;

class ObjectConverter
{
	public static MathCharacter toPair(NaryElement element, MathReadContext context)
	{
		// Stays null when the element carries no properties, and that null is passed on to the
		// constructor.
		NaryProperties properties = null;

		if (element.getProperties() != null)
		{
			properties = NaryPropertiesConverter.readProperties(element.getProperties(), context);
		}

		NullableValue<Byte> subscriptWeight = new NullableValue<Byte>();
		NullableValue<Byte> superscriptWeight = new NullableValue<Byte>();
		// One-slot arrays act as out parameters, letting readScriptArgument replace the weight
		// holder it was given.
		NullableValue[] subscriptWeightWrapper = new NullableValue[1];
		subscriptWeightWrapper[0] = subscriptWeight;
		NullableValue[] superscriptWeightWrapper = new NullableValue[1];
		superscriptWeightWrapper[0] = superscriptWeight;

		MathCharacter nary =
			new MathCharacter(MathArgumentConverter.readArgument(element.getBody(), context), MathArgumentConverter.readScriptArgument(
				element.getSubscript(), subscriptWeightWrapper, context), MathArgumentConverter
				.readScriptArgument(element.getSuperscript(), superscriptWeightWrapper, context),
				properties);

		// Read back only after construction, because the script arguments are read inside the
		// constructor call.
		subscriptWeight = subscriptWeightWrapper[0];
		superscriptWeight = superscriptWeightWrapper[0];

		// A weight is applied only when one was reported and the matching argument exists.
		if ((subscriptWeight.hasValue()) && (nary.getUpper() != null))
		{
			((MathArgument) nary.getUpper()).setScriptWeight(subscriptWeight.getValue());
		}
		if ((superscriptWeight.hasValue()) && (nary.getLower() != null))
		{
			((MathArgument) nary.getLower()).setScriptWeight(superscriptWeight.getValue());
		}

		return nary;
	}

	public static NaryElement toModel(MathCharacter nary,
		PptxSerializationContext context)
	{
		NaryElement element = new NaryElement();
		MathArgumentConverter.writeArgument(element.getBody(), nary.getBase(), context);
		MathArgumentConverter.writeArgument(element.getSubscript(), nary.getUpper(), context);
		MathArgumentConverter.writeArgument(element.getSuperscript(), nary.getLower(), context);
		if (!nary.isDelimited())
		{
			element.setProperties(NaryPropertiesConverter.writeProperties(nary, context));
		}
		return element;
	}
}
