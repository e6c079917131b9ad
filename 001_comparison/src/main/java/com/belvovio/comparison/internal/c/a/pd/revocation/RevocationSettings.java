package com.belvovio.comparison.internal.c.a.pd.revocation;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DateTime;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.SettingsStore;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.RevocationCache;

/// <summary>
/// Defines settings for revocation status checking.
/// </summary>
public final class RevocationSettings {
    private RevocationPolicy policy;

    public RevocationPolicy getPolicy() {
        return policy;
    }

    public RevocationSettings() {
        reset();
    }

    /**
     * Constructor and reset give the same defaults: new caches and policy, flag 2, mode 1, depth
     * 0, settings from SettingsStore.DEFAULT and the trust store set to the current time.
     */
    public void reset() {

        crlCache = new RevocationCache();

        ocspCache = new RevocationCache();

        policy = new RevocationPolicy();

        revocationFlag = 2;
        revocationMode = 1;

        // Field initializers run before the constructor body, so settingsStore already exists here
        // even though it is declared below; the defaults are written into that existing object.
        SettingsStore.DEFAULT.copyTo(settingsStore);

        revocationDepth = 0;
        // The current time is written into the existing trustStore object; the field itself is not
        // replaced.
        DateTime.current().copyTo(trustStore);
    }

    private SettingsStore settingsStore = new SettingsStore();

    private RevocationCache crlCache;

    private RevocationCache ocspCache;

    private int revocationFlag;

    /// <summary>
    /// Gets or sets the revocation flag; accepted values are 0 to 2, 2 is default.
    /// </summary>
    /// <returns><see cref="Int32"/>.</returns>
    public int obtainRevocationFlag() {
        return revocationFlag;
    }

    public void setRevocationFlag(int value) {
        // Accepted range is 0 to 2 inclusive; an out-of-range value throws before the field
        // changes, so the old flag stays.
        if (value < 0 || value > 2) {
            throw new InvalidUnitException("RevocationFlag");
        }
        revocationFlag = value;
    }

    private int revocationMode;

    /// <summary>
    /// Gets or sets the revocation mode; accepted values are 0 to 2, 1 is default.
    /// </summary>
    /// <returns><see cref="Int32"/>.</returns>
    public int obtainRevocationMode() {
        return revocationMode;
    }

    public void setRevocationMode(int value) {
        // Same 0 to 2 range as the flag; on failure the previous mode is kept.
        if (value < 0 || value > 2) {
            throw new InvalidUnitException("RevocationMode");
        }
        revocationMode = value;
    }

    private int revocationDepth;

    /// <summary>
    /// Gets the revocation depth; 0 is default.
    /// </summary>
    /// <returns><see cref="Int32"/>.</returns>
    public int obtainRevocationDepth() {
        return revocationDepth;
    }

    private DateTime trustStore = new DateTime();

    /// <summary>
    /// Gets the time value that reset takes from <see cref="DateTime"/>.current().
    /// </summary>
    /// <returns><see cref="DateTime"/>.</returns>
    public DateTime obtainTrustStore() {
        return trustStore;
    }

}
