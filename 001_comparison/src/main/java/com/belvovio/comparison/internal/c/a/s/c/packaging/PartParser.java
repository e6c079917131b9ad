package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.c.a.s.a.a.DictionaryEntry;
import com.belvovio.comparison.internal.c.a.s.a.a.StringMap;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.io.ByteStream;
import com.belvovio.comparison.internal.c.a.s.c.io.ImageResource;
import com.belvovio.comparison.internal.c.a.s.c.io.SeekableStream;
import com.belvovio.comparison.internal.c.a.s.c.io.TextStream;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.MediaStreams;
import com.belvovio.comparison.internal.c.a.s.c.media.ParseOptions;
import com.belvovio.comparison.internal.c.a.s.c.media.ParsedStream;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlReaderFactory;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.validation.constraints.SchemaSet;
import com.belvovio.comparison.internal.c.a.s.c.text.Encoding;
import com.belvovio.comparison.internal.c.a.s.c.text.TextBuffer;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

/** 
 Base parser for all package parts.
*/
public abstract class PartParser implements Disposable
	{
		/**
		 * Releases only the part stream opened by parse. Does nothing when parse has not opened
		 * one.
		 */
		@Override
		public final void dispose()
		{
			if (stream != null)
			{
				stream.dispose();
			}
		}
		
		/** 
		 Returns the owner tree.
		*/
		private PartTree tree;
        /**
         * Only one of tree and root is set, depending on the constructor; the other stays null.
         */
        protected PartTree getOwnerTree()
		{
			return tree;
		}
		
		/** 
		 Returns PageSetup owner.
		*/
		private PageSetup root;
        protected PageSetup getOwnerRoot()
		{
			return root;
		}
		
		/** 
		 Xml reader.
		*/
		private XmlReader reader;
        protected final XmlReader getReader()
		{
			return reader;
		}
		
		/** 
		 Xml writer.
		*/
		private XmlWriter writer;
        protected final XmlWriter getWriter()
		{
			return writer;
		}
		
		/** 
		 Gets the package part.
		*/
		private PartDescriptor part;
        protected PartDescriptor getPackage()
		{
			return part;
		}
		
		/** 
		 Parser instance initialization.
		 
		 @param part Your part.
		 @param tree Part document tree.
		*/
		protected PartParser(PartDescriptor part, PartTree tree)
		{
			// prepare specific variables and properties
			this.part = part;
			this.tree = tree;
		}
		
		/** 
		 Parser instance initialization.
		 
		 @param part Your part.
		 @param root Part document tree.
		*/
		protected PartParser(PartDescriptor part, PageSetup root)
		{
			// prepare specific variables and properties
			this.part = part;
			this.root = root;
		}
		
		/**
		 * Shared by parse and beginWrite, so an instance either reads once or writes once, never
		 * both.
		 */
		private boolean started = false;
		/** 
		 Fills the tree structure.
		 
		 @param sources Parsing parameters.
		*/
		protected abstract void parseContent(String... sources);
		
		/** 
		 Creates an XML reader over the part stream and starts parsing with it.
		 
		 @param schema Validation schema. Can be null.
		 @param nameMap Namespace name map. Can be null.
		 @param basePrefix A prefix identifying the 'document' tree branch.
		 @param attachmentXpaths Passed on to the XML reader.
		 @param excludeComments Whether the part stream is copied before parsing.
		*/
		protected final void parse(SchemaSet schema, StringMap<String, String> nameMap, String basePrefix, boolean attachmentXpaths, boolean excludeComments)
		{
			if (this.started)
			{
				// A second call of parse, or parse after beginWrite, ends here.
				throw new DuplicateElementException(StringUtil.concat("Parsing must be started once time per instance of PartParser. ", "One instance of PartParser corresponds to one part."));
			}
			this.started = true;
			reader = XmlReaderFactory.create(openPartStream(schema, excludeComments), schema, nameMap, basePrefix, attachmentXpaths, false);
		}
		
		private ImageResource stream;
		/** 
		 Open package part stream for parsing.
		 
		 @param schema Validation schema. Can be null.
		 @param extraNodes Whether to work on a copy of the part stream.
		 @return Part stream used for parsing.
		*/
		private SeekableStream openPartStream(SchemaSet schema, boolean extraNodes)
		{
			boolean validateWithoutSchema = schema == null && false;
			
			// Prepare source stream for parse and validate
			this.stream = applyNamespaceMappings(getPackage().getStream());
			
			// When copying, the original is disposed after a successful copy and also before
			// rethrowing on failure, so this.stream never holds a stale stream.
			if (extraNodes)
			{
				try
				{
					ImageResource intermediate = MediaStreams.copy(stream);
					stream.dispose();
					stream = intermediate;
				}
				catch (RuntimeException e)
				{
					stream.dispose();
					throw e;
				}
			}
			
			// The position is saved before validation reads the stream and restored afterwards, so
			// the reader starts where validation started.
			long startPosition = stream.getPosition();
			
			// validate the stream
			ParseOptions validEvent = MediaStreams.validate(stream, validateWithoutSchema);
			
			// correct stream position
			stream.seek(startPosition, 0);
			
			return new ParsedStream(stream, validEvent);
		}
		
		
		/** 
		 Mark current part dirty.
		*/
		protected void markDirty()
		{
			this.part.setDirty(true);
		}
		
		/** 
		 XML writing initialization.
		*/
		private ByteStream buffer;
		protected void beginWrite()
		{
			if (this.started)
			{
				throw new PackageException(StringUtil.concat("Parsing must be started once time per instance of PartParser. ", "One instance of PartParser corresponds to one part."));
			}
			this.started = true;
			
			buffer = new ByteStream();
			writer = new XmlWriter(buffer, Encoding.getUtf8(), getPackage().getOptions().getWriterSettings());
			writer.setIndentation(4);
			// Formatting is on only when the part options ask for indented output; indentation is
			// 4.
			writer.setFormatting(getPackage().getOptions().isIndented() ? 1 : 0);
			writer.setNamespaces(true);
		}
		
		/** 
		 XML writing completed.
		*/
		protected void endWrite()
		{
			// Must follow beginWrite. The part data is replaced only after the writer is flushed
			// and closed, so all output reaches the buffer.
			writer.writeEndDocument();
			writer.flush();
			writer.close();
			
			getPackage().setData(buffer.toArray());
		}
		
		/** 
		 Update namespaces in source stream.
		 
		 @param source Source stream.
		 @return Stream with updated namespaces.
		*/
		private ImageResource applyNamespaceMappings(ImageResource source)
		{
			if (!this.part.getOptions().isNamespaceMappingEnabled())
			{
				// With mapping off, the original stream is used as is and is the one dispose
				// releases later.
				return source;
			}
			
			// The whole part is read into memory as text. Each NAMESPACE_MAP key is replaced in
			// turn as plain text, so a replaced value can be hit again by a later key.
			SeekableStream input = new TextStream(source);
			TextBuffer builder = new TextBuffer(input.readToEnd());
			Iterator<DictionaryEntry> enumerator = PartNameFactory.NAMESPACE_MAP.entryIterator();
			try
			{
				while (enumerator.hasNext())
				{
                    DictionaryEntry namespaceMap = enumerator.next();
                    builder.replace((String) namespaceMap.getKey(),(String) namespaceMap.getValue());
				}
			}
			finally
			{
				if (TypeChecks.isInstance(enumerator, Disposable.class))
				{
					((Disposable)enumerator).dispose();
				}
			}
			
			// The result is always UTF-8 bytes.
			return new ByteStream(Encoding.getUtf8().getBytes(builder.toString()));
		}
	}
