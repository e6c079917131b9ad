package com.belvovio.comparison.internal.c.a.cd.f.typography;

/**
 * An empty, package-private class, usable only from within the typography package.
 */
class Spacer {
}
