/*
 * Provides DSA domain parameter generation, key pair generation and signer or verifier
 * construction, with extra checks in approved-only mode. Loading the class runs the known-answer
 * test through a SelfTest object, which is kept as keyPairCache; SignatureFactory asks that object
 * for an engine for every signer and verifier. Parameters describe either sizes for fresh
 * generation or supplied primes, and ParametersGenerator turns them into a CadFormat.
 * KeyPairGenerator turns a CadFormat into a public and private key pair and runs a sign-and-verify
 * consistency check on each pair. SignatureFactory combines such a key with the digest chosen in
 * HashParameters.
 */
package com.belvovio.comparison.internal.c.a.h.f.kdf;

import com.belvovio.comparison.internal.shaded.security.crypto.core.base.lib.params.keys.AsymmetricKeyPair;
import com.belvovio.comparison.internal.shaded.security.crypto.core.base.lib.params.keys.BaseRecord;
import com.belvovio.comparison.internal.shaded.security.crypto.core.base.lib.params.keys.CadFormat;
import com.belvovio.comparison.internal.shaded.security.crypto.core.base.lib.params.keys.DsaPrivateKey;
import com.belvovio.comparison.internal.shaded.security.crypto.core.base.lib.params.keys.LineReader;
import com.belvovio.comparison.internal.shaded.security.crypto.core.base.lib.params.dsa.ByteStringConverter;
import com.belvovio.comparison.internal.shaded.security.crypto.core.base.lib.params.dsa.DsaDomainParameters;
import com.belvovio.comparison.internal.shaded.security.crypto.core.base.lib.params.dsa.DsaPrivateKeyParameters;
import com.belvovio.comparison.internal.shaded.security.crypto.core.base.lib.params.dsa.FileNameHelper;
import com.belvovio.comparison.internal.shaded.security.crypto.core.base.lib.params.dsa.FontFolderOptions;
import com.belvovio.comparison.internal.shaded.security.crypto.core.base.lib.params.dsa.ParametersWithRandom;
import com.belvovio.comparison.internal.shaded.security.crypto.core.base.lib.params.dsa.PropertyWriter;
import com.belvovio.comparison.internal.shaded.security.crypto.core.base.lib.params.selftest.ConsistencyTest;
import com.belvovio.comparison.internal.shaded.security.crypto.core.base.lib.params.testrandom.FixedBytesRandom;
import com.belvovio.comparison.internal.shaded.security.crypto.core.base.lib.params.testrandom.TestSecureRandom;
import com.belvovio.comparison.internal.shaded.security.crypto.core.api.CipherBlock;
import com.belvovio.comparison.internal.shaded.security.crypto.core.api.LoadOptions2;
import com.belvovio.comparison.internal.shaded.security.crypto.core.api.OutputSigner;
import com.belvovio.comparison.internal.shaded.security.crypto.core.api.OutputVerifier;
import com.belvovio.comparison.internal.shaded.security.crypto.core.api.Placeholder;
import com.belvovio.comparison.internal.shaded.security.crypto.core.api.QuantizationOptions;
import com.belvovio.comparison.internal.shaded.security.crypto.core.engine.Cache;
import com.belvovio.comparison.internal.shaded.security.crypto.core.engine.Digest;
import com.belvovio.comparison.internal.shaded.vendor.html.impl.crypto.DsaSigner;
import com.belvovio.comparison.internal.shaded.security.crypto.core.engine.KeyParameterPair;
import com.belvovio.comparison.internal.shaded.security.crypto.core.engine.Permissions;
import com.belvovio.comparison.internal.shaded.security.crypto.core.engine.PrimeCertainty;
import com.belvovio.comparison.internal.shaded.security.crypto.core.util.ByteArrays;
import com.belvovio.comparison.internal.shaded.security.crypto.core.encoding.HexCodec;

import java.math.BigInteger;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.SecureRandom;

/**
 * DSA parameter generation, key pair generation and signature operators.
 */
public final class Dsa
{
    /**
     * Algorithm tag given to every parameter class here and to most of the error reports; its
     * second argument is null.
     */
    public static final FipsAlgorithm Algorithm = new FipsAlgorithm("DSA", null);
    /**
     * Built with the package-private constructor, so it carries the ShaDigests signature digest
     * rather than null and skips the null-digest permission check.
     */
    public static final HashParameters defaultParameters = new HashParameters();

    /**
     * Assigned only after the test call in the static block returns, so if that call throws, class
     * initialization fails and the field is never set.
     */
    private static final Cache<DsaEngine> keyPairCache;

    static
    {
        // Built in a local first and published to the static field only after it has been
        // exercised.
        Cache<DsaEngine> instance = new SelfTest();

        // runs the known-answer test once when the class is loaded
        instance.createEngine();

        keyPairCache = instance;
    }

    /**
     * Holds only nested types and static helpers, so it is never instantiated.
     */
    private Dsa()
    {
    }

    /**
     * Copies only p, q and g; any seed and counter attached to the CadFormat are not carried over.
     */
    private static DsaDomainParameters toDomainParameters(CadFormat dsaParameters)
    {
        return new DsaDomainParameters(dsaParameters.getP(), dsaParameters.getQ(), dsaParameters.getG());
    }

    /**
     * Builds the engine key inside a privileged block, so the calls run with this class's
     * permissions rather than the caller's; AccessController invokes run, which delegates to
     * create.
     */
    private static DsaPrivateKeyParameters toKeyPair(final DsaPrivateKey fileNameHelper)
    {
        return AccessController.doPrivileged(new PrivilegedAction<DsaPrivateKeyParameters>()
        {
            public DsaPrivateKeyParameters create()
            {
                return new DsaPrivateKeyParameters(fileNameHelper.getX(), toDomainParameters(fileNameHelper.getDomainParameters()));
            }

            public DsaPrivateKeyParameters run()
            {
                return create();
            }
        });
    }

    /**
     * Pairwise consistency check for a newly generated pair: it signs a fixed message with the
     * private key, verifies it with the public key and hands the boolean to
     * SelfTestExecutor.checkConsistency.
     */
    private static void selfTestSignature(KeyParameterPair pair)
    {
        SelfTestExecutor.checkConsistency(Algorithm, pair, new ConsistencyTest()
        {
            public boolean checkPair(KeyParameterPair pair)
            {
                byte[] passwordBytes = HexCodec.decode("57659b2b2f975dbde1cb75d538b09240628d9c1272d0c133bb4579482e57475e");

                DsaEngine dEngine = new DsaEngine();

                // The engine must be initialized for signing before generateSignature, then
                // re-initialized with the public key to verify the same bytes.
                dEngine.init(true, new ParametersWithRandom(pair.getPrivate(), SecurityChecks.defaultRandom));

                BigInteger[] rs = dEngine.generateSignature(passwordBytes);

                dEngine.init(false, pair.getPublic());

                // rs[0] and rs[1] are the r and s values from generateSignature.
                return dEngine.verifySignature(passwordBytes, rs[0], rs[1]);
            }

            // The object must be a KeyParameterPair; anything else fails the cast with
            // ClassCastException.
            public boolean hasTestPassed(Object o)
                throws Exception
            {
                return checkPair((KeyParameterPair)o);
            }
        });
    }

    /**
     * Either sizes plus certainty for fresh generation, or a supplied prime and subprime from
     * which ParametersGenerator derives only g.
     */
    public static final class Parameters
        extends TopologyRasterizer
    {
        private final int keySize;
        private final int qSize;
        private final int certainty;
        private final BigInteger prime;
        private final BigInteger subPrime;
        private final byte[] seed;
        /**
         * Passed on to generator derivation; -1 means no index, and the constructor rejects values
         * above 255.
         */
        private final int usageIndex;

        public Parameters(int keySize)
        {
            // q size follows p size: above 1024 bits it is 256, otherwise 160, so 2048 gives 256
            // and 1024 gives 160; certainty is PrimeCertainty's default for that key size.
            this(keySize, (keySize > 1024)  ? 256 : 160, PrimeCertainty.defaultCertainty(keySize));
        }

        public Parameters(int keySize, int qSize, int certainty)
        {
            // No primes are supplied, so generate takes the full-generation branch.
            this(keySize, qSize, certainty, null, null, null, -1);
        }

        public Parameters(int keySize, int qSize, int certainty, int usageIndex)
        {
            this(keySize, qSize, certainty, null, null, null, usageIndex);
        }

        public Parameters(BigInteger prime, BigInteger subPrime, byte[] seed, int counter)
        {
            // Sizes come from the supplied numbers, e.g. a 2048-bit prime and 256-bit subprime
            // give keySize 2048 and qSize 256; certainty 0 passes because the certainty check
            // applies only when prime is null.
            this(prime.bitLength(), subPrime.bitLength(), 0, prime, subPrime, ByteArrays.copy(seed), counter);
        }

        Parameters(int keySize, int qSize, int certainty, BigInteger prime, BigInteger subPrime, byte[] seed, int usageIndex)
        {
            super(Algorithm);

            // In approved-only mode fresh generation must use at least the default certainty for
            // the key size; supplied primes skip this check.
            if (LoadOptions2.isApprovedOnlyMode())
            {
                if (prime == null && certainty < PrimeCertainty.defaultCertainty(keySize))  // common generation usage
                {
                    throw new CryptoException("Prime generation certainty " + certainty + " inadequate for parameters of " + keySize + " bits", getAlgorithm());
                }
            }
            if (usageIndex > 255)
            {
                throw new IllegalArgumentException("Usage index must be in range 0 to 255 (or -1 to ignore)");
            }

            this.keySize = keySize;
            this.qSize = qSize;
            this.certainty = certainty;
            this.prime = prime;
            this.subPrime = subPrime;
            this.seed = seed;
            this.usageIndex = usageIndex;
        }
    }

    /**
     * Turns Parameters into a CadFormat, using the chosen digest for generation and verifiable
     * generator derivation.
     */
    public static final class ParametersGenerator
    {
        private final DigestId digest;

        private final Parameters parameters;
        private final SecureRandom random;

        public ParametersGenerator(Parameters parameters, SecureRandom random)
        {
            // Uses the ShaDigests parameter-generation digest when none is given.
            this(ShaDigests.Algorithms.PARAMETER_GENERATION_DIGEST, parameters, random);
        }

        public ParametersGenerator(DigestId digest, Parameters parameters, SecureRandom random)
        {
            // In approved-only mode only 2048- or 3072-bit sizes pass, e.g. 1024 throws
            // CryptoException before any field is set, and the random source must meet that size's
            // security strength.
            if (LoadOptions2.isApprovedOnlyMode())
            {
                int keySize = parameters.keySize;
                if (keySize != 2048 && keySize != 3072)
                {
                    throw new CryptoException("Attempt to create parameters with unapproved key size [" + keySize + "]", Algorithm);
                }

                SecurityChecks.validateRandom(random, SecurityChecks.securityStrength(keySize), Algorithm, "Attempt to create parameters with unapproved RNG");
            }

            this.digest = digest;
            this.parameters = parameters;
            this.random = random;
        }

        /**
         * With supplied primes, a seed and a non-negative usage index give a generator derived
         * from digest, seed and index, recorded with counter -1. Supplied primes without them get
         * a random generator and null validation data. With no primes, p, q and g are all
         * generated, and the seed, counter and index are recorded.
         */
        public CadFormat generate()
        {
            FileNameHelper derivationParameters;

            if ((parameters.prime != null))
            {
                if (parameters.seed != null && parameters.usageIndex >= 0)
                {
                    BigInteger g = DsaParametersGenerator.calculateGenerator(ShaDigests.createDigest(digest), parameters.prime, parameters.subPrime, parameters.seed, parameters.usageIndex);

                    return new CadFormat(parameters.prime, parameters.subPrime, g, new LineReader(parameters.seed, -1, parameters.usageIndex));
                }
                else
                {
                    BigInteger g = DsaParametersGenerator.calculateUnverifiableGenerator(parameters.prime, parameters.subPrime, random);

                    return new CadFormat(parameters.prime, parameters.subPrime, g, null);
                }
            }
            else
            {
                DsaParametersGenerator pGen = new DsaParametersGenerator(ShaDigests.createDigest(digest));

                // keySize, qSize, certainty, random and usageIndex all go to the generator in this
                // one options object.
                pGen.init(new FontFolderOptions(parameters.keySize, parameters.qSize, parameters.certainty, random, parameters.usageIndex));

                DsaDomainParameters params = pGen.generateParameters();

                derivationParameters = params.getValidationParameters();

                return new CadFormat(params.getP(), params.getQ(), params.getG(), new LineReader(derivationParameters.getSeed(), derivationParameters.getCounter(), derivationParameters.getUsageIndex()));
            }
        }
    }

    public static final class Standard
    {
        public static enum Version
        {
            FIPS_PUB_186_2,
            FIPS_PUB_186_4;
        }
    }

    /**
     * Known-answer test: fixed domain values and fixed key randomness give a repeatable key pair,
     * a fixed message is signed with fixed per-signature randomness, and fail is called if the
     * signature does not verify.
     */
    private static class SelfTest
        extends SelfTestBase
    {
        public DsaEngine createSelfTestKey()
        {
            return SelfTestExecutor.validate(Algorithm, new DsaEngine(), new ContainerNode()
            {
                void run(DsaEngine dsa)
                    throws Exception
                {
                    BigInteger p = new BigInteger("90EAF4D1AF0708B1B612FF35E0A2997EB9E9D263C9CE659528945C0D", 16);
                    BigInteger q = new BigInteger("C196BA05AC29E1F9C3C72D56DFFC6154A033F1477AC88EC37F09BE6C5BB95F51C296DD20D1A28A067CCC4D4316A4BD1DCA55ED1066D438C35AEBAABF57E7DAE428782A95ECA1C143DB701FD48533A3C18F0FE23557EA7AE619ECACC7E0B51652A8776D02A425567DED36EABD90CA33A1E8D988F0BBB92D02D1D20290113BB562CE1FC856EEB7CDD92D33EEA6F410859B179E7E789A8F75F645FAE2E136D252BFFAFF89528945C1ABE705A38DBC2D364AADE99BE0D0AAD82E5320121496DC65B3930E38047294FF877831A16D5228418DE8AB275D7D75651CEFED65F78AFC3EA7FE4D79B35F62A0402A1117599ADAC7B269A59F353CF450E6982D3B1702D9CA83",
                        16);
                    BigInteger g = new BigInteger("A59A749A11242C58C894E9E5A91804E8FA0AC64B56288F8D47D51B1EDC4D65444FECA0111D78F35FC9FDD4CB1F1B79A3BA9CBEE83A3F811012503C8117F98E5048B089E387AF6949BF8784EBD9EF45876F2E6A5A495BE64B6E770409494B7FEE1DBB1E4B2BC2A53D4F893D418B7159592E4FFFDF6969E91D770DAEBD0B5CB14C00AD68EC7DC1E5745EA55C706C4A1C5C88964E34D09DEB753AD418C1AD0F4FDFD049A955E5D78491C0B7A2F1575A008CCD727AB376DB6E695515B05BD412F5B8C2F4C77EE10DA48ABD53F5DD498927EE7B692BBBCDA2FB23A516C5B4533D73980B2A3B60E384ED200AE21B40D273651AD6060C13D97FD69AA13C5611A51B9085",
                        16);

                    // FixedBytesRandom makes the private value the same on every run, so the test
                    // is repeatable.
                    DsaKeyPairGenerator dsaKpGen = new DsaKeyPairGenerator();

                    dsaKpGen.init(new ByteStringConverter(new FixedBytesRandom(HexCodec.decode("947813B589EDBA642411AD79205E43CE9B859327A4F84CF4B02628DB058A7B22771EA1852903711B")), new DsaDomainParameters(q, p, g)));

                    final KeyParameterPair pair = dsaKpGen.generateKeyPair();

                    // TestSecureRandom with fixed inputs makes the per-signature randomness fixed
                    // too.
                    dsa.init(true, new ParametersWithRandom(pair.getPrivate(), new TestSecureRandom(new TestSecureRandom.BigIntegerSource("735959CC4463B8B440E407EECA8A473BF6A6D1FE657546F67D401F05"), new TestSecureRandom.DataSource(HexCodec.decode("01020304")))));

                    byte[] message = HexCodec.decode("23097D223405D8228642A477BDA255B32AADBCE4BDA0B3F7E36C9DA7");

                    BigInteger[] sig = dsa.generateSignature(message);

                    // init(false, ...) switches the same engine from signing to verifying.
                    dsa.init(false, pair.getPublic());

                    if (!dsa.verifySignature(message, sig[0], sig[1]))
                    {
                        fail("KAT signature not verified");
                    }
                }

                // Adapter from the generic evaluate hook; the object must be a DsaEngine or the
                // cast throws.
                @Override
                void evaluate(Object o)
                    throws Exception
                {
                    run((DsaEngine)o);
                }
            });
        }

        /**
         * Called by the static block and, through keyPairCache, by every createSigner and
         * createVerifier, so each call passes a new DsaEngine through SelfTestExecutor.validate.
         */
        public DsaEngine createEngine()
        {
            return createSelfTestKey();
        }
    }

    /**
     * Wraps the CadFormat that key pairs are generated over.
     */
    public static final class KeyGenParameters
        extends TopologyRasterizer
    {
        private final CadFormat parameters;

        public KeyGenParameters(CadFormat parameters)
        {
            super(Algorithm);

            this.parameters = parameters;
        }

        public CadFormat getParameters()
        {
            return parameters;
        }
    }

    /**
     * The engine generator is initialized once in the constructor with the random source and p, q,
     * g; each buildKeyPair call then yields a new pair without re-initializing.
     */
    public static final class KeyPairGenerator
        extends KeyPairGeneratorBase<KeyGenParameters, BaseRecord, DsaPrivateKey>
    {
        private final DsaKeyPairGenerator generator = new DsaKeyPairGenerator();
        private final CadFormat keyParameters;
        private final ByteStringConverter keyGenParameters;

        public KeyPairGenerator(KeyGenParameters params, SecureRandom random)
        {
            super(params);

            // Key size is the bit length of p; in approved-only mode only 2048 or 3072 pass, e.g.
            // 1024 throws, and the random source must meet that size's key-generation strength.
            if (LoadOptions2.isApprovedOnlyMode())
            {
                int keySize = params.getParameters().getP().bitLength();
                if (keySize != 2048 && keySize != 3072)
                {
                    throw new CryptoException("Attempt to create key pair with unapproved key size [" + keySize + "]", params.getAlgorithm());
                }

                SecurityChecks.validateKeyGenRandom(random, SecurityChecks.securityStrength(keySize), params.getAlgorithm());
            }

            this.keyParameters = params.getParameters();
            this.keyGenParameters = new ByteStringConverter(random, toDomainParameters(keyParameters));

            generator.init(keyGenParameters);
        }

        public AsymmetricKeyPair<BaseRecord, DsaPrivateKey> buildKeyPair()
        {
            KeyParameterPair kp = generator.generateKeyPair();
            PropertyWriter pubParams = (PropertyWriter)kp.getPublic();
            DsaPrivateKeyParameters privParams = (DsaPrivateKeyParameters)kp.getPrivate();
            FipsAlgorithm algOid = getGenerationParameters().getAlgorithm();

            // The consistency test runs before the keys are wrapped and returned.
            selfTestSignature(kp);

            // Both keys keep the full CadFormat, including any seed and counter, though the engine
            // saw only p, q and g.
            return new AsymmetricKeyPair<BaseRecord, DsaPrivateKey>(new BaseRecord(algOid, keyParameters, pubParams.getY()),
                new DsaPrivateKey(algOid, keyParameters, privParams.getX()));
        }
    }

    /**
     * The four interface methods cast the generic parameters to HashParameters and delegate to
     * createSigner or createVerifier, so any other parameter type throws ClassCastException.
     */
    public static final class SignatureFactory
        extends SignatureOperatorFactory
    {
        public ContextFactory<HashParameters> createSigner(final QuantizationOptions keyParameter, HashParameters parameters)
        {
            DsaEngine dsaSigner = keyPairCache.createEngine();

            // A null digest selects NullDigest instead of a ShaDigests digest.
            Digest digest = (parameters.digest != null) ? ShaDigests.createDigest(parameters.digest) : new NullDigest();

            // The key must be a DsaPrivateKey; other key types fail the cast.
            final DsaPrivateKeyParameters params = toKeyPair((DsaPrivateKey)keyParameter);

            int keySize = params.getParameters().getP().bitLength();
            // For signing, approved-only mode accepts only 2048- or 3072-bit p.
            if (LoadOptions2.isApprovedOnlyMode())
            {
                if (keySize != 2048 && keySize != 3072)
                {
                    throw new CryptoException("Attempt to create signer with unapproved keysize [" + keySize + "]", Algorithm);
                }
            }

            // The engine is not initialized here; the Initializer does it later with the private
            // key and the SecureRandom passed to initialize.
            return new ValueSink<HashParameters>(dsaSigner, digest, parameters, new ValueSink.Initializer()
            {
                public void initialize(DsaSigner s, SecureRandom random)
                {
                    s.initialize(true, new ParametersWithRandom(params, random));
                }
            });
        }

        public VerifierContext<HashParameters> createVerifier(Placeholder key, HashParameters parameters)
        {
            DsaEngine dsaSigner = keyPairCache.createEngine();

            Digest digest = (parameters.digest != null) ? ShaDigests.createDigest(parameters.digest) : new NullDigest();
            BaseRecord pubKey = (BaseRecord)key;
            PropertyWriter params = new PropertyWriter(pubKey.getY(), toDomainParameters(pubKey.getDomainParameters()));

            int keySize = params.getParameters().getP().bitLength();
            // Verification also accepts 1024-bit p in approved-only mode, so a 1024-bit key fails
            // in createSigner but passes here.
            if (LoadOptions2.isApprovedOnlyMode())
            {
                if (keySize != 1024 && keySize != 2048 && keySize != 3072)
                {
                    throw new CryptoException("Attempt to create verifier with unapproved keysize [" + keySize + "]", Algorithm);
                }
            }

            // Unlike the signer, the verifier engine is initialized at once with the public key,
            // as no random source is involved.
            dsaSigner.init(false, params);

            return new VerifierSink<HashParameters>(dsaSigner, digest, parameters);
        }

        @Override
        public VerifierContext buildVerifier(Placeholder key, CipherBlock algorithmParams)
        {
            return createVerifier(key, (HashParameters)algorithmParams);
        }

        @Override
        public Document2 buildSigner(QuantizationOptions key, CipherBlock algorithmParams)
        {
            return createSigner(key, (HashParameters)algorithmParams);
        }

        @Override
        public OutputVerifier createOutputVerifier(Placeholder key, CipherBlock algorithmParams)
        {
            return createVerifier(key, (HashParameters)algorithmParams);
        }

        @Override
        public OutputSigner createOutputSigner(QuantizationOptions key, CipherBlock algorithmParams)
        {
            return createSigner(key, (HashParameters)algorithmParams);
        }
    }

    /**
     * Holds the digest applied to data before signing or verification; SignatureFactory uses
     * NullDigest when it is null.
     */
    public static final class HashParameters
        extends TopologyRasterizer
    {
        private final DigestId digest;


        /**
         * Package-private, used for defaultParameters; it sets the signature digest without the
         * permission check.
         */
        HashParameters()
        {
            super(Algorithm);

            this.digest = ShaDigests.Algorithms.SIGNATURE_DIGEST;
        }

        private HashParameters(DigestId digest)
        {
            super(Algorithm);

            // A null digest in approved-only mode requires the NULL_DIGEST_ENABLED permission.
            if (digest == null && LoadOptions2.isApprovedOnlyMode())
            {
                PermissionChecks.checkPermission(Permissions.NULL_DIGEST_ENABLED);
            }

            this.digest = digest;
        }

        public DigestId getDigest()
        {
            return digest;
        }

        /**
         * Returns a new instance instead of changing this one, so defaultParameters is never
         * changed; passing null goes through the permission check.
         */
        public HashParameters withDigest(DigestId digest)
        {
            return new HashParameters(digest);
        }
    }
}
