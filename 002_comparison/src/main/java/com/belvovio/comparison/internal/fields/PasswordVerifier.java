/*
 * Checks a password against encryption parameters read by a RecordReader. The constructor derives
 * a base key by hashing the parameter data concatenated with the password bytes. It then rehashes
 * that result with each round index prepended. The verifier, verifier-hash and key getters each
 * hash the base key with their own fixed input, resize the hash to blockSize, and use it to run
 * the cipher over a different parameter field. Each getter caches its result. verify hashes the
 * verifier and compares the result with the verifier hash.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.platform.crypto.CipherFactory;
import com.belvovio.comparison.internal.fields.platform.crypto.CipherInstance;
import com.belvovio.comparison.internal.fields.platform.crypto.Digest;
import com.belvovio.comparison.internal.fields.platform.lang.BitUtils;
import com.belvovio.comparison.internal.fields.platform.system.IntBytes;
import com.belvovio.comparison.internal.fields.platform.text.TextCodec;

class PasswordVerifier
{
  private final Digest hashAlgorithm;
  private final CipherFactory cipher;
  private final RecordReader encryptionParams;
  private final String password;
  private final byte[] verifierInput = {};
  private final byte[] verifierHashInput = {};
  private static final byte[] keyInput = {};

  private final long blockSize;

  private byte[] baseKey;

  private byte[] verifierKeyCache;
  private byte[] verifierCache;
  private byte[] verifierHashCache;

  public PasswordVerifier(String password, RecordReader encryptionParams)
  {
    this.password = password;
    this.encryptionParams = encryptionParams;
    hashAlgorithm = encryptionParams.createStrategy();
    cipher = encryptionParams.createBlock();
    deriveKey();
    // The checksum is read as an unsigned 32-bit value and divided by 8, so 128 gives a 16-byte
    // block; deriveKey runs first but does not use this field.
    blockSize = ((encryptionParams.getChecksum() & 0xFFFFFFFFL) / 8L);
  }

  /**
   * Compares only as many bytes as the digest holds; any mismatch returns false at once.
   */
  public boolean verify()
  {
    byte[] verifier = getVerifier();
    Digest digest = encryptionParams.createStrategy();
    digest.update(verifier, 0, verifier.length);
    byte[] verifierHash = getVerifierHash();
    for (int i = 0; i < digest.getDigest().length; i++) {
      if (verifierHash[i] != digest.getDigest()[i]) {
        return false;
      }
    }
    return true;
  }

  private void deriveKey()
  {
    byte[] passwordBytes = TextCodec.getDefault().encode(this.password);

    byte[] hash = hashAlgorithm.hashBytes(ByteConcat.concat(encryptionParams.getData(), passwordBytes));

    // The round count is capped at ten, so an offset of 50000 still gives 10 rehashes; each round
    // prepends the index i as bytes.
    for (int i = 0; i < BitUtils.min(encryptionParams.getOffset(), 10); i++) {
      byte[] indexBytes = IntBytes.toBytes(i);

      hash = hashAlgorithm.hashBytes(ByteConcat.concat(indexBytes, hash));
    }

    baseKey = hash;
  }

  public byte[] getVerifier()
  {
    // Computed on first call and reused after that, since the inputs are final.
    if (verifierCache == null) {
      byte[] keyed = encryptWithKey(verifierInput);
      CipherInstance cipherInstance = cipher.createCipher(keyed, encryptionParams.getData());
      verifierCache = applyCipher(encryptionParams.getExtra(), cipherInstance);
    }
    return verifierCache;
  }

  public byte[] getVerifierHash()
  {
    if (verifierHashCache == null) {
      byte[] keyed = encryptWithKey(verifierHashInput);
      CipherInstance cipherInstance = cipher.createCipher(keyed, encryptionParams.getData());
      verifierHashCache = applyCipher(encryptionParams.getName(), cipherInstance);
    }
    return verifierHashCache;
  }

  public byte[] getVerifierKey()
  {
    if (verifierKeyCache == null) {
      byte[] keyed = encryptWithKey(keyInput);
      CipherInstance cipherInstance = cipher.createCipher(keyed, encryptionParams.getData());
      verifierKeyCache = applyCipher(encryptionParams.getTail(), cipherInstance);
    }
    return verifierKeyCache;
  }

  public byte[] encryptWithKey(byte[] data) {
    // The hash of baseKey plus the given input is resized to blockSize bytes before it is used as
    // a cipher key.
    return ByteArrayResizer.resize(hashAlgorithm.hashBytes(ByteConcat.concat(baseKey, data)), blockSize);
  }

  private byte[] applyCipher(byte[] data, CipherInstance cipherInstance) {
    return cipherInstance.process(data, 0, data.length);
  }
}
