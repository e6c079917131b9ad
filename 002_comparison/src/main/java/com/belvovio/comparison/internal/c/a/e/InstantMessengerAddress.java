package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.b.StringHelper;

/**
 * Represents single instant messenger address.
 */

public class InstantMessengerAddress implements Comparable<InstantMessengerAddress> {

	private boolean preferred;

	/**
	 * Gets or sets value indicating of current address is a preferred one inside its category.
	 * 
	 * @return the preferred.
	 */

	public final boolean getPrefered() {
		return preferred;
	}

	public final void setPrefered(boolean value) {
		preferred = value;
	}

	private InstantMessengerCategory category;

	/**
	 * An InstantMessengerCategory instance specifying category of the address.
	 * 
	 * @return the category.
	 */

	public final InstantMessengerCategory getCategory() {
		return category;
	}

	public final void setCategory(InstantMessengerCategory value) {
		category = value;
	}

	private String address;

	/**
	 * A string containing the address itself.
	 * 
	 * @return the address.
	 */

	public final String getAddress() {
		return address;
	}

	public final void setAddress(String value) {
		address = value;
	}

	/**
	 * Returns string representation of the address with its category.
	 * 
	 * @return the string.
	 */

	@Override
	public String toString() {
		return StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] { getCategory(),
				getAddress() });
	}

	/**
	 * Returns a hash code based on the address.
	 * 
	 * @return the int.
	 */

	@Override
	public int hashCode() {
		return getAddress() == null ? 0 : getAddress().hashCode();
	}

	/**
	 * Returns a value indicating whether this instance is equal to a specified object.
	 * 
	 * @param obj
	 *            An object to compare to this instance.
	 * @return the boolean.
	 */

	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;

		if (!com.belvovio.comparison.internal.c.a.e.internal.hu.ObjectCasts.is(obj, InstantMessengerAddress.class))
			return false;

		return equals((InstantMessengerAddress) obj);
	}

	/**
	 * Indicates whether the current object is equal to another object of the same type.
	 * 
	 * @param other
	 *            An object to compare with this object.
	 * @return the boolean.
	 */

	public final boolean equals(InstantMessengerAddress other) {
		if (other == null)
			return false;
		else
			return StringHelper.equals(this.toString(), other.toString());
	}

	@Override
	public final int compareTo(InstantMessengerAddress obj) {
		if (obj == null)
			return 1;
		else
			return StringHelper.compare(this.getAddress(), obj.getAddress(), (short) 3);
	}
}
