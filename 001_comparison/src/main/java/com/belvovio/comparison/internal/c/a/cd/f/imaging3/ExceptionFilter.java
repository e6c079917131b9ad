/*
 * Runs an operation and swallows a failure whose exact class appears in a supplied list, then
 * calls an optional error callback; callSafely also returns a default value in that case. Any
 * other Throwable is wrapped in a CodecException and rethrown by checkExceptionType. Because
 * classes are compared with ==, a subclass of an allowed type is not accepted, and Exception.class
 * in allowedExceptions matches only a plain Exception.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.codec.errors.CodecException;
import com.belvovio.comparison.internal.c.a.cd.f.f.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.c.a.cd.f.f.NotImplementedException2;
import com.belvovio.comparison.internal.c.a.cd.f.f.OverflowException2;
import com.belvovio.comparison.internal.c.a.cd.f.f.d.ArgumentException2;
import com.belvovio.comparison.internal.c.a.cd.f.f.d.ArithmeticException2;
import com.belvovio.comparison.internal.common.core.imaging.events.OperationBase;

public class ExceptionFilter
{
    public static final Class[] allowedExceptions = new Class[]{ArgumentException2.class, NotImplementedException2.class, SecurityException.class, OverflowException2.class, ArgumentOutOfRangeException2.class, ArithmeticException2.class, Exception.class};

    public static void runSafely(final VoidOperation operation, final Class[] allowedTypes, final VoidOperation onError)
    {

        try
        {
            operation.run();
        }
        catch (final Throwable ex)
        {
            // The check comes before onError, so the callback is skipped when the exception is
            // rethrown.
            checkExceptionType(ex, allowedTypes);
            if (onError != null)
            {
                onError.run();
            }
        }
    }

    public static <T> T callSafely(final ValueOperation<T> operation, final Class[] allowedTypes, final VoidOperation onError, final T defaultValue)
    {

        try
        {
            return operation.invoke();
        }
        catch (final Throwable ex)
        {
            checkExceptionType(ex, allowedTypes);
            if (onError != null)
            {
                onError.run();
            }
        }
        // Reached only after an allowed exception, so defaultValue takes the place of the missing
        // result.
        return defaultValue;
    }

    static void checkExceptionType(final Throwable ex, final Class[] allowedTypes)
    {
        boolean valid = false;
        for (final Class allowed : allowedTypes)
        {
            // Example: with allowedTypes {ArgumentException2.class} an ArgumentException2 passes,
            // while an empty array leaves valid false and the exception is rethrown.
            valid = ex.getClass() == allowed;
            if (valid)
            {
                break;
            }
        }

        if (!valid)
        {
            throw new CodecException(ex.getMessage(), ex);
        }
    }

    public static abstract class VoidOperation extends OperationBase
    {

        public abstract void run();
    }

    public static abstract class ValueOperation<T> extends OperationBase
    {

        public abstract T invoke();
    }
}
