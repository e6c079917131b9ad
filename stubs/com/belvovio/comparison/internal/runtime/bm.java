// Stand-in for the engine runtime's .NET-style type handle (internal.runtime.bm), which stands nowhere
// in the tree. Only named as a parameter type; no member of it is called.
package com.belvovio.comparison.internal.runtime;

public class bm {
}
