/*
 * Presents a getter/setter pair of RuntimeMethodInfo objects as one property, taking its name,
 * type, declaring type, annotations and index parameters from the getter when there is one and
 * from the setter otherwise. Reads and writes are forwarded to the accessors' invoke, and a write
 * sends the index values followed by the new value as the setter's arguments. Custom attribute
 * queries validate the type as a RuntimeType and hand off to CustomAttribute.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Globalization.CultureInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Type;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

import java.lang.annotation.Annotation;
import java.util.Arrays;

class RuntimePropertyInfo extends PropertyInfo {
    private RuntimeMethodInfo getMethod;
    private RuntimeMethodInfo setMethod;
    private final int bindingFlags;
    private String name;

    /**
     * At least one accessor must be non-null; if both are null, setMethod.getName() throws
     * NullPointerException.
     */
    public RuntimePropertyInfo(RuntimeMethodInfo getMethod, RuntimeMethodInfo setMethod, int bindingFlags) {
        this.getMethod = getMethod;
        this.setMethod = setMethod;
        this.bindingFlags = bindingFlags;
        // The property name is the accessor name without its "get_"/"set_" prefix.
        if (getMethod != null) {
            this.name = StringExtensions.substring(getMethod.getName(), 4);
        } else {
            this.name = StringExtensions.substring(setMethod.getName(), 4);
        }
    }

    public int getBindingFlags() {
        return bindingFlags;
    }

    @Override
    public boolean canWrite() {
        return setMethod != null;
    }

    @Override
    public Type getPropertyType() {
        if (getMethod != null) {
            return getMethod.getReturnType();
        }
        // The value is the setter's last parameter.
        ParameterInfo[] parameters = setMethod.getParameters();
        // A setter with no parameters has no value slot, so its return type is used instead.
        if (parameters.length > 0) {
            return parameters[parameters.length - 1].getParameterType();
        }
        return setMethod.getReturnType();
    }

    @Override
    public MethodInfo getGetMethod(boolean _default) {
        // The flag is not consulted; the stored getter, possibly null, is returned.
        return getMethod;
    }

    @Override
    public ParameterInfo[] getIndexParameters() {
        if (getMethod != null) {
            // Every getter parameter is an index, so get_Item(int) gives one index parameter.
            return getMethod.getParameters();
        } else {
            // The setter's last parameter is the value, not an index.
            ParameterInfo[] parameters = setMethod.getParameters();
            // For example, set_Item(int, String) gives just the int parameter; Math.max keeps a
            // parameterless setter at an empty array rather than a negative length.
            return Arrays.copyOf(parameters, Math.max(0, parameters.length - 1));
        }
    }

    @Override
    public MethodInfo getSetMethod(boolean _default) {
        return setMethod;
    }

    @Override
    public Type getDeclaringType() {
        if (getMethod != null) {
            return getMethod.getDeclaringType();
        }
        return setMethod.getDeclaringType();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Type getReflectedType() {
        return null;
    }

    @Override
    public boolean isDefined(Type type, boolean inherit) {
        if (type == null) {
            throw new ArgumentNullException("attributeType");
        }
        RuntimeType runtimeType = Operators.as(type.getUnderlyingSystemType(), RuntimeType.class);
        if (runtimeType == null) {
            throw new ArgumentException("Argument must be a Type", "attributeType");
        }
        // As in the field wrapper, the inherit flag is not passed on here.
        return CustomAttribute.b(this, runtimeType);
    }

    @Override
    public Object[] getCustomAttributes(Type type, boolean inherit) {
        if (type == null) {
            throw new ArgumentNullException("attributeType");
        }
        RuntimeType runtimeType = Operators.as(type.getUnderlyingSystemType(), RuntimeType.class);
        if (runtimeType == null) {
            throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
        }
        return CustomAttribute.a(this, runtimeType);
    }

    @Override
    public Object getValue(Object obj, Object[] index) {
        return getValue(obj, 0x3c, null, index, null);
    }

    public Object getValue(Object obj, int invokeAttr, Binder binder, Object[] index, CultureInfo culture) {
        MethodInfo methodInfo = getGetMethod(true);
        if (methodInfo == null) {
            throw new ArgumentException("Property Get method was not found.");
        }
        // The index array becomes the getter's full argument list, so its length must match the
        // getter's parameter count or invoke throws TargetParameterCountException; null suits a
        // parameterless getter.
        return methodInfo.invoke(obj, invokeAttr, binder, index, null);
    }

    @Override
    public void setValue(Object obj, Object value, Object[] index) {
        setValue(obj, value, 0x3c, null, index, null);
    }

    public void setValue(Object obj, Object value, int invokeAttr, Binder binder, Object[] index,
            CultureInfo culture) {
        MethodInfo methodInfo = getSetMethod(true);
        if (methodInfo == null) {
            throw new ArgumentException("Property set method not found.");
        }
        Object[] parameters = null;
        if (index != null) {
            // Index values come first and the value last, matching the setter layout that
            // getPropertyType assumes; index {3} with value x gives {3, x}, and a null index gives
            // {x}.
            parameters = new Object[index.length + 1];
            for (int i = 0; i < index.length; i++) {
                parameters[i] = index[i];
            }
            parameters[index.length] = value;
        } else {
            parameters = new Object[] { value };
        }
        methodInfo.invoke(obj, invokeAttr, binder, parameters, culture);
    }

    @Override
    public Annotation[] getAnnotations() {
        if (getMethod != null) {
            // The getter's annotations take precedence; the setter's are used only when there is
            // no getter.
            return getMethod.getAnnotations();
        }
        return setMethod.getAnnotations();
    }
}
