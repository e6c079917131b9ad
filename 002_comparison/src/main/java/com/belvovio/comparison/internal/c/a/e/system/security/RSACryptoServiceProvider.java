/*
 * Wraps an RsaEngine as an AsymmetricAlgorithm2 and ties it to a KeyContainer. Each constructor
 * funnels into initialize, which fixes the legal key sizes, builds the engine and subscribes
 * persistKey to its key-change events. It then opens a default container, or the one named by the
 * caller's CspParameters, loading any key stored there as XML. Encryption, decryption and
 * parameter import and export go to the engine. The importedKey and keyPersisted flags decide
 * whether a key change writes the container and whether dispose deletes the key set.
 */
package com.belvovio.comparison.internal.c.a.e.system.security;

import com.belvovio.comparison.internal.c.a.e.internal.ey.KeyContainer;
import com.belvovio.comparison.internal.c.a.e.internal.ey.RsaEngine;
import com.belvovio.comparison.internal.c.a.e.internal.hu.MediaTypeMap;
import com.belvovio.comparison.internal.c.a.e.internal.y.AsymmetricAlgorithm2;
import com.belvovio.comparison.internal.c.a.e.internal.y.CspParameters;
import com.belvovio.comparison.internal.c.a.e.internal.y.KeySizes;
import com.belvovio.comparison.internal.c.a.e.internal.y.RsaParameters;
import com.belvovio.comparison.internal.c.a.e.system.EventArgs;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.CryptographicException;

public final class RSACryptoServiceProvider extends AsymmetricAlgorithm2 {
    private KeyContainer keyContainer;

    private boolean importedKey;
    private boolean keyPersisted;
    private boolean exportable = true;
    private boolean disposed;
    private RsaEngine rsaEngine;

    private static final MediaTypeMap hashOids = new MediaTypeMap(
            new String[] { "1.3.14.3.2.26", "1.2.840.113549.2.5", "2.16.840.1.101.3.4.2.1",
                    "2.16.840.1.101.3.4.2.2", "2.16.840.1.101.3.4.2.3" });

    public RSACryptoServiceProvider() {
        initialize(1024, (CspParameters) null);
    }

    public RSACryptoServiceProvider(CspParameters parameters) {
        initialize(1024, parameters);
    }

    public RSACryptoServiceProvider(int dwKeySize) {
        initialize(dwKeySize, (CspParameters) null);
    }

    private void initialize(int keySize, CspParameters parameters) {
        this.LegalKeySizesValue = new KeySizes[1];
        // Legal sizes span 384 to 16384 bits in 8-bit steps, so the 1024-bit default used by two
        // constructors lies inside the range; this is filled in before setKeySize runs.
        this.LegalKeySizesValue[0] = new KeySizes(384, 16384, 8);

        this.setKeySize(keySize);
        // rsaEngine is still null at this point, so getKeySize returns KeySizeValue, the value
        // setKeySize just stored, and the engine is built with that size.
        this.rsaEngine = new RsaEngine(this.getKeySize());

        // listen to key changes from the RsaEngine
        this.rsaEngine.listeners.add(new RsaEngine.KeyChangeListener() {
            @Override
            public void onKeyChanged(Object sender, EventArgs args) {
                RSACryptoServiceProvider.this.persistKey(sender, args);
            }
        });

        // importedKey is true exactly when the caller supplied CspParameters; persistKey and
        // dispose both branch on it.
        this.importedKey = parameters != null;
        if (parameters == null) {
            // create key from a default CSP
            CspParameters defaultParameters = new CspParameters(1);
            this.keyContainer = new KeyContainer(defaultParameters);
        } else {
            this.keyContainer = new KeyContainer(parameters);

            boolean exists = this.keyContainer.exists();
            // flag 8: only an existing key may be used
            boolean open = (parameters.getFlags() & 8) != 0;
            if (open && !exists) {
                throw new CryptographicException("Keyset does not exist");
            }

            // do we have a key (pair) in the container ?
            if (this.keyContainer.getXmlString() != null) {
                // keyPersisted is set before fromXmlString so that any key-change notification
                // raised while loading finds it true, and persistKey does not write the same key
                // back to the container.
                this.keyPersisted = true;
                fromXmlString(this.keyContainer.getXmlString());
            }
        }
    }

    @Override
    public int getKeySize() {
        // The engine is null only until initialize builds it; from then on the engine's size is
        // reported rather than KeySizeValue.
        if (this.rsaEngine == null) {
            return this.KeySizeValue;
        } else {
            return rsaEngine.getKeySize();
        }
    }

    public boolean getPublicOnly() {
        return this.rsaEngine.isPublicOnly();
    }

    @Override
    public byte[] decryptValue(byte[] rgb) {
        // decryption, only possible with a private key
        if (!this.rsaEngine.hasCrt())
            throw new CryptographicException("Incomplete private key - missing CRT.");

        return this.rsaEngine.decryptValue(rgb);
    }

    @Override
    public byte[] encryptValue(byte[] rgb) {
        return this.rsaEngine.encryptValue(rgb);
    }

    @Override
    public RsaParameters exportParameters(boolean includePrivateParameters) {
        // Only a request that includes private parameters is gated by exportable; a public-only
        // export passes this check regardless of the flag.
        if (includePrivateParameters && !this.exportable)
            throw new CryptographicException("cannot export private key");

        return this.rsaEngine.exportParameters(includePrivateParameters);
    }

    @Override
    public void importParameters(RsaParameters parameters) {
        this.rsaEngine.importParameters(parameters.getParameters());
    }

    @Override
    protected void dispose(boolean disposing) {
        // The disposed flag turns a second call into a no-op, so the key set is deleted and the
        // engine cleared at most once.
        if (!this.disposed) {
            if (this.keyPersisted && !this.importedKey)
                this.keyContainer.deleteKeySet();

            if (this.rsaEngine != null)
                this.rsaEngine.clear();

            this.disposed = true;
        }
    }

    private void persistKey(Object sender, EventArgs args) {
        // Runs from the engine's key-change listener. It writes the container only for an instance
        // opened with CspParameters, and only once, since keyPersisted is set afterwards; the XML
        // includes private parts unless the engine holds a public key only.
        if (importedKey && !this.keyPersisted) {
            this.keyContainer.setXmlString(this.toXmlString(!this.rsaEngine.isPublicOnly()));
            this.keyContainer.persist();
            this.keyPersisted = true;
        }
    }
}
