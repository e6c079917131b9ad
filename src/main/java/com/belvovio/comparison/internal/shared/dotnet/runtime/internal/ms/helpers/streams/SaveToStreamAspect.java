package com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.helpers.streams;

// Contains abstract object to implement save to stream behavior.
public abstract class SaveToStreamAspect {
}
