/*
 * Parses a kerning data section between StartKernData and EndKernData. Its children are a
 * kern-pairs parser and a track-kern parser, and when a child finishes, this table takes over that
 * child's collected result.
 */
package com.belvovio.comparison.internal.c.a.pd.e.truetype;

import com.belvovio.comparison.internal.c.a.pd.e.interop.CssUtils;
import com.belvovio.comparison.internal.c.a.pd.e.text.PointPosition;

class KernTable extends SectionParser {
	private KernPairs kernPairs;
	private KernPairs kernData;

	public KernPairs getKernPairs() {
		return this.kernPairs;
	}

	public KernPairs getKernData() {
		return this.kernData;
	}

	@Override
	public void reset() {
		// reset gives both fields fresh, empty collections before the base reset runs.
		this.kernPairs = new KernPairs();
		this.kernData = new KernPairs();

		super.reset();
	}

	@Override
	protected void setState(int value) {
		super.setState(value);
	}

	@Override
	public void childCompleted(Object node) {
		KernPairsTable kernPairsTable;
		TrackKernTable kerningData;

		// A completed child's collection replaces the field rather than being merged, so a second
		// section of the same kind overrides the first.
		if ((kernPairsTable = CssUtils.tryCast(node, KernPairsTable.class)) != null) {
			this.kernPairs = kernPairsTable.getPairs();
		} else if ((kerningData = CssUtils.tryCast(node, TrackKernTable.class)) != null) {
			this.kernData = kerningData.getData();
		}

		super.childCompleted(node);
	}

	public KernTable(ParseContext context, SectionParser table) {
		super(context, table);

		startMarkers = new byte[][] { PointPosition.getInstance().getBytes("StartKernData") };

		endMarkers = new byte[][] { PointPosition.getInstance().getBytes("EndKernData\r\n"),
				PointPosition.getInstance().getBytes("EndKernData\r"),
				PointPosition.getInstance().getBytes("EndKernData\n") };

		super.setChildren(new Line2[] { new KernPairsTable(context, this), new TrackKernTable(context, this), });
	}
}
