package com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.document;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ExceptionFactory;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.io.ByteSource;
import com.belvovio.comparison.internal.c.a.n.b.context.Context;
import com.belvovio.comparison.internal.c.a.n.b.model.View;
import com.belvovio.comparison.internal.c.a.n.b.changes.ChangeApplier;
import com.belvovio.comparison.internal.c.a.n.b.changes.ChangeRecorder;
import com.belvovio.comparison.internal.c.a.n.b.collector.RevisionCollector;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.reader.FormatDetector;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.nodecontext.NodeContext;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;

/**
 * document file tree loader for encoded streams
 */
public class StreamDocumentLoader
{
	/**
	 * Tries the primary encoded view first. It falls back to the raw node context only when that
	 * yields null; exceptions are not caught. If both yield null, a format exception is thrown.
	 */
	public static FileDataSource load(ByteSource source)
	{
		FileDataSource document = loadPrimary(source);
		if (document == null)
			document = loadFallback(source);

		if (document != null)
			return document;
		throw ExceptionFactory.createFormatException("This version of file is not supported.");
	}

	/**
	 * loads document from parsed tree
	 */
	static FileDataSource buildFromTree(View view)
	{
		// one-pass document file tree loader
		ChangeApplier applier = new ChangeApplier(new ChangeSetBuilder(), new Context(view.getRootId()));

		// record view changes
		ChangeRecorder recorder = new ChangeRecorder(applier);
		// Nodes reach the recorder in the view's order, and the applier builds the document in
		// that order.
		for (ObjectNode entry : (Iterable<ObjectNode>)view.getNodes())
			entry.accept(recorder);

		return applier.getDocument();
	}

	/**
	 * loads primary encoded document
	 */
	private static FileDataSource loadPrimary(ByteSource source)
	{
		// read primary encoded file
		View view = FormatDetector.readPrimaryView(source);
		// A null view here is what makes load try the fallback.
		if (view == null)
			return null;

		// build document from file view
		return buildFromTree(view);
	}

	private static FileDataSource buildFromDescriptor(NodeContext context)
	{
		// one-pass document file tree builder
		RevisionCollector collector = new RevisionCollector(context);

		return collector.getDocument();
	}

	/**
	 * loads raw encoded revision
	 */
	private static FileDataSource loadFallback(ByteSource source)
	{
		// read raw encoded file node context
		NodeContext root = FormatDetector.readNodeContext(source);
		// A null node context here makes load throw the unsupported version error.
		if (root == null)
			return null;

		// build document from root node context
		return buildFromDescriptor(root);
	}
}
