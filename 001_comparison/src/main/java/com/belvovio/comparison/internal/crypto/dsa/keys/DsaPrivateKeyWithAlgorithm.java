/*
 * Keeps an algorithm object identifier alongside the elliptic-curve parameters, point and values
 * that are passed on to GostCurve. The equals and hashCode overrides only delegate to the
 * superclass, so they never read the identifier themselves.
 */
package com.belvovio.comparison.internal.crypto.dsa.keys;

import com.belvovio.comparison.internal.security.asn1.ObjectIdentifier;
import com.belvovio.comparison.internal.security.math.ec.EcCurve;
import com.belvovio.comparison.internal.security.math.ec.EcPoint;

import java.math.BigInteger;

public class DsaPrivateKeyWithAlgorithm extends GostCurve {

    private ObjectIdentifier algorithmIdentifier;

    public DsaPrivateKeyWithAlgorithm(ObjectIdentifier algorithmIdentifier, EcCurve parameters, EcPoint eP, BigInteger x, BigInteger custom) {
        // Chains to the full constructor with a null seed.
        this(algorithmIdentifier, parameters, eP, x, custom, null);
    }

    public DsaPrivateKeyWithAlgorithm(ObjectIdentifier algorithmIdentifier, EcCurve parameters, EcPoint eP, BigInteger x, BigInteger custom, byte[] seed) {
        super(parameters, eP, x, custom, seed);
        this.algorithmIdentifier = algorithmIdentifier;
    }

    public ObjectIdentifier getAlgorithmIdentifier() {
        return this.algorithmIdentifier;
    }

    /**
     * Delegates to the superclass unchanged, and algorithmIdentifier is not compared here.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
