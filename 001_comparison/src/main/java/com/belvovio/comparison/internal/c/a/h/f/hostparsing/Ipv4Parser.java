package com.belvovio.comparison.internal.c.a.h.f.hostparsing;

import com.belvovio.comparison.internal.core.common.web.errors.ErrorHandler;
import com.belvovio.comparison.internal.core.common.web.url.system.lang.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.common.web.url.system.lang.Disposable;
import com.belvovio.comparison.internal.core.common.web.url.system.lang.StringUtils;
import com.belvovio.comparison.internal.core.common.web.url.system.lang.ArrayHelper;
import com.belvovio.comparison.internal.core.common.web.url.system.lang.FloatFormatter;
import com.belvovio.comparison.internal.core.common.web.url.system.interop.RuntimeHelper;
import com.belvovio.comparison.internal.core.common.web.url.host.Host;
import com.belvovio.comparison.internal.core.common.web.url.host.Ipv4Address;
import com.belvovio.comparison.internal.core.common.web.url.host.NamedHost;
import com.belvovio.comparison.internal.core.common.web.url.parsing.StateList;
import com.belvovio.comparison.internal.core.common.web.url.parsing.StringBuilderBase;

import java.util.Iterator;

/**
 * IPv4 address parser.
 */
public class Ipv4Parser extends StringBuilderBase {
    /**
     * Initializes a new instance of the {@link Ipv4Parser} class.
     *
     * @param errorHandler The error handler.
     */
    public Ipv4Parser(ErrorHandler errorHandler)
    {
        super(errorHandler);
    }

    public Ipv4Parser()
    {
        super();
    }

    /**
     * Parses the specified IPv4 address.
     *
     * @param input The address.
     * @return The address.
     */
    public StateList<Host> parseIpv4(String input)
    {
        boolean validationFailure = false;

        // Let parts be the result of strictly split input on U+002E (.).
        ElementList<String> parts = new ElementList<String>(ArrayHelper.toStringCollection(StringUtils.split(input, '.')));

        // If the last item in parts is the empty string, then:
        if (StringUtils.areEqual(parts.get_Item(parts.size() - 1), StringUtils.EMPTY)) {
            validationFailure = true;

            // If parts’s size is greater than 1, then remove the last item from parts.
            if (parts.size() > 1) {
                parts.removeAt(parts.size() - 1);
            }
        }

        // If parts’s size is greater than 4, return failure.
        if (parts.size() > 4) {
            // These early returns are successes wrapping a NamedHost, not failures, so the caller
            // falls back to treating the text as a domain.
            return new StateList<>(new NamedHost());
        }

        // Let numbers be an empty list.
        ElementList<Long> numbers = new ElementList<Long>();

        // For each part of parts
        Iterator partIterator = parts.getEnumerator();
        try {
            while (partIterator.hasNext()) {
                final String part = (String) partIterator.next();

                // If part is the empty string, return failure.
                if (StringUtils.areEqual(part, StringUtils.EMPTY)) {
                    return new StateList<>(new NamedHost());
                }

                // Let result be the result of parsing part.
                final boolean[] validationError = new boolean[]{validationFailure};
                final StateList<Long> parseResult = new NumberParser().parseNumber(part, validationError);
                // Carries a radix-prefix flag forward; it is reported once, after all parts are
                // parsed.
                validationFailure = validationError[0];

                // If result is failure, then return failure.
                if (parseResult.isFailure()) {
                    return new StateList<>(new NamedHost());
                }

                // Append result to numbers.
                numbers.addItem(parseResult.getResult());
            }
        } finally {
            // Iterators that are Disposable are released even when the loop returns early.
            if (RuntimeHelper.isInstanceOf(partIterator, Disposable.class)) {
                ((Disposable) partIterator).dispose();
            }
        }

        // If validationError is true, then validation error.
        if (validationFailure) {
            reportError("Unexpected symbol during host parsing.");
        }

        // If any item in numbers is greater than 255, then validation error.
        for (int i = 0; i < numbers.size(); i++) {
            // Reports at most once, however many numbers exceed 255. Only the low 32 bits are
            // compared.
            if ((numbers.get_Item(i) & 0xffffffffL) > 255L) {
                reportError("Unexpected symbol during host parsing.");
                break;
            }
        }

        // If any but the last item in numbers is greater than 255, then return failure.
        for (int i = 0; i < numbers.size() - 1; i++) {
            // An oversized number before the last one is a real failure (empty StateList), not a
            // domain fallback.
            if ((numbers.get_Item(i) & 0xffffffffL) > 255L) {
                return new StateList<>();
            }
        }

        // If the last item in numbers is greater than or equal to 256^(5 − numbers’s size), then return failure.
        if ((numbers.get_Item(numbers.size() - 1) & 0xffffffffL) >= FloatFormatter.pow(256.0, 5 - numbers.size())) {
            reportError("Unexpected symbol during host parsing.");
            return new StateList<>();
        }

        // Let ipv4 be the last item in numbers.
        long address = numbers.get_Item(numbers.size() - 1);
        numbers.removeAt(numbers.size() - 1);

        // Remove the last item from numbers.

        // Let counter be 0.
        int counter = 0;

        // For each item in numbers:
        Iterator numberIterator = numbers.getEnumerator();
        try {
            while (numberIterator.hasNext()) {
                // Increment ipv4 by item × 256^(3 − counter).
                address = (address & 0xffffffffL)
                        + (RuntimeHelper.convertDouble((RuntimeHelper.unboxAs(numberIterator.next(),
                        long.class).longValue() & 0xffffffffL) * FloatFormatter.pow(256.0, 3 - counter), 14) & 0xffffffffL) & 0xffffffffL;

                // Increment counter by 1.
                counter++;
            }
        } finally {
            if (RuntimeHelper.isInstanceOf(numberIterator, Disposable.class)) {
                ((Disposable) numberIterator).dispose();
            }
        }

        return new StateList<>(new Ipv4Address(address));
    }
}
