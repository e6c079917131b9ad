// Stand-in for the engine runtime's .NET-style file system entry base (internal.io.FileSystemInfo),
// which stands nowhere in the tree: holds the full and the original path, and checks a path.
package com.belvovio.comparison.internal.io;

import com.belvovio.comparison.internal.runtime.ArgumentException2;
import com.belvovio.comparison.internal.runtime.ArgumentNullException2;

public abstract class FileSystemInfo {

    protected String FullPath;

    protected String OriginalPath;

    protected void checkPath(String path) {
        if (path == null) {
            throw new ArgumentNullException2("path");
        }
        if (path.trim().isEmpty()) {
            throw new ArgumentException2("The path is not of a legal form.");
        }
    }
}
