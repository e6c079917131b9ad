/*
 * Keeps X509Certificate objects in the list inherited from CollectionBase and adds
 * certificate-typed access to them. Null certificates are refused by add, addRange and indexOf.
 * indexOf and contains compare certificates by their getHash digests rather than by object, while
 * equals and hashCode delegate to the inner list.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Security.Cryptography.X509Certificates;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.CollectionBase;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.IEnumerable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.IEnumerator;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.NotSupportedException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.ReservedForInternalUse;

@SerializableAttribute
public class X509CertificateCollection extends CollectionBase implements IEnumerable {

    /**
     * Wraps another enumerator and casts each item it yields to X509Certificate; removal throws
     * NotSupportedException.
     */
    public static class CertificateEnumerator implements IEnumerator {
        private IEnumerator innerEnumerator;
	
        public X509Certificate nextCertificate() {
            return (X509Certificate) innerEnumerator.next();
        }

        @Override
        public boolean hasNext() {
            return innerEnumerator.hasNext();
        }
	
        @Override
        public void reset() {
            innerEnumerator.reset();
        }

        @Override
        public void remove() {
            throw new NotSupportedException();
        }

        @Override
        public Object next() {
            return nextCertificate();
        }
    }

    public X509CertificateCollection() {
    }

    /**
     * Copies the items of another collection in order; a null argument throws
     * ArgumentNullException.
     */
    public X509CertificateCollection(X509CertificateCollection x509CertificateCollection) {
        addRange(x509CertificateCollection);
    }

    @Override
    public X509Certificate get_Item(int i) {
        return (X509Certificate) getInnerList().get_Item(i);
    }

    public int add(X509Certificate x509Certificate) {
        if (x509Certificate != null) {
            return getInnerList().addItem(x509Certificate);
        }
        throw new ArgumentNullException("value");
    }

    /**
     * Adds items one at a time through the inner list directly, so items are not passed through
     * add's null check.
     */
    public void addRange(X509CertificateCollection x509CertificateCollection) {
        if (x509CertificateCollection == null) {
            throw new ArgumentNullException("value");
        }
        for (int i = 0; i < x509CertificateCollection.getInnerList().size(); i++) {
            getInnerList().addItem(x509CertificateCollection.get_Item(i));
        }
    }

    public boolean contains(X509Certificate x509Certificate) {
        return indexOf(x509Certificate) != -1;
    }

    /**
     * The destination array is boxed and filled from index i by the inner list's copyTo.
     */
    public void copyTo(X509Certificate[] x509CertificateArr, int i) {
        getInnerList().copyTo(Array.boxing(x509CertificateArr), i);
    }

    @Override
    @ReservedForInternalUse
    public IEnumerator iterator() {
        return getInnerList().iterator();
    }

    @Override
    public int hashCode() {
        return getInnerList().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof X509CertificateCollection)) {
            return false;
        }
        return getInnerList().equals(((X509CertificateCollection) obj).getInnerList());
    }

    /**
     * Returns the index of the first entry whose getHash bytes match, or -1. Two null hashes also
     * match, so certificates built by fromJava or with an unknown signature algorithm all count as
     * equal here.
     */
    public int indexOf(X509Certificate x509Certificate) {
        if (x509Certificate == null) {
            throw new ArgumentNullException("value");
        }
        byte[] bArr = x509Certificate.getHash();
        for (int i = 0; i < getInnerList().size(); i++) {
        	if (bytesEqual(((X509Certificate)getInnerList().get_Item(i)).getHash(), bArr))
                return i;
        }
        return -1;
    }

    /**
     * Removal is left to the inner list's removeItem rather than to the hash comparison indexOf
     * uses.
     */
    public void remove(X509Certificate x509Certificate) {
        getInnerList().removeItem(x509Certificate);
    }

    /**
     * Compares arrays byte by byte; two nulls are equal, while a single null or differing lengths
     * are not.
     */
    private boolean bytesEqual(byte[] bArr, byte[] bArr2) {
        if (bArr == null && bArr2 == null) {
            return true;
        }
        if (bArr == null || bArr2 == null) {
            return false;
        }
        if (bArr.length != bArr2.length) {
            return false;
        }
        for (int i = 0; i < bArr.length; i++) {
            if (bArr[i] != bArr2[i]) {
                return false;
            }
        }
        return true;
    }
}
