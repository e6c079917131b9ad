/*
 * Adapts a shape to the comparison node model and exposes its paragraphs both as child nodes and
 * as one line of text. The constructor builds the text body and style once. getText and
 * collectChildNodes both read paragraphs through getTextBody, so a text body replaced through
 * setTextBody changes both results.
 */
package com.belvovio.comparison.cells.nodes;

import com.belvovio.comparison.cells.contracts.nodes.ComparisonNodeBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonParagraphBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonShapeBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonTextBodyBase;
import com.belvovio.comparison.cells.contracts.style.NodeStyleBase;
import com.belvovio.comparison.cells.style.NodeStyle;
import com.belvovio.comparison.internal.c.a.c.hz;
import com.belvovio.comparison.internal.c.a.m.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.m.System.k.y;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

import java.util.List;

/**
 * Represents a shape.
 */
@Deprecated
public class ComparisonShape extends ComparisonShapeBase {
	private final hz shape;
	private ComparisonTextBodyBase textBody;

	/**
	 * Style of node
	 */
	private NodeStyleBase style;

	@Public
	public ComparisonShape(hz shape) {
		this.shape = shape;

		// These setters run inside the constructor, so a subclass that overrides setTextBody or
		// setStyle has its override called before its own fields are initialised.
		setTextBody(new ComparisonTextBody(this.shape.HZ()));
		setStyle(new NodeStyle(shape));
	}

	@Override
	@Public
	public NodeStyleBase getStyle() {
		return style;
	}

	@Override
	@Public
	public void setStyle(NodeStyleBase value) {
		style = value;
	}

	@Override
	@Public
	public ComparisonTextBodyBase getTextBody() {
		return textBody;
	}

	@Override
	@Public
	public void setTextBody(ComparisonTextBodyBase value) {
		textBody = value;
	}

	@Override
	@Public
	public String getTypeString() {return String.valueOf(shape.getType());}

	@Override
	@Public
	public String getText() throws Exception {
		ComparisonParagraphBase[] paragraphs = getTextBody().getParagraphs();
		// With no paragraphs array the method returns null rather than an empty string. An empty
		// array still gives only the type prefix.
		if (paragraphs != null) {
			// This is seeded with the shape type as text. Each paragraph's text, with a trailing
			// space, is then handed to it in order.
			y builder = new y(shape.getType() + "");


			for (ComparisonParagraphBase p : paragraphs) {
				builder.mT(StringExtensions.X(p.getText(), " "));
			}

			return builder.toString();
		}

		return null;
	}

	/**
	 * Every call throws, so shape text can only come from its paragraphs.
	 */
	void setText(String value) throws Exception {
		throw new Exception("（╯°□°）╯︵┻━┻");
	}

	@Override
	public Object getAsposeObject() {return shape;}

	/**
	 * Return list of node's child nodes
	 */
	@Override
	@Public
	public List<ComparisonNodeBase> getChildNodes() {return n.e(collectChildNodes());}

	n<ComparisonNodeBase> collectChildNodes() {
		n<ComparisonNodeBase> nodes = new n<ComparisonNodeBase>();

		ComparisonParagraphBase[] paragraphs = getTextBody().getParagraphs();
		// A null paragraphs array leaves the result empty instead of failing, matching the null
		// check in getText.
		if (paragraphs != null) {
			for (ComparisonParagraphBase p : paragraphs) {
				nodes.addItem(p);
			}
		}

		return nodes;
	}
}
