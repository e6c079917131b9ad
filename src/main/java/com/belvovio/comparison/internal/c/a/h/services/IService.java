package com.belvovio.comparison.internal.c.a.h.services;

import com.belvovio.comparison.internal.runtime.IDisposable;

/// <summary>
/// Marker interface for Services to be hooked to a service manager.
/// </summary>
public interface IService extends IDisposable
{
}
