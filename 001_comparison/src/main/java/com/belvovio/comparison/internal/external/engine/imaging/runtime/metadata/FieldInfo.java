/*
 * Plain record naming a field, its declaring interface record, its signature text and a start and
 * end offset.
 */
package com.belvovio.comparison.internal.external.engine.imaging.runtime.metadata;

public class FieldInfo {

    public String name;

    public InterfaceInfo declaringType;

    public String signature;

    public int startOffset;
    public int endOffset;
}
