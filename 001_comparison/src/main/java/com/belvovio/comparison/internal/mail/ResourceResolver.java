package com.belvovio.comparison.internal.mail;

/**
 * Creates values from a resource name, format and content.
 */
abstract class ResourceResolver {
    /**
     * Creates a value from the given resource data.
     *
     * @param fileNameOrId The file name or identifier for the resource.
     * @param fileFormat The resource format.
     * @param content The resource content.
     * @return The created value.
     */
    public abstract ValueBase resolve(String fileNameOrId, ResourceFormat fileFormat, String content);
}
