/*
 * Base for option sets: the constructor gives each instance its own ParserSettings, which the
 * private setter keeps from being replaced; callers change it through the getter.
 */
package com.belvovio.comparison.internal.engine.core.html.options;

public abstract class BaseOptions {
    private ParserSettings parserSettings;

    public ParserSettings getParserSettings() {
        return this.parserSettings;
    }

    private void setParserSettings(ParserSettings value) {
        this.parserSettings = value;
    }

    protected BaseOptions() {
        this.setParserSettings(new ParserSettings());
    }

}
