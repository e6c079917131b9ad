package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items;

import com.belvovio.comparison.internal.c.a.cd.f.eb.KeyIndex;
import com.belvovio.comparison.internal.c.a.cd.f.f.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.f.f.ParseException;
import com.belvovio.comparison.internal.step.parser.StepParsedItem;
import com.belvovio.comparison.internal.step.parser.StepParser;
import com.belvovio.comparison.internal.c.a.cd.f.value.KeywordValue;
import com.belvovio.comparison.internal.c.a.cd.f.value.ListValue;
import com.belvovio.comparison.internal.c.a.cd.f.value.Value;
import com.belvovio.comparison.internal.c.a.cd.f.value.ValueConverter;
import com.belvovio.comparison.internal.c.a.cd.f.stepwriter.StepFileWriter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ItemConsumer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

/** 
 Describes the characteristic of a segment of composite curve.
*/
public class StepCompositeCurveSegment extends StepFoundedItem
{
	/** 
	 * Discontinuous
	 */
	private static final String DISCONTINUOUS = "DISCONTINUOUS";
	/** 
	 * Continuous
	 */
	private static final String CONTINUOUS = "CONTINUOUS";
	/** 
	 * Continuous and same gradient
	 */
	private static final String CONT_SAME_GRADIENT = "CONT_SAME_GRADIENT";
	/** 
	 * Continuous with same gradient and same curvature
	 */
	private static final String CONT_SAME_GRADIENT_SAME_CURVATURE = "CONT_SAME_GRADIENT_SAME_CURVATURE";

	/** 
	 Describes if the transition from the previous segment of a
	 composite curve to this segment has discontinuous tangent
	 , or get first order
	 continuity or second order continuity. If first
	 order continuity exists, the curvature may also be continuous.
	*/
	private StepTransitionCode transition;

	/** 
	 A boolean indicating whether the sense of the underlying curve should be effected when constructing this segment.
	*/
	private boolean sameSense;

	/** 
	 The geometry of the segment, typically a curve.
	*/
	private StepCurve parentCurve;

	/**
	 * Keyword order must match the case numbers in parseTransition: 0 is DISCONTINUOUS, 1
	 * CONTINUOUS, 2 CONT_SAME_GRADIENT, 3 CONT_SAME_GRADIENT_SAME_CURVATURE.
	 */
	private static final KeyIndex TRANSITION_KEYWORDS = new KeyIndex(DISCONTINUOUS, CONTINUOUS, CONT_SAME_GRADIENT, CONT_SAME_GRADIENT_SAME_CURVATURE);

	private static StepTransitionCode parseTransition(String keyword)
	{
		// Any keyword not in TRANSITION_KEYWORDS falls through every case and ends in the
		// ParseException below.
		switch (TRANSITION_KEYWORDS.indexOf(StringUtils.language(keyword)))
		{

			case 0:
				return StepTransitionCode.Discontinuous;

			case 1:
				return StepTransitionCode.Continuous;

			case 2:
				return StepTransitionCode.ContSameGradient;

			case 3:
				return StepTransitionCode.ContSameGradientSameCurvature;
		}

		throw new ParseException("Unknown transition code.");
	}

	/**
	 * Inverse of parseTransition. A null transition throws NullPointerException at the switch. A
	 * code not listed here ends in CadFormatException.
	 */
	private static String formatTransition(StepTransitionCode transition)
	{
		switch (transition)
		{

			case Discontinuous:
				return DISCONTINUOUS;

			case Continuous:
				return CONTINUOUS;

			case ContSameGradient:
				return CONT_SAME_GRADIENT;

			case ContSameGradientSameCurvature:
				return CONT_SAME_GRADIENT_SAME_CURVATURE;
		}

		throw new CadFormatException();
	}

	@Override
	public StepItemType getItemType()
	{
		return StepItemType.CompositeCurveSegment;
	}

	/** 
	 Initializes a new instance of the StepCompositeCurveSegment class.
	*/
	public StepCompositeCurveSegment()
	{
		super(StringUtils.EMPTY);
	}

	/** 
	 Gets transition type between segments.
	*/
	public final StepTransitionCode getTransition()
	{
		return this.transition;
	}
	/** 
	 Sets transition type between segments.
	*/
	public final void setTransition(StepTransitionCode value)
	{
		this.transition = value;
	}

	/** 
	 Gets a boolean indicating whether the sense of the underlying curve should be effected when constructing this segment.
	*/
	public final boolean getSameSense()
	{
		return this.sameSense;
	}
	/** 
	 Sets a boolean indicating whether the sense of the underlying curve should be effected when constructing this segment.
	*/
	public final void setSameSense(boolean value)
	{
		this.sameSense = value;
	}

	/** 
	 Gets the geometry of the segment, typically a curve.
	*/
	public final StepCurve getParentCurve()
	{
		return this.parentCurve;
	}
	/** 
	 Sets the geometry of the segment, typically a curve.
	*/
	public final void setParentCurve(StepCurve value)
	{
		this.parentCurve = value;
	}

	@Override
	public List<StepRepresentationItem> getDependents()
	{
		List<StepRepresentationItem> attribs = new ItemList<StepRepresentationItem>();
		// The parent curve is the only referenced entity. The list holds null if the curve was
		// never set or resolved.
		attribs.add(this.getParentCurve());
		return attribs;
	}

	@Override
	public List<Value> getValues(StepFileWriter writer)
	{
		List<Value> stepCompositeCurveSegmentValues = new ItemList<Value>();
		// No inherited values and no name are written. The order is transition, same sense, parent
		// curve, matching indices 0 to 2 in the parser.
		stepCompositeCurveSegmentValues.add(new KeywordValue(formatTransition(this.getTransition())));
		stepCompositeCurveSegmentValues.add(StepFileWriter.fromBoolean(this.getSameSense()));
		stepCompositeCurveSegmentValues.add(writer.toReference(this.getParentCurve()));
		return stepCompositeCurveSegmentValues;
	}

	static StepCompositeCurveSegment createFromSyntaxList_internalized(StepParser parser, ListValue values)
	{
		// One-element array wrapper for the item, kept alongside the tempVar copy used by the
		// callback.
		final StepCompositeCurveSegment[] item = new StepCompositeCurveSegment[]{new StepCompositeCurveSegment()};
		ValueConverter.checkListSize(values, 3);

		// The enumeration text is mapped to a StepTransitionCode. An unknown value stops parsing
		// with ParseException.
		item[0].setTransition(parseTransition(ValueConverter.asEnumeration(values.getItems().get_Item(0))));

		item[0].setSameSense(ValueConverter.asBoolean(values.getItems().get_Item(1)));

		final StepCompositeCurveSegment tempVar = item[0];
		// The parent curve is assigned only when the parser invokes this callback. Until then it
		// stays null.
		parser.resolveReference(values.getItems().get_Item(2), new ItemConsumer<StepParsedItem>()
		{
			@Override
			public void invoke(StepParsedItem v)
			{
				tempVar.setParentCurve(v.<StepCurve>getAs(StepCurve.class));
			}
		});

		return item[0];
	}
}
