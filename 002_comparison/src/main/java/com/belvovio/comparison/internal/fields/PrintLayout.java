package com.belvovio.comparison.internal.fields;

/**
 * Holds the page setup, print, margin and header/footer options used for printing.
 *
 */
public class PrintLayout
{
    private PageSetup pageSetup;
    private PrintOptions printOptions;
    private CompositeNode header;
    private CompositeNode footer;
    private PageMargins margins;
    private HeaderFooter headerFooter;
    private String label;

    public PrintLayout()
    {
        pageSetup = new PageSetup();
        printOptions = new PrintOptions();
        header = new CompositeNode();
        footer = new CompositeNode();
        margins = new PageMargins();
        headerFooter = new HeaderFooter();
    }

    /**
     * Retrieve custom header definition.
     * 
     * @return Object representing custom header definition
     */
    public CompositeNode getHeader()
    {
        return header;
    }

    /**
     * Retrieve custom footer definition.
     * 
     * @return Object representing custom footer definition
     */
    public CompositeNode getFooter()
    {
        return footer;
    }

    void setLabel(String label)
    {
        this.label = label;
    }

    /**
     * Controls page setup options.
     * 
     * @return Object representing page setup options
     */
    public PageSetup getPageSetup()
    {
        return pageSetup;
    }

    /**
     * Controls print options.
     * 
     * @return Object representing print options
     */
    public PrintOptions getPrintOptions()
    {
        return printOptions;
    }

    /**
     * Controls page margins options.
     * 
     * @return Object representing page margins options
     */
    public PageMargins getMargins()
    {
        return margins;
    }

    /**
     * Controls header and footer options.
     * 
     * @return Object representing header and footer options
     */
    public HeaderFooter getHeaderFooter()
    {
        return headerFooter;
    }
}
