/*
 * Base for delegates that can be chained and unchained through static helpers, and that hold
 * per-call state: a result, out/ref parameters and a deferred exception. combine and remove first
 * require both sides to have the same runtime type, then hand off to combineImpl or removeImpl,
 * which subclasses override. The base combineImpl throws, and the base removeImpl drops the
 * delegate only when it equals the value removed. Callers record outcomes with pushResult,
 * pushOutRefParams and setException, then read them back with peekResult, peekOutRefParam and
 * throwException.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.system;

import com.belvovio.comparison.internal.core.engine.imaging.framework.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.exceptions.NotImplementedException;

public abstract class Delegate {
    private Object result;
    private RuntimeException exception;
    private Object[] outRefParams;

    public Delegate[] getInvocationList() {
        // A plain delegate's invocation list holds just itself.
        return new Delegate[] {this};
    }


    public static Delegate combine(Delegate first, Delegate second) {
        // A null side counts as empty: combining with null returns the other delegate unchanged,
        // and two nulls give null.
        if (first == null) {
            if (second == null) {
                return null;
            }
            return second;
        }
        if (second == null) {
            return first;
        }
        // Delegates of different runtime types are rejected with ArgumentException2, which names
        // both types.
        if (ObjectUtils.getType(first) != ObjectUtils.getType(second)) {
            throw new ArgumentException2(StringUtils.format(
                    "Incompatible Delegate Types. First is {0} second is {1}.",
                    new Object[] {ObjectUtils.getType(first).getName(), ObjectUtils.getType(second).getName()}));
        }
        return first.combineImpl(second);
    }

    public static Delegate combine(Delegate... delegates) {
        if (delegates == null)
            return null;

        Delegate result = null;

        // Folds left to right, and the two-argument combine skips null entries, so (null, a, b)
        // yields combine(a, b).
        for (Delegate item : delegates) {
            result = combine(result, item);
        }

        return result;
    }


    protected Delegate combineImpl(Delegate d) {
        throw new NotImplementedException(StringUtils.title);
    }

    public static Delegate remove(Delegate source, Delegate value) {
        if (source == null) {
            return null;
        }
        if (value == null) {
            return source;
        }
        if (ObjectUtils.getType(source) != ObjectUtils.getType(value)) {
            throw new ArgumentException2(StringUtils.format(
                    "Incompatible Delegate Types. First is {0} second is {1}.",
                    new Object[] {ObjectUtils.getType(source).getName(), ObjectUtils.getType(value).getName()}));
        }
        return source.removeImpl(value);
    }


    protected Delegate removeImpl(Delegate d) {
        if (equals(d)) {
            return null;
        }
        return this;
    }


    public static Delegate removeAll(Delegate source, Delegate value) {
        Delegate result = source;

        // Repeats remove until the result stops changing. Tracing the base removeImpl with source
        // a and value a: the first pass gives null, which differs from a, and the second pass
        // gives null again, so the loop ends and returns null.
        while (Delegate.op_Inequality(source = remove(source, value), result)) {
            result = source;
        }

        return result;
    }

    public void pushResult(Object result) {
        this.result = result;
    }

    public void pushOutRefParams(Object... result) {
        outRefParams = result;
    }

    /**
     * p must be a valid index into the array from the last pushOutRefParams call; before any such
     * call the array is null.
     */
    public Object peekOutRefParam(int p) {
        return outRefParams[p];
    }

    public Object peekResult() {
        return result;
    }

    public void setException(RuntimeException ex) {
        this.exception = ex;
    }

    public void throwException() {
        // Rethrows the stored exception only if one was set; otherwise the call returns normally.
        if (exception != null)
            throw this.exception;
    }


    public static boolean op_Equality(Delegate d1, Delegate d2) {
        // Two nulls are equal and exactly one null is not; otherwise the result comes from equals.
        if (d1 == null) {
            if (d2 == null) {
                return true;
            }
            return false;
        }
        if (d2 == null) {
            return false;
        }
        return d1.equals(d2);
    }


    public static boolean op_Inequality(Delegate call, Delegate subscribe) {
        return !(op_Equality(call, subscribe));
    }
}
