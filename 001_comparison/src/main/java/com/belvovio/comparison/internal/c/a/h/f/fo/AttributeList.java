/*
 * Stores CSS values under integer attribute ids, keeping at most one value per id, and prints them
 * as a list of id="value" pairs. Every public setter, including the three group setters that write
 * one value under four ids, goes through the private setAttribute, which replaces an existing
 * entry or adds a new one. The entry enumerator of the backing map is the only way entries are
 * read: getEnumerator, getBaseEnumerator and iterator all return it, and toString walks it. The
 * map is the only state, so the order of setter calls matters only when two calls write the same
 * id, and then the later one wins.
 */
package com.belvovio.comparison.internal.c.a.h.f.fo;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.core.shared.markup.foundation.runtime.system.collections.generic.GenericEnumerator;
import com.belvovio.comparison.internal.core.shared.markup.foundation.runtime.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.core.shared.markup.foundation.runtime.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.core.shared.markup.foundation.runtime.system.collections.generic.Pair;
import com.belvovio.comparison.internal.core.shared.markup.foundation.runtime.system.collections.Enumerator;
import com.belvovio.comparison.internal.core.shared.markup.foundation.runtime.system.Disposable;
import com.belvovio.comparison.internal.core.shared.markup.foundation.runtime.system.StringUtils;
import com.belvovio.comparison.internal.core.shared.markup.foundation.runtime.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.core.shared.markup.foundation.runtime.types.TypeUtils;

import java.util.Iterator;

public class AttributeList implements ItemCollection<Pair<Integer, CssValue>> {
	/**
	 * Backing map from attribute id to value; setAttribute checks for the key first, so an id is
	 * never added twice.
	 */
	private final ItemMap<Integer, CssValue> attributes = new ItemMap<Integer, CssValue>();

	@Override
	public GenericEnumerator<Pair<Integer, CssValue>> getEnumerator() {
		// Each read path in the class ends here, so the order seen by callers, toString and
		// for-each loops is the map's own entry order.
		return this.attributes.enumerateEntries();
	}

	@Override
	public String toString() {
		// Builds one id="value" chunk per entry, each followed by a space; for example, entries
		// 4→a and 38→b yield 4="a" 38="b" once the final space is cut off.
		final CssStringBuilder builder = new CssStringBuilder();
		Iterator<Pair<Integer, CssValue>> iterator = getEnumerator();
		try {
			while (iterator.hasNext()) {
				Pair<Integer, CssValue> pair = iterator.next();
				builder.appendFormat("{0}=\"{1}\" ", pair.getKey(), pair.getValue());
			}
		} finally {
			// Runs in finally so the enumerator is disposed even when formatting throws;
			// enumerators that do not implement Disposable are left as they are.
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		// With no entries the builder is empty, and cutting the trailing space would ask for
		// length -1, so the empty string is returned first.
		if (builder.getLength() == 0) {
			return StringUtils.EMPTY;
		}
		// drop the trailing space
		return builder.toString(0, builder.getLength() - 1);
	}

	/**
	 * Replaces the value through set_Item when the id is already present, and calls addItem only
	 * for ids not yet in the map.
	 */
	private void setAttribute(int index, CssValue value) {
		if (attributes.containsKey(index)) {
			attributes.set_Item(index, value);
		} else {
			attributes.addItem(index, value);
		}
	}

	/**
	 * Writes a single id; the same pattern is used by each setAttributeNN method below, each for
	 * the id in its name.
	 */
	public void setAttribute4(CssValue value) {
		this.setAttribute(4, value);
	}

	/**
	 * Writes the same value under ids 27, 30, 37 and 20, in that order, replacing any earlier
	 * values; for example, after setGroup27_30_37_20(v) all four ids map to v.
	 */
	public void setGroup27_30_37_20(CssValue value) {
		this.setAttribute(27, value);
		this.setAttribute(30, value);
		this.setAttribute(37, value);
		this.setAttribute(20, value);
	}

	/**
	 * Same four-id pattern for ids 25, 28, 35 and 18.
	 */
	public void setGroup25_28_35_18(CssValue value) {
		this.setAttribute(25, value);
		this.setAttribute(28, value);
		this.setAttribute(35, value);
		this.setAttribute(18, value);
	}

	/**
	 * Same four-id pattern for ids 26, 29, 36 and 19.
	 */
	public void setGroup26_29_36_19(CssValue value) {
		this.setAttribute(26, value);
		this.setAttribute(29, value);
		this.setAttribute(36, value);
		this.setAttribute(19, value);
	}

	public void setAttribute38(CssValue value) {
		this.setAttribute(38, value);
	}

	public void setAttribute236(CssValue value) {
		this.setAttribute(236, value);
	}

	public void setAttribute41(CssValue value) {
		this.setAttribute(41, value);
	}

	public void setAttribute49(CssValue value) {
		this.setAttribute(49, value);
	}

	public void setAttribute56(CssValue value) {
		this.setAttribute(56, value);
	}

	public void setAttribute240(CssValue value) {
		this.setAttribute(240, value);
	}

	public void setAttribute241(CssValue value) {
		this.setAttribute(241, value);
	}

	public void setAttribute226(CssValue value) {
		this.setAttribute(226, value);
	}

	public void setAttribute239(CssValue value) {
		this.setAttribute(239, value);
	}

	public void setAttribute252(CssValue value) {
		this.setAttribute(252, value);
	}

	public void setAttribute65(CssValue value) {
		this.setAttribute(65, value);
	}

	public void setAttribute68(CssValue value) {
		this.setAttribute(68, value);
	}

	public void setAttribute69(CssValue value) {
		this.setAttribute(69, value);
	}

	public void setAttribute72(CssValue value) {
		this.setAttribute(72, value);
	}

	public void setAttribute74(CssValue value) {
		this.setAttribute(74, value);
	}

	public void setAttribute86(CssValue value) {
		this.setAttribute(86, value);
	}

	public void setAttribute235(CssValue value) {
		this.setAttribute(235, value);
	}

	public void setAttribute105(CssValue value) {
		this.setAttribute(105, value);
	}

	public void setAttribute108(CssValue value) {
		this.setAttribute(108, value);
	}

	public void setAttribute114(CssValue value) {
		this.setAttribute(114, value);
	}

	public void setAttribute115(CssValue value) {
		this.setAttribute(115, value);
	}

	public void setAttribute116(CssValue value) {
		this.setAttribute(116, value);
	}

	public void setAttribute117(CssValue value) {
		this.setAttribute(117, value);
	}

	public void setAttribute119(CssValue value) {
		this.setAttribute(119, value);
	}

	public void setAttribute120(CssValue value) {
		this.setAttribute(120, value);
	}

	public void setAttribute254(CssValue value) {
		this.setAttribute(254, value);
	}

	public void setAttribute131(CssValue value) {
		this.setAttribute(131, value);
	}

	public void setAttribute132(CssValue value) {
		this.setAttribute(132, value);
	}

	public void setAttribute133(CssValue value) {
		this.setAttribute(133, value);
	}

	public void setAttribute135(CssValue value) {
		this.setAttribute(135, value);
	}

	public void setAttribute136(CssValue value) {
		this.setAttribute(136, value);
	}

	public void setAttribute139(CssValue value) {
		this.setAttribute(139, value);
	}

	public void setAttribute141(CssValue value) {
		this.setAttribute(141, value);
	}

	public void setAttribute142(CssValue value) {
		this.setAttribute(142, value);
	}

	public void setAttribute144(CssValue value) {
		this.setAttribute(144, value);
	}

	public void setAttribute149(CssValue value) {
		this.setAttribute(149, value);
	}

	public void setAttribute151(CssValue value) {
		this.setAttribute(151, value);
	}

	public void setAttribute152(CssValue value) {
		this.setAttribute(152, value);
	}

	public void setAttribute153(CssValue value) {
		this.setAttribute(153, value);
	}

	public void setAttribute168(CssValue value) {
		this.setAttribute(168, value);
	}

	public void setAttribute255(CssValue value) {
		this.setAttribute(255, value);
	}

	public void setAttribute181(CssValue value) {
		this.setAttribute(181, value);
	}

	public void setAttribute182(CssValue value) {
		this.setAttribute(182, value);
	}

	public void setAttribute186(CssValue value) {
		this.setAttribute(186, value);
	}

	public void setAttribute189(CssValue value) {
		this.setAttribute(189, value);
	}

	public void setAttribute192(CssValue value) {
		this.setAttribute(192, value);
	}

	public void setAttribute196(CssValue value) {
		this.setAttribute(196, value);
	}

	public void setAttribute199(CssValue value) {
		this.setAttribute(199, value);
	}

	public void setAttribute201(CssValue value) {
		this.setAttribute(201, value);
	}

	public void setAttribute205(CssValue value) {
		this.setAttribute(205, value);
	}

	public void setAttribute231(CssValue value) {
		this.setAttribute(231, value);
	}

	public void setAttribute232(CssValue value) {
		this.setAttribute(232, value);
	}

	public void setAttribute233(CssValue value) {
		this.setAttribute(233, value);
	}

	@Override
	public Enumerator getBaseEnumerator() {
		return this.getEnumerator();
	}

	@Override
	public Iterator<Pair<Integer, CssValue>> iterator() {
		return this.getEnumerator();
	}
}
