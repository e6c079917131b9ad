/*
 * Writes a document's collected CSS rules. It first offers them to an optional saving callback,
 * which can take them into its own stream and decides whether they are still written. Without a
 * callback, or when the callback allows it, the rules go to a subclass's writeRules. When
 * embedded, no rules are written, and a warning is raised if a warning sink was given.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.system.DataStream;
import com.belvovio.comparison.internal.system.StreamTextWriter;
import com.belvovio.comparison.internal.datetime.StringCompare;

abstract class CssStyleWriter
{
	private ExportOptions options;
	private Document2 context;
	private boolean embedded;
	private NodeEventSource warnings;

	protected CssStyleWriter(ExportOptions options, Document2 context, boolean embedded, NodeEventSource warnings)
	{
		this.options = options;
		this.context = context;
		this.embedded = embedded;
		this.warnings = warnings;
	}

	final void writeStyles(ClassNameMap map, HtmlWriter writer) throws Exception
	{
		String[] rules;
		// No rules means there is nothing to save or write, and the callback is not invoked.
		if ((rules = map.getCssRules()).length == 0)
			return;

		boolean dump = true;

		if (options.getCssSavingCallback() != null)
		{
			StyleSheetSavingArgs e = new StyleSheetSavingArgs(context);
			options.getCssSavingCallback().onSaving(e);

			if (e.hasCustomStream())
			{
				FontFileStream fontstream;
				// Rules go to the callback's stream separated by line breaks whatever the
				// pretty-format setting, and the holder closes the stream after the flush.
				DataStream stream = (fontstream = e.getStreamHolder()).getStream();

				StreamTextWriter w = new StreamTextWriter(stream);
				String content = joinLines(rules, true);
				w.write(content);
				w.flush();

				fontstream.closeStream();
			}

			// The callback decides whether the styles are still written
			dump = e.isExportNeeded();
		}

		if (dump)
		{
			if (embedded)
			{
				// Embedded and external CSS styles aren't allowed when a document fragment is exported
				if (warnings != null)
				{
					warnings.warn(1,
							"Embedded and external CSS styles aren't available when a document fragment is exported!");

				}
			}
			else
				writeRules(rules, writer);
		}
	}

	protected abstract void writeRules(String[] cssRules, HtmlWriter writer) throws Exception;

	protected final String joinLines(String[] lines, boolean last)
	{
		// Rules are separated by CRLF when last is true or pretty formatting is on; otherwise they
		// run together, e.g. {"a{}","b{}"} becomes "a{}b{}".
		String eol = (!last && !options.getPrettyFormat()) ? "" : "\r\n";

		return StringCompare.join(eol, lines);
	}

	protected final ExportOptions getOptions()
	{
		return options;
	}
}
