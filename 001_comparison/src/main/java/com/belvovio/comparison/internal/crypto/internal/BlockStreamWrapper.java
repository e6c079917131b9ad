/*
 * Wraps the context's input in a SourceStream, puts a DigestStream over it, and gives the digest
 * stream to the base class, keeping both layers reachable through getters.
 */
package com.belvovio.comparison.internal.crypto.internal;

final class BlockStreamWrapper extends WrappedStreamBase {
	private DigestStream digest;

	private SourceStream source;

	public BlockStreamWrapper(StreamContext context, StreamHandler handler) {
		this(context, new SourceStream(context.getInput()), handler);
	}

	/**
	 * Chaining through private constructors lets one SourceStream instance be both wrapped by the
	 * digest and stored in a field.
	 */
	private BlockStreamWrapper(StreamContext context, SourceStream source, StreamHandler handler) {
        this(context, source, new DigestStream(source), handler);
	}

	private BlockStreamWrapper(StreamContext context, SourceStream source, DigestStream digest, StreamHandler handler) {
		super(context, digest, handler);
		this.source = source;
		this.digest = digest;
	}

	public final DigestStream getDigest() {
		return this.digest;
	}

	public final SourceStream getSource() {
		return this.source;
	}
}
