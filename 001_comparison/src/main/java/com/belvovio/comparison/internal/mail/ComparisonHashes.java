/*
 * Holds a left and a right date-time value. They live in local fields until a storage is bound
 * through source, and after that they are read from and written to the storage's properties.
 * Values come in from a tagged property context (tags 0x3A420040 and 0x3A410040), from named
 * container items, or through the setters, and saveItems writes them back out as cookies. When
 * bound, each getter reads the tag first and falls back to a named property resolved from 0x80DE
 * or 0x80DF. setSource copies any local values that are already set into the newly bound storage.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

public final class ComparisonHashes extends StyleBase
{
	/**
	 * Unbound value of the left hash, starting as a new AddressList. applyLeftHash updates it even
	 * when bound, so a later setSource pushes the latest value.
	 */
	private AddressList leftHash = new AddressList();
	
	/**
	 * Right counterpart of leftHash, kept under tag 0x3A410040 and named property 0x80DF.
	 */
	private AddressList rightHash = new AddressList();

	public ComparisonHashes()
	{
	}

	/**
	 Creates instance of {@link ComparisonHashes} class bound to the given storage.

	 @param source The storage.
	 */
	ComparisonHashes(com.belvovio.comparison.internal.mail.BaseState source)
	{
		// A null storage is rejected here, because every bound getter and setter dereferences
		// source.
		com.belvovio.comparison.internal.mail.Preconditions.checkNotNull(source, com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[]{}));
		this.source = source;
	}

	public ComparisonHashes(com.belvovio.comparison.internal.mail.ApiContext context)
	{
		// A key missing from the context leaves the field at its fresh default. A present value is
		// copied into the existing field object.
		if (context.containsKey(0x3A420040L))
			context.get(0x3A420040L).getDateTime().copyTo(leftHash);

		if (context.containsKey(0x3A410040L))
			context.get(0x3A410040L).getDateTime().copyTo(rightHash);
	}

	/**
	 Instantiates {@link ComparisonHashes} class based on object model.

	 @param container The property container.
	 */
	ComparisonHashes(final com.belvovio.comparison.internal.mail.ContainerReader container)
	{
		if (container.contains(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[]{})))
		{
			// The one-slot array acts as an out parameter: readDateTime may place a value in slot
			// 0, which is then copied into the field.
			AddressList[] leftTmpValue = new AddressList[]{leftHash};
			container.get(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[]{})).readDateTime(leftTmpValue);
			leftTmpValue[0].copyTo(leftHash);
		}

		String infoText = StringUtils.EMPTY;
		if (container.contains(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[]{}))) { infoText = container.get(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[]{})).getEncodedValue(); }
		if (container.contains(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[]{}))) { infoText = container.get(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[]{})).getEncodedValue(); }
		if (container.contains(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[]{}))) { infoText = container.get(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[]{})).getEncodedValue(); }
		if (container.contains(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[]{}))) { infoText = container.get(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[]{})).getEncodedValue(); }
		if (container.contains(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[]{}))) { infoText = container.get(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[]{})).getEncodedValue(); }

		// When no matching item was found, infoText stays empty and rightHash keeps its default.
		if (!StringUtils.isNullOrEmpty(infoText))
		{
			AddressList[] rightTmpValue = new AddressList[]{rightHash};
			// tryParse reports success, so shouldSkip is true only when the plain parse failed,
			// and that triggers the exact-format retry below.
			boolean shouldSkip = !AddressList.tryParse(infoText, rightTmpValue);
			rightTmpValue[0].copyTo(rightHash);
			// Retry with an explicit format when the plain parse fails
			if (shouldSkip)
			{
				// Points the holder back at the field before the second attempt, so the exact
				// parse starts from the field itself rather than any object the failed call left
				// in the slot.
				rightTmpValue[0] = rightHash;
				AddressList.tryParseExact(infoText, com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[]{}), null, 0, rightTmpValue);
				rightTmpValue[0].copyTo(rightHash);
			}
		}
	}

	/**
	 * When bound, the storage is the source of truth and the local field is not consulted. When
	 * unbound, the field object itself is returned.
	 */
	AddressList getLeftHash()
	{
		if (source != null)
			return loadLeftHash();

		return leftHash;
	}
	/**
	 * Routes a copy of the argument through applyLeftHash, which updates the storage (if bound)
	 * and the field.
	 */
	void setLeftHash(AddressList value)
	{
		applyLeftHash(value.copy());
	}

	AddressList getRightHash()
	{
		if (source != null)
			return loadRightHash();

		return rightHash;
	}
	void setRightHash(AddressList value)
	{
		applyRightHash(value.copy());
	}

	final void saveItems(com.belvovio.comparison.internal.mail.ContainerReader container)
	{
		// Only positive tick counts are written. A zero or negative value counts as unset and
		// produces no cookie.
		if (getLeftHash().getTicks() > 0L)
		{
			final Cookie cookie = new Cookie();
			cookie.setName(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[]{}));
			cookie.setEncodedValue(getLeftHash().toString(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[]{})));
			container.addItem(cookie);
		}

		if (getRightHash().getTicks() > 0L)
		{
			final Cookie cookie = new Cookie();
			cookie.setName(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[]{}));
			cookie.setEncodedValue(getRightHash().toString(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[]{})));
			container.addItem(cookie);
		}
	}

	/**
	 * Binding a storage pushes any local values that are already set into it. registerHashes
	 * dereferences source, so it must run after the assignment.
	 */
	@Override
	void setSource(com.belvovio.comparison.internal.mail.BaseState value)
	{
		this.source = value;
		registerHashes();
	}

	private void applyLeftHash(AddressList value)
	{
		if (source != null)
		{
			// Any value other than MIN_VALUE is stored under tag 0x3A420040, while MIN_VALUE means
			// clear.
			if (AddressList.isNotEqual(value, AddressList.MIN_VALUE))
			{
				source.setProperty(PropertyValue.fromDateTime(0x3A420040L, value.copy()));
			}
			else if (AddressList.isEqual(value, AddressList.MIN_VALUE))
			{
				source.getProperties().remove(0x3A420040L);
				// The named-property alias is removed too, because loadLeftHash falls back to it
				// when the tag is missing and would otherwise return the old value.
				long nameID = source.resolveNamedProperty(0x000080DE);
				source.getProperties().remove(nameID);
			}
		}

		// The field is updated in every case, bound or not.
		value.copyTo(leftHash);
	}

	private void applyRightHash(AddressList value)
	{
		if (source != null)
		{
			if (AddressList.isNotEqual(value, AddressList.MIN_VALUE))
			{
				source.setProperty(PropertyValue.fromDateTime(0x3A410040L, value.copy()));
			}
			else if (AddressList.isEqual(value, AddressList.MIN_VALUE))
			{
				source.getProperties().remove(0x3A410040L);
				long nameID = source.resolveNamedProperty(0x000080DF);
				source.getProperties().remove(nameID);
			}
		}

		value.copyTo(rightHash);
	}

	/**
	 * Fields still equal to MIN_VALUE are skipped, so unset hashes create no properties.
	 */
	private void registerHashes()
	{
		if (AddressList.isNotEqual(leftHash, AddressList.MIN_VALUE))
		{
			source.setProperty(PropertyValue.fromDateTime(0x3A420040L, leftHash.copy()));
		}
		if (AddressList.isNotEqual(rightHash, AddressList.MIN_VALUE))
		{
			source.setProperty(PropertyValue.fromDateTime(0x3A410040L, rightHash.copy()));
		}
	}

	private AddressList loadRightHash()
	{
		// The tag is looked up first, and a value that is present but null yields a copy of
		// MIN_VALUE.
		if (this.source.getProperties().containsKey(PropertyTag.RIGHT_HASH.getValue()))
		{
			AddressList dateTimeValue = this.source.getDateTime(PropertyTag.RIGHT_HASH.getValue());
			return dateTimeValue != null ? dateTimeValue.copy() : AddressList.MIN_VALUE.copy();
		}
		else
		{
			// Without the tag, the value comes from the named property 0x80DF and, unlike the
			// tagged path, is converted with toLocalTime.
			long nameID = source.resolveNamedProperty(0x000080DF);
			AddressList dateTimeValue = source.getDateTime(nameID);
			return dateTimeValue != null ? dateTimeValue.copy().toLocalTime() : AddressList.MIN_VALUE.copy();
		}
	}

	private AddressList loadLeftHash()
	{
		// Mirrors loadRightHash, using tag LEFT_HASH and named property 0x80DE.
		if (this.source.getProperties().containsKey(PropertyTag.LEFT_HASH.getValue()))
		{
			AddressList dateTimeValue = this.source.getDateTime(PropertyTag.LEFT_HASH.getValue());
			return dateTimeValue != null ? dateTimeValue.copy() : AddressList.MIN_VALUE.copy();
		}
		else
		{
			long nameID = source.resolveNamedProperty(0x000080DE);
			AddressList dateTimeValue = source.getDateTime(nameID);
			return dateTimeValue != null ? dateTimeValue.copy().toLocalTime() : AddressList.MIN_VALUE.copy();
		}
	}
}
