// Stand-in for the engine runtime's null reference error
// (internal.lib.vendor.html.compat.dotnet.system.NullReferenceException), which stands nowhere in the tree.
package com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system;

public class NullReferenceException extends RuntimeException {
}
