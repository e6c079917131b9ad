// Stand-in for the engine runtime's .NET-style IndexOutOfRangeException as imported from
// internal.core.ported.dotnet.system, where it stands nowhere: the runtime's
// IndexOutOfRangeException2.
package com.belvovio.comparison.internal.core.ported.dotnet.system;

import com.belvovio.comparison.internal.runtime.IndexOutOfRangeException2;

public class IndexOutOfRangeException extends IndexOutOfRangeException2 {
}
