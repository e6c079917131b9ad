/*
 * Keeps one shared Assembly object that reads named classpath resources into in-memory streams and
 * reports a fixed full name.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.logger.Log4jLogger;

import java.io.IOException;

@SerializableAttribute
public class Assembly implements ICustomAttributeProvider {
    private Class javaClass;
    /**
     * Built once when the class loads, and getExecutingAssembly returns this same object on every
     * call.
     */
    private static Assembly instance = new Assembly();

    private Assembly() {
        javaClass = getClass();
    }

    public static Assembly getExecutingAssembly() {
        return instance;
    }

    /**
     * Looks the name up through the current thread's context class loader and copies it into a
     * MemoryStream; if reading throws IOException, the error is logged at debug level and null is
     * returned.
     */
    public Stream getManifestResourceStream(String name) {
        try {
            return MemoryStream.fromInputStream(Thread.currentThread().getContextClassLoader().getResourceAsStream(name));
        } catch (IOException e) {
            Log4jLogger.debug(e.toString());
        }
        return null;
    }

    public String getFullName() {
        return "MS";
    }
}
