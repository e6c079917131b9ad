package com.belvovio.comparison.common.tempfiles;

/**
 * Class which is used to get the global instance of the {@code TemporaryFileManager}.
 * <p>
 * By default, the instance is an object of class {@code DefaultTemporaryFileManager}.
 */
public class TemporaryFileManagerProvider {

    /**
     * Only ever assigned a DefaultTemporaryFileManager, created on first use.
     */
    private static TemporaryFileManager instance;

    /**
     * The private constructor keeps this class static-only.
     */
    private TemporaryFileManagerProvider() {
        // do nothing
    }

    /**
     * Returns the instance of created {@code TemporaryFileManager} implementation.
     *
     * @return {@code TemporaryFileManager} instance.
     */
    public static TemporaryFileManager getInstance() {
        if (instance == null) {
            // The second null check stops two threads that both saw null from each creating an
            // instance.
            synchronized (TemporaryFileManagerProvider.class) {
                if (instance == null) {
                    instance = new DefaultTemporaryFileManager();
                }
            }
        }
        return instance;
    }
}
