/*
 * Reads binary records from a container's stream, either all at once into a PageContext or one at
 * a time. hasValidBlock and buildHeader each read the first record and accept it as the header
 * block only when its header reports valid. buildHeader stores that block in a new PageContext,
 * and readRecords then fills the context with the records that follow. For incremental reading,
 * call beginBlock with a header block, then nextRecord until isExhausted, and call reset before
 * calling beginBlock again; these calls share the index fields and one ParseState. Each method
 * reads from the stream's current position and does not rewind it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.encoding;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DocumentNode;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.exceptions.ParseException2;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.context.ContextBase;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.context.ItemList;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.context.PageContext;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.context.ParseState;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.structures.BlockHeader;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.parsers.ItemParser;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.parsers.ParserRegistry;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.serialization.RecordReaderFactory;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.records.RecordBlock;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.records.RecordItem;
import com.belvovio.comparison.internal.imaging.BinaryStream;

/**
 * Contents reader.
 */
public class ContentReader extends StreamHolder
{
	/**
	 * Last index.
	 */
	private int lastIndex = -1;
	
	/**
	 * Read index.
	 */
	private int readIndex = -1;
	
	/**
	 * Current state.
	 */
	private ParseState currentState = null;
	
	/**
     * Initializes a new instance of the {@link ContentReader} class.
     * 
     * @param container The container.
     * @param ignoreErrors if set to <c>true</c>, record parsing errors are rethrown.
	 */
	public ContentReader(BinaryStream container, boolean ignoreErrors)
	{
		super(container.getStream());
		// The reader reads from this.stream, and the loops below note that stream's position
		// before each record and set it again afterwards.
		this.streamReader = new ByteStreamReader(this.stream);
		this.container = container;
		this.ignoreErrors = ignoreErrors;
	}
	
	/**
     * Initializes a new instance of the {@link ContentReader} class.
     * 
     * @param container The container.
	 */
	public ContentReader(BinaryStream container)
	{
		this(container, false);
	}
    
    /**
     * Determines whether the reader has valid block.
     *
     * @param block the block.
     * @return <c>true</c> if the reader has valid block; otherwise, <c>false</c>.
     */
    public boolean hasValidBlock(DocumentNode block)
    {
        // Consumes the record prefix and, for type 1, the block that follows. The stream is not
        // rewound, so a caller that goes on reading must reposition it first.
        RecordItem recordItem = ItemParser.readItem(this.streamReader);

        // header record type
        if (recordItem.getType() == 1)
        {
            RecordBlock xmfHeader = RecordReaderFactory.tryReadBlock(recordItem, this.streamReader);
            // tryReadBlock yields null when no block can be read, and this is treated as an
            // invalid header rather than an error.
            if (xmfHeader != null)
            {
                BlockHeader header = xmfHeader.getHeader();
                if (header.isValid())
                {
                    return true;
                }
            }
        }
        
        return false;
    }
	
	/**
	 * Inits page context.
	 * @return Page context.
	 */
	public ContextBase buildHeader()
	{
		PageContext tempVar = new PageContext();
		tempVar.setContainer(this.container);
		PageContext pageContext = tempVar;
		RecordItem recordItem = ItemParser.readItem(this.streamReader);
		// Unlike hasValidBlock, the record type is not checked here. A null block or an invalid
		// header leaves the context without a header block, and readRecords then reads nothing.
		RecordBlock xmfHeader = RecordReaderFactory.readBlock(recordItem, this.streamReader);
		if (xmfHeader != null)
		{
			BlockHeader header = xmfHeader.getHeader();
			if (header.isValid())
			{
				pageContext.getItems().addItem(xmfHeader);
				pageContext.setHeaderBlock(xmfHeader);
			}
		}
		return pageContext;
	}
	
	/**
	 * Reads page records.
	 * @param pageContext Page context.
	 */
	public void readRecords(PageContext pageContext)
	{
		ParseState state = new ParseState();
		RecordBlock header = pageContext.getHeaderBlock();
		if (header != null)
		{
			BlockHeader xmfHeader = header.getHeader();
			if (xmfHeader.isValid())
			{
				ItemList itemList = pageContext.getItems();
				// The loop runs one fewer time than the header's record count: a count of 10 gives
				// lastItemIndex 9 and nine reads.
				int lastItemIndex = xmfHeader.getRecordCount() - 1;
				// Holding the container's sync root keeps other code that locks it from moving the
				// shared stream between a read and the reposition below.
				synchronized (pageContext.getDataStreamContainer().getSyncRoot())
				{
					for (int index = 0; index < lastItemIndex; index++)
					{
						long tempStartPosition = this.stream.getPosition();
						RecordItem recordItem = ItemParser.readItem(this.streamReader);
						// Stops at a record that would run to or past the end. For example, at
						// start 100 with size 40 and length 132, 100 + 40 - 8 = 132 is not below
						// 132, so the loop ends.
						long tempEndOfStream = recordItem.getSize() - 8 + tempStartPosition;
						if (tempEndOfStream >= this.stream.getLength())
						{
							break;
						}
						ItemParser itemParser = ParserRegistry.getParser(recordItem.getType());
						try
						{
						    RecordItem[] tempRecordItem = new RecordItem[] { recordItem };
						    // The one-element array lets the parser swap in a different record
						    // object. That replacement is the one added to the list, and its size
						    // drives the reposition.
						    boolean tempIsAdded = itemParser.parse(tempRecordItem, this.streamReader, state);
						    recordItem = tempRecordItem[0];
							
							if (tempIsAdded)
							{
								itemList.addItem(recordItem);
							}
						}
						catch (RuntimeException exception)
						{
							if (this.ignoreErrors)
							{
								throw new RuntimeException(exception);
							}
						}
						
						// Jumps to the next record by its declared size, whatever the parser
						// consumed, so a short, long or failed parse cannot shift the records
						// after it.
						this.stream.setPosition(tempStartPosition + recordItem.getSize());
					}
				}
			}
		}
	}
	
	/**
	 * Begins the block.
	 * @param block Block.
	 */
	public void beginBlock(RecordBlock block)
	{
		if (this.lastIndex > -1)
		{
			// A second beginBlock without reset is rejected, so a run in progress is never
			// restarted silently.
			throw new ParseException2("Double run parsing.");
		}
		
		if (block == null)
		{
			// A null block or an invalid header leaves both indices at -1, so isExhausted is true
			// at once and nextRecord returns null.
			return;
		}
		
		BlockHeader header = block.getHeader();
		if (!header.isValid())
		{
			return;
		}
		
		this.currentState = new ParseState();
		// nextRecord serves readIndex 0 up to lastIndex - 1, so a header count of 5 allows four
		// records.
		this.lastIndex = header.getRecordCount() - 1;
		this.readIndex = 0;
	}
	
	/**
	 * Reads the next record.
	 * @return Record item.
	 */
	public RecordItem nextRecord()
	{
		// This is also true before beginBlock or after reset, when both indices are -1.
		if (this.readIndex >= this.lastIndex)
		{
			return null;
		}
		
		// A null result does not mean the end. A record the parser does not add, or one that fails
		// without a rethrow, also gives null, so callers should loop on isExhausted.
		RecordItem result = null;
		long startPosition = this.stream.getPosition();
		RecordItem recordItem = ItemParser.readItem(this.streamReader);
		ItemParser itemParser = ParserRegistry.getParser(recordItem.getType());
		long tempEndPosition = recordItem.getSize() - 8 + startPosition;
		if (tempEndPosition >= this.stream.getLength())
		{
			// A truncated record forces readIndex to lastIndex, so isExhausted turns true and
			// reading stops.
			this.readIndex = this.lastIndex;
			return null;
		}
		try
		{
		    RecordItem[] recordItemRef = new RecordItem[] { recordItem };
		    boolean isAdded = itemParser.parse(recordItemRef, this.streamReader, this.currentState);
		    recordItem = recordItemRef[0];
			if (isAdded)
			{
				result = recordItem;
			}
		}
		catch (RuntimeException exception)
		{
			if (this.ignoreErrors)
			{
				throw new RuntimeException(exception);
			}
		}
		
		this.stream.setPosition(startPosition + recordItem.getSize());
		// The counter advances even when nothing is returned, so skipped and failed records still
		// count toward lastIndex.
		this.readIndex++;
		return result;
	}
	
	/**
	 * Resets this instance.
	 */
	public void reset()
	{
		this.lastIndex = -1;
		this.readIndex = -1;
		// The stream position is left as it is, so a new beginBlock continues from wherever
		// reading stopped.
		this.currentState = null;
	}
	
	/**
	 * Returns true if all records read
	 * @return Status
	 */
	public boolean isExhausted()
	{
		return this.readIndex == this.lastIndex;
	}

	/**
	 * Binary stream reader.
	 */
	private ByteStreamReader streamReader;
	
	/**
	 * Container.
	 */
    private BinaryStream container;
	
	/**
	 * When true, readRecords and nextRecord wrap parser RuntimeExceptions and rethrow them; when
	 * false, the failed record is dropped and reading continues.
	 */
	private final boolean ignoreErrors;
}
