/*
 * Wraps the Regex type with helpers that build each pattern on a separate thread and give up after
 * a shared timeout in milliseconds. Every match, match-all, is-match and replace helper builds a
 * fresh Regex through createRegexWithTimeout. It then runs the operation on the caller's thread,
 * so the timeout bounds only construction. A construction that times out surfaces as
 * ArgumentException2.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.util;

import com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.regex.Match;
import com.belvovio.comparison.internal.c.a.pd.internal.regex.MatchCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.regex.MatchEvaluator;
import com.belvovio.comparison.internal.c.a.pd.internal.regex.Regex;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Regex helpers; patterns are constructed under a configurable timeout in milliseconds.
 */
public class RegexUtils {
    /**
     * Static and shared by all callers: setTimeout changes the limit for every later call in the
     * process. The default is 2500 ms.
     */
    private static int timeoutMs = 2500;

    private RegexUtils() {
    }

    public static int getTimeout() {
        return timeoutMs;
    }

    static int getTimeoutInternal() {
        return timeoutMs;
    }

    public static void setTimeout(int timeoutMs) {
        RegexUtils.timeoutMs = timeoutMs;
    }

    public static Regex createRegex(String pattern) {
        return createRegexWithTimeout(pattern, 0);
    }

    /**
     * A construction that throws comes back as a RuntimeException wrapping the ExecutionException.
     * Only a timeout is turned into ArgumentException2, which carries a TimeoutException as its
     * cause.
     */
    public static Regex createRegexWithTimeout(String pattern, int options) {
        try {
            return runWithTimeout(new Callable() {
                public Regex create() throws Exception {
                    return new Regex(pattern, options);
                }

                @Override
                public Object call() throws Exception {
                    return create();
                }

            }, timeoutMs);
        } catch (TimeoutException e) {
            throw new ArgumentException2("Regex matching operation timed out",
                    new TimeoutException("Regex matching operation timed out"));
        }
    }

    /**
     * Each call makes its own single-thread executor and shuts it down in finally, so no worker
     * thread outlives the call. A timeout of 0 or less gives the task no wait, so Future.get
     * throws TimeoutException unless the task has already finished.
     */
    static Regex runWithTimeout(Callable<Regex> callable, long timeout) throws TimeoutException {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Regex> future = executor.submit(callable);
        try {
            return future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (TimeoutException te) {
            // Cancelling with true interrupts the worker before the TimeoutException is passed on.
            future.cancel(true);
            throw te;
        } catch (ExecutionException ee) {
            throw new RuntimeException(ee);
        } catch (InterruptedException ie) {
            throw new RuntimeException(ie);
        } finally {
            executor.shutdownNow();
        }
    }

    /**
     * Uses options 0. No compiled pattern is cached, so repeated calls rebuild the Regex each
     * time.
     */
    public static Match match(String input, String pattern) {
        return createRegex(pattern).match(input);
    }

    public static Match matchWithOptions(String input, String pattern, int options) {
        return createRegexWithTimeout(pattern, options).match(input);
    }

    public static MatchCollection matchAll(String input, String pattern) {
        return createRegex(pattern).matches(input);
    }

    public static MatchCollection matchAllWithOptions(String input, String pattern, int options) {
        return createRegexWithTimeout(pattern, options).matches(input);
    }

    public static boolean isMatch(String input, String pattern) {
        return createRegex(pattern).isMatch(input);
    }

    public static boolean isMatchWithOptions(String input, String pattern, int options) {
        return createRegexWithTimeout(pattern, options).isMatch(input);
    }

    public static String replace(String input, String pattern, String replacement) {
        return replaceWithOptions(input, pattern, replacement, 0);
    }

    public static String replaceWithOptions(String input, String pattern, String replacement, int options) {
        return createRegexWithTimeout(pattern, options).replace(input, replacement);
    }

    public static String replaceWithEvaluator(String input, String pattern, MatchEvaluator evaluator, int options) {
        return createRegexWithTimeout(pattern, options).replace(input, evaluator);
    }

}
