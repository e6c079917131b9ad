/*
 * Parses a kerning-pairs section delimited by StartKernPairs and EndKernPairs. Each line is
 * delegated to a KernPairEntry child, and the results are collected into a KernPairs list.
 */
package com.belvovio.comparison.internal.c.a.pd.e.truetype;

import com.belvovio.comparison.internal.c.a.pd.e.interop.CssUtils;
import com.belvovio.comparison.internal.c.a.pd.e.text.PointPosition;

class KernPairsTable extends SectionParser {
	private KernPairs pairs;

	public KernPairs getPairs() {
		return this.pairs;
	}

	@Override
	public void reset() {
		// Each reset starts a new KernPairs, so pairs from an earlier parse are not carried over.
		this.pairs = new KernPairs();

		super.reset();
	}

	@Override
	protected void setState(int value) {
		super.setState(value);
	}

	@Override
	public void childCompleted(Object node) {
		KernPairEntry kernPair;

		// Each completed pair entry is wrapped with type 0 before being appended; nodes of other
		// types go straight to the base.
		if ((kernPair = CssUtils.tryCast(node, KernPairEntry.class)) != null) {
			Border3 kernPairDec = new Border3();
			kernPairDec.setValue((Object) kernPair.getPair());
			kernPairDec.setType(0);

			getPairs().getItems().add(kernPairDec);
		}

		super.childCompleted(node);
	}

	public KernPairsTable(ParseContext context, SectionParser table) {
		super(context, table);

		startMarkers = new byte[][] { PointPosition.getInstance().getBytes("StartKernPairs") };

		// The end marker is accepted with CRLF, CR or LF line endings.
		endMarkers = new byte[][] { PointPosition.getInstance().getBytes("EndKernPairs\r\n"),
				PointPosition.getInstance().getBytes("EndKernPairs\r"),
				PointPosition.getInstance().getBytes("EndKernPairs\n") };

		super.setChildren(new Line2[] { new KernPairEntry(context, this) });
	}
}
