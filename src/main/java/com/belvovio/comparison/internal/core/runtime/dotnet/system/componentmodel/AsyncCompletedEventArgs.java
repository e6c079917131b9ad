package com.belvovio.comparison.internal.core.runtime.dotnet.system.componentmodel;

import com.belvovio.comparison.internal.exceptions.EventArgs;

/// <summary>
/// Provides data for the completion event of an asynchronous operation.
/// </summary>
public class AsyncCompletedEventArgs extends EventArgs
{
}
