/*
 * Produces and reads CMS signed-data blobs for S/MIME using the bundled Bouncy Castle classes.
 * sign builds a certificate store from every signer certificate and a signer-info generator from
 * the private key and the first certificate, then streams the data through a
 * CMSSignedDataStreamGenerator into a byte array. The first certificate also feeds the signed
 * attributes: an encryption-key-preference attribute naming its issuer and serial, plus a
 * capabilities list. extractSignedContent goes the other way, parsing a blob and returning its
 * encapsulated bytes. Checked library exceptions are rethrown as RuntimeException.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.org.bouncycastle.asn1.ASN1EncodableVector;
import com.belvovio.comparison.internal.org.bouncycastle.asn1.ASN1ObjectIdentifier;
import com.belvovio.comparison.internal.org.bouncycastle.asn1.cms.AttributeTable;
import com.belvovio.comparison.internal.org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import com.belvovio.comparison.internal.org.bouncycastle.asn1.smime.SMIMECapabilitiesAttribute;
import com.belvovio.comparison.internal.org.bouncycastle.asn1.smime.SMIMECapability;
import com.belvovio.comparison.internal.org.bouncycastle.asn1.smime.SMIMECapabilityVector;
import com.belvovio.comparison.internal.org.bouncycastle.asn1.smime.SMIMEEncryptionKeyPreferenceAttribute;
import com.belvovio.comparison.internal.org.bouncycastle.asn1.x500.X500Name;
import com.belvovio.comparison.internal.org.bouncycastle.cert.jcajce.JcaCertStore;
import com.belvovio.comparison.internal.org.bouncycastle.cms.CMSAlgorithm;
import com.belvovio.comparison.internal.org.bouncycastle.cms.CMSException;
import com.belvovio.comparison.internal.org.bouncycastle.cms.CMSSignedData;
import com.belvovio.comparison.internal.org.bouncycastle.cms.CMSSignedDataStreamGenerator;
import com.belvovio.comparison.internal.org.bouncycastle.cms.CMSTypedData;
import com.belvovio.comparison.internal.org.bouncycastle.cms.SignerInfoGenerator;
import com.belvovio.comparison.internal.org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;

class SmimeSigner
{
    private static final String signerKeyName = StringDecoder.decode(new byte[] {});
    /**
     * The order of this array is the order in which findAvailableProvider tries the names.
     */
    private static final String[] providerNames =
    {
        signerKeyName, 
        ""
    };
    public static final String signatureAlgorithmName = StringDecoder.decode(new byte[] {});
    public static final KeyAlgorithm defaultKeyAlgorithm = KeyAlgorithm.RSA;
    public static final ASN1ObjectIdentifier defaultCipher = CMSAlgorithm.DES_EDE3_CBC;

    /**
     * Every certificate passed in goes into the store, so the output carries the whole chain
     * supplied, not just the signing certificate; an empty array yields an empty store.
     */
    private static JcaCertStore createCertStore(X509Certificate[] signerCertificates)
    {
        Certificate[] certificates = signerCertificates.clone();

        ArrayList certs = null;
        if (certificates != null && certificates.length > 0)
        {
            certs = new ArrayList(Arrays.asList(certificates));
        }
        else
        {
            certs = new ArrayList();
        }

        JcaCertStore result = null;
        try
        {
            result = new JcaCertStore(certs);
        }
        catch (CertificateEncodingException e)
        {
            throw new RuntimeException(e);
        }

        return result;
    }

    /**
     * The first array element is the signing certificate and must match privateKey; an empty array
     * makes the indexing fail, and that failure is wrapped in a RuntimeException like any other
     * here. The provider is the first registered one found by findAvailableProvider.
     */
    private static SignerInfoGenerator createSignerInfoGenerator(PrivateKey privateKey, X509Certificate[] signerCertificates)
    {
        SignerInfoGenerator sigEng = null;

        try
        {
            JcaSimpleSignerInfoGeneratorBuilder sigFact = new JcaSimpleSignerInfoGeneratorBuilder();
            sigFact.setSignedAttributeGenerator(new AttributeTable(createSignedAttributes(signerCertificates)));
            sigFact.setProvider(findAvailableProvider());

            X509Certificate signerCertificate = signerCertificates[0];
            sigEng = sigFact.build(signatureAlgorithmName, privateKey, signerCertificate);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }

        return sigEng;
    }

    /**
     * Both attributes are added to the signed attributes, so the signature also covers them:
     * encryption-key preference first, then capabilities.
     */
    private static ASN1EncodableVector createSignedAttributes(X509Certificate[] signerCertificates)
    {
        ASN1EncodableVector result = new ASN1EncodableVector();

        IssuerAndSerialNumber issuerSerial = createIssuerAndSerialNumber(signerCertificates);
        SMIMEEncryptionKeyPreferenceAttribute encAttribute = new SMIMEEncryptionKeyPreferenceAttribute(issuerSerial);
        result.add(encAttribute);

        SMIMECapabilityVector caps = createCapabilities();
        SMIMECapabilitiesAttribute attribute = new SMIMECapabilitiesAttribute(caps);
        result.add(attribute);

        return result;
    }

    /**
     * Capabilities are listed strongest first, AES-256, AES-192, AES-128, then triple DES, which
     * tells a recipient the order of ciphers the signer prefers.
     */
    private static SMIMECapabilityVector createCapabilities()
    {
        SMIMECapabilityVector caps = new SMIMECapabilityVector();
        caps.addCapability(CMSAlgorithm.AES256_CBC);
        caps.addCapability(CMSAlgorithm.AES192_CBC);
        caps.addCapability(CMSAlgorithm.AES128_CBC);
        caps.addCapability(SMIMECapability.dES_EDE3_CBC);

        return caps;
    }

    /**
     * The issuer name is rebuilt from the principal's string form and paired with the serial,
     * which together identify the signer's certificate.
     */
    private static IssuerAndSerialNumber createIssuerAndSerialNumber(X509Certificate[] signerCertificates)
    {
        X509Certificate signerCertificate = signerCertificates[0];
        BigInteger serial = signerCertificate.getSerialNumber();

        X500Name name = new X500Name(signerCertificate.getIssuerX500Principal().getName());

        return new IssuerAndSerialNumber(name, serial);
    }

    /**
     * Attaches the certificate store and the single signer-info generator; a CMSException here
     * becomes a RuntimeException.
     */
    private static CMSSignedDataStreamGenerator createGenerator(JcaCertStore jcaCertStore, SignerInfoGenerator sigEng)
    {
        CMSSignedDataStreamGenerator gen = null;
        try
        {
            gen = new CMSSignedDataStreamGenerator();
            gen.addCertificates(jcaCertStore);
            gen.addSignerInfoGenerator(sigEng);
        }
        catch (CMSException e)
        {
            throw new RuntimeException(e);
        }
        return gen;
    }

    /**
     * With detached false the data is encapsulated in the output; with detached true only the
     * signature over it is emitted, so a verifier also needs the original bytes.
     */
    public static byte[] sign(byte[] data, PrivateKey privateKey, X509Certificate[] signerCertificates, boolean detached)
    {
        JcaCertStore jcaCertStore = createCertStore(signerCertificates);
        SignerInfoGenerator sigEng = createSignerInfoGenerator(privateKey, signerCertificates);

        CMSSignedDataStreamGenerator gen = createGenerator(jcaCertStore, sigEng);

        byte[] result = null;

        try
        {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            OutputStream os = gen.open(bos, !detached);
            os.write(data);
            // Closing the generator stream writes the signer info and the closing structures; bos
            // holds the complete blob only after this close.
            os.close();
            result = bos.toByteArray();
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }

        return result;
    }

    /**
     * The blob must carry encapsulated content, that is, come from sign with detached false;
     * otherwise the failure surfaces as a RuntimeException.
     */
    public static byte[] extractSignedContent(byte[] signedData)
    {
        byte[] result = null;

        try
        {
            CMSSignedData signedDataObject = new CMSSignedData(signedData);
            CMSTypedData signedContent = signedDataObject.getSignedContent();
            result = (byte[])signedContent.getContent();
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }

        return result;
    }
    
    public static String[] getProviderNames()
    {
        return providerNames;
    }
    
    /**
     * Returns the first name that Security reports as an installed provider; when none is
     * installed, the empty string is returned.
     */
    public static String findAvailableProvider()
    {
        for (String providerName: getProviderNames())
        {
            if (Security.getProvider(providerName) != null)
            {
                return providerName;
            }                
        }

        return "";
    }

    /**
     * RSA is the value of defaultKeyAlgorithm; the other constants name RSA with OAEP padding and
     * the given SHA-2 digest size.
     */
    public enum KeyAlgorithm
    {
        RSA,
        RSA_OAEP_SHA224,
        RSA_OAEP_SHA256,
        RSA_OAEP_SHA384,
        RSA_OAEP_SHA512
    }
}
