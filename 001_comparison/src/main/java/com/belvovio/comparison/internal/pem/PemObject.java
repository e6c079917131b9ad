package com.belvovio.comparison.internal.pem;

import com.belvovio.comparison.internal.vendor.shared.ported.runtime.util.ArrayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serialization - Objects (PEM Format)
 */
public class PemObject
    implements PemObjectGenerator
{
    /**
     * One shared empty header list for header-less objects. It is unmodifiable, so no instance can
     * alter it for another.
     */
    private static final List EMPTY_HEADERS = Collections.unmodifiableList(new ArrayList());

    private String name;
    private List headers;
    private byte[] content;

    /**
     * Generic constructor for object without headers.
     *
     * @param type  pem object type.
     * @param content  the binary content of the object.
     */
    public PemObject(String type, byte[] content)
    {
        this(type, EMPTY_HEADERS, content);
    }

    /**
     * Generic constructor for object with headers.
     *
     * @param type  pem object type.
     * @param headers  a list of PemHeader objects.
     * @param content  the binary content of the object.
     */
    public PemObject(String type, List headers, byte[] content)
    {
        this.name = type;
        // The caller's list is wrapped, not copied, so later changes to it still show through
        // getHeaders.
        this.headers = Collections.unmodifiableList(headers);
        this.content = ArrayUtils.copy(content);
    }

    public String getName()
    {
        return name;
    }

    public List getHeaders()
    {
        return headers;
    }

    public byte[] getContent()
    {
        return ArrayUtils.copy(content);
    }

    /**
     * An object is its own generator, so it can be passed straight to PemWriter.writeObject.
     */
    public PemObject generate()
        throws PemException
    {
        return this;
    }
}
