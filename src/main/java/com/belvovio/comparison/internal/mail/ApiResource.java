/*
 * Abstract resource holding a kind fixed at construction plus an id and ETag that can be changed
 * later; all constructors funnel into the three-argument one.
 */
package com.belvovio.comparison.internal.mail;

public abstract class ApiResource {
    private final String kind;
    private String etag;
    private String id;

    public String getKind() {
        return kind;
    }

    public String getETag() {
        return etag;
    }

    public void setETag(String value) {
        etag = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        id = value;
    }

    public ApiResource(String kind) {
        this(kind, null, null);
    }

    /**
     * Takes id first and kind second, the reverse of the three-argument constructor, and reorders
     * them on delegation; for example, ("42", "file") gives kind "file" and id "42".
     */
    public ApiResource(String id, String kind) {
        this(kind, id, null);
    }

    public ApiResource(String kind, String id, String etag) {
        this.kind = kind;
        this.etag = etag;
        this.id = id;
    }
}
