/*
 * Extends OdfParseException with a default value, an owning member, nested nodes, attributes,
 * names and five independent boolean modifier flags.
 */
package com.belvovio.comparison.internal.registry.model;

public class StyleNode extends OdfParseException {

    public String defaultValue;
    public MemberNode member;
    public OdfParseException[] nested;
    public RenderingSettings[] attributes;
    public String[] names;
    public boolean isStatic;
    public boolean isFinal;
    public boolean isAbstract;
    public boolean isVirtual;
    public boolean isSealed;
}
