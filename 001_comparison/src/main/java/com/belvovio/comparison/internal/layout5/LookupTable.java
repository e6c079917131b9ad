/*
 * Fixed table from codes 0 to 8 to names: code 0 maps to null, and codes 1 to 8 each map to a
 * one-byte string decoded by StringDecoder2, all filled in the constructor.
 */
package com.belvovio.comparison.internal.layout5;

final class LookupTable implements RecordSource<Element2>
{
	private final com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap<Integer, String> names;

	public LookupTable()
	{
		names = new com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap<Integer, String>();

		names.addItem(0, null);
		names.addItem(1, StringDecoder2.decode(new byte[] { -59 }));
		names.addItem(2, StringDecoder2.decode(new byte[] { -60 }));
		names.addItem(3, StringDecoder2.decode(new byte[] { -57 }));
		names.addItem(4, StringDecoder2.decode(new byte[] { -58 }));
		names.addItem(5, StringDecoder2.decode(new byte[] { -63 }));
		names.addItem(6, StringDecoder2.decode(new byte[] { -64 }));
		names.addItem(7, StringDecoder2.decode(new byte[] { -61 }));
		names.addItem(8, StringDecoder2.decode(new byte[] { -62 }));
	}
}
