// Stand-in for the presentation engine's enumeration support (stands nowhere in the tree): each
// enumeration registers its names and values, and is read through getName, getValue and parse.
package com.belvovio.comparison.internal.shapes;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class EngineEnum {
    private static final Map<Class<?>, Map<Long, String>> NAMES = new HashMap<Class<?>, Map<Long, String>>();

    protected static void register(Class<?> type, long firstValue, String... names) {
        Map<Long, String> map = new LinkedHashMap<Long, String>();
        for (int i = 0; i < names.length; i++) {
            map.put(firstValue + i, names[i]);
        }
        register(type, map);
    }

    protected static synchronized void register(Class<?> type, Map<Long, String> names) {
        NAMES.put(type, names);
    }

    private static synchronized Map<Long, String> names(Class<?> type) {
        try {
            // Runs the enumeration's static initializer, which registers its names.
            Class.forName(type.getName(), true, type.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
        return NAMES.get(type);
    }

    /** The name of the value, or the value as a number when it has no name. */
    public static String getName(Class<?> type, long value) {
        String name = names(type).get(value);
        return name != null ? name : Long.toString(value);
    }

    public static long getValue(Class<?> type, String name) {
        return parse(type, name);
    }

    /** Looks the name up ignoring case; a number is taken as it is. */
    public static long parse(Class<?> type, String name) {
        for (Map.Entry<Long, String> entry : names(type).entrySet()) {
            if (entry.getValue().equalsIgnoreCase(name)) {
                return entry.getKey();
            }
        }
        try {
            return Long.parseLong(name);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Requested value '" + name + "' was not found in " + type.getSimpleName());
        }
    }
}
