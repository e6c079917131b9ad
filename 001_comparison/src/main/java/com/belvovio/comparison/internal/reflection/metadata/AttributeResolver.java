/*
 * Gathers the Java annotations attached to several kinds of reflected element and returns them as
 * an array typed to the requested annotation class. Every getter builds the same optional filter,
 * collects the element's own annotations through addAnnotations, and turns the list into an array
 * using a zero-length typed template. For members and methods, the inherit flag adds a base-type
 * walk through addBaseTypeAttributes or addTypeAttributes. That walk keeps only annotations that
 * isInherited accepts. The has* methods call the matching getter and test for a non-empty result.
 * Each call builds its own list, so calls share no state.
 */
package com.belvovio.comparison.internal.reflection.metadata;

import com.belvovio.comparison.internal.core.platform.base.conversion.ColorConverter;
import com.belvovio.comparison.internal.core.platform.base.runtime.ItemBase;
import com.belvovio.comparison.internal.core.platform.base.runtime.LayerSet;
import com.belvovio.comparison.internal.core.platform.base.runtime.ObjectHelper;
import com.belvovio.comparison.internal.core.platform.base.runtime.RuntimeType;
import com.belvovio.comparison.internal.collections.stack.ObjectList;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;

class AttributeResolver {
    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private AttributeResolver() {
    }

    static Object[] getMemberAttributes(RectangleKind member, final RuntimeType attributeType, boolean inherit) {
        // Array.newInstance gives a zero-length array whose component type is the requested raw
        // class; it is both the early return value and the template handed to toArray.
        Object[] result = (Object[]) Array.newInstance(attributeType.getRawType(), 0);
        // a member that overrides another yields no attributes
        if (member.getOverride() != null) {
            return result;
        } else {
            ItemBase attributeTypeFilter = null;
            ObjectList attributes = new ObjectList();
            // When the requested type is assignable from the Object type, the filter stays null
            // and every annotation is accepted; otherwise only annotations whose annotationType
            // matches the requested raw class under ObjectHelper.equals pass.
            if (attributeType != null && !attributeType.isAssignableFrom(ColorConverter.toType(Object.class))) {
                attributeTypeFilter = new ItemBase() {
                    public boolean matches(Annotation item) {
                        return ObjectHelper.equals(item.annotationType(), attributeType.getRawType());
                    }

                    @Override
                    public boolean invoke(Object argument) {
                        return matches((Annotation) argument);
                    }
                };
            }

            Annotation[] allAttributes = member.getAnnotations();
            addAnnotations(allAttributes, attributes, attributeTypeFilter);

            // The base-type walk appends to the same list with the same filter, and its
            // containsItem check keeps annotations already collected from being added twice.
            if (inherit) {
                addBaseTypeAttributes(member, attributes, attributeTypeFilter);
            }

            // Annotations keep the order in which they were first added: the member's own first,
            // then those found walking upward.
            return (Object[]) attributes.toArray(result);
        }
    }

    /**
     * Parameters have no inherit option; only annotations on the parameter itself are collected.
     */
    static Object[] getParameterAttributes(ParameterInfo param, final RuntimeType attributeType) {
        Object[] result = (Object[]) Array.newInstance(attributeType.getRawType(), 0);
        ObjectList attributes = new ObjectList();
        ItemBase attributeTypeFilter = null;
        if (attributeType != null && !attributeType.isAssignableFrom(ColorConverter.toType(Object.class))) {
            attributeTypeFilter = new ItemBase() {
                public boolean matches(Annotation item) {
                    return ObjectHelper.equals(item.annotationType(), attributeType.getRawType());
                }

                @Override
                public boolean invoke(Object argument) {
                    return matches((Annotation) argument);
                }
            };
        }

        // This array is used as is only when the declaring member is neither a MethodInfo nor a
        // ConstructorMethod; in those two cases it is replaced below.
        Annotation[] allAttributes = param.getAnnotations();

        // take the parameter annotations from the underlying Java method or constructor
        if (param.getMember() instanceof MethodInfo) {
            MethodInfo method = (MethodInfo) param.getMember();
            // getParameterAnnotations returns one array per parameter, so getPosition must be a
            // zero-based index below that count, or the access throws
            // ArrayIndexOutOfBoundsException.
            allAttributes = method.getMethod().getParameterAnnotations()[param.getPosition()];
        } else if (param.getMember() instanceof ConstructorMethod) {
            ConstructorMethod constructor = (ConstructorMethod) param.getMember();
            allAttributes = constructor.getConstructor().getParameterAnnotations()[param.getPosition()];
        }

        addAnnotations(allAttributes, attributes, attributeTypeFilter);


        return (Object[]) attributes.toArray(result);

    }

    /**
     * Own annotations only; this kind of element has no base-type lookup.
     */
    static Object[] getPropertyAttributes(MarkerC member, final RuntimeType attributeType) {
        Object[] result = (Object[]) Array.newInstance(attributeType.getRawType(), 0);
        ItemBase attributeTypeFilter = null;
        ObjectList attributes = new ObjectList();
        if (attributeType != null && !attributeType.isAssignableFrom(ColorConverter.toType(Object.class))) {
            attributeTypeFilter = new ItemBase() {
                public boolean matches(Annotation item) {
                    return ObjectHelper.equals(item.annotationType(), attributeType.getRawType());
                }

                @Override
                public boolean invoke(Object argument) {
                    return matches((Annotation) argument);
                }
            };
        }

        Annotation[] allAttributes = member.getAnnotations();

        addAnnotations(allAttributes, attributes, attributeTypeFilter);

        return (Object[]) attributes.toArray(result);
    }

    /**
     * Both arguments are ignored, and the result is a fresh zero-length Object array, not one
     * typed to the requested annotation.
     */
    static Object[] getEmptyAttributes(MarkerD member, final RuntimeType attributeType) {
        return new Object[0];
    }

    static Object[] getFieldAttributes(MarkerE field, final RuntimeType attributeType) {
        Object[] result = (Object[]) Array.newInstance(attributeType.getRawType(), 0);
        ObjectList attributes = new ObjectList();
        ItemBase attributeTypeFilter = null;
        if (attributeType != null && !attributeType.isAssignableFrom(ColorConverter.toType(Object.class))) {
            attributeTypeFilter = new ItemBase() {
                public boolean matches(Annotation item) {
                    return ObjectHelper.equals(item.annotationType(), attributeType.getRawType());
                }

                @Override
                public boolean invoke(Object argument) {
                    return matches((Annotation) argument);
                }
            };
        }
        Annotation[] allAttributes = field.getAnnotations();

        addAnnotations(allAttributes, attributes, attributeTypeFilter);

        return (Object[]) attributes.toArray(result);
    }


    static Object[] getEventAttributes(CellRange event, final RuntimeType attributeType) {
        Object[] result = (Object[]) Array.newInstance(attributeType.getRawType(), 0);
        ObjectList attributes = new ObjectList();
        ItemBase attributeTypeFilter = null;
        if (attributeType != null && !attributeType.isAssignableFrom(ColorConverter.toType(Object.class))) {
            attributeTypeFilter = new ItemBase() {
                public boolean matches(Annotation item) {
                    return ObjectHelper.equals(item.annotationType(), attributeType.getRawType());
                }

                @Override
                public boolean invoke(Object argument) {
                    return matches((Annotation) argument);
                }
            };
        }
        Annotation[] allAttributes = event.getAnnotations();

        addAnnotations(allAttributes, attributes, attributeTypeFilter);


        return (Object[]) attributes.toArray(result);
    }

    /**
     * With inherit set, this also gathers inheritable annotations from methods with the same name
     * and parameter types up the declaring type's base chain.
     */
    static Object[] getMethodAttributes(Cell method, final RuntimeType attributeType, boolean inherit) {
        Object[] result = (Object[]) Array.newInstance(attributeType.getRawType(), 0);

        // resolve a non-synthetic bridge method to its target
        if (method.isBridge() && !method.isSynthetic()) {
            // The resolved target replaces the method for every later step, including the
            // parameter types used in the inherit walk.
            method = (Cell) ColorConverter.asType(method.getTarget(), Cell.class);
        }

        ObjectList attributes = new ObjectList();
        ItemBase attributeTypeFilter = null;
        if (attributeType != null && !attributeType.isAssignableFrom(ColorConverter.toType(Object.class))) {
            attributeTypeFilter = new ItemBase() {
                public boolean matches(Annotation item) {
                    return ObjectHelper.equals(item.annotationType(), attributeType.getRawType());
                }

                @Override
                public boolean invoke(Object argument) {
                    return matches((Annotation) argument);
                }
            };
        }
        Annotation[] allAttributes = method.getAnnotations();

        addAnnotations(allAttributes, attributes, attributeTypeFilter);

        if (inherit) {
            // The parameter classes come from the underlying Java method and are converted to
            // RuntimeType, so that findMethod on each base type can match the same signature.
            Class<?>[] pTypes = method.getMethod().getParameterTypes();
            RuntimeType[] bmParameterTypes = new RuntimeType[pTypes.length];
            for (int i = 0; i < pTypes.length; i++) {
                bmParameterTypes[i] = ColorConverter.toType(pTypes[i]);
            }
            addTypeAttributes(method, bmParameterTypes, attributes, attributeTypeFilter);
        }

        return (Object[]) attributes.toArray(result);
    }

    /**
     * Each has* method builds the full array before checking its length; none stops at the first
     * match.
     */
    static boolean hasMemberAttributes(RectangleKind member, RuntimeType type, boolean inherit) {
        return getMemberAttributes(member, type, inherit).length > 0;
    }

    static boolean hasParameterAttributes(ParameterInfo member, RuntimeType type) {
        return getParameterAttributes(member, type).length > 0;
    }

    static boolean hasPropertyAttributes(MarkerC member, RuntimeType type) {
        return getPropertyAttributes(member, type).length > 0;
    }

    /**
     * This always returns false, since getEmptyAttributes always returns a zero-length array.
     */
    static boolean hasNoAttributes(MarkerD member, RuntimeType type) {
        return getEmptyAttributes(member, type).length > 0;
    }

    static boolean hasFieldAttributes(MarkerE field, RuntimeType type) {
        return getFieldAttributes(field, type).length > 0;
    }

    static boolean hasMethodAttributes(Cell method, RuntimeType type, boolean inherit) {
        return getMethodAttributes(method, type, inherit).length > 0;
    }

    static boolean hasEventAttributes(CellRange event, RuntimeType type) {
        return getEventAttributes(event, type).length > 0;
    }


    /**
     * Appends, in source order, each annotation that passes the filter (all of them when the
     * filter is null) and is not already in the list; a null array adds nothing.
     */
    static void addAnnotations(Annotation[] allAttributes, ObjectList<Object> attributes, ItemBase<Annotation> attributeTypeFilter) {
        if (allAttributes == null) {
            return;
        }

        for (Annotation annotation : allAttributes) {
            if (attributeTypeFilter == null || attributeTypeFilter.invoke(annotation)) {
                if (!attributes.containsItem(annotation)) {
                    attributes.addItem(annotation);
                }
            }
        }
    }


    /**
     * Unlike addAnnotations, this does no null check, so callers must pass a non-null array; with
     * inherited true, only annotations that isInherited accepts are appended.
     */
    static void addFilteredAnnotations(Annotation[] attributes, ObjectList<Object> result, ItemBase<Annotation> attributeTypeFilter, boolean inherited) {
        for (Annotation attr : attributes) {
            if ((attributeTypeFilter == null || attributeTypeFilter.invoke(attr))
                    && !result.containsItem(attr)) {
                if (!inherited || isInherited(attr)) {
                    result.addItem(attr);
                }
            }
        }
    }

    /**
     * Adds the method's inheritable annotations, then looks for a method with the same name and
     * parameter types on the declaring type's base type and recurses. Example: C.m overrides B.m,
     * which overrides A.m; the walk visits C.m, then B.m, then A.m, and stops when there is no
     * base type or no matching method.
     */
    private static void addTypeAttributes(MethodInfo method, RuntimeType[] pTypes,
                                          ObjectList<Object> result, ItemBase<Annotation> attributeTypeFilter) {
        // The starting method's own annotations arrive here a second time; the duplicate check in
        // addFilteredAnnotations keeps them from appearing twice.
        Annotation[] attributes = method.getAnnotations();
        if (attributes != null && attributes.length > 0) {
            addFilteredAnnotations(attributes, result, attributeTypeFilter, true);
        }

        // continue with the same method on the base type
        RuntimeType baseTye = method.getDeclaringType().getBaseType();
        if (baseTye != null) {
            MethodInfo baseMethod = baseTye.findMethod(method.getName(), pTypes);
            if (baseMethod != null) {
                addTypeAttributes(baseMethod, pTypes, result, attributeTypeFilter);
            }
        }
    }

    /**
     * Adds the inheritable annotations of baseType and then of each type above it, recursing until
     * getBaseType returns null.
     */
    private static void addBaseTypeAttributes(RuntimeType baseType,
                                              ObjectList<Object> result, ItemBase<Annotation> attributeTypeFilter) {
        Annotation[] attributes = baseType.getAnnotations();
        if (attributes != null && attributes.length > 0) {
            addFilteredAnnotations(attributes, result, attributeTypeFilter, true);
        }

        RuntimeType baseTye = baseType.getBaseType();
        if (baseTye != null) {
            addBaseTypeAttributes(baseTye, result, attributeTypeFilter);
        }
    }


    /**
     * An annotation counts as inheritable unless its annotation type carries a LayerSet
     * meta-annotation whose isInherited is false; if more than one LayerSet is found, the loop
     * keeps the value of the last.
     */
    private static boolean isInherited(Annotation attribute) {
        boolean inherited = true;
        Annotation[] attrAsttributes = attribute.annotationType().getAnnotations();
        for (Annotation attrAttr : attrAsttributes) {
            if (attrAttr.annotationType().equals(LayerSet.class)) {
                inherited = ((LayerSet) attrAttr).isInherited();
            }
        }

        return inherited;
    }
}
