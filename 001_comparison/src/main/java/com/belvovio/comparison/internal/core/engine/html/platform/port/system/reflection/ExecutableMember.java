package com.belvovio.comparison.internal.core.engine.html.platform.port.system.reflection;

import com.belvovio.comparison.internal.core.engine.html.platform.port.system.globalization.CultureInfo;

import java.lang.reflect.Type;

/**
 * Base class for reflected methods and constructors.
 */
public abstract class ExecutableMember extends MemberBase {

    /**
     * Default simply forwards to getParameters(). ConstructorInfo and MethodInfo override it to
     * return their cached array instead of the copy that getParameters() hands out.
     */
    ParameterInfo[] loadParameters() {
        return getParameters();
    }

    public abstract ParameterInfo[] getParameters();

    abstract Type[] getGenericParameterTypes();

    abstract Type getGenericReturnType();

    /**
     * Invokes the reflected member with default invocation attributes, binder and culture.
     * @param target the target object, or null for a static member / constructor.
     * @param args the argument list.
     * @return the result of the call.
     */
    public Object invoke(Object target, Object[] args) {
        // Uses zero invocation attributes and passes no binder and no culture.
        return invokeInternal(target, 0, null, args, null);
    }

    /**
     * Invokes the reflected member.
     * @param target the target object, or null for a static member / constructor.
     * @param invokeAttr the invocation attributes.
     * @param binder the binder to use, may be null.
     * @param args the argument list.
     * @param culture the culture to use, may be null.
     * @return the result of the call.
     */
    public abstract Object invokeInternal(Object target, int invokeAttr, ByteStringConverter binder,
                                          Object[] args, CultureInfo culture);

    protected ExecutableMember() {
    }

    public abstract int getModifiers();

    public int getSlotCount() {
        return 1;
    }

    public boolean isStatic() {
        // Tests the bit that FieldInfo and MethodInfo set for Java static members. ConstructorInfo
        // never sets it, so constructors always report non-static.
        return (getModifiers() & 0x10) != 0;
    }

    public boolean isVirtual() {
        return (getModifiers() & 0x40) != 0;
    }

    public boolean isAbstract() {
        return (getModifiers() & 0x400) != 0;
    }

    /**
     * MethodInfo sets this bit when the member name starts with "get_", "set_", "add_" or
     * "remove_".
     */
    public boolean isSpecialName() {
        return (getModifiers() & 0x800) != 0;
    }

    public boolean isVarArgs() {
        return false;
    }

    public boolean isPolymorphic() {
        return false;
    }

    public interface Marker {
    }
}
