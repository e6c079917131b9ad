/*
 * Writes three groups of name and value lines to a stream as text. Doubles come first, formatted
 * with the invariant culture. Then a section line is followed by the firstCounts entries, and a
 * second section line by the secondCounts entries. Finally the writer is flushed. Within each
 * group, lines follow the dictionary's key iteration order.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary3;
import com.belvovio.comparison.internal.enumsupport.io.RandomAccessSource;
import com.belvovio.comparison.internal.enumsupport.io.TextStreamWriter;
import com.belvovio.comparison.internal.mail.runtime.globalization.CultureInfo;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString;
import com.belvovio.comparison.internal.mail.runtime.system.DoubleFormatter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

import java.util.Comparator;
import java.util.Iterator;

class SettingsWriter {
	private static final String FIRST_SECTION_LINE = StringDecoder.decode(new byte[] {});
	private static final String SECOND_SECTION_LINE = StringDecoder.decode(new byte[] {});
	private SymbolTable firstCounts =  new SymbolTable();
	private SymbolTable secondCounts =  new SymbolTable();
	private Dictionary3<String, Double> doubleValues =  new Dictionary3<String, Double>();

	public final void writeTo(RandomAccessSource stream) {
		TextStreamWriter writer =  new TextStreamWriter(stream);

		Iterator iterator = doubleValues.getKeys().iterator();
		while (iterator.hasNext()) {
			String k = (String) iterator.next();
			// Each line comes from a decoded format pattern, with the key as argument 0 and the
			// formatted value as argument 1.
			writer.writeLine(StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] {k, DoubleFormatter.format(doubleValues.get_Item(k).doubleValue(), CultureInfo.getInvariantCulture())}));
		}

		writer.writeLine(FIRST_SECTION_LINE);
		Iterator firstIterator = firstCounts.getTable().getKeys().iterator();
		while (firstIterator.hasNext()) {
			String k = (String) firstIterator.next();
			// The table values must be Integer; any other type raises ClassCastException in this
			// cast.
			writer.writeLine(StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] {k, IntFormatter.format(((Integer) firstCounts.getTable().get_Item(k)).intValue())}));
		}

		writer.writeLine(SECOND_SECTION_LINE);
		Iterator secondIterator = secondCounts.getTable().getKeys().iterator();
		while (secondIterator.hasNext()) {
			String k = (String) secondIterator.next();
			writer.writeLine(StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] {k, IntFormatter.format(((Integer) secondCounts.getTable().get_Item(k)).intValue())}));
		}

		// Flushes so buffered lines reach the stream; the stream itself is not closed here.
		writer.flush();
	}

	/**
	 * Orders keys first by a number parsed from a slice of each key starting at index 1, and when
	 * those numbers are equal, by the text from index 6 onward.
	 */
	private static class KeyComparator implements Comparator {
		public int compareKeys(String left, String right) {
			Integer first = BytesToString.parse(StringUtils.substring(left, 1, 5));
			Integer second = BytesToString.parse(StringUtils.substring(right, 1, 5));
			if (!first.equals(second))
			{
				// Only the sign matters here; equal numbers fall through to the text comparison.
				return first > second ? 1 : -1;
			}

			return StringUtils.compare(StringUtils.substring(left, 6), StringUtils.substring(right, 6));
		}

		@Override
		public int compare(Object left, Object right) {
			return compareKeys((String) left, (String) right);
		}
	}
}
