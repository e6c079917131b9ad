/*
 * Builds a Type 1 font from a PostScript font dictionary, reusing the base user-font parsing and
 * then reading one extra entry, the font name, which getFontName returns. The base constructor
 * runs first and fills every other field. This constructor then unwraps the same dictionary again
 * and throws ParseException2 if it is not a dictionary. A missing or non-string name entry leaves
 * the default name in place.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fontmetrics;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Name;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsDictionary;
import com.belvovio.comparison.internal.c.a.cd.runtime.collections.generic.Dictionary;

/**
 * Represents named type 1 font object.
 */
@CadSerializable
public class Type1NamedFont extends Type1UserFont {
    private final String fontNameKey2 = "FontName";
    /**
     * Default returned by getFontName when the dictionary has no usable name entry.
     */
    private String fontName2 = StringUtils.title;

    /**
     * Creates named type 1 font from font dictionary.
     *
     * @param dictionary  Dictionary object.
     */
    public Type1NamedFont(final PsDictionary dictionary) {
        // Java requires the base constructor to run before the null check; the base tolerates null
        // and only sets defaults, so a null argument is rejected just below.
        super(dictionary);

        if (dictionary == null)
            throw new ArgumentNullException2("dictionary");

        final Dictionary[] dict = { null };
        if (!PostScriptObject.extractDictionary(dictionary, dict))
            throw new ParseException2("Incorrect dictionary for user font.");
        if (dict[0] == null)
            throw new ParseException2("Incorrect dictionary for user font.");

        PostScriptObject obj = null;
        String str = null;
        final PostScriptObject[] value = { obj };
        final String[] name = { str };
        // Both steps must succeed: the key must be present and its value must extract as a string,
        // or the default name is kept.
        final boolean tryGetValue = dict[0].tryGetValue(new Name(Type1NamedFont.this.fontNameKey2), value) && PostScriptObject.extractString(value[0], name);
        obj = value[0];
        str = name[0];
        if (tryGetValue)
            Type1NamedFont.this.fontName2 = name[0];
    }

    /**
     * Gets font name.
     */
    @Override
    public String getFontName() {
        return Type1NamedFont.this.fontName2;
    }
}
