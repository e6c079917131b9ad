/*
 * Represents a culture as a name string, either "language" or "language-country", and builds the
 * matching f culture from a Locale when needed. Constructors fix the name once, toCulture splits
 * it back into Locale parts on each call, and d forwards to that freshly built culture.
 */
package com.belvovio.comparison.utils;

import com.belvovio.comparison.errors.InvalidArgumentException;
import com.belvovio.comparison.internal.c.a.a.a.ao;
import com.belvovio.comparison.internal.c.a.a.a.bf;
import com.belvovio.comparison.internal.c.a.a.a.bm;
import com.belvovio.comparison.internal.c.a.a.a.f.f;
import com.belvovio.comparison.utils.support.PublicApi;

import java.util.Locale;

@PublicApi
public class LocaleCulture implements ao {

    private final String cultureName;
    private static LocaleCulture defaultCulture = new LocaleCulture("en-US");

    /**
     * Creates a new LocaleCulture
     *
     * @param language Language name
     * @param country  Country name
     */
    @PublicApi
    public LocaleCulture(String language, String country) {
        this.cultureName = normalizeName(language, country);
    }

    /**
     * Creates a new LocaleCulture
     *
     * @param language
     *            Locale name
     */
    @PublicApi
    public LocaleCulture(String language) {
        this.cultureName = normalizeName(language, null);
    }

    /**
     * Creates a new LocaleCulture
     *
     * @param locale
     *            A {@link Locale} object
     *
     * @throws IllegalArgumentException If locale arg is null
     */
    @PublicApi
    public LocaleCulture(Locale locale) {
        if (locale == null) {
            throw new IllegalArgumentException("locale is null");
        }
        // Locale.toString joins its parts with an underscore, e.g. "en_US", so toCulture finds no
        // hyphen and passes the whole string to new Locale as the language.
        this.cultureName = locale.toString();
    }

    public f toCulture() {
        // "en-US" splits into ["en", "US"] and gives Locale("en", "US"); "fr" has one part and
        // gives Locale("fr"). Any parts after the second are ignored.
        String[] parts = cultureName.split("-");
        return f.n(parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(cultureName));
    }

    @Override
    public Object d(bm formatProvider) {
        // Builds a new culture on every call rather than caching one.
        return toCulture().d(formatProvider);
    }

    private static String normalizeName(String language, String country) {
        if (language == null) {
            // A null language fails here with InvalidArgumentException, before the country is
            // looked at.
            throw new InvalidArgumentException("language is null");
        }
        if (bf.Ld(country)) {
            return language;
        }
        // A hyphenated language overrides the given country: ("en-GB", "US") yields "en-GB", and
        // the passed country is dropped.
        if (language.contains("-")) {
            String[] parts = language.split("-");
            language = parts[0];
            country = parts[1];
        }
        return String.format("%s-%s", language, country);
    }

    @PublicApi
    public String getName() {
        return cultureName;
    }

    /**
     * Returns the invariant culture
     */
    public static f getInvariantCulture() {
        return f.iQT();
    }
}
