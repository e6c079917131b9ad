/*
 * A final class whose only state is four private fields, each set to a new default instance when
 * the object is created. fillStyle, textStyle and borderStyle are DateTime values, and lineStyle
 * is a Guid. The class declares no methods of its own.
 */
package com.belvovio.comparison.internal.layout5;

public final class StyleSet
{
	private com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.DateTime fillStyle =
		new com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.DateTime();
	private com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.Guid lineStyle = new com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.Guid();
	private com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.DateTime textStyle = new com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.DateTime();
	private com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.DateTime borderStyle = new com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.DateTime();
}
