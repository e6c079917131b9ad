/*
 * Models a strike-out text markup annotation. writeContent emits an empty "strikeout" element
 * carrying the shared and extra attributes. createOperators returns the drawing list that gives
 * the annotation its look. That list saves the graphics state, sets the stroke and fill colour
 * from the annotation colour, draws a one-unit-wide horizontal line across the rectangle, strokes
 * it and restores the state. The type code is 10.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.color.ColorValue;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.ContentWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.operators.GRestore;
import com.belvovio.comparison.internal.c.a.pd.operators.GSave;
import com.belvovio.comparison.internal.c.a.pd.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pd.operators.MoveTo;
import com.belvovio.comparison.internal.c.a.pd.operators.SetLineWidth;
import com.belvovio.comparison.internal.c.a.pd.operators.SetRGBColor;
import com.belvovio.comparison.internal.c.a.pd.operators.SetRGBColorStroke;
import com.belvovio.comparison.internal.c.a.pd.operators.Stroke;

import java.util.List;

public final class StrikeOutAnnotation extends TextMarkupAnnotation {
	@Override
	void writeContent(ContentWriter writer) {
		writer.writeStartElement("strikeout");
		writeXfdfAttributes(writer);
		writeExtraAttributes(writer);
		writer.writeEndElement();
	}

	StrikeOutAnnotation(EngineAnnotation annotDict, IDocument page) {
		super(annotDict, page);
	}

	@Override
	public int getAnnotationType() {
		return 10;
	}

	@Override
	boolean isFullyVisible() {
		// Full visibility depends only on the strike flag kept by the base class.
		return hasStrikeFlag();
	}

	ErrorList<Operator> createStrikeOperators(AnnotationContext context, Annotation annot) {
		ErrorList<Operator> operators = new ErrorList<Operator>();
		// GSave and GRestore bracket the colour and width changes so that they do not carry into
		// later drawing.
		operators.addItem(new GSave());
		// The stroke and fill colours both take this single RGB value of the annotation colour.
		ColorValue color = getColor().getValue().getColorValue();
		operators.addItem(new SetRGBColorStroke(color.getRgb()));
		operators.addItem(new SetRGBColor(color.getRgb()));
		operators.addItem(new SetLineWidth(1.0));
		// horizontal line through the vertical middle of the annotation
		operators.addItem(new MoveTo(0.0, getRect().getHeight() / 2.0));
		operators.addItem(new LineTo(getRect().getWidth(), getRect().getHeight() / 2.0));
		operators.addItem(new Stroke());
		operators.addItem(new GRestore());
		return operators;
	}

	@Override
	List createOperators(AnnotationContext context, Annotation annot) {
		// Returns the same list that createStrikeOperators builds, typed as a raw List.
		return createStrikeOperators(context, annot);
	}
}
