package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

/**
 * Entity with a display name.
 */
public class DisplayNamedEntity extends OperationBase {

	/**
	 * The display name
	 */
	public String getDisplayName() {
		PropertyValue accessor = this.getContext().get(PropertyKeys.DISPLAY_NAME);
		return accessor == null ? StringUtils.EMPTY : accessor.getString();
	}

	/**
	 * The string representation
	 */
	@Override
	public String toString() {
		return this.getDisplayName();
	}
}
