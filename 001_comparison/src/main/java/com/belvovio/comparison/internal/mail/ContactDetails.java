/*
 * Writes a contact's personal fields into a ContainerReader as Cookie records, adding each only
 * when it holds a value. The name goes through PersonName.toIo, nickname and birthday as encoded
 * text, the attribute and extension lists as formatted strings, and the photo through
 * PropertyValue3.toRecord, in the fixed order of writeTo.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;

/**
 * Holds the personal fields of a contact.
 */
public final class ContactDetails
{
	private PersonName personName;
	private String nickname;
	private String birthday;
	private AddressList attributes = new AddressList();
	private AddressList extensions = new AddressList();
	private PropertyValue3 photoFile;
	
	/**
	 * Creates an instance of the class.
	 */
	public ContactDetails()
	{
		// The name starts non-null, so writeTo skips it only when all five name parts are null or
		// empty.
		this.personName = new PersonName();
	}

	
	/**
	 * Writes the personal fields to the container.
	 */
	final void writeTo(ContainerReader ir, ContactSaveOptions options)
	{
		if (ir == null)
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
		}

		if (this.personName != null && !this.personName.isEmpty())
		{
			ir.add("", this.personName.toIo());
		}

		if (!StringUtils.isNullOrEmpty(this.nickname))
		{
			Cookie io = new Cookie();
			io.setName("");
			io.setEncodedValue(this.nickname);
			ir.add("", io);
		}

		if (!StringUtils.isNullOrEmpty(this.birthday))
		{
			Cookie io = new Cookie();
			io.setName(StringDecoder.decode(new byte[]{}));
			io.setEncodedValue(this.birthday);
			ir.add(StringDecoder.decode(new byte[]{}), io);
		}

		// Both lists start as new AddressList instances; a list equal to AddressList.MIN_VALUE
		// counts as unset and writes nothing.
		if (AddressList.notEquals(this.attributes, AddressList.MIN_VALUE))
		{
			Cookie io = new Cookie();
			io.setName(StringDecoder.decode(new byte[]{}));
			io.setEncodedValue(this.attributes.toString(StringDecoder.decode(new byte[]{})));
			ir.add(StringDecoder.decode(new byte[]{}), io);
		}

		if (AddressList.notEquals(this.extensions, AddressList.MIN_VALUE))
		{
			// Only here is options read; version 2 picks one of two record names, and the same
			// name serves as the key and on the record.
			String s = options.getVersion() == 2 ? StringDecoder.decode(new byte[]{}) : StringDecoder.decode(new byte[]{});
			Cookie io = new Cookie();
			io.setName(s);
			io.setEncodedValue(this.extensions.toString(StringDecoder.decode(new byte[]{})));
			ir.add(s, io);
		}

		if (this.photoFile != null)
		{
			ir.add(StringDecoder.decode(new byte[]{}), this.photoFile.toRecord(StringDecoder.decode(new byte[]{})));
		}
	}
}
