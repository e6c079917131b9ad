/*
 * Converts a JCA AlgorithmParameterSpec into parameters derived from a single KeyEngine held since
 * construction, adding a nonce or IV and, for AEAD and GCM specs, a MAC size in bits.
 * initParameters checks the spec against the known types in a fixed order, and
 * initCipherParameters forwards to it unchanged.
 */
package com.belvovio.comparison.internal.crypto.spec.aead;

import com.belvovio.comparison.internal.core.common.html.external.security.lib.crypto.general.aead.GcmParameters;

import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.RC2ParameterSpec;

class AeadParameterInitializer<T extends com.belvovio.comparison.internal.core.common.html.external.security.lib.crypto.params.KeyEngine> implements com.belvovio.comparison.internal.crypto.spec.aead.AeadInitializable, com.belvovio.comparison.internal.crypto.spec.aead.ParameterInitializable {

    /**
     * Base engine that every call derives from through withIv, withMacSize or withGeneratedIv, and
     * that is returned as-is when nothing needs adding.
     */
    private final com.belvovio.comparison.internal.core.common.html.external.security.lib.crypto.params.KeyEngine<com.belvovio.comparison.internal.core.common.html.external.security.lib.crypto.params.KeyEngine> engine;

    AeadParameterInitializer(com.belvovio.comparison.internal.core.common.html.external.security.lib.crypto.params.KeyEngine engine) {
        this.engine = engine;
    }

    @Override
    public com.belvovio.comparison.internal.core.common.html.external.security.lib.crypto.params.IvParameters getEngine() {
        return engine;
    }

    @Override
    public com.belvovio.comparison.internal.core.common.html.external.security.lib.crypto.params.IvParameters initParameters(boolean forEncryption, AlgorithmParameterSpec spec, SecureRandom random)
            throws InvalidAlgorithmParameterException {
        // The checks run in order and the first match wins, so a spec that matches several types
        // takes the earliest branch.
        if (spec instanceof com.belvovio.comparison.internal.core.common.html.external.security.lib.crypto.jca.spec.AeadParameterSpec) {
            final com.belvovio.comparison.internal.core.common.html.external.security.lib.crypto.jca.spec.AeadParameterSpec aeadParams = (com.belvovio.comparison.internal.core.common.html.external.security.lib.crypto.jca.spec.AeadParameterSpec) spec;
            // Both the nonce and the MAC size come straight from the spec, with the size already
            // in bits.
            return (com.belvovio.comparison.internal.core.common.html.external.security.lib.crypto.params.IvParameters) engine.withIv(aeadParams.getNonce()).withMacSize(aeadParams.getMacSizeInBits());
        } else if (spec instanceof IvParameterSpec) {
            return engine.withIv(((IvParameterSpec) spec).getIV());
        } else if (GcmSpecUtil.isGcmSpec(spec)) {
            try {
                final GcmParameters params = GcmSpecUtil.extractGcmParameters(spec);
                // The ICV length is multiplied by 8 to give the MAC size in bits, so 16 gives 128,
                // the same unit as the AEAD branch.
                return (com.belvovio.comparison.internal.core.common.html.external.security.lib.crypto.params.IvParameters) engine.withIv(params.getNonce()).withMacSize(params.getIcvLen() * 8);
            } catch (Exception ex) {
                // Any failure while extracting or applying the GCM values becomes the checked
                // exception the JCA expects, keeping the cause.
                throw new InvalidAlgorithmParameterException("Cannot process GCMParameterSpec: " + ex.getMessage(), ex);
            }
        } else if (spec instanceof RC2ParameterSpec) {
            // Only the IV is taken, and the spec's effective key bits are not used.
            return engine.withIv(((RC2ParameterSpec) spec).getIV());
        } else if (spec != null) {
            // A non-null spec of an unrecognized type is rejected rather than ignored.
            throw new InvalidAlgorithmParameterException("Unknown AlgorithmParameterSpec found: " + spec.getClass().getName());
        } else if (forEncryption && engine.getAlgorithm().requiresAlgorithmParameters()) {
            // no spec given: generate an IV from the random source when the algorithm needs one
            return engine.withGeneratedIv(random);
        } else {
            // Reached when decrypting without a spec, or when encrypting with an algorithm that
            // needs no parameters.
            return engine;
        }
    }

    public com.belvovio.comparison.internal.core.common.html.external.security.lib.crypto.params.AlgorithmSpec initCipherParameters(boolean forEncryption, AlgorithmParameterSpec spec, SecureRandom randomSecureRandom)
            throws InvalidAlgorithmParameterException {
        // Returns exactly what initParameters returns for the same arguments.
        return initParameters(forEncryption, spec, randomSecureRandom);
    }

}
