package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.components.common.runtime.core.system.Strings;

/// <summary>
/// The default name resolver.
/// </summary>
class DefaultNameResolver extends NameResolverBase {
    /// <summary>
    /// Resolves the name for the specified parser.
    /// </summary>
    /// <param name="parser">The parser.</param>
    /// <returns>
    /// An empty name.
    /// </returns>
    public final String resolve(FontParser parser) {
        // Ignores the parser, so every font resolves to the same empty name.
        return Strings.EMPTY;
    }
}
