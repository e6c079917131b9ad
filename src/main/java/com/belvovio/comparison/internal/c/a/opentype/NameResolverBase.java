package com.belvovio.comparison.internal.c.a.opentype;

/// <summary>
/// Base class for font name resolvers.
/// </summary>
abstract class NameResolverBase {
}
