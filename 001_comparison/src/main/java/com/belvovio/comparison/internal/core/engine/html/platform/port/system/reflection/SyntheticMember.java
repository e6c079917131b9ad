/*
 * Describes a member built over a MethodInfo, with its own name and position. The declaring type
 * comes from that MethodInfo, attribute checks go to FileNameHelper with this object, and no Java
 * annotations are reported.
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.reflection;

import com.belvovio.comparison.internal.core.engine.html.platform.port.interop.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.TypeDescriptor;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.UnsupportedTypeException;

import java.lang.annotation.Annotation;

public class SyntheticMember extends MemberDescriptor {
    /**
     * No constructor or method in this class assigns these three fields.
     */
    private int position;
    private MethodInfo member;
    private String name;

    @Override
    public TypeDescriptor getDeclaringType() {
        // member must be non-null here, or this throws NullPointerException.
        return member.getDeclaringType();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public TypeDescriptor getReflectedType() {
        return null;
    }

    @Override
    public boolean isAttributeDefined(TypeDescriptor attributeType, boolean inherit) {

        // Both attribute queries ignore inherit; each checks for null and for a MarkupNode
        // underlying type before passing the work on.
        if (attributeType == null) {
            throw new ArgumentNullException2("attributeType");
        }

        MarkupNode attribute = TypeUtils.tryCast(attributeType.getUnderlyingType(), MarkupNode.class);

        if (attribute == null) {
            throw new UnsupportedTypeException("Argument must be a Type", "attributeType");
        }

        return FileNameHelper.isDefined(this, attribute);
    }

    @Override
    public Object[] getCustomAttributes(TypeDescriptor attributeType, boolean inherit) {

        if (attributeType == null) {
            throw new ArgumentNullException2("attributeType");
        }

        MarkupNode attribute = TypeUtils.tryCast(attributeType.getUnderlyingType(), MarkupNode.class);

        if (attribute == null) {
            throw new UnsupportedTypeException("Type must be a type provided by the runtime.", "attributeType");
        }

        return FileNameHelper.getAttributes(this, attribute);
    }

    @Override
    public Annotation[] getAnnotations() {
        // Always empty, as there is no Java element to read annotations from.
        return new Annotation[0];
    }

    public int getPosition() {
        return position;
    }
}
