package com.belvovio.comparison.internal.pem;

/**
 * Source of a PemObject. PemWriter.writeObject calls generate once for each object it writes.
 */
public interface PemObjectGenerator
{
    /**
     * Generate a pem object.
     *
     * @return pemObject.
     */
    PemObject generate()
        throws PemException;
}
