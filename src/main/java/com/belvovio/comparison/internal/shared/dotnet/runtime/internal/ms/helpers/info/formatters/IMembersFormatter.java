package com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.helpers.info.formatters;

/**
 * Contains generic members formatter interface.
 */
public interface IMembersFormatter {

}
