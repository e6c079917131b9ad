/*
 * Converts between hash algorithm OIDs, EncryptionKey values and HashAlgorithmName values, and
 * creates hash function instances. Every OID lookup goes through the shared oidLookup index, and
 * the switches group its positions into families: 0–1 SHA-1, 2–4 SHA-256, 5–7 SHA-384, 8–10
 * SHA-512, 11–12 SHA3-256, 13–14 SHA3-384, 15–16 SHA3-512, 17 sha1DSA and 18 MD5. A typical path
 * runs from an enum value through getOid to createHashProviderWithName. That method returns the
 * function and writes a short name into a one-element array, and DigestInfo bundles the function,
 * the name and the OID. Unsupported inputs throw CryptographicException, except in
 * createHashProviderWithName, which returns null for unknown OIDs and throws ArgumentException2
 * for SHAKE.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.crypto;

import com.belvovio.comparison.internal.pdf.EncryptionKey;
import com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.hashing.Md5Hash;
import com.belvovio.comparison.internal.c.a.pd.internal.hashing.Sha1Hash;
import com.belvovio.comparison.internal.c.a.pd.internal.hashing.Sha3256Hash;
import com.belvovio.comparison.internal.c.a.pd.internal.hashing.Sha3384Hash;
import com.belvovio.comparison.internal.c.a.pd.internal.hashing.Sha3512Hash;
import com.belvovio.comparison.internal.c.a.pd.internal.pkcs.DigestInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.signing.HashInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.util.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.HashAlgorithmName;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.HashFunction;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.SHA1;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.SHA256;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.SHA384;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.SHA512;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.CryptographicException;

/**
 * The Hash algorithms.
 */
public class HashAlgorithms
{
	/**
	 * Positions are significant: every switch in this class selects on the index returned here, so
	 * inserting or reordering an entry shifts all the cases.
	 */
	private static final NameIndex oidLookup = new NameIndex("1.3.14.3.2.26", "1.2.840.113549.1.1.5", "2.16.840.1.101.3.4.2.1", "1.2.840.113549.1.1.11",
			"1.2.840.10045.4.3.2", "2.16.840.1.101.3.4.2.2", "1.2.840.113549.1.1.12", "1.2.840.10045.4.3.3", "2.16.840.1.101.3.4.2.3", "1.2.840.113549.1.1.13",
			"1.2.840.10045.4.3.4", "2.16.840.1.101.3.4.2.8", "2.16.840.1.101.3.4.3.10", "2.16.840.1.101.3.4.2.9", "2.16.840.1.101.3.4.3.11", "2.16.840.1.101.3.4.2.10",
			"2.16.840.1.101.3.4.3.12", "1.2.840.10040.4.3", "1.2.840.113549.2.5");

    /**
     * Creates hash provider.
     *
     * @param keyAlgorithm The enum of the hashing algorithm
     * @return the hash provider
     */

    public static com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.HashFunction createHashProvider(EncryptionKey keyAlgorithm)
	{
            // The name written by the provider factory is discarded. An enum value that getOid
            // does not support throws before any provider is created.
            return createHashProviderWithName(getOid(keyAlgorithm), new String[]{null});
	}

	public static com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.HashFunction createDefaultHashProvider() 
	{
		// Returns MD5, unlike createDigestInfo, which falls back to SHA-1.
		return Md5Hash.create();
	}

	/**
	 * Converts an OID of a hash algorithm to a canonical OID.
	 * 
	 * @param oid The Object Identifier (OID) of hash algorithm
	 * @return The canonicalized OID of hash algorithm
	 */
    private static String toCanonicalOid(String oid)
	{
		final String sha1 = "1.3.14.3.2.26";
		final String sha256 = "2.16.840.1.101.3.4.2.1";
		final String sha384 = "2.16.840.1.101.3.4.2.2";
		final String sha512 = "2.16.840.1.101.3.4.2.3";
		final String sha3_256 = "2.16.840.1.101.3.4.2.8";
		final String sha3_384 = "2.16.840.1.101.3.4.2.9";
		final String sha3_512 = "2.16.840.1.101.3.4.2.10";

		// Maps signature OIDs to their plain digest OID. For example, "1.2.840.113549.1.1.11" is
		// at index 3 and becomes the SHA-256 digest OID "2.16.840.1.101.3.4.2.1". Indices 17 and
		// 18, and any OID not in the list, reach the default and throw.
		switch (oidLookup.indexOf(oid))
		{
			// sha1 
			case 0: // sha1
			case 1: // sha1RSA
				return sha1;

			// sha256
			case 2: // sha256
			case 3: // sha256RSA
			case 4: // sha256ECDSA
				return sha256;

			// sha384
			case 5: // sha384
			case 6: // sha384RSA
			case 7: // sha384ECDSA
				return sha384;

			// sha512
			case 8: // sha512
			case 9: // sha512RSA
			case 10: // sha512ECDSA
				return sha512;

			// sha3-256
			case 11: // sha3-256
			case 12:
				return sha3_256;

			// sha3-384
			case 13: // sha3-384
			case 14:
				return sha3_384;

			// sha3-512
			case 15: // sha3-512
			case 16:
				return sha3_512;

			default:
				throw new CryptographicException(StringFormatter.format("The {0} hashing algorithm is not supported.", new Object[]{oid}));
		}
	}

	public static DigestInfo createDigestInfo(HashInfo hashInfo)
	{
		// An empty or null algorithm name yields a SHA-1 digest with the SHA-1 digest OID, without
		// going through the OID lookup.
		if (StringFormatter.isNullOrEmpty(hashInfo.algorithm.getName()))
		{
			return new DigestInfo(SHA1.create(), StringFormatter.normalizeName("sha1"), "1.3.14.3.2.26");
		}

		// The algorithm name is expected to hold an OID string. It is canonicalized first, so the
		// DigestInfo always carries a plain digest OID, and unknown OIDs throw here.
		final String oid = toCanonicalOid(hashInfo.algorithm.getName());
		final String[] alg = new String[] { null };
		HashFunction provider = createHashProviderWithName(oid, alg);
		String programung = alg[0];

		if (provider == null)
		{
			provider = Sha1Hash.create();
		}

		if (TypeHelper.isInstanceOf(provider, Sha1Hash.class))
		{
			programung = "sha1";
		}

		return new DigestInfo(provider, StringFormatter.normalizeName(programung), oid);
	}
	
    public static DigestInfo createProviderForAlgorithm(EncryptionKey keyAlgorithm) 
	{
        // Chains getOid and createProviderFromOid, so only the seven enum values handled by getOid
        // are accepted.
        return createProviderFromOid(getOid(keyAlgorithm));
    }
    
    public static String getOid(EncryptionKey keyAlgorithm)
    {
		final String sha1 = "1.3.14.3.2.26";
		final String sha256 = "2.16.840.1.101.3.4.2.1";
		final String sha384 = "2.16.840.1.101.3.4.2.2";
		final String sha512 = "2.16.840.1.101.3.4.2.3";
		final String sha3_256 = "2.16.840.1.101.3.4.2.8";
		final String sha3_384 = "2.16.840.1.101.3.4.2.9";
		final String sha3_512 = "2.16.840.1.101.3.4.2.10";
        
		// Any enum constant other than these seven throws. The result is always a plain digest
		// OID, never a signature OID.
		switch (keyAlgorithm)
		{
			case Sha1: 
				return sha1;
			case Sha256: 
				return sha256;
			case Sha384: 
				return sha384;
			case Sha512: 
				return sha512;
			case Sha3_256:
				return sha3_256;
			case Sha3_384:
				return sha3_384;
			case Sha3_512:
				return sha3_512;
				
			default: 
				throw new CryptographicException(StringFormatter.format("The {0} hashing algorithm is not supported.", new Object[]{keyAlgorithm.toString()}));
		}
    }

	public static EncryptionKey hashFromOid(String oid)
	{
		// This is the inverse of getOid, but it also accepts signature OIDs. Index 17 (sha1DSA)
		// and index 18 (MD5) are not mapped and throw.
		switch (oidLookup.indexOf(oid))
		{
			case 0:
			case 1: 
				return EncryptionKey.Sha1;
			case 2:
			case 3:
			case 4: 
				return EncryptionKey.Sha256;
			case 5: 
			case 6: 
			case 7: 
				return EncryptionKey.Sha384;
			case 8:
			case 9:
			case 10: 
				return EncryptionKey.Sha512;
			case 11:
			case 12: 
				return EncryptionKey.Sha3_256;
			case 13: 
			case 14: 
				return EncryptionKey.Sha3_384;
			case 15:
			case 16: 
				return EncryptionKey.Sha3_512;
			default: 
				throw new CryptographicException(StringFormatter.format("The {0} hashing algorithm is not supported.", new Object[]{oid}));
		}
	}

	public static DigestInfo createProviderFromOid(String oid)
	{
		String [] programung = new String[] { null };
		// For an OID the factory does not recognize, the provider is null and the name is left at
		// its preset "sha1".
		HashFunction provider = HashAlgorithms.createHashProviderWithName(oid, programung);
		return new DigestInfo(provider, programung[0], oid);
	}

	private static HashFunction createHashProviderWithName(String oid, String[] programung)
	{
		final String shake128 = "2.16.840.1.101.3.4.2.11";
		final String shake256 = "2.16.840.1.101.3.4.2.12";
		final String sha3_256 = "2.16.840.1.101.3.4.2.8";
		final String sha3_384 = "2.16.840.1.101.3.4.2.9";
		final String sha3_512 = "2.16.840.1.101.3.4.2.10";
		final String pqdsa_sha3_256 = "2.16.840.1.101.3.4.3.10";
		final String pqdsa_sha3_384 = "2.16.840.1.101.3.4.3.11";
		final String pqdsa_sha3_512 = "2.16.840.1.101.3.4.3.12";

		HashFunction provider = null;
        
        // The name is preset so the out slot is never left null, even when no provider is found.
        programung[0] = "sha1";
        // Only indices 0–10, 17 and 18 are resolved here. The SHA3 entries are resolved below by
        // direct string comparison.
        switch (oidLookup.indexOf(oid))
        {
        	case 0:
		    case 1:
		    case 17:
		    	provider = Sha1Hash.create();
		    	programung[0] = "sha1";
		        break;
  			case 2:
  			case 3:
  			case 4:
  				provider = SHA256.create();
  				programung[0] = "sha256";
  				break;
  			case 5:
  			case 6:
  			case 7:
  				provider = SHA384.create();
  				programung[0] = "sha384";
  				break;
  			case 8:
  			case 9:
  			case 10:
  				provider = SHA512.create();
  				programung[0] = "sha512";
  				break;
		    case 18:
		    	provider = Md5Hash.create();
		    	programung[0] = "md5";
		        break;
		    default:
		    	break;
		}
  		
  		// Each SHA3 family accepts its digest OID and the matching 2.16.840.1.101.3.4.3.x OID,
  		// which covers indices 12, 14 and 16.
  		if (provider == null)
  		{
  			if (sha3_256.equals(oid) || pqdsa_sha3_256.equals(oid))
  			{
  				provider = Sha3256Hash.create();
  				programung[0] = "sha3-256";
  			}
  			else if (sha3_384.equals(oid) || pqdsa_sha3_384.equals(oid))
  			{
  				provider = Sha3384Hash.create();
  				programung[0] = "sha3-384";
  			}
  			else if (sha3_512.equals(oid) || pqdsa_sha3_512.equals(oid))
  			{
  				provider = Sha3512Hash.create();
  				programung[0] = "sha3-512";
  			}
  		}
  		
        // The SHAKE OIDs are not in oidLookup, so the provider is null at this point. The method
        // throws instead of returning null.
        if (shake128.equals(oid) || shake256.equals(oid)) 
        {
            throw new ArgumentException2(StringFormatter.format("The {0} hashing algorithm is not supported.", new Object[]{"Shake"}));
        }
        
        return provider;
	}

	public static HashAlgorithmName createHashAlgorithmName(String algorithm)
	{
		// Only plain digest OIDs (indices 0, 2, 5, 8, 11, 13, 15, 18) and index 17 are accepted.
		// Signature OIDs such as index 3 throw.
		switch (oidLookup.indexOf(algorithm))
		{
			// sha1 
			case 0: // sha1
			case 17: // sha1DSA
				return HashAlgorithmName.SHA1;

			// sha256
			case 2:
				return HashAlgorithmName.SHA256;

			// sha384
			case 5:
				return HashAlgorithmName.SHA384;

			// sha512 
			case 8:
				return HashAlgorithmName.SHA512;

			// sha3-256
			case 11:
				return new HashAlgorithmName("SHA3-256");

			// sha3-384
			case 13:
				return new HashAlgorithmName("SHA3-384");

			// sha3-512
			case 15:
				return new HashAlgorithmName("SHA3-512");

			// md5
			case 18:
				return HashAlgorithmName.MD5;

			default:
				throw new CryptographicException(StringFormatter.format("The {0} hashing algorithm is not supported.", new Object[]{algorithm}));
		}
	}

	/**
	 * Always throws; the argument is inserted into the message.
	 */
	private static void throwPlatformUnsupported(String method)
	{
		throw new ArgumentException2(StringFormatter.format("The {0} hashing algorithm is not supported for this platform.", new Object[]{method}));
	}

	/**
	 * Always throws, with the method and the required version inserted into the message in that
	 * order.
	 */
	private static void throwUnsupported(String requiredVersion, String method)
	{
		throw new ArgumentException2(StringFormatter.format("Unsupported hash algorithm. To use the hashing algorithm: {0}, use Aspose.Pdf for {1} and higher.",
				new Object[]{method, requiredVersion}));
	}
}
