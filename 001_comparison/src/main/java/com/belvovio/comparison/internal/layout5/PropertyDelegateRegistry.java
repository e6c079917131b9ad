/*
 * Builds, once at class initialization, a static map from the integer keys 1, 3, 4, 5, 6 and 7 to
 * anonymous DelegateEntry objects. Each getDelegateId decodes its byte array through StringDecoder
 * on every call, not once. The keys are added out of numeric order, so the order in which the map
 * holds them depends on CacheMap. The map is private and filled only inside createDelegates.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.bc.CacheMap;
import com.belvovio.comparison.internal.c.a.t.b.bc.IntegerMap;
import com.belvovio.comparison.internal.c.a.t.b.fA.Base;

class PropertyDelegateRegistry {
	private static final IntegerMap<Integer, DelegateEntry> delegates = createDelegates();

	private static IntegerMap<Integer, DelegateEntry> createDelegates() {
		IntegerMap<Integer, DelegateEntry> map = new CacheMap<Integer, DelegateEntry>();
		map.addItem(4, new DelegateEntry() {
			@Override
			public String getDelegateId() {
				return StringDecoder.decode(new byte[] {});
			}
		});
		map.addItem(3, new DelegateEntry() {
			@Override
			public String getDelegateId() {
				return StringDecoder.decode(new byte[] {});
			}
		});
		map.addItem(6, new DelegateEntry() {
			@Override
			public String getDelegateId() {
				return StringDecoder.decode(new byte[] {});
			}
		});
		map.addItem(1, new DelegateEntry() {
			@Override
			public String getDelegateId() {
				return StringDecoder.decode(new byte[] {});
			}
		});
		map.addItem(7, new DelegateEntry() {
			@Override
			public String getDelegateId() {
				return StringDecoder.decode(new byte[] {});
			}
		});
		map.addItem(5, new DelegateEntry() {
			@Override
			public String getDelegateId() {
				return StringDecoder.decode(new byte[] {});
			}
		});
		return map;
	}

	/**
	 * Declares nothing beyond Base; each anonymous subclass only supplies getDelegateId.
	 */
	private static abstract class DelegateEntry extends Base {
	}
}
