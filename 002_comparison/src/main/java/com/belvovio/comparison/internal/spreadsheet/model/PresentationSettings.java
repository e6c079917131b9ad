/*
 * Models the presentation settings element: start page, show name, a set of on/off flags, a pause
 * duration, animation and transition modes, and a list of custom shows nested as show children.
 * Reading takes the attributes in parseAttributes, then turns each show child into a CustomShow
 * appended to customShows and skips every other child. resetDefaults sets the values that write
 * treats as defaults, and write leaves out each flag, the pause and the two modes while they still
 * equal those defaults.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.odf.core.spreadsheet.base.collections.NameIndex;
import com.belvovio.comparison.internal.odf.core.spreadsheet.base.common.ElementBase;
import com.belvovio.comparison.internal.odf.core.spreadsheet.base.common.StringUtil;
import com.belvovio.comparison.internal.odf.core.spreadsheet.base.common.StyleValue;
import com.belvovio.comparison.internal.odf.core.spreadsheet.base.common.xml.ValueConverter;
import com.belvovio.comparison.internal.odf.core.spreadsheet.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.odf.core.spreadsheet.base.common.xml.XmlWriter;
import com.belvovio.comparison.internal.odf.core.spreadsheet.util.lists.ItemList;

public class PresentationSettings extends FormElementBase
{
	private String startPage;
	private String showName;
	private boolean fullScreen;
	private boolean endless;
	/**
	 * Filled in place by parseAttributes through copyTo, so it has to be an instance owned by this
	 * object.
	 */
	private StyleValue pauseTime = new StyleValue();
	private boolean showLogo;
	private boolean forceManual;
	private boolean mouseVisible;
	private boolean mouseAsPen;
	private boolean startWithNavigator;
	private int animations;
	private int transitionOnClick;
	private boolean stayOnTop;
	private boolean showEndOfPresentationSlide;
	/**
	 * Created only in resetDefaults; readContent appends to it, so it must exist before a show
	 * child is read.
	 */
	private ItemList<CustomShow> customShows;
	private CustomShow.CustomShowAdapter customShowAdapter;
	private CustomShow.CustomShowHandler customShowHandler;
	public abstract static class CustomShowHandler extends ElementBase
	{
	}
	public abstract static class CustomShowAdapter extends ElementBase
	{
	}
	/**
	 * Shared defaults; write compares the fields against these to decide whether an attribute is
	 * needed.
	 */
	public static final StyleValue defaultPauseTime = StyleValue.DEFAULT.copy();
	public static final int defaultAnimations = AnimationsType.parse("enabled");
	public static final int defaultTransition = TransitionType.parse("enabled");
	
	/**
	 * Index 0 is the show child element, used only in readContent; indexes 1 to 14 are the
	 * attributes handled in parseAttributes. An attribute named show, or any name not in the list,
	 * matches no case there and is ignored.
	 */
	private static final NameIndex SHOW_ATTRIBUTES = new NameIndex("show","presentation:start-page","presentation:show","presentation:full-screen","presentation:endless","presentation:pause","presentation:show-logo","presentation:force-manual","presentation:mouse-visible","presentation:mouse-as-pen","presentation:start-with-navigator","presentation:animations","presentation:transition-on-click","presentation:stay-on-top","presentation:show-end-of-presentation-slide");
	
	@Override
	protected void readContent( XmlReader reader)
    {
        int state = 0;
        String elementName;
            elementName = reader.getName();
            parseAttributes(reader);
            // Self-closing element: there are no show children to collect.
            if (reader.isEmptyElement()) return ;
            
        	// event type 15 is an end element, 1 a start element
        	while ((state != 0 && !reader.isComplete() || reader.hasMore())
        		&& (reader.getEventType() != 15 || !StringUtil.isSameName(reader.getName(), elementName)))
        	{
        		state = 0;
        		if (reader.getEventType() == 1)
        		{
        			switch (SHOW_ATTRIBUTES.indexOf(reader.getName()))
        			{
        				// Each show child is read by a CustomShow from the same reader; state
        				// stays 0, so the loop calls hasMore() before looking at the next event.
        				case 0:
			        		CustomShow item = new CustomShow(reader);
			        		customShows.addItem(item);
			        		break;
        					
        				// Other children are skipped; state 1 keeps the next loop test from
        				// calling hasMore() while the reader is not complete, so the event after
        				// the skipped element is examined as it stands.
        				default:
        					reader.skipElement();
        					state = 1;
        					break;
        			}
        		}
        } 
    }

	private void parseAttributes( XmlReader reader)
	{
		while (reader.hasNextAttribute())
		{
			// Namespace declarations are not settings and are passed over.
			if ("xmlns".equals(reader.getAttributePrefix()))
				continue;
			switch (SHOW_ATTRIBUTES.indexOf(getAttributeName(reader)))
			{
			case 1:
				this.startPage = reader.getAttributeValue();
				break;
			case 2:
				this.showName = reader.getAttributeValue();
				break;
			case 3:
				this.fullScreen = ValueConverter.toBoolean(reader.getAttributeValue());
				break;
			case 4:
				this.endless = ValueConverter.toBoolean(reader.getAttributeValue());
				break;
			case 5:
				// The parsed duration is copied into the existing pauseTime object rather than
				// replacing the reference.
				parseDuration(reader.getAttributeValue()).copyTo(this.pauseTime);
				break;
			case 6:
				this.showLogo = ValueConverter.toBoolean(reader.getAttributeValue());
				break;
			case 7:
				this.forceManual = ValueConverter.toBoolean(reader.getAttributeValue());
				break;
			case 8:
				this.mouseVisible = ValueConverter.toBoolean(reader.getAttributeValue());
				break;
			case 9:
				this.mouseAsPen = ValueConverter.toBoolean(reader.getAttributeValue());
				break;
			case 10:
				this.startWithNavigator = ValueConverter.toBoolean(reader.getAttributeValue());
				break;
			case 11:
				this.animations = AnimationsType.parse(reader.getAttributeValue());
				break;
			case 12:
				this.transitionOnClick = TransitionType.parse(reader.getAttributeValue());
				break;
			case 13:
				this.stayOnTop = ValueConverter.toBoolean(reader.getAttributeValue());
				break;
			case 14:
				this.showEndOfPresentationSlide = ValueConverter.toBoolean(reader.getAttributeValue());
				break;
			}
		}

		reader.endAttributes();
	}

	public PresentationSettings( XmlReader reader)
	{
		readElement(reader);
	}

	public PresentationSettings()
	{

		init();
	}

	@Override
	protected void resetDefaults()
	{
		// fullScreen, mouseVisible and showEndOfPresentationSlide default to true and the other
		// flags to false; write relies on exactly these values when it decides which flags to
		// leave out.
		this.fullScreen = true;
		this.endless = false;
		// A copy, so copyTo in parseAttributes changes only this object's pause and never the
		// shared defaultPauseTime.
		this.pauseTime = defaultPauseTime.copy();
		this.showLogo = false;
		this.forceManual = false;
		this.mouseVisible = true;
		this.mouseAsPen = false;
		this.startWithNavigator = false;
		this.animations = defaultAnimations;
		this.transitionOnClick = defaultTransition;
		this.stayOnTop = false;
		this.showEndOfPresentationSlide = true;
		// A fresh list on each reset drops any shows read earlier.
		this.customShows = new ItemList<CustomShow>();
	}

    @Override
    protected void initChildren()
    {
        this.customShowAdapter = new CustomShow.CustomShowAdapter()
        {
        };
        this.customShowHandler = new CustomShow.CustomShowHandler()
        {
        };
    }

    @Override
    protected void initLinks()
	{
	}

	@Override
	public void write( String namespacePrefix,  XmlWriter writer,  String elementName)
	{
		writer.writeStartElement(namespacePrefix, elementName, null);

		// Text attributes are written only when they have been set.
		if (this.startPage != null)
		{
			writer.writeAttribute("presentation:start-page", this.startPage);
		}

		if (this.showName != null)
		{
			writer.writeAttribute("presentation:show", this.showName);
		}

		// Each flag is written only when it differs from its default, so the value written is
		// always the non-default one: fullScreen is written only when false, giving "false", and
		// endless only when true, giving "true".
		if (!this.fullScreen)
		{
			writer.writeAttribute("presentation:full-screen", fullScreen ? "true" : "false");
		}

		if (this.endless)
		{
			writer.writeAttribute("presentation:endless", endless ? "true" : "false");
		}

		// Compared by value with the shared default; formatDuration gets a copy, so the field
		// itself is never handed out.
		if (!StyleValue.isEqual(this.pauseTime, defaultPauseTime))
		{
			writer.writeAttribute("presentation:pause", formatDuration(this.pauseTime.copy()));
		}

		if (this.showLogo)
		{
			writer.writeAttribute("presentation:show-logo", showLogo ? "true" : "false");
		}

		if (this.forceManual)
		{
			writer.writeAttribute("presentation:force-manual", forceManual ? "true" : "false");
		}

		if (!this.mouseVisible)
		{
			writer.writeAttribute("presentation:mouse-visible", mouseVisible ? "true" : "false");
		}

		if (this.mouseAsPen)
		{
			writer.writeAttribute("presentation:mouse-as-pen", mouseAsPen ? "true" : "false");
		}

		if (this.startWithNavigator)
		{
			writer.writeAttribute("presentation:start-with-navigator", startWithNavigator ? "true" : "false");
		}

		// Each mode is written only when its code differs from the code parsed from "enabled".
		if (this.animations != defaultAnimations)
		{
			writer.writeAttribute("presentation:animations", AnimationsType.format(this.animations));
		}

		if (this.transitionOnClick != defaultTransition)
		{
			writer.writeAttribute("presentation:transition-on-click", TransitionType.format(this.transitionOnClick));
		}

		if (this.stayOnTop)
		{
			writer.writeAttribute("presentation:stay-on-top", stayOnTop ? "true" : "false");
		}

		if (!this.showEndOfPresentationSlide)
		{
			writer.writeAttribute("presentation:show-end-of-presentation-slide", showEndOfPresentationSlide ? "true" : "false");
		}

		// Custom shows come after all attributes, since attributes belong to the start tag, and
		// are written as presentation:show children in list order.
		for (final CustomShow item: customShows)
		{
			item.write("presentation", writer, "show");
		}

		writer.writeEndElement();

	}
}
