/*
 * Identity of a type as name, namespace and signature; the scanner treats definitions with equal
 * triples as one type.
 */
package com.belvovio.comparison.internal.external.engine.imaging.runtime.metadata;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.TypeSignature;

public class TypeKey {

    public String name;
    public String namespace;
    public TypeSignature signature;
}
