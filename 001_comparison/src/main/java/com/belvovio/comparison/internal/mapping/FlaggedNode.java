package com.belvovio.comparison.internal.mapping;

/**
 * Represents specialized structural elements that extend element representation.
 */
class FlaggedNode extends HeaderOnlyRecordData
{
	/**
	 * Starts false, so a new node is inactive until setEnabled(true) is called.
	 */
	private boolean enabled;
	/**
	 * Active state of the structural element.
	 * 
	 * @return The active flag
	 */
	final boolean isEnabled() {
		return this.enabled;
	}
	/**
	 * Sets the active state of the structural element.
	 * <p>
	 * Internal use only
	 * 
	 * @param value The active flag
	 */
	final void setEnabled(boolean value) {
		this.enabled = value;
	}

}
