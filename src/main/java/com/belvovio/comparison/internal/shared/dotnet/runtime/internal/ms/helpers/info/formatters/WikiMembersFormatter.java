/*
 * Extends TextMembersFormatter without adding or overriding anything.
 */
package com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.helpers.info.formatters;

public class WikiMembersFormatter extends TextMembersFormatter {

}
