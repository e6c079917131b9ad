package com.belvovio.comparison.internal.c.a.s.c.htmlmodel;

/**
 * Renderable type with no members, so it carries no state.
 */
class Divider implements Renderable {
}
