/*
 * Rethrows a group of exceptions as a single failure. Both throwAll overloads first turn their
 * input into an array. They then return normally when it is empty, throw or wrap a lone entry, and
 * throw a CompositeException for two or more. The message of that CompositeException comes from
 * buildMessage, which counts and lists the entries.
 */
package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.Exception;
import com.belvovio.comparison.internal.c.a.i.internal.kN.aV;
import com.belvovio.comparison.internal.c.a.i.internal.kN.ac;
import com.belvovio.comparison.internal.c.a.i.internal.kN.au;
import com.belvovio.comparison.internal.c.a.i.system.a.a.d;
import com.belvovio.comparison.internal.c.a.i.system.a.a.i;

import java.util.ArrayList;
import java.util.List;

public class CompositeException extends Exception {
    private CompositeException(Throwable[] innerExceptions) {
        super(buildMessage(innerExceptions));
    }

    /**
     * One of three routes, chosen by the pR.d.b checks, turns exceptions into an array.
     */
    public static void throwAll(d<Exception> exceptions) {
        Exception[] innerExceptions = com.belvovio.comparison.internal.c.a.i.internal.pR.d.b(exceptions, Exception[].class)
                ? com.belvovio.comparison.internal.c.a.i.internal.pR.d.c(exceptions, Exception[].class)
                : com.belvovio.comparison.internal.c.a.i.internal.pR.d.b(exceptions, i.class)
                ? (
                (i<Exception>) exceptions)
                .toArray(new Exception[0])
                : new i<>(exceptions)
                .toArray(new Exception[0]);

        // Empty input returns without throwing; a single entry is thrown unchanged rather than
        // wrapped.
        if (innerExceptions.length == 0) {
            return;
        }

        if (innerExceptions.length == 1) {
            throw innerExceptions[0];
        } else {
            throw new CompositeException(innerExceptions);
        }
    }

    /**
     * Accepts a Throwable array, a List or any other Iterable; every other argument, null
     * included, fails with ClassCastException.
     */
    public static void throwAll(Object exceptions) {
        Throwable[] innerExceptions;

        if (exceptions instanceof Throwable[]) {
            innerExceptions = (Throwable[]) exceptions;
        } else if (exceptions instanceof List) {
            innerExceptions = ((List<Throwable>) exceptions).toArray(new Throwable[0]);
        } else if (exceptions instanceof Iterable) {
            List<Throwable> list = new ArrayList<>();
            for (Throwable exception : ((Iterable<Throwable>) exceptions)) {
                list.add(exception);
            }
            innerExceptions = list.toArray(new Throwable[0]);
        } else {
            throw new ClassCastException("Unknown class of exceptions!");
        }

        if (innerExceptions.length == 0) {
            return;
        }

        // A lone RuntimeException or Error is rethrown as is; any other Throwable is wrapped in
        // AssertionError, because this method declares no checked exceptions.
        if (innerExceptions.length == 1) {
            if (innerExceptions[0] instanceof RuntimeException) {
                throw (RuntimeException) innerExceptions[0];
            } else if (innerExceptions[0] instanceof Error) {
                throw (Error) innerExceptions[0];
            } else {
                throw new AssertionError(innerExceptions[0]);
            }
        }

        throw new CompositeException(innerExceptions);
    }

    /**
     * Starts from " Total=" and au.b of the entry count, then appends each entry's toString
     * followed by ac.h(). When the 8000-character check trips, "..." is appended and the remaining
     * entries are dropped.
     */
    private static String buildMessage(Throwable[] innerExceptions) {
        String message = aV.a(new String[]{" Total=", au.b(innerExceptions.length)});
        for (Throwable innerException : innerExceptions) {
            // Stop appending once the message would grow past 8000 characters
            if (message.length() + innerException.toString().length() > 8000) {
                message = aV.a(new String[]{message, "..."});
                break;
            }
            message = aV.a(message, innerException + ac.h());
        }
        return message;
    }
}
