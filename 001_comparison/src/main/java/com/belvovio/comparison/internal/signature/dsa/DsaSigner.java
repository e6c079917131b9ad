/*
 * Signs and verifies with big-integer domain parameters p, q and a. init fixes the key and
 * direction; generateSignature returns (r, s), and verifySignature checks such a pair. Both read
 * the message bytes in reverse as an unsigned integer and use the key from the last init.
 */
package com.belvovio.comparison.internal.signature.dsa;

import com.belvovio.comparison.internal.crypto.engines.CipherParameters;
import com.belvovio.comparison.internal.crypto.engines.DsaEngine;
import com.belvovio.comparison.internal.crypto.engines.params.ParametersWithRandom;

import java.math.BigInteger;
import java.security.SecureRandom;

class DsaSigner implements DsaEngine
{
    DsaKeyParameters key;
    SecureRandom random;

    /**
     * Signing requires a ParametersWithRandom wrapping a DsaPrivateKeyParameters, otherwise it
     * throws IllegalArgumentException or ClassCastException. Verifying takes the public key
     * directly and leaves random as it was.
     */
    public void init(boolean forSigning, CipherParameters parameters)
    {
        if (forSigning) {
            if (parameters instanceof ParametersWithRandom) {
                ParametersWithRandom rParam = (ParametersWithRandom)parameters;
                this.random = rParam.getRandom();
                this.key = (DsaPrivateKeyParameters)rParam.getParameters(); //private key
            }
            else {
                throw new IllegalArgumentException("No random provided where one required.");
            }
        }
        else {
            this.key = (DsaPublicKeyParameters)parameters;
        }
    }


    public BigInteger[ ] generateSignature (byte[ ] message)
    {
        // Makes the last byte most significant: {0x01, 0x02} becomes {0x02, 0x01}, so n = 0x0201 =
        // 513.
        byte[ ] reverse = new byte[message.length];

        for (int i = 0; i != reverse.length; i++)
        {
            reverse[i] = message[reverse.length - 1 - i];
        }

        BigInteger n = new BigInteger(1, reverse);

        DsaDomainParameters a = key.getParameters();
        BigInteger k;
        // Draws q.bitLength() random bits and retries while k >= q, so k ends in 0..q-1. For q =
        // 11 (4 bits), a draw of 13 is rejected.
        do // generate k
        {
            k = new BigInteger(a.getQ().bitLength(), random);
        } while (k.compareTo(a.getQ()) >= 0);

        BigInteger r = a.getA().modPow(k, a.getP()).mod(a.getQ());
        // s = (k·n + x·r) mod q. The cast succeeds only after init(true, ...).
        BigInteger s = k.multiply(n).add(((DsaPrivateKeyParameters)key).getX().multiply(r)).mod(a.getQ());

        BigInteger[ ] res = new BigInteger[2];
        res[0] = r;
        res[1] = s;
        return res;
    }


    public boolean verifySignature (byte[ ] message, BigInteger r, BigInteger s)
    {
        byte[ ] reverse = new byte[message.length];

        for (int i = 0; i != reverse.length; i++)
        {
            reverse[i] = message[reverse.length - 1 - i];
        }

        BigInteger nn = new BigInteger(1, reverse);

        DsaDomainParameters a = key.getParameters();
        BigInteger r1 = new BigInteger("0");

        // r and s must each lie strictly between 0 and q, otherwise the pair is rejected early.
        if ((r1.compareTo(r) >= 0) || (a.getQ().compareTo(r) <= 0)) {
            return false;
        }
        if ((r1.compareTo(s) >= 0) || (a.getQ().compareTo(s) <= 0)) {
            return false;
        }

        // Fermat inverse of nn modulo a prime q: for q = 11 and nn = 3, w = 3^9 mod 11 = 4, and
        // 3·4 = 12 ≡ 1.
        BigInteger w = nn.modPow(a.getQ().subtract(new BigInteger("2")), a.getQ());

        BigInteger u1 = s.multiply(w).mod(a.getQ());
        // (q − r)·w is −r·w mod q, kept non-negative for modPow.
        BigInteger u2 = a.getQ().subtract(r).multiply(w).mod(a.getQ());
        BigInteger v = a.getA().modPow(u1, a.getP()).multiply(((DsaPublicKeyParameters)key).getY().modPow(u2, a.getP())).mod(a.getP()).mod(a.getQ());

        if (v.equals(r))
        {
            return (true);
        }
        return (false);
    }

}
