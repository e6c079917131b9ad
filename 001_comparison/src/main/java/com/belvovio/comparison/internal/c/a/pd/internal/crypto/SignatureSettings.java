/*
 * Declares document security state together with the operations that use it. The state covers
 * encryption settings, the signing certificate, a name, owner and user password checks, the
 * security handler and the encryption algorithm. The operations encrypt and decrypt data either by
 * object number and revision, or by the PdfObject the data belongs to.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.crypto;

import com.belvovio.comparison.internal.pdf.EncryptionAlgorithm;
import com.belvovio.comparison.internal.pdf.Nullable2;
import com.belvovio.comparison.internal.c.a.pd.internal.encryption.EncryptionSettings;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

public interface SignatureSettings 
{
	// Meta data
    
	EncryptionSettings getEncryptionSettings();
    void setEncryptionSettings(EncryptionSettings value);
    
	SigningCertificate getSigningCertificate();
	void setSigningCertificate(SigningCertificate value);

    String getName();
    void setName(String value);

	boolean checkOwnerPassword(String text);


	boolean checkUserPassword(String text);


	// Security data

    SecurityHandler getSecurityHandler();

    EncryptionAlgorithm getEncryptionAlgorithm();

	boolean isEncrypted();
	
	/**
	 * Only a setter is declared, so the modified flag can be written through this interface but
	 * not read.
	 */
	void setModified(boolean value);
	
	// Encryption methods
	
	byte [] transformRange(byte [] data, Nullable2<Integer> objNumber, Nullable2<Integer> revision);

    /**
     * The object number and revision are Nullable2 values, and the asStream flag selects stream or
     * non-stream handling of the input.
     */
    String transformString(String input, boolean asStream, Nullable2 <Integer> objNumber,
                                        Nullable2 <Integer> revision);

    Stream encryptStream(Stream stream, PdfObject pdfObject);

    byte [] decryptBytes(byte [] source, PdfObject pdfObject);

    String decryptString(String source, PdfObject pdfObject);
    
    Stream decryptStream(Stream inputStream, PdfObject pdfObject);
}
