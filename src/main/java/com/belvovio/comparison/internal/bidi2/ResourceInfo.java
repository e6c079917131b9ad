/*
 * Holds a resource's label, detail text, path, offset and size as public mutable fields, which the
 * constructor only assigns.
 */
package com.belvovio.comparison.internal.bidi2;

class ResourceInfo {
    public String label;
    public String detail;
    public String path;
    public int offset;
    public int size;

    public ResourceInfo(String label, String detail, String path, int offset, int size) {
        this.label = label;
        this.detail = detail;
        this.path = path;
        this.offset = offset;
        this.size = size;
    }
}
