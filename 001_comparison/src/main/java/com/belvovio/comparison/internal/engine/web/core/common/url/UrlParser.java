/*
 * Turns a URL string into a Url by driving a state machine: parse cleans the text, sets up a
 * CharCursor, then repeatedly advances the cursor and passes it to the current nextState. Each
 * ParseState reads and writes this parser's shared state (the scratch buffer, the hasAt, hasHost
 * and inPassword flags, the Url being built and the base Url) and picks the next state through
 * setNextState. A state may end parsing early with stop() or fail(). The fields are reset on every
 * call, so one instance must not run two parses at once.
 */
package com.belvovio.comparison.internal.engine.web.core.common.url;

import com.belvovio.comparison.internal.engine.web.core.EncodingFactory;
import com.belvovio.comparison.internal.engine.web.core.common.chars.CharClasses;
import com.belvovio.comparison.internal.engine.web.core.common.compat.lang.TypeUtils;
import com.belvovio.comparison.internal.engine.web.core.common.compat.system.StringUtils;
import com.belvovio.comparison.internal.engine.web.core.common.compat.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.engine.web.core.common.compat.system.text.EncodingHelper;
import com.belvovio.comparison.internal.c.a.h.f.xml.StringBuilderPools;
import com.belvovio.comparison.internal.engine.web.core.common.urlmodel.CharCursor;
import com.belvovio.comparison.internal.engine.web.core.common.urlmodel.StateList;
import com.belvovio.comparison.internal.engine.web.core.common.urlmodel.StringBuilderBase;
import com.belvovio.comparison.internal.engine.web.core.common.urlmodel.Url;

/**
 * Parses URL strings by running them through {@link ParseState} states.
 */
public class UrlParser extends StringBuilderBase {

    /**
     * Override state passed to parse. Null means a full parse, and states test getState() == null
     * to decide whether '?' and '#' end a component.
     */
    private ParseState state;
    private Url baseUrl;
    private Url url;
    private EncodingHelper encoding;
    private boolean hasAt;
    private boolean hasHost;
    private boolean inPassword;
    /**
     * State whose process runs on the next loop step; states replace it through setNextState.
     */
    private ParseState nextState;
    /**
     * Pooled scratch text in which states build a component before moving it into the Url.
     */
    private CssStringBuilder buffer;
    private boolean stopped;
    /**
     * Value returned once stopped is set: an empty list after fail(), otherwise null from the
     * per-call reset.
     */
    private StateList<Url> result;

    public ParseState getState() {
        return state;
    }

    private void setState(ParseState value) {
        state = value;
    }

    public Url getBaseUrl() {
        return baseUrl;
    }

    private void setBaseUrl(Url value) {
        baseUrl = value;
    }

    public Url getUrl() {
        return url;
    }

    private void setUrl(Url value) {
        url = value;
    }

    public EncodingHelper getEncoding() {
        return encoding;
    }

    public void setEncoding(EncodingHelper value) {
        encoding = value;
    }

    public boolean hasAt() {
        return hasAt;
    }

    public void setHasAt(boolean value) {
        hasAt = value;
    }

    public boolean hasHost() {
        return hasHost;
    }

    public void setHasHost(boolean value) {
        hasHost = value;
    }

    public boolean inPassword() {
        return inPassword;
    }

    public void setInPassword(boolean value) {
        inPassword = value;
    }

    public void setNextState(ParseState value) {
        nextState = value;
    }

    public boolean isBufferEmpty() {
        return buffer.getLength() == 0;
    }

    /**
     * Inserts at index 0; AuthorityState uses it to put "%40" before the buffered text when a
     * second '@' appears.
     */
    public void prependString(String s) {
        buffer.insert(0, s);
    }

    public void consume(CharCursor cursor) {
        consumeWith(cursor, false);
    }

    public void consumeWith(CharCursor cursor, boolean start) {
        cursor.appendTo(buffer, start);
    }

    public void appendBuffer(String value) {
        buffer.append(value);
    }

    public void clearBuffer() {
        buffer.setLength(0);
    }

    public String getBuffer() {
        return buffer.toString();
    }

    public void setBufferChar(int index, char value) {
        buffer.setCharAt(index, value);
    }

    /**
     * Marks the parse as failed: the loop sees stopped and returns this empty list instead of the
     * Url.
     */
    public void fail() {
        result = new StateList<Url>();
        stopped = true;
    }

    /**
     * Ends the loop after the current state returns; parse then returns result, which is null
     * unless fail() ran earlier.
     */
    public void stop() {
        stopped = true;
    }

    /**
     * The shorter overloads fill the missing arguments with TypeUtils defaults and chain down to
     * the five-argument form.
     */
    public StateList<Url> parse(String text) {
        return parse(text, (Url) TypeUtils.defaultValue(Url.class));
    }

    public StateList<Url> parse(String text, Url baseUrl) {
        return parse(text, baseUrl, (EncodingHelper) TypeUtils.defaultValue(EncodingHelper.class));
    }

    public StateList<Url> parse(String text, Url baseUrl, EncodingHelper encoding) {
        return parse(text, baseUrl, encoding, (Url) TypeUtils.defaultValue(Url.class));
    }

    public StateList<Url> parse(String text, Url baseUrl, EncodingHelper encoding, Url url) {
        return parse(text, baseUrl, encoding, url, (ParseState) TypeUtils.defaultValue(ParseState.class));
    }

    public StateList<Url> parse(String i, Url baseUrl, EncodingHelper encoding, Url url, ParseState override) {
        setState(override);
        setBaseUrl(baseUrl);
        // Only a freshly created Url gets whitespace trimming; a supplied Url is reused as it is.
        if (url == null) {
            setUrl(new Url());
            int startIndex = 0;
            int endIndex = i.length() - 1;
            while (startIndex < i.length() && CharClasses.isWhitespace(i.charAt(startIndex))) {
                startIndex++;
            }
            // Skips the backward scan when the text is all whitespace; startIndex equal to the
            // length then turns i into the empty string.
            if (startIndex != i.length()) {
                while (endIndex > -1 && CharClasses.isWhitespace(i.charAt(endIndex))) {
                    endIndex--;
                }
            }
            // Example: "  ab " gives startIndex 2 and endIndex 3, so the text is cut and an error
            // is reported. For "", endIndex stays at -1, which equals length - 1, so nothing is
            // reported.
            if (startIndex > 0 || endIndex != i.length() - 1) {
                i = startIndex == i.length() ? StringUtils.EMPTY : StringUtils.substring(i, startIndex, endIndex - startIndex + 1);
                this.reportError("Unexpected symbol during url parsing.");
            }
        } else {
            setUrl(url);
        }
        // Tabs, CR and LF anywhere in the text get a single error report and are removed, so
        // "a\tb" becomes "ab".
        if (StringUtils.indexOfAny(i, new char[]{'\t', '\n', '\r'}) != -1) {
            this.reportError("Unexpected symbol during url parsing.");
            CssStringBuilder builder = new CssStringBuilder();
            for (int t = 0; t < i.length(); t++) {
                if (!CharClasses.isTabOrNewline(i.charAt(t))) {
                    builder.appendChar(i.charAt(t));
                }
            }
            i = builder.toString();
        }
        CharCursor input = new CharCursor(i);
        // With no override, parsing starts from INITIAL_STATE.
        ParseState state = override;
        if (state == null) {
            state = ParseState.INITIAL_STATE;
        }
        this.setNextState(state);
        // A null encoding falls back to EncodingFactory's default.
        this.setEncoding(encoding == null ? EncodingFactory.defaultEncoding() : EncodingFactory.of(encoding));
        // A fresh pooled buffer and reset flags on every call keep state from an earlier parse out
        // of this one.
        buffer = (CssStringBuilder) StringBuilderPools.getBuilderPool().acquire();
        setHasAt(false);
        setHasHost(false);
        setInPassword(false);
        stopped = false;
        result = null;
        input.start();
        // The do-while runs a state at least once, even on empty input, so states can act on
        // isEnd(). The cursor advances before each process call, so a state that calls
        // input.back() makes the next state see the same character again.
        do {
            input.next();
            nextState.process(this, input);

            if (stopped) {
                return result;
            }
        }
        while (!input.isEnd());
        StringBuilderPools.getBuilderPool().release(buffer);
        // On a normal end of input, the result is a one-element list holding the built Url.
        return new StateList<Url>(this.getUrl());
    }
}
