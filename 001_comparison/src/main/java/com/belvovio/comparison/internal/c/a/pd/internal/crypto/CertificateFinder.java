/*
 * Finds the issuer certificate of a given certificate by trying three strategies in a fixed order,
 * stopping at the first success. First, the store is searched for a certificate whose subject
 * equals the issuer name. Next, the authority key identifier is matched against each store
 * certificate's subject key identifier. Last, the certificate is downloaded from a URL taken from
 * the authority information access extension. Results go back through one-element arrays used as
 * out parameters. The store and the download timeout are fixed at construction.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.crypto;

import com.belvovio.comparison.internal.c.a.pd.internal.common.ByteArrays;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.pkcs.AlgorithmParamsReader;
import com.belvovio.comparison.internal.c.a.pd.internal.pkcs.CertificateDownloader;
import com.belvovio.comparison.internal.c.a.pd.internal.pkcs.DerCodec;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Net.NetworkException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.revocation.AsymmetricKey;
import com.belvovio.comparison.internal.c.a.pd.security.cryptography.x509.certificates.CertificateStore;
import com.belvovio.comparison.internal.c.a.pd.security.cryptography.x509.certificates.Extension;

import java.util.Iterator;

public class CertificateFinder 
{
	private final CertificateStore store;
	private final int timeout;

	public CertificateFinder(CertificateStore store, int timeout)
	{
		this.store = store;
		this.timeout = timeout;
	}

	/**
	 * Returns true with secondaryCertificate[0] set to the match, or false with it null. Only the
	 * download strategy can set failedToDownload[0].
	 */
	public final boolean findCertificate(AsymmetricKey primaryCertificate, AsymmetricKey[] secondaryCertificate, boolean[] failedToDownload)
	{
		// Both outputs are reset first so the caller never sees a value left over from an earlier
		// call.
		secondaryCertificate[0] = null;
		failedToDownload[0] = false;

		if (findBySubjectName(primaryCertificate, secondaryCertificate))
		{
			return true;
		}

		if (findBySubjectKeyId(primaryCertificate, secondaryCertificate))
		{
			return true;
		}

		if (findByOcspResponder(primaryCertificate, secondaryCertificate, failedToDownload))
		{
			return true;
		}

		return false;
	}
	
	private String getOcspResponderUrl(AsymmetricKey primaryCertificate)
	{
		final String AbstractText = "1.3.6.1.5.5.7.48.2";
		String text = StringFormatter.EMPTY;

		// The finally block below disposes the iterator if it is Disposable, even when a match
		// returns early.
		final Iterator iterator = primaryCertificate.getExtensions().iterator();
		try
		{
			while (iterator.hasNext())
			{
				final Extension extension = (Extension) iterator.next();
				// Authority information access extension.
				if ("1.3.6.1.5.5.7.1.1".equals(extension.getOid().getValue()))
				{
					final AlgorithmParamsReader sequence = new AlgorithmParamsReader(extension.getRawData());
					// An empty access sequence returns null, but finding no match returns the
					// empty string; findByOcspResponder treats both as "no URL".
					if (sequence.getCount() == 0)
					{
						return null;
					}
	
					// Each child is a pair: child 0 holds the access method OID and child 1 the
					// location. Because of &&, the location is decoded only when the OID matches
					// AbstractText. The first pair that decodes is returned.
					for (int k = 0; k < sequence.getCount(); k++)
					{
						final boolean[] result = new boolean[] { false };
						final String[] tmp2 = new String[] { text };
						result[0] = AbstractText.equals(sequence.getChild(k).getChild(0).getString())
							&& DerCodec.tryDecodeText(sequence.getChild(k).getChild(1), tmp2);
						text = tmp2[0];
						if (result[0])
						{
							return text;
						}
					}
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		return StringFormatter.EMPTY;
	}

	private AsymmetricKey fetchCertificate(String responderUrl)
	{
		// Uses the timeout given at construction; download exceptions propagate to
		// findByOcspResponder.
		return new AsymmetricKey(CertificateDownloader.download(responderUrl, timeout));
	}

	private boolean findBySubjectName(AsymmetricKey primaryCertificate, AsymmetricKey[] secondaryCertificate)
	{
		secondaryCertificate[0] = null;
		// Returns the first store certificate whose subject string equals the issuer; later
		// matches are ignored.
		for (AsymmetricKey certificate : (Iterable<AsymmetricKey>) store) 
		{
			if (StringFormatter.stringEquals(certificate.getSubject(), primaryCertificate.getIssuer()))
			{
				secondaryCertificate[0] = certificate;
				return true;
			}
		}

		return false;
	}

	private boolean findBySubjectKeyId(AsymmetricKey primaryCertificate, AsymmetricKey[] secondaryCertificate)
	{
		secondaryCertificate[0] = null;

		// Get the authority key identifier.
		Extension authorityKeyId = primaryCertificate.getExtensions().getExtension("2.5.29.35");

		if (authorityKeyId == null)
		{
			return false;
		}

		byte[] keyId;
		final AlgorithmParamsReader sequence = new AlgorithmParamsReader(authorityKeyId.getRawData());
		// Only the [0] keyIdentifier form (tag byte 0x80) is used. An identifier that has only
		// issuer and serial fields makes this strategy fail.
		if (sequence.getCount() == 0 || ((sequence.getChild(0).getTag() & 255) != 128))
		{
			return false;
		}

		// Get the key id.
		keyId = sequence.getChild(0).getValueBytes();

		for (AsymmetricKey firstCert : (Iterable<AsymmetricKey>) store)
		{
			// Store certificates without a subject key identifier extension are skipped rather
			// than treated as a mismatch.
			final Extension subjectKeyId = firstCert.getExtensions().getExtension("2.5.29.14");
			if (subjectKeyId == null)
			{
				continue;
			}

			// The extension's raw data is parsed as a single element, and its value bytes are
			// compared byte for byte with the authority key identifier.
			byte[] authorityKeyId2 = new AlgorithmParamsReader(subjectKeyId.getRawData()).getValueBytes();
			if (ByteArrays.equalsBytes(keyId, authorityKeyId2))
			{
				secondaryCertificate[0] = firstCert;
				return true;
			}
		}

		return false;
	}

	private boolean findByOcspResponder(AsymmetricKey primaryCertificate, AsymmetricKey[] secondaryCertificate, boolean[] failedToDownload)
	{
		// Extract the CA issuers URL.
		final String responderUrl = getOcspResponderUrl(primaryCertificate);

		failedToDownload[0] = false;
		secondaryCertificate[0] = null;

		// If nothing found.
		if (responderUrl == null || responderUrl.isEmpty())
		{
			return false;
		}

		try
		{
			// Download certificate.
			secondaryCertificate[0] = fetchCertificate(responderUrl);

			// A constructed key counts as success; failedToDownload stays false.
			return (secondaryCertificate[0] != null);
		}
		catch (final NetworkException ex)
		{
			// Network errors and every other exception are handled the same way: they are logged,
			// failedToDownload[0] becomes true, and the method falls through to return false.
			Log.logError(ex);
			failedToDownload[0] = true;
		}
		catch (final Exception ex)
		{
			Log.logError(ex);
			failedToDownload[0] = true;
		}

		return false;
	}
}
