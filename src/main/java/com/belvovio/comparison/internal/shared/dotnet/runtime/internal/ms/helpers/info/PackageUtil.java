/*
 * Declares an empty public class with no members.
 */
package com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.helpers.info;

public class PackageUtil {

}
