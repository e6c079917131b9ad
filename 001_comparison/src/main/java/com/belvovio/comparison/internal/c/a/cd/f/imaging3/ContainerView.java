package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

/// <summary>
/// Represents a template image container.
/// </summary>
public interface ContainerView extends Container {
}
