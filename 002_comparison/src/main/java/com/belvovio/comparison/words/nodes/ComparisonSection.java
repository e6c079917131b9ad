package com.belvovio.comparison.words.nodes;

import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.w.gb;
import com.belvovio.comparison.internal.c.a.w.jp;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.words.contracts.nodes.IComparisonNode;
import com.belvovio.comparison.words.contracts.nodes.IComparisonSection;
import com.belvovio.comparison.words.styles.ComparisonSectionStyle;

/**
 * WordsComparison section.
 * 
 * @deprecated
 * @see IComparisonSection
 */
@Deprecated
public class ComparisonSection extends ComparisonCompositeNode implements IComparisonSection
{
    private final jp wrappedSection;
    private String text = null;
    private com.belvovio.comparison.words.contracts.styles.SectionStyle style;

    /**
     * Initializes a new instance of the <see cref="ComparisonSection">ComparisonSection</see> class.
     *
     * @param wrappedSection wrapped section
     */
	
    public ComparisonSection(jp wrappedSection)
    {
    	super(wrappedSection);
        this.wrappedSection = wrappedSection;
        // The style is read from the wrapped section once, here.
        this.setStyle(new ComparisonSectionStyle(wrappedSection));
    }
    @Override
    /**
     * Gets the section body
     *
     * @return this section body
     */
    @Public
    public com.belvovio.comparison.words.contracts.nodes.IBodyNode getBody()
    {
        // A new wrapper is made on every call, so two calls never return the same object.
        return new ComparisonBody(this.wrappedSection.gxe());
    }

    /**
     * Gets the section style
     *
     * @return section style
     */
    @Override
    @Public
    public com.belvovio.comparison.words.contracts.styles.SectionStyle getStyle()
    {
        return this.style;
    }

    /**
     * Sets the section style
     *
     * @param value section style
     */
    @Override
    @Public
    public void setStyle(com.belvovio.comparison.words.contracts.styles.SectionStyle value)
    {
        this.style = value;
    }

    /**
    Gets array which contains all headers and footers of section.
    */
    @Public
    public ComparisonHeaderFooter[] getHeadersFooters()
    {
        n<ComparisonHeaderFooter> comparisonHeadersFooters = new n<ComparisonHeaderFooter>();
        // A new array is built on every call; a section with no headers or footers yields an empty
        // array.
        for(gb headerFooter : this.wrappedSection.gxf().gsv())
        {
            comparisonHeadersFooters.addItem(new ComparisonHeaderFooter(headerFooter));
        }
        return comparisonHeadersFooters.toArray(new ComparisonHeaderFooter[comparisonHeadersFooters.size()]);
    }
    @Override
    /**

     Gets the plain text of section.

     @return The plain text of section.

     */
    @Public
    public String getText() throws Exception
    {
        // Built once and never cleared in this class, so later changes to the children do not
        // show. Every child adds a leading space: children "A" and "B" give " A B", and no
        // children give an empty string.
        if(this.text == null)
        {
        	StringBuilder sb = new StringBuilder();
        	for(IComparisonNode child : this.getChildNodes(0, false))
        	{
        		sb.append(" ");
        		// Every child must be a ComparisonNode, or the cast throws ClassCastException.
        		sb.append(((ComparisonNode) child).getText());
        	}
        	this.text = sb.toString();
        }

        return this.text;
    }
}
