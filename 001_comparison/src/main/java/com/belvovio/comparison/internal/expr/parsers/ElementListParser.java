/*
 * Turns the tail token segment of a path string into a list of PathSegment items. Each token whose
 * type names a command creates a fresh shape object, which is handed the shared iterator and the
 * PathSegmentList from createState through applyTo; tokens of types 17 and 24 reuse the last
 * shape. Parsing stops quietly at the first unknown type or failed shape and returns the segments
 * gathered so far, so bad input yields a shorter list rather than an error.
 */
package com.belvovio.comparison.internal.expr.parsers;

import com.belvovio.comparison.internal.dom.Document2;
import com.belvovio.comparison.internal.drawing.shapes.PathSegment;
import com.belvovio.comparison.internal.engine.core.markup.impl.iterators.TokenIterator;
import com.belvovio.comparison.internal.css.parser.SvgPathParser;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.AbstractReader;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.ResultHolder;
import com.belvovio.comparison.internal.engine.core.markup.impl.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata.EmptyShape;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata.FlaggedCurve;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata.FlaggedShape;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata.PairShapeAlt;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata.PairShapeLine;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata.PairedShape;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata.PairedShapeSimple;
import com.belvovio.comparison.internal.engine.core.markup.impl.shapes.PathShape;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata.QuadShape;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata.QuadShapeAlt;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata.QuadShapeAlt2;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata.QuadStrokeShape;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata.RadialShape;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata.SingleShape;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata.SingleShapeAlt;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata.SingleValueShape;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata.SixFloatShape;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata.SixShape;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata.SwitchingPair;
import com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata.SwitchingShape;
import com.belvovio.comparison.internal.engine.core.markup.impl.states.PathSegmentList;
import com.belvovio.comparison.internal.engine.core.markup.impl.tokens.DocumentStyles;
import com.belvovio.comparison.internal.engine.core.markup.impl.tokens.Token;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;

public class ElementListParser extends AbstractReader {
	/**
	 * Reads the state and transforms the input.
	 * 
	 * @param node
	 *            The node that will be attached to the new object.
	 * @param parser
	 *            The document stream reader to parse.
	 * @return The resulting object.
	 */
	public ElementList<PathSegment> parseElements(Document2 node, SvgPathParser parser) {
		// A null tail segment means nothing to parse, so the result of the freshly created state
		// is returned with no tokens read.
		DocumentStyles tokens = parser.tailSegment();
		// The cast holds because createState below always returns a PathSegmentList.
		final PathSegmentList list = (PathSegmentList) createState(node);

		if (tokens == null) {
			return list.getItems();
		}

		TokenIterator it = TokenIterator.create(tokens);
		// Declared outside the loop so a value token later in the stream can reuse the last
		// command's shape.
		PathShape shape = null;

		do {
			Token token = it.getCurrent();

			switch (token.getType()) {
			// Each listed type maps to one shape class, for example type 4 to SixShape and type 61
			// to QuadShapeAlt2; a new instance is made per command token.
			case 4:
				shape = new SixShape();
				break;
			case 7:
				shape = new SingleShapeAlt();
				break;
			case 8:
				shape = new EmptyShape();
				break;
			case 11:
				shape = new SwitchingShape();
				break;
			case 12:
				shape = new SixFloatShape();
				break;
			case 19:
				shape = new FlaggedCurve();
				break;
			case 20:
				shape = new SwitchingPair();
				break;
			case 27:
				shape = new FlaggedShape();
				break;
			case 28:
				shape = new QuadShape();
				break;
			case 34:
				shape = new PairShapeAlt();
				break;
			case 35:
				shape = new SingleShape();
				break;
			case 43:
				shape = new PairShapeLine();
				break;
			case 44:
				shape = new RadialShape();
				break;
			case 54:
				shape = new QuadStrokeShape();
				break;
			case 55:
				shape = new SingleValueShape();
				break;
			case 56:
				shape = new PairedShape();
				break;
			case 57:
				shape = new PairedShapeSimple();
				break;
			case 60:
				shape = new QuadShapeAlt();
				break;
			case 61:
				shape = new QuadShapeAlt2();
				break;

			case 17:
			case 24:
				// A value without a new command repeats the current shape.
				if (shape != null) {
					shape.clear();
					it.movePrevious();
					break;
				}

				return list.getItems();

			default:
				// Any other type ends parsing without an error, returning what was built so far.
				return list.getItems();
			}

			// shape is non-null here, since every case that reaches this line assigns it or has
			// just checked it; a false result ends parsing early with the partial list.
			if (!shape.applyTo(it, list)) {
				return list.getItems();
			}

		} while (it.moveNext());

		return list.getItems();
	}

	@Override
	public ResultHolder<ElementList<PathSegment>> createState(Document2 document) {
		// Each call gives a new PathSegmentList bound to the node, so parses never share collected
		// segments.
		return new PathSegmentList(document);
	}

	@Override
	public TypeKey getTypeDescriptor() {
		// Supplies the descriptor for PathSegment directly; the reflective lookup in
		// AbstractReader would fail because this class extends the raw AbstractReader.
		return TypeKey.forTypeWithFlag(PathSegment.class);
	}

	@Override
	public Object parseValue(Document2 node, SvgPathParser parser) {
		return parseElements(node, parser);
	}

}
