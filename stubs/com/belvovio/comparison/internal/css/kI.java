// Stand-in for the engine's description of an external resource.
package com.belvovio.comparison.internal.css;

public class kI {
    final String originalUri;
    final String uri;

    kI(String originalUri, String uri) {
        this.originalUri = originalUri;
        this.uri = uri;
    }

    public String eBf() { return originalUri; }
    public String mnq() { return uri; }
}
