package com.belvovio.comparison.slides;

import com.belvovio.comparison.common.changes.StyleChangeInfo;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.s.ox;
import com.belvovio.comparison.internal.c.a.s.oz;
import com.belvovio.comparison.internal.c.a.s.vk;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.slides.contracts.styles.PortionStyleBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPortionBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPresentationComponentBase;
import com.belvovio.comparison.slides.styles.PortionStyle;

/** 
 <p>A portion is a text fragment inside a paragraph with its own formatting.</p>
*/
@Deprecated
public class ComparisonPortion extends ComparisonPortionBase
{
	/** 
	 List of child components
	*/
	private final n<ComparisonPresentationComponentBase> components = new n<ComparisonPresentationComponentBase>();
	/** 
	 Portion model
	*/
	private final ox portionModel;
	/** 
	 List of changes
	*/
	private n<StyleChangeInfo> styleChanges = new n<StyleChangeInfo>();
	/** 
	 Portion's style
	*/
	private PortionStyleBase style;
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
		// Stored as given. Null is not replaced by an empty list.
		styleChanges = value;
	}
	
	/** 
	 <p>Initializes a new instance of the ComparisonPortion class.</p>
	*/
	@Public
	public ComparisonPortion() throws Exception
	{
		this.setStyleChanges(new n<StyleChangeInfo>());
		ComparisonLogger.info("creating portion.");
		// No style is set here, so getStyle returns null until setStyle is called.
		this.portionModel = new vk();
		this.setType(5);
		ComparisonLogger.info("portion was created.");
	}
	
	/** 
	 <p>Gets portion style.</p>
	*/
	@Override
	@Public
	public PortionStyleBase getStyle()
	{
		return style;
	}
	@Override
	@Public
	public void setStyle(PortionStyleBase value)
	{
		style = value;
	}
	
	/** 
	 <p>Gets portion's text.</p>
	*/
	@Override
	@Public
	public String getText()
	{
		return portionModel.getText();
	}
	@Override
	@Public
	public void setText(String value)
	{
		// Writes through to the wrapped model, which may be shared with the paragraph that created
		// this portion.
		portionModel.setText(value);
	}
	
	/** 
	 <p>Gets portion type.</p>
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
	 <p>Initializes a new instance of the ComparisonPortion class.</p>
	 
	 @param portion The portion.
	 @param defaultProperties The default textCharacterProperties.
	*/
	public ComparisonPortion(ox portion, oz defaultProperties)
	{
		this.setStyleChanges(new n<StyleChangeInfo>());
		this.portionModel = portion;
		this.setType(5);
		// The style is built once from this portion and the given default properties. It is not
		// rebuilt when the text changes later.
		this.setStyle(new PortionStyle(portion, defaultProperties));
	}
	
	/** 
	 <p>Gets list of child components.</p>
	*/
	@Override
	public n<ComparisonPresentationComponentBase> getChildComponents()
	{
		// Returns the live list, so additions made by callers or through addChildComponent show up
		// here.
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
	 <p>A portion has no child components to collect</p>
	 
	 @return Always null
	*/
	@Override
	public n<ComparisonPresentationComponentBase> collectChildCells()
	{
		// Callers must check for null here rather than expect an empty list. The paragraph version
		// always returns a list.
		return null;
	}
	
	/** 
	 <p>Return Aspose object</p>
	 
	 @return Aspose object
	*/
	@Override
	public Object getAsposeObject()
	{
		return portionModel;
	}
}
