/*
 * Carries a document's descriptive strings plus a numeric flags value. These are kept in fields
 * until a storage is bound through source, and from then on they are read from and written to its
 * tagged and named properties. Data arrives from a tagged property context, from container items
 * whose first value splits into five segments, or from the manager/category/keywords constructor.
 * writeTo emits the same segment order back to a container. When the summary is absent,
 * computeSummary derives it from keywords, manager and category (or, failing those, the title),
 * and the result is cached.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtil;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

public final class DocumentSummary extends StyleBase
{
	private String author;
	private String company;
	private String comments;
	private String keywords;
	private String category;
	private String manager;
	private String lastSavedBy;
	private String title;
	private String summary;
	/**
	 * getCodePage returns this only when the storage has no value under named property 0x8006.
	 * Several paths reset it to 0xFFFFFFFD, the same constant written to that named property
	 * alongside a summary.
	 */
	private long flags;

	public DocumentSummary()
	{
	}

	public DocumentSummary(String manager, String category, String keywords)
	{
	this.manager = manager;
	this.category = category;
	this.keywords = keywords;

	// No storage is bound here, so setSummary only assigns the field. In the summary, keywords are
	// passed as given, while an empty manager or category contributes an empty string. The title
	// applies the same empty check to all three.
	setSummary(StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{keywords, StringUtils.isNullOrEmpty(manager) ? StringUtils.EMPTY: StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{manager}), StringUtils.isNullOrEmpty(category) ? StringUtils.EMPTY: StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{category})}));
	setTitle(StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{StringUtils.isNullOrEmpty(manager) ? StringUtils.EMPTY: manager, StringUtils.isNullOrEmpty(category) ? StringUtils.EMPTY: StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{category}), StringUtils.isNullOrEmpty(keywords) ? StringUtils.EMPTY: StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{keywords})}));
	}

	/**
	 Creates instance of {@link DocumentSummary} class bound to the given storage.

	 @param source The storage.
	 */
	DocumentSummary(final com.belvovio.comparison.internal.mail.BaseState source)
	{
		// Rejects a null storage.
		com.belvovio.comparison.internal.mail.Preconditions.checkNotNull(source, StringDecoder.decode(new byte[]{}));
		this.source = source;
	}

	DocumentSummary(final com.belvovio.comparison.internal.mail.ApiContext context)
	{
		// Each field is filled only when its tag is present. Missing tags leave the strings null
		// and flags at 0.
		if (context.containsKey(0x3A4F001EL))
		author = context.get(0x3A4F001EL).getString();

		if (context.containsKey(0x3A05001EL))
		company = context.get(0x3A05001EL).getString();

		if (context.containsKey(0x3A45001EL))
		comments = context.get(0x3A45001EL).getString();

		if (context.containsKey(0x3A11001EL))
		keywords = context.get(0x3A11001EL).getString();

		if (context.containsKey(0x3A44001EL))
		category = context.get(0x3A44001EL).getString();

		if (context.containsKey(0x3A06001EL))
		manager = context.get(0x3A06001EL).getString();

		if (context.containsKey(0x3A0A001EL))
		lastSavedBy = context.get(0x3A0A001EL).getString();

		if (context.containsKey(0x3001001EL))
		title = context.get(0x3001001EL).getString();

		if (context.containsKey(0x8005001EL))
		summary = context.get(0x8005001EL).getString();

		if (context.containsKey(0x80060003L))
		flags = context.get(0x80060003L).getInt32();
	}

	/**
	 Instantiates {@link DocumentSummary} class based on object model.

	 @param container The property container.
	 */
	DocumentSummary(final com.belvovio.comparison.internal.mail.ContainerReader container)
	{
		if (container.contains(""))
		{
			String value = container.get("").getEncodedValue();
			// Segments fill the fields positionally through the setters. A value with fewer
			// segments leaves the trailing fields unset, and extra segments are ignored.
			String[] args = Cookie.splitTrimmed(value);
			// Segments in order: keywords, manager, category, comments, company
			if (args.length > 0)
				setKeywords(args[0]);

			if (args.length > 1)
				setManager(args[1]);

			if (args.length > 2)
				setCategory(args[2]);

			if (args.length > 3)
				setComments(args[3]);

			if (args.length > 4)
				setCompany(args[4]);
		}
		if (container.contains(""))
			setTitle(container.get("").getValue());

		if (container.contains(StringDecoder.decode(new byte[]{}))) { setAuthor(container.get(StringDecoder.decode(new byte[]{})).getEncodedValue()); }
		if (container.contains(StringDecoder.decode(new byte[]{}))) { setSummary(container.get(StringDecoder.decode(new byte[]{})).getEncodedValue()); }
		// flags is fixed to 0xFFFFFFFD whatever the container holds, the same constant writeTo
		// assigns.
		flags = 0xFFFFFFFDL;
	}

	/**
	 Gets the author.

	 @return The author.
	 */
	public final String getAuthor()
	{
		return lookupString(0x3A4F001E, this.author);
	}
	/**
	 Sets the author.

	 @param value The author.
	 */
	public final void setAuthor(String value)
	{
		// The one-slot array lets storeString replace the cached value, and whatever it leaves in
		// slot 0 becomes the new field.
		String[] tmpValue = {this.author};
		storeString(0x3A4F001E, value, tmpValue);
		this.author = tmpValue[0];
	}

	/**
	 Gets the company.

	 @return The company.
	 */
	public final String getCompany()
	{
		return lookupString(0x3A05001E, this.company);
	}
	/**
	 Sets the company.

	 @param value The company.
	 */
	public final void setCompany(String value)
	{
		String[] tmpValue = {this.company};
		storeString(0x3A05001E, value, tmpValue);
		this.company = tmpValue[0];
	}

	/**
	 Gets the comments.

	 @return The comments.
	 */
	public final String getComments()
	{
		return lookupString(0x3A45001E, this.comments);
	}
	/**
	 Sets the comments.

	 @param value The comments.
	 */
	public final void setComments(String value)
	{
		String[] tmpValue = {this.comments};
		storeString(0x3A45001E, value, tmpValue);
		this.comments = tmpValue[0];
	}

	/**
	 Gets the keywords.

	 @return The keywords.
	 */
	public final String getKeywords()
	{
		return lookupString(0x3A11001E, this.keywords);
	}
	/**
	 Sets the keywords.

	 @param value The keywords.
	 */
	public final void setKeywords(String value)
	{
		String[] tmpValue = {this.keywords};
		storeString(0x3A11001E, value, tmpValue);
		this.keywords = tmpValue[0];
	}

	/**
	 Gets the category.

	 @return The category.
	 */
	public final String getCategory()
	{
		return lookupString(0x3A44001E, this.category);
	}
	/**
	 Sets the category.

	 @param value The category.
	 */
	public final void setCategory(String value)
	{
		String[] tmpValue = {this.category};
		storeString(0x3A44001E, value, tmpValue);
		this.category = tmpValue[0];
	}

	/**
	 Gets the manager.

	 @return The manager.
	 */
	public final String getManager()
	{
		return lookupString(0x3A06001E, this.manager);
	}
	/**
	 Sets the manager.

	 @param value The manager.
	 */
	public final void setManager(String value)
	{
		String[] tmpValue = {this.manager};
		storeString(0x3A06001E, value, tmpValue);
		this.manager = tmpValue[0];
	}

	/**
	 Gets the last saved by.

	 @return The last saved by.
	 */
	public final String getLastSavedBy()
	{
		return lookupString(0x3A0A001E, this.lastSavedBy);
	}
	/**
	 Sets the last saved by.

	 @param value The last saved by.
	 */
	public final void setLastSavedBy(String value)
	{
		String[] tmpValue = {this.lastSavedBy};
		storeString(0x3A0A001E, value, tmpValue);
		this.lastSavedBy = tmpValue[0];
	}

	/**
	 Gets the title.

	 @return The title.
	 */
	public final String getTitle()
	{
		// 805371934 is the decimal form of 0x3001001E (0x30010000 = 805371904, plus 0x1E = 30),
		// the first of the two tags setTitle writes.
		return this.lookupString(805371934, title);
	}
	/**
	 Sets the title.

	 @param value The title.
	 */
	public final void setTitle(String value)
	{
		String[] tmpValue = {this.title};
		storeString(0x3001001E, value, tmpValue);
		this.title = tmpValue[0];
		// The title is stored a second time under 0x0037001E. The field ends up holding what this
		// second store leaves in the slot, while getTitle reads only the first tag.
		tmpValue[0] = this.title;
		storeString(0x0037001E, value, tmpValue);
		this.title = tmpValue[0];
	}

	/**
	 Gets the summary.

	 @return The summary.
	 */
	public final String getSummary()
	{
		if (source != null)
		{
			// When bound, the lookup order is named property 0x8005 in storage, then the cached
			// field, then a freshly computed summary that is also cached.
			String value = source.getString(source.resolveNamedProperty(0x00008005));
			if (value == null)
			{
				value = summary;
			}

			if (value == null)
			{
				value = summary = computeSummary();
			}

			return value;
		}
		else
		{
			// When unbound, the summary is computed at most once while it stays non-null. An empty
			// result is not null, so it is kept and not recomputed.
			if (summary == null)
			{
				return summary = computeSummary();
			}
		}

		return summary;
	}
	/**
	 Sets the summary.

	 @param value The summary.
	 */
	public final void setSummary(String value)
	{
		if (source != null)
		{
			final com.belvovio.comparison.internal.mail.system.encoding.ByteEncodings mpbs = source.getEncoding();
			boolean unicode = source.isUnicode();
			// Only a non-empty value is written; null or empty leaves the storage untouched but
			// still replaces the field below. The string type is 0x1F for Unicode storage and 0x1E
			// otherwise, with bytes from the storage encoding. Named property 0x8006 receives
			// 0xFFFFFFFD as type 3.
			if (!StringUtils.isNullOrEmpty(value))
			{
				final int valueID = unicode ? 0x1F : 0x1E;
				source.writeProperty(valueID, mpbs.getBytes(value), 0x00008005L, com.belvovio.comparison.internal.mail.StoreOptions.DEFAULT.getValue());
				source.writeProperty(0x00000003, ArrayUtil.toBytes(0xFFFFFFFDL), 0x00008006L, com.belvovio.comparison.internal.mail.StoreOptions.DEFAULT.getValue());
			}
		}
		summary = value;
	}

	public final long getCodePage()
	{
		// A stored value under named property 0x8006 takes precedence over the local flags.
		if (source != null && source.getProperties().containsKey(source.resolveNamedProperty(0x00008006)))
		{
			return source.getProperties().get(source.resolveNamedProperty(0x00008006)).getInt32();
		}

		return flags;
	}
	public final void setCodePage(long value)
	{
		// Only the local field changes, so an existing storage value under 0x8006 still wins in
		// getCodePage.
		flags = value;
	}

	final void writeTo(final com.belvovio.comparison.internal.mail.ContainerReader container)
	{
		com.belvovio.comparison.internal.mail.Preconditions.checkNotNull(container, StringDecoder.decode(new byte[]{}));
		// Uses the same five-segment order the container constructor reads, so writeTo output
		// parses back into the same fields.
		String[] args = new String[] {getKeywords(), getManager(), getCategory(), getComments(), getCompany()};
		
		Cookie cookie1 = new Cookie();
		cookie1.setName("");

		cookie1.setEncodedValue(Cookie.joinSegments(args));
		container.put(cookie1.getName(), cookie1);
		// An empty title writes no item, whereas the segment item above is written even when every
		// segment is empty.
		if (!StringUtils.isNullOrEmpty(getTitle()))
		{
			Cookie cookie2 = new Cookie();
			cookie2.setName("");

			cookie2.setEncodedValue(getTitle());
			container.put(cookie2.getName(), cookie2);
		}

		flags = 0xFFFFFFFDL;
		// The author is appended with addItem, while the two items above are stored by name with
		// put.
		if (!StringUtils.isNullOrEmpty(getAuthor()))
		{
			final Cookie cookie = new Cookie();
			cookie.setName(StringDecoder.decode(new byte[]{}));
			cookie.setEncodedValue(getAuthor());
			container.addItem(cookie);
		}
	}

	@Override
	void setSource(com.belvovio.comparison.internal.mail.BaseState value)
	{
		this.source = value;
		pushProperties();
	}

	/**
	 * Pushes every cached string through CodePageUtil.writeString, then writes the summary exactly
	 * as setSummary does, including the 0x8006 constant. An empty summary is not written, and
	 * source must already be assigned.
	 */
	private void pushProperties()
	{
		final com.belvovio.comparison.internal.mail.system.encoding.ByteEncodings mpbs = source.getEncoding();

		CodePageUtil.writeString(0x3A4F001E, this.author, source);

		CodePageUtil.writeString(0x3A05001E, this.company, source);

		CodePageUtil.writeString(0x3A45001E, this.comments, source);

		CodePageUtil.writeString(0x3A11001E, this.keywords, source);

		CodePageUtil.writeString(0x3A44001E, this.category, source);

		CodePageUtil.writeString(0x3A06001E, this.manager, source);

		CodePageUtil.writeString(0x3A0A001E, this.lastSavedBy, source);

		CodePageUtil.writeString(0x3001001E, this.title, source);

		if (!StringUtils.isNullOrEmpty(summary))
		{
			boolean unicode = source.isUnicode();
			final int valueID = unicode ? 0x1F : 0x1E;
			source.writeProperty(valueID, mpbs.getBytes(summary), 0x00008005L, com.belvovio.comparison.internal.mail.StoreOptions.DEFAULT.getValue());
			source.writeProperty(0x00000003, ArrayUtil.toBytes(0xFFFFFFFDL), 0x00008006L, com.belvovio.comparison.internal.mail.StoreOptions.DEFAULT.getValue());
		}
	}

	private String computeSummary()
	{
		// With keywords "Doe", manager "Jane" and an empty category, the concatenation "Doe, Jane
		// " trims to "Doe, Jane". With all three empty, ", " plus " " trims to empty, and the
		// title fallback is tried.
		String result = StringUtils.trimChars(StringUtils.concat(new String[]{getKeywords(), ", ", getManager(), " ", getCategory()}), new char[]{' ', ','});
		if (StringUtils.isNullOrEmpty(result) && !StringUtils.isNullOrEmpty(getTitle()))
		{
			// A title that already contains a comma is used as is.
			if (StringUtils.indexOf(getTitle(), ',') >= 0)
			{
				result = getTitle();
			}
			else
			{
				// Move the last word of the title to the front, followed by a comma and the remaining words
				String[] parts = StringUtils.split(getTitle(), new char[0], (short) 1);
				int length = parts.length;
				// If the split yields ["Jane", "Q", "Doe"], the result grows as "Doe", "Doe,",
				// "Doe, Jane", "Doe, Jane Q". A single part gives just that part trimmed, with no
				// comma.
				result = StringUtils.trim(parts[length - 1]);
				if (length > 1)
				{
					result = StringUtils.concat(new String[]{result, ","});
					for (int i = 0; i < length - 1; i++)
					{
						result = StringUtils.concat(new String[]{result, " ", parts[i]});
					}
				}
			}
		}
		// When the fields and the title are all empty, the empty trimmed concatenation is
		// returned.
		return result;
	}
}
