package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

/**
 * Represent the contact name attributes.
 */
public final class PersonName extends ContactElement
{
	private String familyName;
	private String givenName;
	private String middleName;
	private String prefix;
	private String suffix;

	/**
	 * Gets the contact name.
	 *
	 * @return Return the family name.
	 */
	public final String getFamilyName()
	{
		return this.familyName;
	}

	/**
	 * Gets the contact name.
	 *
	 * @return Return the given name.
	 */
	public final String getGivenName()
	{
		return this.givenName;
	}

	/**
	 * Gets the contact name.
	 *
	 * @return Return the middle name.
	 */
	public final String getMiddleName()
	{
		return this.middleName;
	}

	/**
	 * Gets the contact name.
	 *
	 * @return Return the prefixes to the name.
	 */
	public final String getPrefix()
	{
		return this.prefix;
	}

	/**
	 * Gets the contact name.
	 *
	 * @return Return the suffixes to the name.
	 */
	public final String getSuffix()
	{
		return this.suffix;
	}

	final boolean isEmpty()
	{
		return StringUtils.isNullOrEmpty(this.familyName) && StringUtils.isNullOrEmpty(this.givenName) && StringUtils.isNullOrEmpty(this.middleName) && StringUtils.isNullOrEmpty(this.prefix) && StringUtils.isNullOrEmpty(this.suffix);
	}

	/**
	 * Converts the name parts to a single record.
	 *
	 * @return Return the name record.
	 */
	final Cookie toIo()
	{
		Cookie io = new Cookie();
		io.setName("");
		io.getExtras().addRange(this.getTags());
		io.setVersion(this.getOrder());
		io.setEncodedValue(Cookie.joinSegments(new String[]{this.getFamilyName(), this.getGivenName(), this.getMiddleName(), this.getPrefix(), this.getSuffix()}));
		return io;
	}

	/**
	 * Gets the contact name.
	 *
	 * @return Return the specified string representation of name.
	 */
	@Override
	public String toString()
	{
		return this.isEmpty() ? null : StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{this.givenName, this.middleName, this.familyName});
	}
}
