/*
 * Builds PKCS#7 signature containers for a document and checks existing ones. Every signing
 * overload ends in createSignature. That method picks a signing source: an injected certificate
 * processor, an external signer, or a helper built from a loaded certificate or a given key. It
 * hashes the document, assembles the DER tree of the signed-data structure and returns it encoded.
 * Verification and getSignatureDetails read the first signed-data entry of the container that a
 * constructor parsed, validate the chain, and then check the timestamp token, the authenticated
 * attributes or the plain digest. The detached flag, fixed at construction, decides the default
 * sub-filter and whether only SHA-1 is accepted.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.pkcs;

import com.belvovio.comparison.internal.pdf.ByteProcessingTask;
import com.belvovio.comparison.internal.pdf.CryptoTransform;
import com.belvovio.comparison.internal.pdf.CryptographicStandard;
import com.belvovio.comparison.internal.pdf.EncryptionKey;
import com.belvovio.comparison.internal.pdf.OcspOptions;
import com.belvovio.comparison.internal.pdf.RequestSettings;
import com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.pdf.internal.chain.ChainVerifier;
import com.belvovio.comparison.internal.pdf.internal.cms.SignatureContainer;
import com.belvovio.comparison.internal.pdf.internal.cms.SignedDataInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.pdf.internal.errors.OcspException;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.pdf.internal.ms.System.CryptographicException;
import com.belvovio.comparison.internal.pdf.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.pdf.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Security.Cryptography.HashFunction;
import com.belvovio.comparison.internal.pdf.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.pdf.internal.ocsp.OcspResponse;
import com.belvovio.comparison.internal.pdf.internal.ocspclient.OcspRequestBuilder;
import com.belvovio.comparison.internal.pdf.internal.ocspclient.OcspRequestException;
import com.belvovio.comparison.internal.pdf.internal.ocspdata.OcspResponseSet;
import com.belvovio.comparison.internal.pdf.internal.ocspdata.OcspSingleResponse;
import com.belvovio.comparison.internal.c.a.pd.internal.crypto.CertificateChain;
import com.belvovio.comparison.internal.c.a.pd.internal.crypto.CertificateFinder;
import com.belvovio.comparison.internal.c.a.pd.internal.crypto.CryptoAlgorithm;
import com.belvovio.comparison.internal.c.a.pd.internal.crypto.HashAlgorithms;
import com.belvovio.comparison.internal.c.a.pd.internal.crypto.SignatureHandler;
import com.belvovio.comparison.internal.pdf.internal.utils.NameIndex;
import com.belvovio.comparison.internal.pdf.internal.utils.TypeHelper;
import com.belvovio.comparison.internal.pdf.revocation.Asn1Element;
import com.belvovio.comparison.internal.c.a.pd.revocation.AsymmetricKey;
import com.belvovio.comparison.internal.c.a.pd.s.a.FormatOptions;
import com.belvovio.comparison.internal.c.a.pd.s.a.LayoutOptions;

import java.util.Iterator;

/**
 * One instance serves either signing or verifying. Verifying methods need a constructor that
 * filled the container from a path or bytes, and signing needs a hash algorithm set, which only
 * the boolean constructor sets by default.
 */
public class Pkcs7Signer implements SignatureHandler
{
    /**
     * Fixed at construction. When true, the document itself is signed and no content is embedded.
     * When false, the document digest is embedded as content and createSignature accepts only
     * SHA-1.
     */
    private boolean detached;
    /**
     * Only the public boolean constructor gives this a default. The other constructors leave it
     * null until setHashAlgorithm is called. Auto becomes Sha256 in createSignature only when no
     * signing helper is built.
     */
    private EncryptionKey hashAlgorithm;
    /**
     * Set only by the three-argument constructor, and it wins over the name derived from the
     * detached flag whenever it is non-empty.
     */
    private String subFilter;
    
    public boolean isDetached()
    {
        return detached;
    }
    
    @Override
    public final EncryptionKey getHashAlgorithm()
    {
        return hashAlgorithm;
    }
    
    @Override
    public final void setHashAlgorithm(EncryptionKey value)
    {
        hashAlgorithm = value;
    }
    
    @Override
    public final String getFilter()
    {
        return "Adobe.PPKLite";
    }
    
    /**
     * The result also routes verification: "ETSI.RFC3161" makes verifyDataWithCertificate and
     * getSignatureDetails take their timestamp-only branches.
     */
    @Override
    public final String getSubFilter()
    {
        if (!StringExtensions.isNullOrEmpty(subFilter))
        {
            return subFilter;
        }
        
        return isDetached() ? "adbe.pkcs7.detached" : "adbe.pkcs7.sha1";
    }
    
    @Override
    public final boolean isSignatureSupported()
    {
        return true;
    }
    
    /**
     * When set, this processor produces the signature value ahead of the external signer and the
     * loaded key, and it receives a digest rather than the document.
     */
    private ByteProcessingTask certificate;
    @Override
    public final ByteProcessingTask getCertificate()
    {
        return certificate;
    }
    
    @Override
    public final void setCertificate(ByteProcessingTask value)
    {
        certificate = value;
    }
    
    /**
     * Used only when no certificate processor is set. It receives the whole document in detached
     * mode and the document digest otherwise.
     */
    private CryptoTransform externalSigner;
    @Override
    public final CryptoTransform getExternalSigner()
    {
        return externalSigner;
    }
    
    @Override
    public final void setExternalSigner(CryptoTransform value)
    {
        externalSigner = value;
    }
    
    /**
     * Parsed signature data read by every verifying method through its first signed-data entry. It
     * is empty when built by the signing constructor or from an empty path.
     */
    private SignatureContainer signatureContainer;
    public SignatureContainer getSignatureContainer()
    {
        return signatureContainer;
    }
    
    /**
     * Delegates first so the container and detached flag are set before the explicit sub-filter is
     * stored.
     */
    Pkcs7Signer(String filePath, String subFilter, boolean detached)
    {
        this(filePath, detached);
        this.subFilter = subFilter;
    }
    
    /**
     * A null or empty path gives an empty container instead of reading a file. The hash algorithm
     * stays unset.
     */
    Pkcs7Signer(String filePath, boolean detached)
    {
        signatureContainer = StringExtensions.isNullOrEmpty(filePath) ? new SignatureContainer() : new SignatureContainer(filePath);
        this.detached = detached;
    }
    
    Pkcs7Signer(byte[] contents, boolean detached)
    {
        signatureContainer = new SignatureContainer(contents);
        this.detached = detached;
    }
    
    /**
     * Signing constructor: non-detached signatures default to Sha1, which matches the only digest
     * createSignature accepts for them, and detached ones default to Auto.
     */
    public Pkcs7Signer(boolean detached)
    {
        if (!detached)
        {
            setHashAlgorithm(EncryptionKey.Sha1);
        }
        else
        {
            setHashAlgorithm(EncryptionKey.Auto);
        }
        
        signatureContainer = new SignatureContainer();
        this.detached = detached;
    }
    
    /**
     * Each call uses a fresh SignatureValidator, so no validator state carries over between
     * checks.
     */
    private boolean verifyTimestampContent(byte[] document, SignedDataInfo sd)
    {
        SignatureValidator tv = new SignatureValidator();
        return tv.verifyTimestampContent(document, sd);
    }
    
    private boolean verifyTimestampToken(byte[] signedData, ContentInfo ci)
    {
        SignatureValidator tv = new SignatureValidator();
        return tv.verifyTimestampToken(signedData, ci);
    }
    
    /**
     * Reports through the return value whether the first signed-data entry carries the timestamp
     * attribute with the OID that createSignature attaches. The token's validity goes out through
     * result[0], a one-element array used as an out parameter. When the attribute is absent, both
     * are false, so callers leave their own result as it was.
     */
    private boolean verifyTimestampAttribute(byte[] signedData, boolean[] result)
    {
        result[0] = false;
        // Each guard checks a child count before descending, so a missing or empty attribute tree
        // gives false here instead of an index error.
        if (getSignatureContainer().getSignedDataItems().get_Item(0).signedContent != null && getSignatureContainer().getSignedDataItems().get_Item(0).signedContent.getChildCount() > 0 && getSignatureContainer().getSignedDataItems().get_Item(0).signedContent.getChild(0).getChildCount() > 0 && getSignatureContainer().getSignedDataItems().get_Item(0).signedContent.getChild(0).getChild(0).getObjectId().equals("1.2.840.113549.1.9.16.2.14"))
        {
            // The token content sits under the attribute's second child, at child(1).child(0),
            // which is wrapped as a ContentInfo for the validator.
            result[0] = verifyTimestampToken(
                    signedData,
                    new ContentInfo(getSignatureContainer().getSignedDataItems().get_Item(0).signedContent.getChild(0).getChild(1).getChild(0)));
            return true;
        }
        
        return false;
    }
    
    /**
     * Checks a signature made over authenticated attributes. It hashes the encoded attribute set,
     * then scans for the messageDigest attribute and compares its stored value with a fresh hash
     * of the document. Only on a match does it verify the signature over the attribute hash and
     * fold in any timestamp. If no messageDigest attribute matches, result stays false.
     */
    private boolean verifyMessageDigest(HashFunction hashFunction, SignatureKey signatureKey, byte[] document, byte[] digest)
    {
        boolean result = false;
        boolean foundDigestAttribute = false;
        AlgorithmParamsReader ai = getSignatureContainer().getSignedDataItems().get_Item(0).authenticatedAttributes;
        byte[] aiEncoded = ai.getEncoded();
        // the attributes are hashed with a SET tag
        aiEncoded[0] = 0x31;
        byte[] hashPks = hashFunction.computeHash(aiEncoded);
        for (int idx = 0; idx < ai.getChildCount(); idx++)
        {
            if ("messageDigest".equals(SignatureAlgorithms.getAttributeName(ai.getChild(idx).getChild(0).getObjectId())))
            {
                byte[] messageDigest = hashFunction.computeHash(document);
                // This flag holds true when the stored digest differs from the document hash, so a
                // match leaves it false and enters the branch below.
                foundDigestAttribute = !DateFormatter.areEqual(ai.getChild(idx).getChild(1).getChild(0).getEncoded(), messageDigest);
                if (!foundDigestAttribute)
                {
                    // The signature is checked against the hash of the attribute set, not the
                    // document hash, because the signed value covers the attributes.
                    result = signatureKey.verify(hashPks, digest);
                    boolean[] timestampValid = {false};
                    // The signature bytes are passed as the signed data the timestamp token must
                    // cover.
                    boolean hasTimestamp = verifyTimestampAttribute(digest, timestampValid);
                    if (hasTimestamp)
                    {
                        result = result && timestampValid[0];
                    }
                    
                    // The scan stops at the first matching digest. A mismatching one does not stop
                    // it, and a later messageDigest attribute can still set the outcome.
                    break;
                }
            }
            else if ("adbeRevocationInfoArchival".equals(SignatureAlgorithms.getAttributeName(ai.getChild(idx).getChild(0).getObjectId())))
            {
                RevocationInfo ric = new RevocationInfo(ai.getChild(idx).getChild(1));
                if (ric.getResponses() != null)
                {
                    for (int k = 0; k < ric.getResponses().getChildCount(); k++)
                    {
                        OcspResponse baseOr = new OcspResponse(ric.getResponses().getChild(k));
                        if (baseOr.getBasicResponse() != null)
                        {
                        }
                    }
                }
            }
        }
        
        // True only when a matching digest was found last and the signature check, plus the
        // timestamp check when present, passed.
        return (!foundDigestAttribute) && result;
    }
    
    /**
     * Builds a finder and a chain from the container's own certificates and runs the verifier on
     * the signer certificate. The finder also gets options.getMaxWidth() as passed.
     */
    private FormatOptions validateChain(AsymmetricKey signerCert, LayoutOptions options)
    {
        CertificateFinder certificateFinder = new CertificateFinder(getSignatureContainer().getCertificates(), options.getMaxWidth());
        CertificateChain certificateChain = new CertificateChain(getSignatureContainer().getCertificates());
        ChainVerifier cVerifier = new ChainVerifier(options, certificateFinder, certificateChain);
        return cVerifier.verify(signerCert);
    }
    
    /**
     * Uses the certificate the container links to its first signed-data entry as the signer.
     */
    @Override
    public final boolean verifyData(byte[] document, LayoutOptions options, FormatOptions[] info)
    {
        return verifyDataWithCertificate(document, 
                getSignatureContainer().getSigner(getSignatureContainer().getSignedDataItems().get_Item(0)), 
                options, 
                info);
    }
    
    /**
     * The chain result goes into info[0] before any signature check, so callers get it even on
     * early returns. Three branches follow: a timestamp token, authenticated attributes, or a
     * plain signature over the document hash.
     */
    @Override
    public final boolean verifyDataWithCertificate(byte[] document, 
            AsymmetricKey signerCert, 
            LayoutOptions options, 
            FormatOptions[] info)
    {
        SignedDataInfo sd = getSignatureContainer().getSignedDataItems().get_Item(0);
        boolean result = false;
        AsymmetricKey signKey = (signerCert);
        DigestInfo digest = HashAlgorithms.createDigestInfo(sd);
        
        info[0] = validateChain(signKey, options);
        // A non-zero chain kind stops verification only when getMarginLeft returns 2. Other values
        // let the signature checks run with the chain outcome left in info[0].
        if ((info[0].getKind() != 0) && (options.getMarginLeft() == 2))
        {
            return false;
        }
        
        // The finally block disposes this key on every way out of the try, including the early
        // returns inside it.
        SignatureKey disposable = SignatureKeyFactory.createSignatureKey(signKey, sd.signatureAlgorithm.getOid(), digest.oid);
        try
        {
            
            if (getSignatureContainer().getTimestamp().getToken() != null)
            {
                // diga is the hash of the token's first child, and the signature is expected over
                // this value in this branch.
                byte[] diga = digest.computeHash(getSignatureContainer().getTimestamp().getToken().getChild(0).getEncoded());
                
                // etsi signature
                if ("ETSI.RFC3161".equals(getSubFilter()))
                {
                    // For this sub-filter, only the token content is checked against the signed
                    // data, and the signer key plays no part.
                    return verifyTimestampContent(diga, sd);
                }
                
                if (disposable == null)
                {
                    return false;
                }
                
                // Both tests must pass: the token's first child must equal the document hash in
                // encoded form, and the signature must verify over diga.
                result = DateFormatter.areEqual(getSignatureContainer().getTimestamp().getToken().getChild(0).getEncoded(), digest.computeHash(document));
                result = result && disposable.verify(diga, sd.digestBytes);
            }
            else if (sd.authenticatedAttributes != null && sd.authenticatedAttributes.getChildCount() > 0)
            {
                // Returns directly. The finally block still disposes the key.
                return verifyMessageDigest(digest.hashFunction, disposable, document, sd.digestBytes);
            }
            else
            {
                // No attributes, so the signature is expected over the document hash itself, with
                // any timestamp attribute folded in as in verifyMessageDigest.
                byte[] hashPks = digest.hashFunction.computeHash(document);
                result = disposable != null && disposable.verify(hashPks, sd.digestBytes);
                boolean[] timestampValid = {false};
                boolean hasTimestamp = verifyTimestampAttribute(sd.digestBytes, timestampValid);
                if (hasTimestamp)
                {
                    result = result && timestampValid[0];
                }
            }
        }
        finally
        {
            if (disposable != null)
            {
                disposable.dispose();
            }
        }
        return result;
    }
    
    /**
     * Returns the key algorithm OID of the given key, or else of the first certificate in the
     * loaded chain. createSignature matches it against knownKeyOids. The loader must be non-null
     * when no key is given.
     */
    private String getDigestAlgorithmName(AsymmetricKey initialCertificate, CertificateLoader singerCertificate)
    {
        if (initialCertificate != null)
        {
            return initialCertificate.getAlgorithmIdentifier().getOid().getValue();
        }
        return singerCertificate.certificateChain
                .getCertificateAt(0)
                .getAlgorithmIdentifier()
                .getOid().getValue();
    }
    
    /**
     * A given key always wins over a loaded certificate. The helper comes back through a
     * one-element holder array and stays null when neither source exists or tryCreateSignature
     * builds none.
     */
    private SignatureHelperBase createSigner(AsymmetricKey initialCertificate, CertificateLoader singerCertificate)
    {
        SignatureHelperBase signature = null;
        if ((singerCertificate != null) && (initialCertificate == null))
        {
            SignatureHelperBase[] signatureHolder = {signature};
            SignatureHelper.tryCreateSignature(singerCertificate, getHashAlgorithm(), signatureHolder);
            signature = signatureHolder[0];
        }
        else
        {
            if (initialCertificate != null)
            {
                SignatureHelperBase[] signatureHolder = {signature};
                SignatureHelper.tryCreateSignature(initialCertificate, getHashAlgorithm(), signatureHolder);
                signature = signatureHolder[0];
            }
        }
        
        return signature;
    }
    
    /**
     * Chooses the digest and signature OIDs, produces the signature value, then assembles the
     * signed data in order: version, digest-algorithm set, content info, certificates, and the
     * signer-info set. The result is wrapped in an outer content info. A helper built here is
     * disposed on every exit.
     */
    private ContentInfo createSignature(byte[] document, 
            CertificateLoader singerCertificate, 
            RequestSettings options, 
            OcspOptions ocspOptions,
            boolean isSigningTimestamp, 
            AsymmetricKey initialCertificate)
    {
        SignatureHelperBase signature = null;
        
        byte[] hash = null;
        byte[] outputHash = null;
        ContentInfo singn = null;
        
        signature = createSigner(initialCertificate, singerCertificate);
        
        try
        {
            
            DigestInfo digest;
            AlgorithmIdentifier digestAlgorithmIdentifier;
            if (signature != null)
            {
                digest = signature.getDigestInfo();
                // ECDSA helpers are refused for the non-detached form before anything is hashed.
                if (TypeHelper.isInstanceOf(signature, EcdsaSignatureHelper.class) && !isDetached())
                {
                    throw new ArgumentException2("Ecdsa support only detached signatures.");
                }
                
                digestAlgorithmIdentifier = createAlgorithmIdentifier(signature.getAlgorithmName());
            }
            else
            {
                // Without a helper, a certificate processor or external signer must supply the
                // value. Failing that, timestamp options turn the call into a request for a bare
                // timestamp token over the document, and with neither it throws.
                if (getCertificate() == null && getExternalSigner() == null)
                {
                    if (ocspOptions != null)
                    {
                        SignatureValidator tv = new SignatureValidator();
                        return tv.getTimestampToken(document, ocspOptions);
                    }
                    
                    throw new InvalidUnitException("Private key is not available.");
                }
                
                String oid = StringExtensions.EMPTY;
                String keyAlgorithm = getDigestAlgorithmName(initialCertificate, singerCertificate);
                EncryptionKey hashAlgorithm = getHashAlgorithm();
                // Auto is resolved only on this path. With a helper, the helper's digest info
                // decides the algorithm.
                if (getHashAlgorithm() == EncryptionKey.Auto)
                {
                    hashAlgorithm = EncryptionKey.Sha256;
                }
                
                // The key OID's position in knownKeyOids picks the signature OID. For example,
                // "1.2.840.10045.2.1" sits at index 1, so with Auto it gets the ECDSA OID for
                // Sha256. Any OID outside positions 0 to 2 throws.
                switch (knownKeyOids.indexOf(keyAlgorithm))
                {
                    case 0: // "1.2.840.113549.1.1.1"
                        // RSA
                        oid = SignatureHelper.getRsaOid(hashAlgorithm);
                        break;
                    case 1: // "1.2.840.10045.2.1"
                        // ECDSA
                        oid = SignatureHelper.getEcdsaOid(hashAlgorithm);
                        break;
                    case 2: // "1.2.840.10040.4.1"
                        // DSA
                        oid = "1.2.840.10040.4.3";
                        break;
                    default:
                        throw new CryptographicException(
                                StringExtensions.format("Signature type '{0}' is not supported.", new Object[]{keyAlgorithm}));
                }
                
                digestAlgorithmIdentifier = createAlgorithmIdentifier(oid);
                digest = HashAlgorithms.createProviderForAlgorithm(hashAlgorithm);
            }
            
            // outputHash is the document digest. Both forms build on it: detached mode may hand it
            // to the processor, and non-detached mode embeds it.
            outputHash = digest.computeHash(document);
            // Runs after hashing, so a non-detached signer set to Sha256, or left on Auto without
            // a helper, fails here with the digest OID in the message.
            if (!isDetached() && digest.hashAlgorithm != EncryptionKey.Sha1)
            {
                throw new InvalidUnitException(StringExtensions.format("{0} {1}", new Object[]{
                        "Not detached pkcs7 supports only sha1.", 
                        StringExtensions.format("Used digest algorithm: {0}", new Object[]{digest.oid})}));
            }
            
            AlgorithmIdentifier signAlgorithm = null;
            AlgorithmParamsReader set = null;
            // Detached content info carries no content. The processor gets the document digest,
            // while the external signer and the helper each get the whole document.
            if (isDetached())
            {
                signAlgorithm = new AlgorithmIdentifier("1.2.840.113549.1.7.1", null);
                if (getCertificate() != null)
                {
                    hash = getCertificate().process(outputHash, digest.hashAlgorithm);
                }
                else if (getExternalSigner() != null)
                {
                    hash = getExternalSigner().transform(document, digest.hashAlgorithm);
                }
                else
                {
                    hash = signature.signData(document);
                }
            }
            else
            {
                // The document digest is embedded as an OCTET STRING under a [0] tag. The
                // processor and helper then sign the hash of that digest, while the external
                // signer receives the digest itself.
                AlgorithmParamsReader sign = new AlgorithmParamsReader((byte)0xA0, new AlgorithmParamsReader(0x4, outputHash));
                signAlgorithm = new AlgorithmIdentifier("1.2.840.113549.1.7.1", sign);
                if (getCertificate() != null)
                {
                    hash = getCertificate().process(digest.computeHash(outputHash), digest.hashAlgorithm);
                }
                else if (getExternalSigner() != null)
                {
                    hash = getExternalSigner().transform(outputHash, digest.hashAlgorithm);
                }
                else
                {
                    hash = signature.signHash(digest.computeHash(outputHash));
                }
            }
            
            // A SEQUENCE starting with INTEGER 1, followed by a SET holding the single digest
            // algorithm with NULL parameters.
            AlgorithmParamsReader signedContent = new AlgorithmParamsReader((byte)0x30);
            signedContent.add(new AlgorithmParamsReader(0x2, new byte[] { 1 }));
            AttributeSet2 set2 = new AttributeSet2();
            AlgorithmIdentifier digestAi = new AlgorithmIdentifier(digest.hashName, new AlgorithmParamsReader(0x5));
            set2.addAttribute(digestAi);
            signedContent.add(set2);
            // This SET takes the signer info only after the certificates are added, keeping the
            // children in the order shown above.
            set = new AlgorithmParamsReader((byte)0x31);
            signedContent.add(signAlgorithm);
            
            // Issuer and serial come from the given key, or else from the first loaded
            // certificate. The last argument records whether OCSP request settings were supplied.
            SignedDataInfo sd = new SignedDataInfo(
                    extractIssuerAndSerial(initialCertificate != null ? initialCertificate : singerCertificate.certificateChain
                            .getCertificateAt(0)),
                    digestAi,
                    digestAlgorithmIdentifier,
                    hash,
                    options != null);
            
            AlgorithmParamsReader certificate = buildCertificateSet(singerCertificate, initialCertificate);
            signedContent.add(certificate);
            // OCSP responses are fetched only for a loaded certificate chain, never for a bare
            // given key.
            if (options != null && initialCertificate == null)
            {
                addOcspRevocationInfo(singerCertificate, options, sd);
            }
            
            // signature has timestamp
            if (ocspOptions != null)
            {
                SignatureValidator signatureValidator = new SignatureValidator();
                ContentInfo response = signatureValidator.getTimestampToken(hash, ocspOptions);
                sd.addTimestampAttribute(response, "1.2.840.113549.1.9.16.2.14");
            }
            
            set.add(sd);
            signedContent.add(set);
            AlgorithmParamsReader content = new AlgorithmParamsReader((byte)0xA0);
            content.add(signedContent);
            
            singn = new ContentInfo("1.2.840.113549.1.7.2", content);
        }
        finally
        {
            if (signature != null)
            {
                signature.dispose();
            }
        }
        
        return singn;
    }
    
    /**
     * The responses are added only when at least one came back and the signer info has
     * authenticated attributes. Otherwise they are dropped without error.
     */
    private void addOcspRevocationInfo(CertificateLoader singerCertificate, 
            RequestSettings options, SignedDataInfo sd)
    {
        AlgorithmParamsReader ocspResponses = buildOcspResponses(singerCertificate, options);
        if (ocspResponses.getChildCount() > 0)
        {
            RevocationInfo ric = new RevocationInfo(null, ocspResponses, null);
            if (sd.authenticatedAttributes != null)
            {
                sd.authenticatedAttributes.add(new AlgorithmIdentifier("1.2.840.113583.1.1.8", ric.getNode()));
            }
        }
    }
    
    /**
     * Uses the loaded chain, or rebuilds a chain from the given key's encoding with no password.
     * Each certificate is re-wrapped, and the encoded SET is placed under a [0] tag.
     */
    private AlgorithmParamsReader buildCertificateSet(CertificateLoader cert, AsymmetricKey initialCertificate)
    {
        AlgorithmParamsReader certificateSet = new AlgorithmParamsReader((byte)0x31);
        if (initialCertificate == null)
        {
            for (int k = 0; k < cert.certificateChain.size(); k++)
            {
                certificateSet.add(new AlgorithmParamsReader(cert.certificateChain.getCertificateAt(k).getEncoded()));
            }
        }
        else
        {
            CertificateLoader certificate = new CertificateLoader(initialCertificate.getEncoded(), null);
            for (int k = 0; k < certificate.certificateChain.size(); k++)
            {
                certificateSet.add(new AlgorithmParamsReader(certificate.certificateChain.getCertificateAt(k).getEncoded()));
            }
        }
        
        return new AlgorithmParamsReader((byte)0xA0, certificateSet.getEncoded());
    }
    
    private AlgorithmIdentifier createAlgorithmIdentifier(String oid)
    {
        return new AlgorithmIdentifier(oid, new AlgorithmParamsReader(0x5));
    }
    
    /**
     * The outer list holds one list of encoded OCSP responses first, only when options are given,
     * and then the encoded chain. So the chain sits at index 1 with options and at index 0
     * without.
     */
    @Override
    public final IGenericList<ItemList<byte[]>> getCertificatesFromStream(Stream cert, String certPassword, RequestSettings options)
    {
        CertificateLoader certificate = new CertificateLoader(cert, certPassword);
        IGenericList<ItemList<byte[]>> result = new ItemList<ItemList<byte[]>>();
        
        if (options != null)
        {
            AlgorithmParamsReader ocspResponses = buildOcspResponses(certificate, options);
            ItemList<byte[]> ocsp = new ItemList<byte[]>();
            ocsp.addItem(ocspResponses.getEncoded());
            result.addItem(ocsp);
        }
        
        ItemList<byte[]> certChain = new ItemList<byte[]>();
        Iterator iterator = certificate.certificateChain.iterator();
        while (iterator.hasNext())
        {
            certChain.addItem(((Asn1Element) iterator.next()).getEncoded());
        }
        
        result.addItem(certChain);
        return result;
    }
    
    /**
     * Each single response's node is gathered into one SEQUENCE. Request failures are rethrown as
     * OcspException with the cause kept.
     */
    private AlgorithmParamsReader buildOcspResponses(CertificateLoader cert, RequestSettings options)
    {
        try
        {
            OcspRequestBuilder ocspBuilder = new OcspRequestBuilder(options);
            
            OcspResponseSet ocspResponseSet = ocspBuilder.build(cert);
            AlgorithmParamsReader responses = new AlgorithmParamsReader(0x30);
            for (OcspSingleResponse response : ocspResponseSet.getResponses())
            {
                responses.add(response.getNode());
            }
            
            return responses;
        }
        catch (OcspRequestException e)
        {
            throw new OcspException("Ocsp revocation checking failed, see inner exception for details", e);
        }
    }
    
    /**
     * Extracts the issuer name and the serial number of a certificate.
     */
    private AlgorithmParamsReader extractIssuerAndSerial(Asn1Element certificate)
    {
        // Walks the children of the to-be-signed part in X.509 order. The last INTEGER seen before
        // the stop becomes the serial. The first SEQUENCE, the signature algorithm, is skipped,
        // and the second is taken as the issuer name. The output is SEQUENCE(name, serial), and
        // name stays null if no second SEQUENCE exists.
        AlgorithmParamsReader cert = new AlgorithmParamsReader(certificate.getEncoded());
        AlgorithmParamsReader serialNumber = null;
        AlgorithmParamsReader name = null;
        boolean ignoreFirstDir = false;
        boolean done = false;
        for (int k = 0; k < (cert.getChild(0).getChildCount()) && (done == false); k++)
        {
            AlgorithmParamsReader tempNode = cert.getChild(0).getChild(k);
            if (tempNode.getTag() == 0x2)
            {
                serialNumber = tempNode;
            }
            else if ((tempNode.getTagByte() & 0xff) == 0x30)
            {
                if (ignoreFirstDir == false)
                {
                    ignoreFirstDir = true;
                    continue;
                }
                
                name = tempNode;
                done = true;
            }
        }
        AlgorithmParamsReader outNode = new AlgorithmParamsReader((byte)0x30);
        outNode.add(name);
        outNode.add(serialNumber);
        return outNode;
    }
    
    /**
     * Loader-based path: no given key is passed, so the signer and certificates come from the
     * loader.
     */
    private String signToEncodedString(byte[] document, CertificateLoader singerCertificate, RequestSettings options, OcspOptions ocspOptions, boolean isSigningTimestamp)
    {
        return createSignature(document, singerCertificate, options, ocspOptions, isSigningTimestamp, null).getEncodedString(0);
    }
    
    /**
     * Shortest overload: no OCSP request settings, no timestamp options and the flag false.
     */
    @Override
    public final String signStream(byte[] document, Stream singerCertificateStream, String certPassword)
    {
        return signStream(document, singerCertificateStream, certPassword, null, null);
    }
    
    @Override
    public final String signStream(byte[] document, Stream singerCertificateStream, String certPassword, RequestSettings options, OcspOptions ocspOptions)
    {
        return signStream(document, singerCertificateStream, certPassword, options, ocspOptions, false);
    }
    
    /**
     * A null stream leaves the loader null, so createSigner builds no helper from it.
     */
    @Override
    public final String signStream(byte[] document, Stream singerCertificateStream, String certPassword, RequestSettings options, OcspOptions ocspOptions, boolean isSigningTimestamp)
    {
        CertificateLoader signerCert = null;
        if (singerCertificateStream != null)
        {
            signerCert = new CertificateLoader(singerCertificateStream, certPassword);
        }
        
        return signToEncodedString(document, signerCert, options, ocspOptions, isSigningTimestamp);
    }
    
    /**
     * Key-based overloads pass the key straight through with a null loader, so the key supplies
     * the signer, issuer, serial and certificates.
     */
    @Override
    public final String signWithCertificate(byte[] document, AsymmetricKey signerCertificate)
    {
        return signWithCertificateOcspKey(document, signerCertificate, (RequestSettings)null, (OcspOptions)null);
    }
    
    @Override
    public final String signWithCertificateAndOcsp(byte[] document, AsymmetricKey signerCertificate, RequestSettings options)
    {
        return signWithCertificateOcspKey(document, signerCertificate, options, null);
    }
    
    @Override
    public final String signWithCertificateOcspKey(byte[] document, AsymmetricKey signerCertificate, RequestSettings options, OcspOptions ocspOptions)
    {
        return signWithCertificateOcspKeyAndFlag(document, signerCertificate, options, ocspOptions, false);
    }
    
    @Override
    public final String signWithCertificateOcspKeyAndFlag(byte[] document, AsymmetricKey signerCertificate, RequestSettings options, OcspOptions ocspOptions, boolean isSigningTimestamp)
    {
        return createSignature(document, null, options, ocspOptions, isSigningTimestamp, signerCertificate).getEncodedString(0);
    }
    
    /**
     * Summarises the first signed-data entry. For an "ETSI.RFC3161" sub-filter with a token, it
     * reads the token's hash OID and returns both algorithms. Otherwise the signature key's kind
     * 0, 1 or 2 picks the detailed type, and any other kind gives a digest-only result.
     */
    @Override
    public final CryptoAlgorithm getSignatureDetails()
    {
        SignedDataInfo signedData = getSignatureContainer().getSignedDataItems().get_Item(0);
        AsymmetricKey keyStore = getSignatureContainer().getSigner(signedData);
        String keyAlgorithmName = signedData.signatureAlgorithm.getOid();
        EncryptionKey algorithm = HashAlgorithms.hashFromOid(signedData.digestAlgorithm.getOid());
        EncryptionKey timestampHashAlgorithm = algorithm;
        
        // The hash is passed here as the normalized enum name, while verification passes the
        // digest's OID.
        SignatureKey disposable = SignatureKeyFactory.createSignatureKey(keyStore, keyAlgorithmName, StringExtensions.normalize(algorithm.toString()));
        try
        {
            
            if (getSignatureContainer().getTimestamp().getToken() != null && "ETSI.RFC3161".equals(getSubFilter()))
            {
                AlgorithmParamsReader infoNode = new AlgorithmParamsReader(getSignatureContainer().getTimestamp().getToken().getChild(0).getEncoded());
                // The hash OID is read from the token info's third child, at
                // child(2).child(0).child(0).
                String signatureOid = infoNode.getChild(2).getChild(0).getChild(0).getObjectId();
                timestampHashAlgorithm = HashAlgorithms.hashFromOid(signatureOid);
                return new TimestampSignature(algorithm, timestampHashAlgorithm);
            }
            
            if (disposable.getKind() == 0)
            {
                return new EccSignatureInfo(CryptographicStandard.Pkcs7, algorithm, disposable.getKey(), ((EcPublicKeyInfo)disposable).getCurve());
            }
            else if (disposable.getKind() == 1)
            {
                return new Pkcs1SignatureInfo(CryptographicStandard.Pkcs7, algorithm, disposable.getKey());
            }
            else if (disposable.getKind() == 2)
            {
                return new Pkcs12Algorithm(CryptographicStandard.Pkcs7, algorithm, disposable.getKey());
            }
            return new DigestSignature(CryptographicStandard.Pkcs7, algorithm);
        }
        finally
        {
            if (disposable != null)
            {
                disposable.dispose();
            }
        }
    }
    
    /**
     * Position matters: createSignature switches on the index, so 0, 1 and 2 map to RSA, ECDSA and
     * DSA, and reordering these entries changes which signature OID a key gets.
     */
    private static final NameIndex knownKeyOids = new NameIndex("1.2.840.113549.1.1.1", "1.2.840.10045.2.1", "1.2.840.10040.4.1");
}
