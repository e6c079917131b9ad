/*
 * Two hooks that ZlibReader passes through ZlibStream into ZlibCore.
 */
package com.belvovio.comparison.internal.dictionaries;

public interface ZlibCallback {
    void onProgress(int progress);
    void onComplete();
}
