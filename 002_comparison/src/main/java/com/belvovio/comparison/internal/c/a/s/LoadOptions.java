package com.belvovio.comparison.internal.c.a.s;

/**
 <p>Enables to specify optional parameters applied while presentation load.</p>
 
*/
public class LoadOptions implements com.belvovio.comparison.internal.c.a.s.ILoadOptions
{
    /**
     <p>Format of the presentation document.</p>
     
    */
    private int loadFormat;
    /**
     <p>Font name, which will be used as regular font, if original font wasn't loaded and substitute table lacks substitute font.</p>
     
    */
    private String defaultRegularFont;
    /**
     <p>Font name, which will be used as symbol font, if original font wasn't loaded and substitute table lacks substitute font.</p>
     
    */
    private String defaultSymbolFont;
    /**
     <p>Font name, which will be used as Asian font, if original font wasn't loaded and substitute table lacks substitute font.</p>
     
    */
    private String defaultAsianFont;
    /**
     <p>Password string required for opening password-protected presentations. There is no password by default.</p>
     
    */
    private String password;
    /**
     <p>Flag to load only document properties without the content.</p>
     
    */
    private boolean onlyLoadDocumentProperties;
    /**
     <p>Callback that receives warnings.</p>
     
    */
    private com.belvovio.comparison.internal.c.a.s.IWarningCallback warningCallback;
    /**
     <p>Parsed document associated with these options.</p>
     
    */
    private com.belvovio.comparison.internal.c.a.s.ParsedDocument parsedDocument;
    /**
     <p>Blob management options.</p>
     
    */
    private com.belvovio.comparison.internal.c.a.s.IBlobManagementOptions blobManagementOptions = new com.belvovio.comparison.internal.c.a.s.BlobManagementOptions();
    /**
     <p>Custom font sources that will be available exclusively for this presentation.</p>
     
    */
    private com.belvovio.comparison.internal.c.a.s.IFontSources documentLevelFontSources = new com.belvovio.comparison.internal.c.a.s.FontSources();
    /**
     <p>Enables to stop the current operation.</p>
     
    */
    private com.belvovio.comparison.internal.c.a.s.IInterruptionToken interruptionToken = com.belvovio.comparison.internal.c.a.s.InterruptionToken.getNone();
    /**
     <p>Object that can be used to resolve external resources when cloning slides from another presentation.</p>
     
    */
    private com.belvovio.comparison.internal.c.a.s.IResourceLoadingCallback resourceLoadingCallback;
    /**
     <p>Instance of {@link ISpreadsheetOptions} interface containing optional parameters applied while presentation load.</p>
     
    */
    private com.belvovio.comparison.internal.c.a.s.ISpreadsheetOptions spreadsheetOptions;
    
    /**
     <p>Initializes a new instance of the {@link LoadOptions} class.</p>
     
    */
    public LoadOptions()
    {
        // 0 is LoadFormat Auto.
        this.loadFormat = 0;
        // Both constructors create spreadsheet options.
        this.spreadsheetOptions = new com.belvovio.comparison.internal.c.a.s.SpreadsheetOptions();
    }
    
    /**
     <p>Initializes a new instance of the {@link LoadOptions} class.</p>
     
     @param loadFormat Format of the presentation document.
    */
    public LoadOptions(int loadFormat)
    {
        // The value is stored without checking it against the LoadFormat constants.
        this.loadFormat = loadFormat;
        this.spreadsheetOptions = new com.belvovio.comparison.internal.c.a.s.SpreadsheetOptions();
    }
    
    /**
     <p>Gets font name, which will be used as regular font, if original font wasn't loaded and substitute table lacks substitute font.  Use it to replace original font which wasn't found.</p>
     
    */
    public final String getDefaultRegularFont()
    {
        return this.defaultRegularFont;
    }
    /**
     <p>Sets font name, which will be used as regular font, if original font wasn't loaded and substitute table lacks substitute font.  Use it to replace original font which wasn't found.</p>
     
    */
    public final void setDefaultRegularFont(String value)
    {
        this.defaultRegularFont = value;
    }
    
    /**
     <p>Gets font name, which will be used as symbol font, if original font wasn't loaded and substitute table lacks substitute font. Use it to replace original font which wasn't found.</p>
     
    */
    public final String getDefaultSymbolFont()
    {
        return this.defaultSymbolFont;
    }
    /**
     <p>Sets font name, which will be used as symbol font, if original font wasn't loaded and substitute table lacks substitute font. Use it to replace original font which wasn't found.</p>
     
    */
    public final void setDefaultSymbolFont(String value)
    {
        this.defaultSymbolFont = value;
    }
    
    /**
     <p>Gets font name, which will be used as Asian font, if original font wasn't loaded and substitute table lacks substitute font. Use it to replace original font which wasn't found.</p>
     
    */
    public final String getDefaultAsianFont()
    {
        return this.defaultAsianFont;
    }
    /**
     <p>Sets font name, which will be used as Asian font, if original font wasn't loaded and substitute table lacks substitute font. Use it to replace original font which wasn't found.</p>
     
    */
    public final void setDefaultAsianFont(String value)
    {
        this.defaultAsianFont = value;
    }
    
    /**
     <p>Gets a password string required for opening password-protected presentations. There is no password by default.</p>
     
     @return Document password string.
    */
    public final String getPassword()
    {
        return this.password;
    }
    /**
     <p>Sets a password string required for opening password-protected presentations. An empty string is rejected.</p>
     
     @param value Document password string.
    */
    public final void setPassword(String value)
    {
        // Only the empty string is rejected. Null is accepted and clears the password, which makes
        // hasPassword return false.
        if ("".equals(value))
        {
            throw new com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentException("Password can't be an empty string", "value");
        }
        
        // Any non-empty string is stored as given, including one made only of whitespace.
        this.password = value;
    }
    
    /**
     <p>Gets a flag to load only document properties without the content.</p>
     
    */
    @Override
    public final boolean getOnlyLoadDocumentProperties()
    {
        return this.onlyLoadDocumentProperties;
    }
    
    /**
     <p>Gets the callback that receives warnings.</p>
     
    */
    @Override
    public final com.belvovio.comparison.internal.c.a.s.IWarningCallback getWarningCallback()
    {
        return this.warningCallback;
    }
    
    /**
     <p>Gets the blob management options.</p>
     
    */
    public final com.belvovio.comparison.internal.c.a.s.IBlobManagementOptions getBlobManagementOptions()
    {
        return this.blobManagementOptions;
    }
    
    /**
     <p>Gets custom font sources that will be available exclusively for this presentation.</p>
     
     @return Object implementing {@link IFontSources} interface.
    */
    public final com.belvovio.comparison.internal.c.a.s.IFontSources getDocumentLevelFontSources()
    {
        return this.documentLevelFontSources;
    }
    /**
     <p>Sets custom font sources that will be available exclusively for this presentation.</p>
     
     @param value Object implementing {@link IFontSources} interface.
    */
    public final void setDocumentLevelFontSources(com.belvovio.comparison.internal.c.a.s.IFontSources value)
    {
        // Null is stored as given; no default font sources are created again.
        this.documentLevelFontSources = value;
    }
    
    /**
     <p>Enables to stop the current operation.</p>
     
    */
    public final com.belvovio.comparison.internal.c.a.s.IInterruptionToken getInterruptionToken()
    {
        return this.interruptionToken;
    }
    
    /**
     <p>Gets an object that can be used to resolve external resources when cloning slides from another presentation.</p>
     
    */
    public final com.belvovio.comparison.internal.c.a.s.IResourceLoadingCallback getResourceLoadingCallback()
    {
        return this.resourceLoadingCallback;
    }
    /**
     <p>Sets an object that can be used to resolve external resources when cloning slides from another presentation.</p>
     
    */
    public final void setResourceLoadingCallback(com.belvovio.comparison.internal.c.a.s.IResourceLoadingCallback value)
    {
        this.resourceLoadingCallback = value;
    }
    
    /**
     <p>Gets instance of {@link ISpreadsheetOptions} interface containing optional parameters applied while presentation load.</p>
     
    */
    public final com.belvovio.comparison.internal.c.a.s.ISpreadsheetOptions getSpreadsheetOptions()
    {
        return this.spreadsheetOptions;
    }
    
    final com.belvovio.comparison.internal.c.a.s.ParsedDocument getParsedDocument()
    {
        return this.parsedDocument;
    }
    final void setParsedDocument(com.belvovio.comparison.internal.c.a.s.ParsedDocument parsedDocument)
    {
        this.parsedDocument = parsedDocument;
    }
    
    final boolean hasPassword()
    {
        // Null is the only "no password" state, because setPassword never stores an empty string.
        return this.password != null;
    }
    
    final void notifyWarningCallback()
    {
        // With no callback set, the warning is dropped silently rather than raising an error.
        if (getWarningCallback() != null)
        {
            // A new warning object is built on every call, so nothing is shared between
            // notifications.
            new com.belvovio.comparison.internal.c.a.s.internal.StringUtils.DefaultWarning().sendWarning(getWarningCallback());
        }
        
    }
    final void notifyWarning(String warning, int position)
    {
        // Same rule as notifyWarningCallback: no callback means the warning is dropped.
        if (getWarningCallback() != null)
        {
            // The position is passed along with the text, so the callback can tell where the
            // warning arose.
            new com.belvovio.comparison.internal.c.a.s.internal.StringUtils.IndexedWarning(warning, position).sendWarning(getWarningCallback());
        }
        
    }
    
}
