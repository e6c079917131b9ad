/*
 * Holds the options for saving vCard contacts: the vCard version and whether extensions are
 * written. Every set checks the version against the VCardVersion registry, so an undefined number
 * is rejected with ArgumentException and the previous value stays.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.core.lib.contacts.internal.types.ObjectCasts;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentException;

/**
 * Specifies save options for VCard contacts.
 */
public final class VCardSaveOptions extends ContactSaveOptions {
    private int version;
    private boolean useExtensions;

    public VCardSaveOptions() {
        super(0);
        // Extensions default to on. The two-argument constructor runs this first and then
        // overrides both fields through the checking setters.
        this.useExtensions = true;
    }

    public VCardSaveOptions(int version, boolean useExtensions) {
        this();

        this.setVersion(version);
        this.setUseExtensions(useExtensions);
    }

    /**
     * Gets VCard version to save
     */
    public final int getVersion() {
        return version;
    }

    public final void setVersion(int value) {
        if (!com.belvovio.comparison.internal.core.lib.contacts.system.Enum.isDefined(ObjectCasts.toType(VCardVersion.class), value)) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
        version = value;
    }

    /**
     * Gets a value indicating whether extensions are used when writing vCard properties.
     */
    public final boolean getUseExtensions() {
        return useExtensions;
    }

    public final void setUseExtensions(boolean value) {
        useExtensions = value;
    }

    public static VCardSaveOptions getDefault() {
        // Passes through the same version check as any other caller, so it throws if 0 is not a
        // defined VCardVersion value.
        return new VCardSaveOptions(0, true);
    }
}
