package com.belvovio.comparison.internal.c.a.s;

/// <summary>
/// Tint additive effect of DrawingML Picture transform system
/// </summary>
public interface ITintEffectiveData
{
}
