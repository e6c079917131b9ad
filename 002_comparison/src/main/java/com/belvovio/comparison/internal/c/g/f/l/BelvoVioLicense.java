/*
 * Loads an encoded license resource from the classpath, decodes it in two passes and hands the
 * decrypted result to AsposeProductsSet, which applies it to each bundled document library.
 * setLicense is the entry point. It stores the AssemblyConstants in a shared static instance,
 * checks the caller's stream through License and LicenseCore, and calls setAsposeLicense only when
 * the state reads Licensed. setAsposeLicense reads the release date from that shared instance, so
 * the instance must be set first. The resource is located and opened twice because each pass
 * consumes its stream.
 */
package com.belvovio.comparison.internal.c.g.f.l;

import com.belvovio.comparison.internal.c.a.ms.System.DateTime;
import com.belvovio.comparison.internal.c.a.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.ms.System.Reflection.Assembly;
import com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.CryptoStream;
import com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Rfc2898DeriveBytes;
import com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Rijndael;
import com.belvovio.comparison.internal.c.a.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.comparison.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.comparison.internal.c.a.ms.lang.Operators;
import com.belvovio.comparison.internal.c.g.f.l.aspose.AsposeProductsSet;
import com.belvovio.comparison.internal.c.g.f.l.aspose.helpers.License;
import com.belvovio.comparison.internal.c.g.f.l.aspose.helpers.LicenseCore;
import com.belvovio.comparison.internal.c.g.f.l.aspose.helpers.LicenseState;
import com.belvovio.comparison.internal.c.g.f.l.custom.ComplicatingClass1;
import com.belvovio.comparison.internal.c.g.f.l.custom.ComplicatingClass2;
import com.belvovio.comparison.internal.c.g.f.l.custom.DataCodeInfo;
import com.belvovio.comparison.internal.c.g.f.l.custom.DataCoder;
import com.belvovio.comparison.utils.CultureInfo;
import com.belvovio.comparison.utils.io.streams.LicenseStream;
import com.belvovio.comparison.utils.ComparisonLogger2;
import com.belvovio.comparison.utils.common.StreamCloser;

import java.io.InputStream;

public class BelvoVioLicense {

	private static final byte[] password = "PASSWORD_PLACEHOLDER".getBytes();

	private static final byte[] SALT = "SALT_PLACEHOLDER".getBytes();

	/**
	 * Sets Aspose license to the BelvoVio
	 *
	 */
	public void setAsposeLicense() throws Exception {
		Assembly currentAssembly = Assembly.getExecutingAssembly();
		AssemblyConstants assemblyConstants = AssemblyConstants.getInstance();

		// Candidate classpath resource names stored as byte arrays; they are tried in order and
		// the first one the class loader finds is used.
		final byte[][] rLics = {
				{ 99, 111, 109, 47, 103, 114, 111, 117, 112, 100, 111, 99, 115, 47, 99, 111, 109, 112, 97, 114,
						105, 115, 111, 110, 47, 105, 110, 116, 101, 114, 110, 97, 108, 47, 99, 47, 103, 47, 102, 47,
						108, 47, 108, 46, 99, 108, 97, 122, 122 },
				{ 99, 111, 109, 47, 103, 114, 111, 117, 112, 100, 111, 99, 115, 47, 97, 110, 110, 111, 116, 97,
						116, 105, 111, 110, 47, 105, 110, 116, 101, 114, 110, 97, 108, 47, 99, 47, 103, 47, 102, 47,
						108, 47, 108, 46, 99, 108, 97, 122, 122 },
				{ 99, 111, 109, 47, 103, 114, 111, 117, 112, 100, 111, 99, 115, 47, 118, 105, 101, 119, 101, 114,
						47, 105, 110, 116, 101, 114, 110, 97, 108, 47, 99, 47, 103, 47, 102, 47, 108, 47, 108, 46,
						99, 108, 97, 122, 122 },
				{ 99, 111, 109, 47, 103, 114, 111, 117, 112, 100, 111, 99, 115, 47, 99, 111, 110, 118, 101, 114,
						115, 105, 111, 110, 47, 105, 110, 116, 101, 114, 110, 97, 108, 47, 99, 47, 103, 47, 102, 47,
						108, 47, 108, 46, 99, 108, 97, 122, 122 },
				{ 99, 111, 109, 47, 103, 114, 111, 117, 112, 100, 111, 99, 115, 47, 115, 105, 103, 110, 97, 116,
						117, 114, 101, 47, 105, 110, 116, 101, 114, 110, 97, 108, 47, 99, 47, 103, 47, 102, 47, 108,
						47, 108, 46, 99, 108, 97, 122, 122 } };

		// Fallback resource name, used only when no rLics entry is found; it is read from the
		// executing assembly's manifest resources instead of the class loader.
		final byte[] signatureResName = { 99, 111, 109, 47, 103, 114, 111, 117, 112, 100, 111, 99, 115, 47, 102,
				111, 117, 110, 100, 97, 116, 105, 111, 110, 47, 108, 105, 99, 101, 110, 115, 101, 47, 108, 46, 99,
				108, 97, 122, 122 };

		Stream lic = null;
		LicenseStream licenseStream;

		// try to find extracted license file
		int idx = 0;
		InputStream emblType = null;
		while ((idx < rLics.length) && (emblType == null)) {
			String currentEmbed = new String(rLics[idx]);
			// Uses the loader of License, so resources are searched where that class was loaded
			// from.
			ClassLoader environmentCl = License.class.getClassLoader();
			emblType = environmentCl.getResourceAsStream(currentEmbed);

			idx++;
		}
		if (emblType != null) {
			lic = new LicenseStream(emblType);
		} else {
			lic = currentAssembly.getManifestResourceStream(new String(signatureResName));
		}

		// The found stream is wrapped again here, and decodeLicense reads through this outer
		// wrapper.
		licenseStream = new LicenseStream(lic);

		try {
			String licFromResources = decodeLicense(licenseStream);

			// Needs AssemblyConstants.setInstance to have been called, because with no instance
			// getInstance returns null and this line throws NullPointerException. The release date
			// string must match the yyyy.MM.dd pattern.
			DateTime date = DateTime.parseExact(assemblyConstants.getReleaseDate(), "yyyy.MM.dd",
					CultureInfo.getInvariantCulture());
			date = date.Clone();

			// True when the release date is before 30 days from now. For example, a release date
			// 10 days ahead of today gives true, and one 40 days ahead gives false.
			boolean isEarlyVersion = DateTime.op_GreaterThan(DateTime.getNow().addDays(30), date);

			byte[] dtLicensedata = StreamCloser.readAllBytes(lic);

			ComplicatingClass1 dumObj = new ComplicatingClass1(dtLicensedata, isEarlyVersion);

			dumObj.callDummyMethod(dumObj.getSomeField(), isEarlyVersion);

			int cnt = dumObj.callDummyMethodTwo(dtLicensedata);

			ComplicatingClass2 classOneObj = new ComplicatingClass2(dumObj, licFromResources);

			int[] intData = new int[dtLicensedata.length];

			// Both branches write intData[i] from byte i, so only the visiting order depends on
			// the parity of cnt. For example, cnt 4 fills from index 0 upward and cnt 3 fills from
			// the last index down.
			if ((cnt % 2) == 0) {
				for (int i = 0; i < dtLicensedata.length; i++) {
					intData[i] = Operators.castToInt32(dtLicensedata[i], 6);
				}
			} else {
				for (int i = dtLicensedata.length - 1; i >= 0; i--) {
					intData[i] = Operators.castToInt32(dtLicensedata[i], 6);
				}
			}

			classOneObj.performComparison2(cnt, intData);

			// Closed explicitly on success; the finally block still disposes it on both paths.
			licenseStream.close();
		} finally {
			if (licenseStream != null) {
				licenseStream.dispose();
			}
		}

		// The first pass consumed its stream, so the resource is located again from scratch for
		// the decryption pass.
		licenseStream = null;

		idx = 0;
		emblType = null;
		while ((idx < rLics.length) && (emblType == null)) {
			String currentEmbed = new String(rLics[idx]);
			ClassLoader environmentCl = License.class.getClassLoader();
			emblType = environmentCl.getResourceAsStream(currentEmbed);
			idx++;
		}
		if (emblType != null) {
			lic = new LicenseStream(emblType);
		} else {
			lic = currentAssembly.getManifestResourceStream(new String(signatureResName));
		}
		licenseStream = new LicenseStream(lic);

		byte[] input;
		{
			// get data code info and create Rijndael descryptor
			try {
				input = decryptCustom(licenseStream);
			} finally {
				// Closed in finally so the resource is released even when decryption throws; in
				// that case the exception propagates and nothing below runs.
				licenseStream.close();
				licenseStream = null;
			}
		}
		// The decrypted bytes are read as UTF-8 text, then getLicenseStream re-encodes them into
		// an in-memory stream for the products set.
		LicenseStream belvovioLicenseStream = getLicenseStream(Encoding.getUTF8().getString(input));

		try {
			AsposeProductsSet.applyLicense(belvovioLicenseStream);
		} finally {
			// Disposed even if a product library throws while applying the license.
			belvovioLicenseStream.dispose();
		}
	}

	/**
	 * Stores the given constants as the shared instance before running the full sequence, which
	 * gives the release-date lookup its data.
	 */
	public void setAsposeLicense(AssemblyConstants assemblyConstants) throws Exception {
		AssemblyConstants.setInstance(assemblyConstants);
		setAsposeLicense();
	}

	public static byte[] decryptCustom(LicenseStream data) {
		byte[] plainText = StreamCloser.readAllBytes(data);
		return decryptCustom(plainText);
	}

	public static byte[] decryptCustom(byte[] data) {
		byte[] plainText;
		// Decrypts with Rijndael, using a key and IV derived by Rfc2898DeriveBytes from the
		// password and salt that DataCoder supplies.
		Rijndael rijndael = Rijndael.create();
		try {
			DataCodeInfo dataCode = DataCoder.getCodeInfo();
			Rfc2898DeriveBytes rfcCode = new Rfc2898DeriveBytes(dataCode.getPswd(), dataCode.getSalt());
			// The 32-byte key is drawn before the 16-byte IV from the same derivation, so this
			// call order decides which derived bytes become the key and which become the IV.
			rijndael.setKey(rfcCode.getBytes(32));
			rijndael.setIV(rfcCode.getBytes(16));
			MemoryStream msDecrypt = new MemoryStream();
			// Mode 1 makes this a write-mode stream: ciphertext written into it is decrypted into
			// msDecrypt.
			CryptoStream csDecrypt = new CryptoStream(msDecrypt, rijndael.createDecryptor(), 1);
			csDecrypt.write(data, 0, data.length);
			// Closing flushes the final block. Calling toArray before close would miss the last
			// decrypted bytes.
			csDecrypt.close();
			plainText = msDecrypt.toArray();
		} finally {
			if (rijndael != null) {
				rijndael.dispose();
			}
		}
		return plainText;
	}

	private String decodeLicense(LicenseStream data) {
		// Each converted byte is XORed with '^' (94) to produce one character, so the output is as
		// long as the input and an empty stream gives an empty string.
		char deskey = '^';

		byte[] plainText = StreamCloser.readAllBytes(data);
		msStringBuilder msEnc = new msStringBuilder();
		for (int i = 0; i < plainText.length; i++) {
			// Worked example: a byte that converts to 97 becomes 97 ^ 94 = 63.
			char ch = (char) Operators.castToInt32(plainText[i], 6);
			msEnc.append((char) (ch ^ deskey));
		}
		return msEnc.toString();
	}

	private LicenseStream getLicenseStream(String LicenseStreamString) {

		Encoding strEncoding = Encoding.getUTF8();
		return new LicenseStream(
				new MemoryStream(strEncoding.getBytes(LicenseStreamString != null ? LicenseStreamString
						: StringExtensions.Empty)));
	}

	public boolean setLicense(LicenseStream belvovioLicenseStream, AssemblyConstants assemblyConstants) {
		AssemblyConstants.setInstance(assemblyConstants);
		License lic = new License();
		boolean isLicenseSet;
		try {
			isLicenseSet = false;
			if (belvovioLicenseStream != null) {
				// Rewinds to the start (origin 0) so a stream the caller has already read is still
				// read in full.
				belvovioLicenseStream.seek(0, 0);
				lic.setLicense(belvovioLicenseStream, "gb.clazz", "cb.clazz");
				// Success is read from the shared LicenseCore state rather than from a return
				// value, and only a Licensed state triggers the Aspose pass.
				isLicenseSet = LicenseCore.getLicenseState() == LicenseState.Licensed;
				if (isLicenseSet) {
					setAsposeLicense();
				}
			}
		} catch (Exception ex) {
			ComparisonLogger2.getLogger(this.getClass()).warn("ec0bcca3-dea5-41dc-a2dc-a7c0d015b69e", ex);
			isLicenseSet = false;
		}
		return isLicenseSet;
	}
}
