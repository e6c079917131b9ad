/*
 * Gathers the Java annotations attached to reflected types, methods, constructors, fields,
 * properties and parameters, and returns them in an array built from the requested attribute's
 * Java class. Each getter builds the same filter: annotations whose annotation type equals the
 * requested class pass, and asking for Object drops the filter so everything passes. The member's
 * own annotations go through addAnnotations, which skips duplicates. For types and methods with
 * inherit set, the chain of base types is then walked recursively, adding only annotations whose
 * usage marks them inherited. The isDefined overloads check whether the matching getter returns
 * anything.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.AttributeUsageAttribute;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Predicate;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Type;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;

class CustomAttribute {

    private CustomAttribute() {
    }

    static Object[] getCustomAttributes(RuntimeType type, final Type attributeType, boolean inherit) {
        // This empty array is typed to the attribute's Java class. It is returned as it is when
        // the element-type check below exits early, and it is the template later passed to
        // list.toArray.
        Object[] result = (Object[]) Array.newInstance(attributeType.getJavaClass(), 0);

        // A type that reports an element type yields no attributes at all, even with inherit set.
        if (type.getElementType() != null) {
            return result;
        }

        List<Object> list = new List<Object>();
        Predicate<Annotation> predicate = null;
        // Leaving predicate null when Object is requested makes addAnnotations accept every
        // annotation; any other type filters by exact class equality.
        if (attributeType != null && !attributeType.equals(Operators.typeOf(Object.class))) {
            predicate = new Predicate<Annotation>() {
                @Override
                public boolean invoke(Annotation annotation) {
                    return ObjectExtensions.equals(annotation.annotationType(), attributeType.getJavaClass());
                }
            };
        }
        // The type's own annotations are added without the inherited test, so a non-inherited
        // annotation on the type itself is still returned.
        addAnnotations(type.getAnnotations(), list, predicate);

        if (inherit) {
            // The walk starts again at the type itself, but its annotations are already in the
            // list and are skipped as duplicates, so only base types can add anything new.
            addInheritedTypeAttributes(type, list, predicate);
        }
        return list.toArray(result);
    }

    static Object[] getParameterCustomAttributes(ParameterInfo member, final Type attributeType) {
        Object[] result = (Object[]) Array.newInstance(attributeType.getJavaClass(), 0);
        List<Object> list = new List<Object>();
        Predicate<Annotation> predicate = null;
        if (attributeType != null && !attributeType.equals(Operators.typeOf(Object.class))) {
            predicate = new Predicate<Annotation>() {
                @Override
                public boolean invoke(Annotation annotation) {
                    return ObjectExtensions.equals(annotation.annotationType(), attributeType.getJavaClass());
                }
            };
        }
        // The parameter's own annotations are the default. For a parameter of a MethodInfo or
        // ConstructorInfo they are replaced by the Java per-parameter annotations at
        // getPosition(), which must be a valid zero-based index, for example 1 for the second
        // parameter.
        Annotation[] annotations = member.getAnnotations();
        if (member.getMember() instanceof MethodInfo) {
            annotations = ((MethodInfo) member.getMember()).getJavaMethod().getParameterAnnotations()[member.getPosition()];
        } else if (member.getMember() instanceof ConstructorInfo) {
            annotations = ((ConstructorInfo) member.getMember()).getJavaConstructor().getParameterAnnotations()[member.getPosition()];
        }
        addAnnotations(annotations, list, predicate);

        return list.toArray(result);
    }

    /**
     * Constructors, fields and properties return only their own annotations; the inherit walk
     * exists only for types and methods.
     */
    static Object[] getConstructorCustomAttributes(RuntimeConstructorInfo member, final Type attributeType) {
        Object[] result = (Object[]) Array.newInstance(attributeType.getJavaClass(), 0);

        List<Object> list = new List<Object>();
        Predicate<Annotation> predicate = null;
        if (attributeType != null && !attributeType.equals(Operators.typeOf(Object.class))) {
            predicate = new Predicate<Annotation>() {
                @Override
                public boolean invoke(Annotation annotation) {
                    return ObjectExtensions.equals(annotation.annotationType(), attributeType.getJavaClass());
                }
            };
        }
        addAnnotations(member.getAnnotations(), list, predicate);

        return list.toArray(result);
    }

    /**
     * Unlike the other getters, this returns a plain Object[] and never reads attributeType.
     */
    static Object[] getEventCustomAttributes(RuntimeEventInfo member, Type attributeType) {
        Object[] result = new Object[0];
        // Event attributes are not supported; always empty.
        return result;
    }

    static Object[] getFieldCustomAttributes(RuntimeFieldInfo member, final Type attributeType) {
        Object[] result = (Object[]) Array.newInstance(attributeType.getJavaClass(), 0);

        List<Object> list = new List<Object>();
        Predicate<Annotation> predicate = null;
        if (attributeType != null && !attributeType.equals(Operators.typeOf(Object.class))) {
            predicate = new Predicate<Annotation>() {
                @Override
                public boolean invoke(Annotation annotation) {
                    return ObjectExtensions.equals(annotation.annotationType(), attributeType.getJavaClass());
                }
            };
        }
        addAnnotations(member.getAnnotations(), list, predicate);

        return list.toArray(result);
    }

    static Object[] getPropertyCustomAttributes(RuntimePropertyInfo member, final Type attributeType) {

        Object[] result = (Object[]) Array.newInstance(attributeType.getJavaClass(), 0);

        List<Object> list = new List<Object>();
        Predicate<Annotation> predicate = null;
        if (attributeType != null && !attributeType.equals(Operators.typeOf(Object.class))) {
            predicate = new Predicate<Annotation>() {
                @Override
                public boolean invoke(Annotation annotation) {
                    return ObjectExtensions.equals(annotation.annotationType(), attributeType.getJavaClass());
                }
            };
        }
        addAnnotations(member.getAnnotations(), list, predicate);
        return list.toArray(result);
    }

    static Object[] getMethodCustomAttributes(RuntimeMethodInfo member, final Type attributeType, boolean inherit) {
        Object[] result = (Object[]) Array.newInstance(attributeType.getJavaClass(), 0);

        // A constructed generic method is replaced by its generic method definition, so the
        // annotations come from the definition rather than from the instantiation.
        if (member.isGenericMethod() && !member.isGenericMethodDefinition()) {
            member = Operators.as(member.getGenericMethodDefinition(), RuntimeMethodInfo.class);
        }
        List<Object> list = new List<Object>();
        Predicate<Annotation> predicate = null;
        if (attributeType != null && !attributeType.equals(Operators.typeOf(Object.class))) {
            predicate = new Predicate<Annotation>() {
                @Override
                public boolean invoke(Annotation annotation) {
                    return ObjectExtensions.equals(annotation.annotationType(), attributeType.getJavaClass());
                }
            };
        }
        addAnnotations(member.getAnnotations(), list, predicate);

        if (inherit) {
            // The Java parameter types are turned into Type values so that each base type can be
            // searched for a method with the same name and signature; for m(int, String) the
            // lookup uses typeOf(int) and typeOf(String).
            Class<?>[] types = member.getJavaMethod().getParameterTypes();
            Type[] javaTypes = new Type[types.length];
            for (int i = 0; i < types.length; i++) {
                javaTypes[i] = Operators.typeOf(types[i]);
            }
            addInheritedMethodAttributes(member, javaTypes, list, predicate);
        }

        return list.toArray(result);
    }

    /**
     * Every isDefined overload runs the full collection, including any inheritance walk, and only
     * then tests for a non-empty array; it does not stop at the first match.
     */
    static boolean isDefined(RuntimeType member, Type attributeType, boolean inherit) {
        return getCustomAttributes(member, attributeType, inherit).length > 0;
    }

    static boolean isDefined(ParameterInfo member, Type attributeType) {
        return getParameterCustomAttributes(member, attributeType).length > 0;
    }

    static boolean isDefined(RuntimeConstructorInfo member, Type attributeType) {
        return getConstructorCustomAttributes(member, attributeType).length > 0;
    }

    static boolean isDefined(RuntimeEventInfo member, Type attributeType) {
        return getEventCustomAttributes(member, attributeType).length > 0;
    }

    static boolean isDefined(RuntimeFieldInfo member, Type attributeType) {
        return getFieldCustomAttributes(member, attributeType).length > 0;
    }

    static boolean isDefined(RuntimeMethodInfo member, Type attributeType, boolean inherit) {
        return getMethodCustomAttributes(member, attributeType, inherit).length > 0;
    }

    static boolean isDefined(RuntimePropertyInfo member, Type attributeType) {
        return getPropertyCustomAttributes(member, attributeType).length > 0;
    }

    /**
     * A null annotation array adds nothing. The order of first appearance is kept, and an
     * annotation already in the list is skipped; this relies on Java annotation equality, meaning
     * the same annotation type with equal member values.
     */
    static void addAnnotations(Annotation[] annotations,
                               List<Object> list,
                               Predicate<Annotation> predicate) {
        if (annotations == null) {
            return;
        }

        for (Annotation annotation : annotations) {
            if (predicate == null || predicate.invoke(annotation)) {
                if (!list.containsItem(annotation)) {
                    list.addItem(annotation);
                }
            }
        }
    }

    /**
     * The array must be non-null, and both recursive callers test it before calling. The duplicate
     * check runs before the inherited test, and with inherited false this behaves like the
     * three-argument overload.
     */
    static void addAnnotations(Annotation[] annotations,
                               List<Object> list,
                               Predicate<Annotation> predicate,
                               boolean inherited) {

        for (Annotation attr : annotations) {
            if (predicate == null || predicate.invoke(attr)) {
                if (!list.containsItem(attr)) {
                    if (!inherited || isInherited(attr)) {
                        list.addItem(attr);
                    }
                }
            }
        }
    }

    /**
     * Adds the method's own inherited annotations, then asks the declaring type's base type for a
     * method with the same name and parameter types and recurses on it. The walk stops when there
     * is no base type or no such method; for C.m overriding B.m overriding A.m, the list gains
     * C's, then B's, then A's annotations.
     */
    private static void addInheritedMethodAttributes(MethodInfo method, Type[] types, List<Object> list, Predicate<Annotation> predicate) {
        Annotation[] attributes = method.getAnnotations();
        if (attributes != null && 0 < attributes.length) {
            addAnnotations(attributes, list, predicate, true);
        }
        Type baseType = method.getDeclaringType().getBaseType();
        if (baseType != null) {
            MethodInfo prototype = baseType.getMethod(method.getName(), types);
            if (prototype != null) {
                addInheritedMethodAttributes(prototype, types, list, predicate);
            }
        }
    }

    /**
     * Recurses up getBaseType() until it returns null, adding at each level only annotations that
     * pass the predicate and count as inherited.
     */
    private static void addInheritedTypeAttributes(Type type, List<Object> list, Predicate<Annotation> predicate) {
        Annotation[] attributes = type.getAnnotations();
        if (attributes != null && 0 < attributes.length) {
            addAnnotations(attributes, list, predicate, true);
        }
        Type baseType = type.getBaseType();
        if (baseType != null) {
            addInheritedTypeAttributes(baseType, list, predicate);
        }
    }

    /**
     * Starts at true, so an annotation type without an AttributeUsageAttribute meta-annotation
     * counts as inherited; otherwise that meta-annotation's inherited() value decides.
     */
    private static boolean isInherited(Annotation attr) {
        boolean result = true;
        for (Annotation item : attr.annotationType().getAnnotations()) {
            if (item.annotationType().equals(AttributeUsageAttribute.class)) {
                AttributeUsageAttribute attributeUsageAttr = (AttributeUsageAttribute) item;
                result = attributeUsageAttr.inherited();
            }
        }
        return result;
    }
}
