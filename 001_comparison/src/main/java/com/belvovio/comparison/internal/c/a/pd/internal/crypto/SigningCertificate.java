package com.belvovio.comparison.internal.c.a.pd.internal.crypto;

import com.belvovio.comparison.internal.pdf.EncryptionAlgorithm;
import com.belvovio.comparison.internal.c.a.pd.internal.pkcs.CertificateLoader;
import com.belvovio.comparison.internal.c.a.pd.internal.util.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.SignatureException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.SignatureKeyInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.revocation.AsymmetricKey;
import com.belvovio.comparison.internal.c.a.pd.security.cryptography.x509.certificates.KeyStore;

/**
 * Holds either a signing certificate with its private key, or, via the list constructor, a
 * certificate list with encryption parameters. Each constructor leaves the other group at null, 0
 * or false.
 */
public class SigningCertificate 
{
	private IGenericList <AsymmetricKey> certificates; // of type x509

	public final IGenericList<AsymmetricKey> getCertificates()
	{
		return certificates;
	}
	
	public final int getRevision() 
	{
		return revision;
	}
	private int revision;

	public final EncryptionAlgorithm getAlgorithm() 
	{
		return algorithm;
	}
	private EncryptionAlgorithm algorithm;

	public final int getKeyLength()
	{
		return keyLength;
	}
	private int keyLength;

	public final byte[] getFileId()
	{
		return fileId;
	}
    private byte[] fileId;

	public final boolean isEncryptMetadata() 
	{
		return encryptMetadata;
	}
	private boolean encryptMetadata;

	public final AsymmetricKey getCertificate()
	{
		return certificate;
	}

    private void setCertificate(AsymmetricKey value)
	{
		certificate = value;
	}
	
	private AsymmetricKey certificate;

	public final SignatureKeyInfo getPrivateKey()
	{
		return privateKey;
	}

    private void setPrivateKey(SignatureKeyInfo value)
	{
		this.privateKey = value;
	}
	private SignatureKeyInfo privateKey;

	/**
	 * Initializes a new SigningCertificate from the specified file and loads the private key separately.
	 * 
	 * @param path - Path to a certificate file
	 * @param encryptedBytes - The private key data
	 * @param keyContainerName - The key container name
	 * <exception cref="SignatureException">Private key is not available.</exception>
	 */
	public SigningCertificate(String path, String encryptedBytes, String keyContainerName)
	{
		// Loaded from the path before the key. A missing loader key throws, so this constructor
		// never stores a null private key.
		this.setCertificate(new AsymmetricKey(path));
		// Load private key.
		final CertificateLoader loader = new CertificateLoader(encryptedBytes, keyContainerName);
		if (loader.key == null)
		{
			throw new SignatureException("Private key is not available.");
		}
		setPrivateKey(loader.key);
	}

    /**
	 * Initializes a new SigningCertificate from the specified file
	 * 
	 * @param path - Path to a certificate file
	 */
	public SigningCertificate(String path)
	{
		// Uses the same store location and permission values as findPrivateKey(AsymmetricKey).
		this(path, 5, 1);
	}
	
	/**
	 * Initializes a new SigningCertificate from the specified file
	 * 
	 * @param path - Path to a certificate file
	 * @param storeLocation - The location
	 * @param storePermissions - Permissions of the store
	 */
	public SigningCertificate(String path, int storeLocation, int storePermissions)
	{
		// The certificate must be set before the lookup, because findPrivateKey compares store
		// entries against getCertificate(), not its argument.
		this.setCertificate(new AsymmetricKey(path));
		
		// Load private key.
		final SignatureKeyInfo privateKey2 = findPrivateKey(getCertificate(), storeLocation, storePermissions);
		setPrivateKey(privateKey2);
	}
	
	/**
	 * Initializes a new instance of the <see cref="SigningCertificate"/> class.
	 *
	 *@param certificate - The certificate.
	 *
	 * <exception cref="SignatureException">Private key is not available.</exception>
	 */
	public SigningCertificate(AsymmetricKey certificate)
	{
		this(certificate, 5, 1);
	}
	
	/**
	 * Initializes a new instance of the <see cref="SigningCertificate"/> class.
	 *
	 * This certificate must contain a private key. This constructor opens certificates store to find the private key.
	 * 
	 * @param certificate - The certificate.
	 * @param storeLocation - The location.
	 * @param storePermissions - The mode.
	 * <exception cref="SignatureException">Private key is not available.</exception>
	 */
	public SigningCertificate(AsymmetricKey certificate, int storeLocation, int storePermissions)
	{
		// Order matters here too: findPrivateKey reads getCertificate().
		this.setCertificate(certificate);
		// Load private key.
		final SignatureKeyInfo privateKey2 = findPrivateKey(getCertificate(), storeLocation, storePermissions);
		setPrivateKey(privateKey2);
	}
	
	public SigningCertificate(AsymmetricKey certificate, String encryptedBytes, String keyContainerName)
	{
		this.setCertificate(certificate);
		// Load private key.
		final CertificateLoader loader = new CertificateLoader(encryptedBytes, keyContainerName);
		if (loader.key == null)
		{
			throw new SignatureException("Private key is not available.");
		}
		setPrivateKey(loader.key);
	}
	
	/**
	 * Initializes a new instance of the <see cref="SigningCertificate"/> class.
	 * 
	 * @param certificate - The certificate.
	 * @param key - The private key.
	 */
	public SigningCertificate(AsymmetricKey certificate, SignatureKeyInfo key)
	{
		// Unlike the other constructors, this one does not check the key, so it may be null.
		this.setCertificate(certificate);
		setPrivateKey(key);
	}

	public SigningCertificate(IGenericList <AsymmetricKey> certificates, 
			int encryptionRevision,
			EncryptionAlgorithm encryptionAlgorithm, 
			int keyLength, 
			byte[] fileId, 
			boolean encryptMetadata)
	{
		// All values are stored as given, by reference.
		this.certificates = certificates;
		this.revision = encryptionRevision;
		this.algorithm = encryptionAlgorithm;
		this.keyLength = keyLength;
		this.fileId = fileId;
		this.encryptMetadata = encryptMetadata;
	}

	private SignatureKeyInfo findPrivateKey(AsymmetricKey certificate)
	{
		return findPrivateKey(certificate, 5, 1);
	}
	
	private SignatureKeyInfo findPrivateKey(AsymmetricKey certificate, int storeLocation, int storePermissions)
	{
		AsymmetricKey keyCert = null;
		// The store is closed in finally even if the iteration or the cast below fails.
		final KeyStore store = new KeyStore((short) storeLocation, storePermissions);
		try
		{
			store.open(0);
			// Find certificate with such serial number.
			for (Object item : store.getKeys())
			{
				final AsymmetricKey cert = (AsymmetricKey) item;
				// The first store entry with an equal serial number that also has a private key
				// wins. If none matches, keyCert stays null and resolvePrivateKey throws.
				if (StringFormatter.stringEquals(cert.getSerialNumber(), getCertificate().getSerialNumber()) && cert.hasPrivateKey())
				{
					keyCert = cert;
					break;
				}
			}
		}
		finally
		{
			store.close();
		}

		return resolvePrivateKey(keyCert);
	}
	
	private SignatureKeyInfo resolvePrivateKey(AsymmetricKey certificate)
	{
		if (certificate != null)
		{
			if (certificate.hasPrivateKey())
			{
				final String keyAlgorithm = certificate.getKeyAlgorithm();
				// Position 0 gives the ECDSA key and 1 the RSA key. Any other algorithm, including
				// an unrecognised one, is treated as DSA.
				switch (KEY_ALGORITHMS.indexOf(keyAlgorithm))
				{
					case 0:
						return certificate.getEcdsaKey();
					case 1:
						return certificate.getRsaKey();
					default:
						return certificate.getDsaKey();
				}
			}
	    }

	    // Reached for a null certificate or one without a private key.
	    throw new SignatureException("Private key is not available.");
	}
	
	/**
	 * Order matters: these positions drive the switch in resolvePrivateKey.
	 */
	private static final NameIndex KEY_ALGORITHMS = new NameIndex("1.2.840.10045.2.1", "1.2.840.113549.1.1.1");
}
