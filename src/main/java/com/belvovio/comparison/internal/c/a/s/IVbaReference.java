package com.belvovio.comparison.internal.c.a.s;

/// <summary>
/// Represents the VBA reference object.
/// </summary>
public interface IVbaReference
{
}
