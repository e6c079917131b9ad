package com.belvovio.comparison.internal.c.b.a.access;

import com.belvovio.comparison.internal.engine.ported.net.system.thread.StyleNode;

/**
 * A set of flags.
 * 
 */
public class FlagSet extends StyleNode {

}
