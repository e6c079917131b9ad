/*
 * Adapts an engine to the JCA MessageDigest API: updates go to the update stream fetched once at
 * construction, while digest, reset, length and clone go to the engine. Each digest finishes the
 * engine, then resets it for the next message.
 */
package com.belvovio.comparison.internal.crypto.spec;

import com.belvovio.comparison.internal.crypto.core.lib.base.engine.CipherBlock;
import com.belvovio.comparison.internal.crypto.core.lib.base.engine.EncodingHelper;
import com.belvovio.comparison.internal.crypto.core.lib.base.kdf.PageContext;
import com.belvovio.comparison.internal.crypto.core.lib.base.kdf.Digests;

import java.security.MessageDigest;

final class WrappedMessageDigest extends MessageDigest implements Cloneable {
	private static PageContext<Digests.Parameters> defaultFactory = new Digests.DigestFactory<Digests.Parameters>();
	protected final EncodingHelper engine;
	private final com.belvovio.comparison.internal.crypto.core.lib.base.engine.UpdateStream hasher;

	protected WrappedMessageDigest(Digests.Parameters algorithm) {
		this(defaultFactory.createEngine(algorithm));
	}

	WrappedMessageDigest(EncodingHelper engine) {
		// The algorithm name comes from the engine's parameters, which must be a CipherBlock or
		// the cast fails.
		super(((CipherBlock) engine.getParameters()).getAlgorithm().getName());
		this.engine = engine;
		this.hasher = engine.getUpdateStream();
	}

	@Override
	protected void engineReset() {
		this.engine.reset();
	}

	@Override
	protected void engineUpdate(byte b) {
		hasher.update(b);
	}

	@Override
	protected void engineUpdate(byte[] bytes, int start, int limit) {
		hasher.update(bytes, start, limit);
	}

	@Override
	protected byte[] engineDigest() {
		byte[] bs = this.engine.doFinal();
		// MessageDigestSpi requires engineDigest to leave the digest reset; skipping this would
		// carry finished state into the next message.
		this.engineReset();
		return bs;
	}

	@Override
	protected int engineGetDigestLength() {
		return this.engine.getDigestSize();
	}

	@Override
	public Object clone() throws java.lang.CloneNotSupportedException {
		return new WrappedMessageDigest(this.engine.copy());
	}
}
