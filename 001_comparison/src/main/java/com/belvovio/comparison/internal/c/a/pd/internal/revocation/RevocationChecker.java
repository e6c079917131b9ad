package com.belvovio.comparison.internal.c.a.pd.internal.revocation;

import com.belvovio.comparison.internal.pdf.RequestSettings;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.crypto.CertificateChain;
import com.belvovio.comparison.internal.c.a.pd.internal.crypto.CertificateFinder;
import com.belvovio.comparison.internal.c.a.pd.internal.ocsp.CertStatus;
import com.belvovio.comparison.internal.c.a.pd.internal.ocsp.OcspClient;
import com.belvovio.comparison.internal.c.a.pd.internal.ocspresponses.OcspResponse;
import com.belvovio.comparison.internal.c.a.pd.internal.ocspresponses.SingleResponse;
import com.belvovio.comparison.internal.c.a.pd.internal.ocspstatuses.GoodStatus;
import com.belvovio.comparison.internal.c.a.pd.internal.ocspstatuses.RevokedStatus;
import com.belvovio.comparison.internal.c.a.pd.internal.ocspstatuses.UnknownStatus;
import com.belvovio.comparison.internal.c.a.pd.internal.pkcs.AlgorithmParamsReader;
import com.belvovio.comparison.internal.c.a.pd.internal.pkcs.DerCodec;
import com.belvovio.comparison.internal.c.a.pd.internal.pkcs.HttpFetcher;
import com.belvovio.comparison.internal.c.a.pd.internal.text.Encoding;
import com.belvovio.comparison.internal.c.a.pd.internal.types.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Net.NetworkException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArrayUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.revocation.AsymmetricKey;
import com.belvovio.comparison.internal.c.a.pd.security.cryptography.x509.certificates.X509Extension;
import com.belvovio.comparison.internal.c.a.pd.s.a.FormatOptions;
import com.belvovio.comparison.internal.c.a.pd.s.a.LayoutOptions;

import java.util.Iterator;

/**
 * Checks the revocation status of a certificate using OCSP and CRL
 */
public class RevocationChecker {
	private final LayoutOptions options;
	private final CertificateFinder finder;
	private final CertificateChain chain;
	private static final String HTTP_PREFIX = StringFormatter.join(new String[]{"http"});

	public RevocationChecker(LayoutOptions options, CertificateFinder finder, CertificateChain chain) {
		this.options = options;
		this.finder = finder;
		this.chain = chain;
	}

	public final FormatOptions checkCertificate(AsymmetricKey cert) {
		if (this.options.getMarginLeft() == 0) {
			FormatOptions result = new FormatOptions();
			result.setKind(2);
			return result;
		}
		if (this.options.isAutoFit() && !this.chain.isChainComplete(cert)) {
			FormatOptions result = new FormatOptions();
			result.setKind(2);
			return result;
		}
		switch (this.options.getMarginTop()) {
			case 0:
				return checkOcspThenCrl(cert);
			case 1:
				return checkOcsp(cert);
			case 2:
				return checkCrl(cert);
			case 3:
				return checkBoth(cert);
			default:
				return new FormatOptions();
		}
	}

	private FormatOptions checkBoth(AsymmetricKey cert) {
		FormatOptions crlResult = checkCrl(cert);
		FormatOptions ocspResult = checkOcsp(cert);
		if (crlResult.getKind() == 0 && ocspResult.getKind() == 0) {
			FormatOptions result = new FormatOptions();
			result.setKind(0);
			return result;
		}
		if (crlResult.getKind() == 1 || ocspResult.getKind() == 1) {
			FormatOptions result = new FormatOptions();
			result.setKind(1);
			result.setLabel(crlResult.getKind() == 1 ? crlResult.getLabel() : ocspResult.getLabel());
			return result;
		}
		if (crlResult.getKind() == 2 || ocspResult.getKind() == 2) {
			FormatOptions result = new FormatOptions();
			result.setKind(2);
			result.setLabel(crlResult.getKind() == 2 ? crlResult.getLabel() : ocspResult.getLabel());
			return result;
		}
		return new FormatOptions();
	}

	private FormatOptions checkOcspThenCrl(AsymmetricKey cert) {
		FormatOptions ocspResult = checkOcsp(cert);
		if (ocspResult.getKind() != 2) {
			return ocspResult;
		}
		FormatOptions crlResult = checkCrl(cert);
		if (crlResult.getKind() != 2) {
			return crlResult;
		}
		FormatOptions result = new FormatOptions();
		result.setKind(2);
		result.setLabel(StringFormatter.format("{0}\n{1}", new Object[]{ocspResult.getLabel(), crlResult.getLabel()}));
		return result;
	}

	private String getCrlUrl(AsymmetricKey cert) {
		// CRL distribution points extension
		X509Extension ext = cert.getExtensions().getByOid("2.5.29.31");
		if (ext == null) {
			return StringFormatter.EMPTY;
		}
		byte[] rawData = ext.getRawData();
		String s = Encoding.getDefault().decode(rawData);
		int index = StringFormatter.indexOf(s, HTTP_PREFIX, (short) 5);
		if (index >= 0) {
			return StringFormatter.trim(StringFormatter.substring(s, index), '\u0000', '\r', '\n');
		}
		return StringFormatter.EMPTY;
	}

	public static String getOcspUrl(AsymmetricKey cert) {
		boolean flag;
		String ocspAccessMethod = "1.3.6.1.5.5.7.48.1";
		String url = StringFormatter.EMPTY;
		Iterator<X509Extension> iterator = cert.getExtensions().iterator();
		try {
			while (iterator.hasNext()) {
				X509Extension ext = iterator.next();
				// authority information access extension
				if (!"1.3.6.1.5.5.7.1.1".equals(ext.getOid().getId())) {
					continue;
				}
				AlgorithmParamsReader reader = new AlgorithmParamsReader(ext.getRawData());
				if (reader.count() == 0) {
					return StringFormatter.EMPTY;
				}
				for (int i = 0; i < reader.count(); i++) {
					String[] decoded = {url};
					if (!ocspAccessMethod.equals(reader.get(i).get(0).getOidString()) || !DerCodec.tryDecodeText(reader.get(i).get(1), decoded)) {
						flag = false;
					} else {
						flag = true;
					}
					url = decoded[0];
					if (flag) {
						return url;
					}
				}
			}
			return StringFormatter.EMPTY;
		} finally {
			if (TypeHelper.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
	}

	private FormatOptions checkCrl(AsymmetricKey cert) {
		boolean flag;
		boolean[] revoked = new boolean[1];
		boolean[] timedOut = new boolean[1];
		FormatOptions result;
		if (checkCrlStatus(cert, revoked, timedOut)) {
			result = new FormatOptions();
			result.setKind(revoked[0] ? 1 : 0);
			result.setLabel(revoked[0] ? "The certificate has been revoked." : StringFormatter.EMPTY);
		} else {
			result = new FormatOptions();
			result.setKind(2);
			String s = "Failed to obtain certificate revocation list.";
			if (timedOut[0]) {
				flag = true;
			} else {
				flag = false;
			}
			result.setLabel(flag ? s + "The server did not respond within the specified time. Try increasing the request timeout." : s);
		}
		return result;
	}

	private FormatOptions checkOcsp(AsymmetricKey cert) {
		String ocspUrl = getOcspUrl(cert);
		if (StringFormatter.isEqual(ocspUrl, StringFormatter.EMPTY)) {
			FormatOptions result = new FormatOptions();
			result.setKind(2);
			result.setLabel("OCSP check failed, URL for OCSP is missing.");
			return result;
		}
		AsymmetricKey[] key = new AsymmetricKey[1];
		boolean[] timedOut = new boolean[1];
		if (!this.finder.findCertificate(cert, key, timedOut)) {
			FormatOptions result = new FormatOptions();
			result.setKind(2);
			if (!timedOut[0]) {
				result.setLabel("OCSP verification failed because no intermediate certificate was found.");
			} else {
				result.setLabel("Failed to download issuer certificate. The server did not respond within the specified time. Try increasing the request timeout.");
			}
			return result;
		}
		RequestSettings settings = new RequestSettings(ocspUrl);
		settings.setTimeout(this.options.getMaxWidth());
		OcspClient client = new OcspClient(settings);
		byte[] encoded = cert.getEncoded();
		ArrayUtils.clear(ArrayUtils.copyOf(encoded));
		try {
			OcspResponse response = client.query(cert, key[0]);
			if (response.getSingleResponses().length == 0) {
				FormatOptions result = new FormatOptions();
				result.setKind(2);
				result.setLabel("OCSP check failed, server did not return data.");
				return result;
			}
			for (SingleResponse singleResponse : response.getSingleResponses()) {
				if (DateFormatter.bytesEqual(singleResponse.getCertId().getHash(), encoded)) {
					CertStatus status = singleResponse.getStatus();
					if (TypeHelper.isInstance(status, RevokedStatus.class)) {
						FormatOptions result = new FormatOptions();
						result.setKind(1);
						result.setLabel("The certificate has been revoked.");
						return result;
					} else if (TypeHelper.isInstance(status, UnknownStatus.class)) {
						FormatOptions result = new FormatOptions();
						result.setKind(2);
						result.setLabel("OCSP check failed, the server returned incorrect data.");
						return result;
					} else if (TypeHelper.isInstance(status, GoodStatus.class)) {
						FormatOptions result = new FormatOptions();
						result.setKind(0);
						result.setLabel(StringFormatter.EMPTY);
						return result;
					} else {
						return new FormatOptions();
					}
				}
			}
			return new FormatOptions();
		} catch (NetworkException e) {
			FormatOptions result = new FormatOptions();
			result.setKind(2);
			result.setLabel("OCSP check failed, server is not available. Try increasing the request timeout.");
			return result;
		} catch (Exception e2) {
			FormatOptions result = new FormatOptions();
			result.setKind(2);
			result.setLabel("OCSP check failed, server is not available. Try increasing the request timeout.");
			return result;
		}
	}

	private boolean isCertInCrl(AsymmetricKey cert, byte[] data, boolean[] revoked) {
		String path = "/0/5";
		revoked[0] = false;
		if (data == null) {
			return false;
		}
		byte[] encoded = cert.getEncoded();
		ArrayUtils.clear(ArrayUtils.copyOf(encoded));
		// entries of the revoked certificates list
		AlgorithmParamsReader entries = new AlgorithmParamsReader(data).selectPath(path);
		for (int i = 0; i < entries.count(); i++) {
			if (DateFormatter.bytesEqual(encoded, entries.get(i).get(0).getValueBytes())) {
				revoked[0] = true;
				return true;
			}
		}
		return true;
	}

	private boolean checkCrlStatus(AsymmetricKey cert, boolean[] revoked, boolean[] timedOut) {
		revoked[0] = false;
		timedOut[0] = false;

		String crlUrl = getCrlUrl(cert);
		if (StringFormatter.isEqual(crlUrl, StringFormatter.EMPTY)) {
			return false;
		}
		try {
			byte[] data = fetchCrl(crlUrl);
			if (data == null) {
				return false;
			}
			return isCertInCrl(cert, data, revoked);
		} catch (NetworkException e) {
			timedOut[0] = true;
			return false;
		} catch (Exception e) {
			Log.error(e);
			timedOut[0] = true;
			return false;
		}
	}

	private byte[] fetchCrl(String s) {
		return HttpFetcher.fetch(s, this.options.getMaxWidth());
	}
}
