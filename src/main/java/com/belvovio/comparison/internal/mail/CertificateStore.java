/*
 * Keeps X.509 certificates in two separate lists, trusted and untrusted, which both start empty;
 * the constructor is package-private.
 */
package com.belvovio.comparison.internal.mail;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public class CertificateStore {
    private final List<X509Certificate> trustedCertificates = new ArrayList<>();
    private final List<X509Certificate> untrustedCertificates = new ArrayList<>();

    CertificateStore() {

    }
}
