package com.belvovio.comparison.cells.nodes;

import com.belvovio.comparison.cells.contracts.nodes.ComparisonChartBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonNodeBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonTextBodyBase;
import com.belvovio.comparison.cells.contracts.style.NodeStyleBase;
import com.belvovio.comparison.cells.style.NodeStyle;
import com.belvovio.comparison.internal.c.a.c.ak;
import com.belvovio.comparison.internal.c.a.c.ej;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

import java.util.List;

/**
 * Represents a chart shape.
 */
@Deprecated
public class ComparisonChart extends ComparisonChartBase {
	private final ak chart;
	private ComparisonTextBodyBase textBody;

	@Public
	public ComparisonChart(ak chart) {
		this.chart = chart;

		// The text body and style are built once from the wrapped chart at construction time.
		textBody = new ComparisonTextBody(this.chart.HZ());
		setStyle(new NodeStyle(chart));
	}

	/**
	 * Gets underlying chart object
	 */
	@Override
	public Object getAsposeObject() {return chart;}

	/**
	 * Return list of node's child nodes
	 */
	@Override
	@Public
	public List<ComparisonNodeBase> getChildNodes() {return n.e(collectChildNodes());}

	/**
	 * A chart has no child nodes. This always returns an empty list.
	 */
	n<ComparisonNodeBase> collectChildNodes() {return new n<ComparisonNodeBase>();}

	/**
	 * Style of node
	 */
	private NodeStyleBase style;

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

	/**
	 * Gets the type string of the node
	 */
	@Override
	@Public
	public String getTypeString() {return String.valueOf(chart.getType());}

	/**
	 * The text is "ChartShape " followed by the category data of the chart's first accessed
	 * series.
	 */
	@Override
	@Public
	public String getText() {
		return "ChartShape " + chart.Bp().AC().getCategoryData();
	}

	void setText(String value) throws Exception {
		throw new Exception("（╯°□°）╯︵┻━┻");
	}

	@Override
	@Public
	public byte[] getGetBytes() throws Exception {
		// The chart is written into an in-memory stream, and the written bytes are copied out of it.
		com.belvovio.comparison.internal.c.a.m.System.f.n stream = new com.belvovio.comparison.internal.c.a.m.System.f.n();
		chart.a(stream.toOutputStream(), ej.Ep());

		// The bytes are read before dispose is called.
		byte[] bytes = stream.toArray();
		stream.dispose();
		return bytes;
	}
}
