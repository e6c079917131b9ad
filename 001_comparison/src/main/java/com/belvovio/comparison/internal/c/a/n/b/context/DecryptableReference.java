/*
 * A reference to a stored object that also supplies a Decryptor alongside its ids and name.
 */
package com.belvovio.comparison.internal.c.a.n.b.context;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Decryptor;

public interface DecryptableReference extends FileStoreReference {

    Decryptor getDecryptor();
}
