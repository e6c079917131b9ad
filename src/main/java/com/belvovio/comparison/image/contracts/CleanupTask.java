package com.belvovio.comparison.image.contracts;

/**
 * Work that runs when an image document is closed.
 */
public interface CleanupTask {
    void run();
}
