package com.belvovio.comparison.internal.c.a.w;

import java.io.OutputStream;

/**
 * Provides data for the <see cref="IResourceSavingCallback.resourceSaving"/> event.
 */
public class ResourceSavingArgs {
    private Document document;
    private String resourceFileName;
    private String resourceFileUri;

    private OutputStream resourceStream;
    private boolean keepResourceStreamOpen;

    private boolean exported;

    /**
     * Both names are validated before anything is stored, but doc is stored without a check.
     */
    ResourceSavingArgs(Document doc, String resourceFileName, String resourceFileUri) {
        com.belvovio.comparison.internal.c.a.w.internal.ArgumentChecker.validateArgument(resourceFileName);
        com.belvovio.comparison.internal.c.a.w.internal.ArgumentChecker.validateArgument(resourceFileUri);

        this.document = doc;
        this.resourceFileName = resourceFileName;
        this.resourceFileUri = resourceFileUri;
    }

    /**
     * The name of the resource to be saved.
     */
    public String getResourceFileName() {
        return resourceFileName;
    }

    /**
     * The URI of the resource to be saved.
     */
    public String getResourceFileUri() {
        return resourceFileUri;
    }

    /**
     * Indicates whether the resource was exported.
     */
    final boolean isExported() {
        return exported;
    }

    /**
     * Indicates whether to leave the resource output stream open after saving.
     * The default value is <c>false</c>.
     */
    public boolean getKeepResourceStreamOpen() {
        return keepResourceStreamOpen;
    }

    /**
     * The output stream for a resource to be exported to. This may be null if the callback has not provided a
     * new stream.
     */
    public OutputStream getResourceStream() {
        // Stays null unless a callback supplies a stream, and keepResourceStreamOpen and exported
        // default to false.
        return resourceStream;
    }
}
