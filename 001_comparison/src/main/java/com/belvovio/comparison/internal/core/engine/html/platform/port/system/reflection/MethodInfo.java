/*
 * Wraps one java.lang.reflect.Method as a reflected method member. At construction it derives a
 * display name from the Java name and two optional annotations. It then turns the Java modifiers,
 * plus an accessor-name check, into a flag word; the name must exist first, because that check
 * reads it. Invocation checks the argument count, replaces null arguments for value-type
 * parameters with defaults, calls Method.invoke and copies the arguments back. ParameterInfo
 * builds the parameter and return-value descriptions on first request, and they are then cached.
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.reflection;

import com.belvovio.comparison.internal.core.engine.html.platform.port.interop.AccessorAnnotation;
import com.belvovio.comparison.internal.core.engine.html.platform.port.interop.RenderingSettings;
import com.belvovio.comparison.internal.core.engine.html.platform.port.interop.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.ArrayHelper;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.TypeDescriptor;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.UnsupportedTypeException;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.globalization.CultureInfo;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

final class MethodInfo extends MethodMember {
    final int position;
    final int modifiers;
    final Method method;

    /**
     * Filled by ensureParameters on first use; getParameters hands out copies.
     */
    ParameterInfo[] parameters;
    /**
     * Filled by ensureReturnParameter on first use.
     */
    ParameterInfo returnParameter;
    MethodMember baseDefinition = null;

    /**
     * Set as a side effect of detectAccessorKind during construction. At most one can be true,
     * since no name can start with two of the four prefixes.
     */
    boolean isGetter;
    boolean isSetter;
    boolean isAdder;
    /**
     * Field initializers run before the constructor body, so this false does not overwrite what
     * detectAccessorKind stores.
     */
    boolean isRemover = false;

    private String name;

    MethodInfo(Method method, int position) {
        this.method = method;
        // Must run before computeModifiers: detectAccessorKind calls getName(), which returns this
        // field, and a null name would fail there.
        this.name = loadName();
        this.position = position;
        modifiers = computeModifiers();
    }

    private String loadName() {
        String name = method.getName();
        // The annotation's value inside the Java name gets an underscore put in front of it. For
        // example, a method getTitle annotated with value "Title" becomes get_Title, which
        // detectAccessorKind then treats as a getter.
        AccessorAnnotation pn = method.getAnnotation(AccessorAnnotation.class);
        if (pn != null) {
            String pname = pn.value();
            name = StringUtils.replace(name, pname, "_" + pname);
        }
        // Applied after the step above: it keeps the first four characters and appends the
        // annotation's value. For example, get_Title with value "Caption" becomes get_Caption.
        RenderingSettings rd = method.getAnnotation(RenderingSettings.class);
        if (rd != null) {
            String dname = rd.value();
            name = StringUtils.substring(name, 0, 4) + dname;
        }
        return name;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public Method getMethod() {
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
    ParameterInfo[] loadParameters() {
        ensureParameters();
        return parameters;
    }

    @Override
    public ParameterInfo[] getParameters() {
        ensureParameters();
        // Empty arrays are returned as they are, since there is nothing in them to protect.
        if (parameters.length == 0) {
            return parameters;
        }

        // return a cloned array
        ParameterInfo[] allocResult = new ParameterInfo[parameters.length];
        ArrayHelper.copy(
                ArrayHelper.wrap(parameters), 0,
                ArrayHelper.wrap(allocResult), 0,
                parameters.length);

        return allocResult;
    }

    ParameterInfo[] ensureParameters() {
        if (parameters == null) {
            parameters = ParameterInfo.forMember(this, this);
        }
        return parameters;
    }

    @Override
    public Object invokeInternal(Object obj, int invokeAttr, ByteStringConverter binder, Object[] parameters,
                                 CultureInfo culture) {
        int declaredLength = method.getParameterTypes().length;
        // A null array counts as zero arguments. For example, a one-parameter method called with
        // null fails the count check with TargetParameterCountException.
        int parameterLength = parameters == null ? 0 : parameters.length;

        if (declaredLength != parameterLength) {
            throw new TargetParameterCountException("parameters do not match signature");
        } else if (parameterLength > 0) {
            // fillDefaults changes the caller's array in place and returns it. So after the
            // copy-back, the caller's array holds the arguments that were actually passed,
            // including any substituted defaults.
            Object[] args = fillDefaults(parameters, binder, invokeAttr, culture, method);
            Object o = invokeMethod(obj, args);
            System.arraycopy(args, 0, parameters, 0, parameterLength);
            return o;
        } else {
            // For a static method Method.invoke ignores obj. For an instance method, a null obj
            // makes it throw NullPointerException, which invokeMethod wraps.
            return invokeMethod(obj, null);
        }
    }

    private Object[] fillDefaults(Object[] parameterValues,
                                  ByteStringConverter binder,
                                  int invokeAttr,
                                  CultureInfo culture,
                                  Method method) {
        for (int i = 0; i < parameterValues.length; i++) {
            Class[] parameterTypes = method.getParameterTypes();
            // Only null slots for value-type parameters change, to TypeUtils.defaultValue for that
            // class. For example, a null passed for an int parameter is replaced, while a null for
            // a String parameter stays null.
            if (parameterValues[i] == null && TypeUtils.forClass(parameterTypes[i]).isValueType()) {
                parameterValues[i] = TypeUtils.defaultValue(parameterTypes[i]);
            }
        }
        return parameterValues;
    }

    private Object invokeMethod(Object obj, Object[] args) {
        try {
            // There is no setAccessible call here, unlike constructor invocation, so methods that
            // are not accessible fail with IllegalAccessException. Every exception, including one
            // thrown by the invoked method, is rethrown as TargetInvocationException carrying the
            // original message.
            return method.invoke(obj, args);
        } catch (Exception e) {
            throw new TargetInvocationException(e.getMessage(), e);
        }
    }

    @Override
    public int getModifiers() {
        return modifiers;
    }

    // maps Java modifiers to the runtime's member attribute flags
    private int computeModifiers() {
        // Example: a public static final method named get_Title gives 6 | 0x10 | 0x800 | 0x20 =
        // 0x836. Bit 0x800 is what isSpecialName() tests and 0x400 what isAbstract() tests. The
        // 0x40 bit that isVirtual() tests is never set here.
        int mods = method.getModifiers();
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
        if (Modifier.isStatic(mods)) {
            x |= 0x10;
        }
        if (detectAccessorKind()) {
            x |= 0x800;
        }
        if (Modifier.isFinal(mods)) {
            x |= 0x20;
        }
        if (Modifier.isAbstract(mods)) {
            x |= 0x400;
        }
        return x;
    }

    private boolean detectAccessorKind() {
        String name = getName();
        // Names under five characters cannot be accessors and leave all four flags false; "get_X"
        // is the shortest name that passes.
        if (name.length() < 5) {
            return false;
        }

        isGetter = StringUtils.startsWith(name, "get_");
        isSetter = StringUtils.startsWith(name, "set_");
        isAdder = StringUtils.startsWith(name, "add_");
        isRemover = StringUtils.startsWith(name, "remove_");
        return isGetter || isSetter || isAdder || isRemover;
    }

    @Override
    public TypeDescriptor getDeclaringType() {
        return TypeUtils.forClass(method.getDeclaringClass());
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

        if (attributeType == null) {
            throw new ArgumentNullException2("attributeType");
        }

        MarkupNode attribute = TypeUtils.tryCast(attributeType.getUnderlyingType(), MarkupNode.class);

        if (attribute == null) {
            throw new UnsupportedTypeException("Argument must be a Type", "attributeType");
        }

        // Unlike FieldInfo, this passes the inherit flag on to FileNameHelper.
        return FileNameHelper.isDefinedWithInherit(this, attribute, inherit);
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

        return FileNameHelper.getAttributesWithInherit(this, attribute, inherit);
    }

    @Override
    public TypeDescriptor getReturnType() {
        // Goes through the lazily built return parameter. A generic return type such as a type
        // variable makes ParameterInfo.fromType throw NotSupportedException2.
        return getReturnParameter().getType();
    }

    @Override
    public MethodMember getBaseDefinition() {
        // Returns null rather than throwing the base class's NotImplementedException; the
        // baseDefinition field is not read.
        return null;
    }

    @Override
    public boolean isPolymorphic() {
        return false;
    }

    @Override
    public boolean isVarArgs() {
        return false;
    }

    @Override
    public ParameterInfo getReturnParameter() {
        ensureReturnParameter();
        return returnParameter;
    }

    ParameterInfo ensureReturnParameter() {
        if (returnParameter == null) {
            returnParameter = ParameterInfo.forReturnValue(this, this);
        }
        return returnParameter;
    }

    @Override
    public int getSlotCount() {
        // The inherited value, which is 1.
        return super.getSlotCount();
    }

    @Override
    public Annotation[] getAnnotations() {
        return method.getAnnotations();
    }
}
