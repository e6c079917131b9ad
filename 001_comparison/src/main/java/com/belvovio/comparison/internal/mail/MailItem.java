/*
 * Holds one message as a property store (tags mapped to values) plus recipients and attachments,
 * and converts it to and from other message shapes. Data enters through the constructors, through
 * load and loadWithOptions (which check the options and pick a branch from the format name), or
 * through fromMailMessage, which sends a MailMessage2 to a TNEF, signed, calendar, vCard or plain
 * converter. Those converters share fillFromMessage, fillProperties, addRecipients and
 * convertAttachment. Data leaves through save, which either goes through toMailMessage or writes a
 * compound file with writeMsg and its helpers. The parsed header cache mimeEntity is copied back
 * into string property 8192030 before writing, and progressHandler is set only while writeMsg
 * runs.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtil;
import com.belvovio.comparison.internal.mail.core.DateTime;
import com.belvovio.comparison.internal.enumsupport.EmptyToken;
import com.belvovio.comparison.internal.enumsupport.EnumUtils;
import com.belvovio.comparison.internal.mail.core.TimeSpan;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.mail.core.collections.generic.GenericCollection;
import com.belvovio.comparison.internal.mail.core.collections.generic.GenericList;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.FormatException2;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.mail.core.exceptions.UnsupportedOperationException2;
import com.belvovio.comparison.internal.mail.core.io.ByteStream;
import com.belvovio.comparison.internal.mail.core.io.RandomAccessSource;
import com.belvovio.comparison.internal.mail.platform.globalization.CultureInfo;
import com.belvovio.comparison.internal.mail.platform.interop.BitMask;
import com.belvovio.comparison.internal.mail.platform.interop.EncodingSelector;
import com.belvovio.comparison.internal.mail.platform.system.ClassId;
import com.belvovio.comparison.internal.mail.platform.system.IntParser;
import com.belvovio.comparison.internal.mail.platform.system.MathValues;
import com.belvovio.comparison.internal.mail.platform.system.StringExtensions;
import com.belvovio.comparison.internal.mail.platform.system.TimeZoneHelper;
import com.belvovio.comparison.internal.mail.platform.system.Uri;
import com.belvovio.comparison.internal.mail.platform.text.Encoding;
import com.belvovio.comparison.internal.mail.platform.text.TextBuilder;

import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

/**
 * Represents MailItem
 */
public final class MailItem extends BaseState
{
	/**
	 * The four static strings are decoded once when the class loads. getAddressType returns
	 * emptyValue, defaultValue or nullValue as the address type to store, getSenderSmtpAddress and
	 * getSentRepresentingSmtpAddress compare against emptyValue, and addAttachment uses
	 * fallbackValue as a subject marker.
	 */
	private static final String fallbackValue = StringDecoder.decode(new byte[] {});
	private static final String emptyValue = StringDecoder.decode(new byte[] {});
	private static final String defaultValue = StringDecoder.decode(new byte[] {});
	private static final String nullValue = StringDecoder.decode(new byte[] {});
	/**
	 * Cache of the parsed header collection. Null or empty means getHeaders parses property
	 * 8192030 again on its next call. Every save path writes it back into that property only when
	 * it is non-empty and reports isModified. Every constructor sets it to null.
	 */
	private ValueSource mimeEntity;
	/**
	 * Set to true only by loadMsg, when the root class id of the compound file read there equals a
	 * fixed decoded id.
	 */
	private boolean converted = false;
	/**
	 * MIME boundary strings for this item. getHeaders adds the content type's boundary only while
	 * the list is still empty, and fromMailMessage appends the source message's boundaries after
	 * conversion.
	 */
	GenericList<String> boundaries = new GenericList<>();
	/**
	 * Non-null only during writeMsg, which takes it from the save options and clears it in a
	 * finally block, so raiseProgress called outside a write does nothing.
	 */
	private ConversionProgressEventHandler progressHandler;
	/**
	 * Maps a format's toString() to a position in this list. loadWithOptions and save switch on
	 * that position: 0 to 3 go through MailMessage2, 4 (and 6 in save) through the compound-file
	 * reader or writer, and 5 through TnefMessage in load. Any other result reaches the throwing
	 * default branch.
	 */
	private static final EncodingSelector typeMatcher = new EncodingSelector(
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}));

	/**
	 * Builds a placeholder for convertVCard and convertCalendar. It uses the constructor that
	 * skips memory collection, then clears the properties that constructor set, plus recipients
	 * and attachments, and sets code page 0. Only the given context is kept.
	 */
	static MailItem createBlank(RecordContext context)
	{
		// MailItem(false) writes two default properties. The clear two lines below removes them
		// again, so the result starts with an empty property store.
		MailItem item = new MailItem(false);
		item.codePage = 0;
		item.properties.clear();
		item.recipients.clear();
		item.extraAttachments.clear();
		// The context is set after the clears, so nothing above can remove it.
		item.setContext(context);
		return item;
	}

	/**
	 * Initializes a new instance of the {@link MailItem} class.
	 */
	public MailItem()
	{
		// Delegates with initProperty true. The only difference from the package constructor is
		// that memory collection then runs when Logger2 is enabled.
		this(true);
	}

	/**
	 * Writes the Int64 at 873267203 with 265849, the same value toUnicode writes, and a UTF-16
	 * string under 1703967. Both are Unicode-mode defaults. initProperty only decides whether
	 * MemoryUsage.collect runs.
	 */
	MailItem(boolean initProperty)
	{
		setProperty(PropertyValue.fromInt64(873267203L, 265849L));
		setProperty(new PropertyValue(1703967L,
				Encoding.getUnicode()
						.getBytes(StringDecoder.decode(new byte[] {}))));
		mimeEntity = null;
		if (initProperty && Logger2.isEnabled())
		{
			MemoryUsage.collect();
		}
	}

	/**
	 * Initializes a new instance of the {@link MailItem} class.
	 * 
	 * @param type
	 *            The type of the MailItem to be created.
	 */
	public MailItem(int type)
	{
		// 3705 is the value toAnsi writes. Type 1 ORs in 0x40000, giving 3705 + 262144 = 265849,
		// the value toUnicode and the Unicode constructor use. So only type 1 marks the item as
		// Unicode.
		long l = 3705L;
		if (type == 1)
		{
			l |= 0x40000L;
		}
		setInt64(873267203L, l);
		// The string always goes under 1703966, the ANSI-mode tag, whatever type is passed. Tags
		// in this class come in pairs one apart, and the higher tag is used in Unicode mode (see
		// storeAddress adding rt).
		setString(1703966L, StringDecoder.decode(new byte[] {}));
		mimeEntity = null;
		if (Logger2.isEnabled())
		{
			MemoryUsage.collect();
		}
	}

	/**
	 * A code page of -1 makes the main constructor compute one from the body and subject, instead
	 * of taking a given value.
	 */
	MailItem(String from, String to, String subject, String bodyText, int type, boolean validateFrom)
	{
		this(from, to, subject, bodyText, type, validateFrom, -1);
	}

	MailItem(String from, String to, String subject, String bodyText, int type, boolean validateFrom, int codePage)
	{
		// Only public callers validate. fromCalendar passes false because it builds items with an
		// empty To list.
		if (validateFrom)
		{
			// With validation on, a null or empty To list throws before any property is written.
			if (StringExtensions.isNullOrEmpty(to))
			{
				throw new ArgumentNullException2("",
						StringDecoder.decode(new byte[] {}));
			}

			// A null sender is allowed. A non-null sender must pass isValidEmail, or
			// ArgumentException2 is thrown.
			if (from != null && !CodePageUtil.isValidEmail(from))
			{
				throw new ArgumentException2(StringDecoder.decode(new byte[] {}),
						StringDecoder.decode(new byte[] {}));
			}
		}

		// Only type 1 selects the Unicode property variants below. Any other value, including the
		// -1 no caller uses here, takes the ANSI branch.
		boolean unicode = type == 1;
		// This value goes to setNamedProperty at the end as the long identifier argument, not as a
		// set of bits.
		long flags = 34062L;

		String fromname = StringDecoder.decode(new byte[] {});
		String toname = StringDecoder.decode(new byte[] {});

		// A non-negative code page is used as given. A negative one comes from a Crc32Digest over
		// the body text and then the subject, and the value finish returns becomes the code page.
		// Swapping the two update calls changes the result.
		if (codePage >= 0)
		{
			this.codePage = codePage;
		}
		else
		{
			Crc32Digest crc = new Crc32Digest();
			crc.update(bodyText);
			crc.update(subject);
			this.codePage = crc.finish(new int[0], true);
		}

		// create basic set of properties
		setDateTime(805765184L, DateTime.now().copy());
		setDateTime(805830720L, DateTime.now().copy());
		setDateTime(3735616L, DateTime.now().copy());
		setInt64(267845635L, 0L);
		setInt64(267649027L, 2L);
		// Stores the code page chosen above as a property, so it is saved with the item.
		// fillProperties writes it again after a conversion.
		setInt64(1071513603L, getCodePage());
		setInt64(1507331L, 1L);
		setInt64(236650507L, 0L);
		// The Unicode branch writes the higher tag of each pair (1703967, 203292703) with UTF-16
		// bytes and sets 265849. The ANSI branch writes the lower tags with ANSI bytes and sets
		// 3705, matching what toUnicode and toAnsi write.
		if (unicode)
		{
			setProperty(PropertyValue.fromInt64(873267203L, 265849L));
			setProperty(new PropertyValue(1703967L, Encoding.getUnicode().getBytes(fromname)));
			setProperty(new PropertyValue(203292703L, Encoding.getUnicode().getBytes(toname)));
		}
		else
		{
			setProperty(PropertyValue.fromInt64(873267203L, 3705L));
			setProperty(new PropertyValue(1703966L, Encoding.getAnsi().getBytes(fromname)));
			setProperty(new PropertyValue(203292702L, Encoding.getAnsi().getBytes(toname)));
		}

		// set subject
		setSubject(subject);

		// set body data
		if (bodyText != null)
		{
			// Only a non-null body is written, so a null body leaves no body property rather than
			// an empty one.
			setBody(bodyText, 0);
		}

		// The sender string is used for both the name and the address. setSenderEmailAddress may
		// store no address when getAddressType returns null, but the name is set either way.
		if (from != null)
		{
			setSenderName(from);
			setSenderEmailAddress(from);
		}

		if (to != null)
		{
			// split destination list and add each entry as a recipient
			String[] receips = StringExtensions.split(to, ';');
			for (String r : receips)
			{
				String receipient = StringExtensions.trim(r);

				if (!StringExtensions.areEqual(receipient, StringExtensions.EMPTY))
				{
					// Every non-blank entry must pass isValidEmail, even when validateFrom is
					// false. A failing entry throws after the earlier entries were already added
					// as recipients.
					if (!CodePageUtil.isValidEmail(receipient))
					{
						throw new ArgumentException2(StringDecoder.decode(new byte[] {}));
					}
					// get email and name from recipient
					String name = StringExtensions.EMPTY;
					String email = StringExtensions.EMPTY;
					int begin = StringExtensions.indexOf(receipient, '<');

					if (begin > 0)
					{
						int end = StringExtensions.indexOf(receipient, '>');
						if (end > 0 && begin < end)
						{
							name = StringExtensions.trim(StringExtensions.substring(receipient, 0, begin));
							// The third argument is a length here (end - begin - 1), not an end
							// index.
							email = StringExtensions.substring(receipient, begin + 1, end - begin - 1);
						}
					}

					// When no display name was found, the whole trimmed entry serves as both the
					// address and the display value. Recipient type 1 is used for every entry from
					// this list.
					if (StringExtensions.isNullOrEmpty(name))
					{
						getRecipients().add(receipient, toname, receipient, 1);
					}
					else
					{
						getRecipients().add(StringExtensions.isNullOrEmpty(email) ? receipient : email, toname,
								StringExtensions.isNullOrEmpty(email) ? receipient : name, 1);
					}
				}
			}
		}

		// Writes a named Int64 of 0 in the common property set, sets message flags to 8, and
		// clears the header cache, because the property writes above have made any cached parse
		// stale.
		setNamedProperty(11, ArrayUtil.int64ToBytes(0L), flags, StoreOptions.COMMON.getGuid());
		setMessageFlags(8L);
		mimeEntity = null;
	}

	/**
	 * Initializes a new instance of the {@link MailItem} class.
	 * 
	 * @param from
	 *            A string containing the sender's name and email address. It can be <b>null</b>.
	 * @param to
	 *            A string with a list of email address separated with semi colon. It cannot be <b>null</b>.
	 * @param subject
	 *            The subject.
	 * @param bodyText
	 *            The body text.
	 * @param type
	 *            The type of the MailItem to be created.
	 */
	public MailItem(String from, String to, String subject, String bodyText, int type)
	{
		// Always validates: the To list must be non-empty, and any non-null sender must be a valid
		// address.
		this(from, to, subject, bodyText, type, true);
	}

	/**
	 * Wraps an existing store without writing any default property. Used only by fromProperties.
	 */
	private MailItem(PropertyStore store)
	{
		super(store);
		mimeEntity = null;
	}

	/**
	 * Decodes the binary list at 5177602 through parseReplyTo. When the property is absent the
	 * result is the empty string, never null.
	 */
	public final String getReplyTo()
	{
		byte[] buffer = getBytes(5177602L);
		return buffer != null ? parseReplyTo(buffer) : StringExtensions.EMPTY;
	}

	/**
	 * Builds the binary list parseReplyTo reads: a 4-byte count of the split pieces, a 4-byte byte
	 * length of the entries, then each entry framed by wrapEntryId. A matching recipient's entry
	 * id is reused when one exists, and a new one is created otherwise.
	 */
	public final void setReplyTo(String value)
	{
		if (value == null)
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}),
					StringDecoder.decode(new byte[] {}));
		}

		String str = StringExtensions.trim(StringExtensions.trim(value), new char[] {});
		byte[] entries = null;

		String[] rcpnts = StringExtensions.split(str, ';');
		for (String recipientStr : rcpnts)
		{
			if (!StringExtensions.areEqual(recipientStr, StringExtensions.EMPTY))
			{
				// Looks up the exact trimmed address among the current recipients, so reply-to
				// entries that match a recipient share its stored entry id.
				byte[] bytes = findRecipientEntryId(recipientStr);
				if (bytes == null)
				{
					bytes = CodePageUtil.createEntryId(recipientStr, null, StringDecoder.decode(new byte[] {}));
				}

				entries = ByteOps.concat(entries, wrapEntryId(bytes));
			}
		}

		// When no entry was built, nothing is written and any earlier reply-to value stays as it
		// was.
		if (entries != null
				&& !StringExtensions.areEqual(str, StringExtensions.EMPTY))
		{
			// The plain-text list is written next to the binary one at 5242910, in the item's
			// encoding, so both forms describe the same entries.
			setBytes(5177602L, ByteOps.concat(ArrayUtil.int32ToBytes(rcpnts.length),
					ArrayUtil.int32ToBytes(entries.length), entries));
			setString(5242910L, str, getEncoding());
		}
	}

	public final String getNormalizedSubject()
	{
		ensureNotDisposed();
		return getString(236781598L);
	}

	/**
	 * Reads the Unicode or ANSI tag of the pair depending on the item mode. The setter passes the
	 * lower tag, and storeAddress adds the mode offset itself.
	 */
	public final String getSenderEmailAddress()
	{
		ensureNotDisposed();
		return isUnicode() ? getString(203358239L) : getString(203358238L);
	}

	/**
	 * Null becomes empty before storing. When getAddressType returns null, no address property is
	 * written at all.
	 */
	public final void setSenderEmailAddress(String fromName)
	{
		ensureNotDisposed();
		if (fromName == null)
		{
			fromName = StringExtensions.EMPTY;
		}

		setAddress(fromName, 203358238L);

		// The name is filled only when no name exists. An empty name passed to setSenderName then
		// falls back to the address just stored.
		if (getSenderName() == null)
		{
			setSenderName(StringExtensions.EMPTY);
		}
	}

	/**
	 * Addresses that getAddressType rejects are dropped silently, and the existing properties for
	 * this tag stay unchanged.
	 */
	private void setAddress(String address, long tag)
	{
		String type = getAddressType(address);
		if (type != null)
		{
			storeAddress(address, type, tag);
		}
	}

	/**
	 * Gets the address type to store for the given address, or null when nothing should be stored.
	 */
	static String getAddressType(String emailName)
	{
		// Checks run in order and the first match wins, so a string that passes isValidEmail never
		// reaches the later checks. A non-empty string that passes none of them gets emptyValue,
		// unless its upper-cased form starts with a decoded prefix, in which case the result is
		// null.
		if (CodePageUtil.isValidEmail(emailName))
		{
			return emptyValue;
		}
		if (CodePageUtil.isEmptyAddress(emailName))
		{
			return "";
		}
		if (CodePageUtil.isX500Address(emailName))
		{
			return defaultValue;
		}
		if (CodePageUtil.isExchangeAddress(emailName))
		{
			return nullValue;
		}
		if (!StringExtensions.areEqual(emailName, StringExtensions.EMPTY)
				&& !StringExtensions.startsWith(StringExtensions.toUpper(emailName),
						StringDecoder.decode(new byte[] {})))
		{
			return emptyValue;
		}

		return null;
	}

	/**
	 * dispName here carries the address type from getAddressType, and it is written to the type
	 * tag. rt shifts each string tag to the Unicode variant in Unicode mode.
	 */
	private void storeAddress(String emailString, String dispName, long keyConstant)
	{
		int rt = isUnicode() ? 1 : 0;
		Encoding addressEncoding = isUnicode()
				? Encoding.getUnicode()
				: Encoding.getAnsi();
		// Example: in Unicode mode with key 203358238, valueTag is 203358239, which takes the
		// default case, so typeTag becomes 203292703. Keys 6619166 and 6619167 select the group
		// that setSentRepresentingEmailAddress clears.
		long valueTag = keyConstant + rt;
		long searchKeyTag;
		long entryIdTag;
		long typeTag;
		switch ((int) valueTag)
		{
			case 6619166:
			case 6619167:
				searchKeyTag = 3866882L;
				entryIdTag = 4260098L;
				typeTag = 6553630L + rt;
				break;
			default:
				searchKeyTag = 203227394L;
				entryIdTag = 202965250L;
				typeTag = 203292702L + rt;
				break;
		}

		// The search key is formatted from the type string and the upper-cased address, and it is
		// always ANSI bytes whatever the item mode. Its tag has no mode offset.
		byte[] searchKey = Encoding.getAnsi()
				.getBytes(StringExtensions.format(StringExtensions.concat(new String[] {dispName, ""}),
						new Object[] {StringExtensions.toUpper(emailString)}));
		// The entry id and search key are replaced every time, so they always match the last
		// stored address.
		byte[] entryId = CodePageUtil.createEntryId(emailString, null, dispName);
		setBytes(searchKeyTag, searchKey);
		setBytes(entryIdTag, entryId);
		setBytes(typeTag, addressEncoding.getBytes(dispName));
		setBytes(valueTag, addressEncoding.getBytes(emailString));
	}

	/**
	 * Prefers a stored explicit address (the Unicode or ANSI variant). Otherwise it returns the
	 * ANSI sender address, but only when the stored type equals emptyValue, the type given to
	 * valid email addresses. In every other case it returns null.
	 */
	public final String getSenderSmtpAddress()
	{
		ensureNotDisposed();
		String senderAddr = isUnicode() ? getString(1560346655L) : getString(1560346654L);
		if (!StringExtensions.isNullOrEmpty(senderAddr))
		{
			return senderAddr;
		}

		// getSenderAddressType reads only the lower tag of the type pair.
		if (emptyValue.equals(getSenderAddressType()))
		{
			return getString(203358238L);
		}

		return null;
	}

	public final String getSenderAddressType()
	{
		ensureNotDisposed();
		return getString(203292702L);
	}

	public final String getSenderName()
	{
		ensureNotDisposed();
		return getString(203030558L);
	}

	/**
	 * Null or empty becomes the current sender address when one exists, and empty otherwise. So an
	 * address set before the name is copied into an empty name.
	 */
	public final void setSenderName(String senderName)
	{
		ensureNotDisposed();
		if (senderName == null)
		{
			senderName = StringExtensions.EMPTY;
		}

		if (StringExtensions.areEqual(senderName, StringExtensions.EMPTY))
		{
			senderName = !StringExtensions.isNullOrEmpty(getSenderEmailAddress()) ? getSenderEmailAddress()
					: StringExtensions.EMPTY;
		}

		// setString picks the variant and encoding from the item, so one tag covers both modes
		// here.
		setString(203030558L, senderName);
	}

	public final String getInternetMessageId()
	{
		ensureNotDisposed();
		return getString(271908894L);
	}

	public final String getConversationTopic()
	{
		ensureNotDisposed();
		return getString(7340062L);
	}

	public final String getSentRepresentingEmailAddress()
	{
		ensureNotDisposed();
		return getString(6619166L);
	}

	/**
	 * Null removes the whole sent-representing group: both address variants, both explicit-address
	 * variants, both type variants, the entry id and the search key. A non-null value goes through
	 * setAddress and may store nothing.
	 */
	public final void setSentRepresentingEmailAddress(String toEmails)
	{
		ensureNotDisposed();
		if (toEmails == null)
		{
			getProperties().remove(6619166L);
			getProperties().remove(6619167L);
			getProperties().remove(1560412190L);
			getProperties().remove(1560412191L);
			getProperties().remove(6553630L);
			getProperties().remove(6553631L);
			getProperties().remove(4260098L);
			getProperties().remove(3866882L);
		}
		else
		{
			// The base tag 6619166 sends storeAddress into its sent-representing group, whatever
			// the mode.
			setAddress(toEmails, 6619166L);
		}
	}

	/**
	 * Same fallback order as getSenderSmtpAddress, using the sent-representing tags instead.
	 */
	public final String getSentRepresentingSmtpAddress()
	{
		ensureNotDisposed();
		String rep = isUnicode() ? getString(1560412191L) : getString(1560412190L);
		if (!StringExtensions.isNullOrEmpty(rep))
		{
			return rep;
		}

		if (emptyValue.equals(getSentRepresentingAddressType()))
		{
			return getString(6619166L);
		}

		return null;
	}

	public final String getSentRepresentingAddressType()
	{
		ensureNotDisposed();
		return getString(6553630L);
	}

	public final String getSentRepresentingName()
	{
		ensureNotDisposed();
		return getString(4325406L);
	}

	/**
	 * Null removes both name variants. An empty string is replaced by the sent-representing
	 * address, or by empty when there is none. Any other value is stored as given.
	 */
	public final void setSentRepresentingName(String toName)
	{
		ensureNotDisposed();
		if (toName == null)
		{
			getProperties().remove(4325406L);
			getProperties().remove(4325407L);
		}
		else
		{
			String emailAddress = getSentRepresentingEmailAddress();
			if (StringExtensions.areEqual(toName, StringExtensions.EMPTY))
			{
				String name = emailAddress;
				if (name == null)
				{
					name = StringExtensions.EMPTY;
				}
				toName = name;
			}

			setString(4325406L, toName);
		}
	}

	/**
	 * Returns DateTime.MIN_VALUE unchanged when the property is missing, and converts a found
	 * value to local time. The one-element array acts as an out parameter for tryGetDateTime, and
	 * its result is copied back into dt.
	 */
	DateTime getClientSubmitTime()
	{
		ensureNotDisposed();
		DateTime dt = DateTime.MIN_VALUE.copy();
		DateTime[] dtDB = new DateTime[] {dt};
		// dtDB[0] is copied into dt even when not found, so dt holds whatever tryGetDateTime left
		// in the slot.
		boolean found = tryGetDateTime(3735616L, dtDB);
		dtDB[0].copyTo(dt);
		if (found)
		{
			return dt.toLocal();
		}

		return dt;
	}

	/**
	 * The Date header is updated first, so the serialized header string and the property agree.
	 * The property is written even when no header was updated.
	 */
	void setClientSubmitTime(DateTime value)
	{
		ensureNotDisposed();
		updateDateHeader(value.copy());
		setDateTime(3735616L, value.copy());
	}

	/**
	 * Returns true only when the headers are non-empty and the entry named by HeaderNames.get(9)
	 * is a SecureMessage. In that case the new date is written into it and the whole header set is
	 * serialized back into 8192030.
	 */
	final boolean updateDateHeader(DateTime date)
	{
		if (getHeaders() != null && getHeaders().size() > 0)
		{
			// castOrNull gives null for an entry of another type, and that case returns false
			// without changing anything.
			SecureMessage header = BitMask.castOrNull(getHeaders().get(HeaderNames.get(9)), SecureMessage.class);
			if (header != null)
			{
				header.setDate(date.copy());
				setString(8192030L, getHeaders().serialize());
				return true;
			}
		}

		return false;
	}

	void setDeliveryTime(DateTime value)
	{
		ensureNotDisposed();
		setDateTime(235274304L, value.copy());
	}

	/**
	 * Parses lazily. Any call that finds the cache null or empty parses property 8192030 again, so
	 * a message without headers is parsed on every call.
	 */
	public final ValueSource getHeaders()
	{
		ensureNotDisposed();
		if (mimeEntity == null || mimeEntity.size() == 0)
		{
			// A missing or empty string gives an empty collection. Any non-null string, even an
			// empty one, is then parsed from its ANSI bytes and replaces that collection.
			String co = getString(8192030L);

			if (StringExtensions.isNullOrEmpty(co))
			{
				mimeEntity = new ValueSource();
			}

			if (co != null)
			{
				ByteStream memStream = new ByteStream(Encoding.getAnsi().getBytes(co));
				try
				{
					mimeEntity = new Encodings2(memStream).readHeaders();
					// The fresh parse is marked unmodified, so save does not serialize headers
					// that were only read.
					mimeEntity.resetModified();
				}
				finally
				{
					if (memStream != null)
					{
						memStream.dispose();
					}
				}
			}
		}

		// The content type entry must be a ContentType, or the cast throws.
		ContentType contentType = (ContentType) mimeEntity.get(StringDecoder.decode(new byte[] {}));
		// The boundary is recorded only while the list is empty, so later calls and boundaries
		// copied in by fromMailMessage are not duplicated.
		if (boundaries.size() == 0 && contentType != null
				&& !StringExtensions.isNullOrEmpty(contentType.getBoundary()))
		{
			boundaries.addItem(contentType.getBoundary());
		}

		// A call made while the subject is empty removes that header entry from the cached
		// collection, so the cache changes on a read.
		if (StringExtensions.isNullOrEmpty(getSubject()))
		{
			mimeEntity.remove(StringDecoder.decode(new byte[] {}));
		}

		return mimeEntity;
	}

	/**
	 * Reads the first 4 bytes as an int32 and widens it without sign: a stored -1 comes back as
	 * 4294967295. A missing value, or data shorter than 4 bytes, gives 0.
	 */
	public final long getMessageFlags()
	{
		ensureNotDisposed();
		if (getProperties().contains(235339779L))
		{
			byte[] data = getProperties().get(235339779L).getData();
			if (data != null && data.length >= 4)
			{
				return ArrayUtil.toInt32(data, 0) & 0xffffffffL;
			}
		}

		return 0L;
	}

	/**
	 * True only when the stored 32-bit value is exactly 1. Any other number, missing data or fewer
	 * than 4 bytes gives false.
	 */
	public final boolean isReadReceiptRequested()
	{
		ensureNotDisposed();
		if (getProperties().contains(2686987L))
		{
			byte[] data = getProperties().get(2686987L).getData();
			if (data != null && data.length >= 4 && (ArrayUtil.toInt32(data, 0) & 0xffffffffL) == 1L)
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * false stores 0 rather than removing the property.
	 */
	public final void setReadReceiptRequested(boolean value)
	{
		setInt64(2686987L, value ? 1 : 0);
	}

	/**
	 * 1 means Unicode and 0 means ANSI. This is the same convention the int constructor,
	 * ConversionState and fromCalendar's type use.
	 */
	public final int getEncodingMode()
	{
		return isUnicode() ? 1 : 0;
	}

	/**
	 * Same as loadWithOptions with null options, so validateOptions picks defaults from the stream
	 * content.
	 */
	static MailItem load(RandomAccessSource stream)
	{
		return load(stream, null);
	}

	static MailItem load(RandomAccessSource stream, OptionsBase options)
	{
		return loadWithOptions(stream, options);
	}

	/**
	 * Options arrive in a one-element array because validateOptions may replace null with
	 * defaults. After it returns, value is never null.
	 */
	static MailItem loadWithOptions(RandomAccessSource stream, OptionsBase options)
	{
		OptionsBase[] dbValue = new OptionsBase[] {options};
		validateOptions(stream, dbValue);
		OptionsBase value = dbValue[0];
		MailItem item;
		// The branch is chosen by the name of the message format, through typeMatcher's list.
		switch (typeMatcher.indexOf(value.getMessageFormat().toString()))
		{
			case 0:
			case 1:
			case 2:
			case 3:
			{
				// The stream is parsed as a MailMessage2 and converted in Unicode mode, whatever
				// the source encoding. The embed-body setting is passed on.
				MailMessage2 message = MailMessage2.load(stream, value);
				// Clearing runCleanup stops the memory collection at the end of this method for
				// this path.
				value.runCleanup = false;
				ConversionState state = ConversionState.createUnicode();
				state.setEmbedBody(value.isEmbedBody());
				item = fromMailMessage(message, state);
				break;
			}
			case 4:
				item = loadMsg(stream, value.getRecordContext());
				// This branch casts the options to ReportOptions, so it needs ReportOptions
				// instances. Only reports and receipts are rebuilt, and any other loaded item is
				// returned as read.
				if (((ReportOptions) value).isConvertEmbedded())
				{
					if (CodePageUtil.isReport(item))
					{
						ReportMessageBuilder builder = new ReportMessageBuilder();
						builder.setEmbedBody(value.isEmbedBody());
						builder.setFallbackBody(((ReportOptions) value).isFallbackBody());
						builder.setIncludeAlternate(((ReportOptions) value).isIncludeAlternate());
						item = fromMailMessage(builder.build(item).unwrap(),
								item.isUnicode() ? ConversionState.createUnicode() : ConversionState.createAnsi());
						// The break after the report path means an item that counts as a report is
						// never also treated as a receipt.
						break;
					}
					if (CodePageUtil.isReceipt(item))
					{
						ContentPartFactory factory = new ContentPartFactory();
						factory.setEmbedBody(value.isEmbedBody());
						factory.setFallbackBody(((ReportOptions) value).isFallbackBody());
						item = fromMailMessage(factory.build(item).unwrap(),
								item.isUnicode() ? ConversionState.createUnicode() : ConversionState.createAnsi());
					}
				}
				break;
			case 5:
				// A TNEF stream is converted directly, without the MailMessage2 step.
				item = new TnefMessage(stream).toMailItem();
				break;
			default:
				throw new FormatNotSupportedException(StringDecoder.decode(new byte[] {}));
		}
		// The option context replaces any context set during conversion, including the one
		// fromMailMessage may have copied.
		if (value != null)
		{
			item.setContext(value.getRecordContext());
		}

		if (value != null && value.runCleanup && Logger2.isEnabled())
		{
			MemoryUsage.collect();
		}

		return item;
	}

	/**
	 * Throws for a null or unreadable stream. Null options are replaced through the array:
	 * ReportOptions for TNEF content and ManagedOptions otherwise. runCleanup is then forced to
	 * true on whatever options are used.
	 */
	private static void validateOptions(RandomAccessSource stream, OptionsBase[] mailConfig)
	{
		if (stream == null)
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
		}

		if (!stream.canRead())
		{
			throw new FormatException2(StringDecoder.decode(new byte[] {}));
		}

		// The content is inspected once here, and both the default choice and the consistency
		// check use that one result.
		boolean isTnef = isTnef(stream);
		if (mailConfig[0] == null && isTnef)
		{
			mailConfig[0] = new ReportOptions();
		}
		else if (mailConfig[0] == null)
		{
			mailConfig[0] = new ManagedOptions();
		}

		mailConfig[0].runCleanup = true;

		// check value type
		if (mailConfig[0].getMessageFormat() != ResultKind.getEml()
				&& mailConfig[0].getMessageFormat() != ResultKind.getMhtml()
				&& mailConfig[0].getMessageFormat() != ResultKind.getHtml()
				&& mailConfig[0].getMessageFormat() != ResultKind.getTnef()
				&& mailConfig[0].getMessageFormat() != ResultKind.getMsg()
				&& mailConfig[0].getMessageFormat() != ResultKind.getMsgUnicode())
		{
			// Only the six listed formats are accepted. Any other format throws
			// FormatNotSupportedException before content is checked.
			throw new FormatNotSupportedException(StringDecoder.decode(new byte[] {}));
		}

		// the format must match the stream content
		if (isTnef && mailConfig[0].getMessageFormat() != ResultKind.getTnef()
				|| !isTnef && mailConfig[0].getMessageFormat() == ResultKind.getTnef())
		{
			// TNEF content requires the TNEF format and the reverse also holds: TNEF format on
			// non-TNEF content throws InvalidOperationException2 with the format in the message.
			throw new InvalidOperationException2(StringExtensions.format(StringDecoder.decode(new byte[] {}),
					new Object[] {mailConfig[0].getMessageFormat()}));
		}
	}

	/**
	 * Same as load(stream): options are chosen from the content.
	 */
	static MailItem loadFromStream(RandomAccessSource stream)
	{
		return load(stream);
	}

	/**
	 * Loads MSG document from random access source using OLE property reader.
	 */
	static MailItem loadMsg(RandomAccessSource stream, RecordContext context)
	{
		// The context is set before readMailItem, so the reader can use it while building the
		// item. The reader is disposed in finally even when reading throws.
		PropertySet reader = new PropertySet(stream);
		try
		{
			reader.setContext(context);
			MailItem item = reader.readMailItem();

			if (ClassId.areEqual(reader.getFile().getRoot().getClassId(),
					new ClassId(StringDecoder.decode(new byte[] {}))))
			{
				item.converted = true;
			}

			// onLoaded runs only after the converted flag is set, so it sees the final flag value.
			item.onLoaded();
			return item;
		}
		finally
		{
			if (reader != null)
			{
				reader.dispose();
			}
		}
	}

	/**
	 * Converts MailMessage to MailItem.
	 */
	public static MailItem fromMailMessage(MailMessage2 messageEntity)
	{
		// Converts in Unicode mode, then replaces the result's context with the message's load
		// context.
		if (messageEntity == null)
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
		}

		MailItem mailItem = fromMailMessage(messageEntity, ConversionState.createUnicode());
		mailItem.setContext(messageEntity.getLoadContext());
		return mailItem;
	}

	/**
	 * Converts MailMessage to MailItem.
	 */
	public static MailItem fromMailMessage(MailMessage2 messageIn, ConversionState state)
	{
		// Conversion is chosen in this order: TNEF content, then unsigned and unencrypted messages
		// (or signature removal requested), then signed or encrypted messages through
		// convertSigned. Any path that ends with value still null falls back to convertPlain.
		MailItem value = null;

		if (messageIn == null)
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
		}

		if (messageIn.isEmpty())
		{
			throw new ArgumentException2(StringDecoder.decode(new byte[] {}));
		}

		// Each conversion starts a new progress range, which fillFromMessage fills in and reports
		// through the message.
		state.setProgress(new TextRange());
		scan:
		{
			// A non-empty TNEF part takes priority over every other check, including signing and
			// encryption.
			if (messageIn.getTnef() != null && !messageIn.getTnef().isEmpty())
			{
				try
				{
					value = convertFromTnef(messageIn, state);
				}
				catch (RuntimeException e)
				{
					// Any RuntimeException from the TNEF conversion makes the plain conversion run
					// on the same message instead of failing.
					value = convertPlain(messageIn, state);
				}
			}
			else if (!messageIn.isSigned() && !messageIn.isEncrypted() || state.isRemoveSignature())
			{
				// The view scan runs for unsigned messages, or when signature removal is off. A
				// signed message with removal requested goes to the unwrap branch below.
				if (!messageIn.isSigned() || !state.isRemoveSignature())
				{
					// the first view of the stop type ends the scan
					Iterator iterator = messageIn.getAlternateViews().iterator();
					// The labeled block lets the loop leave the whole scan: running out of views,
					// or a matching content-type parameter, jumps past the rest of the scan,
					// keeping whatever value was already set.
					AttachmentFactory item;
					do
					{
						if (!iterator.hasNext())
						{
							break scan;
						}
						item = (AttachmentFactory) iterator.next();
						// A view of the first decoded media type either ends the scan (when its
						// parameter matches the decoded value under comparison mode 5) or converts
						// the message as a calendar. A later matching view can convert it again
						// and replace value.
						if (StringDecoder.decode(new byte[] {}).equals(item.getContentType().getMediaType()))
						{
							if (item.getContentType().getParameters() != null
									&& item.getContentType().getParameters().containsKey(StringDecoder.decode(new byte[] {}))
									&& StringExtensions.equalsWithComparison(
											item.getContentType().getParameters().get(StringDecoder.decode(new byte[] {})),
											StringDecoder.decode(new byte[] {}), (short) 5))
							{
								break scan;
							}
							value = convertCalendar(messageIn, state);
						}
					}
					while (!StringDecoder.decode(new byte[] {}).equals(item.getContentType().getMediaType()));
					// The loop stops at the first view of the second decoded media type, and the
					// message is then converted as a vCard, replacing any calendar result.
					value = convertVCard(messageIn, state);
				}
				else
				{
					// cleanup only signatures
					MailMessage2 originalWithSignature = messageIn.unwrap();
					// After unwrapping, the same TNEF-first rule and the same fallback to plain
					// conversion apply.
					if (originalWithSignature.getTnef() != null && !originalWithSignature.getTnef().isEmpty())
					{
						try
						{
							value = convertFromTnef(originalWithSignature, state);
						}
						catch (RuntimeException ex)
						{
							value = convertPlain(originalWithSignature, state);
						}
					}
					else
					{
						value = convertPlain(originalWithSignature, state);
					}
				}
			}
			else
			{
				// Signed or encrypted messages reach this branch only when signature removal is
				// off.
				value = convertSigned(messageIn, state);
			}
		}

		// Falls back to plain conversion, which always returns a new item, so value is non-null
		// from here on.
		if (value == null)
		{
			value = convertPlain(messageIn, state);
		}

		// The source boundaries are appended after any already recorded, so boundaries from
		// getHeaders stay first.
		value.boundaries.addRange(messageIn.boundaries);

		return value;
	}

	/**
	 * Does the same stream checks as validateOptions, but without options or format checks. Memory
	 * is collected after parsing and before conversion.
	 */
	static MailItem loadTnef(RandomAccessSource stream)
	{
		if (stream == null)
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
		}

		if (!stream.canRead())
		{
			throw new FormatException2(StringDecoder.decode(new byte[] {}));
		}
		TnefMessage appt = new TnefMessage(stream);
		if (Logger2.isEnabled())
		{
			MemoryUsage.collect();
		}

		return appt.toMailItem();
	}

	/**
	 * A null stream fails in Preconditions. The actual detection is delegated to FileTypeDetector.
	 */
	static boolean isTnef(RandomAccessSource stream)
	{
		Preconditions.checkNotNull(stream, StringDecoder.decode(new byte[] {}));
		return FileTypeDetector.isTnef(stream);
	}

	/**
	 * Maps the item type to a typed entity. Type 1 returns a deep clone, while the other known
	 * types wrap this instance. An unknown type throws FormatException2 naming the message class.
	 */
	public final ItemEntity toEntity()
	{
		ensureNotDisposed();
		if (getItemType() == 1)
		{
			return deepClone();
		}
		if (getItemType() == 6)
		{
			return new PipelineState(this);
		}
		if (getItemType() == 2)
		{
			return new PackageDocument(this);
		}
		if (getItemType() == 4)
		{
			return new VCardDocument(this);
		}
		if (getItemType() == 5)
		{
			return new FileDirectory(this);
		}
		if (getItemType() == 3)
		{
			return new NoteItem(this);
		}
		if (getItemType() == 7)
		{
			return new ResultPage(this);
		}

		throw new FormatException2(StringExtensions.format(StringDecoder.decode(new byte[] {}),
				new Object[] {getMessageClass()}));
	}

	/**
	 * Converts MailItem to MailMessage object.
	 */
	public final MailMessage2 toMailMessage(final MailConversionOptions options)
	{
		// Options are required. Each option is copied onto the converter that ZoneRegistry
		// resolves for this message class.
		ensureNotDisposed();
		if (options == null)
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
		}

		MailMessageConverter converter = ZoneRegistry.getInstance().resolveZone(getMessageClass());
		converter.setEmbedBody(options.isEmbedBody());
		converter.setFallbackBody(options.isFallbackBody());
		converter.setIncludeAlternate(options.isIncludeAlternate());
		converter.setContentIdTemplate(options.getContentIdTemplate());
		converter.setWrapColumn(options.getWrapColumn());
		// The listener passes each converted message to the options, casting the sender to
		// MailMessage2.
		converter.setListener(new EventCallback()
		{
			@Override
			public void invoke(Object sender, EmptyToken args)
			{
				options.onMessageConverted((MailMessage2) sender);
			}
		});

		// Converting as attached builds a different message shape from the same item. In both
		// cases the result gets this item's context.
		MailMessage2 mailMsg = options.isConvertAsAttached() ? converter.buildAttachedMessage(this)
				: converter.convertMessage(this);
		mailMsg.setLoadContext(getContext());
		return mailMsg;
	}

	/**
	 * Both arguments are required. The header cache is written back first, so every branch below,
	 * including toMailMessage, sees the current headers.
	 */
	void save(RandomAccessSource stream, MessageLoader options)
	{
		ensureNotDisposed();
		if (stream == null)
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
		}
		if (options == null)
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
		}

		if (mimeEntity != null && mimeEntity.size() > 0 && mimeEntity.isModified())
		{
			setString(8192030L, mimeEntity.serialize());
		}

		switch (typeMatcher.indexOf(options.getFormat().toString()))
		{
			case 0:
			case 1:
			case 2:
			case 3:
			{
				MailConversionOptions conversionOptions = new MailConversionOptions();
				// Only LoadOptions2 carries the preserve-signed-content setting. Other option
				// types convert with the defaults.
				LoadOptions2 emlOptions = BitMask.castOrNull(options, LoadOptions2.class);
				if (emlOptions != null)
				{
					conversionOptions.setPreserveSignedContent(emlOptions.isPreserveSignedContent());
				}

				toMailMessage(conversionOptions).save(stream, options);
				break;
			}
			case 4:
			case 6:
			{
				// Decides whether the target is a Unicode compound file. OFT counts as Unicode
				// here.
				boolean usingUnicode = options.getFormat().equals(StateSet.getMsgUnicode())
						| options.getFormat().equals(StateSet.getOft());
				boolean unicode = isUnicode();
				// For a Unicode target, the item stays Unicode only when it and all attachments
				// are Unicode. For an ANSI target, any Unicode attachment marks the whole item as
				// Unicode. For example, an ANSI item with one Unicode attachment saved as ANSI is
				// converted with toAnsi.
				for (Element2 itemAttach : getAttachments())
				{
					if (usingUnicode)
					{
						unicode = unicode && itemAttach.isUnicode();
						continue;
					}
					unicode = unicode || itemAttach.isUnicode();
				}

				MailItem originalItem = this;
				// Conversion works on a clone, so this item keeps its own mode after saving.
				if (usingUnicode && !unicode)
				{
					originalItem = toUnicode();
				}
				else if (!usingUnicode && unicode)
				{
					originalItem = toAnsi();
				}

				FormatSelector saveOptions = BitMask.castOrNull(options, FormatSelector.class);
				// OFT is written through saveMsg, which uses the default options and therefore no
				// progress handler from the caller.
				if (options.getFormat() == StateSet.getOft())
				{
					originalItem.saveMsg(stream);
					break;
				}

				// Other compound-file targets use a fixed class id, and the caller's options
				// supply the progress handler.
				originalItem.writeMsg(stream,
						new CompoundFileWriter(new ClassId(StringDecoder.decode(new byte[] {}))), saveOptions);
				break;
			}
			default:
				throw new InvalidOperationException2(StringDecoder.decode(new byte[] {}));
		}
	}

	/**
	 * Save the contents of an {@link MailItem} to a Tnef stream.
	 *
	 * @param stream
	 *            The destination.
	 */
	void saveTnef(RandomAccessSource stream)
	{
		// Writes the header cache back before TnefMessage reads this item, so TNEF output carries
		// the current headers.
		ensureNotDisposed();
		if (stream == null)
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
		}

		if (mimeEntity != null && mimeEntity.size() > 0 && mimeEntity.isModified())
		{
			setString(8192030L, mimeEntity.serialize());
		}

		new TnefMessage(this).save(stream);
	}

	void saveDefault(RandomAccessSource stream)
	{
		// The default options match the item's own mode, so save converts only when the
		// attachments' modes differ from it.
		save(stream, isUnicode() ? MessageLoader.getDefaultMsgUnicode() : MessageLoader.getDefaultMsg());
	}

	void saveMsg(RandomAccessSource stream)
	{
		ensureNotDisposed();
		if (stream == null)
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
		}

		// The class id for the written file is fixed here, unlike save, which chooses it per
		// format.
		CompoundFileWriter ole = new CompoundFileWriter(new ClassId(StringDecoder.decode(new byte[] {})));

		if (StringDecoder.decode(new byte[] {}).equals(getMessageClass()))
		{
			// For the matching message class, two named header properties are removed before
			// writing. getNamedPropertyTag returning 1 is treated as no such property.
			long headerFlags = getNamedPropertyTag((int) PropertyKeys.HEADER_FLAGS.getId());
			if (headerFlags != 1L)
			{
				removePropertyTag(headerFlags);
			}

			long header = getNamedPropertyTag((int) PropertyKeys.HEADER.getId());
			if (header != 1L)
			{
				removePropertyTag(header);
			}
		}

		// Removing the properties changes this item itself, not a copy.
		writeMsg(stream, ole, MessageLoader.getDefaultMsg());
	}

	private void writeMsg(RandomAccessSource stream, CompoundFileWriter ole, FormatSelector option)
	{
		try
		{
			// The handler is taken from the options for the whole write, and the finally block
			// clears it even when writing throws.
			progressHandler = option.getProgressHandler();
			TextRange progressEventArgs = new TextRange();

			// adjust MSG document size to improve performance
			reserveCapacity(stream);

			// Progress runs from 0 to the attachment count plus 2. For example, with 3 attachments
			// the end is 5, start moves 0, 1, 2, and the length grows by one per attachment.
			progressEventArgs.setStart(0);
			progressEventArgs.setEnd(extraAttachments.size() + 2);
			raiseProgress(progressEventArgs);

			// The named-property mapping storage is added first, when one exists.
			if (getNamedProperties() != null)
			{
				ole.getRoot().addItem(getNamedProperties().getName(), getNamedProperties().getStorage());
			}

			// The header cache is written back before the property loop, so the header string
			// written out is the current one.
			if (mimeEntity != null && mimeEntity.size() != 0 && mimeEntity.isModified())
			{
				setString(8192030L, mimeEntity.serialize());
			}

			// Only multi-valued properties produce streams here. writeMultiValuedProperty returns
			// at once for single-valued ones.
			for (PropertyValue value : (GenericCollection<PropertyValue>) getProperties().getValues())
			{
				writeMultiValuedProperty(ole.getRoot(), value);
			}

			// write recipients
			for (int i1 = 0; i1 < recipients.size(); i1++)
			{
				// Recipient storages are numbered by their position in the list, starting at 0.
				ole.getRoot().addItem(
						StringExtensions.format(StringDecoder.decode(new byte[] {}), new Object[] {Integer.valueOf(i1)}),
						recipients.get_Item(i1).getStorage());
			}

			progressEventArgs.setStart(1);
			progressEventArgs.setLength(2);
			raiseProgress(progressEventArgs);

			// write attachments
			GenericList<Integer> usedIndexes = new GenericList<>();
			for (int i1 = 0; i1 < extraAttachments.size(); i1++)
			{
				// The storage number comes from property 237043715 when present, and from the
				// position otherwise. A number already used is raised by one, so two attachments
				// that both store 0 are written as 0 and 1.
				int idx = i1;
				if (extraAttachments.get_Item(i1).getProperties().contains(237043715L))
				{
					idx = extraAttachments.get_Item(i1).getProperties().get(237043715L).toInt32();
				}

				if (usedIndexes.containsItem(idx))
				{
					idx++;
				}

				String storageName = StringExtensions.format(StringDecoder.decode(new byte[] {}),
						new Object[] {Integer.valueOf(idx)});
				// The number actually used is recorded after the increment, so later attachments
				// are checked against it.
				usedIndexes.addItem(idx);

				ole.getRoot().addItem(storageName, extraAttachments.get_Item(i1).getContent());

				// Attachments with object data get a class name, then either a nested message or
				// an OLE object inside their storage.
				if (extraAttachments.get_Item(i1).getObjectData() != null)
				{
					((Storage) ole.getRoot().get(storageName))
							.setClassName(StringDecoder.decode(new byte[] {}));

					Storage attachmentStorage = BitMask.castOrNull(ole.getRoot().get(storageName), Storage.class);

					if (extraAttachments.get_Item(i1).getObjectData().isMessage())
					{
						writeEmbeddedMessage(attachmentStorage, extraAttachments.get_Item(i1).getObjectData());
					}
					else
					{
						writeOleObject(attachmentStorage, extraAttachments.get_Item(i1).getObjectData());
					}
				}

				progressEventArgs.setStart(1);
				progressEventArgs.setLength(progressEventArgs.getLength() + 1);
				raiseProgress(progressEventArgs);
			}

			// The stream storage is added after all properties, recipients and attachments, just
			// before the file is written.
			ole.getRoot().addItem(getStreamStorage().getName(), getStreamStorage().getStorage());

			// Nothing reaches the stream before this call, so a failure earlier leaves the stream
			// unwritten.
			ole.write(stream);
			progressEventArgs.setStart(2);
			raiseProgress(progressEventArgs);
		}
		finally
		{
			progressHandler = null;
		}
	}

	/**
	 * Writes one multi-valued property as streams under a storage name built from its tag.
	 * Single-valued properties are skipped.
	 */
	private void writeMultiValuedProperty(Storage storage, PropertyValue property)
	{
		if (!property.isMultiValued())
		{
			return;
		}

		String storageName = StringExtensions.format(StringDecoder.decode(new byte[] {}),
				new Object[] {Long.valueOf(property.getTag())});

		// property type part of the tag
		int propertyType = (int) (property.getTag() & 0xffffL);

		// The low 16 bits of the tag select the value type. For example, any tag whose low 16 bits
		// are 4127 is written as a list of UTF-16 strings.
		switch (propertyType)
		{
			case 4126:
			case 4127:
			{
				// 4126 lists use the item's code page encoding and 4127 lists use UTF-16.
				Encoding encoding = propertyType != 4127
						? CodePageUtils.getEncodingByCodePage(getCodePage())
						: Encoding.getUnicode();

				// the stream holds the lengths of the string items
				ByteStream buffer = new ByteStream();
				try
				{
					int idx = 0;
					Iterator iterator = property.getValues().iterator();
					while (iterator.hasNext())
					{
						// Null or non-string items become empty strings, so every position keeps
						// its own numbered stream and length entry.
						String str = BitMask.castOrNull(iterator.next(), String.class);
						if (str == null)
						{
							str = StringExtensions.EMPTY;
						}

						byte[] data = encoding.getBytes(StringExtensions.concat(new String[] {str, ""}));
						// Each item's byte length goes into the length stream as a 4-byte value,
						// in the same order as the numbered item streams.
						buffer.write(ArrayUtil.int32ToBytes(data.length), 0, 4);
						storage.addStream(StringExtensions.format(StringDecoder.decode(new byte[] {}),
								new Object[] {storageName, Integer.valueOf(idx)}), new ByteStream(data));
						idx++;
					}

					// The length stream is stored under the base name, after all item streams.
					storage.addStream(storageName, new ByteStream(buffer.toArray()));
				}
				finally
				{
					if (buffer != null)
					{
						buffer.dispose();
					}
				}
				break;
			}
			case 4354:
			{
				// the stream holds the lengths of the binary items
				ByteStream lenStream = new ByteStream();
				try
				{
					int idx = 0;
					Iterator iterator = property.getValues().iterator();
					while (iterator.hasNext())
					{
						// Null or non-byte-array items are skipped without using an index, so
						// positions move up past them.
						byte[] data = BitMask.castOrNull(iterator.next(), byte[].class);
						if (data != null)
						{
							// Binary lengths are written as 8-byte values, unlike the 4-byte
							// lengths used for strings.
							lenStream.write(ArrayUtil.int64ToBytes(data.length), 0, 8);
							storage.addStream(StringExtensions.format(StringDecoder.decode(new byte[] {}),
									new Object[] {storageName, Integer.valueOf(idx)}), new ByteStream(data));
							idx++;
						}
					}

					storage.addStream(storageName, new ByteStream(lenStream.toArray()));
				}
				finally
				{
					if (lenStream != null)
					{
						lenStream.dispose();
					}
				}
				break;
			}
			default:
				// Any other multi-valued type is written as one stream of its raw data.
				storage.addStream(storageName, new ByteStream(property.getData()));
				break;
		}
	}

	/**
	 * Returns a copy of the current object.
	 */
	public final MailItem deepClone()
	{
		// The clone is built with this item's encoding mode, then properties, recipients and
		// attachments are copied into it. The header cache gets its own ValueSource, and the code
		// page, context and cache copy are carried over.
		ensureNotDisposed();
		MailItem cloned = new MailItem(getEncodingMode());
		properties.copyTo(cloned.getProperties());
		recipients.copyTo(cloned.getRecipients());
		extraAttachments.copyTo(cloned.getAttachments());
		// A null cache stays null, so the clone parses its headers lazily just as this item would.
		cloned.mimeEntity = mimeEntity == null ? null : new ValueSource(mimeEntity);
		cloned.setContext(getContext());
		cloned.codePage = codePage;
		cloned.cache = cache.copy();
		return cloned;
	}

	/**
	 * Creates mail item from property value collection.
	 */
	static MailItem fromProperties(PropertyStore dict, boolean resetFlags)
	{
		// A null store throws NullArgumentException and an empty one throws
		// EmptyArgumentException, each with a hint set before throwing.
		if (dict == null)
		{
			MailException exception = new NullArgumentException(StringDecoder.decode(new byte[] {}));
			exception.setHint(StringDecoder.decode(new byte[] {}));
			throw exception;
		}

		if (dict.size() == 0)
		{
			MailException exception = new EmptyArgumentException(StringDecoder.decode(new byte[] {}));
			exception.setHint(StringDecoder.decode(new byte[] {}));
			throw exception;
		}

		// With resetFlags, computed properties are removed from the caller's store itself, not
		// from a copy. The loop runs over a key array taken beforehand, so removing during the
		// loop is allowed.
		if (resetFlags)
		{
			Long[] keys = dict.getKeys();
			for (Long key : keys)
			{
				long tag = key;
				if (CodePageUtil.isComputedProperty(tag))
				{
					dict.remove(tag);
				}
			}
		}

		// The new item wraps the given store directly, through the private constructor.
		return new MailItem(dict);
	}

	private static MailItem convertFromTnef(MailMessage2 messageIn, ConversionState state)
	{
		// The TNEF part gives the starting item. The rest of the method adds values from the MIME
		// message.
		MailItem gate = messageIn.getTnef().toMailItem();
		// The mode comes from the TNEF item. Unicode mode forces UTF-16 for the strings written
		// below, and ANSI mode uses the message encoding.
		int mode = gate.isUnicode() ? 1 : 0;
		Encoding coding = mode == 1
				? Encoding.getUnicode()
				: messageIn.getEncoding();
		// The MIME header string replaces whatever header text the TNEF part carried.
		gate.setString(8192030L, messageIn.getHeadersString(), coding);

		// A known message date sets both the submit time and the delivery time. DateTime.MIN_VALUE
		// leaves the TNEF values in place.
		if (DateTime.notEquals(messageIn.getDate(), DateTime.MIN_VALUE))
		{
			gate.setDateTime(3735616L, messageIn.getDate().copy());
			gate.setDateTime(235274304L, messageIn.getDate().copy());
		}

		// The subject is filled from the MIME message only when the TNEF item has none.
		if (StringExtensions.isNullOrEmpty(gate.getSubject())
				&& !StringExtensions.isNullOrEmpty(messageIn.getSubject()))
		{
			gate.setSubject(messageIn.getSubject());
		}

		// The sender comes from the Sender header when present, and from From otherwise.
		AddressEntry sender = messageIn.getSender();
		if (sender == null)
		{
			sender = messageIn.getFrom();
		}

		AddressEntry ad = sender;
		if (ad != null)
		{
			String origEmail = ad.getAddress();
			String senderName = ad.getDisplayName().length() > 0 ? ad.getDisplayName() : ad.getAddress();
			String exchEmail = StringExtensions.format("",
					new Object[] {StringExtensions.toUpper(origEmail)});
			byte[] searchKey = Encoding.getAnsi().getBytes(exchEmail);
			// The same search key and entry id go to both the sent-representing group and the
			// sender group.
			gate.setBytes(3866882L, searchKey);
			gate.setBytes(203227394L, searchKey);
			byte[] entryId = CodePageUtil.createEntryId(origEmail, null, StringDecoder.decode(new byte[] {}));
			gate.setBytes(4260098L, entryId);
			gate.setBytes(202965250L, entryId);
			// The name falls back to the address when the display name is empty.
			gate.setString(203030558L, senderName, coding);
			gate.setString(6619166L, origEmail, messageIn.getEncoding());
			// setSentRepresentingName stores the name as given here, because it is non-empty
			// whenever the address is.
			gate.setSentRepresentingName(senderName);

			// The sender address is stored only when it is empty or a valid email, so non-email
			// forms keep the TNEF value.
			if (StringExtensions.isNullOrEmpty(origEmail) || CodePageUtil.isValidEmail(origEmail))
			{
				gate.setString(203358238L, origEmail, messageIn.getEncoding());
			}

			// Defaults are filled in only for properties the TNEF item lacks. One of them copies
			// the raw data of 805765184 into 805830720.
			if (!gate.getProperties().contains(805830720L) && gate.getProperties().contains(805765184L))
			{
				gate.setBytes(805830720L, gate.getProperties().get(805765184L).getData());
			}

			if (!gate.getProperties().contains(267649027L))
			{
				gate.setBytes(267649027L, ArrayUtil.int64ToBytes(7L));
			}

			if (!gate.getProperties().contains(267845635L))
			{
				gate.setBytes(267845635L, ArrayUtil.int64ToBytes(1L));
			}
		}

		// set display values of all To, Cc and Bcc recipients
		if (messageIn.getTo() != null && messageIn.getTo().size() != 0)
		{
			// Recipients are rebuilt only when the To list is non-empty, and Cc and Bcc are
			// handled inside that check, so a message with only Cc entries keeps the TNEF
			// recipients.
			gate.recipients.clear();
			for (Iterator iterator = messageIn.getTo().iterator(); iterator.hasNext();)
			{
				AddressEntry entry = (AddressEntry) iterator.next();
				// Recipient types 1, 2 and 3 stand for To, Cc and Bcc, the same numbers
				// addRecipients uses. Each recipient's position is the count before it is added.
				AddressSpec recipient = new AddressSpec(entry.getAddress(), entry.getDisplayName(), 1,
						gate.getRecipients().size(), mode, gate.getCodePage());
				gate.recipients.add(recipient);
			}

			// The formatted display list is stored in the message encoding, and formatAddresses
			// decides the list style.
			gate.setString(235143198L, CodePageUtil.formatAddresses(messageIn.getTo(), state.isFormatAddresses()),
					messageIn.getEncoding());

			if (messageIn.getCC() != null && messageIn.getCC().size() != 0)
			{
				for (Iterator iterator = messageIn.getCC().iterator(); iterator.hasNext();)
				{
					AddressEntry entry = (AddressEntry) iterator.next();
					AddressSpec recipient = new AddressSpec(entry.getAddress(), entry.getDisplayName(), 2,
							gate.getRecipients().size(), mode, gate.getCodePage());
					gate.recipients.add(recipient);
				}

				gate.setString(235077662L, CodePageUtil.formatAddresses(messageIn.getCC(), state.isFormatAddresses()),
						messageIn.getEncoding());
			}

			if (messageIn.getBcc() != null && messageIn.getBcc().size() != 0)
			{
				gate.setString(235012126L, CodePageUtil.formatAddresses(messageIn.getBcc(), state.isFormatAddresses()),
						messageIn.getEncoding());
				for (Iterator iterator = messageIn.getBcc().iterator(); iterator.hasNext();)
				{
					AddressEntry entry = (AddressEntry) iterator.next();
					AddressSpec recipient = new AddressSpec(entry.getAddress(), entry.getDisplayName(), 3,
							gate.getRecipients().size(), mode, gate.getCodePage());
					gate.recipients.add(recipient);
				}
			}
		}

		// Flags start at 1, and 0x10 is added when attachments exist. For example, a TNEF item
		// with two attachments gets flags 17.
		long flags = 1L;
		if (gate.getAttachments().size() > 0)
		{
			flags |= 0x10L;
		}

		// Attachments lacking either of the two Int64 properties get 1 and -1 respectively.
		// Existing values are kept.
		for (Element2 item : gate.getAttachments())
		{
			if (!item.getProperties().contains(923074563L))
			{
				item.setInt64(923074563L, 1L);
			}
			if (!item.getProperties().contains(923467779L))
			{
				item.setInt64(923467779L, -1L);
			}
		}

		// Flags are written before the mode conversion, so the converted clone carries them.
		gate.setMessageFlags(flags);

		// The result is converted into the mode the state asks for. Items already in that mode are
		// returned as they are.
		if (state.getEncodingMode() == 1 && mode == 0)
		{
			return gate.toUnicode();
		}
		if (state.getEncodingMode() == 0 && mode == 1)
		{
			return gate.toAnsi();
		}

		return gate;
	}

	private static MailItem convertPlain(MailMessage2 messageIn, ConversionState state)
	{
		Preconditions.checkNotNull(state, StringDecoder.decode(new byte[] {}));
		// Builds the base through the validating public constructor, using the state's encoding
		// mode, before fillFromMessage fills it in.
		MailItem gate = new MailItem(null, StringDecoder.decode(new byte[] {}), null, null,
				state.getEncodingMode());
		gate.setContext(messageIn.getLoadContext());
		return fillFromMessage(messageIn, gate, state);
	}

	/**
	 * Converts a clone's string properties from type 30 to 31, marks it with 265849 and resets its
	 * code page to 0. This item is not changed.
	 */
	MailItem toUnicode()
	{
		MailItem dbsItem = convertStringType(30L, 31L);
		dbsItem.setInt64(873267203L, 265849L);
		// Code page 0 means later ANSI writes of the clone do not use this item's code page.
		dbsItem.codePage = 0;
		return dbsItem;
	}

	/**
	 * The reverse of toUnicode, except that the clone keeps its code page.
	 */
	private MailItem toAnsi()
	{
		MailItem dbsItem = convertStringType(31L, 30L);
		dbsItem.setInt64(873267203L, 3705L);
		return dbsItem;
	}

	private MailItem convertStringType(long src, long tar)
	{
		MailItem dbsItem = deepClone();
		// The code page for the conversion is taken from this item's encoding before anything
		// changes, and the same value is used for the item, its recipients and its attachments.
		int targetCodePage = getEncoding().getCodePage();
		ByteOps.convertStringProperties(dbsItem.getProperties(), src, tar, targetCodePage);
		Iterator iterator = dbsItem.getRecipients().iterator();
		while (iterator.hasNext())
		{
			ByteOps.convertStringProperties(((AddressSpec) iterator.next()).getProperties(), src, tar, targetCodePage);
		}

		Iterator iterator1 = dbsItem.getAttachments().iterator();
		while (iterator1.hasNext())
		{
			ByteOps.convertStringProperties(((Element2) iterator1.next()).getProperties(), src, tar, targetCodePage);
		}

		return dbsItem;
	}

	/**
	 * Returns the concrete item, so wrapper types reached through self (such as the vCard package)
	 * can give back a MailItem.
	 */
	@Override
	MailItem self()
	{
		return this;
	}

	/**
	 * Adds extra attachment to mail item.
	 */
	public void addAttachment(Element2 item, long codePage, long targetCodePage)
	{
		// The first three attachments are always added.
		Preconditions.checkNotNull(item, StringDecoder.decode(new byte[] {}));

		if (getAttachments().size() >= 3)
		{
			byte[][] stream = new byte[][] {null};
			// From the fourth attachment on, the context's mode decides. The attachment is added
			// unless the mode is 1, or the mode is 0 while the security level is 0.
			int policy = RecordContext.resolveMode((RecordContext) getContext(), stream);

			if (policy != 1 && (policy != 0 || SecurityPolicy.getLevel() != 0))
			{
				extraAttachments.add(item);
			}
			else if (StringExtensions.isNullOrEmpty(getSubject()))
			{
				// When the attachment is refused, the subject gets the fallback marker instead: it
				// becomes the subject when empty, and is appended otherwise.
				setSubject(fallbackValue);
			}
			else if (!StringExtensions.endsWith(getSubject(), fallbackValue))
			{
				// The endsWith check means repeated refusals append the marker only once.
				setSubject(StringExtensions.format(StringDecoder.decode(new byte[] {}),
						new Object[] {getSubject(), fallbackValue}));
			}
		}
		else
		{
			extraAttachments.add(item);
		}
	}

	/**
	 * Adds the recipient.
	 */
	public void addRecipient(AddressSpec recipient, long oldCodePage, long newCodePage)
	{
		// Appends after the null check, with no duplicate test, unlike the private addRecipients.
		Preconditions.checkNotNull(recipient, StringDecoder.decode(new byte[] {}));
		recipients.add(recipient);
	}

	private static MailItem convertSigned(MailMessage2 messageIn, ConversionState state)
	{
		// A message that carries TNEF content is taken from it directly, and every other step is
		// skipped.
		if (messageIn.hasTnef() && messageIn.getTnef() != null)
		{
			return messageIn.getTnef().toMailItem();
		}

		String contentType = messageIn.getHeaders().get(StringDecoder.decode(new byte[] {}));
		ContentType ct = new ContentType(contentType);
		// In Unicode mode 1 is added to string tags and to the base string type 30, selecting the
		// Unicode variants.
		int rtfComp = state.getEncodingMode() == 1 ? 1 : 0;
		String messageClass = StringDecoder.decode(new byte[] {});

		// The item is first filled like a plain conversion. The branch below then replaces its
		// class, body parts and attachments for the three recognized media types.
		MailItem messageItem = fillFromMessage(messageIn,
				new MailItem(null, StringDecoder.decode(new byte[] {}),
						StringExtensions.EMPTY, StringExtensions.EMPTY,
						state.getEncodingMode()), state);

		if (StringDecoder.decode(new byte[] {}).equals(ct.getMediaType())
				|| StringDecoder.decode(new byte[] {}).equals(ct.getMediaType())
				|| StringDecoder.decode(new byte[] {}).equals(ct.getMediaType()))
		{
			// One of the three media types extends the message class with a decoded suffix. The
			// other two remove the body text property of the current mode.
			if (StringDecoder.decode(new byte[] {}).equals(ct.getMediaType()))
			{
				messageClass = StringExtensions.concat(messageClass, StringDecoder.decode(new byte[] {}));
			}
			else
			{
				messageItem.getProperties().remove(268435486L + rtfComp);
			}

			messageItem.setString(1703966L, messageClass, state.getEncodingMode());

			// clear attachments
			messageItem.getAttachments().clear();

			// The original content-type header is kept as a named string property, encoded for the
			// state's mode.
			messageItem.setNamedProperty(30 + rtfComp,
					CodePageUtil.encodeHeader(contentType, state.getEncodingMode()),
					StringDecoder.decode(new byte[] {}),
					new ClassId(StringDecoder.decode(new byte[] {})));

			ByteStream rawData = new ByteStream();
			try
			{
				Element2 attachment = new Element2();
				// The single attachment gets number 0 at 237043715, the property writeMsg reads to
				// number attachment storages.
				attachment.setInt64(923074563L, 1L);
				attachment.setString(923664414L, ct.getMediaType(), state.getEncodingMode());
				attachment.setInt64(237043715L, 0L);

				// For one media type, the attachment holds a copy of the whole message whose only
				// header is the content type, saved with signed content kept. In the other case it
				// holds the raw first attachment.
				if (StringDecoder.decode(new byte[] {}).equals(ct.getMediaType()))
				{
					MailMessage2 attClone = messageIn.deepCopy();
					attClone.getHeaders().clear();
					attClone.getHeaders().add(StringDecoder.decode(new byte[] {}), contentType);

					LoadOptions2 lopts = MessageLoader.getDefaultEml();
					lopts.setPreserveSignedContent(true);
					attClone.save(rawData, lopts);
				}
				else
				{
					// The else branch reads the message's first attachment as a MimeAttachment, so
					// it needs at least one attachment of that type.
					attachment.setString(923205662L, StringDecoder.decode(new byte[] {}), state.getEncodingMode());
					((MimeAttachment) messageIn.getAttachments().get_Item(0)).save(rawData);
				}

				// The raw bytes are copied out before the stream is disposed in finally.
				attachment.setBytes(922812674L, rawData.toArray());
				messageItem.getAttachments().add(attachment);
			}
			finally
			{
				if (rawData != null)
				{
					rawData.dispose();
				}
			}
		}

		// Raw header lines are applied last, so they can override values set above.
		if (messageIn.getRawHeaderLines() != null && messageItem != null)
		{
			String[] lines = messageIn.getRawHeaderLines();
			for (String line : lines)
			{
				SignatureReader.apply(messageItem, line);
			}
		}

		return messageItem;
	}

	final void updateCodePageFromCalendar()
	{
		// Searches the raw property data for a decoded marker. A match at index 0 is treated as
		// not found, because only positive indexes pass.
		byte[] data = getProperties().getRawData();
		if (data != null)
		{
			int calIdIndex = CodePageUtil.indexOf(data, StringDecoder.decode(new byte[] {}));
			if (calIdIndex > 0)
			{
				// The number starts 8 bytes after the marker. For a marker at 100, the text from
				// 108 up to the delimiter found by indexOf is parsed as ASCII.
				int nextPosition = calIdIndex + 8;
				int end = CodePageUtil.indexOf(data, "", nextPosition);

				int[] calIdCodePage = new int[] {0};
				// A failed parse leaves 0, and then the code page is not changed.
				IntParser.tryParse(CodePageUtil.getAsciiString(data, nextPosition, end - nextPosition), calIdCodePage);
				int culture = calIdCodePage[0];

				if (culture != 0)
				{
					try
					{
						// Any exception while resolving the culture is swallowed and the old code
						// page is kept.
						codePage = new CultureInfo(culture).getTextInfo().getAnsiCodePage();
					}
					catch (Exception ex)
					{
					}
				}

				// Recipients and attachments get the item's code page whenever the marker was
				// found, even when the parsed culture was 0.
				Iterator iterator = getRecipients().iterator();
				while (iterator.hasNext())
				{
					((AddressSpec) iterator.next()).codePage = getCodePage();
				}

				Iterator iterator1 = getAttachments().iterator();
				while (iterator1.hasNext())
				{
					((Element2) iterator1.next()).codePage = getCodePage();
				}
			}
		}
	}

	private static MailItem convertVCard(MailMessage2 messageIn, ConversionState state)
	{
		// A blank item is the result when no view has the vCard media type.
		MailItem result = createBlank(new RecordContext());

		// Each matching view replaces the result with its own vCard item, so the last matching
		// view wins.
		for (Iterator iterator = messageIn.getAlternateViews().iterator(); iterator.hasNext();)
		{
			AttachmentFactory att = (AttachmentFactory) iterator.next();
			if (StringDecoder.decode(new byte[] {}).equals(att.getContentType().getMediaType()))
			{
				// The stream is rewound, because an earlier reader may have left its position
				// elsewhere.
				if (att.getContentStream().getPosition() != 0L)
				{
					att.getContentStream().seek(0L, 0);
				}

				PackageDocument package1 = new VCardReader(att.getContentStream()).read();
				result = package1.self();
				// The vCard item's recipients are cleared only when the message has To entries.
				// addRecipients then adds To, Cc and Bcc without duplicates.
				if (messageIn.getTo().size() > 0)
				{
					result.getRecipients().clear();
				}

				result.addRecipients(messageIn, state);

				// Attachments with the same bytes as the vCard photo are skipped, so the photo is
				// not attached twice. The check needs content streams that are ByteStream
				// instances.
				byte[] photo = package1.getPhoto() != null ? package1.getPhoto().getData() : null;
				for (Iterator iterator1 = messageIn.getAttachments().iterator(); iterator1.hasNext();)
				{
					MimeAttachment attachment = (MimeAttachment) iterator1.next();
					if (photo != null && attachment.getContentStream() != null
							&& ByteArrays.areEqual(photo, ((ByteStream) attachment.getContentStream()).toArray()))
					{
						continue;
					}

					result.convertAttachment(attachment, state);
				}
			}
		}

		// When attachments exist, property 236650507 is set to 1 and bit 0x10 is added to the
		// flags without touching other bits: flags 1 become 17.
		if (result.getAttachments().size() > 0)
		{
			result.setInt64(236650507L, 1L);
			if ((result.getMessageFlags() & 0x10L) != 16L)
			{
				result.setMessageFlags(result.getMessageFlags() | 0x10L);
			}
		}

		// Message properties are copied only when subject, body and sender are all present, so
		// most vCard values stay otherwise.
		if (!StringExtensions.isNullOrEmpty(messageIn.getSubject())
				&& messageIn.getBody() != null && messageIn.getFrom() != null)
		{
			result.fillProperties(messageIn, state);
		}

		if (messageIn.getRawHeaderLines() != null && result != null)
		{
			String[] lines = messageIn.getRawHeaderLines();
			for (String line : lines)
			{
				SignatureReader.apply(result, line);
			}
		}

		// Priority is applied after fillProperties, so it overrides the priority fillProperties
		// wrote.
		applyPriority(result, messageIn.getPriority());
		return result;
	}

	private static MailItem convertCalendar(MailMessage2 messageIn, ConversionState state)
	{
		// A non-Unicode message encoding fixes the code page. -1 lets fromCalendar derive one.
		int specifyCodePage = -1;
		if (messageIn.getEncoding() != null
				&& !CodePageUtils.isSameEncoding(messageIn.getEncoding(), Encoding.getUnicode()))
		{
			specifyCodePage = messageIn.getEncoding().getCodePage();
		}

		// The blank item is the result when no view parses as a calendar.
		MailItem result = createBlank(new RecordContext());

		if (specifyCodePage >= 0)
		{
			result.codePage = specifyCodePage;
		}

		for (Iterator iterator2 = messageIn.getAlternateViews().iterator(); iterator2.hasNext();)
		{
			AttachmentFactory att = (AttachmentFactory) iterator2.next();
			if (StringDecoder.decode(new byte[] {}).equals(att.getContentType().getMediaType()))
			{
				if (att.getContentStream().getPosition() != 0L)
				{
					att.getContentStream().seek(0L, 0);
				}

				CalendarComponent cal = CalendarComponent.load(att.getContentStream());
				if (cal != null)
				{
					Preconditions.checkNotNull(state, StringDecoder.decode(new byte[] {}));
					// The sender string is From's text form only when From has an address, and
					// empty otherwise.
					result = fromCalendar(cal, state.getEncodingMode(),
							messageIn.getFrom() != null
									? StringExtensions.isNullOrEmpty(messageIn.getFrom().getAddress())
											? StringExtensions.EMPTY : messageIn.getFrom().toString()
									: StringExtensions.EMPTY,
							specifyCodePage);

					// A parsed calendar that yields no item throws, so the blank placeholder is
					// never returned for a parsed calendar.
					if (result == null)
					{
						throw new ArgumentException2(StringDecoder.decode(new byte[] {}));
					}

					// As in the vCard path, the calendar's recipients are replaced only when the
					// message has To entries.
					if (messageIn.getTo().size() > 0)
					{
						result.getRecipients().clear();
					}

					result.addRecipients(messageIn, state);
				}
			}
		}

		// When the message has attachments or linked resources, the calendar's own attachments are
		// cleared and replaced by the message's, and the flags get 0x10.
		if (messageIn.getAttachments().size() > 0 || messageIn.getLinkedResources().size() > 0)
		{
			result.getAttachments().clear();
			result.setInt64(236650507L, 1L);
			if ((result.getMessageFlags() & 0x10L) != 16L)
			{
				result.setMessageFlags(result.getMessageFlags() | 0x10L);
			}

			Iterator iterator = messageIn.getAttachments().iterator();
			while (iterator.hasNext())
			{
				result.convertAttachment((MimeAttachment) iterator.next(), state);
			}

			Iterator iterator1 = messageIn.getLinkedResources().iterator();
			while (iterator1.hasNext())
			{
				// Linked resources are numbered from the attachment count at the moment each one
				// is added.
				result.addLinkedResource((MailPart) iterator1.next(), state.getEncodingMode(),
						result.getAttachments().size(), true);
			}
		}

		if (!StringExtensions.isNullOrEmpty(messageIn.getSubject())
				&& messageIn.getBody() != null && messageIn.getFrom() != null)
		{
			result.fillProperties(messageIn, state);
		}

		if (messageIn.getRawHeaderLines() != null && result != null)
		{
			String[] lines = messageIn.getRawHeaderLines();
			for (String line : lines)
			{
				SignatureReader.apply(result, line);
			}
		}

		applyPriority(result, messageIn.getPriority());
		return result;
	}

	private static int countParts(MailMessage2 messageIn)
	{
		// Counts each view plus its linked resources, plus top-level attachments and linked
		// resources. Two views with one resource each, three attachments and no top-level
		// resources give 2 + 2 + 3 = 7, used as the progress end.
		int result = 0;
		for (Iterator iterator = messageIn.getAlternateViews().iterator(); iterator.hasNext();)
		{
			AttachmentFactory view = (AttachmentFactory) iterator.next();
			result++;
			for (Iterator iterator1 = view.getLinkedResources().iterator(); iterator1.hasNext();)
			{
				iterator1.next();
				result++;
			}
		}

		for (Iterator iterator2 = messageIn.getAttachments().iterator(); iterator2.hasNext();)
		{
			iterator2.next();
			result++;
		}

		for (Iterator iterator3 = messageIn.getLinkedResources().iterator(); iterator3.hasNext();)
		{
			iterator3.next();
			result++;
		}

		return result;
	}

	private static MailItem fillFromMessage(MailMessage2 messageIn, MailItem result, ConversionState state)
	{
		// The choice to keep dates is read once and passed to each linked resource below.
		boolean preserveDates = state.isPreserveDates();

		// the codepage of the mail item must match the codepage of the input message
		if (messageIn.getEncoding() != null
				&& !CodePageUtils.isSameEncoding(messageIn.getEncoding(), Encoding.getUnicode()))
		{
			// The code page is set before fillProperties, so strings written there use the
			// message's code page. A Unicode message keeps the current one.
			result.codePage = messageIn.getEncoding().getCodePage();
		}

		result.fillProperties(messageIn, state);

		// The progress end is the total part count, so the per-part increments below stop at that
		// total.
		state.getProgress().setEnd(countParts(messageIn));

		// No body gives start 0. Otherwise start is 1, and the length is 2 when both text and HTML
		// bodies exist and 1 otherwise.
		if (StringExtensions.isNullOrEmpty(messageIn.getBody()))
		{
			state.getProgress().setStart(0);
		}
		else
		{
			state.getProgress().setStart(1);
			state.getProgress().setLength(!StringExtensions.isNullOrEmpty(messageIn.textBody)
					&& !StringExtensions.isNullOrEmpty(messageIn.htmlBody) ? 2 : 1);
		}

		messageIn.reportProgress(state.getProgress());

		// Recipients and attachments left from the constructor or from fillProperties are cleared
		// before they are rebuilt from the message.
		result.recipients.clear();
		result.extraAttachments.clear();

		result.addRecipients(messageIn, state);

		if (messageIn.getReplyToList() != null && messageIn.getReplyToList().size() != 0)
		{
			String distr = StringExtensions.EMPTY;
			for (Iterator iterator = messageIn.getReplyToList().iterator(); iterator.hasNext();)
			{
				AddressEntry ad = (AddressEntry) iterator.next();
				// A reply-to address is kept only when it is a valid email or matches an existing
				// recipient. Recipients were added just before, so matches can reuse their entry
				// ids in setReplyTo.
				if (!CodePageUtil.isValidEmail(ad.getAddress()) && result.findRecipientEntryId(ad.getAddress()) == null)
				{
					continue;
				}

				distr = StringExtensions.concat(distr,
						StringExtensions.format(StringDecoder.decode(new byte[] {}), new Object[] {ad.getAddress()}));
			}

			if (!StringExtensions.isNullOrEmpty(distr))
			{
				result.setReplyTo(distr);
			}
		}

		for (Iterator iterator1 = messageIn.getAttachments().iterator(); iterator1.hasNext();)
		{
			MimeAttachment value = (MimeAttachment) iterator1.next();
			result.convertAttachment(value, state);

			// Attachments of the decoded report media type also copy report headers into named
			// properties. This runs once for each such attachment.
			if (value.getContentType() != null
					&& StringDecoder.decode(new byte[] {}).equals(value.getContentType().getMediaType()))
			{
				addReportProperties(messageIn, result, state);
			}

			state.getProgress().setLength(state.getProgress().getLength() + 1);
			messageIn.reportProgress(state.getProgress());
		}

		for (int i1 = 0; i1 < messageIn.getAlternateViews().size(); i1++)
		{
			if (((AttachmentFactory) messageIn.getAlternateViews().get_Item(i1)).getLinkedResources() != null)
			{
				for (int j = 0; j < ((AttachmentFactory) messageIn.getAlternateViews().get_Item(i1))
						.getLinkedResources().size(); j++)
				{
					// View resources get the rendering position view index × 10 + resource index +
					// 1: view 0, resource 0 gives 1, and view 1, resource 2 gives 13.
					result.addLinkedResource(
							(MailPart) ((AttachmentFactory) messageIn.getAlternateViews().get_Item(i1))
									.getLinkedResources().get_Item(j),
							state.getEncodingMode(), i1 * 10 + j + 1, preserveDates);

					state.getProgress().setLength(state.getProgress().getLength() + 1);
					messageIn.reportProgress(state.getProgress());
				}
			}
		}

		// Top-level linked resources are numbered from 1 by their own position.
		for (int i1 = 0; i1 < messageIn.getLinkedResources().size(); i1++)
		{
			result.addLinkedResource((MailPart) messageIn.getLinkedResources().get_Item(i1), state.getEncodingMode(),
					i1 + 1, preserveDates);

			state.getProgress().setLength(state.getProgress().getLength() + 1);
			messageIn.reportProgress(state.getProgress());
		}

		// When the message has linked resources but no attachments, a named Int64 of 1 is
		// registered under id 34068 in the common set.
		if (messageIn.getAttachments().size() == 0 && messageIn.getLinkedResources().size() != 0)
		{
			PropertyValue property = PropertyValue.fromInt64(result.getNamedProperties().allocateTag(11), 1L);
			result.setProperty(property);
			result.getNamedProperties().register(property, 34068L, StoreOptions.COMMON.getGuid());
		}

		// Body properties are updated after all parts are in, and raw header lines are applied
		// after that, so they can override any of it.
		result.updateBodyProperties();
		if (messageIn.getRawHeaderLines() != null && result != null)
		{
			String[] lines = messageIn.getRawHeaderLines();
			for (String line : lines)
			{
				SignatureReader.apply(result, line);
			}
		}

		// The thread index is applied only when one is present and non-empty.
		if (messageIn.getThreadInfo() != null
				&& !StringExtensions.isNullOrEmpty(messageIn.getThreadInfo().getIndex()))
		{
			result.applyThreadIndex(messageIn.getThreadInfo().getIndex());
		}

		return result;
	}

	private static void addReportProperties(MailMessage2 messageIn, MailItem result, ConversionState state)
	{
		// ANSI mode uses the ANSI encoding with type 4126, and Unicode mode uses UTF-16 with type
		// 31.
		Encoding coding = state.getEncodingMode() == 0
				? Encoding.getAnsi()
				: Encoding.getUnicode();
		int tag = state.getEncodingMode() == 0 ? 4126 : 31;

		// Each of the two named headers is copied only when it is present and non-empty.
		String display = messageIn.getHeaders().get(StringDecoder.decode(new byte[] {}));
		if (!StringExtensions.isNullOrEmpty(display))
		{
			result.setNamedProperty(tag, coding.getBytes(display), StringDecoder.decode(new byte[] {}),
					StoreOptions.INTERNET_HEADERS.getGuid());
		}

		String description = messageIn.getHeaders().get(StringDecoder.decode(new byte[] {}));
		if (!StringExtensions.isNullOrEmpty(description))
		{
			result.setNamedProperty(tag, coding.getBytes(description), StringDecoder.decode(new byte[] {}),
					StoreOptions.INTERNET_HEADERS.getGuid());
		}

		// Every header whose name starts with the decoded prefix under mode 5 is copied, with the
		// name passed through stripPrefix.
		for (String name : messageIn.getHeaders().getAllKeys())
		{
			if (StringExtensions.startsWith(name, StringDecoder.decode(new byte[] {}), (short) 5))
			{
				result.setNamedProperty(tag, coding.getBytes(messageIn.getHeaders().get(name)),
						StringExtensions.stripPrefix(name), StoreOptions.INTERNET_HEADERS.getGuid());
			}
		}

		// A new Int64 tag is allocated and registered under id 34263 on each call, so items with
		// several report attachments register it more than once.
		PropertyValue attachmentFlags = PropertyValue.fromInt64(result.getNamedProperties().allocateTag(11), 1L);
		result.setProperty(attachmentFlags);
		result.getNamedProperties().register(attachmentFlags, 34263L, StoreOptions.COMMON.getGuid());
	}

	private void addRecipients(MailMessage2 messageIn, ConversionState state)
	{
		// destinations that already exist
		Dictionary2<String, Boolean> destinationCopies = new Dictionary2<>();
		// Existing recipients seed the duplicate set. The key is the address followed by the
		// recipient type name, so the same address may appear once as To and once as Cc.
		for (AddressSpec item : recipients)
		{
			destinationCopies.set_Item(StringExtensions.concat(new String[] {item.getEmailAddress(),
					EnumUtils.toString(RecipientType.class, item.getType())}), true);
		}

		// save To, Cc and Bcc
		addRecipients(messageIn.getTo(), 1, state, destinationCopies);
		// To, Cc and Bcc are added in that order, with types 1, 2 and 3, and all share the same
		// duplicate set.
		addRecipients(messageIn.getCC(), 2, state, destinationCopies);
		addRecipients(messageIn.getBcc(), 3, state, destinationCopies);
	}

	private void addRecipients(AddressList list, int type, ConversionState context,
			Dictionary2<String, Boolean> existingDests)
	{
		// A Unicode item always creates Unicode recipients, and an ANSI item follows the state's
		// mode.
		int rt = isUnicode() ? 1 : context.getEncodingMode();
		int itemCodePage = getCodePage();
		for (Iterator iterator = list.iterator(); iterator.hasNext();)
		{
			AddressEntry recipient = (AddressEntry) iterator.next();
			// With formatAddresses on, the lookup text is the readable address from
			// getDisplayAddress. Otherwise it is the raw address.
			String text = context.isFormatAddresses() ? getDisplayAddress(recipient) : recipient.getAddress();
			if (existingDests.containsKey(StringExtensions.concat(new String[] {text,
					EnumUtils.toString(RecipientType.class, type)})))
			{
				continue;
			}

			// An empty lookup text makes the display name serve as the address argument.
			String display = StringExtensions.isNullOrEmpty(text) ? recipient.getDisplayName() : text;
			AddressSpec spec = new AddressSpec(display, recipient.getDisplayName(), type,
					getRecipients().size(), rt, itemCodePage);
			recipients.add(spec);
			// The key stored after adding uses the spec's own address and type, so later lists
			// skip this recipient.
			existingDests.set_Item(StringExtensions.concat(new String[] {spec.getEmailAddress(),
					EnumUtils.toString(RecipientType.class, spec.getType())}), true);
		}

		// The display list for this type is rebuilt after each list, even an empty one.
		updateDisplayList(type);
	}

	/**
	 * Gets a human readable address.
	 */
	private static String getDisplayAddress(AddressEntry rcp)
	{
		// The raw value is parsed again. A non-empty parsed address is returned, and otherwise the
		// display text is.
		String display = StringExtensions.replace(rcp.getRawValue(), "", " ");
		try
		{
			// Any exception from the parse returns the display text instead of failing the
			// conversion.
			AddressEntry addr = new AddressEntry(display);
			if (StringExtensions.isNullOrEmpty(addr.getAddress()))
			{
				return display;
			}

			return addr.getAddress();
		}
		catch (Exception ex)
		{
			return display;
		}
	}

	private static byte[] wrapEntryId(byte[] binRep)
	{
		// Frames an entry id as a 4-byte length, the id bytes and a 16-bit zero. A 20-byte id
		// becomes 26 bytes.
		return ByteOps.concat(ByteOps.concat(ArrayUtil.int32ToBytes(binRep.length), binRep), ArrayUtil.int16ToBytes(0));
	}

	private void addLinkedResource(MailPart part, int type, int renderingPosition, boolean subMessageConverting)
	{
		// The attachment number is the current attachment count. A null result from toAttachment
		// adds nothing.
		Element2 attachItem = part.toAttachment(type, renderingPosition, extraAttachments.size(), subMessageConverting);
		if (attachItem != null)
		{
			getAttachments().add(attachItem);
		}
	}

	private Element2 createAttachment(MimeAttachment attachment, ConversionState conversionState)
	{
		String namePart = StringDecoder.decode(new byte[] {});
		Element2 attItem;

		// Attachments of the decoded message media type become embedded items, unless the state
		// keeps them as EML.
		if (StringDecoder.decode(new byte[] {}).equals(attachment.getContentType().getMediaType())
				&& !conversionState.isKeepEmbeddedAsEml())
		{
			OptionsBase opt;
			// The load options follow the content: TNEF content gets ReportOptions and anything
			// else gets ManagedOptions.
			if (isTnef(attachment.getContentStream()))
			{
				opt = new ReportOptions();
			}
			else
			{
				opt = new ManagedOptions();
			}

			MailMessage2 reportMsg;
			// A non-empty stream is reset and loaded as an embedded message. An empty one gives an
			// empty MailMessage2.
			if (attachment.getContentStream().getLength() > 0L)
			{
				attachment.getMimePart().resetStream();
				reportMsg = MailMessage2.loadEmbedded(attachment.getContentStream(), opt);
			}
			else
			{
				reportMsg = new MailMessage2(false);
			}

			// The subject comes from the attachment name with a decoded part replaced, or from the
			// loaded message when the name is empty.
			String attSubject = StringExtensions.isNullOrEmpty(attachment.getName()) ? reportMsg.getSubject()
					: StringExtensions.replace(attachment.getName(), namePart, StringDecoder.decode(new byte[] {}));

			// calendar attachments are converted here
			MailItem subItem = findCalendar(reportMsg, conversionState);
			// A calendar view inside the embedded message is converted with convertCalendar, and
			// that result is used instead of a full conversion.
			if (subItem != null)
			{
				copyNamedProperties(subItem);
			}
			else
			{
				ConversionState subState = conversionState.createChild();
				// A UTF-8 embedded message is converted in Unicode mode, whatever the parent's
				// mode.
				if (reportMsg.getEncoding() != null && reportMsg.getEncoding().equals(Encoding.getUtf8()))
				{
					subState.setEncodingMode(1);
				}

				// An empty embedded message gives a bare item, built without logging-based memory
				// collection, instead of a recursive conversion.
				if (reportMsg.isEmpty())
				{
					subItem = new MailItem(false);
				}
				else
				{
					subItem = fromMailMessage(reportMsg, subState);
				}

				// The embedded item takes this item's code page before its named properties are
				// copied into this item.
				subItem.codePage = codePage;
				copyNamedProperties(subItem);
			}

			attItem = new Element2(attSubject, subItem, extraAttachments.size(),
					conversionState.getEncodingMode(), conversionState.isPreserveDates());
		}
		else
		{
			// For one decoded media type whose name contains the decoded part, that part is
			// removed from the name. Other names are kept.
			String attName = StringDecoder.decode(new byte[] {}).equals(attachment.getContentType().getMediaType())
					&& StringExtensions.contains(attachment.getName(), StringDecoder.decode(new byte[] {}))
							? StringExtensions.replace(attachment.getName(), namePart, StringExtensions.EMPTY)
							: attachment.getName();

			// An empty name is replaced by a default numbered from the count plus one: with two
			// attachments already, the number is 3.
			if (StringExtensions.isNullOrEmpty(attName))
			{
				attName = attachment.getDefaultName(extraAttachments.size() + 1);
			}

			ByteStream attach = new ByteStream();
			byte[] content;
			try
			{
				attachment.save(attach);
				content = attach.toArray();
			}
			finally
			{
				if (attach != null)
				{
					attach.dispose();
				}
			}

			// The saved bytes become the content. The stream is disposed in finally before the
			// attachment is built.
			attItem = new Element2(attName, content, extraAttachments.size(),
					conversionState.getEncodingMode(), conversionState.isPreserveDates(), codePage);
		}

		// store content type
		if (attachment.getContentType() != null
				&& !StringExtensions.isNullOrEmpty(attachment.getContentType().getMediaType()))
		{
			// The media type is stored in the state's mode. When a size property already exists,
			// it grows by the stored value's byte length.
			attItem.setString(923664414L, attachment.getContentType().getMediaType(),
					conversionState.getEncodingMode());

			int[] dbMediaContentLen = new int[] {0};
			boolean fieldFound = attItem.tryGetInt32(236978179L, dbMediaContentLen);
			int mediaContentLen = dbMediaContentLen[0];
			if (fieldFound)
			{
				// The offset picks the Unicode variant of the media-type tag, matching the mode
				// used by setString just above.
				int offset = conversionState.getEncodingMode() == 1 ? 1 : 0;
				attItem.setInt64(236978179L,
						mediaContentLen + attItem.getProperties().get(923664414L + offset).getData().length);
			}
		}

		// content id property
		String contentId = attachment.getMimePart().getHeaders().get(HeaderNames.get(5));
		if (!StringExtensions.isNullOrEmpty(contentId))
		{
			// The content id is trimmed at both ends, and only a non-empty result is stored.
			String trimmed = StringExtensions.trimEnd(StringExtensions.trimStart(contentId, new char[] {}),
					new char[] {});

			if (trimmed.length() > 0)
			{
				attItem.setString(923926558L, trimmed, conversionState.getEncodingMode());
				// Inline disposition adds 4 at 924057603 for attachments with a content id.
				if (attachment.getContentDisposition() != null && attachment.getContentDisposition().getInline())
				{
					attItem.setInt64(924057603L, 4L);
				}

				// The size is set from getSize, plus 4 when no size property existed yet.
				attItem.setInt64(236978179L,
						attItem.getProperties().contains(236978179L) ? attItem.getSize() : attItem.getSize() + 4);
			}
		}

		// Hidden attachments get 1 at 2147352587, the same property set for KeywordStyle
		// attachments.
		if (attachment.isHidden())
		{
			attItem.setInt64(2147352587L, 1L);
		}

		return attItem;
	}

	private void convertAttachment(MimeAttachment attachment, ConversionState conversionState)
	{
		boolean unicode = isUnicode();
		// Attachments that are KeywordStyle instances become linked-style attachments with their
		// own named properties. All others go through createAttachment.
		KeywordStyle kwField = BitMask.castOrNull(attachment, KeywordStyle.class);
		Element2 attItem;
		if (kwField != null)
		{
			// The attachment number is the current count, and the string type follows the item's
			// mode: 31 for Unicode, 30 for ANSI.
			attItem = kwField.toAttachment(unicode ? 1 : 0, getCodePage(), getAttachments().size(), true);
			int stringType = unicode ? 31 : 30;
			Encoding coding = getEncoding();

			// A link, when present, is stored twice: as a named property and as a plain string
			// property in the item's encoding.
			if (kwField.getLink() != null)
			{
				attItem.setProperty(createNamedProperty(stringType, coding.getBytes(kwField.getLink().toString()),
						StringDecoder.decode(new byte[] {}), StoreOptions.ATTACHMENT.getGuid()));
				attItem.setProperty(PropertyValue.fromString(unicode ? 923598879L : 923598878L,
						kwField.getLink().toString(), coding));
			}

			attItem.setProperty(createNamedProperty(stringType,
					coding.getBytes(EnumUtils.toString(RotationType.class, kwField.getType())),
					StringDecoder.decode(new byte[] {}), StoreOptions.ATTACHMENT.getGuid()));

			// The data property is created with empty bytes and then given the field's data
			// through setValue.
			Entry dbKw = createNamedProperty(3, new byte[0],
					StringDecoder.decode(new byte[] {}), StoreOptions.ATTACHMENT.getGuid());
			dbKw.setValue(kwField.getData());
			attItem.setProperty(dbKw);
			attItem.setInt64(2147352587L, 1L);
		}
		else
		{
			attItem = createAttachment(attachment, conversionState);
		}

		// Attachments are added only when conversion produced one.
		if (attItem != null)
		{
			getAttachments().add(attItem);
		}
	}

	static MailItem fromObjectData(TagFlags entry, Object context)
	{
		// Null, missing or empty data returns null without creating a reader.
		if (entry != null && entry.getData() != null && entry.getData().length != 0)
		{
			PropertySet reader = new PropertySet(new ByteStream(entry.getData()));
			try
			{
				if (context != null)
				{
					// A context that is not a RecordContext reaches setContext as null through
					// castOrNull.
					reader.setContext(BitMask.castOrNull(context, RecordContext.class));
				}
				return reader.readMailItem();
			}
			finally
			{
				if (reader != null)
				{
					reader.dispose();
				}
			}
		}

		return null;
	}

	private void copyNamedProperties(MailItem item)
	{
		// The named entries are collected into a list first, and then all their tags are removed
		// from the item before any is copied back.
		GenericList<Entry> ids = new GenericList<>();
		Iterator iterator = item.getNamedEntries().getValues().iterator();
		while (iterator.hasNext())
		{
			ids.addItem((Entry) (PropertyValue) iterator.next());
		}

		for (Entry entry : ids)
		{
			item.getProperties().remove(entry.getTag());
		}

		for (Entry m1 : ids)
		{
			// Kind 0 entries are copied by numeric id and all others by name, each keeping its
			// property set GUID.
			if (m1.getKind() == 0)
			{
				copyNamedProperty(item, m1.getDataType(), m1.getData(), Long.valueOf(m1.numericId),
						m1.getPropertySet().getGuid());
				continue;
			}

			copyNamedProperty(item, m1.getDataType(), m1.getData(), m1.getPropertyName(),
					m1.getPropertySet().getGuid());
		}
	}

	/**
	 * Passes -1, so the code page is derived from the body and subject.
	 */
	static MailItem fromCalendar(CalendarComponent item, int type, String from)
	{
		return fromCalendar(item, type, from, -1);
	}

	/**
	 * Converts a calendar to a MailItem.
	 */
	static MailItem fromCalendar(CalendarComponent item, int type, String from, int codePage)
	{
		// A null calendar fails in Preconditions before any group is read.
		Preconditions.checkNotNull(item, StringDecoder.decode(new byte[] {}));

		EventCollection col = item.findGroup(JsonElement.arrayLiteral);
		MessageItem sendEvent = null;
		MailItem result = null;
		// The master event is the first event without a recurrence id. When none exists, the first
		// event of the group is used.
		Iterator iterator = col.iterator();
		while (iterator.hasNext())
		{
			// use the event without recurrence id
			MessageItem group = (MessageItem) (JsonElement) iterator.next();
			if (group.getRecurrenceId() == null)
			{
				sendEvent = group;
				break;
			}
		}

		// castOrNull leaves sendEvent null when the first entry is not a MessageItem. That case
		// falls through to the task check below.
		if (sendEvent == null && col.size() > 0)
		{
			sendEvent = BitMask.castOrNull(col.get_Item(0), MessageItem.class);
		}

		if (sendEvent != null)
		{
			// exceptions of the same event
			GenericList<MessageItem> subItems = new GenericList<>();
			// Exceptions are events with a non-empty recurrence id and the same UID as the master.
			Iterator iterator1 = col.iterator();
			while (iterator1.hasNext())
			{
				MessageItem value = (MessageItem) (JsonElement) iterator1.next();
				if (value.getRecurrenceId() != null
						&& !StringExtensions.isNullOrEmpty(value.getRecurrenceId().getValue())
						&& value.getUid() != null
						&& StringExtensions.areEqual(value.getUid().getValue(), sendEvent.getUid().getValue()))
				{
					subItems.addItem(value);
				}
			}

			// When the master's decoded property contains a decoded marker, another property is
			// rewritten, and every exception's recurrence id gets the master's start date and time
			// zone.
			if (sendEvent.getProperty(StringDecoder.decode(new byte[] {})) != null)
			{
				String startValue = sendEvent.getProperty(StringDecoder.decode(new byte[] {})).getValue();
				if (startValue != null && startValue.contains(StringDecoder.decode(new byte[] {})))
				{
					DateStartProperty masterStart = sendEvent.getStart();
					if (sendEvent.getProperty(StringDecoder.decode(new byte[] {})) != null)
					{
						sendEvent.getProperty(StringDecoder.decode(new byte[] {}))
								.setValue(StringDecoder.decode(new byte[] {}));
					}

					// With more than one exception, the first is dropped from the list before the
					// adjustment and before the pattern is written.
					if (subItems.size() > 1)
					{
						subItems.remove(0);
					}

					// adjust exceptions to the master start
					Iterator iterator2 = subItems.iterator();
					while (iterator2.hasNext())
					{
						MessageItem j = (MessageItem) iterator2.next();
						if (j.getRecurrenceId() != null)
						{
							j.getRecurrenceId().setDateValue(masterStart.getDateValue());
							j.getRecurrenceId().setTimeZoneId(masterStart.getTimeZoneId());
						}
					}
				}
			}

			// A missing summary gives an empty subject, not null.
			String summary = sendEvent.getSummary() != null ? sendEvent.getSummary().getValue() : StringExtensions.EMPTY;
			String sender = from;
			String senderName = StringExtensions.EMPTY;
			String organizer = sendEvent.getOrganizer() == null ? null : sendEvent.getOrganizer().getValue();
			// A non-empty organizer replaces the sender with the organizer value minus a decoded
			// prefix. Its parameter, when non-empty, becomes the sender name.
			if (!StringExtensions.isNullOrEmpty(organizer))
			{
				sender = StringExtensions.replace(organizer, StringDecoder.decode(new byte[] {}), StringExtensions.EMPTY);
				ParameterValue commonName = sendEvent.getOrganizer().getParameter("");
				if (commonName != null && !StringExtensions.isNullOrEmpty(commonName.getValue()))
				{
					senderName = commonName.getValue();
				}
			}

			// The description has four decoded replacements applied in a fixed order, and a
			// missing description starts as an empty string.
			String desc = StringExtensions.replace(StringExtensions.replace(StringExtensions.replace(StringExtensions.replace(
					sendEvent.getDescription() != null && sendEvent.getDescription().getValue() != null
							? sendEvent.getDescription().getValue()
							: StringExtensions.EMPTY,
					StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {})),
					StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {})),
					StringDecoder.decode(new byte[] {}), ""),
					StringDecoder.decode(new byte[] {}), "");

			// Defaults are state 3, invited, response 5 and a decoded class. Method code 1 sets
			// state 1 (no organizer) or 3, not invited and response 1. Code 3 sets response 3.
			// Code 5 sets state 7.
			long appointmentState = 3L;
			boolean invited = true;
			long responseStatus = 5L;
			String customMessageClass = StringDecoder.decode(new byte[] {});

			switch (EventType.getCode(item.getMethod()))
			{
				case 1:
					appointmentState = StringExtensions.isNullOrEmpty(organizer) ? 1L : 3L;
					invited = false;
					responseStatus = 1L;
					customMessageClass = StringDecoder.decode(new byte[] {});
					break;
				case 3:
					responseStatus = 3L;
					customMessageClass = StringDecoder.decode(new byte[] {});
					break;
				case 5:
					appointmentState = 7L;
					customMessageClass = StringDecoder.decode(new byte[] {});
					break;
				default:
					break;
			}

			// The item is built without validation and with an empty To list, in the requested
			// mode and code page.
			result = new MailItem(sender, StringExtensions.EMPTY, summary, desc, type, false, codePage);

			String language = null;
			if (item.getLanguage() != null)
			{
				language = item.getLanguage().getValue();
			}

			// A non-empty calendar language is applied as a property through CodePageUtil.
			if (!StringExtensions.isNullOrEmpty(language))
			{
				CodePageUtil.applyProperty(language, StringDecoder.decode(new byte[] {}), result);
			}

			if (!StringExtensions.isNullOrEmpty(senderName))
			{
				result.setSenderName(senderName);
			}

			// message body
			ValueBase cu = sendEvent.getProperty(ValueBase.ALT_DESCRIPTION);
			byte[] body;
			// The RTF body is built from the alternate HTML description when present, and from the
			// plain description otherwise. Both go through Base64Codec and ANSI bytes.
			if (cu != null && !StringExtensions.isNullOrEmpty(cu.getValue()))
			{
				body = Encoding.getAnsi()
						.getBytes(Base64Codec.fromHtml(StringExtensions.replace(StringExtensions.replace(cu.getValue(),
								StringDecoder.decode(new byte[] {}), StringExtensions.EMPTY),
								StringDecoder.decode(new byte[] {}), "")));
			}
			else
			{
				body = Encoding.getAnsi().getBytes(Base64Codec.fromText(desc));
			}

			result.getProperties().put(269025538L, new CompressedRtfValue(body));
			result.setNamedProperty(true, 33350L, StoreOptions.APPOINTMENT.getGuid());
			result.setNamedProperty(appointmentState, 33303L, StoreOptions.APPOINTMENT.getGuid());
			result.setNamedProperty(false, 33301L, StoreOptions.APPOINTMENT.getGuid());
			// The busy value comes from getBusyStatus, which checks status first and transparency
			// second.
			result.setNamedInt(getBusyStatus(sendEvent), 33285, StoreOptions.APPOINTMENT.getGuid());

			// The global id comes from the UID when present. Otherwise a new one is made, and the
			// same bytes go to two meeting properties.
			byte[] globalId = sendEvent.getUid() != null
					&& !StringExtensions.isNullOrEmpty(sendEvent.getUid().getValue())
							? CodePageUtil.toGlobalObjectId(sendEvent.getUid().getValue())
							: CodePageUtil.newGlobalObjectId();
			result.setNamedProperty(globalId, 35L, StoreOptions.MEETING.getGuid());
			result.setNamedProperty(globalId, 3L, StoreOptions.MEETING.getGuid());
			result.setNamedProperty(0L, 33345L, StoreOptions.APPOINTMENT.getGuid());
			result.setNamedProperty(invited, 33321L, StoreOptions.APPOINTMENT.getGuid());
			result.setNamedProperty(2L, 33316L, StoreOptions.APPOINTMENT.getGuid());

			TimeZoneComponent rp = (TimeZoneComponent) item.getComponent(StringDecoder.decode(new byte[] {}));
			int timeZoneDiff;
			// Without a time-zone component, the offset in minutes comes from the default JVM zone
			// for now, minus 60 while daylight time is in effect.
			if (rp == null)
			{
				timeZoneDiff = BitMask.toInt32(Double.valueOf(TimeZoneHelper.getUtcOffset(TimeZone.getDefault(),
						DateTime.now().copy()).getTotalMinutes()), 14);
				if (TimeZone.getDefault().inDaylightTime(new Date()))
				{
					timeZoneDiff -= 60;
				}
			}
			else
			{
				// With a component, the offset is ZoneInfo's value divided by 60000: 7200000 gives
				// 120 minutes.
				timeZoneDiff = new ZoneInfo(rp).getUtcOffset() / 60000;
			}

			TimeZoneDefinition s3 = new TimeZoneDefinition();
			s3.setName(rp != null && rp.getTzId() != null && rp.getTzId().getValue() != null ? rp.getTzId().getValue()
					: StringDecoder.decode(new byte[] {}));

			NamedCommand standard = rp == null ? null : (NamedCommand) rp.getComponents().get(StringDecoder.decode(new byte[] {}));
			TypedReference daylight = rp == null ? null : (TypedReference) rp.getComponents().get(StringDecoder.decode(new byte[] {}));
			// The rule's bias is the negated offset. With an offset of 120 and a standard
			// offset-to of 60 minutes, the standard bias is 60. A daylight rule from 60 to 120
			// minutes gives (3600000 - 7200000) / 60000 = -60.
			TimeZoneRule m1 = new TimeZoneRule();
			m1.setFlags(2);
			m1.setYear(1601);
			m1.setBias(-timeZoneDiff);
			m1.setStandardBias(standard == null ? 0
					: timeZoneDiff - (int) standard.getOffsetTo().getOffset().getTotalMilliseconds() / 60000);
			m1.setDaylightBias(daylight == null ? 0
					: (int) (daylight.getOffsetFrom().getOffset().getTotalMilliseconds()
							- daylight.getOffsetTo().getOffset().getTotalMilliseconds()) / 60000);
			// A missing observance gives a default rule date through toRecipientInfo.
			m1.setStandardDate(toRecipientInfo(standard));
			m1.setDaylightDate(toRecipientInfo(daylight));
			s3.getRules().addItem(m1);

			boolean isRecurr = false;
			byte[] pattern = null;
			// A pattern is written only for a master without a recurrence id. A non-null pattern
			// marks the item as recurring.
			if (sendEvent.getRecurrenceId() == null
					|| StringExtensions.isNullOrEmpty(sendEvent.getRecurrenceId().getValue()))
			{
				pattern = RecurrencePatternWriter.write(sendEvent, subItems, s3, result);
			}

			if (pattern != null)
			{
				result.setNamedProperty(pattern, 33302, StoreOptions.APPOINTMENT.getGuid());
				isRecurr = true;
				// The rule is held inside s3, so the bytes written from s3 use flags 3 here and
				// flags 2 for the two writes after it.
				m1.setFlags(3);
				result.setNamedProperty(s3.toBytes(), 33376, StoreOptions.APPOINTMENT.getGuid());
				result.setNamedProperty(m1.toBytes(), 33331, StoreOptions.APPOINTMENT.getGuid());
			}

			m1.setFlags(2);
			result.setNamedProperty(s3.toBytes(), 33374, StoreOptions.APPOINTMENT.getGuid());
			result.setNamedProperty(s3.toBytes(), 33375, StoreOptions.APPOINTMENT.getGuid());

			int[] remainder = new int[] {0};
			// The offset is split into hours and a remainder: 330 minutes gives 5 and 30. The
			// minutes are written as an absolute value, and zero hours with zero minutes uses a
			// fixed decoded string.
			int hours = MathValues.divRem(timeZoneDiff, 60, remainder);
			int minutes = remainder[0];
			result.setNamedProperty(hours == 0 && minutes == 0 ? StringDecoder.decode(new byte[] {})
					: StringExtensions.format(StringDecoder.decode(new byte[] {}),
							new Object[] {Integer.valueOf(hours), Integer.valueOf(MathValues.abs(minutes))}),
					type, 33332, StoreOptions.APPOINTMENT.getGuid());

			// end
			DateEndProperty loc = (DateEndProperty) sendEvent.getProperty(ValueBase.DTEND);
			// End and start times are converted to UTC through the time-zone definition before
			// storing. A missing time or DateTime.MIN_VALUE is skipped.
			if (loc != null && DateTime.notEquals(loc.getDateValue().getDateTime(), DateTime.MIN_VALUE))
			{
				DateTime dt = loc.getDateValue().getDateTime().copy();
				s3.toUtc(dt.copy()).copyTo(dt);
				result.setNamedProperty(64, PropertyValue.dateToBytes(dt.copy()), 33294L,
						StoreOptions.APPOINTMENT.getGuid());
			}

			result.setNamedProperty(false, 33370L, StoreOptions.APPOINTMENT.getGuid());

			// A missing sequence stores 0.
			LongValue ev = (LongValue) sendEvent.getProperty(ValueBase.SEQUENCE);
			long sequence = 0L;
			if (ev != null)
			{
				sequence = ev.getValue();
			}

			result.setNamedProperty(sequence, 33281L, StoreOptions.APPOINTMENT.getGuid());

			// start
			DateStartProperty pi = sendEvent.getStart();
			if (pi != null && DateTime.notEquals(pi.getDateValue().getDateTime(), DateTime.MIN_VALUE))
			{
				DateTime dt = pi.getDateValue().getDateTime().copy();
				s3.toUtc(dt.copy()).copyTo(dt);
				result.setNamedProperty(64, PropertyValue.dateToBytes(dt.copy()), 33293L,
						StoreOptions.APPOINTMENT.getGuid());
			}

			result.setNamedProperty(isRecurr, 5L, StoreOptions.MEETING.getGuid());
			result.setNamedProperty(isRecurr, 33315L, StoreOptions.APPOINTMENT.getGuid());

			String location = sendEvent.getLocation() != null && sendEvent.getLocation().getValue() != null
					? sendEvent.getLocation().getValue()
					: StringExtensions.EMPTY;
			result.setNamedProperty(location, type, 33288, StoreOptions.APPOINTMENT.getGuid());
			result.setNamedProperty(location, type, 2, StoreOptions.MEETING.getGuid());

			TextProperty2 created = (TextProperty2) sendEvent.getProperty(ValueBase.CREATED);
			DateTime stamp = new DateTime();
			// A creation date sets all three timestamps. Without one, the submit time the
			// constructor wrote is removed.
			if (created != null)
			{
				created.getDateValue().getDateTime().copyTo(stamp);
				if (DateTime.notEquals(stamp, DateTime.MIN_VALUE))
				{
					result.setDateTime(805765184L, stamp.copy());
					result.setDateTime(805830720L, stamp.copy());
					result.setDateTime(3735616L, stamp.copy());
				}
			}
			else
			{
				result.getProperties().remove(3735616L);
			}

			// The stamp is overwritten by the last-modified date and then by a decoded property,
			// so the later source wins. It is stored only when not DateTime.MIN_VALUE.
			TextProperty3 modified = (TextProperty3) sendEvent.getProperty(ValueBase.LAST_MODIFIED);
			if (modified != null)
			{
				modified.getDateValue().getDateTime().copyTo(stamp);
			}

			TextProperty stampProperty = (TextProperty) sendEvent.getProperty(StringDecoder.decode(new byte[] {}));
			if (stampProperty != null)
			{
				new TextProperty3(stampProperty.getValue()).getDateValue().getDateTime().copyTo(stamp);
			}

			if (DateTime.notEquals(stamp, DateTime.MIN_VALUE))
			{
				result.setNamedProperty(64, PropertyValue.dateToBytes(stamp.copy()), 26L,
						StoreOptions.MEETING.getGuid());
			}

			result.setNamedProperty(responseStatus, 33304L, StoreOptions.APPOINTMENT.getGuid());

			// priority
			TextProperty dbciPrior = (TextProperty) sendEvent.getProperty(ValueBase.PRIORITY);
			if (dbciPrior != null)
			{
				String ciPrior = dbciPrior.getValue();
				int priority;
				try
				{
					// When the priority fails to parse, only its first character after trimming is
					// parsed, so "1;high" becomes 1. If that also fails, the exception propagates.
					priority = IntParser.parse(ciPrior);
				}
				catch (Exception ex)
				{
					priority = IntParser.parse(ciPrior.trim().substring(0, 1));
				}

				result.setInt64(1507331L, priority);
			}

			// The class and a flag are written together. The flag is 1 only when the class ends
			// with a decoded suffix.
			result.setString(1703966L, customMessageClass, type);
			result.setInt64(202833931L, 1L);
			result.setInt64(6488075L,
					StringExtensions.endsWith(customMessageClass, StringDecoder.decode(new byte[] {})) ? 1L : 0L);

			// Sensitivity 1 is stored only when the decoded property equals a decoded value.
			// Otherwise it is 0.
			long sensitivityFlag = 0L;
			TextProperty dbtpSensitivity = (TextProperty) sendEvent.getProperty(StringDecoder.decode(new byte[] {}));
			if (dbtpSensitivity != null
					&& StringDecoder.decode(new byte[] {}).equals(dbtpSensitivity.getValue()))
			{
				sensitivityFlag = 1L;
			}

			result.setNamedProperty(11, ArrayUtil.int64ToBytes(sensitivityFlag), 33301L,
					StoreOptions.APPOINTMENT.getGuid());
			result.setNamedProperty(StringDecoder.decode(new byte[] {}), type, 36L, StoreOptions.MEETING.getGuid());
			result.setMessageFlags(1L);

			// organizer
			if (sendEvent.getOrganizer() != null && !StringExtensions.isNullOrEmpty(sendEvent.getOrganizer().getValue()))
			{
				// The organizer becomes a recipient at position 0 with 3 at 1610416131. Attendees
				// follow with 1.
				AddressSpec organizerSpec = AddressSpec.fromCalendarProperty(sendEvent.getOrganizer(), type, 0,
						result.getCodePage());
				organizerSpec.setInt64(1610416131L, 3L);
				result.getRecipients().add(organizerSpec);
			}

			// attendees
			Iterator iterator3 = sendEvent.getProperties(ValueBase.ATTENDEE).iterator();
			while (iterator3.hasNext())
			{
				AddressSpec row = AddressSpec.fromCalendarProperty((ValueBase) iterator3.next(), type,
						result.getRecipients().size(), result.getCodePage());
				row.setInt64(1610416131L, 1L);
				result.getRecipients().add(row);
			}

			// reminder
			PropertyContainer alarm = (PropertyContainer) sendEvent.getComponents().get(JsonElement.stringLiteral);
			// An alarm turns the reminder on with a default of 15 minutes.
			if (alarm != null)
			{
				result.setNamedProperty(true, 34051, StoreOptions.COMMON.getGuid());
				int reminderMinutes = 15;
				if (alarm.getTrigger() != null && alarm.getTrigger().getDuration() != null)
				{
					// Weeks take priority and count as 7 days each: 2 weeks gives 14 days, or
					// 20160 minutes. Otherwise days, hours, minutes and seconds are summed.
					if (alarm.getTrigger().getDuration().getWeeks() > 0)
					{
						int days = alarm.getTrigger().getDuration().getWeeks() * 7;
						reminderMinutes = (int) new TimeSpan(days, 0, 0, 0).getTotalMinutes();
					}
					else
					{
						reminderMinutes = (int) new TimeSpan(alarm.getTrigger().getDuration().getDays(),
								alarm.getTrigger().getDuration().getHours(), alarm.getTrigger().getDuration().getMinutes(),
								alarm.getTrigger().getDuration().getSeconds()).getTotalMinutes();
					}
				}
				else if (alarm.getTrigger() != null && alarm.getTrigger().getDateValue() != null)
				{
					// An absolute trigger gives the tick difference from the event start,
					// converted to minutes.
					reminderMinutes = (int) new TimeSpan(alarm.getTrigger().getDateValue().getDateTime().getTicks()
							- pi.getDateValue().getDateTime().getTicks()).getTotalMinutes();
				}

				// The absolute value is stored, so triggers before the start give positive
				// minutes.
				result.setNamedInt(MathValues.abs(reminderMinutes), 34049, StoreOptions.COMMON.getGuid());

				// A display action turns on a second flag. A non-empty attachment URI also turns
				// on a third flag and is stored as a string.
				if (alarm.getAction() != null
						&& StringExtensions.areEqual(alarm.getAction().getValue(), AlarmAction.DISPLAY.getValue()))
				{
					result.setNamedProperty(true, 34078, StoreOptions.COMMON.getGuid());
					Uri uid = alarm.getAttachment() != null ? alarm.getAttachment().getUri() : null;
					if (uid != null && !StringExtensions.isNullOrEmpty(uid.isAbsoluteUri() ? uid.getAbsoluteUri() : uid.toString()))
					{
						result.setNamedProperty(true, 34076, StoreOptions.COMMON.getGuid());
						result.setNamedString(uid.isAbsoluteUri() ? uid.getAbsoluteUri() : uid.toString(), 34079,
								StoreOptions.COMMON.getGuid());
					}
				}
			}

			// attached files
			PropertyList files = sendEvent.getProperties(StringDecoder.decode(new byte[] {}));
			// Each attached file is converted with its position as the attachment number.
			for (int i1 = 0; i1 < files.getCount(); i1++)
			{
				Element2 attachData = ((AttachProperty) files.get(i1)).getAttachmentData()
						.toAttachment(type, result.getCodePage(), i1, true);
				result.getAttachments().add(attachData);
			}
		}
		else if ((TodoComponent) item.getComponent(JsonElement.booleanLiteral) != null)
		{
			// Without an event, a to-do component is converted by TaskConverter. When neither
			// exists, the result stays null.
			result = new TaskConverter(item).convert().self();
		}

		// ANSI requests pass through toAnsi, which returns a converted clone.
		if (result != null && type == 0)
		{
			result = result.toAnsi();
		}

		return result;
	}

	private static int getBusyStatus(MessageItem sendEvent)
	{
		int appointState = 1;

		// Status, when present, decides alone: cancelled gives 0, tentative 1, confirmed 2, and
		// any other value 1. Transparency is checked only without a status.
		CommandType status = (CommandType) sendEvent.getProperty(ValueBase.STATUS);
		if (status != null)
		{
			if (StringExtensions.areEqual(status.getValue(), CommandType.CANCELLED.getValue()))
			{
				appointState = 0;
			}
			else if (StringExtensions.areEqual(status.getValue(), CommandType.TENTATIVE.getValue()))
			{
				appointState = 1;
			}
			else if (StringExtensions.areEqual(status.getValue(), CommandType.CONFIRMED.getValue()))
			{
				appointState = 2;
			}

			return appointState;
		}

		// Transparent gives 0 and opaque gives 2. Any other value, or no property, keeps 1.
		TransparencyProperty transparency = (TransparencyProperty) sendEvent.getProperty(ValueBase.TRANSPARENCY);
		if (transparency != null)
		{
			if (StringExtensions.areEqual(transparency.getValue(), TransparencyProperty.TRANSPARENT.getValue()))
			{
				appointState = 0;
			}
			else if (StringExtensions.areEqual(transparency.getValue(), TransparencyProperty.OPAQUE.getValue()))
			{
				appointState = 2;
			}
		}

		return appointState;
	}

	static TimeZoneRuleDate toRecipientInfo(TimeZoneObservance info)
	{
		TimeZoneRuleDate recipInfo = new TimeZoneRuleDate();
		// Null or start-less observances return a default rule date.
		if (info != null && info.getStart() != null)
		{
			DateTime start = info.getStart().getDateValue().getDateTime().copy();
			// Time and month fields are masked to 16 bits. The day of week comes from the start
			// date first, and the recurrence rule may override it.
			recipInfo.setHour(start.getHour() & 0xffff);
			recipInfo.setMinute(start.getMinute() & 0xffff);
			recipInfo.setSecond(start.getSecond() & 0xffff);
			recipInfo.setMillisecond(start.getMillisecond() & 0xffff);
			recipInfo.setMonth(start.getMonth() & 0xffff);
			recipInfo.setDayOfWeek(start.getDayOfWeek());

			RecurrenceRuleProperty rule = (RecurrenceRuleProperty) info.getProperty(StringDecoder.decode(new byte[] {}));
			if (rule != null)
			{
				WeekDayList coll = rule.getRecurrence().getByDay();
				if (coll.size() > 0)
				{
					WeekDayEntry day = coll.get_Item(0);
					recipInfo.setDayOfWeek(day.getDayOfWeek());
					// A day offset from 1 to 4 is kept as the week. -1 and 5 become 5, meaning the
					// last week. Any other offset gives 0.
					if (day.getOffset() > 0 && day.getOffset() < 5)
					{
						recipInfo.setWeekOfMonth(day.getOffset());
					}
					else if (day.getOffset() != -1 && day.getOffset() != 5)
					{
						recipInfo.setWeekOfMonth(0);
					}
					else
					{
						recipInfo.setWeekOfMonth(5);
					}
				}

				// The first month of the rule overrides the start date's month.
				if (rule.getRecurrence().getByMonth().size() > 0)
				{
					recipInfo.setMonth(rule.getRecurrence().getByMonth().get_Item(0).intValue() & 0xffff);
				}
			}
			else
			{
				// Without a rule, the week is computed from the start date's day.
				recipInfo.setWeekOfMonth(getWeekOfMonth(start.copy()));
			}

			return recipInfo;
		}

		return recipInfo;
	}

	/**
	 * Days 1–7 give week 1, 8–14 give 2, 15–21 give 3, 22–28 give 4, and 29–31 give 5. Day 15
	 * therefore gives 3.
	 */
	private static int getWeekOfMonth(DateTime value)
	{
		if (value.getDay() <= 7)
		{
			return 1;
		}

		if (value.getDay() <= 14)
		{
			return 2;
		}

		if (value.getDay() <= 21)
		{
			return 3;
		}

		if (value.getDay() <= 28)
		{
			return 4;
		}

		return 5;
	}

	private MailItem findCalendar(MailMessage2 messageIn, ConversionState state)
	{
		for (Iterator iterator = messageIn.getAlternateViews().iterator(); iterator.hasNext();)
		{
			AttachmentFactory att = (AttachmentFactory) iterator.next();
			// Only views of the decoded calendar media type are examined.
			if (!StringDecoder.decode(new byte[] {}).equals(att.getContentType().getMediaType()))
			{
				continue;
			}

			// Each view is reset before parsing, and the first one that parses makes
			// convertCalendar handle the whole message, all views included.
			att.reset();
			if (CalendarComponent.load(att.getContentStream()) != null)
			{
				return convertCalendar(messageIn, state);
			}
		}

		return null;
	}

	private void fillProperties(MailMessage2 messageIn, ConversionState state)
	{
		// prepare runs before any value is read from the message.
		messageIn.prepare();
		int mode = state.getEncodingMode() == 1 ? 1 : 0;
		DateTime now = DateTime.now().copy();
		DateTime clientSubmitTime = CodePageUtil.getClientSubmitTime(messageIn).copy();
		// With skipTimes, the delivery time is removed only when neither the submit time nor the
		// message date is known. Without it, the delivery time is the submit time when known and
		// the message date otherwise.
		if (state.isSkipTimes())
		{
			if (DateTime.areEqual((DateTime.areEqual(clientSubmitTime, DateTime.MIN_VALUE.copy())
					? messageIn.getDate() : clientSubmitTime).copy(), DateTime.MIN_VALUE))
			{
				getProperties().remove(235274304L);
			}
		}
		else if (DateTime.notEquals(messageIn.getDate(), DateTime.MIN_VALUE)
				|| DateTime.notEquals(clientSubmitTime, DateTime.MIN_VALUE))
		{
			setDeliveryTime((DateTime.areEqual(clientSubmitTime, DateTime.MIN_VALUE)
					? messageIn.getDate() : clientSubmitTime).copy());
		}

		// A known date sets the submit time: the message date when preserveDates is on, and now
		// otherwise. An unknown date removes the submit time.
		if (DateTime.notEquals(messageIn.getDate(), DateTime.MIN_VALUE.copy()))
		{
			if (state.isPreserveDates())
			{
				setClientSubmitTime(messageIn.getDate().copy());
			}
			else
			{
				setClientSubmitTime(now.copy());
			}
		}
		else
		{
			getProperties().remove(3735616L);
		}

		// With skipTimes, creation and modification times are removed. Otherwise both get the same
		// moment, now.
		if (state.isSkipTimes())
		{
			getProperties().remove(805765184L);
			getProperties().remove(805830720L);
		}
		else
		{
			setDateTime(805765184L, now.copy());
			setDateTime(805830720L, now.copy());
		}

		// Two known headers are copied into string properties when present. The first goes to
		// 1703966, the tag the constructors use.
		if (messageIn.getHeaders().contains(HeaderNames.get(40)))
		{
			setString(1703966L, messageIn.getHeaders().get(HeaderNames.get(40)));
		}

		if (messageIn.getHeaders().contains(HeaderNames.get(41)))
		{
			setString(7602206L, messageIn.getHeaders().get(HeaderNames.get(41)));
		}

		// The code page is written again here, after fillFromMessage may have changed it.
		setProperty(PropertyValue.fromInt64(1071513603L, getCodePage()));

		// truncate the subject to 255 characters
		String subject = messageIn.getSubject().length() > 255
				? StringExtensions.substring(messageIn.getSubject(), 0, 255) : messageIn.getSubject();
		// The subject is cut to 255 characters first, then CR and LF are removed, so a
		// 300-character subject keeps its first 255 minus any line breaks.
		setSubject(StringExtensions.replace(StringExtensions.replace(subject, "\r", StringExtensions.EMPTY),
				"\n", StringExtensions.EMPTY));

		// Senders are set only when the class starts with none of three decoded prefixes, under
		// comparison mode 5.
		if (!StringExtensions.isNullOrEmpty(getMessageClass())
				&& !StringExtensions.startsWith(getMessageClass(), StringDecoder.decode(new byte[] {}), (short) 5)
				&& !StringExtensions.startsWith(getMessageClass(), StringDecoder.decode(new byte[] {}), (short) 5)
				&& !StringExtensions.startsWith(getMessageClass(), StringDecoder.decode(new byte[] {}), (short) 5))
		{
			setSenders(messageIn, mode, getEncoding());
		}

		// The To, Cc and Bcc display lists and the raw header string are written every time, even
		// when the lists are empty.
		setString(235143198L, CodePageUtil.formatAddresses(messageIn.getTo(), state.isFormatAddresses()));
		setString(235077662L, CodePageUtil.formatAddresses(messageIn.getCC(), state.isFormatAddresses()));
		setString(235012126L, CodePageUtil.formatAddresses(messageIn.getBcc(), state.isFormatAddresses()));
		setString(8192030L, messageIn.getHeadersString());

		String text = CodePageUtil.getPlainTextBody(messageIn);
		String html = CodePageUtil.getHtmlBody(messageIn);
		// Unless the HTML ends with a decoded suffix, each newline in it is replaced by a decoded
		// string.
		if (!StringExtensions.endsWith(html, StringDecoder.decode(new byte[] {})))
		{
			html = StringExtensions.replace(html, "\n", StringDecoder.decode(new byte[] {}));
		}

		// With plainTextOnly and a matching class prefix, the RTF comes from the message itself,
		// and the text and HTML selection below is skipped.
		if (state.isPlainTextOnly() && !StringExtensions.isNullOrEmpty(getMessageClass())
				&& (StringExtensions.startsWith(getMessageClass(), StringDecoder.decode(new byte[] {}), (short) 5)
						|| StringExtensions.startsWith(getMessageClass(), StringDecoder.decode(new byte[] {}), (short) 5)))
		{
			setRtfBodyFromMessage(messageIn, state.isCompressRtf());
		}
		else if (!StringExtensions.isNullOrEmpty(text) || !StringExtensions.isNullOrEmpty(html))
		{
			// Type 0 with text only stores the plain text. HTML-only messages, or type 1 with
			// HTML, store the HTML bytes, set 236912651 to 1 and set the mode value 265849 or
			// 134777.
			if (messageIn.getBodyType() == 0 && !StringExtensions.isNullOrEmpty(text)
					&& StringExtensions.isNullOrEmpty(html))
			{
				setString(268435486L, text);
			}
			else if (StringExtensions.isNullOrEmpty(text) && !StringExtensions.isNullOrEmpty(html)
					|| messageIn.getBodyType() == 1 && !StringExtensions.isNullOrEmpty(html))
			{
				setBytes(269680898L, messageIn.getEncoding().getBytes(html));
				setInt64(236912651L, 1L);
				setInt64(873267203L, mode == 1 ? 265849 : 134777);

				// HTML of 50,000,000 characters or more is not converted to text.
				if (!StringExtensions.isNullOrEmpty(html) && html.length() < 50000000)
				{
					String body = Base64Codec.fromText(html, messageIn.getEncoding());
					// The HTML-derived text replaces the plain text when both have more than 10
					// characters and their first 10 differ.
					if (!StringExtensions.isNullOrEmpty(text)
							&& !StringExtensions.isNullOrEmpty(body) && body.length() > 10
							&& text.length() > 10
							&& !StringExtensions.areEqual(StringExtensions.substring(body, 0, 10),
									StringExtensions.substring(text, 0, 10)))
					{
						text = body;
					}
				}
			}

			setRtfBody(messageIn, text, html, state.isCompressRtf());
		}

		// When no body was set above, the plain text becomes the body.
		if (!StringExtensions.isNullOrEmpty(text) && StringExtensions.isNullOrEmpty(getBody()))
		{
			setString(268435486L, text);
		}

		if (!StringExtensions.isNullOrEmpty(messageIn.getMessageId()))
		{
			setString(271908894L, messageIn.getMessageId());
		}

		// Flags: 1 for read, 0x10 for attachments or linked resources, 8 when a decoded header
		// equals a fixed value. A read message with one attachment gets 17.
		long flags = 0L;
		if (messageIn.isRead())
		{
			flags |= 1L;
		}

		if (messageIn.getAttachments().size() > 0 || messageIn.getLinkedResources().size() > 0)
		{
			flags |= 0x10L;
		}

		// The header-matched case also removes the submit and delivery times.
		String headerName = StringDecoder.decode(new byte[] {});
		if (messageIn.getHeaders().contains(headerName) && "".equals(messageIn.getHeaders().get(headerName)))
		{
			flags |= 8L;
			getProperties().remove(3735616L);
			getProperties().remove(235274304L);
		}

		// Any read-receipt address, or the request flag, sets the read receipt. Otherwise the
		// stored value stays as it was.
		if (messageIn.getReadReceiptAddresses().size() > 0 || messageIn.isReadReceiptRequested())
		{
			setReadReceiptRequested(true);
		}

		setMessageFlags(flags);

		// High stores 2 and Low stores 0. Normal keeps whatever value is already there, such as
		// the constructor's 1.
		switch (messageIn.getPriority())
		{
			case High:
				setInt64(1507331L, 2L);
				break;
			case Low:
				setInt64(1507331L, 0L);
				break;
			default:
				break;
		}

		// The four named levels store their value minus one, and None stores 0. Any other
		// sensitivity throws.
		switch (messageIn.getSensitivity())
		{
			case Normal:
			case Personal:
			case Private:
			case CompanyConfidential:
				setInt64(3538947L, messageIn.getSensitivity().getValue() - 1);
				break;
			case None:
				setInt64(3538947L, 0L);
				break;
			default:
				throw new UnsupportedOperationException2();
		}

		if (messageIn.getHeaders().contains(StringDecoder.decode(new byte[] {})))
		{
			setInt64(2293771L, 1L);
		}

		// Writes 16 bytes: an 8-byte value holding the 32-bit subject hash (0 for an empty
		// subject), then the message date's ticks as 8 bytes.
		setBytes(806027522L,
				ByteOps.concat(ArrayUtil.int64ToBytes(!StringExtensions.isNullOrEmpty(subject)
						? HashProvider.create(0L, 0L).compute(subject) & 0xffffffffL
						: 0L), ArrayUtil.int64ToBytes(messageIn.getDate().getTicks())));
	}

	private void setSenders(MailMessage2 messageIn, int mode, Encoding coding)
	{
		// With a Sender, the sender group holds the Sender, and the sent-representing group also
		// holds it when there is no From. Without a Sender, the sender group is removed.
		if (messageIn.getSender() != null)
		{
			String origEmail = messageIn.getSender().getAddress();
			String senderName = messageIn.getSender().getDisplayName().length() > 0
					? messageIn.getSender().getDisplayName() : messageIn.getSender().getAddress();

			if (messageIn.getFrom() == null)
			{
				setSender(origEmail, senderName, 6619166L, mode, coding);
			}

			setSender(origEmail, senderName, 203358238L, mode, coding);
		}
		else
		{
			// The removals use the mode offset, so only the current mode's variants of the type,
			// address and name are removed.
			getProperties().remove(203292702L + mode);
			getProperties().remove(203358238L + mode);
			getProperties().remove(203227394L);
			getProperties().remove(202965250L);
			getProperties().remove(203030558L + mode);
		}

		// From always fills the sent-representing group, and fills the sender group too when there
		// was no Sender. Removal runs first, so a message with only From still gets both groups.
		if (messageIn.getFrom() != null)
		{
			if (messageIn.getSender() == null)
			{
				setSender(messageIn.getFrom().getAddress(), messageIn.getFrom().getDisplayName(), 203358238L, mode, coding);
			}

			setSender(messageIn.getFrom().getAddress(), messageIn.getFrom().getDisplayName(), 6619166L, mode, coding);
		}
	}

	private void setSender(String origEmail, String senderName, long keyConstant, int mode, Encoding coding)
	{
		// Only the two sender keys are accepted, and any other key throws FormatException2. The
		// value tag gets the mode offset.
		long valueTag = keyConstant + mode;
		long typeTag;
		long searchKeyTag;
		long entryIdTag;
		if (keyConstant == 203358238L)
		{
			typeTag = 203292702L + mode;
			searchKeyTag = 203227394L;
			entryIdTag = 202965250L;
		}
		else
		{
			if (keyConstant != 6619166L)
			{
				throw new FormatException2(StringDecoder.decode(new byte[] {}));
			}
			typeTag = 6553630L + mode;
			searchKeyTag = 3866882L;
			entryIdTag = 4260098L;
		}

		// The search key is formatted from the upper-cased address and always encoded as ANSI.
		String searchKeyText = StringExtensions.format("",
				new Object[] {StringExtensions.toUpper(origEmail)});
		byte[] searchKey = Encoding.getAnsi().getBytes(searchKeyText);
		byte[] entryId = CodePageUtil.createEntryId(origEmail, null, StringDecoder.decode(new byte[] {}));
		setBytes(searchKeyTag, searchKey);
		setBytes(entryIdTag, entryId);
		setBytes(typeTag, coding.getBytes(StringDecoder.decode(new byte[] {})));

		// An empty address removes the value property instead of storing empty bytes.
		if (!StringExtensions.isNullOrEmpty(origEmail))
		{
			setBytes(valueTag, coding.getBytes(origEmail));
		}
		else
		{
			getProperties().remove(valueTag);
		}

		// The name is set after the address is written, so an empty name can fall back to that
		// address.
		if (keyConstant == 203358238L)
		{
			setSenderName(senderName);
		}
		else
		{
			setSentRepresentingName(senderName);
		}
	}

	private void setRtfBodyFromMessage(MailMessage2 messageIn, boolean compress)
	{
		// An empty body stores no RTF. The body must be non-null here.
		if (messageIn.getBody().length() == 0)
		{
			return;
		}

		// The RTF text from the message is compressed and stored at 269025538.
		byte[] data = CodePageUtil.compressRtf(CodePageUtil.getRtfText(messageIn));
		getProperties().put(269025538L, new CompressedRtfValue(data, compress));
	}

	private void setRtfBody(MailMessage2 messageIn, String originalText, String processedText, boolean compress)
	{
		// An RTF body already in the message is reused. Otherwise one is built from the HTML, or
		// from the text when there is no HTML.
		byte[] bodyData = CodePageUtil.getRtfBody(messageIn);

		try
		{
			if (bodyData == null)
			{
				String rtf;
				if (!StringExtensions.isNullOrEmpty(processedText))
				{
					for (Iterator iterator = messageIn.getLinkedResources().iterator(); iterator.hasNext();)
					{
						MailPart value = (MailPart) iterator.next();
						// Relative content links in the HTML are rewritten from one decoded format
						// to another before conversion.
						if (value.getContentLink() != null && !value.getContentLink().isAbsoluteUri())
						{
							String href = value.getContentLink().getOriginalString();
							processedText = StringExtensions.replace(processedText,
									StringExtensions.format(StringDecoder.decode(new byte[] {}), new Object[] {href}),
									StringExtensions.format(StringDecoder.decode(new byte[] {}), new Object[] {href}));
						}
					}

					rtf = Base64Codec.fromHtml(processedText);
				}
				else
				{
					// With no HTML, createRtf receives the empty HTML argument and the original
					// text.
					rtf = CodePageUtil.createRtf(processedText, originalText);
				}

				bodyData = CodePageUtil.compressRtf(rtf);
			}

			// The property tag comes from the body value, and any RuntimeException leaves the item
			// without an RTF body rather than failing.
			CompressedRtfValue body = new CompressedRtfValue(bodyData, compress);
			getProperties().put(body.getTag(), body);
		}
		catch (RuntimeException e)
		{
		}
	}

	private byte[] findRecipientEntryId(String from)
	{
		for (AddressSpec a : getRecipients())
		{
			// Returns the entry id of the first recipient whose address equals the trimmed input,
			// or null when none matches.
			if (StringExtensions.areEqual(a.getEmailAddress(), StringExtensions.trim(from)))
			{
				return a.properties.get(268370178L).getData();
			}
		}

		return null;
	}

	private void writeEmbeddedMessage(Storage storage, TagFlags field)
	{
		// A substorage under a decoded name receives everything written below, and the nested item
		// is read from the field's data.
		storage.addStorage(StringDecoder.decode(new byte[] {}), new Storage());

		// Null data gives null, which fails in Preconditions.
		MailItem dbsItem = fromObjectData(field, getContext());
		Preconditions.checkNotNull(dbsItem, StringDecoder.decode(new byte[] {}));

		// store properties
		for (PropertyValue m : (GenericCollection<PropertyValue>) dbsItem.getAllProperties().getValues())
		{
			// Only multi-valued properties produce streams, just as in writeMsg.
			writeMultiValuedProperty((Storage) storage.get(StringDecoder.decode(new byte[] {})), m);
		}

		// store recipients
		for (int i1 = 0; i1 < dbsItem.recipients.size(); i1++)
		{
			((Storage) storage.get(StringDecoder.decode(new byte[] {})))
					.addItem(StringExtensions.format(StringDecoder.decode(new byte[] {}),
							new Object[] {Integer.valueOf(i1)}), dbsItem.recipients.get_Item(i1).getStorage());
		}

		// store attachments
		for (int i1 = 0; i1 < dbsItem.extraAttachments.size(); i1++)
		{
			((Storage) storage.get(StringDecoder.decode(new byte[] {})))
					.addItem(StringExtensions.format(StringDecoder.decode(new byte[] {}),
							new Object[] {Integer.valueOf(i1)}), dbsItem.extraAttachments.get_Item(i1).getContent());

			// Nested attachment storages are numbered by position, not by stored number as in
			// writeMsg. Nested objects recurse into this method or into writeOleObject.
			if (dbsItem.extraAttachments.get_Item(i1).getObjectData() != null)
			{
				if (dbsItem.extraAttachments.get_Item(i1).getObjectData().isMessage())
				{
					((Storage) ((Storage) storage.get(StringDecoder.decode(new byte[] {})))
							.get(StringExtensions.format(StringDecoder.decode(new byte[] {}), new Object[] {Integer.valueOf(i1)})))
									.setClassName(StringDecoder.decode(new byte[] {}));
					writeEmbeddedMessage(BitMask.castOrNull(((Storage) storage.get(StringDecoder.decode(new byte[] {})))
							.get(StringExtensions.format(StringDecoder.decode(new byte[] {}), new Object[] {Integer.valueOf(i1)})),
							Storage.class), dbsItem.extraAttachments.get_Item(i1).getObjectData());
				}
				else
				{
					((Storage) ((Storage) storage.get(StringDecoder.decode(new byte[] {})))
							.get(StringExtensions.format(StringDecoder.decode(new byte[] {}), new Object[] {Integer.valueOf(i1)})))
									.setClassName(StringDecoder.decode(new byte[] {}));
					writeOleObject(BitMask.castOrNull(((Storage) storage.get(StringDecoder.decode(new byte[] {})))
							.get(StringExtensions.format(StringDecoder.decode(new byte[] {}), new Object[] {Integer.valueOf(i1)})),
							Storage.class), dbsItem.extraAttachments.get_Item(i1).getObjectData());
				}
			}
		}

		// store message content
		ByteStream data = field.save(dbsItem);
		((Storage) storage.get(StringDecoder.decode(new byte[] {})))
				.addStream(StringDecoder.decode(new byte[] {}), data);
	}

	/**
	 * Gets the text representation of the reply-to entries.
	 */
	private static String parseReplyTo(byte[] binRep)
	{
		// Layout: a 4-byte count, a 4-byte total, then entries from offset 8. Null or empty data
		// gives an empty string.
		if (binRep != null && binRep.length != 0)
		{
			int count = ArrayUtil.readInt32(binRep, 0);
			int id = 8;
			TextBuilder sb = new TextBuilder();
			for (int i = 0; i < count; i++)
			{
				// A size of 0 or less, or above 1000, makes the reader step forward one byte at a
				// time, at most three extra bytes, until a size in range is read.
				int structSize = ArrayUtil.readInt32(binRep, id);
				int tempId = id;
				// skip up to three bytes to find a plausible entry size
				while (structSize <= 0 || structSize > 1000)
				{
					id++;
					if (id - tempId > 3)
					{
						break;
					}
					structSize = ArrayUtil.readInt32(binRep, id);
				}

				// The size field and the next 4 bytes are skipped. The type is read at entry start
				// + 8, and the 16 bytes after it are skipped.
				id += 4;
				id += 4;
				int addressType = ByteReader.readInt32(binRep, id);
				id += 16;

				String address;
				// Type 0 is read as ANSI, and every other type as UTF-16.
				switch (addressType)
				{
					case 0:
						address = readAnsiEntry(binRep, id, structSize);
						break;
					case 1:
						address = readUnicodeEntry(binRep, id, structSize);
						break;
					default:
						address = readUnicodeEntry(binRep, id, structSize);
						break;
				}

				// The reader ends up 4 + structSize bytes past the entry start. That is before the
				// two zero bytes wrapEntryId adds, which the next range check can step over.
				id += structSize - 20;
				sb.append(address);
				if (!StringExtensions.isNullOrEmpty(address) && i != count - 1)
				{
					sb.append("");
				}
			}

			return sb.toString();
		}

		return StringExtensions.EMPTY;
	}

	private static String readUnicodeEntry(byte[] binRep, int id, int structSize)
	{
		// Reads structSize - 24 bytes as UTF-16 from 4 bytes further on, splitting on NUL. Equal
		// first and third pieces give one value, and unequal ones are formatted together.
		id += 4;
		try
		{
			String[] values = StringExtensions.split(Encoding.getUnicode().getString(binRep, id, structSize - 24),
					new char[] {'\0'}, (short) 1);
			// Any RuntimeException while splitting or indexing gives an empty string.
			return StringExtensions.areEqual(values[0], values[2])
					? values[0]
					: StringExtensions.format(StringDecoder.decode(new byte[] {}), new Object[] {values[0], values[2]});
		}
		catch (RuntimeException ex)
		{
			return StringExtensions.EMPTY;
		}
	}

	private static String readAnsiEntry(byte[] binRep, int id, int structSize)
	{
		// Skips 8 bytes and reads structSize - 29 bytes as ANSI.
		id += 4;
		id += 4;
		return Encoding.getAnsi().getString(binRep, id, structSize - 28 - 1);
	}

	private void writeOleObject(Storage storage, TagFlags field)
	{
		// An empty storage class gets a fixed decoded class id. Otherwise its own GUID is used.
		storage.addStorage(StringDecoder.decode(new byte[] {}),
				field.getStorageClass() == PropertyValue2.getEmpty()
						? new Storage(new ClassId(StringDecoder.decode(new byte[] {})))
						: new Storage(field.getStorageClass().getClassInfo().getGuid()));

		for (PropertyValue value : (GenericCollection<PropertyValue>) field.getProperties().getValues())
		{
			// Only properties with a name become streams. Unnamed ones are skipped.
			if (!StringExtensions.isNullOrEmpty(value.getName()))
			{
				((Storage) storage.get(StringDecoder.decode(new byte[] {})))
						.addStream(value.getName(), new ByteStream(value.getData()));
			}
		}
	}

	final void raiseProgress(TextRange args)
	{
		// The handler is read into a local once, so the null check and the call use the same
		// reference.
		ConversionProgressEventHandler handler = this.progressHandler;
		if (handler != null)
		{
			handler.invoke(args);
		}
	}

	/**
	 * Calculates the required stream size for the current object.
	 */
	final int estimateSize()
	{
		// Starts from the total property size, then adds each attachment's stored size when
		// present (its full size otherwise) and each recipient's size.
		int dataSize = 0 + getProperties().getTotalSize();

		for (Element2 value : getAttachments())
		{
			int[] holder = new int[] {0};
			boolean found = value.tryGetInt32(236978179L, holder);
			int attachSize = holder[0];
			if (found)
			{
				dataSize += attachSize;
				continue;
			}

			dataSize += value.getSize();
		}

		Iterator iterator = getRecipients().iterator();
		while (iterator.hasNext())
		{
			dataSize += ((AddressSpec) iterator.next()).getSize();
		}

		return dataSize;
	}

	/**
	 * Enlarges the ByteStream capacity by the estimated MSG size.
	 */
	private void reserveCapacity(RandomAccessSource stream)
	{
		// Only ByteStream targets are enlarged, by twice the estimate: a capacity of 1000 with an
		// estimate of 500 becomes 2000. Other stream types are left unchanged.
		ByteStream data = BitMask.castOrNull(stream, ByteStream.class);

		if (data != null)
		{
			data.setCapacity(data.getCapacity() + estimateSize() * 2);
		}
	}
}
