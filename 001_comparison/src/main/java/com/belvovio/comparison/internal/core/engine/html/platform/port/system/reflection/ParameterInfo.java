/*
 * Describes one parameter, or the return value, of a reflected method or constructor, and builds
 * these descriptions from Java generic types. forMember and forReturnValue both go through
 * fillParameters. That method skips a leading entry for constructors of non-static nested classes
 * and turns each type into a ParameterInfo via fromType, which reduces parameterized types to
 * their raw class. getAnnotations maps a ParameterInfo back to its index in the owning member so
 * it can read the Java parameter annotations.
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.reflection;

import com.belvovio.comparison.internal.core.engine.html.platform.port.interop.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.NotSupportedException2;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.TypeDescriptor;

import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterInfo implements CustomAttributeProvider {
    private TypeDescriptor type;
    private MemberBase member;
    private String name;
    /**
     * fromType sets this to 0, so isStatic() is false for every ParameterInfo built here.
     */
    private int modifiers;
    private int position;

    protected ParameterInfo() {
    }

    public ParameterInfo(TypeDescriptor type, MemberBase member, String name, int position, int modifiers) {
        this.type = type;
        this.member = member;
        this.name = name;
        this.position = position;
        this.modifiers = modifiers;
    }

    public TypeDescriptor getType() {
        return this.type;
    }

    public int getParameterAttributes() {
        return modifiers;
    }

    public boolean isStatic() {
        return (getParameterAttributes() & 0x10) != 0;
    }

    public MemberBase getMember() {
        return this.member;
    }

    public int getPosition() {
        return this.position;
    }

    public boolean isAttributeDefined(TypeDescriptor attributeType, boolean inherit) {
        return FileNameHelper.isDefinedOnParameter(this, attributeType);
    }

    static ParameterInfo[] forMember(ExecutableMember member, MemberBase owner) {
        ParameterInfo[] result;

        // fillParameters takes a one-slot holder for a return parameter but fills it only when
        // returnOnly is true, so here it stays null.
        ParameterInfo[] returnParameter = new ParameterInfo[]{null};
        result = fillParameters(member, returnParameter, false);
        ParameterInfo fakeReturnParameter = returnParameter[0];
        return result;
    }

    static ParameterInfo[] fillParameters(ExecutableMember member, ParameterInfo[] returnParameter, boolean returnOnly) {

        Type[] allParameterTypes = member.getGenericParameterTypes();

        int parameterTypeStartOffset = 0;
        if (member instanceof ConstructorInfo2) {
            // handle inner classes
            TypeDescriptor decl = member.getDeclaringType();
            // Example: for a constructor of a non-static nested class with three reported types,
            // the first is skipped and two ParameterInfos are made, at positions 0 and 1.
            if (decl.isNested() && !Modifier.isStatic(decl.getJavaClass().getModifiers())) {
                parameterTypeStartOffset++;
            }
        }

        Type returnType = member.getGenericReturnType();
        // Only one of the two outputs is built, either the parameter array or the return slot;
        // with returnOnly true, this method returns null.
        ParameterInfo[] pi = returnOnly ? null : new ParameterInfo[allParameterTypes.length - parameterTypeStartOffset];

        if (returnOnly) {
            returnParameter[0] = fromType(returnType, member, 0);
        } else {
            for (int i = parameterTypeStartOffset, j = 0; i < allParameterTypes.length; i++, j++) {
                Type type = allParameterTypes[i];
                ParameterInfo pii = fromType(type, member, j);
                pi[j] = pii;
            }
        }
        return pi;
    }

    static ParameterInfo forReturnValue(ExecutableMember member, MemberBase owner) {

        ParameterInfo[] returnParameter = new ParameterInfo[]{null};
        fillParameters(member, returnParameter, true);
        return returnParameter[0];
    }

    static ParameterInfo fromType(Type type, ExecutableMember member, int position) {
        if (type instanceof Class<?>) {
            Class<?> ctypeSource = (Class<?>) type;
            TypeDescriptor ctype = TypeUtils.forClass(ctypeSource);
            // The stored name is the Java type name, such as java.lang.String, not the parameter's
            // declared name.
            return new ParameterInfo(ctype, member, ctypeSource.getName(), position, 0);
        }

        try {
            // A parameterized type such as List<String> is reduced to its raw class List and
            // handled as above. Type variables, wildcards, generic arrays and null fail the cast
            // or the call and end up as NotSupportedException2.
            Type rawType = ((ParameterizedType) type).getRawType();
            return fromType(rawType, member, position);
        } catch (Exception e) {
            throw new NotSupportedException2();
        }
    }

    public Annotation[] getAnnotations() {
        Annotation[] pas = null;

        MemberBase member = getMember();

        if (member instanceof MethodMember) {
            ParameterInfo[] parameters = ((MethodMember) member).getParameters();

            int pos = 0;
            // equals is not overridden, so this is an identity search. It works because
            // getParameters copies the cached array but keeps the same ParameterInfo objects. If
            // this object is not found, pos ends at the array length and the index below throws
            // ArrayIndexOutOfBoundsException.
            for (ParameterInfo parameterInfo : parameters) {
                if (!parameterInfo.equals(this)) {
                    pos++;
                } else {
                    break;
                }
            }

            Annotation[][] paa = ((MethodMember) member).getMethod().getParameterAnnotations();
            pas = paa[pos];

        } else if (member instanceof ConstructorInfo2) {
            ParameterInfo[] parameters = ((ConstructorInfo2) member).getParameters();

            int pos = 0;
            // Same identity-based index search as for methods.
            for (ParameterInfo parameterInfo : parameters) {
                if (!parameterInfo.equals(this)) {
                    pos++;
                } else {
                    break;
                }
            }

            Annotation[][] paa = ((ConstructorInfo2) member).getConstructor().getParameterAnnotations();
            pas = paa[pos];
        }

        // Stays null for a member that is neither a MethodMember nor a ConstructorInfo2.
        return pas;
    }
}
