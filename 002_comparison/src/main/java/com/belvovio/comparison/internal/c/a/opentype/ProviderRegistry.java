/*
 * Holds one eagerly created instance for the whole process. That instance builds its glyph and
 * encoding providers once, so every caller shares the same two objects.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class ProviderRegistry {

	private static ProviderRegistry INSTANCE = new ProviderRegistry();

    public static ProviderRegistry getInstance() {
        return INSTANCE;
    }

    private LoggerProvider glyphSource;

    private DictionaryHolder encodingSource;

    private ProviderRegistry() {
        this.glyphSource = new LogSinkHolder();
        this.encodingSource = new DefaultPathFactory();
    }

    public final LoggerProvider getGlyphSource() {
        return glyphSource;
    }

    public final DictionaryHolder getEncodingSource() {
        return encodingSource;
    }
}
