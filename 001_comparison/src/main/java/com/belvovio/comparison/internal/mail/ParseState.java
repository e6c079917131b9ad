/*
 * Mutable record of one named item's parse settings and progress: flags, depth, index, count,
 * offsets, lengths, charset and two string lists. The constructor sets only the name, so every
 * other field starts at its declared default: enabled is true and the numbers are zero. Most
 * fields are write-only through package-private setters; getters exist only for enabled, depth,
 * name, count, complete, charset and the two lists.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.specialized.StringList;

public final class ParseState {
	public static final String DEFAULT_VALUE = StringDecoder.decode(new byte[] {});
	private boolean enabled = true;
	private boolean inline;
	private boolean quoted;
	private boolean folded;
	private boolean encoded;
	private boolean wrapped;
	private int depth = 0;
	private String name;
	private int index = 0;
	private int count = 0;
	private long offset = 0L;
	private boolean strict;
	private boolean complete;
	private long length = 0L;
	private long position = 0L;
	private int maxLength = 0;
	private String charset;
	/**
	 * Both lists are created with the object and have no setters, so callers change them in place
	 * through the getters.
	 */
	private StringList headers = new StringList();
	private StringList bodies = new StringList();
	private boolean ignored;

	/**
	 * A null name is stored as given and then also comes back from getName and toString.
	 */
	ParseState(String name) {
		this.name = name;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	final void setInline(boolean inline) {
		this.inline = inline;
	}

	final void setQuoted(boolean quoted) {
		this.quoted = quoted;
	}

	public final int getDepth() {
		return this.depth;
	}

	final void setDepth(int depth) {
		this.depth = depth;
	}

	final void setFolded(boolean folded) {
		this.folded = folded;
	}

	final void setEncoded(boolean encoded) {
		this.encoded = encoded;
	}

	final void setWrapped(boolean wrapped) {
		this.wrapped = wrapped;
	}

	final void setIgnored(boolean ignored) {
		this.ignored = ignored;
	}

	public final String getName() {
		return this.name;
	}

	/**
	 * Renaming also changes what toString returns, since that method returns the name.
	 */
	final void setName(String name) {
		this.name = name;
	}

	final void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	final void setIndex(int index) {
		this.index = index;
	}

	public final int getCount() {
		return this.count;
	}

	final void setCount(int count) {
		this.count = count;
	}

	final void setOffset(long offset) {
		this.offset = offset;
	}

	final void setStrict(boolean strict) {
		this.strict = strict;
	}

	public final boolean isComplete() {
		return this.complete;
	}

	final void setComplete(boolean complete) {
		this.complete = complete;
	}

	final void setLength(long length) {
		this.length = length;
	}

	final void setPosition(long position) {
		this.position = position;
	}

	final String getCharset() {
		return this.charset;
	}

	final void setCharset(String charset) {
		this.charset = charset;
	}

	final StringList getHeaders() {
		return this.headers;
	}

	final StringList getBodies() {
		return this.bodies;
	}

	/**
	 * Returns the name, so it is null when the name is null.
	 */
	@Override
	public String toString() {
		return this.getName();
	}
}
