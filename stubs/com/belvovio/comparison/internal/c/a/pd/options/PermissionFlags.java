package com.belvovio.comparison.internal.c.a.pd.options;

import org.apache.pdfbox.pdmodel.encryption.AccessPermission;

/**
 * Stand-in for the PDF engine's document permissions for an encrypted document. The default
 * allows printing, copying, changing and filling in.
 */
public final class PermissionFlags {
    private final AccessPermission permission;

    private PermissionFlags(AccessPermission permission) {
        this.permission = permission;
    }

    public static PermissionFlags createDefault() {
        return new PermissionFlags(new AccessPermission());
    }

    public AccessPermission toAccessPermission() {
        return permission;
    }
}
