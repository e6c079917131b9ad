package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.facades.DocumentPrivilege;
import com.belvovio.comparison.internal.c.a.pd.internal.conversion.ConversionLog;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.FontAccess;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.StreamAdapter;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Public facade over ADocument. Nearly every member forwards to the base unchanged, so behavior
 * and state live there. The overrides keep each member's access as the base declares it.
 */
public final class Document extends ADocument implements IDocument
{

    @Override
    public PageInfo getPageInfo()
    {
        return super.getPageInfo();
    }

    @Override
    public void setPageInfo(PageInfo value)
    {
        super.setPageInfo(value);
    }

    @Override
    public int getPdfFormat()
    {
        return super.getPdfFormat();
    }

    /**
     * Created on the first getFontUtilities call and reused afterwards.
     */
    private IDocumentFontUtilities fontUtilities;

    /*
     * Returns font utilities class
     * @return IDocumentFontUtilities
     */
    public IDocumentFontUtilities getFontUtilities()
    {
        if (this.fontUtilities == null)
        {
            this.fontUtilities = new FontUtilitiesAdapter(this);
        }
        return this.fontUtilities;
    }

	@Override
	public void removePdfaCompliance() {
		super.removePdfaCompliance();	
	}

	@Override
	public EngineDocument getEngineDoc() 
	{
		return super.getEngineDoc();
	}
	
	/**
	 * Creates a new document.
	 */
	public Document()
	{
		super();
	}

	@Override
	public PageCollection getPages()
	{
		return super.getPages();
	}

	@Override
	public OutlineCollection getOutlines()
	{
		return super.getOutlines();
	}

	@Override
	public DocumentActionCollection getActions()
	{
		return super.getActions();
	}

	@Override
	public Form getForm()
	{
		return super.getForm();
	}

	@Override
	public EmbeddedFileCollection getEmbeddedFiles()
	{
		return super.getEmbeddedFiles();
	}

	@Override
	public int getDirection()
	{
		return super.getDirection();
	}

	@Override
	public String getFileName()
	{
		return super.getFileName();
	}

	@Override
	public DocumentInfo getInfo()
	{
		return super.getInfo();
	}

	@Override
	public Metadata getMetadata()
	{
		return super.getMetadata();
	}

	@Override
	public RootElement getLogicalStructure()
	{
		return super.getLogicalStructure();
	}

	/**
	 * Initializes a new instance of the {@link Document} class.
	 * 
	 * @param input
	 *            The input stream to open.
	 */
	public Document(InputStream input)
	{
		super(input);
	}
	
	/**
	 * Initializes a new instance of the {@link Document} class.
	 * 
	 * @param input
	 *            The input stream to open.
	 * @param password
	 *            Password string.
	 */
	public Document(InputStream input, String password)
	{
		super(input, password);
	}
	
	/**
	 * Initializes a new instance of the {@link Document} class.
	 * 
	 * @param input
	 *            The input stream to open.
	 */
	public Document(Stream input)
	{
		super(input);
	}

	/**
	 * Initializes a new instance of the {@link Document} class.
	 * 
	 * @param input
	 *            The input stream to open.
	 * @param password
	 *            Password string.
	 * @param isManagedStream
	 *            Specifies if the stream was created by the library.
	 */
	Document(Stream input, String password, boolean isManagedStream)
	{
		super(input, password, isManagedStream);
	}
	

	/**
	 * Initializes a new instance of the {@link Document} class.
	 * 
	 * @param input
	 *            The stream to open.
	 * @param options
	 *            document load options {@link LoadOptions}.
	 */
	public Document(InputStream input, LoadOptions options)
	{
		// The Java stream is wrapped with StreamAdapter.fromJava before reaching the base. The
		// other InputStream constructors pass the stream unchanged to their own base overloads.
		super(StreamAdapter.fromJava(input), options);
	}

	/**
	 * Initializes a new instance of the {@link Document} class.
	 * Open a document from a file.
	 * 
	 * @param filename
	 *            The filename.
	 */
	public Document(String filename)
	{
		super(filename);
	}
	
	@Override
	public void processParagraphs() 
	{		
		super.processParagraphs();
	}
	
	@Override
	public void saveInternal(Stream output) {
		super.saveInternal(output);
	}

	@Override
	public void save(OutputStream output) {
		super.save(output);
	}

	@Override
	public void save(String outputFileName)
	{
		super.save(outputFileName);
		
	}

	@Override
	public boolean convertInternal(Stream outputLogStream, int format, int action)
	{
		return super.convertInternal(outputLogStream, format, action);
	}
	
	/**
	 * Package-private like the base method. Only code in this package can call conversion with an
	 * explicit log and options.
	 */
	@Override
	 boolean convert(ConversionLog log, int format,  boolean closeStream, int conversionOptions)
	{
		return super.convert(log, format, closeStream, conversionOptions);
	}
	
	@Override
	public void flatten()
	{
		super.flatten();
	}

	@Override
	public void encrypt(String userPassword, String ownerPassword, DocumentPrivilege privileges,
			int cryptoAlgorithm, boolean usePdf20)
	{
		super.encrypt(userPassword, ownerPassword, privileges, cryptoAlgorithm, usePdf20);
		
	}

	@Override
	public void encrypt(String userPassword, String ownerPassword, int permissions, int cryptoAlgorithm,
			boolean usePdf20)
	{
		super.encrypt(userPassword, ownerPassword, permissions, cryptoAlgorithm, usePdf20);
	}

	@Override
	public void setLinearized(boolean value)
	{
		super.setLinearized(value);
	}

	@Override
	public void decrypt()
	{
		super.decrypt();
	}

	@Override
	 public int getPermissions()
	{
		return super.getPermissions();
	}

	@Override
	public boolean isEncrypted()
	{
		return super.isEncrypted();
	}
	
	@Override
	public void save()
	{
		super.save();
	}
	
	
	/**
	 * Package-private. Public callers save to a format through save(OutputStream, int).
	 */
	@Override
	void saveToFormat(Stream stream, int format)
	{
		super.saveToFormat(stream, format);
	}


	@Override
	public void save(OutputStream outputStream, int format)
	{
		super.save(outputStream, format);
	}

	/**
	 * Package-private. Option-driven saving to an internal Stream stays inside this package.
	 */
	@Override
	void saveToStream(Stream stream, SaveOptions options)
	{
		super.saveToStream(stream, options);
	}

	@Override
	public Id getId()
	{
		return super.getId();
	}

	@Override
	public void resumeUpdate()
	{
		super.resumeUpdate();
	}

	/**
	 * Forwards to the base. Afterwards the document should not be used further.
	 */
	@Override
	public void dispose()
	{
		super.dispose();
	}

	@Override
	public Copier getDefaultCopier()
	{
		return super.getDefaultCopier();
	}


	@Override
	public void optimizeResources() {
		super.optimizeResources();		
	}

	@Override
	public void freeMemory() 
	{
		super.freeMemory();
	}

	@Override
	public boolean isAbsentFontTryToSubstitute() 
	{
		return super.isAbsentFontTryToSubstitute();
	}
	    
    /**
     *  Internal Class to adapt IDocumentFontUtilities to Document type
     */
    private static class FontUtilitiesAdapter implements IDocumentFontUtilities
    {

        private Document document;

        /**
         * Keeps the document reference only. Fonts are looked up through FontAccess on every
         * getAllFonts call, not cached.
         */
        public FontUtilitiesAdapter(Document document)
        {
            this.document = document;
        }

        @Override
        public Font[] getAllFonts()
        {
        	// Each call returns the array FontAccess produces at that moment, so fonts added later
        	// show up on the next call.
        	return FontAccess.of(document).getFonts();
        }
    }
    
    /**
     *  Interface that declares some methods to work with fonts
     */
    public interface IDocumentFontUtilities
    {
    	Font[] getAllFonts();
    }
    
    /**
     * Adds two private thresholds, both 0 by default, to the base optimization options.
     */
    @Deprecated
    public static class OptimizationOptions extends com.belvovio.comparison.internal.c.a.pd.optimization.OptimizationOptions
    {		
        private int mergeThreshold = 0;
		private int reuseThreshold = 0;
    }
    
    /**
     * Declares no methods, so any class can implement it without adding members.
     */
    public interface CallBackGetHocr
	{

	}
}
