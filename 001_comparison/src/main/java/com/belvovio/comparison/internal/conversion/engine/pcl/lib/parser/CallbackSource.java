/*
 * Abstract type whose subclasses supply the TokenQueue of parsed tokens through a single accessor.
 */
package com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser;

import com.belvovio.comparison.internal.c.a.cd.f.queues.TokenQueue;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;

/**
 * Represents a source of callback tokens.
 */
public abstract class CallbackSource {
    public abstract TokenQueue<Token> getCallbacks();
}
