package com.belvovio.comparison.internal.c.a.w;

/**
 * Provides data for the <see cref="IResourceLoadingCallback.resourceLoading"/> event.
 */
public class ResourceLoadingArgs {

    private String originalUri;
    private String uri;
    private byte[] data;

    private int resourceType;

    /**
     * uri holds the absolute form, while originalUri is kept exactly as given and may be relative.
     */
    ResourceLoadingArgs(String absoluteUri, String originalUri, int resourceType) {
        this.originalUri = originalUri;
        this.resourceType = resourceType;
        this.uri = absoluteUri;
    }

    /**
     * The URI of the resource to be loaded.
     */
    public String getUri() {
        return uri;
    }

    /**
     * Provides access to the original URI of the resource.
     * May be a relative URI if resource is specified using relative URI.
     * In this case you may want to resolve relative URI manually at some point.
     */
    public String getOriginalUri() {
        return originalUri;
    }

    /**
     * If this field is set within the implementation of <see cref="IResourceLoadingCallback.resourceLoading"/> method,
     * this field will be used as binary data of resource to be loaded.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Used while loading the resource.
     */
    final byte[] getData() {
        return data;
    }

    /**
     * Checks if data is empty.
     */
    final boolean isDataEmpty() {
        // A null array and an empty array both count as no data supplied.
        return data == null || data.length == 0;
    }

}
