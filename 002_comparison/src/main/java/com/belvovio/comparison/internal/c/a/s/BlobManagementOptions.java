/*
 * Supplies fixed default settings for blob handling through read-only getters: each field is set
 * by its initializer and no method of this class changes it afterwards, so every instance reports
 * the same values.
 */
package com.belvovio.comparison.internal.c.a.s;

/// <summary>
/// Provides data and methods for optional tuning of blob management.
/// </summary>
public class BlobManagementOptions implements IBlobManagementOptions {
    private long maxBlobsBytesInMemory = com.belvovio.comparison.internal.c.a.s.internal.m8.for_.byte__3(629145600, 9);

    private int presentationLockingBehavior = 255;


    /**
     * Temporary files start disallowed; tempFilesRootPath is still computed by e6.catch_.do__7()
     * at construction.
     */
    private boolean temporaryFilesAllowed = false;


    private String tempFilesRootPath = com.belvovio.comparison.internal.c.a.s.internal.e6.catch_.do__7();


    @Override
    public final int getPresentationLockingBehavior() {
        return this.presentationLockingBehavior;
    }


    @Override
    public final boolean isTemporaryFilesAllowed() {
        return this.temporaryFilesAllowed;
    }


    @Override
    public final String getTempFilesRootPath() {
        return this.tempFilesRootPath;
    }


    @Override
    public final long getMaxBlobsBytesInMemory() {
        return this.maxBlobsBytesInMemory;
    }

    public BlobManagementOptions() {
    }
}
