/*
 * Builds key-derivation streams for several schemes: counter, feedback and double-pipeline PRF
 * modes; digest or HMAC streams over fixed input; TLS-style P_hash expansion with one HMAC or the
 * XOR of two; a block cipher in counter mode keyed with a master key; and HMAC- and hash-chained
 * fillers. Every createGenerator path calls ModeGuard.check, builds and initialises an engine from
 * the parameter object's algorithm name, and returns a KdfGeneratorWrapper. That wrapper repeats
 * the mode check on each generate call, then hands the caller's byte range to an anonymous
 * StreamDeriver. The static constants supply default names and algorithms, and their with* and
 * derive methods return new parameter objects. deriveKey is a separate one-shot helper that picks
 * a PRF, a digest or an X9.63 stream from a KeySpec.
 */
package com.belvovio.comparison.internal.c.a.h.f.kdf;

import com.belvovio.comparison.internal.shaded.security.crypto.provider.api.ApprovedModeStatus;
import com.belvovio.comparison.internal.shaded.security.crypto.provider.api.CipherBlock;
import com.belvovio.comparison.internal.shaded.security.crypto.provider.api.KdfFactory;
import com.belvovio.comparison.internal.shaded.security.crypto.provider.api.KeyStream;
import com.belvovio.comparison.internal.shaded.security.crypto.provider.core.engine.support.macs.HmacEngine;
import com.belvovio.comparison.internal.shaded.security.crypto.provider.core.engine.support.modes.CtrCipher;
import com.belvovio.comparison.internal.shaded.security.crypto.provider.core.engine.support.params.DoublePipelineBuilders;
import com.belvovio.comparison.internal.shaded.security.crypto.provider.core.engine.support.params.FeedbackBuilders;
import com.belvovio.comparison.internal.shaded.security.crypto.provider.core.engine.support.params.KdfInputParameters;
import com.belvovio.comparison.internal.shaded.security.crypto.provider.core.engine.support.params.KeyParameter;
import com.belvovio.comparison.internal.shaded.security.crypto.provider.core.engine.support.params.ParametersWithIv;
import com.belvovio.comparison.internal.shaded.security.crypto.provider.core.engine.support.params.PipelineSpec;
import com.belvovio.comparison.internal.shaded.security.crypto.provider.core.engine.support.selftest.SelfTestCheck;
import com.belvovio.comparison.internal.shaded.security.crypto.provider.encoders.HexCodec;
import com.belvovio.comparison.internal.shaded.security.crypto.provider.kdf.AlgorithmRegistry.DigestId;
import com.belvovio.comparison.internal.shaded.security.crypto.provider.primitives.BlockCipher;
import com.belvovio.comparison.internal.shaded.security.crypto.provider.primitives.HashEngine;
import com.belvovio.comparison.internal.shaded.security.crypto.provider.primitives.MacEngine;
import com.belvovio.comparison.internal.shaded.security.crypto.provider.primitives.Prf;
import com.belvovio.comparison.internal.shaded.security.crypto.provider.primitives.StreamCipher;
import com.belvovio.comparison.internal.shaded.security.crypto.provider.primitives.ValueFactory;
import com.belvovio.comparison.internal.shaded.security.crypto.provider.util.ArrayOps;
import com.belvovio.comparison.internal.shaded.security.crypto.provider.util.ByteUtils;

/**
 * Factory class for creating FIPS-compatible key derivation function (KDF) parameter generators.
 * <p>
 * Supports the following KDF modes:
 * <ul>
 * <li>Counter mode</li>
 * <li>Feedback mode</li>
 * <li>Double pipeline iteration mode</li>
 * <li>SSH KDF</li>
 * <li>IKEv2 KDF</li>
 * <li>SRTP KDF</li>
 * <li>TLS 1.0/1.1/1.2 KDF</li>
 * <li>X9.63 KDF</li>
 * <li>Concatenation KDF</li>
 * </ul>
 */
public final class KeyDerivation {
    private static final byte[] scratchBuffer = new byte[1];

    /**
     * The one-argument constructor fills in SHA1_HMAC as the PRF and 8 as the counter width.
     */
    public static final CounterModeParameters counterMode = new CounterModeParameters(new AlgorithmName("CounterMode"));
    /**
     * The one-argument constructor fills in SHA1_HMAC, a counter width of -1 and a null position.
     * The same defaults apply to doublePipelineMode on the next line.
     */
    public static final FeedbackModeParameters feedbackMode = new FeedbackModeParameters(new AlgorithmName("FeedbackMode"));
    public static final DoublePipelineIterationParameters doublePipelineMode = new DoublePipelineIterationParameters(new AlgorithmName("DoublePipelineIterationMode"));
    public static final SshParameters sshKdf = new SshParameters(new AlgorithmName("SSH"), FipsDigest.SHA1);
    public static final IkeV2Parameters ikeV2Kdf = new IkeV2Parameters(new AlgorithmName("IKEv2"), SrtpPrfAlgorithm.SHA1);
    public static final SrtpKdfParameters srtpKdf = new SrtpKdfParameters(new AlgorithmName("SRTP"), SrtpCipherMode.AES_CM);
    /**
     * TLS 1.0 and 1.1 use the plain base class. Its derive keeps the bare name, whereas tls12Kdf's
     * derive attaches a Tls12HmacMode to the name, and SshGenerator reads that mode to choose
     * between its two paths.
     */
    public static final ConcatParametersBase tls10Kdf = new ConcatParametersBase(new AlgorithmName("TLS1.0"));
    public static final ConcatParametersBase tls11Kdf = new ConcatParametersBase(new AlgorithmName("TLS1.1"));
    public static final ConcatParameters tls12Kdf = new ConcatParameters(new AlgorithmName("TLS1.2"), Tls12HmacMode.SHA256_HMAC);
    public static final X963Parameters x963Kdf = new X963Parameters(new AlgorithmName("X9.63"), DigestAlgorithm.SHA1);
    /**
     * Shares its class with x963Kdf. X963Generator tells the two apart only by name: names that
     * start with x963Kdf's name get a plain digest stream, and "Concatenation" gets the HMAC
     * stream.
     */
    public static final X963Parameters concatenationKdf = new X963Parameters(new AlgorithmName("Concatenation"), DigestAlgorithm.SHA1);


    // Self-tested digest used alongside SHA-1 HMAC by the TLS 1.0/1.1 KDF
    private static ValueFactory<HashEngine> tls10Digest = new ValueFactory() {
        // Each call builds a new Tls10Digest wrapped by SelfTestFactory with DigestSelfTest, under
        // tls10Kdf's algorithm name, so no engine instance is shared between callers.
        public HashEngine create() {
            return SelfTestFactory.create(tls10Kdf.getAlgorithmName(), new Tls10Digest(), new DigestSelfTest());
        }

        // Delegates to create, so every get() returns a fresh self-tested engine. SshGenerator
        // calls it once per generator it builds.
        @Override
        public Object get() {
            return create();
        }
    };

    /**
     * Only static members and nested types are used, so no instances are made.
     */
    private KeyDerivation() {
    }


    /**
     * Adapter that each generator fills in anonymously. getCipher returns the parameter object the
     * stream was built from, and update writes len derived bytes into bytes starting at off.
     */
    private interface StreamDeriver<T extends CipherBlock> {

        public T getCipher();

        public void update(byte[] bytes, int off, int len);
    }

    /**
     * The single KeyStream type returned by every generator in this class. It pairs a deriver with
     * the FIPS flag that was current when the generator was built.
     */
    private static class KdfGeneratorWrapper<T extends CipherBlock> implements KeyStream<T> {
        private final boolean forEncryption;
        private final StreamDeriver<T> wrappedGenerator;
        private final AlgorithmName keyName;

        /**
         * The algorithm name is read once here, so getCipher().getAlgorithm() must return an
         * AlgorithmName or the cast throws ClassCastException at construction.
         */
        KdfGeneratorWrapper(boolean forEncryption, StreamDeriver<T> fipsKdfParametersStreamDeriver) {
            this.forEncryption = forEncryption;
            this.wrappedGenerator = fipsKdfParametersStreamDeriver;
            this.keyName = (AlgorithmName) wrappedGenerator.getCipher().getAlgorithm();
        }

        /**
         * Fills the whole array, so out must not be null.
         */
        public void generate(byte[] out) {
            generate(out, 0, out.length);
        }

        public void generate(byte[] out, int off, int len) {
            // The mode check runs on every call, before any bytes are written, so a failed check
            // leaves out untouched.
            ModeGuard.check(this.forEncryption, this.keyName);

            wrappedGenerator.update(out, off, len);
        }
    }


    //
    // Feedback mode
    //
    public static final class FeedbackParameters extends KdfBaseParameters {
        /**
         * A value above zero selects the counter-carrying input layout in FeedbackGenerator. Zero
         * or less drops the counter, and feedbackPosition is then never read.
         */
        private int counterBits;
        private IterationDataPosition feedbackPosition;
        private byte[] feedbackLabel;
        private byte[] feedbackContext;
        private byte[] feedbackIv;
    }

    public static final class FeedbackGenerator extends AbstractGenerator<FeedbackParameters> {

        /**
         * The PRF is created before the mode check, so an unknown PRF fails with
         * IllegalArgumentException even when the mode check would also fail.
         */
        public KeyStream<FeedbackParameters> createGenerator(final FeedbackParameters params) {
            PrfProvider prf = KeyDerivation.createPrf((PrfAlgorithm) params.getAlgorithmName().getParameters());
            final int counterBits = params.counterBits;
            final IterationDataPosition position = params.feedbackPosition;
            ModeGuard.check(fipsEnabled, params.getAlgorithmName());

            final FeedbackEngine engine = new FeedbackEngine((MacEngine) prf.get());
            // position.position is dereferenced only in this branch, so a null position is
            // tolerated when counterBits is zero or negative.
            if (counterBits > 0) {
                engine.init(FeedbackBuilders.withCounter(position.position, params.feedbackLabel, params.feedbackContext, params.feedbackIv, counterBits));
            } else {
                engine.init(FeedbackBuilders.withoutCounter(params.feedbackLabel, params.feedbackContext, params.feedbackIv));
            }

            // Each generate call passes the caller's range straight to the same engine, which was
            // initialised once here.
            return new KdfGeneratorWrapper<FeedbackParameters>(fipsEnabled, new StreamDeriver() {
                public FeedbackParameters getParameters() {
                    return params;
                }

                @Override
                public void update(byte[] bytes, int i, int i1) {
                    engine.update(bytes, i, i1);
                }

                @Override
                public CipherBlock getCipher() {
                    return getParameters();
                }
            });
        }
    }


    //
    // Double Pipeline Iteration Mode
    //
    public static final class DoublePipelineParameters extends KdfBaseParameters {
        /**
         * As in feedback mode, a positive length selects the counter layout and a non-positive one
         * ignores position.
         */
        private int counterLen;
        private IterationDataPosition position;
        private byte[] labelBytes;
        private byte[] contextBytes;
    }

    public static final class DoublePipelineGenerator extends AbstractGenerator<DoublePipelineParameters> {
        public KeyStream<DoublePipelineParameters> createGenerator(final DoublePipelineParameters params) {
            // Unlike FeedbackGenerator, the mode check runs before the PRF is created.
            ModeGuard.check(fipsEnabled, params.getAlgorithmName());

            final PrfAlgorithm prf = (PrfAlgorithm) params.getAlgorithmName().getParameters();

            final int counterLen = params.counterLen;
            final IterationDataPosition position = params.position;

            PrfProvider provider = KeyDerivation.createPrf(prf);
            final DoublePipelineEngine engine = new DoublePipelineEngine((MacEngine) provider.get());
            // DoublePipelineBuilders takes the same label and context either way. Only the counter
            // and its position are added in the counter branch.
            if (counterLen > 0) {
                engine.init(DoublePipelineBuilders.withCounter(position.position, params.labelBytes, params.contextBytes, counterLen));
            } else {
                engine.init(DoublePipelineBuilders.withoutCounter(params.labelBytes, params.contextBytes));
            }

            return new KdfGeneratorWrapper<DoublePipelineParameters>(fipsEnabled, new StreamDeriver() {
                public DoublePipelineParameters getParameters() {
                    return params;
                }

                @Override
                public void update(byte[] bytes, int i, int i1) {
                    engine.update(bytes, i, i1);
                }

                @Override
                public CipherBlock getCipher() {
                    return getParameters();
                }
            });
        }
    }



    public static final class PipelineParameters extends KdfBaseParameters {
        /**
         * Package-private fields, read directly by PipelineGenerator when it builds a
         * PipelineSpec.
         */
        int counterLength;
        byte[] fixedInputA;
        byte[] fixedInputB;
        byte[] fixedInputC;
    }

    public static final class PipelineGenerator extends AbstractGenerator<PipelineParameters> {
        public KeyStream<PipelineParameters> createGenerator(final PipelineParameters params) {

            ModeGuard.check(fipsEnabled, params.getAlgorithmName());
            PrfProvider prf = createPrf((PrfAlgorithm) params.getAlgorithmName().getParameters());

            final PipelineEngine engine = new PipelineEngine((MacEngine) prf.get());
            // There is no counter branch here: all three inputs and the counter length go into one
            // PipelineSpec, whatever their values.
            engine.init(new PipelineSpec(params.fixedInputA, params.fixedInputB, params.fixedInputC, params.counterLength));

            return new KdfGeneratorWrapper<PipelineParameters>(fipsEnabled, new StreamDeriver() {
                public PipelineParameters getParameters() {
                    return params;
                }

                @Override
                public void update(byte[] bytes, int offset, int i1) {
                    engine.update(bytes, offset, i1);
                }

                @Override
                public CipherBlock getCipher() {
                    return getParameters();
                }
            });
        }
    }


    //
    // Creates the PRF for the given PRF algorithm
    //
    private static PrfProvider<MacEngine> createPrf(PrfAlgorithm prfSpec) {
        // The two CMAC PRFs are built by their own factories from each factory's default name.
        // Every other PrfAlgorithm is looked up in the registry by its prfName.
        PrfProvider prfTmp;
        if (prfSpec == PrfAlgorithm.TRIPLEDES_CMAC) {
            prfTmp = TripleDesCmacFactory.create(TripleDesCmacFactory.DEFAULT.getAlgorithmName());
        } else if (prfSpec == PrfAlgorithm.AES_CMAC) {
            prfTmp = AesCmacFactory.create(AesCmacFactory.DEFAULT.getAlgorithmName());
        } else {
            prfTmp = AlgorithmRegistry.newPrf(prfSpec.getPrfName());
        }

        // Covers a null from any of the three sources, so callers never receive a null provider.
        if (prfTmp == null) {
            throw new IllegalArgumentException("Unknown algorithm passed to FipsKDF.createPRF: " + prfSpec);
        }

        return prfTmp;
    }

    /**
     * Parameters for the X9.63 and concatenation KDFs
     */
    public static final class KdfParameters extends KdfBaseParameters {
        /**
         * Shared info passed to the digest or HMAC stream engine through KdfInputParameters. iv is
         * null unless withIv supplied one.
         */
        private final byte[] fixedInput;
        private final byte[] iv;

        KdfParameters(AlgorithmName algorithmName, byte[] fixedInput) {
            this(algorithmName, fixedInput, null);
        }

        KdfParameters(AlgorithmName algorithmName, byte[] fixedInput, byte[] iv) {
            super(algorithmName);
            this.fixedInput = fixedInput;
            this.iv = iv;
        }


        /**
         * Returns a new object and leaves this one unchanged. fixedInput is passed along as the
         * same reference, and only the iv goes through ArrayOps.copy.
         */
        public KdfParameters withIv(byte[] iv) {
            return new KdfParameters(this.getAlgorithmName(), this.fixedInput, ArrayOps.copy(iv));
        }
    }

    /*
     * Processes the input with the PRF, digest or X9.63 KDF named by the spec; the input is cleared
     * afterwards. Without any of them the input is returned unchanged.
     */
    static byte[] deriveKey(final byte[] inputInABuilder, final KeySpec spec) {
        // The branches below are tried in order (PRF, then digest name, then X9.63 parameters) and
        // the first non-null one decides the result, so a spec carrying several of them uses only
        // the first.
        final PrfAlgorithm prf = spec.getPrfAlgorithm();
        final byte[] iv = spec.iv;
        final AlgorithmName digestName = spec.digestName;
        KdfFactory generator = new X963Generator();
        final X963Parameters x963Params = spec.x963Params;

        // Checked before any branch, so in approved-only mode the triple-DES CMAC PRF is rejected
        // even if a later branch would have been taken.
        if (prf == PrfAlgorithm.TRIPLEDES_CMAC && ApprovedModeStatus.isApprovedOnly()) {
            throw new InsufficientSecurityException("Requested PRF has insufficient security level for approved mode: " + prf.name());
        }

        if (prf != null) {
            final MacEngine mac = (MacEngine) createPrf(prf).get();

            // Without an iv the MAC is keyed with a zero-filled array. For HMAC its length is what
            // the underlying digest's getByteLength reports; for the CMAC PRFs it is 16 bytes.
            if (iv == null) {
                if (mac instanceof HmacEngine) {
                    mac.init(new KeyParameter(new byte[((HmacEngine) mac).getUnderlyingDigest().getByteLength()]));
                } else {
                    mac.init(new KeyParameter(new byte[16]));
                }
            } else {
                mac.init(new KeyParameter(ArrayOps.copy(iv)));
            }

            // The output is exactly one MAC block, for example 32 bytes for HMAC with SHA-256,
            // whatever spec.outputLength says.
            byte[] output = new byte[mac.getMacSize()];

            mac.update(inputInABuilder, 0, inputInABuilder.length);
            mac.doFinal(output, 0);

            // The caller's input array is zeroed once the MAC has consumed it, so callers must not
            // expect to reuse it.
            ArrayOps.clear(inputInABuilder, (byte) 0);

            return output;
        }

        if (digestName != null) {
            // The digest branch ignores iv and outputLength and returns one digest of the input.
            HashEngine digest = AlgorithmRegistry.newHash(digestName);

            byte[] output = new byte[digest.getDigestSize()];

            digest.update(inputInABuilder, 0, inputInABuilder.length);
            digest.doFinal(output, 0);

            ArrayOps.clear(inputInABuilder, (byte) 0);

            return output;
        }

        if (x963Params != null) {
            // Only this branch honours spec.outputLength. The input becomes the shared info, and
            // the spec's iv is attached through withIv.
            KeyStream kdf = generator.createGenerator(x963Params.withSharedInfo(inputInABuilder).withIv(iv));

            // Zeroing happens after withSharedInfo has taken the input through ArrayOps.copy, so
            // the parameters keep their own shared info.
            ArrayOps.clear(inputInABuilder, (byte) 0);

            byte[] output = new byte[spec.outputLength];

            kdf.generate(output);

            return output;
        }

        // With no PRF, digest or X9.63 parameters, the same array comes back as given and is not
        // cleared.
        return inputInABuilder;
    }


    //
    // TLS KDFs
    //
    public enum Tls12HmacMode {
        SHA256_HMAC(DigestId.SHA256_HMAC),
        SHA384_HMAC(DigestId.SHA384_HMAC),
        SHA512_HMAC(DigestId.SHA512_HMAC);

        /**
         * Registry name of the HMAC that deriveTls12Key uses for P_hash.
         */
        private final AlgorithmName hmacName;

        Tls12HmacMode(AlgorithmName hmacName) {
            this.hmacName = hmacName;
        }

    }

    /**
     * Parameters for the TLS KDFs
     */
    public static final class SshKdfParameters extends KdfBaseParameters {
        /**
         * Secret key for P_hash. SshGenerator feeds it into deriveTls12Key or deriveCombinedKey.
         */
        private final byte[] iKeyBytes;
        private final String labelString;
        /**
         * Concatenated after the label bytes to form the P_hash seed.
         */
        private final byte[] contextInfo;

        SshKdfParameters(AlgorithmName algorithName, byte[] iKeyBytes, String labelString, byte[] contextInfo) {
            super(algorithName);
            this.iKeyBytes = iKeyBytes;
            this.labelString = labelString;
            this.contextInfo = contextInfo;
        }
    }

    /**
     * Seed = label bytes || contextInfo. The secret is the iKeyBytes argument rather than
     * params.iKeyBytes, and a fresh HMAC comes from the registry on each call. For example, length
     * 48 with SHA-256 HMAC (32-byte blocks) runs P_hash for two blocks and keeps 16 bytes of the
     * second.
     */
    private static byte[] deriveTls12Key(final SshKdfParameters params, final Tls12HmacMode hmacMode, final byte[] iKeyBytes, final String labelRepr, final int length) {
        byte[] label = ByteUtils.toBytes(labelRepr);

        byte[] labelAndSeed = ArrayOps.concat(label, params.contextInfo);

        MacEngine hmac = AlgorithmRegistry.newHmac(hmacMode.hmacName);

        byte[] output = new byte[length];

        pHash(hmac, iKeyBytes, labelAndSeed, output);

        return output;
    }

    /**
     * Splits the secret into two halves, keys the first HMAC with one half and the second with the
     * other, runs P_hash with the same label-plus-context seed for each, and XORs the two streams.
     */
    private static byte[] deriveCombinedKey(SshKdfParameters params, byte[] inputInABuilder, String labelRepr, int length, MacEngine firstHmac, MacEngine secondHmac) {
        byte[] label = ByteUtils.toBytes(labelRepr);

        byte[] labelAndSeed = ArrayOps.concat(label, params.contextInfo);
        byte[] s1, s2;

        // For a 5-byte secret seedLen is 3: s1 takes bytes 0-2 and s2 bytes 2-4, so the middle
        // byte is shared. For 4 bytes seedLen is 2 and the halves do not overlap. An empty secret
        // gives two empty keys.
        int seedLen = (inputInABuilder.length + 1) / 2;   // rounds length up for odd ones

        s1 = new byte[seedLen];
        s2 = new byte[seedLen];

        System.arraycopy(inputInABuilder, 0, s1, 0, seedLen);
        // Copying from length - seedLen takes the last seedLen bytes, which is what produces the
        // one-byte overlap for odd lengths.
        System.arraycopy(inputInABuilder, inputInABuilder.length - seedLen, s2, 0, s2.length);

        byte[] b1 = new byte[length];
        byte[] b2 = new byte[length];

        pHash(firstHmac, s1, labelAndSeed, b1);
        pHash(secondHmac, s2, labelAndSeed, b2);

        // Both buffers are exactly length bytes, so the XOR covers the whole result.
        for (int i = 0; i < length; i++) {
            b1[i] ^= b2[i];
        }

        return b1;
    }


    //
    // P_hash style expansion: fills the output with HMAC(secret, A(i) + seed) blocks
    //
    private static void pHash(MacEngine hmac, byte[] a, byte[] seed, byte[] output) {
        // The secret is used only as the MAC key. The variable a is then reused to hold A(i-1),
        // starting with A(0) = seed.
        hmac.init(new KeyParameter(a));

        a = seed;

        int shaLen = hmac.getMacSize();
        // Ceiling division. For a 48-byte output and a 32-byte MAC, (48 + 31) / 32 = 2 iterations.
        int iterations = (output.length + shaLen - 1) / shaLen;

        byte[] buf = new byte[hmac.getMacSize()];
        byte[] buf2 = new byte[hmac.getMacSize()];

        for (int i = 0; i < iterations; i++) {
            // A(i) = HMAC_hash(secret, A(i-1))
            hmac.update(a, 0, a.length);
            hmac.doFinal(buf, 0);

            // a now aliases buf. This is safe because the next iteration feeds a into the MAC
            // before doFinal overwrites buf.
            a = buf;

            // HMAC_hash(secret, A(i) + seed) loop on i here
            hmac.update(a, 0, a.length);
            hmac.update(seed, 0, seed.length);
            hmac.doFinal(buf2, 0);

            // The last block is truncated to what remains. With 48 bytes and 32-byte blocks,
            // iteration 1 copies 48 - 32 = 16 bytes at offset 32.
            System.arraycopy(buf2, 0, output, (shaLen * i), Math.min(shaLen, output.length - (shaLen * i)));
        }
    }

    /**
     * The digest comes from the DigestAlgorithm that X963Parameters.withSharedInfo attached to the
     * name, so params built any other way may fail the cast. Fixed input and iv are given to the
     * engine once, at init.
     */
    private static KeyStream<KdfParameters> createDigestGenerator(boolean fipsEnabled, final KdfParameters params) {
        ModeGuard.check(fipsEnabled, params.getAlgorithmName());

        final Prf updater = new DigestStreamEngine(AlgorithmRegistry.newHash(((DigestAlgorithm) params.getAlgorithmName().getParameters()).digestName));
        updater.init(new KdfInputParameters(params.fixedInput, params.iv));

        return new KdfGeneratorWrapper<KdfParameters>(fipsEnabled, new StreamDeriver() {
            public KdfParameters getParameters() {
                return params;
            }

            @Override
            public void update(byte[] bytes, int off, int len) {
                updater.update(bytes, off, len);
            }

            @Override
            public CipherBlock getCipher() {
                return getParameters();
            }
        });
    }

    private static KeyStream<KdfParameters> createHmacGenerator(boolean fipsEnabled, final KdfParameters params) {
        ModeGuard.check(fipsEnabled, params.getAlgorithmName());

        // Same digest lookup as the plain variant, but the digest is wrapped in HmacStreamEngine.
        // X963Generator sends every name that does not start with x963Kdf's name here.
        final Prf updater = new HmacStreamEngine(AlgorithmRegistry.newHash(((DigestAlgorithm) params.getAlgorithmName().getParameters()).digestName));
        updater.init(new KdfInputParameters(params.fixedInput, params.iv));

        return new KdfGeneratorWrapper<KdfParameters>(fipsEnabled, new StreamDeriver() {
            public KdfParameters getParameters() {
                return params;
            }

            @Override
            public void update(byte[] bytes, int off, int len) {
                updater.update(bytes, off, len);
            }

            @Override
            public CipherBlock getCipher() {
                return getParameters();
            }
        });
    }

    // X9.63 parameters

    public enum DigestAlgorithm {
        SHA1(DigestId.SHA1_DIGEST),
        SHA224(DigestId.SHA224_DIGEST),
        SHA256(DigestId.SHA256_DIGEST),
        SHA384(DigestId.SHA384_DIGEST),
        SHA512(DigestId.SHA512_DIGEST),
        SHA512_224(DigestId.SHA512_224_DIGEST),
        SHA512_256(DigestId.SHA512_256_DIGEST);

        private final AlgorithmName digestName;

        DigestAlgorithm(AlgorithmName digestName) {
            this.digestName = digestName;
        }

        public AlgorithmName getDigestName() {
            return digestName;
        }

    }

    public static final class X963Parameters extends KdfBaseParameters {

        /**
         * Package-private and mutable. withDigest returns a copy with a different digest instead
         * of changing this one.
         */
        DigestAlgorithm digest;

        X963Parameters(AlgorithmName algorithmName, DigestAlgorithm digest) {
            super(algorithmName);
            this.digest = digest;
        }

        public X963Parameters withDigest(DigestAlgorithm digestAlgorithm) {
            return new X963Parameters(this.getAlgorithmName(), digestAlgorithm);
        }

        /**
         * Builds the name from this name plus the digest, so the stream generators can recover the
         * digest through getParameters(). The iv is left null until withIv is called.
         */
        public KdfParameters withSharedInfo(byte[] sharedInfo) {
            return new KdfParameters(new AlgorithmName(this.getAlgorithmName(), digest), ArrayOps.copy(sharedInfo));
        }

        public DigestAlgorithm getDigest() {
            return digest;
        }
    }

    public static final class X963Generator extends AbstractGenerator {

        /**
         * The check is a prefix test, so any name that begins with x963Kdf's name, including ones
         * with a suffix, takes the plain-digest route.
         */
        public KeyStream<KdfParameters> createKdfGenerator(final KdfParameters params) {

            // X9.63 names use a plain digest, the concatenation KDF an HMAC
            if (params.getAlgorithmName().getName().startsWith(x963Kdf.getAlgorithmName().getName())) {
                return createDigestGenerator(fipsEnabled, params);
            }

            return createHmacGenerator(fipsEnabled, params);
        }

        /**
         * Raw-typed entry point used by deriveKey. It throws ClassCastException if params is not a
         * KdfParameters.
         */
        public KeyStream createGenerator(CipherBlock params) {
            return createKdfGenerator((KdfParameters) params);
        }
    }


    /**
     * Despite its name, this generator derives bytes by running the SrtpCipherMode's block cipher
     * in counter mode, keyed with masterKey, from an IV built out of salt, kdfCounter and
     * srtpIndex.
     */
    public static final class TlsPrfGenerator extends AbstractGenerator<SrtpParameterSet> {

        public KeyStream<SrtpParameterSet> createGenerator(final SrtpParameterSet params) {
            ModeGuard.check(fipsEnabled, params.getAlgorithmName());

            final CtrCipher cipher = new CtrCipher((BlockCipher) ((SrtpCipherMode) params.getAlgorithmName().getParameters()).cipherFactory.get());
            // The IV starts as one zeroed cipher block, and the salt is copied into its leading
            // bytes, so the salt must not be longer than the block.
            byte[] iv = new byte[cipher.getBlockSize()];

            System.arraycopy(params.salt, 0, iv, 0, params.salt.length);

            // The counter byte goes just before the index-aligned bytes. With a 14-byte salt and a
            // 6-byte index it is XORed into byte 14 - 7 = 7, and the index fills bytes 8-13. This
            // requires the index to be shorter than the salt.
            iv[params.salt.length - (params.srtpIndex.length + 1)] ^= params.kdfCounter;

            // The index is right-aligned to the end of the salt, not to the end of the block, so
            // with a 16-byte block the last two IV bytes stay zero.
            for (int i = 0; i != params.srtpIndex.length; i++) {
                iv[i + (params.salt.length - params.srtpIndex.length)] ^= params.srtpIndex[i];
            }

            // Initialised once, in the encrypt direction. Every generate call then continues with
            // this same cipher instance.
            cipher.init(true, new ParametersWithIv(new KeyParameter(params.masterKey), iv));

            return new KdfGeneratorWrapper<SrtpParameterSet>(fipsEnabled, new StreamDeriver() {
                public SrtpParameterSet getParameters() {
                    return params;
                }

                @Override
                public void update(byte[] bytes, int off, int len) {
                    encryptInPlace(cipher, bytes, off, len);
                }

                @Override
                public CipherBlock getCipher() {
                    return getParameters();
                }
            });
        }

        /**
         * Zeroing the range first means the cipher's output is its keystream alone, so whatever
         * the caller's buffer held beforehand does not affect the result.
         */
        private static void encryptInPlace(StreamCipher cipher, byte[] bytes, int off, int len) {
            for (int i = off; i != off + len; i++) {
                bytes[i] = 0;
            }

            cipher.processBytes(bytes, off, len, bytes, off);
        }
    }


    /**
     * HMAC names used by SrtpGenerator, and the type of IkeV2Parameters' PRF field.
     */
    public enum SrtpPrfAlgorithm {
        SHA1(DigestId.SHA1_HMAC),
        SHA224(DigestId.SHA224_HMAC),
        SHA256(DigestId.SHA256_HMAC),
        SHA384(DigestId.SHA384_HMAC),
        SHA512(DigestId.SHA512_HMAC);

        private final AlgorithmName prfDigestName;

        SrtpPrfAlgorithm(AlgorithmName prfDigest) {
            this.prfDigestName = prfDigest;
        }

    }

    public static class SrtpParameters extends KdfBaseParameters {

        /**
         * Selects SrtpGenerator's chained multi-block mode. When false, fill writes at most one
         * MAC block.
         */
        private boolean useMasterKeyFlag;
        private byte[] srtpLabel;
        /**
         * Appended after the label-keyed MAC in every block.
         */
        private byte[] srtpSalt;
    }

    public static class IkeV2Parameters extends KdfBaseParameters {
        private final SrtpPrfAlgorithm ikePrfAlgorithm;

        IkeV2Parameters(AlgorithmName algorithmName, SrtpPrfAlgorithm ikePrfAlgorithm) {
            super(algorithmName);
            this.ikePrfAlgorithm = ikePrfAlgorithm;
        }
    }

    public static final class SrtpGenerator extends AbstractGenerator<SrtpParameters> {
        public KeyStream<SrtpParameters> createGenerator(final SrtpParameters params) {
            ModeGuard.check(fipsEnabled, params.getAlgorithmName());

            // One MAC instance per generator. fill re-keys it with srtpLabel on every call, so
            // repeated generate calls with the same length produce the same bytes.
            final MacEngine mac = AlgorithmRegistry.newHmac(((SrtpPrfAlgorithm) params.getAlgorithmName().getParameters()).prfDigestName);

            return new KdfGeneratorWrapper<SrtpParameters>(fipsEnabled, new StreamDeriver() {
                public SrtpParameters getParameters() {
                    return params;
                }

                @Override
                public void update(byte[] bytes, int off, int len) {
                    fill(mac, params, bytes, off, len);
                }

                @Override
                public CipherBlock getCipher() {
                    return getParameters();
                }
            });
        }

        /**
         * Derives blocks with an HMAC keyed by srtpLabel. In chained mode block 1 is HMAC(salt ||
         * 0x01) and block i + 1 is HMAC(block i || salt || i + 1).
         */
        private static void fill(MacEngine mac, SrtpParameters params, byte[] bytes, int off, int len) {
            int digestSize = mac.getMacSize();
            int iterations = (len + digestSize - 1) / digestSize;

            byte[] iBuf = new byte[digestSize];

            // This path computes a single HMAC(salt) and copies min(digestSize, len) bytes, so
            // iterations is not used here.
            if (!params.useMasterKeyFlag) {
                mac.init(new KeyParameter(params.srtpLabel));
                mac.update(params.srtpSalt, 0, params.srtpSalt.length);

                mac.doFinal(iBuf, 0);
                System.arraycopy(iBuf, 0, bytes, off, Math.min(digestSize, len));

            } else {
                mac.init(new KeyParameter(params.srtpLabel));
                mac.update(params.srtpSalt, 0, params.srtpSalt.length);
                mac.update((byte) 1);

                mac.doFinal(iBuf, 0);

                System.arraycopy(iBuf, 0, bytes, off, Math.min(digestSize, len));

                // With len 50 and a 32-byte MAC, iterations is 2, and the second block copies 50 -
                // 32 = 18 bytes at offset off + 32. The counter byte is (byte)(i + 1), so it wraps
                // after 255 blocks.
                for (int i = 1; i < iterations; i++) {
                    mac.update(iBuf, 0, iBuf.length);
                    mac.update(params.srtpSalt, 0, params.srtpSalt.length);
                    mac.update((byte) (i + 1));
                    mac.doFinal(iBuf, 0);

                    System.arraycopy(iBuf, 0, bytes, off + digestSize * i, Math.min(digestSize, len - digestSize * i));
                }
            }
        }
    }

    public enum SrtpCipherMode {
        /**
         * The only mode. Its factory supplies the block cipher that TlsPrfGenerator wraps in
         * CtrCipher.
         */
        AES_CM(AesCmacFactory.CIPHER_NAME.getAlgorithmName(), AesCmacFactory.CIPHER_FACTORY);

        private final AlgorithmName modeName;
        private final ValueFactory<BlockCipher> cipherFactory;

        SrtpCipherMode(AlgorithmName modeName, ValueFactory<BlockCipher> cipherFactory) {
            this.modeName = modeName;
            this.cipherFactory = cipherFactory;
        }

    }

    public static class SrtpKdfParameters extends KdfBaseParameters {

        private final SrtpCipherMode srtpCipher;

        SrtpKdfParameters(AlgorithmName algorithmName, SrtpCipherMode srtpMode) {
            super(algorithmName);
            this.srtpCipher = srtpMode;
        }
    }

    public static class SrtpParameterSet extends KdfBaseParameters {
        /**
         * XORed into the IV one byte ahead of the index-aligned region.
         */
        private byte kdfCounter;
        private byte[] masterKey;
        private byte[] salt;
        /**
         * Must be shorter than salt, because the counter byte is placed at salt.length -
         * (srtpIndex.length + 1).
         */
        private byte[] srtpIndex;
    }


    /**
     * Hash choices read by TlsFipsGenerator from the algorithm name's parameters, and the type of
     * SshParameters' digest.
     */
    public enum FipsDigest {
        SHA1(DigestId.SHA1_DIGEST),
        SHA224(DigestId.SHA224_DIGEST),
        SHA256(DigestId.SHA256_DIGEST),
        SHA384(DigestId.SHA384_DIGEST),
        SHA512(DigestId.SHA512_DIGEST);

        private final AlgorithmName digestName;

        FipsDigest(AlgorithmName digestName) {
            this.digestName = digestName;
        }
    }

    public static final class TlsFipsParameters extends KdfBaseParameters {
        /**
         * Hashed as a single byte, so only its low 8 bits reach the hash.
         */
        private char counterChar;
        private byte[] tlsSeed;
        private byte[] tlsLabel;
        private byte[] tlsContext;
    }

    public static final class TlsFipsGenerator extends AbstractGenerator<TlsFipsParameters> {
        public KeyStream<TlsFipsParameters> createGenerator(final TlsFipsParameters params) {
            ModeGuard.check(fipsEnabled, params.getAlgorithmName());
            // One hash engine per generator. fill starts a new chain on each call.
            final HashEngine hash = AlgorithmRegistry.newHash(((FipsDigest) params.getAlgorithmName().getParameters()).digestName);

            return new KdfGeneratorWrapper<TlsFipsParameters>(fipsEnabled, new StreamDeriver() {
                public TlsFipsParameters getParameters() {
                    return params;
                }

                @Override
                public void update(byte[] bytes, int off, int len) {
                    fill(hash, params, bytes, off, len);
                }

                @Override
                public CipherBlock getCipher() {
                    return getParameters();
                }
            });
        }

        /**
         * Block 1 = H(seed || label || counter byte || context). Each later block = H(seed ||
         * label || all output bytes written so far in this range).
         */
        private static void fill(HashEngine hash, TlsFipsParameters params, byte[] bytes, int off, int len) {
            int digestSize = hash.getDigestSize();
            // Ceiling division. With len 40 and a 20-byte digest, iterations is 2.
            int iterations = (len + digestSize - 1) / digestSize;

            byte[] iBuf = new byte[hash.getDigestSize()];

            hash.update(params.tlsSeed, 0, params.tlsSeed.length);
            hash.update(params.tlsLabel, 0, params.tlsLabel.length);
            hash.update((byte) params.counterChar);
            hash.update(params.tlsContext, 0, params.tlsContext.length);

            hash.doFinal(iBuf, 0);

            System.arraycopy(iBuf, 0, bytes, off, Math.min(digestSize, len));

            for (int i = 1; i < iterations; i++) {
                hash.update(params.tlsSeed, 0, params.tlsSeed.length);
                hash.update(params.tlsLabel, 0, params.tlsLabel.length);
                // later blocks hash all output produced so far
                hash.update(bytes, off, (digestSize * i));

                hash.doFinal(iBuf, 0);

                // In the 40-byte example, iteration 1 hashes output bytes off to off + 19 and
                // writes the remaining 20 bytes at off + 20.
                System.arraycopy(iBuf, 0, bytes, off + digestSize * i, Math.min(digestSize, len - digestSize * i));
            }
        }

    }


    public static final class SshParameters extends KdfBaseParameters {

        /**
         * Package-private digest choice, set once by the constructor.
         */
        FipsDigest sshDigest;

        SshParameters(AlgorithmName algName, FipsDigest digest) {
            super(algName);
            this.sshDigest = digest;
        }

    }

    public static final class SshGenerator extends AbstractGenerator<SshKdfParameters> {
        public KeyStream<SshKdfParameters> createGenerator(final SshKdfParameters params) {

            // A null mode selects the two-HMAC path. tls12Kdf's derive attaches a non-null mode.
            final Tls12HmacMode hmacMode = (Tls12HmacMode) params.getAlgorithmName().getParameters();

            ModeGuard.check(fipsEnabled, params.getAlgorithmName());

            if (hmacMode == null) {
                // without an HMAC mode the result combines two HMAC expansions
                final HmacEngine legacyHmac = new HmacEngine((HashEngine) tls10Digest.get());
                final MacEngine sha1Hmac = AlgorithmRegistry.newHmac(DigestId.SHA1_HMAC);

                return new KdfGeneratorWrapper<SshKdfParameters>(fipsEnabled, new StreamDeriver() {
                    public SshKdfParameters getParameters() {
                        return params;
                    }

                    @Override
                    public void update(byte[] bytes, int off, int len) {
                        // Each call derives exactly len bytes from scratch, with P_hash re-keyed
                        // every time, so repeated generate calls give the same prefix rather than
                        // continuing the stream.
                        byte[] key = deriveCombinedKey(params, params.iKeyBytes, params.labelString, len, (MacEngine) legacyHmac, sha1Hmac);
                        System.arraycopy(key, 0, bytes, off, len);
                    }

                    @Override
                    public CipherBlock getCipher() {
                        return getParameters();
                    }
                });
            } else {
                return new KdfGeneratorWrapper<SshKdfParameters>(fipsEnabled, new StreamDeriver() {
                    public SshKdfParameters getParameters() {
                        return params;
                    }

                    @Override
                    public void update(byte[] bytes, int off, int len) {
                        // The single-HMAC path also recomputes on every call, so a later call does
                        // not continue from where an earlier one stopped.
                        byte[] key = deriveTls12Key(params, hmacMode, params.iKeyBytes, params.labelString, len);
                        System.arraycopy(key, 0, bytes, off, len);
                    }

                    @Override
                    public CipherBlock getCipher() {
                        return getParameters();
                    }
                });
            }
        }
    }

    public static class ConcatParametersBase extends KdfBaseParameters {

        ConcatParametersBase(AlgorithmName algorithmName) {
            super(algorithmName);
        }

        /**
         * The key goes through ArrayOps.copy and all context arrays are concatenated, in argument
         * order, into one seed suffix. The name is kept without an HMAC mode.
         */
        public SshKdfParameters derive(byte[] key, String label, byte[]... context) {
            return new SshKdfParameters(this.getAlgorithmName(), ArrayOps.copy(key), label, ArrayOps.concatAll(context));
        }
    }

    public static final class ConcatParameters extends ConcatParametersBase {

        private final Tls12HmacMode concatDigest;

        ConcatParameters(AlgorithmName algName, Tls12HmacMode concatDigest) {
            super(algName);
            this.concatDigest = concatDigest;
        }

        /**
         * Returns a new object with the given mode and leaves this one unchanged.
         */
        public ConcatParameters withConcatDigest(Tls12HmacMode tls12HmacMode) {
            return new ConcatParameters(this.getAlgorithmName(), tls12HmacMode);
        }

        @Override
        public SshKdfParameters derive(byte[] iKeyBytes, String labelString, byte[]... contexts) {
            return new SshKdfParameters(new AlgorithmName(this.getAlgorithmName(), concatDigest), ArrayOps.copy(iKeyBytes), labelString, ArrayOps.concatAll(contexts));
        }

    }

    public static final class EmptyBuilder {
        private EmptyBuilder() {

        }
    }

    /**
     * Where the iteration counter is placed during PRF calculation, for KDFs that use one
     * such as <code>doublePipelineMode</code>, <code>counterMode</code> and <code>feedbackMode</code>
     *
     * @see KeyDerivation#doublePipelineMode
     * @see KeyDerivation#counterMode
     * @see KeyDerivation#feedbackMode
     */
    public enum IterationDataPosition {
        AFTER_ITERATION_DATA(1),
        AFTER_FIXED_INPUT(2),
        BEFORE_ITERATION_DATA(0);


        private final int position;

        private IterationDataPosition(int position) {
            this.position = position;
        }

    }

    /**
     * Default PRF and counter width for counter mode, set through the one-argument constructor.
     */
    public static final class CounterModeParameters extends KdfBaseParameters {
        private final PrfAlgorithm counterPrf;
        private final int counterWidth;

        CounterModeParameters(AlgorithmName algName) {
            this(algName, PrfAlgorithm.SHA1_HMAC, 8);
        }

        private CounterModeParameters(AlgorithmName algName, PrfAlgorithm counterPrf, int counterWidth) {
            super(algName);
            this.counterPrf = counterPrf;
            this.counterWidth = counterWidth;
        }
    }

    /**
     * The two CMAC entries are built by dedicated factories in createPrf. All others are looked up
     * in the registry by prfName.
     */
    public enum PrfAlgorithm {
        AES_CMAC(AesCmacFactory.DEFAULT.getAlgorithmName()),
        TRIPLEDES_CMAC(TripleDesCmacFactory.DEFAULT.getAlgorithmName()),
        SHA1_HMAC(DigestId.SHA1_HMAC),
        SHA224_HMAC(DigestId.SHA224_HMAC),
        SHA256_HMAC(DigestId.SHA256_HMAC),
        SHA384_HMAC(DigestId.SHA384_HMAC),
        SHA512_HMAC(DigestId.SHA512_HMAC),
        SHA512_224_HMAC(DigestId.SHA512_224_HMAC),
        SHA512_256_HMAC(DigestId.SHA512_256_HMAC);

        private final AlgorithmName prfName;

        private PrfAlgorithm(AlgorithmName prfName) {
            this.prfName = prfName;
        }

        public AlgorithmName getPrfName() {
            return prfName;
        }
    }

    /**
     * Known-answer check for the digest that tls10Digest wraps. It hashes the three ASCII bytes
     * "abc" and compares the result with a fixed expected value.
     */
    private static class DigestSelfTest implements SelfTestCheck {

        private static final byte[] abcVector = ByteUtils.toBytes("abc");
        private static final byte[] abcExpectedDigest = HexCodec.decode("900150983cd24fb0d6963f7d28e17f72");

        /**
         * The output buffer is sized from getDigestSize, and the result is true only when areEqual
         * matches it against the expected bytes.
         */
        public boolean testDigest(HashEngine hash) {
            hash.update(abcVector, 0, abcVector.length);

            byte[] dig = new byte[hash.getDigestSize()];

            hash.doFinal(dig, 0);

            return ArrayOps.areEqual(dig, abcExpectedDigest);
        }

        /**
         * Casts its argument, so a non-HashEngine object throws ClassCastException.
         */
        public boolean runSelfTest(Object obj) throws Exception {
            return testDigest((HashEngine) obj);
        }

    }

    public static final class FeedbackModeParameters extends KdfBaseParameters {


        private final PrfAlgorithm feedbackPrf;
        private final int feedbackCounterWidth;

        private final IterationDataPosition feedbackPosition;


        /**
         * Defaults: SHA1_HMAC, a counter width of -1 and no counter position.
         */
        FeedbackModeParameters(AlgorithmName algName) {
            this(algName, PrfAlgorithm.SHA1_HMAC, -1, null);
        }


        private FeedbackModeParameters(AlgorithmName algName, PrfAlgorithm feedbackPrf, int feedbackCounterWidth, IterationDataPosition feedbackPosition) {
            super(algName);
            this.feedbackPrf = feedbackPrf;
            this.feedbackCounterWidth = feedbackCounterWidth;
            this.feedbackPosition = feedbackPosition;
        }
    }

    public static final class DoublePipelineIterationParameters extends KdfBaseParameters {
        private final PrfAlgorithm pipelinePrf;
        private final int pipelineCounterWidth;

        private final IterationDataPosition pipelinePosition;


        /**
         * Same defaults as feedback mode: SHA1_HMAC, a width of -1 and a null position.
         */
        DoublePipelineIterationParameters(AlgorithmName algName) {
            this(algName, PrfAlgorithm.SHA1_HMAC, -1, null);
        }


        private DoublePipelineIterationParameters(AlgorithmName algName, PrfAlgorithm pipelinePrf, int pipelineCounterWidth, IterationDataPosition pipelinePosition) {
            super(algName);
            this.pipelinePrf = pipelinePrf;
            this.pipelineCounterWidth = pipelineCounterWidth;
            this.pipelinePosition = pipelinePosition;
        }
    }

}
