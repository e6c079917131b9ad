/*
 * Abstracts where output files go: callers get a stream for a name and extension, or for a
 * numbered variant, hand it back through releaseFile, and dispose the factory when done.
 */
package com.belvovio.comparison.internal.storage;

import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.Disposable;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;

public interface FileFactory extends Disposable {
    BinaryWriter createFile(String name, String extension);

    BinaryWriter createNumberedFile(String name, String extension, int index);

    void releaseFile(BinaryWriter file);
}
