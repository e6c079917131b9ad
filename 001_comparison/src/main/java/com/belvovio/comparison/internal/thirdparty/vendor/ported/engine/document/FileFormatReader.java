/*
 * Opens a document from a byte source. It checks that the source is readable, reads the header,
 * and accepts only the primary or secondary file type. It then dispatches on the file format: the
 * encoded format goes through a view and FileTreeBuilder, the raw format through a NodeContext and
 * RevisionHistoryBuilder. A null from either path becomes a version-not-supported format
 * exception.
 */
package com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.document;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ExceptionFactory;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.types.ExtendedGuid;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.io.ByteSource;
import com.belvovio.comparison.internal.c.a.n.b.context.DefaultGuids;
import com.belvovio.comparison.internal.c.a.n.b.context.Context;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.structures.DocumentHeader;
import com.belvovio.comparison.internal.c.a.n.b.model.View;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.filetree.FileTreeBuilder;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.filetree.FileTreeVisitor;
import com.belvovio.comparison.internal.c.a.n.b.history.RevisionHistoryBuilder;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.reader.FormatDetector;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.nodecontext.NodeContext;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;

public class FileFormatReader
{
	public static FileDataSource openFile(ByteSource source, String fileName)
	{
		// Readability is checked before any header bytes are consumed.
		if (!source.canRead())
			throw new IllegalArgumentException("Cannot read from the stream");

		// read container header and type
		DocumentHeader header = FormatDetector.readHeader(source);

		// check container file type
		if (ExtendedGuid.notEquals(header.getFileType(), DefaultGuids.PRIMARY_FILE_TYPE) && ExtendedGuid.notEquals(header.getFileType(), DefaultGuids.SECONDARY_FILE_TYPE))
			throw ExceptionFactory.createFormatException("Unsupported file type.");

		// Stays null only when the chosen loader could not read its view or node context.
		FileDataSource document = null;

		// read encoded file
		if (DefaultGuids.ENCODED_FILE_FORMAT.equals(header.getFileFormat()))
		{
			// fileName is used only by the encoded path; the raw path ignores it.
			document = loadContainer(source, fileName);
		}
		// trying to read document from raw stream
		else if (DefaultGuids.RAW_FILE_FORMAT.equals(header.getFileFormat()))
		{
			document = loadStream(source);
		}
		else
		{
			// Unknown formats fail here before any loader runs, with a message distinct from the
			// version error below.
			throw ExceptionFactory.createFormatException("Unsupported file format.");
		}

		if (document != null)
			return document;
		throw ExceptionFactory.createFormatException("This version of file format is not supported.");

	}

	/**
	 * The visitor feeds each view node to the builder in view order, and the document is taken
	 * only after every node has been visited.
	 */
	private static FileDataSource buildDocument(View view)
	{
		// incremental one-pass document file tree builder
		FileTreeBuilder builder = new FileTreeBuilder(new ChangeSetBuilder(), new Context(view.getRootId()));

		// walk file tree
		FileTreeVisitor visitor = new FileTreeVisitor(builder);
		for (ObjectNode node : (Iterable<ObjectNode>)view.getNodes())
			node.accept(visitor);

		// get document tree
		return builder.getDocument();
	}

	private static FileDataSource loadContainer(ByteSource source, String fileName)
	{
		// read encoded file
		View view = FormatDetector.readEncodedView(source, fileName);
		// A null view is returned as null, which openFile turns into the version-not-supported
		// exception.
		if (view == null)
			return null;

		// build document from file view
		return buildDocument(view);
	}

	/**
	 * RevisionHistoryBuilder is constructed from the root node context and asked for its document.
	 */
	private static FileDataSource buildFromDescriptor(NodeContext context)
	{
		// incremental one-pass document file tree builder
		RevisionHistoryBuilder builder = new RevisionHistoryBuilder(context);

		return builder.getDocument();
	}

	private static FileDataSource loadStream(ByteSource source)
	{
		// read raw file node context
		NodeContext root = FormatDetector.readNodeContext(source);
		// A null node context means the raw stream was not recognized, and it is reported through
		// the null document.
		if (root == null)
			return null;

		// build document from root node context
		return buildFromDescriptor(root);
	}
}
