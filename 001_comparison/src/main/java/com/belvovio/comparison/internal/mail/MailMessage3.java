/*
 * Collects filter criteria for a mail query and assembles them into one FilterCriteria. Each field
 * object is created with a reference to this message. Criteria are kept in two lists: the
 * recipient part of the query comes from the recipients list, and the sender part comes from the
 * senders' right formulas. When a list has two or more entries, they are joined with "&". The or
 * method swaps two recipient criteria for one combined criterion. If an encoding is set, its
 * normalized code-page name is written into the recipient part only.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.lib.core.mail.system.text.StringUtils;
import com.belvovio.comparison.internal.lib.core.mail.system.encoding.ByteEncodings;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class MailMessage3 {
	private final ContactField2 to;
	private final ContactField2 text;
	private final ContactField2 bcc;
	private final ContactField2 body;
	private final ContactField2 cc;
	private final ContactField2 from;
	private final ContactField2 subject;
	private final NamedComparisonField internalDate;
	private final NamedComparisonField sentDate;
	private final Map<String, Object> queryParams;
	private final EmptyList<FilterCriteria> recipients;
	private final EmptyList<FilterCriteria> senders;
	/**
	 * May be null, which is the case with the no-argument constructor; when it is null, the
	 * code-page name is left out of the recipient query.
	 */
	private final ByteEncodings charset;
	
	public MailMessage3() {
		// The cast is needed because a bare null would fit both one-argument constructors; it
		// picks the ByteEncodings overload.
		this((ByteEncodings)null);
	}

	public MailMessage3(Charset charset) {
		this(ByteEncodings.fromCharset(charset));
	}

	/**
	 * Starts with an empty parameter map and empty recipient and sender lists, and hands this
	 * instance to every field it creates.
	 */
	MailMessage3(ByteEncodings charset) {
		this.queryParams =  new HashMap<String, Object>();
		this.recipients =  new EmptyList<FilterCriteria>();
		this.senders =  new EmptyList<FilterCriteria>();
		this.to =  new ContactField2("", this);
		this.text =  new ContactField2(StringDecoder.decode(new byte[] {}), this);
		this.bcc =  new ContactField2(StringDecoder.decode(new byte[] {}), this);
		this.body =  new ContactField2(StringDecoder.decode(new byte[] {}), this);
		this.cc =  new ContactField2("", this);
		this.from =  new ContactField2(StringDecoder.decode(new byte[] {}), this);
		this.subject =  new ContactField2(StringDecoder.decode(new byte[] {}), this);
		this.internalDate =  new NamedComparisonField(StringDecoder.decode(new byte[] {}), this);
		this.sentDate =  new NamedComparisonField(StringDecoder.decode(new byte[] {}), this);
		this.charset = charset;
	}

	public final ContactField2 getTo() {
		return to;
	}

	public final ContactField2
	getText() {
			return text;
	}

	public final ContactField2 getBcc() {
		return bcc;
	}

	public final ContactField2
	getBody() {
			return body;
	}

	public final ContactField2 getCc() {
		return cc;
	}

	public final ContactField2 getFrom() {
		return from;
	}

	public final ContactField2
	getSubject() {
			return subject;
	}

	public final Charset
	getDefaultEncoding() {
			return EncodingConverter.toCharset(getCharset());
	}

	ByteEncodings getCharset() {
			return charset;
	}

	public final NamedComparisonField
	getInternalDate() {
			return internalDate;
	}

	public final NamedComparisonField
	getSentDate() {
			return sentDate;
	}

	final EmptyList<FilterCriteria>
	getRecipients() {
			return this.recipients;
	}

	final EmptyList<FilterCriteria>
	getSenders() {
			return this.senders;
	}

	/**
	 * Both arguments are checked before the list is touched, so a null input throws
	 * ArgumentNullException2 and leaves the recipients list unchanged.
	 */
	public FilterCriteria or(FilterCriteria query1, FilterCriteria query2) {
		if (query1 == null) {
			throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
		}

		if (query2 == null) {
			throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
		}

		// Both inputs are removed and the combined criterion is appended, so it always ends up
		// last, whatever positions the inputs held.
		getRecipients().removeItem(query1);
		getRecipients().removeItem(query2);

		// The combined text is formatted from the two queries and a "|" separator; the trailing
		// false goes into the new criterion.
		FilterCriteria combined = new FilterCriteria(StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { query1, query2, "|"}), false);
		getRecipients().addItem(combined);

		return combined;
	}

	/**
	 * Builds a new FilterCriteria from the current lists on each call; a part whose list is empty
	 * is passed as null.
	 */
	public FilterCriteria getQuery() {
		return new FilterCriteria(this.buildRecipientQuery(), this.buildSenderQuery(), this.queryParams, false);
	}

	private String buildRecipientQuery() {
		// An empty recipients list gives null, and getQuery passes that on as the recipient part.
		if (this.getRecipients() == null || this.getRecipients().size() == 0) {
			return null;
		}

		String result = StringUtils.EMPTY;
		String separator = StringUtils.EMPTY;
		// A single criterion contributes its left formula directly, formatted with the normalized
		// code-page name only when an encoding is set.
		if (this.getRecipients().size() == 1) {
			if (getCharset() != null) {
				return StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { StringUtils.normalize(CodePageUtils.getCodePageName(getCharset())), this.getRecipients().get_Item(0).getLeftFormula()});
			} else {
				return this.getRecipients().get_Item(0).getLeftFormula();
			}
		}

		for (FilterCriteria query : this.getRecipients()) {
			// The separator stays empty until result holds text. For three criteria A, B, C whose
			// formatted pieces are non-empty, the separators used are "", "&", "&".
			if (!StringUtils.isNullOrEmpty(result)) {
				separator = "&";
			}

			result = StringUtils.concat(result, StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { separator, query }));
		}

		// Only the branch with an encoding adds the code-page name; without one, the joined text
		// is formatted on its own.
		if (getCharset() != null) {
			return StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { StringUtils.normalize(CodePageUtils.getCodePageName(getCharset())), result });
		} else {
			return StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { result });
		}
	}

	/**
	 * Follows the same steps as buildRecipientQuery but reads right formulas and never adds a
	 * code-page name; an empty list gives null.
	 */
	private String buildSenderQuery() {
		if (this.getSenders() == null || this.getSenders().size() == 0) {
			return null;
		}

		String result = StringUtils.EMPTY;
		String separator = StringUtils.EMPTY;
		// A single sender returns its right formula unformatted; two or more are joined below and
		// passed through a final format.
		if (this.getSenders().size() == 1) {
			return this.getSenders().get_Item(0).getRightFormula();
		}

		for (FilterCriteria query : this.getSenders()) {
			if (!StringUtils.isNullOrEmpty(result)) {
				separator = "&";
			}

			result = StringUtils.concat(result, StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { separator, query.getRightFormula() }));
		}

		return StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { result });
	}
}
