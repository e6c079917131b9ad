/*
 * Generates elliptic-curve key pairs. init stores the domain parameters and random source taken
 * from the generation parameters, and generateKeyPair must be called after it. generateKeyPair
 * draws a private scalar by rejection sampling and multiplies the base point by it. The point
 * multiplier comes from createMultiplier, which subclasses can override.
 */
package com.belvovio.comparison.internal.signature.dsa;

import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.core.AsymmetricKeyPair;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.core.AsymmetricKeyPairGenerator;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.core.KeyGenerationParameters;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.core.params.DomainParameters;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.core.params.PrivateKeyParams;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.crypto.core.params.PublicKeyParams;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.math.ec.DefaultPointMultiplier;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.math.ec.EcConstants;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.math.ec.EcPoint;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.math.ec.NafUtil;
import com.belvovio.comparison.internal.thirdparty.lib.security.impl.common.base.cryptolib.math.ec.PointMultiplier;

import java.math.BigInteger;
import java.security.SecureRandom;

class EcKeyPairGenerator
    implements AsymmetricKeyPairGenerator, EcConstants
{
    /**
     * Both fields are set only by init. generateKeyPair reads them and fails if init has not been
     * called first.
     */
    DomainParameters domainParameters;
    SecureRandom random;

    public void init(KeyGenerationParameters context)
    {
        // Any other KeyGenerationParameters type makes this cast throw ClassCastException.
        EcKeyGenParameters params = (EcKeyGenParameters)context;
        this.random = params.getRandom();
        domainParameters = params.getDomainParameters();

        // The check runs after the fields are assigned, so a failed init still leaves the new
        // domain parameters and a null random in place.
        if (random == null)
        {
            throw new IllegalArgumentException("No random provided where one required.");
        }
    }

    // Draws a private value in [1, n) whose NAF weight is at least a quarter
    // of n's bit length, then derives the matching public point.
    public AsymmetricKeyPair generateKeyPair()
    {
        BigInteger n = domainParameters.getN();
        int nBitLength = n.bitLength();
        // For a 256-bit n this gives 256 >>> 2 = 64, so any candidate with a NAF weight below 64
        // is rejected.
        int minWeight = nBitLength >>> 2;

        BigInteger d;
        for (; ;)
        {
            // Draws uniformly from 0 to 2^nBitLength - 1. Zero and values of n or more are
            // discarded below, so the loop repeats until a value lands in range.
            d = new BigInteger(nBitLength, random);

            if (d.compareTo(ONE) < 0 || d.compareTo(n) >= 0)
            {
                continue;
            }

            if (NafUtil.getNafWeight(d) < minWeight)
            {
                continue;
            }

            break;
        }

        PointMultiplier multiplier = createMultiplier();

        // The public point q is the base point multiplied by the private value d, and both halves
        // of the pair share the same domain parameters.
        EcPoint q = multiplier.multiply(domainParameters.getBasePoint(), d);

        return new AsymmetricKeyPair(new PublicKeyParams(q, domainParameters),            new PrivateKeyParams(d, domainParameters));
    }

    /**
     * Subclass hook that supplies the multiplier used for the public point; by default it returns
     * a new DefaultPointMultiplier on each call.
     */
    protected PointMultiplier createMultiplier()
    {
        return new DefaultPointMultiplier();
    }
}
