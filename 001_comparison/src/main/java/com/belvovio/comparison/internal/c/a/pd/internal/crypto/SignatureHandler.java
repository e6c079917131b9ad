/*
 * Declares the contract for PDF signature handlers. It pairs configurable state (a hash algorithm,
 * a byte processing task and a crypto transform) with hash extraction, verification and signing.
 * The sign overloads come in two groups: one works on a signature field plus a stream and a
 * destination path, the other on a signature field plus a certificate. Within each group, the
 * longer overloads add request settings, signature options and a detached flag. Every sign
 * overload returns a String.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.crypto;

import com.belvovio.comparison.internal.pdf.ByteProcessingTask;
import com.belvovio.comparison.internal.pdf.CryptoTransform;
import com.belvovio.comparison.internal.pdf.EncryptionKey;
import com.belvovio.comparison.internal.pdf.RequestSettings;
import com.belvovio.comparison.internal.pdf.SignatureOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.revocation.AsymmetricKey;
import com.belvovio.comparison.internal.c.a.pd.s.a.FormatOptions;
import com.belvovio.comparison.internal.c.a.pd.s.a.LayoutOptions;

public interface SignatureHandler
{
	EncryptionKey getHashAlgorithm();

    void setHashAlgorithm(EncryptionKey value);
    
	String getReason();
	
	String getLocation();
	
	boolean isVisible();
	
    /**
     * The processing task and the transform are read-write pairs, so an implementation holds them
     * as mutable state between calls.
     */
    ByteProcessingTask getProcessingTask();

    void setProcessingTask(ByteProcessingTask value);
    
    CryptoTransform getTransform();

    void setTransform(CryptoTransform value);
	
    /**
     * Takes an input stream, a path and request settings, and returns a list of byte-array lists.
     */
    IGenericList<ItemList<byte[]>> getSignatureHashes(Stream inputStream,
                                                                      String path,
                                                                      RequestSettings requestSettings);

	/**
	 * The layout settings are passed as a single value, while the format settings are passed as an
	 * array.
	 */
	boolean verify(byte[] content, LayoutOptions layoutSettings, FormatOptions [] formatSettings);

    /**
     * Unlike the overload above, this one also receives the AsymmetricKey of a signing authority.
     */
    boolean verify(byte[] content,
    		AsymmetricKey signingAuthority,
                     LayoutOptions layoutSettings, FormatOptions [] formatSettings);
	
	String sign(byte[] signatureField, Stream signedPdf, String destinationFilePath);

	String sign(byte[] signatureField, Stream signedPdf, String destinationFilePath, RequestSettings requestSettings, SignatureOptions options);

	String sign(byte[] signatureField, Stream signedPdf, String destinationFilePath, RequestSettings requestSettings, SignatureOptions options, boolean isDetached);

	/**
	 * The certificate-based overloads take the certificate as an AsymmetricKey in place of a
	 * stream and a destination path.
	 */
	String sign(byte[] signatureField, AsymmetricKey certificate);
	
	String sign(byte[] signatureField, AsymmetricKey certificate, RequestSettings requestSettings);
	
	String sign(byte[] signatureField, AsymmetricKey certificate, RequestSettings requestSettings, SignatureOptions options);
	
	String sign(byte[] signatureField, AsymmetricKey certificate, RequestSettings requestSettings, SignatureOptions options, boolean isDetached);
	
	CryptoAlgorithm getAlgorithm();
	
}
