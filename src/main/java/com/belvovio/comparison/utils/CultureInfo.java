package com.belvovio.comparison.utils;

import com.belvovio.comparison.errors.DefaultComparisonException;
import com.belvovio.comparison.internal.runtime.ao;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.runtime.bm;
import com.belvovio.comparison.utils.common.InternalApi;

import java.util.Locale;

/**
 * This class provides information about a specific culture.
 */
@InternalApi
public class CultureInfo implements ao
{
    private final String name;

    //identifier of default culture (en-US)
    private static CultureInfo defaultCulture = new CultureInfo("en-US");

    /**
     * Constructs new culture info object based on provided language and country values.
     *
     * @param language ISO 639 language code
     * @param country  ISO 3166 country code
     */
    @InternalApi
    public CultureInfo(String language, String country)
    {
        this.name = normalizeName(language, country);
    }

    /**
     * Constructs new culture info object based on provided language and country values.
     *
     * @param language ISO 639 language code
     */
    @InternalApi
    public CultureInfo(String language)
    {
        this.name = normalizeName(language, null);
    }

    /**
     * Constructs new culture info object based on provided java Locale.
     *
     * @param locale java locale object representing specific culture
     */
    @InternalApi
    public CultureInfo(Locale locale)
    {
        if (locale == null)
            throw new IllegalArgumentException("locale is null");
        // Locale.toString joins parts with an underscore, e.g. "en_US", unlike the hyphen form
        // built by normalizeName.
        this.name = locale.toString();
    }

    public com.belvovio.comparison.internal.c.a.b.a.f.Culture getInternalCulture() {
        String[] parts = this.name.split("-");
        return com.belvovio.comparison.internal.c.a.b.a.f.Culture.n(parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(this.name));
    }

    @Override
    public Object d(bm formatType)
    {
        return this.getInternalCulture().d(formatType);
    }

    private static String normalizeName(String language, String country)
    {
        // A null language fails here with DefaultComparisonException in both string constructors.
        if (language == null)
            throw new DefaultComparisonException("language is null");

        // When StringHelper.RY(country) holds, the language is returned unchanged, even if it already
        // carries a hyphen.
        if (StringHelper.RY(country))
        {
            return language;
        }
        else
        {
            // A hyphenated language overrides the country argument, and only the first two parts
            // are kept. ("en-GB", "US") gives "en-GB", and ("en-Latn-US", "X") gives "en-Latn".
            if (language.contains("-"))
            {
                String[] pair = language.split("-");
                language = pair[0];
                country = pair[1];
            }
            return String.format("%s-%s", language, country);
        }
    }

    /**
     * Identifier of current culture.
     *
     * @return culture name
     */
    @InternalApi
    public String getName()
    {
        return name;
    }

    /**
     * Identifier of invariant culture.
     *
     * @return invariant culture
     */
    public static com.belvovio.comparison.internal.c.a.b.a.f.Culture getInvariantCulture()
    {
        return com.belvovio.comparison.internal.c.a.b.a.f.Culture.jXB();
    }
}
