/*
 * Builds random engines that share the SecureRandom taken from init's parameters, returning each
 * engine paired with its state; init must be called first.
 */
package com.belvovio.comparison.internal.crypto.internal;

import java.security.SecureRandom;

final class SecureRandomProvider implements EngineGenerator {
	private SecureRandom random;

	@Override
	public final void init(GeneratorParameters p) {
		this.random = p.getRandom();
	}

	@Override
	public final EngineStatePair createEngine() {
		RandomEngine engine = new RandomEngine(this.random);

		EngineState state = engine.getState();

		return new EngineStatePair(state, engine);
	}

}
