/*
 * Sets up the starting state of an enveloped message. The full constructor checks the content
 * info, its content and the encryption algorithm for null. It then derives a version from the
 * subject identifier type and clears the algorithm's parameters. Finally it creates empty
 * certificate, attribute and recipient collections and an enveloped-data generator. The
 * no-argument constructor supplies defaults and delegates to the full one.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Pkcs;

import com.belvovio.comparison.internal.c.a.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.CryptographicAttributeObjectCollection;
import com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Oid;
import com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.X509Certificates.X509Certificate2Collection;
import com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.X509Certificates.X509Store;
import com.belvovio.comparison.internal.c.a.ms.core.bc.cms.CmsEnvelopedDataGenerator;

public final class EnvelopedCms {

    public EnvelopedCms() 
    {
        // Defaults are identifier type 1, empty content typed with OID 1.2.840.113549.1.7.1, and
        // an algorithm identifier with no friendly name.
        this(1, new ContentInfo(new Oid("1.2.840.113549.1.7.1"), new byte[0]), new AlgorithmIdentifier(new Oid("1.2.840.113549.3.7")));
    }

    public EnvelopedCms(int subjectIdentifierType, ContentInfo contentInfo, AlgorithmIdentifier encryptionAlgorithm) 
    {
        if(contentInfo == null)
        {
            throw new ArgumentNullException("contentInfo");
        }
        // getContent() returns a clone, so this check copies the content array once.
        if(contentInfo.getContent() == null)
        {
            throw new ArgumentNullException("contentInfo.Content");
        }
        if(encryptionAlgorithm == null)
        {
            throw new ArgumentNullException("encryptionAlgorithm");
        }
        // Only type 2 gives version 2; any other value, such as the default 1, gives version 0.
        _version = (subjectIdentifierType == 2)?2:0;
        _idType = subjectIdentifierType;
        _content = contentInfo;
        _identifier = encryptionAlgorithm;
        // This changes the caller's own AlgorithmIdentifier object, so any parameters set on a
        // shared instance are lost.
        _identifier.setParameters(new byte[0]);
        
        _certs = new X509Certificate2Collection();
        _uattribs = new CryptographicAttributeObjectCollection();
        _recipients = new RecipientInfoCollection();
        _gen = new CmsEnvelopedDataGenerator();
    }

    private ContentInfo                  _content;
    private AlgorithmIdentifier          _identifier;
    private X509Certificate2Collection   _certs;
    private RecipientInfoCollection      _recipients;
    private CryptographicAttributeObjectCollection _uattribs;
    private int                          _idType;
    private int                          _version;
    /**
     * Created by the field initializer before the constructor body assigns the other fields.
     */
    private X509Store                    _store = new X509Store((short)5, 1);
    private CmsEnvelopedDataGenerator    _gen;
}
