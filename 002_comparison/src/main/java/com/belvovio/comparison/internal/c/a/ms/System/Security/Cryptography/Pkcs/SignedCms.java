/*
 * Gives each new instance its own empty signer collection, certificate collection and generator;
 * the certificate collection is built by the field initialiser and the other two by the
 * constructor.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Pkcs;

import com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.X509Certificates.X509Certificate2Collection;
import com.belvovio.comparison.internal.c.a.ms.core.bc.cms.CmsSignedDataGenerator;

public final class SignedCms
{
	private SignerInfoCollection _info;

	private X509Certificate2Collection _certs = new X509Certificate2Collection();

	private CmsSignedDataGenerator _gen;

	public SignedCms()
	{
		_info = new SignerInfoCollection();
		_gen = new CmsSignedDataGenerator();
	}
}
