/*
 * Wraps one java.lang.reflect.Constructor as a reflected constructor member. It turns the Java
 * modifiers into the flag word that ExecutableMember's is-checks read, and builds ParameterInfo
 * objects on first request, then caches them. invokeInternal and construct follow the same path: a
 * count check, a type check through ByteStreamWrapper, the reflective call, then a copy of the
 * arguments back into the caller's array. Attribute queries check the requested type and pass the
 * work to FileNameHelper.
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.reflection;

import com.belvovio.comparison.internal.core.engine.html.platform.port.interop.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.platform.port.support.ByteStreamWrapper;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.ArrayHelper;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.TypeDescriptor;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.UnsupportedTypeException;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.globalization.CultureInfo;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

final class ConstructorInfo extends ConstructorInfo2 {

    private final Constructor constructor;
    /**
     * Index supplied by whoever builds this wrapper; it is only stored and returned here.
     */
    private final int position;
    /**
     * Built by the first loadParameters call, then reused.
     */
    private ParameterInfo[] parameters;
    /**
     * Computed once in the constructor from the Java modifiers; getModifiers returns it unchanged.
     */
    private int modifiers;

    ConstructorInfo(Constructor constructor, int position) {
        this.constructor = constructor;
        this.position = position;
        modifiers = computeModifiers();
    }

    // maps Java modifiers to the runtime's member attribute flags
    private int computeModifiers() {
        // Access flags are OR-ed in: public adds 6, private 1, protected 4, and package-private
        // adds nothing; for a public constructor the result is 6 | 0x1000 = 0x1006.
        int mods = constructor.getModifiers();
        int x = 0;
        if (Modifier.isPublic(mods)) {
            x |= 6;
        }
        if (Modifier.isPrivate(mods)) {
            x |= 1;
        }
        if (Modifier.isProtected(mods)) {
            x |= 4;
        }
        // Added to every constructor's flags, whatever its access.
        x |= 0x1000;
        return x;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public String getName() {
        // computeModifiers never sets the 0x10 bit that isStatic() tests, so this returns
        // constructorName.
        return isStatic() ? staticConstructorName : constructorName;
    }

    @Override
    public Constructor getConstructor() {
        return constructor;
    }

    @Override
    public TypeDescriptor getDeclaringType() {
        return TypeUtils.forClass(constructor.getDeclaringClass());
    }

    @Override
    public Object invokeInternal(Object obj, int invokeAttr, ByteStringConverter binder, Object[] parameters,
                                 CultureInfo culture) {
        // Constructors take no target, so any non-null obj is rejected with TargetException before
        // the arguments are looked at.
        if (obj != null) {
            throw new TargetException();
        }

        int declaredLength = constructor.getParameterTypes().length;
        // A null argument array counts as zero arguments, so a no-arg constructor accepts either
        // null or an empty array.
        int parameterLength = parameters == null ? 0 : parameters.length;

        // Example: a two-parameter constructor called with null gives 2 != 0 and throws
        // TargetParameterCountException.
        if (declaredLength != parameterLength) {
            throw new TargetParameterCountException("parameters do not match signature");
        } else if (parameterLength > 0) {
            Object[] args = checkArguments(parameters, binder, invokeAttr, culture, constructor);
            Object o = invokeConstructor(args);
            // checkArguments returns the same array it was given, so the caller's array ends up
            // holding the values that were passed to newInstance.
            System.arraycopy(args, 0, parameters, 0, parameterLength);
            return o;
        } else {
            // Passing null to newInstance is the reflection form of an empty argument list.
            return invokeConstructor(null);
        }
    }

    @Override
    public Object construct(int invokeAttr, ByteStringConverter binder, Object[] parameters,
                            CultureInfo culture) {
        // Same flow as invokeInternal, but there is no target to check.
        int declaredLength = constructor.getParameterTypes().length;
        int parameterLength = parameters == null ? 0 : parameters.length;

        if (declaredLength != parameterLength) {
            throw new TargetParameterCountException("parameters do not match signature");
        } else if (parameterLength > 0) {
            Object[] args = checkArguments(parameters, binder, invokeAttr, culture, constructor);
            Object o = invokeConstructor(args);
            System.arraycopy(args, 0, parameters, 0, parameterLength);
            return o;
        } else {
            // At this point parameters is null or empty, and newInstance treats either one as no
            // arguments.
            return invokeConstructor(parameters);
        }
    }

    private Object[] checkArguments(Object[] args, ByteStringConverter binder, int invokeAttr,
                                    CultureInfo culture,
                                    Constructor constructor) {
        // ByteStreamWrapper decides whether the values fit the constructor's parameter types;
        // binder, invokeAttr and culture play no part in this check.
        if (!ByteStreamWrapper.argumentsMatch(constructor, args)) {
            throw new UnsupportedTypeException();
        }
        return args;
    }

    private Object invokeConstructor(Object[] args) {
        try {
            // Lets non-public constructors be called. Every failure from newInstance, including an
            // exception thrown by the constructor body, comes out as a TargetInvocationException
            // that wraps the cause.
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (Exception e) {
            throw new TargetInvocationException(e);
        }
    }

    @Override
    public int getModifiers() {
        return modifiers;
    }

    @Override
    Type[] getGenericParameterTypes() {
        return constructor.getGenericParameterTypes();
    }

    @Override
    Type getGenericReturnType() {
        // Constructors have no return type. ParameterInfo.fillParameters reads this value but uses
        // it only when asked for the return value alone, which forMember never does.
        return null;
    }

    @Override
    public Object[] getCustomAttributes(TypeDescriptor attributeType, boolean inherit) {
        // Null is rejected first. The underlying type must then cast to MarkupNode, or
        // UnsupportedTypeException names the argument. The inherit flag is not used.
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
    ParameterInfo[] loadParameters() {
        // Created once from the generic parameter types. Later calls return the cached array
        // itself, so code that receives it here must not change it.
        if (parameters == null) {
            parameters = ParameterInfo.forMember(this, this);
        }

        return parameters;
    }

    @Override
    public ParameterInfo[] getParameters() {
        ParameterInfo[] params = loadParameters();
        // An empty array has no slots to change, so it is shared as it is.
        if (params.length == 0) {
            return params;
        }

        // return a cloned array
        ParameterInfo[] allocResult = new ParameterInfo[params.length];
        // The copy is shallow: the elements are the cached ParameterInfo objects, and
        // ParameterInfo.getAnnotations relies on that when it finds a parameter's index by
        // identity.
        ArrayHelper.copy(
                ArrayHelper.wrap(params), 0,
                ArrayHelper.wrap(allocResult), 0,
                params.length);

        return allocResult;
    }

    @Override
    public Annotation[] getAnnotations() {
        return constructor.getAnnotations();
    }

    @Override
    public boolean isAttributeDefined(TypeDescriptor attributeType, boolean inherit) {
        // Unlike getCustomAttributes, this does no null or type check: attributeType goes straight
        // to FileNameHelper, and inherit is ignored.
        return FileNameHelper.isDefinedForType(this, attributeType);
    }
}
