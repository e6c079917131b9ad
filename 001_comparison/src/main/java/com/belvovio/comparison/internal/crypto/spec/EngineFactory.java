/*
 * Produces crypto engines of one type, either bare or already initialized for use.
 */
package com.belvovio.comparison.internal.crypto.spec;

import com.belvovio.comparison.internal.crypto.core.lib.base.engine.CryptoEngine;

import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

interface EngineFactory<T extends CryptoEngine> {
	T newEngine();
	/**
	 * Parameters it cannot accept are reported through InvalidAlgorithmParameterException.
	 */
	T newInitializedEngine(boolean forEncryption, AlgorithmParameterSpec params, SecureRandom rnd) throws InvalidAlgorithmParameterException;
}
