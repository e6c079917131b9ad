package com.belvovio.comparison.words.nodes;

import com.belvovio.comparison.internal.c.a.w.ji;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.words.WordsUtil;
import com.belvovio.comparison.words.contracts.nodes.IComparisonRun;
import com.belvovio.comparison.words.styles.ComparisonRunStyle;

/**
 * WordsComparison run.
 * 
 * @deprecated
 * @see IComparisonRun
 */
@Deprecated
public class ComparisonRun extends ComparisonNode implements IComparisonRun
{
    private final ji wrappedRun;
    private com.belvovio.comparison.words.contracts.styles.RunStyle style;

    /**
     * Initializes a new instance of the <see cref="ComparisonRun">ComparisonRun</see> class.
     *
     * @param run wrapped run
     */
	
    public ComparisonRun(ji run)
    {
    	super(run);
        this.wrappedRun = run;
        // The style is read from the run once; changing the text does not refresh it.
        this.setStyle(new ComparisonRunStyle(run));
    }
    /**
     * Initializes a new instance of the <see cref="ComparisonRun">ComparisonRun</see> class.
     *
     * @throws Exception throws it
     */
    @Public
    public ComparisonRun() throws Exception
    {
        this(WordsUtil.createRun());
    }
    @Override
    /**

     Gets the text of run.

     */
    @Public
    public String getText()
    {
        // Reads and writes go straight to the wrapped run. Nothing is cached, so a change shows at
        // once.
        return this.wrappedRun.getText();
    }
    @Override
    /**

     Sets the text of run.
     */
    @Public
    public void setText(String text) throws Exception
    {
        this.wrappedRun.setText(text);
    }

    /**
	 * Gets the font style of  comparison text (font style string)
	 * 
	 */
	@Override
	@Public 
	public com.belvovio.comparison.words.contracts.styles.RunStyle getStyle()
	{
	        return this.style;
	}

	 /**
	 * Sets the font style of comparison text.
	 *
	 */
	@Override
	@Public 
	public void setStyle( com.belvovio.comparison.words.contracts.styles.RunStyle value)
	{
	        this.style = value;
	}


    @Override
    /**

     Deeply clones this run.

     @return Deeply cloned run.

     */
    @Public
    public IComparisonRun deepClone() throws Exception
    {
    	// The new ComparisonRun wraps the clone and builds its own style object from it.
    	ji comparisonClone = cloneStyleRun(this.wrappedRun);

        return new ComparisonRun(comparisonClone);
    }
    @Public
    public ji cloneStyleRun(ji wrappedRun) throws Exception {
    	// After fl(true), the clone gets bold, color, italic, name, underline, underline color and
    	// size set again from the source. No other property is copied here.
    	ji comparisonClone = (ji) wrappedRun.fl(true);
    	
    	//copy style
    	comparisonClone.gpB().setBold(wrappedRun.gpB().getBold());
    	comparisonClone.gpB().setColor(wrappedRun.gpB().getColor());
    	comparisonClone.gpB().setItalic(wrappedRun.gpB().getItalic());
    	comparisonClone.gpB().setName(wrappedRun.gpB().getName());
    	comparisonClone.gpB().setUnderline(wrappedRun.gpB().getUnderline());
    	comparisonClone.gpB().setUnderlineColor(wrappedRun.gpB().getUnderlineColor());
    	comparisonClone.gpB().setSize(wrappedRun.gpB().getSize());

    	return comparisonClone;
    }
}
