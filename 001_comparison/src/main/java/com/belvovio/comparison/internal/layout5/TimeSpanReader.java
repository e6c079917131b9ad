/*
 * Reads a link between two known elements from one attribute row and appends it to the document
 * context. Each token name selects, through a fixed keyword lookup, which value at the same index
 * becomes the start element, end element, line style or span.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.interop.FieldLookup;
import com.belvovio.comparison.internal.layout5.core.interop.Iterables;
import java.util.HashSet;

final class TimeSpanReader implements AttributeHandler {
	private final String[] tokenNames;
	private static final FieldLookup KEYWORDS;
	private final DocumentContext sink;
	private final HashSet<ComparisonElement> knownIds;

	static {
		KEYWORDS = new FieldLookup(StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}), StringDecoder2.decode(new byte[] {}));
	}

	public TimeSpanReader(DocumentContext context, HashSet<ComparisonElement> idSet, String[] env) {
		sink = context;
		knownIds = idSet;
		tokenNames = env;
	}

	@Override
	public final void readAttributes(StringValueReader reader) {
		ComparisonElement s = null;
		ComparisonElement e = null;
		// Defaults used when the row lacks the keyword: style 3 and span 0, with missing endpoints
		// left null.
		int style = 3;
		double span = 0;
		// Token index 0 is skipped; names from index 1 match the reader's values by position.
		for (int index = 1; index < tokenNames.length; index++) {
			switch (KEYWORDS.indexOf(tokenNames[index])) {
				case 0: {
					s = ValueMapper.findByIdentifier(reader.getIntAt(index), knownIds);
					break;
				}
				case 1: {
					e = ValueMapper.findByIdentifier(reader.getIntAt(index), knownIds);
					break;
				}
				case 2: {
					style = ValueMapper.toLineStyle(reader.getTextAt(index));
					break;
				}
				case 3: {
					// The value is multiplied by 600, so 1.5 becomes 900 before conversion to an
					// int amount.
					span = reader.getDoubleAt(index) * 60.0 * 10;
					break;
				}

			}
		}

		NodeLink link = new NodeLink(s, e, style);
		// Every link built here is given kind 2.
		link.setKind((byte) 2);
		link.setAmount(Iterables.toInt(Double.valueOf(span), 14));
		sink.getLinks().add(link);
	}

}
