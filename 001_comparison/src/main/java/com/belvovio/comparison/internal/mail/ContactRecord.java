/*
 * Writes a contact's general fields into a ContainerReader as Cookie records in a fixed order:
 * product id, vendor, a timestamp from AddressList.getNow, the note, a record with a constant
 * value, the photo, each email, the keywords and the website. Most records are conditional, but
 * the timestamp and constant-value records are added on every call. Email records go through
 * addItem without a key, unlike the rest.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.specialized.StringList;
import com.belvovio.comparison.internal.common.formats.mail.runtime.util.ParamBuilder;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;

/**
 * Holds the general fields of a contact and writes them to a container.
 */
public final class ContactRecord
{
	private StringList keywords = new StringList();
	private String vendor;
	private String productId;
	private AddressList customProperties = new AddressList();
	private SimpleValueRecord photo;
	private String note;
	private String website;
	private TextValueList emails = new TextValueList();
	/**
	 * Starts at -1 and reaches the vendor record through setFormat.
	 */
	private int rank = -1;

	/**
	 * Gets the product identifier used when the save options give none.
	 *
	 * @return Return the productId string property value.
	 */
	public final String getProductId()
	{
		return this.productId;
	}

	final void writeTo(ContainerReader ir, ContactSaveOptions options)
	{
		if (ir == null)
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
		}

		// The options' product id wins over the field: with options "X" and field "Y" the record
		// holds "X", with options empty it holds "Y", and with both empty nothing is written.
		String s = !StringUtils.isNullOrEmpty(options.getProductId()) ? options.getProductId() : !StringUtils.isNullOrEmpty(this.getProductId()) ? this.getProductId() : null;
		if (!StringUtils.isNullOrEmpty(s))
		{
			Cookie io = new Cookie();
			io.setName(StringDecoder.decode(new byte[]{}));
			io.setEncodedValue(s);
			ir.add(StringDecoder.decode(new byte[]{}), io);
		}

		if (!StringUtils.isNullOrEmpty(this.vendor))
		{
			Cookie io = new Cookie();
			io.setName(StringDecoder.decode(new byte[]{}));
			io.setFormat(this.rank);
			io.setEncodedValue(this.vendor);
			ir.add(StringDecoder.decode(new byte[]{}), io);
		}

		// Added unconditionally, converted to universal time before formatting.
		Cookie io = new Cookie();
		io.setName(StringDecoder.decode(new byte[]{}));
		io.setEncodedValue(AddressList.getNow().toUniversalTime().toString(StringDecoder.decode(new byte[]{})));
		ir.add(StringDecoder.decode(new byte[]{}), io);
		if (!StringUtils.isNullOrEmpty(this.note))
		{
			Cookie io0 = new Cookie();
			io0.setName(StringDecoder.decode(new byte[]{}));
			io0.setEncodedValue(this.note);
			ir.add(StringDecoder.decode(new byte[]{}), io0);
		}

		// Added on every call with a constant value, independent of the fields.
		Cookie io1 = new Cookie();
		io1.setName(StringDecoder.decode(new byte[]{}));
		io1.setEncodedValue(StringDecoder.decode(new byte[]{}));
		ir.add(StringDecoder.decode(new byte[]{}), io1);
		if (this.photo != null)
		{
			ir.add(StringDecoder.decode(new byte[]{}), this.photo.toRecord());
		}

		if (this.emails != null)
		{
			for (TextValueRecord vr : this.emails)
			{
				ir.addItem(vr.toRecord());
			}
		}

		// Requiring at least one keyword means the length cut below never runs on an empty
		// builder, where it would go negative.
		if (this.keywords != null && this.keywords.size() > 0)
		{
			ParamBuilder p = new ParamBuilder(1024);
			for (String keyword : this.keywords)
			{
				p.appendFormat(StringDecoder.decode(new byte[]{}), keyword);
			}

			// drop the trailing separator
			p.setLength(p.getLength() - 1);
			Cookie io0 = new Cookie();
			io0.setName(StringDecoder.decode(new byte[]{}));
			io0.setEncodedValue(p.toString());
			ir.add(StringDecoder.decode(new byte[]{}), io0);
		}

		if (!StringUtils.isNullOrEmpty(this.website))
		{
			Cookie io0 = new Cookie();
			io0.setName(StringDecoder.decode(new byte[]{}));
			io0.setEncodedValue(this.website);
			ir.add(StringDecoder.decode(new byte[]{}), io0);
		}
	}
}
