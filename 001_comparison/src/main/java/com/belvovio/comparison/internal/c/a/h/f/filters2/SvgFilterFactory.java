/*
 * Builds runtime filter objects from SVG filter-primitive elements. createPrimitive computes the
 * element's style, tests the element against a fixed sequence of element types, and builds the
 * matching SvgFilter from animated attribute values plus a colour-interpolation flag. The private
 * helpers turn integer codes into operator, edge-mode and channel objects, and read kernel and
 * colour matrices. They also walk child nodes to gather merge inputs, per-channel transfer
 * functions and the light source for lighting filters. Nothing is cached between calls, and
 * exceptions raised by the helpers for unknown codes or mismatched sizes propagate out of
 * createPrimitive.
 */
package com.belvovio.comparison.internal.c.a.h.f.filters2;

import com.belvovio.comparison.internal.engine.markup.html.dom.ElementTypes;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleDeclaration;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.FilterPrimitiveElement;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.TransferFunctionElement;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.WriteContext2;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.BlendFilterPrimitive;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.CompositeFilterPrimitive;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.DisplacementFilterPrimitive;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeArithmeticComposite;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeColorMatrix;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeComposite;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeConvolveMatrix;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeDiffuseLighting;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.filter.FeDropShadow;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeFilterPrimitive;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.filter.FeFlood;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.filter.FeFuncA;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.filter.FeFuncB;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.filter.FeFuncG;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.filter.FeFuncR;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.filter.FeGaussianBlur;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeOffset;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeSpecularLighting;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeTurbulence;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.ImageFilterPrimitive;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.InputFilterPrimitive;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.filter.OffsetFilterPrimitive;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.NumberList;
import com.belvovio.comparison.internal.engine.markup.html.graphics.Color;
import com.belvovio.comparison.internal.engine.markup.html.rendering.compositing.ArithmeticOperator;
import com.belvovio.comparison.internal.engine.markup.html.rendering.compositing.CompositeOperator;
import com.belvovio.comparison.internal.engine.markup.html.rendering.compositing.DarkenOperator;
import com.belvovio.comparison.internal.engine.markup.html.rendering.compositing.LightenOperator;
import com.belvovio.comparison.internal.engine.markup.html.rendering.compositing.MultiplyOperator;
import com.belvovio.comparison.internal.engine.markup.html.rendering.compositing.ScreenOperator;
import com.belvovio.comparison.internal.engine.markup.html.rendering.compositing.SourceAtopOperator;
import com.belvovio.comparison.internal.engine.markup.html.rendering.compositing.SourceInOperator;
import com.belvovio.comparison.internal.engine.markup.html.rendering.compositing.SourceOutOperator;
import com.belvovio.comparison.internal.engine.markup.html.rendering.compositing.SourceOverOperator;
import com.belvovio.comparison.internal.engine.markup.html.rendering.compositing.XorOperator;
import com.belvovio.comparison.internal.css.value.ColorValue2;
import com.belvovio.comparison.internal.engine.markup.html.rendering.interop.TypeUtils;
import com.belvovio.comparison.internal.engine.markup.html.rendering.runtime.system.ArgumentException;
import com.belvovio.comparison.internal.engine.markup.html.rendering.runtime.system.Disposable;
import com.belvovio.comparison.internal.engine.markup.html.rendering.runtime.system.InvalidOperationException;
import com.belvovio.comparison.internal.engine.markup.html.rendering.runtime.system.MathUtils;
import com.belvovio.comparison.internal.engine.markup.html.rendering.runtime.system.StringUtils;
import com.belvovio.comparison.internal.engine.markup.html.rendering.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.engine.markup.html.rendering.runtime.system.drawing2d.Matrix;
import com.belvovio.comparison.internal.engine.markup.html.rendering.style.StyleComputer;

import java.util.Iterator;

/**
 * Every member is static and there are no fields, so calls share no state and need no set-up
 * order.
 */
public class SvgFilterFactory
{
	/**
	 * True only when the computed color-interpolation-filters value equals the linearrgb keyword;
	 * any other computed value gives false. Each filter built below receives this flag.
	 */
	private static boolean isLinearRgb(CssStyleDeclaration cssProperties)
	{
		return cssProperties.getPropertyCss("color-interpolation-filters").equals(CssValues.CssValue.linearrgb);
	}

	/**
	 * Returns null for a null element and for an element that matches none of the tested types;
	 * the checks run top to bottom and the first match returns. Style is computed once before
	 * dispatch because every branch needs the interpolation flag, and the flood, drop-shadow and
	 * lighting branches also read colour properties from it. Exceptions from the helpers are not
	 * caught here, so no filter is created in those cases.
	 */
	public static SvgFilter createPrimitive(WriteContext2 resources, FilterPrimitiveElement filterElement, FilterContext context,
		StyleComputer cssComputer)
	{
		if (filterElement == null)
			return null;
		CssStyleDeclaration cssProperties = cssComputer.getStyleEngine().computeStyle(filterElement);
		boolean isLinearRgb = isLinearRgb(cssProperties);
		if (ElementTypes.Svg.feGaussianBlur.matches(filterElement))
		{
			FeGaussianBlur region = (FeGaussianBlur) filterElement;
			return new PointFilter(region.getIn1().getAnimVal(), region.getResult().getAnimVal(),
				region.getStdDeviationX().getAnimVal().floatValue(),
				region.getStdDeviationY().getAnimVal().floatValue(),
				isLinearRgb);
		}
		if (ElementTypes.Svg.feColorMatrix.matches(filterElement))
		{
			FeColorMatrix primitive = (FeColorMatrix) filterElement;
			// The element's type code is passed as an int, and createColorMatrix picks the matrix
			// layout from it, so an unknown code throws before the filter is built.
			return new ColorMatrixFilter(primitive.getIn1().getAnimVal(), primitive.getResult().getAnimVal(),
				createColorMatrix(primitive, primitive.getType().getAnimVal().intValue()), isLinearRgb);
		}
		if (ElementTypes.Svg.feComposite.matches(filterElement))
		{
			FeArithmeticComposite primitive = (FeArithmeticComposite) filterElement;
			// The operator is resolved before construction, so an unknown operator code throws
			// ArgumentException and no filter is created.
			return new ArithmeticCompositeFilter(primitive.getIn1().getAnimVal(), primitive.getIn2().getAnimVal(),
				primitive.getResult().getAnimVal(),
				createCompositeOperator(primitive), isLinearRgb);
		}
		if (ElementTypes.Svg.feOffset.matches(filterElement))
		{
			OffsetFilterPrimitive primitive = (OffsetFilterPrimitive) filterElement;
			return new OffsetFilter(primitive.getIn1().getAnimVal(), primitive.getResult().getAnimVal(),
				primitive.getDx().getAnimVal().floatValue(),
				primitive.getDy().getAnimVal().floatValue(), isLinearRgb);
		}

		if (ElementTypes.Svg.feMerge.matches(filterElement))
		{
			BlendFilterPrimitive primitive = (BlendFilterPrimitive) filterElement;
			// The input names come from the children in document order; this filter takes no in1
			// of its own, only a result name.
			return new MergeFilter(primitive.getResult().getAnimVal(), collectChildValues(primitive), isLinearRgb);
		}
		if (ElementTypes.Svg.feComponentTransfer.matches(filterElement))
		{

			FeOffset primitive = (FeOffset) filterElement;
			TransferFunction fr = null;
			TransferFunction fg = null;
			TransferFunction fb = null;
			TransferFunction fa = null;
			// Single-element arrays act as out parameters for the collected functions.
			TransferFunction[] funcR = new TransferFunction[]{fr};
			TransferFunction[] funcG = new TransferFunction[]{fg};
			TransferFunction[] funcB = new TransferFunction[]{fb};
			TransferFunction[] funcA = new TransferFunction[]{fa};

			// After this call each slot holds either its IdentityTransfer default or the function
			// built from the last matching child.
			collectTransferFunctions(primitive, funcR, funcG, funcB, funcA);
			fr = funcR[0];
			fg = funcG[0];
			fb = funcB[0];
			fa = funcA[0];

			return new ComponentTransferFilter(primitive.getIn1().getAnimVal(),
				primitive.getResult().getAnimVal(), fr, fg, fb, fa, isLinearRgb);
		}
		if (ElementTypes.Svg.feTurbulence.matches(filterElement))
		{
			FeTurbulence primitive = (FeTurbulence) filterElement;
			// Type and stitchTiles are reduced to booleans by comparing with 1, so every other
			// code, including 0, yields false. This filter reads no input, only a result name, and
			// the seed goes through castToInt.
			return new TurbulenceFilter(primitive.getResult().getAnimVal(),
				primitive.getBaseFrequencyX().getAnimVal().floatValue(),
				primitive.getBaseFrequencyY().getAnimVal().floatValue(),
				primitive.getNumOctaves().getAnimVal().intValue(),
				(primitive.getType().getAnimVal().intValue() == 1),
				(primitive.getStitchTiles().getAnimVal().intValue() == 1),
				TypeUtils.castToInt(primitive
					.getSeed().getAnimVal(), 13),
				isLinearRgb);
		}
		if (ElementTypes.Svg.feTile.matches(filterElement))
		{
			FeFilterPrimitive primitive = (FeFilterPrimitive) filterElement;
			// Only the input and result names reach InputFilter; no other attribute of the element
			// is read.
			return new InputFilter(primitive.getIn1().getAnimVal(), primitive.getResult().getAnimVal(),
				isLinearRgb);
		}
		if (ElementTypes.Svg.feMorphology.matches(filterElement))
		{
			CompositeFilterPrimitive primitive = (CompositeFilterPrimitive) filterElement;
			// Both radii go through castToInt, and the operator becomes a boolean that is true
			// only for code 2.
			return new BlendFilter(primitive.getIn1().getAnimVal(), primitive.getResult().getAnimVal(),
				TypeUtils.castToInt(primitive.getRadiusX().getAnimVal(), 13), TypeUtils.castToInt(primitive.getRadiusY().getAnimVal(),
					13),
				(primitive.getOperator().getAnimVal().intValue() == 2), isLinearRgb);
		}
		if (ElementTypes.Svg.feDisplacementMap.matches(filterElement))
		{
			DisplacementFilterPrimitive primitive = (DisplacementFilterPrimitive) filterElement;
			// toChannelIndex turns the 1..4 selectors into 0..3 indices; a selector outside 1..4
			// throws ArgumentException before the filter exists. The scale goes through castToInt.
			return new DisplacementFilter(primitive.getIn1().getAnimVal(),
				primitive.getIn2().getAnimVal(), primitive.getResult().getAnimVal(),
				toChannelIndex(primitive.getXChannelSelector().getAnimVal().intValue()),
				toChannelIndex(primitive.getYChannelSelector().getAnimVal().intValue()),
				TypeUtils.castToInt(primitive.getScale().getAnimVal(),
					13), isLinearRgb);
		}
		if (ElementTypes.Svg.feBlend.matches(filterElement))
		{
			FeComposite primitive = (FeComposite) filterElement;
			return new CompositeFilter(primitive.getIn1().getAnimVal(),
				primitive.getIn2().getAnimVal(), primitive.getResult().getAnimVal(),
				createBlendOperator(primitive), isLinearRgb);
		}
		if (ElementTypes.Svg.feDropShadow.matches(filterElement))
		{
			FeDropShadow primitive = (FeDropShadow) filterElement;
			// Colour and opacity come from the computed style, not from attributes: the colour is
			// the copy() of the computed value's RGB colour, and the opacity is read with
			// getFloatValue(1).
			return new DropShadowFilter(primitive.getIn1().getAnimVal(),
				primitive.getResult().getAnimVal(),
				primitive.getStdDeviationX().getAnimVal().floatValue(),
				primitive.getStdDeviationY().getAnimVal().floatValue(),
				primitive.getDx().getAnimVal().floatValue(),
				primitive.getDy().getAnimVal()
					.floatValue(),
				((ColorValue2) cssProperties
					.getPropertyCss("flood-color"))
					.getRgbColor()
					.toColor()
					.copy(),
				((CssUnitValue)
					cssProperties.getPropertyCss("flood-opacity"))
					.getFloatValue(1),
				isLinearRgb);
		}
		if (ElementTypes.Svg.feFlood.matches(filterElement))
		{
			FeFlood primitive = (FeFlood) filterElement;
			// This reads flood style the same way as the drop-shadow branch; the flood filter
			// takes no input name.
			return new FloodFilter(primitive.getResult().getAnimVal(),
				((ColorValue2) cssProperties
					.getPropertyCss("flood-color"))
					.getRgbColor()
					.toColor()
					.copy(),
				((CssUnitValue)
					cssProperties.getPropertyCss("flood-opacity"))
					.getFloatValue(1),
				isLinearRgb);
		}
		if (ElementTypes.Svg.feConvolveMatrix.matches(filterElement))
		{
			FeConvolveMatrix primitive = (FeConvolveMatrix) filterElement;
			// readKernelMatrix checks that the value count equals orderX*orderY before anything
			// else. The targets fall back to the kernel centre, and an unknown edge-mode code
			// throws InvalidOperationException.
			return new ConvolveMatrixFilter(primitive.getIn1().getAnimVal(),
				primitive.getResult().getAnimVal(),
				primitive.getPreserveAlpha().getAnimVal().booleanValue(),
				readKernelMatrix(primitive),
				primitive.getOrderX().getAnimVal().intValue(),
				primitive.getOrderY().getAnimVal().intValue(),
				getTargetX(primitive),
				getTargetY(primitive),
				primitive.getDivisor().getAnimVal()
					.floatValue(),
				primitive.getBias().getAnimVal().floatValue(),
				createEdgeMode(primitive),
				isLinearRgb);
		}
		if (ElementTypes.Svg.feDiffuseLighting.matches(filterElement))
		{
			FeDiffuseLighting primitive = (FeDiffuseLighting) filterElement;
			// The light source is the first child that PrimitiveFactory accepts, or null if none
			// does. It is built with the primitive-units code of resources and a deep clone of the
			// transform for the context element.
			return new DiffuseLightingFilter(primitive.getIn1().getAnimVal(),
				primitive.getResult().getAnimVal(),
				findChildPrimitive(primitive, cssProperties, resources.getPrimitiveUnits().getAnimVal().intValue(),
					context.getTransformProvider().getTransform(context.getElement()).deepClone()),
				primitive.getDiffuseConstant().getAnimVal().floatValue(),
				primitive.getSurfaceScale().getAnimVal().floatValue(),
				primitive.getKernelUnitLengthX().getAnimVal().floatValue(),
				primitive.getKernelUnitLengthY().getAnimVal().floatValue(),
				isLinearRgb);
		}
		if (ElementTypes.Svg.feSpecularLighting.matches(filterElement))
		{
			FeSpecularLighting primitive = (FeSpecularLighting) filterElement;
			// This branch has the same light-source lookup as the diffuse case, plus the specular
			// exponent.
			return new SpecularLightingFilter(primitive.getIn1().getAnimVal(),
				primitive.getResult().getAnimVal(),
				findChildPrimitive(primitive, cssProperties, resources.getPrimitiveUnits().getAnimVal().intValue(),
					context.getTransformProvider().getTransform(context.getElement()).deepClone()),
				primitive.getSpecularConstant().getAnimVal().floatValue(),
				primitive.getSpecularExponent().getAnimVal().floatValue(),
				primitive.getSurfaceScale().getAnimVal().floatValue(),
				primitive.getKernelUnitLengthX().getAnimVal().floatValue(),
				primitive.getKernelUnitLengthY().getAnimVal().floatValue(),
				isLinearRgb);
		}
		if (ElementTypes.Svg.feImage.matches(filterElement))
		{
			ImageFilterPrimitive primitive = (ImageFilterPrimitive) filterElement;
			// The image filter takes no input; it receives the context element, the href and the
			// preserveAspectRatio value.
			return new ImageFilter(primitive.getResult().getAnimVal(),
				context.getElement(),
				primitive.getHref().getAnimVal(),
				primitive.getPreserveAspectRatio().getAnimVal(),
				isLinearRgb);
		}
		return null;
	}

	/**
	 * Returns orderY rows of orderX floats, filled in row-major order, so value k lands at row k /
	 * orderX, column k % orderX. With orderX 3 and orderY 2, six values give rows [v0 v1 v2] and
	 * [v3 v4 v5].
	 */
	private static float[][] readKernelMatrix(FeConvolveMatrix primitive)
	{

		NumberList kernel = primitive.getKernelMatrix().getAnimVal();
		int orderX = primitive.getOrderX().getAnimVal().intValue();
		int orderY = primitive.getOrderY().getAnimVal().intValue();
		// The product is taken in long so a large order pair cannot overflow int and slip past the
		// check. For example, a 3x3 order with 8 values throws ArgumentException, as does any
		// negative order.
		if (orderX < 0 || orderY < 0 || (long) orderX * orderY != kernel.getLength())
		{
			throw new ArgumentException(
				StringUtils.format("Kernel matrix of {0} values does not match order {1}x{2}",
					new Object[]{kernel.getLength(), orderX, orderY}));
		}
		float[][] matrix = new float[orderY][];
		int counter = 0;
		for (int i = 0; i < matrix.length; i++)
		{

			matrix[i] = new float[orderX];
			for (int j = 0; j < matrix[i].length; j++)
			{

				// counter runs from 0 to orderX*orderY-1 across all rows, which the size check
				// above keeps inside the list.
				matrix[i][j] = (float) (double) kernel
					.getItem(TypeUtils.castToLong(counter++, 9)).getValue();
			}
		}
		return matrix;
	}

	// Falls back to the kernel centre when targetX is missing or out of range.
	private static int getTargetX(FeConvolveMatrix primitive)
	{
		// Only a targetX strictly between 0 and orderX is kept; otherwise the result is
		// floor(orderX / 2.0f). For example, orderX 3 gives 1, and orderX 4 gives 2.
		if (primitive.getTargetX().getAnimVal().longValue() > 0L && primitive.getTargetX().getAnimVal().longValue()
			< primitive.getOrderX()
				.getAnimVal().longValue())
		{
			return primitive.getTargetX().getAnimVal().intValue();
		}
		else
		{
			return TypeUtils.castToInt(MathUtils.floor(primitive.getOrderX().getAnimVal().longValue() / 2.0f), 14);
		}
	}

	// Falls back to the kernel centre when targetY is missing or out of range.
	private static int getTargetY(FeConvolveMatrix primitive)
	{
		// The same rule applies on the vertical axis; with orderY 5 and targetY 7, the
		// out-of-range target gives floor(2.5) = 2.
		if (primitive.getTargetY().getAnimVal().longValue() > 0L && primitive.getTargetY().getAnimVal().longValue()
			< primitive.getOrderY()
				.getAnimVal().longValue())
		{
			return primitive.getTargetY().getAnimVal().intValue();
		}
		else
		{
			return TypeUtils.castToInt(MathUtils.floor(primitive.getOrderY().getAnimVal().longValue() / 2.0f), 14);
		}
	}

	/**
	 * Gathers the in1 value of every child that casts to InputFilterPrimitive, in child order.
	 * Other node kinds are skipped, and an element with no such children gives an empty list.
	 */
	private static ElementList<String> collectChildValues(BlendFilterPrimitive primitive)
	{
		ElementList<String> result = new ElementList<>();
		Iterator<Node2> it = primitive.getChildNodes().iterator();
		try
		{
			while (it.hasNext())
			{
				Node2 n = it.next();
				InputFilterPrimitive fp = TypeUtils.safeCast(n, InputFilterPrimitive.class);
				if (fp != null)
					result.addItem(fp.getIn1().getAnimVal());
			}
		} finally
		{
			// Disposal happens in finally, so it also runs when a cast or attribute read throws,
			// and only when the iterator implements Disposable.
			if (TypeUtils.isInstanceOf(it, Disposable.class))
				((Disposable) it).dispose();
		}
		return result;
	}

	/**
	 * Fills the four single-slot arrays in place; the caller reads slot 0 of each afterwards.
	 */
	private static void collectTransferFunctions(FeOffset primitive, TransferFunction[] fr, TransferFunction[] fg,
		TransferFunction[] fb, TransferFunction[] fa)
	{
		// Defaults are set before the scan, so a channel with no matching child still gets a
		// non-null IdentityTransfer.
		fr[0] = new IdentityTransfer();
		fg[0] = new IdentityTransfer();
		fb[0] = new IdentityTransfer();
		fa[0] = new IdentityTransfer();
		Iterator<Node2> it = primitive.getChildNodes().iterator();
		try
		{
			while (it.hasNext())
			{
				Node2 n = it.next();
				// In the else-if chain a child counts for at most one channel, and children of
				// other types are ignored. A repeated FeFuncR overwrites the earlier one, so the
				// last child of each kind wins.
				if (TypeUtils.isInstanceOf(n, FeFuncR.class))
					fr[0] = TransferFunctionFactory.createTransferFunction((TransferFunctionElement) n);
				else if (TypeUtils.isInstanceOf(n, FeFuncG.class))
					fg[0] = TransferFunctionFactory.createTransferFunction((TransferFunctionElement) n);
				else if (TypeUtils.isInstanceOf(n, FeFuncB.class))
					fb[0] = TransferFunctionFactory.createTransferFunction((TransferFunctionElement) n);
				else if (TypeUtils.isInstanceOf(n, FeFuncA.class))
					fa[0] = TransferFunctionFactory.createTransferFunction((TransferFunctionElement) n);
			}
		} finally
		{
			if (TypeUtils.isInstanceOf(it, Disposable.class))
				((Disposable) it).dispose();
		}
	}

	/**
	 * Codes 1 to 3 map to duplicate, wrap and none; any other code throws
	 * InvalidOperationException, unlike the other helpers here, which throw ArgumentException.
	 */
	private static EdgeMode createEdgeMode(FeConvolveMatrix primitive)
	{
		switch (primitive.getEdgeMode().getAnimVal().intValue())
		{
			case 1:
				return new EdgeModeDuplicate();
			case 2:
				return new EdgeModeWrap();
			case 3:
				return new EdgeModeNone();
			default:
				throw new InvalidOperationException(
					StringUtils.format("Unknown type of edgeMode : {0} is declared ", new Object[]{primitive.getEdgeMode().getAnimVal()}));
		}
	}

	/**
	 * Codes 1 to 5 select fixed operators. Only code 6 reads k1 to k4, so those attributes are
	 * ignored for the other codes.
	 */
	private static CompositeOperator createCompositeOperator(FeArithmeticComposite primitive)
	{
		switch (primitive.getOperator().getAnimVal().intValue())
		{
			case 1:
				return new SourceOverOperator();
			case 2:
				return new SourceInOperator();
			case 3:
				return new SourceOutOperator();
			case 4:
				return new SourceAtopOperator();
			case 5:
				return new XorOperator();
			case 6:
				return new ArithmeticOperator(
					primitive.getK1().getAnimVal().floatValue(),
					primitive.getK2().getAnimVal().floatValue(),
					primitive.getK3().getAnimVal().floatValue(),
					primitive.getK4().getAnimVal().floatValue());
			default:
				throw new ArgumentException(
					StringUtils.format("Unknown type of operator: {0} is declared ", new Object[]{primitive.getOperator().getAnimVal()}));
		}
	}

	/**
	 * This reads the mode attribute rather than an operator; codes 1 to 5 map to five operators,
	 * and any other code throws ArgumentException.
	 */
	private static CompositeOperator createBlendOperator(FeComposite primitive)
	{
		switch (primitive.getMode().getAnimVal().intValue())
		{
			case 1:
				return new SourceOverOperator();
			case 2:
				return new MultiplyOperator();
			case 3:
				return new ScreenOperator();
			case 4:
				return new DarkenOperator();
			case 5:
				return new LightenOperator();
			default:
				throw new ArgumentException(
					StringUtils.format("Unknown type of operator: {0} is declared ", new Object[]{primitive.getMode().getAnimVal()}));
		}
	}

	// Maps a one-based channel selector to a zero-based channel index.
	private static int toChannelIndex(int intValue)
	{
		// For example, selector 4 gives channel index 3, while 0 or 5 throws ArgumentException
		// carrying the raw value.
		switch (intValue)
		{
			case 1:
				return 0;
			case 2:
				return 1;
			case 3:
				return 2;
			case 4:
				return 3;
			default:
				throw new ArgumentException(
					StringUtils.format("Unknown type of ChannelSelector: {0} is declared ", new Object[]{intValue}));
		}
	}

	/**
	 * Returns the first child for which PrimitiveFactory.create gives a non-null result, or null
	 * when no child qualifies. createPrimitive passes the primitive-units code from its resources
	 * as the colorInterpolation argument.
	 */
	private static FilterPrimitive findChildPrimitive(FilterPrimitiveElement primitive, CssStyleDeclaration cssProperties,
		int colorInterpolation, Matrix topology)
	{
		// lighting-color is read once from the parent's computed style and cast to ColorValue2,
		// not read from the child.
		Color lightColor = ((ColorValue2) cssProperties
			.getPropertyCss("lighting-color")).getRgbColor().toColor().copy();
		Iterator<Node2> it = primitive.getChildNodes().iterator();
		try
		{
			while (it.hasNext())
			{
				Node2 n = it.next();
				FilterPrimitiveElement fp = TypeUtils.safeCast(n, FilterPrimitiveElement.class);
				// fp may be null for a node that is not a FilterPrimitiveElement, and it is passed
				// on without a check here. Each attempt is given lightColor.copy() and
				// topology.deepClone() rather than the originals.
				FilterPrimitive child = PrimitiveFactory.create(fp, lightColor.copy(), colorInterpolation,
					topology.deepClone());
				if (child != null)
					return child;
			}
		} finally
		{
			if (TypeUtils.isInstanceOf(it, Disposable.class))
				((Disposable) it).dispose();
		}
		return null;
	}

	/**
	 * Returns a 5x5 matrix for codes 2, 3 and 4, and a matrix of length/5 rows of five values for
	 * code 1; any other code throws ArgumentException. Codes 2 and 3 read only the first entry of
	 * values.
	 */
	public static float[][] createColorMatrix(FeColorMatrix primitive, int type)
	{
		switch (type)
		{
			case 2:
				// For saturation s, each diagonal entry is weight + (1 - weight)*s, since 0.7873,
				// 0.2848 and 0.9278 are one minus the three weights. Each off-diagonal entry is
				// weight*(1 - s). So s = 0 makes every colour row (0.2126, 0.7152, 0.0722), and s
				// = 1 leaves only the diagonal, with 0.9999 for red.
				float saturation = primitive.getValues().getAnimVal().getItem(TypeUtils.castToLong(0, 9)).getValue();
				float rwCoeff = 0.2126f;
				float gwCoeff = 0.7152f;
				float bwCoeff = 0.0722f;
				return new float[][]{
					{rwCoeff + 0.7873f * saturation, gwCoeff - gwCoeff * saturation, bwCoeff - bwCoeff * saturation, 0, 0},
					{rwCoeff - rwCoeff * saturation, gwCoeff + 0.2848f * saturation, bwCoeff - bwCoeff * saturation, 0, 0},
					{rwCoeff - rwCoeff * saturation, gwCoeff - gwCoeff * saturation, bwCoeff + 0.9278f * saturation, 0, 0},
					{0, 0, 0, 1, 0},
					{0, 0, 0, 0, 1}
				};
			case 3:
				// mn repeats the weight row three times. mr is scaled by the cosine and mc by the
				// sine of the angle before the two combine steps below.
				float[][] mn = new float[][]{
					{0.2126f, 0.7152f, 0.0722f},
					{0.2126f, 0.7152f, 0.0722f},
					{0.2126f, 0.7152f, 0.0722f}};
				// Degrees become radians here, so 90 gives π/2, with sin 1 and cos 0, which zeroes
				// mr; 180 gives cos -1 and sin close to 0.
				float angle = (float) (primitive.getValues().getAnimVal()
					.getItem(TypeUtils.castToLong(0, 9)).getValue() / 180f * Math.PI);

				float sinOfAngle = (float) MathUtils.sin(angle);
				float cosOfAngle = (float) MathUtils.cos(angle);

				float[][] mr = MatrixUtil.scale(cosOfAngle, new float[][]{
					{0.7873f, -0.7152f, -0.0722f},
					{-0.2126f, 0.2848f, -0.0722f},
					{-0.2126f, -0.7152f, 0.9278f}});

				float[][] mc = MatrixUtil.scale(sinOfAngle, new float[][]{
					{-0.2126f, -0.7152f, 0.9278f},
					{0.143f, 0.140f, -0.283f},
					{-0.7873f, 0.7152f, 0.0722f}});

				// mn is combined with mr, then the result with mc, and only the top-left 3x3 of f
				// is kept. It is embedded so that the alpha and constant rows stay as identity.
				float[][] mhr = MatrixUtil.combine(mn, mr);
				float[][] f = MatrixUtil.combine(mhr, mc);
				return new float[][]{
					{f[0][0], f[0][1], f[0][2], 0, 0},
					{f[1][0], f[1][1], f[1][2], 0, 0},
					{f[2][0], f[2][1], f[2][2], 0, 0},
					{0, 0, 0, 1, 0},
					{0, 0, 0, 0, 1}};
			case 4:
				// Every colour row is zero. The alpha row takes 0.2126 R + 0.7152 G + 0.0722 B,
				// and the last row keeps the constant term at 1.
				return new float[][]{
					{0, 0, 0, 0, 0},
					{0, 0, 0, 0, 0},
					{0, 0, 0, 0, 0},
					{0.2126f, 0.7152f, 0.0722f, 0, 0},
					{0, 0, 0, 0, 1}};
			case 1:
				NumberList l = primitive.getValues().getAnimVal();
				// The cast applies before the division, so 20 values give 4 rows. 22 values also
				// give 4 rows, and the last two values are never read.
				int length = (int) l.getLength() / 5;
				float[][] r = new float[length][];
				for (int i = 0; i < length; i++)
				{
					r[i] = new float[5];
					for (int j = 0; j < 5; j++)
					{
						r[i][j] = (float) (double) l
							.getItem(TypeUtils.castToLong(i * 5 + j, 9)).getValue();
					}
				}
				return r;
			default:
				// The message shows the element's type attribute, not the type argument that was
				// switched on.
				throw new ArgumentException(
					StringUtils.format("Unknown type of matrix operation: {0} is declared ", new Object[]{primitive.getType().getAnimVal()}));
		}
	}
}
