package com.belvovio.comparison.words.revision;

/**
 * Integer codes run 0 to 4, and toString gives the display name rather than the constant name.
 */
public enum RevisionType {
	/**
	 * Insertion revision type.
	 */
	INSERTION(0, "Insertion"),

	/**
	 * Deletion revision type.
	 */
	DELETION( 1, "Deletion"),

	/**
	 * FormatChange revision type.
	 */
	FORMAT_CHANGE(2, "FormatChange"),

	/**
	 * StyleDefinitionChange revision type.
	 */
	STYLE_DEFINITION_CHANGE(3, "StyleDefinitionChange"),

	/**
	 * Moving revision type.
	 */
	MOVING(4, "Moving");

	private final int intValue;
	private final String stringValue;

    RevisionType(int intValue, String stringValue) {
		this.intValue = intValue;
		this.stringValue = stringValue;
	}
    /**
     * Converts Int value to enum.
     * @param value Int value
     * @return Enum
     */
    public static RevisionType fromInt(int value) {
        for (RevisionType status : RevisionType.values()) {
            if (status.toInt() == value) {
                return status;
            }
        }
        throw new IllegalArgumentException("Enum RevisionType does not have constant '" + value + "'");
    }

    /**
     * Converts enum to Int value.
     * @return Int value
     */
    public int toInt() {
    	return intValue;
    }

    /**
     * Converts enum to String value.
     * @return String Result
     */
    @Override
    public String toString() {
    	return stringValue;
    }
}
