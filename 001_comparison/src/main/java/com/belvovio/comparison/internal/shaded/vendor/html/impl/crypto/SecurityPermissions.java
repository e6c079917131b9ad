/*
 * Four shared Permission constants, each a NamedPermission built from a fixed name, for
 * private-key export, secret-key export and two TLS settings; being static final, every use refers
 * to one instance.
 */
package com.belvovio.comparison.internal.shaded.vendor.html.impl.crypto;

import com.belvovio.comparison.internal.shaded.vendor.html.impl.security.NamedPermission;

import java.security.Permission;

public class SecurityPermissions
{
    public static final Permission exportPrivateKeyPermission = new NamedPermission("exportPrivateKey");
    public static final Permission exportSecretKeyPermission = new NamedPermission("exportSecretKey");
    public static final Permission tlsNullDigestPermission = new NamedPermission("tlsNullDigestEnabled");
    public static final Permission tlsPkcs15KeyWrapPermission = new NamedPermission("tlsPKCS15KeyWrapEnabled");
}
