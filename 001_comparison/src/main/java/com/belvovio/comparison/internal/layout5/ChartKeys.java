/*
 * AbstractTable of CalendarRule entries holding one private constant decoded from a byte array.
 */
package com.belvovio.comparison.internal.layout5;

final class ChartKeys extends AbstractTable<CalendarRule> {
	private static final String VALUE = StringDecoder2.decode(new byte[] { -74, 69, 41, -35, 47, -56, 62, -81, -110, 3, -104, -20, 97, -18, -1, -19, 59 });
}
