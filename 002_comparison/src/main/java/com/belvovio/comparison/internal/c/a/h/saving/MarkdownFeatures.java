/*
 * Registers the Markdown feature names with the Enum registry. Each of the 17 constants is a
 * distinct power of two, from 0x1 for InlineHTML to 0x10000 for Strong, so features combine with
 * bitwise OR and are tested with AND.
 */
package com.belvovio.comparison.internal.c.a.h.saving;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.FlagsAttribute;

@FlagsAttribute
public final class MarkdownFeatures extends Enum
{
	static
	{
		// The type is registered as a FlaggedEnum and marked with @FlagsAttribute, so one value
		// may hold several constants; for example, 0x3 means InlineHTML together with
		// AutomaticParagraph.
		Enum.register(new FlaggedEnum(MarkdownFeatures.class, Integer.class)
		{
			{
				addConstant("InlineHTML", 1L);
				addConstant("AutomaticParagraph", 2L);
				addConstant("Header", 0x4L);
				addConstant("Blockquote", 0x8L);
				addConstant("List", 0x10L);
				addConstant("CodeBlock", 0x20L);
				addConstant("HorizontalRule", 0x40L);
				addConstant("Link", 0x80L);
				addConstant("Emphasis", 0x100L);
				addConstant("InlineCode", 0x200L);
				addConstant("Image", 0x400L);
				addConstant("LineBreak", 0x800L);
				addConstant("Video", 0x1000L);
				addConstant("Table", 0x2000L);
				addConstant("TaskList", 0x4000L);
				addConstant("Strikethrough", 0x8000L);
				addConstant("Strong", 0x10000L);
			}
		});
	}

	/**
	 * The private constructor blocks instances, and callers such as MarkdownSaveOptions pass these
	 * values around as plain ints.
	 */
	private MarkdownFeatures()
	{
	}
}
