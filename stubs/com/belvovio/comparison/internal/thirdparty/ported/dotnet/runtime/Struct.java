// Stand-in for the engine runtime's marker of classes ported from .NET structs
// (internal.thirdparty.ported.dotnet.runtime.Struct), which stands nowhere in the tree. It carries
// no behaviour.
package com.belvovio.comparison.internal.thirdparty.ported.dotnet.runtime;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Struct {
}
