/*
 * Sets up one comparison run. The constructor resolves a font from the left and syntax sources,
 * opens a stream reader over the right source with that font, and prepares the settings and a
 * renderer over the merge target. execute then reads through a pipeline into an item bound to the
 * merge target and the settings, and writes the pipeline out to that renderer.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteWriter;
import com.belvovio.comparison.internal.crypto.internal.SourceFont;
import com.belvovio.comparison.internal.core.docs.words.internal.StreamReader;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

/**
 * Task that feeds a source through a pipeline into a renderer.
 */
final class ComparisonRunner implements Task {

	private StreamReader sourceReader;
	private MarkdownRenderer outputWriter;
	private Document2 context;
	private RunSettings settings;

	ComparisonRunner(ByteWriter rightSource, ContentSource leftSource, StyleSource2 syntaxSource,
			Document2 mergeTarget) throws Exception {
		SourceFont fontSource = StyleResolver.resolveFont(leftSource, syntaxSource);
		this.sourceReader = new StreamReader(rightSource, fontSource);
		// A left source that is already a RunSettings is used as it is; any other source is
		// wrapped in new settings.
		this.settings = TypeCast.safeCast(leftSource, RunSettings.class);
		if (this.settings == null) {
			this.settings = new RunSettings(leftSource);
		}
		this.outputWriter = new MarkdownRenderer(mergeTarget);
		this.context = mergeTarget;
	}

	/**
	 * Runs the pipeline from the source reader into the output renderer.
	 */
	@Override
	public final void execute() throws Exception {
		Pipeline engine = new Pipeline(this.settings);
		Item conditionSet = new Item(this.context, this.settings);
		engine.read(this.sourceReader, conditionSet);
		engine.write(this.outputWriter);
	}

	/**
	 * Returns null because output is written through the renderer over the merge target instead.
	 */
	@Override
	public final ByteWriter getOutput() {
		return null;
	}

	@Override
	public final boolean hasPendingChanges() {
		return false;
	}
}
