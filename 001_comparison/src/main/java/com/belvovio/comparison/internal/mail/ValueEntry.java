/*
 * Address entry that adds a tag kind, a label and a selected flag. Equality compares the toString
 * text, built from the kind and the AddressEntry text, so label and selected never affect it;
 * hashing uses the address, and ordering compares addresses through StringUtils.compare.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.core.SerializableType;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.runtime.types.BitMask;

@SerializableType
public class ValueEntry extends AddressEntry implements Comparable {

	private Tag kind;
	private String label;
	private boolean selected;
	
	public ValueEntry() {
				super();
	}
	
	public ValueEntry(final String name) {
				super(name);
	}
	
	public ValueEntry(String name, String address) {
				super(name, address, true);
	}
	
	public final boolean isSelected() {
				return selected;
	}
	
	public final void setSelected(boolean selected) {
				this.selected = selected;
	}
	
	public final Tag getKind() {
				return kind;
	}
	
	public final void setKind(Tag kind) {
				this.kind = kind;
	}
	
	public final String getLabel() {
				return label;
	}
	
	public final void setLabel(String label) {
				this.label = label;
	}
	
	@Override
	public String toString() {
				final String s = super.toString();
				return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[] {
						getKind(), s });
	}
	
	@Override
	public int hashCode() {
				// Falls back to the inherited hash when there is no address.
				if (getAddress() == null)
					return super.hashCode();
				return getAddress().hashCode();
	}
	
	@Override
	public boolean equals(final Object obj) {
		if (obj == null) return false;
		if (!BitMask.is(obj, ValueEntry.class)) return false;
		return matchesEntry((ValueEntry)obj);
	}
	
	public final boolean matchesEntry(final ValueEntry obj) {
		if (obj == null) return false;
		return StringUtils.equals(toString(), obj.toString());
	}
	
	/**
	 * A null other yields 1, so it sorts before this entry. compareTo passes null through the cast
	 * unchanged, so compareTo(null) also returns 1, while a non-ValueEntry argument throws
	 * ClassCastException.
	 */
	public int compareEntries(final ValueEntry other) {
				if (other == null)
					return 1;
				return StringUtils.compare(getAddress(), other.getAddress(), (short)3);
	}

	@Override
	public int compareTo(Object arg0) {
		return compareEntries((ValueEntry) arg0);
	}
	
}
