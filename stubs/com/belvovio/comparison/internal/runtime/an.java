// Stand-in for the engine runtime's generic type marker (internal.runtime.an, imported by
// result.FileType as internal.c.a.a.a.an), which stands nowhere in the tree. No member of it is
// called.
package com.belvovio.comparison.internal.runtime;

public interface an<T> {
}
