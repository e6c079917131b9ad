/*
 * Segment list tied to one TextRun. Every segment added through addItem4 has its start set from
 * the run's START property before the base list stores it.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.layout5.system.collections.ItemAccess;

class StyleHandler extends SegmentList {
	private TextRun source;

	StyleHandler(final TextRun source, final ItemAccess<Segment> list) {
		super(list);
		this.setSource(source);
	}

	@Override
	void addItem4(final Segment item, final boolean updateDependants) {
		if (item == null) {
            throw new ArgumentNullException2(StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}));
		}
		// The start is read from the run on each call, so a segment added later picks up the run's
		// current value.
		item.setStart((Integer) this.source.getProperty(Integer.class, PropertyNames.START.getKey()));
		super.addItem4(item, updateDependants);
	}

	private void setSource(final TextRun source) {
		if (source == null) {
			throw new ArgumentNullException2(StringDecoder2.decode(new byte[]{}));
		}
		this.source = source;
	}
}
