package com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.helpers.reflection.metadata;

/**
 * Specifies java constructor info.
 */
public class JavaConstructorInfo extends JavaMethodBase {

}
