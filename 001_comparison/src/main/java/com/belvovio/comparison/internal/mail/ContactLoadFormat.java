package com.belvovio.comparison.internal.mail;

/**
 * Represents the input format to be used when loading a contact.
 */
@Deprecated
public final class ContactLoadFormat extends com.belvovio.comparison.internal.enumsupport.EnumBase {
	/**
	 * A contact will be loaded in VCard format.
	 */
	public static final int VCard = 0;

	/**
	 * A contact will be loaded in WebDav format.
	 */
	public static final int WebDav = 1;

	/**
	 * A contact will be loaded in Msg format.
	 */
	public static final int Msg = 2;

	static {

		com.belvovio.comparison.internal.enumsupport.EnumBase.register(new com.belvovio.comparison.internal.enumsupport.EnumBase.SimpleEnum(
				ContactLoadFormat.class, Integer.class) {
			{
				addValue(StringDecoder.decode(new byte[] {}), 0L);
				addValue(StringDecoder.decode(new byte[] {}), 1L);
				addValue(StringDecoder.decode(new byte[] {}), 2L);
			}
		});
	}

	private ContactLoadFormat() {
	}
}
