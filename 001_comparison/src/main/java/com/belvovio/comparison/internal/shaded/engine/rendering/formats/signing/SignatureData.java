/*
 * Holds a signature's annotation, reason, location, algorithm and size, exposed only through
 * getters that return the stored fields as they are.
 */
package com.belvovio.comparison.internal.shaded.engine.rendering.formats.signing;

import com.belvovio.comparison.internal.shaded.engine.rendering.formats.base.system.AssociatedPerson;
import com.belvovio.comparison.internal.shaded.engine.rendering.formats.base.system.security.cryptography.certificates.StyleNode;

public class SignatureData {
    private StyleNode annotation;
    private String reason;
    private String location;
    private AssociatedPerson algorithm;
    private int size;

    /**
     * @return StyleNode
     */
    public StyleNode getAnnotation() {
        return annotation;
    }

    /**
     * @return String
     */
    public String getReason() {
        return reason;
    }

    /**
     * @return String
     */
    public String getLocation() {
        return location;
    }

    /**
     * @return AssociatedPerson
     */
    public AssociatedPerson getAlgorithm() {
        return algorithm;
    }

    /**
     * @return int
     */
    public int getSize() {
        return size;
    }
}
