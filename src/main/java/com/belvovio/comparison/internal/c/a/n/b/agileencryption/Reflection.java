/*
 * Looks up declared methods and constructors by walking from a class up through its superclasses.
 * Each found member is made accessible. Methods are wrapped in an Invoker, constructors are
 * returned directly, and newInstance2 builds objects from the runtime types of its arguments.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Reflection {
    public interface Invoker {
        Object invoke(Object... params);
    }

    public static Invoker findMethod(Class<?> targetType, String methodName, Class<?>... paramsType) {
        // Each class's own declared methods are searched, including private ones. Parameter types
        // must match exactly, and the nearest class declaring the method wins.
        while (targetType != null) {
            try {
                Method method = targetType.getDeclaredMethod(methodName, paramsType);
                if (method == null) {
                    continue;
                }

                method.setAccessible(true);
                return new Invoker() {
                    @Override
                    public Object invoke(Object... params) {
                        try {
                            // Invoked with a null receiver, so this suits static methods. Checked
                            // reflection exceptions are wrapped unchecked, and an
                            // InvocationTargetException carries the target's own exception as its
                            // cause.
                            return method.invoke(null, params);
                        } catch (IllegalAccessException e) {
                            throw new RuntimeException(e);
                        } catch (InvocationTargetException e) {
                            throw new RuntimeException(e);
                        }
                    }
                };
            } catch (NoSuchMethodException e) {
            }

            targetType = targetType.getSuperclass();
        }

        // Null means no class in the chain declares a matching method.
        return null;
    }

    public static Constructor findConstructor(Class<?> type, Class<?>... paramsType) {
        // Searches the given type first and then its superclasses, returning the first matching
        // declared constructor or null.
        while (type != null) {
            try {
                Constructor constructor = type.getDeclaredConstructor(paramsType);
                if (constructor == null) {
                    continue;
                }
                constructor.setAccessible(true);
                return constructor;
            } catch (NoSuchMethodException e) {
            }

            type = type.getSuperclass();
        }

        return null;
    }

    public static Object newInstance2(Class<?> type, Object... args) {
        Class[] paramsType = new Class[args.length];
        for (int i = 0; i < paramsType.length; i++) {
            // Parameter types are the arguments' exact runtime classes, so a constructor declared
            // with a primitive or a supertype parameter does not match. A null argument fails
            // here, before the lookup.
            paramsType[i] = args[i].getClass();
        }
        try {
            // Any failure, including when no constructor is found, comes back as a
            // RuntimeException wrapping the original exception.
            return findConstructor(type, paramsType).newInstance(args);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
