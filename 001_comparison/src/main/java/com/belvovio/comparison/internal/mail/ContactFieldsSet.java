package com.belvovio.comparison.internal.mail;

/**
 * Specifies a set of contact fields.
 */
public final class ContactFieldsSet extends com.belvovio.comparison.internal.enumsupport.EnumBase {
	/**
	 * Represents an empty set of fields, designed mostly to cleanup all
	 * existing fields intersecting with others.
	 */
	public static final int None = 0;

	/**
	 * Represents fields from a NameInfo category.
	 */
	public static final int NameInfo = 1;

	/**
	 * Represents fields from a PersonalInfo category.
	 */
	public static final int PersonalInfo = 2;

	/**
	 * Represents fields from a ProfessionalInfo category.
	 */
	public static final int ProfessionalInfo = 4;

	/**
	 * Represents the collection of physical addresses.
	 */
	public static final int PhysicalAddresses = 8;

	/**
	 * Represents the collection of phone numbers.
	 */
	public static final int Telephones = 16;

	/**
	 * Represents the collection of electronic addresses.
	 */
	public static final int ElectronicAddresses = 32;

	/**
	 * Represents the collection of events.
	 */
	public static final int Events = 64;

	/**
	 * Represents other ungrouped fields.
	 */
	public static final int OtherFields = 128;

	/**
	 * Includes all existing fields into a set, no matter what category do they
	 * belongs to.
	 */
	public static final int AllExisting = 256;

	static {
		com.belvovio.comparison.internal.enumsupport.EnumBase.register(new com.belvovio.comparison.internal.enumsupport.EnumBase.FlagsEnum(
				ContactFieldsSet.class, Integer.class) {
			{
				addValue(StringDecoder.decode(new byte[] {}), 0L);
				addValue(StringDecoder.decode(new byte[] {}), 1L);
				addValue(StringDecoder.decode(new byte[] {}), 2L);
				addValue(StringDecoder.decode(new byte[] {}), 4L);
				addValue(StringDecoder.decode(new byte[] {}), 8L);
				addValue(StringDecoder.decode(new byte[] {}), 16L);
				addValue(StringDecoder.decode(new byte[] {}), 32L);
				addValue(StringDecoder.decode(new byte[] {}), 64L);
				addValue(StringDecoder.decode(new byte[] {}), 128L);
				addValue(StringDecoder.decode(new byte[] {}), 256L);
			}
		});
	}

	private ContactFieldsSet() {
	}
}
