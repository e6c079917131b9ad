package com.belvovio.comparison.slides;

import com.belvovio.comparison.common.changes.StyleChangeInfo;
import com.belvovio.comparison.common.comparisonsettings.SlidesComparisonSettings;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.s.oh;
import com.belvovio.comparison.internal.c.a.s.ox;
import com.belvovio.comparison.internal.c.a.s.us;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.slides.comparers.ComponentsComparer;
import com.belvovio.comparison.slides.contracts.ISlidesCompareResult;
import com.belvovio.comparison.slides.contracts.styles.ParagraphStyleBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonParagraphBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPortionBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPresentationComponentBase;
import com.belvovio.comparison.slides.styles.ParagraphStyle;

import java.util.List;

/** 
 <p>Represents paragraph inside the slide.</p>
*/
@Deprecated
public class ComparisonParagraph extends ComparisonParagraphBase
{
	/** 
	 List of child components
	*/
	private final n<ComparisonPresentationComponentBase> components = new n<ComparisonPresentationComponentBase>();
	/** 
	 Paragraph model
	*/
	private final oh paragraphModel;
	/** 
	 List of changes
	*/
	private n<StyleChangeInfo> styleChanges = new n<StyleChangeInfo>();
	/** 
	 List of portions, built on first access
	*/
	private n<ComparisonPortionBase> portions;
	/** 
	 Paragraph style
	*/
	private ParagraphStyleBase style;
	/** 
	 Component's type
	*/
	private int type;

	/** 
	 <p>List of style changes</p> 
	*/
	@Override
	public n<StyleChangeInfo> getStyleChanges()
	{
		return styleChanges;
	}
	@Override
	public void setStyleChanges(n<StyleChangeInfo> value)
	{
		// Stored as given. Passing null makes getStyleChanges return null.
		styleChanges = value;
	}
	/** 
	 Initializes a new instance of the ComparisonParagraph class.
	*/
	@Public
	public ComparisonParagraph()
	{
		this.setStyleChanges(new n<StyleChangeInfo>());
		ComparisonLogger.info("creating paragraph.");
		// This constructor sets no style, so getStyle returns null until setStyle is called.
		this.paragraphModel = new us();
		this.setType(5);
		ComparisonLogger.info("paragraph was created.");
	}
	
	/** 
	 <p>Gets portions of the paragraph.</p>
	 
	 @return List<ComparisonPortionBase> object.
	*/
	@Override
	@Public
	public List<ComparisonPortionBase> getPortions()
	{
		return n.e(getPortionList());
	}
	
	/** 
	 <p>Gets portions of the paragraph.</p>
	*/
	@Override
	public n<ComparisonPortionBase> getPortionList()
	{
		// Portions are built once from the model and cached. Later changes to the model's
		// portions, including through setText, do not rebuild this list.
		if (portions == null)
		{
			portions = new n<ComparisonPortionBase>();
			for (ox portion : paragraphModel.dXA())
			{
				// Every portion gets the same default properties taken from the paragraph model,
				// so all portions share one set of defaults.
				portions.add(new ComparisonPortion(portion, paragraphModel.dXB().dXE()));
			}
		}
		return portions;
	}
	
	/** 
	 <p>Gets paragraph's text.</p>
	*/
	@Override
	@Public
	public String getText()
	{
		return paragraphModel.getText();
	}
	@Override
	@Public
	public void setText(String value)
	{
		// Writes straight into the underlying model. A portion list cached earlier by
		// getPortionList is not refreshed.
		paragraphModel.setText(value);
	}
	
	/** 
	 <p>Compares this paragraph with other.</p>
	 
	 @param otherParagraph Other paragraph.
	 @param settings Comparison settings
	 @return Comparison result
	*/
	@Override
	@Public
	public ISlidesCompareResult compareWith(ComparisonParagraphBase otherParagraph, SlidesComparisonSettings settings) throws Exception
	{
		ComparisonLogger.info("comparing paragraphs.");
		// Each side is wrapped in a one-element array so the generic components comparer can
		// handle a single paragraph pair using a paragraph-specific matcher.
		n comparisonItems = new ComponentsComparer().compare(new ComparisonPresentationComponentBase[] { this }, new ComparisonPresentationComponentBase[] { otherParagraph }, settings, new ParagraphMatcher());
		SlidesCompareResult comparisonResult = new SlidesCompareResult(settings, comparisonItems, 0, 3);
		ComparisonLogger.info("paragraphs were compared.");
		return comparisonResult;
	}
	
	/** 
	 <p>Gets paragraph style.</p>
	*/
	@Override
	@Public
	public ParagraphStyleBase getStyle()
	{
		return style;
	}
	@Override
	@Public
	public void setStyle(ParagraphStyleBase value)
	{
		style = value;
	}
	
	/** 
	 <p>Gets paragraph type.</p>
	*/
	@Override
	@Public
	public int getType()
	{
		return type;
	}
	@Override
	@Public
	public void setType(int value)
	{
		type = value;
	}
	
	/** 
	 <p>Gets list of child components.</p>
	*/
	@Override
	public n<ComparisonPresentationComponentBase> getChildComponents()
	{
		// Returns the live list, so callers that add to it change this paragraph's children.
		return components;
	}
	
	/** 
	 <p>Add child component</p>
	 
	 @param component 
	*/
	@Override
	public void addChildComponent(ComparisonPresentationComponentBase component)
	{
		components.addItem(component);
	}
	
	/** 
	 <p>Collects the paragraph's portions as child components</p>
	 
	 @return New list of portion components
	*/
	@Override
	public n<ComparisonPresentationComponentBase> collectChildCells()
	{
		// Unlike getPortionList, this builds fresh wrappers on every call and neither reads nor
		// fills the cache, so these portions are different objects from the cached ones.
		n<ComparisonPresentationComponentBase> childCells = new n<ComparisonPresentationComponentBase>();
		for (ox portion : paragraphModel.dXA())
		{
			childCells.addItem(new ComparisonPortion(portion, paragraphModel.dXB().dXE()));
		}
		return childCells;
	}
	
	/** 
	 <p>Return Aspose object</p>
	 
	 @return Aspose object
	*/
	@Override
	public Object getAsposeObject()
	{
		return paragraphModel;
	}
	
	/** 
	 <p>Initializes a new instance of the ComparisonParagraph class.</p>
	 
	 @param paragraph The paragraph.
	*/
	public ComparisonParagraph(oh paragraph)
	{
		this.setStyleChanges(new n<StyleChangeInfo>());
		// The given model is kept by reference, so the wrapper and its caller share one model. The
		// style is built from it once, here.
		this.paragraphModel = paragraph;
		this.setType(5);
		this.setStyle(new ParagraphStyle(paragraph));
	}
}
