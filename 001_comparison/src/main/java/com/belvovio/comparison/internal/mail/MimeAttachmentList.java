/*
 * Builds a list of MailAttachment entries from a parenthesized MIME structure response. The
 * two-argument constructor calls parseEntity to turn the text into a tree of MimePart and
 * MimeMultipart nodes. It then walks the top-level parts and keeps those whose disposition type,
 * or failing that whose content media type, equals a decoded constant. parseEntity recurses once
 * per nested group and names each child by its index path, and appendParams turns alternating key
 * and value tokens into parameters.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.objectmodel.SynchronizedList;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.LongParser;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.engine.mail.util.text.ParamBuilder;

public final class MimeAttachmentList extends SynchronizedList<MailAttachment> {
	public MimeAttachmentList() {
	}

	/**
	 * The entity must open with a group, because the parse result is cast to MimeMultipart.
	 */
	MimeAttachmentList(String entity, String charset) {
		this();
		for (MimePart part : ((MimeMultipart) parseEntity(entity, charset)).getParts()) {
			final long size;
			// When the transfer encoding equals a decoded constant, the stored size is the
			// estimated decoded size rather than the encoded count; an encoded size of 100 gives
			// 75.
			if (StringDecoder.decode(new byte[] {}).equals(part.getTransferEncoding())) {
				size = this.estimateDecodedSize(part.getEncodedSize());
			} else {
				size = part.getEncodedSize();
			}
			// A part whose disposition type matches is taken with its disposition file name.
			// Otherwise it is kept only if its content type matches, using the content-type name;
			// every other part is skipped.
			if (part.getContentDisposition() == null
					|| !StringDecoder.decode(new byte[] {}).equals(part.getContentDisposition().getDispositionType())) {
				if (part.getContentType() == null
						|| !StringDecoder.decode(new byte[] {}).equals(part.getContentType().getMediaType())) {
					continue;
				}
				this.addItem(new MailAttachment(part.getContentType().getName(), part.getContentType().getMediaType(),
						size));
			} else {
				this.addItem(new MailAttachment(part.getContentDisposition().getFileName(),
						part.getContentType().getMediaType(), size));
			}
		}
	}

	// Recursively parses a parenthesized structure list into a tree of parts.
	private MimePart parseEntity(String entity, String charset) {
		ResponseTokenizer tokenizer = new ResponseTokenizer(entity);
		MimePart part;
		String type;
		// A leading group marks a multipart: each group is parsed recursively as a child, and the
		// loop stops at the first token that is not a group.
		if (tokenizer.readGroup()) {
			part = new MimeMultipart();
			int partIndex = 1;
			do {
				String encoding;
				// With no parent name, a child is named by its 1-based index, e.g. 2; otherwise a
				// decoded pattern formats the parent name together with the index.
				if (StringUtils.isNullOrEmpty(charset)) {
					encoding = IntFormatter.format(partIndex);
				} else {
					encoding = StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { charset, partIndex });
				}
				((MimeMultipart) part).getParts().addItem(this.parseEntity(tokenizer.nextToken(), encoding));
				++partIndex;
			} while (tokenizer.readGroup());
			// A multipart node takes a fixed decoded type instead of reading one from the tokens.
			type = StringDecoder.decode(new byte[] {});
		} else {
			part = new MimePart();
			tokenizer.hasNext();
			// A single part reads its media type from the next token, normalized.
			type = StringUtils.normalize(tokenizer.nextToken());
		}
		// The second argument is stored as the part's name: the caller's value for the top call,
		// the index path for children.
		part.setName(charset);
		tokenizer.hasNext();
		ParamBuilder params = new ParamBuilder();
		// The content type string combines the type and the normalized next token through a
		// decoded format.
		params.add(StringDecoder.decode(new byte[] {}), new Object[] { type, StringUtils.normalize(tokenizer.nextToken()) });
		// An optional parameter group may follow. When it is absent and the type differs from a
		// decoded constant, one token is stepped over.
		if (tokenizer.readGroup()) {
			this.appendParams(params, tokenizer.nextToken());
		} else if (!StringUtils.equals(StringDecoder.decode(new byte[] {}), type, CodePageUtils.getMaxCharLength())) {
			tokenizer.hasNext();
		}
		part.setContentType(new ContentType(params.toString()));
		// Reads single-part fields in a fixed order: description, language, location, size, start
		// line. An empty token leaves that field unset.
		if (!StringUtils.equals(StringDecoder.decode(new byte[] {}), type, CodePageUtils.getMaxCharLength())) {
			tokenizer.hasNext();
			if (!tokenizer.isEmptyToken()) {
				part.setDescription(tokenizer.nextToken());
			}
			tokenizer.hasNext();
			if (!tokenizer.isEmptyToken()) {
				part.setLanguage(tokenizer.nextToken());
			}
			tokenizer.hasNext();
			if (!tokenizer.isEmptyToken()) {
				part.setLocation(tokenizer.nextToken());
			}
			tokenizer.hasNext();
			// The one-element array carries tryParse's out value; it starts at 0, so 0 is stored
			// unless tryParse writes something else.
			long size = 0L;
			long[] sizeRef = new long[] { size };
			LongParser.tryParse(tokenizer.nextToken(), sizeRef);
			size = sizeRef[0];
			part.setSize(size);
			tokenizer.hasNext();
			int startLine = 0;
			int[] startLineRef = new int[] { startLine };
			IntFormatter.tryParse(tokenizer.nextToken(), startLineRef);
			startLine = startLineRef[0];
			part.setStartLine(startLine);
			// A line count is read only when the next token matches neither decoded constant. If
			// no token remains, the part is returned with what was read so far.
			if (!StringDecoder.decode(new byte[] {}).equals(tokenizer.readToken())
					&& !StringDecoder.decode(new byte[] {}).equals(tokenizer.readToken())) {
				if (tokenizer.hasNext()) {
					int endLine = 0;
					int[] endLineRef = new int[] { endLine };
					IntFormatter.tryParse(tokenizer.nextToken(), endLineRef);
					endLine = endLineRef[0];
					part.setEndLine(endLine);
				} else {
					return part;
				}
			}
		}
		// An optional disposition group: its first token is the disposition type and an optional
		// nested group supplies its parameters. With no group and no further token, parsing stops
		// here.
		if (tokenizer.readGroup()) {
			ResponseTokenizer subTokenizer = new ResponseTokenizer(tokenizer.nextToken());
			subTokenizer.hasNext();
			ParamBuilder dispositionParams = new ParamBuilder(subTokenizer.nextToken());
			if (subTokenizer.readGroup()) {
				this.appendParams(dispositionParams, subTokenizer.nextToken());
			}
			part.setContentDisposition(new ContentDisposition(dispositionParams.toString()));
		} else if (!tokenizer.hasNext()) {
			return part;
		}
		// Any trailing tokens are stepped over; every branch returns the same part.
		if (tokenizer.readGroup() || tokenizer.hasNext()) {
			if (tokenizer.readGroup() || tokenizer.hasNext()) {
				return part;
			}
			return part;
		}
		return part;
	}

	/**
	 * Reads tokens in pairs, adding the normalized key and then its raw value, each through a
	 * decoded format; a trailing key with no value is added alone.
	 */
	private void appendParams(ParamBuilder params, String value) {
		// Rejects a null builder before any token is read.
		if (params == null) {
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		}
		ResponseTokenizer tokenizer = new ResponseTokenizer(value);
		while (tokenizer.hasNext()) {
			params.add(StringDecoder.decode(new byte[] {}), StringUtils.normalize(tokenizer.nextToken()));
			if (tokenizer.hasNext()) {
				params.add(StringDecoder.decode(new byte[] {}), tokenizer.nextToken());
			}
		}
	}

	// Three bytes for every four encoded characters.
	private long estimateDecodedSize(long encodedSize) {
		// Integer division drops a partial group first: 10 encoded characters give 3 * 2 = 6.
		return 3L * (encodedSize / 4L);
	}
}
