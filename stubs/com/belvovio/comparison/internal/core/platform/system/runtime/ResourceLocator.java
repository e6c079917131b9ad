// Stand-in for the engine runtime's .NET-style URI (internal.core.platform.system.runtime.ResourceLocator),
// which stands nowhere in the tree: getLocalPath gives the file path of a file: URI, and any other
// text as it is.
package com.belvovio.comparison.internal.core.platform.system.runtime;

import java.net.URI;
import java.nio.file.Paths;

public final class ResourceLocator {

    private final String uri;

    public ResourceLocator(String uri) {
        this.uri = uri;
    }

    public String getLocalPath() {
        return uri.startsWith("file:") ? Paths.get(URI.create(uri)).toString() : uri;
    }
}
