/*
 * Response object holding a media type, an integer-keyed parameter dictionary and a synchronized
 * list of parts. The constructor gives each field a non-null start value through the
 * package-private setters, and a static lookup table of decoded strings is built once and shared
 * by all instances.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.IDictionary;
import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.objectmodel.SynchronizedList;
import com.belvovio.comparison.internal.core.engine.mail.util.lookup.StringLookup;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

public final class MessagePart extends ApiResponse {
	private String mediaType;
	private IDictionary<Integer, Object> parameters;
	private SynchronizedList<Part> parts;
	/**
	 * Built once when the class loads, from decoded strings passed to the StringLookup
	 * constructor.
	 */
	private static final StringLookup LOOKUP = new StringLookup(
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}));

	/**
	 * Routes the initial values through the setters, so the media type starts empty and both
	 * collections start as new, empty objects.
	 */
	public MessagePart() {
		this.setMediaType(StringUtils.EMPTY);
		this.setParameters(new Dictionary2<Integer, Object>());
		this.setParts(new SynchronizedList<Part>());
	}

	final void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	/**
	 * Stores the given dictionary reference as is, so later changes made by the caller show
	 * through this part.
	 */
	final void setParameters(IDictionary<Integer, Object> parameters) {
		this.parameters = parameters;
	}

	/**
	 * Keeps the caller's list reference rather than a copy.
	 */
	final void setParts(SynchronizedList<Part> parts) {
		this.parts = parts;
	}
}
