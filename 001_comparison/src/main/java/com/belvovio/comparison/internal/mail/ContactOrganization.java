/*
 * Writes the organization fields into a ContainerReader as Cookie records: company and department
 * as text, the logo through ValueSerializer.serialize, role and groups joined into one record, and
 * the address through PropertyValue3.toRecord. Each record is added only when its source is set,
 * in the order of writeTo.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.specialized.StringList;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;

/**
 * Represent the organization attributes.
 */
public final class ContactOrganization
{
	private String company;
	private String department;
	private PropertyValue3 address;
	private ValueSerializer logo;
	private String role;
	private StringList groups = new StringList();

	/**
	 * Writes the organization fields to the container.
	 */
	final void writeTo(ContainerReader ir)
	{
		if (ir == null)
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
		}

		if (!StringUtils.isNullOrEmpty(this.company))
		{
			Cookie io = new Cookie();
			io.setName(StringDecoder.decode(new byte[]{}));
			io.setEncodedValue(this.company);
			ir.add(StringDecoder.decode(new byte[]{}), io);
		}

		if (!StringUtils.isNullOrEmpty(this.department))
		{
			Cookie io = new Cookie();
			io.setName(StringDecoder.decode(new byte[]{}));
			io.setEncodedValue(this.department);
			ir.add(StringDecoder.decode(new byte[]{}), io);
		}

		if (this.logo != null)
		{
			ir.add(StringDecoder.decode(new byte[]{}), this.logo.serialize());
		}

		// Groups are copied into a fresh list so the role can be put in front without changing the
		// groups field.
		EmptyList<String> i1 = new EmptyList<String>();
		if (this.groups != null && this.groups.size() > 0)
		{
			for (String group : this.groups)
			{
				i1.addItem(group);
			}

		}

		if (!StringUtils.isNullOrEmpty(this.role) || i1.size() > 0)
		{
			// The role always takes the first slot, even when null or empty, so groups start at
			// the second; role "Lead" with groups A and B yields segments Lead, A, B.
			i1.insertItem(0, this.role);
			Cookie io = new Cookie();
			io.setName(StringDecoder.decode(new byte[]{}));
			io.setEncodedValue(Cookie.joinSegments(i1.toArray(new String[0])));
			ir.add(StringDecoder.decode(new byte[]{}), io);
		}

		if (this.address != null)
		{
			ir.add(StringDecoder.decode(new byte[]{}), this.address.toRecord(StringDecoder.decode(new byte[]{})));
		}
	}
}
