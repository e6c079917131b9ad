/*
 * Wraps a java.lang.reflect.Method as a MethodInfo, giving it a name in the get_/set_/add_/remove_
 * style, attribute bits derived from Java modifiers, lazily built parameter descriptions and an
 * invoke path. The constructor must compute the name before the attributes, because the
 * special-name check reads getName() and also sets the isGetter, isSetter, isAdder and isRemover
 * flags as a side effect. invoke checks the argument count, fills nulls for value-type parameters
 * with defaults, calls the Java method and wraps any failure in TargetInvocationException.
 * RuntimePropertyInfo relies on the get_/set_ names produced here to derive property names.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Globalization.CultureInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.IndexerAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.c.a.ms.NUnit.Framework.PropertyAttribute;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

final class RuntimeMethodInfo extends MethodInfo {
    final Method method;
    final int attributes;
    final int bindingFlags;
    private String name;
    /**
     * Built on first use by initParameters and then reused; getParameterInfos hands out this array
     * itself, while getParameters hands out a new one.
     */
    ParameterInfo[] parameters;
    ParameterInfo returnParameter;
    MethodInfo methodInfo = null;
    /**
     * These four flags are written only by computeIsSpecialName during construction, and they stay
     * false for names shorter than five characters.
     */
    boolean isGetter;
    boolean isSetter;
    boolean isAdder;
    boolean isRemover = false;

    RuntimeMethodInfo(Method method, int bindingFlags) {
        this.method = method;
        // Must come before computeAttributes: while name is still null, getName().length() would
        // throw NullPointerException.
        this.name = computeName();
        this.bindingFlags = bindingFlags;
        this.attributes = computeAttributes();
    }

    private String computeName() {
        String name = method.getName();
        PropertyAttribute annotation = method.getAnnotation(PropertyAttribute.class);
        if (annotation != null) {
            String propertyName = annotation.value();
            // With a PropertyAttribute, the property name inside the Java name gets an underscore
            // in front, so getFoo with value Foo becomes get_Foo.
            name = StringExtensions.replace(name, propertyName, "_" + propertyName);
        }
        IndexerAttribute indexerAttr = method.getAnnotation(IndexerAttribute.class);
        if (indexerAttr != null) {
            String propertyName = indexerAttr.value();
            // With an IndexerAttribute, only the first four characters are kept and the attribute
            // value is appended, so get_Foo with value Item becomes get_Item; RuntimePropertyInfo
            // later strips exactly those four characters.
            name = StringExtensions.substring(name, 0, 4) + propertyName;
        }
        return name;
    }

    public int getBindingFlags() {
        return bindingFlags;
    }

    @Override
    public Method getJavaMethod() {
        return method;
    }

    @Override
    Type[] getGenericParameterTypes() {
        return method.getGenericParameterTypes();
    }

    @Override
    Type getGenericReturnType() {
        return method.getGenericReturnType();
    }

    @Override
    ParameterInfo[] getParameterInfos() {
        initParameters();
        return parameters;
    }

    @Override
    public ParameterInfo[] getParameters() {
        initParameters();
        // An empty array is returned as is; otherwise a new array of the same length is filled
        // from the cached one through Array.copy.
        if (parameters.length == 0) {
            return parameters;
        }
        ParameterInfo[] result = new ParameterInfo[parameters.length];
        Array.copy(Array.boxing(parameters), 0, Array.boxing(result), 0, parameters.length);
        return result;
    }

    ParameterInfo[] initParameters() {
        if (parameters == null) {
            parameters = ParameterInfo.a(this, this);
        }
        return parameters;
    }

    @Override
    public Object invoke(Object obj, int invokeAttr, Binder binder, Object[] parameters, CultureInfo culture) {
        int expected = method.getParameterTypes().length;
        int actual = parameters != null ? parameters.length : 0;
        // A null parameters array counts as zero arguments, so it is accepted only for a
        // parameterless method; for example, two expected and one given throws
        // TargetParameterCountException before anything runs.
        if (expected != actual) {
            throw new TargetParameterCountException("parameters do not match signature");
        }
        if (actual <= 0) {
            return invokeMethod(obj, null);
        }
        // fillDefaultArguments writes into the caller's array and returns that same array, so the
        // caller can see any defaults substituted for nulls.
        Object[] args = fillDefaultArguments(parameters, binder, invokeAttr, culture, method);
        Object result = invokeMethod(obj, args);
        System.arraycopy(args, 0, parameters, 0, actual);
        return result;
    }

    private Object[] fillDefaultArguments(Object[] parameters, Binder binder, int invokeAttr, CultureInfo culture,
            Method methodInfo) {
        for (int i = 0; i < parameters.length; i++) {
            Class<?>[] parameterTypes = methodInfo.getParameterTypes();
            if (parameters[i] == null
                    && Operators.typeOf(parameterTypes[i]).isValueType()) {
                parameters[i] = Operators.defaultValue(parameterTypes[i]);
            }
        }
        return parameters;
    }

    private Object invokeMethod(Object obj, Object[] args) {
        try {
            // Every exception from reflection, whether an access error, a bad argument or one
            // thrown by the target, is rethrown as TargetInvocationException with the original as
            // its cause.
            return method.invoke(obj, args);
        } catch (Exception e) {
            throw new TargetInvocationException(e.getMessage(), e);
        }
    }

    @Override
    public int getAttributes() {
        return attributes;
    }

    // Maps Java modifiers to method attribute flags (public, private, family, static,
    // special name, final, abstract).
    private int computeAttributes() {
        int attributes = 0;
        int modifiers = method.getModifiers();
        if (Modifier.isPublic(modifiers)) {
            // For example, a public static final method gets 6 | 0x10 | 0x20 = 0x36, and a public
            // instance method named get_Foo adds 0x800 for 0x806.
            attributes |= 6;
        }
        if (Modifier.isPrivate(modifiers)) {
            attributes |= 1;
        }
        if (Modifier.isProtected(modifiers)) {
            attributes |= 4;
        }
        if (Modifier.isStatic(modifiers)) {
            attributes |= 0x10;
        }
        if (computeIsSpecialName()) {
            attributes |= 0x800;
        }
        if (Modifier.isFinal(modifiers)) {
            attributes |= 0x20;
        }
        if (Modifier.isAbstract(modifiers)) {
            attributes |= 0x400;
        }

        return attributes;
    }

    private boolean computeIsSpecialName() {
        String name = getName();
        // Names under five characters are rejected before any flag is set, so get_ alone is not
        // special while get_X is.
        if (name.length() < 5) {
            return false;
        }
        isGetter = StringExtensions.startsWith(name, "get_");
        isSetter = StringExtensions.startsWith(name, "set_");
        isAdder = StringExtensions.startsWith(name, "add_");
        isRemover = StringExtensions.startsWith(name, "remove_");
        return isGetter || isSetter || isAdder || isRemover;
    }

    @Override
    public com.belvovio.comparison.internal.c.a.h.internal.ms.System.Type getDeclaringType() {
        return Operators.typeOf(method.getDeclaringClass());
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public com.belvovio.comparison.internal.c.a.h.internal.ms.System.Type getReflectedType() {
        return null;
    }

    @Override
    public boolean isDefined(com.belvovio.comparison.internal.c.a.h.internal.ms.System.Type type, boolean inherit) {
        if (type == null) {
            throw new ArgumentNullException("attributeType");
        }
        RuntimeType runtimeType = Operators.as(type.getUnderlyingSystemType(), RuntimeType.class);
        if (runtimeType == null) {
            throw new ArgumentException("Argument must be a Type", "attributeType");
        }
        return CustomAttribute.b(this, runtimeType, inherit);
    }

    @Override
    public Object[] getCustomAttributes(com.belvovio.comparison.internal.c.a.h.internal.ms.System.Type type,
            boolean inherit) {
        if (type == null) {
            throw new ArgumentNullException("attributeType");
        }
        RuntimeType runtimeType = Operators.as(type.getUnderlyingSystemType(), RuntimeType.class);
        if (runtimeType == null) {
            throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
        }
        return CustomAttribute.a(this, runtimeType, inherit);
    }

    @Override
    public com.belvovio.comparison.internal.c.a.h.internal.ms.System.Type getReturnType() {
        // The return type is read from the lazily built return parameter, so the first call
        // triggers initReturnParameter.
        return getReturnParameter().getParameterType();
    }

    @Override
    public MethodInfo getGenericMethodDefinition() {
        // Wrapped methods are always reported as non-generic, so there is no generic definition to
        // return.
        return null;
    }

    @Override
    public boolean isGenericMethod() {
        return false;
    }

    @Override
    public boolean isGenericMethodDefinition() {
        return false;
    }

    @Override
    public ParameterInfo getReturnParameter() {
        initReturnParameter();
        return returnParameter;
    }

    ParameterInfo initReturnParameter() {
        if (returnParameter == null) {
            returnParameter = ParameterInfo.b(this, this);
        }
        return returnParameter;
    }

    @Override
    public int getCallingConvention() {
        return super.getCallingConvention();
    }

    @Override
    public Annotation[] getAnnotations() {
        return method.getAnnotations();
    }
}
