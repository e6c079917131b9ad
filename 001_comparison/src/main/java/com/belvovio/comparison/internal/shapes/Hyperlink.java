package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.common.regex.Regex;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.shapes.system.array.UrlInfo;
import com.belvovio.comparison.internal.shapes.exceptions.UnknownValueException;

import java.util.Iterator;

/** 
 <p>Represents a hyperlink for a portion of text.</p>
*/
public final class Hyperlink extends StyleBase2 implements ChartContext, ParagraphStyle
{

	/**
	 * Set only in the static block below, and always to null, so a plain hyperlink (type 1) with
	 * no explicit action URL reports a null action URL.
	 */
	static final String defaultAction;

	private ParagraphPair owner;

	private final RelationshipCollection relationships = new RelationshipCollection();

	private int actionType;

	private String actionUrl;

	private boolean relative;

	private String address;

	/** 
	 Initializes a new instance of the {@link com.belvovio.comparison.internal.shapes.Hyperlink} class. 
	
	 @param uri An {@code String} that contains the address for this {@see Hyperlink} object. 
	*/
	public Hyperlink(String uri)
	{
		super(null);

		// A link built from an address is relative, so getUrl and getAddress expose the address.
		// Type 1 is a plain hyperlink.
		init(true, uri, 1);
	}

	public Hyperlink(RenderableNode relatedSlide)
	{
		super(null);

		// A jump to one specific slide (type 8) carries no address; the target is kept as the
		// relationship root.
		init(false, null, 8);
		getRelationships().setRoot(relatedSlide);
	}

	/** 
	 Creates new Hyperlink instance 
	
	 @param original Hyperlink to copy all the common properties from
	 @param targetName See {@link #getTargetName()}
	 @param tooltip See {@link #getTooltip()}
	 @param highlightClick See {@link #isHighlightClick()}
	 @param newWindow See {@link #isNewWindow()}
	 @param stopPreviousSound See {@link #isStopPreviousSound()}
	*/
	public Hyperlink(Hyperlink original, String targetName, String tooltip, boolean highlightClick, boolean newWindow, boolean stopPreviousSound)
	{
		super(null);

		// Reads the field directly because getAddress returns null for non-relative links, which
		// would drop the sub-address.
		init(original.isRelative(), original.address, original.getActionType());
		getRelationships().setRoot(original.getRelationships().getRoot());
		// Re-derives the action type from the URL and overwrites what init set. A null URL (types
		// -1 and 1) gives 1, and a macro link keeps its name inside the stored URL.
		setActionUrl(original.getActionUrl());
		setTargetName(targetName);
		setTooltip(tooltip);
		setHighlightClick(highlightClick);
		setNewWindow(newWindow);
		setStopPreviousSound(stopPreviousSound);
		setTargetFrame(original.getTargetFrame());
	}

	Hyperlink(boolean relative, String address, int actionType)
	{
		super(null);

		init(relative, address, actionType);
	}

	private Hyperlink(int actionType)
	{
		super(null);

		init(false, null, actionType);
	}

	private void init(boolean relative, String address, int actionType)
	{
		this.actionType = actionType;
		this.relative = relative;
		this.address = address;
	}

	/** 
	 Creates new instance of the data for a {@see Hyperlink} object. 
	
	 @return Data for a {@see Hyperlink} object. 
	*/
	@Override
	Object createHyperlinkData()
	{
		return new HyperlinkData();
	}

	final com.belvovio.comparison.internal.shapes.HyperlinkData hyperlinkData()
	{
		return (HyperlinkData)getData();
	}




	@Override
	public long getCount()
	{
		if(!hasData())
		{
			return 1;
		}

		return hyperlinkData().getValue();
	}

	final RelationshipCollection getRelationships()
	{
		return relationships;
	}

	public static com.belvovio.comparison.internal.shapes.Hyperlink createNone()
	{
		return new Hyperlink(0);
	}

	public static com.belvovio.comparison.internal.shapes.Hyperlink createMedia()
	{
		return new Hyperlink(12);
	}

	public static com.belvovio.comparison.internal.shapes.Hyperlink createNextSlide()
	{
		return new Hyperlink(4);
	}

	public static com.belvovio.comparison.internal.shapes.Hyperlink createPreviousSlide()
	{
		return new Hyperlink(3);
	}

	public static com.belvovio.comparison.internal.shapes.Hyperlink createFirstSlide()
	{
		return new Hyperlink(2);
	}

	public static com.belvovio.comparison.internal.shapes.Hyperlink createLastSlide()
	{
		return new Hyperlink(5);
	}

	public static com.belvovio.comparison.internal.shapes.Hyperlink createLastViewedSlide()
	{
		return new Hyperlink(7);
	}

	public static com.belvovio.comparison.internal.shapes.Hyperlink createEndShow()
	{
		return new Hyperlink(6);
	}


	/** 
	 Gets the ActionType of the hyperlink.
	*/
	@Override
	public final int getActionType()
	{
		return actionType;
	}

	/** 
	 Gets Url to resource. Returns {@code null} if the hyperlink was not created from an address. 
	*/
	@Override
	public final String getUrl()
	{
		// Only relative links have a URL, and it may be widened from the surrounding text; see
		// resolveAddress.
		return relative ? resolveAddress() : null;
	}

	/** 
	 Gets target slide. For the jumps to the first, previous, next and last slide it is resolved relative to the slide
	 that contains this hyperlink and may be {@code null}; otherwise the related slide is returned.
	*/
	@Override
	public final RenderableNode getTargetSlide()
	{
		if (getOwner() != null)
		{
			int actionType = getActionType();

			// Types 2 to 5 are the first, previous, next and last slide jumps, which depend on
			// where the owning slide sits.
			if (actionType > 1 && actionType < 6)
			{
				RunStyle range = TypeChecks.cast(getOwner(), RunStyle.class);
				PageInfo2 shape = TypeChecks.cast(getOwner(), PageInfo2.class);

				RenderableNode slide = null;
				if (range != null)
				{
					if (TypeChecks.isOfType(range, com.belvovio.comparison.internal.shapes.RunFormat.class))
					{
						slide = TypeChecks.cast(((RunFormat)range).getParentNode(), RenderableNode.class);
					}
				}
				else if (shape != null)
				{
					slide = TypeChecks.cast(((GenericShape)shape).getRenderable(), RenderableNode.class);
				}

				if (slide != null)
				{
					switch (actionType)
					{
						
						case 2:
						{
							slide = slide.getContainer().getChildren().size() > 0 ? slide.getContainer().getChildren().get(0) : null;
							break;
						}
						
						case 3:
						{
							// Priority is treated as 1-based: for priority 3 the previous slide is
							// child index 1. The first slide (priority 1) has none.
							slide = slide.getPriority() > 1 ? slide.getContainer().getChildren().get(slide.getPriority() - 2) : null;
							break;
						}
						
						case 4:
						{
							// For priority 3 the next slide is child index 3. On the last slide
							// the size equals the priority and the result is null.
							slide = slide.getContainer().getChildren().size() > slide.getPriority() ? slide.getContainer().getChildren().get(slide.getPriority()) : null;
							break;
						}
						
						case 5:
						{
							slide = slide.getContainer().getChildren().size() > 0 ? slide.getContainer().getChildren().get(slide.getContainer().getChildren().size() - 1) : null;
							break;
						}
					}

					// A jump that finds no neighbour returns null here instead of the relationship
					// root.
					return slide;
				}
			}
		}

		// Reached for other action types, with no owner, or when the owner is not placed on a
		// slide.
		return getRelationships().getRoot();
	}

	final String getActionUrl()
	{
		// An explicitly set action URL always wins over the one derived from the action type.
		if (!StringUtil.isNullOrEmpty(actionUrl))
		{
			return actionUrl;
		}

		switch (actionType)
		{
			case -1:
				return null;
				
			case 0:
				return "ppaction://noaction";
				
			case 1:
				return defaultAction;
				
			case 2:
				return "ppaction://hlinkshowjump?jump=firstslide";
				
			case 3:
				return "ppaction://hlinkshowjump?jump=previousslide";
				
			case 4:
				return "ppaction://hlinkshowjump?jump=nextslide";
				
			case 5:
				return "ppaction://hlinkshowjump?jump=lastslide";
				
			case 6:
				return "ppaction://hlinkshowjump?jump=endshow";
				
			case 7:
				return "ppaction://hlinkshowjump?jump=lastslideviewed";
				
			case 8:
				return "ppaction://hlinksldjump";
				
			case 9:
				return "ppaction://customshow";
				
			case 10:
				return "ppaction://hlinkfile";
				
			case 11:
				return "ppaction://hlinkpres";
				
			case 12:
				return "ppaction://media";
				
			case 13:
				return StringUtil.concat("ppaction://macro?name=", address);
				
			case 14:
				return "ppaction://program";
		}

		// Any action type outside -1 to 14 throws.
		throw new UnknownValueException();
	}

	final void setActionUrl(String value)
	{
		actionUrl = value;
		actionType = parseActionType();
	}

	final boolean isRelative()
	{
		return relative;
	}

	final void setRelative(boolean value)
	{
		relative = value;
	}

	final String getSubAddress()
	{
		// Sub-address and address share one field. Only non-relative links expose it as a
		// sub-address, and macro links report an empty one because the name lives in the action
		// URL.
		if (relative)
		{
			return null;
		}

		if (actionType == 13)
		{
			return "";
		}

		return address;
	}

	final void setSubAddress(String value)
	{
		// Ignored on relative links, just as setAddress is ignored on non-relative ones.
		if (!relative)
		{
			address = value;
		}
	}

	/** 
	 Gets the string representation of the Hyperlink.
	*/
	public final String getAddress()
	{
		return relative ? address : null;
	}

	final void setAddress(String value)
	{
		if (relative)
		{
			address = value;
		}
	}

	/** 
	 Get the content of the {@code target} attribute. Identifies the name of the target frame or resource in which to display
	 the linked resource.
	*/
	@Override
	public final String getTargetName()
	{
		if (hasData())
		{
			return hyperlinkData().getTargetName();
		}

		return null;
	}

	@Override
	public final void setTargetName(String value)
	{
		// The value reaches the data only if data exists after setValue; otherwise the getter
		// keeps returning its default.
		setValue(null, value);
		if (hasData())
		{
			hyperlinkData().setTargetName(value);
		}
	}

	/** 
	 Gets or sets descriptive title text of the item, displayed as a tooltip on the screen.
	*/
	@Override
	public final String getTooltip()
	{
		if (hasData())
		{
			return hyperlinkData().getTooltip();
		}

		return null;
	}

	@Override
	public final void setTooltip(String value)
	{
		setValue(null, value);
		if (hasData())
		{
			hyperlinkData().setTooltip(value);
		}
	}

	/** 
	 Specifies a flag that indicates whether the hyperlink is highlighted when the user clicks on it.
	 Default value: {@code true}.
	*/
	@Override
	public final boolean isHighlightClick()
	{
		if (hasData())
		{
			return hyperlinkData().isHighlightClick();
		}

		return true;
	}

	@Override
	public final void setHighlightClick(boolean value)
	{
		setValue(true, value);
		if (hasData())
		{
			hyperlinkData().setHighlightClick(value);
		}
	}

	/** 
	 Specifies a flag that indicates whether a specified sound file should stop any other playing sound files prior
	 to playing the specified file when this hyperlink is clicked by the user.
	 Default value: {@code false}.
	*/
	@Override
	public final boolean isStopPreviousSound()
	{
		if (hasData())
		{
			return hyperlinkData().isStopPreviousSound();
		}

		return false;
	}

	@Override
	public final void setStopPreviousSound(boolean value)
	{
		setValue(false, value);
		if (hasData())
		{
			hyperlinkData().setStopPreviousSound(value);
		}
	}

	/** 
	 Gets a value that determines whether the slide in the address link should be opened in a new window.
	 Default value: {@code false}.
	*/
	@Override
	public final boolean isNewWindow()
	{
		if (hasData())
		{
			return hyperlinkData().isNewWindow();
		}

		return false;
	}

	@Override
	public final void setNewWindow(boolean value)
	{
		setValue(false, value);
		if (hasData())
		{
			hyperlinkData().setNewWindow(value);

			// New window and sound exclude each other: turning this on clears the sound, and
			// setSound clears this flag.
			if (value)
			{
				hyperlinkData().setSound(null);
			}
		}
	}

	/** 
	 Gets a sound associated with the hyperlink.
	 Default value: {@code null}.
	*/
	@Override
	public final com.belvovio.comparison.internal.shapes.ImageData getSound()
	{
		if (hasData())
		{
			return hyperlinkData().getSound();
		}

		return null;
	}

	@Override
	public final void setSound(com.belvovio.comparison.internal.shapes.ImageData value)
	{
		// Always creates data, even when the sound is being cleared.
		ensureData();
		hyperlinkData().setSound(value);
		if (value != null)
		{
			hyperlinkData().setNewWindow(false);
		}
	}

	/** 
	 Specifies the index of the slide that is linked to a slide show link and is not associated with a relationship.
	 Default value: 0.
	*/
	@Override
	public final int getSlideIndex()
	{
		if (hasData())
		{
			return hyperlinkData().getSlideIndex();
		}
		else
		{
			return 0;
		}
	}

	@Override
	public final void setSlideIndex(int value)
	{
		setValue(0, value);
		if (hasData())
		{
			hyperlinkData().setSlideIndex(value);
		}
	}



	final boolean isCustomShow()
	{
		if (hasData())
		{
			return hyperlinkData().isCustomShow();
		}
		else
		{
			return false;
		}
	}

	final void setCustomShow(boolean value)
	{
		ensureData();
		hyperlinkData().setCustomShow(value);
	}

	final String getTargetFrame()
	{
		if (hasData())
		{
			return hyperlinkData().getTargetFrame();
		}
		else
		{
			return null;
		}
	}

	final void setTargetFrame(String value)
	{
		setValue(null, value);
		if (hasData())
		{
			hyperlinkData().setTargetFrame(value);
		}
	}


	/** 
	 Determines whether the specified object is equal to the current object. 
	
	 @param obj The object to compare with the current object. 
	 @return {@code true} if the specified object is equal to the current object; otherwise, {@code false}. 
	*/
	@Override
	public boolean equals(Object obj)
	{
		Hyperlink hyperlink = TypeChecks.cast(obj, com.belvovio.comparison.internal.shapes.Hyperlink.class);
		return hyperlink != null && sameAs(hyperlink);
	}

	/** 
	 Checks whether the specified hyperlink is equal to the current hyperlink. 
	
	 @param other The hyperlink to compare with the current hyperlink. 
	 @return {@code true} if the specified hyperlink is equal to the current hyperlink; otherwise, {@code false}. 
	*/
	public final boolean sameAs(ParagraphStyle other)
	{
		// Throws ClassCastException if other is a different kind of ParagraphStyle.
		return other != null && sameAs((Hyperlink)other);
	}

	private boolean sameAs(com.belvovio.comparison.internal.shapes.Hyperlink other)
	{
		// Target slides are compared by reference; getTargetSlide may walk the slide list for jump
		// links.
		boolean res = StringUtil.equal(getAddress(), other.getAddress())
				&& StringUtil.equal(getSubAddress(), other.getSubAddress())
				&& this.getTargetSlide() == other.getTargetSlide()
				&& StringUtil.equal(getTargetFrame(), other.getTargetFrame())
				&& StringUtil.equal(getActionUrl(), other.getActionUrl());

		// The remaining properties are compared only if either side has data. Getters fall back to
		// defaults, so a data-less link equals one whose data holds default values.
		if(!hasData() && !other.hasData())
		{
			return res;
		}

		res = res && StringUtil.equal(getTargetName(), other.getTargetName())
				&& StringUtil.equal(getTooltip(), other.getTooltip())
				&& this.isHighlightClick() == other.isHighlightClick()
				&& this.isStopPreviousSound() == other.isStopPreviousSound()
				&& this.isNewWindow() == other.isNewWindow()
				&& this.getSlideIndex() == other.getSlideIndex()
				&& this.getSound() == other.getSound();

		return res;
	}


	public static boolean isEqual(com.belvovio.comparison.internal.shapes.Hyperlink left, com.belvovio.comparison.internal.shapes.Hyperlink right)
	{
		// Both null gives true and only left null gives false; a null right is rejected inside
		// sameAs.
		if (ShapeTypeUtils.refEquals(left, right))
		{
			return true;
		}
		if (ShapeTypeUtils.refEquals(left, null))
		{
			return false;
		}
		return left.sameAs((ParagraphStyle)right);
	}

	public static boolean isNotEqual(com.belvovio.comparison.internal.shapes.Hyperlink left, com.belvovio.comparison.internal.shapes.Hyperlink right)
	{
		if (ShapeTypeUtils.refEquals(left, right))
		{
			return false;
		}
		if (ShapeTypeUtils.refEquals(left, null))
		{
			return true;
		}
		return !left.sameAs((ParagraphStyle)right);
	}

	@Override
	public int hashCode()
	{
		// Built only from values that sameAs also compares, so equal links hash alike.
		return (getTargetFrame() != null ? getTargetFrame().hashCode() : 0) + (getActionUrl() != null ? getActionUrl().hashCode() : 0);
	}

	// Joins the text of the adjacent portions carrying this hyperlink while it still forms an absolute URL.
	private String resolveAddress()
	{
		if (owner != null)
		{
			String value = address;

			String res = "";
			UrlInfo prevParsed = null;

			TextElement[] found = new TextElement[]{null};
			boolean isFound = ElementFinder.tryFind(TextElement.class, (ChartContext)owner, found);
			TextElement portion = found[0];
			if (isFound)
			{
				Iterator iterator = portion.getBody().iterator();
				try
				{
					while (iterator.hasNext())
					{
						DocumentNode part = (DocumentNode)iterator.next();

						// A portion belongs to this link when either of its two property sets
						// holds an equal hyperlink.
						if (this.sameAs(part.getProperties().getFirst()) || this.sameAs(part.getProperties().getSecond()))
						{
							String tmp = StringUtil.concat(res, ((TextRun2)part).getText());

							UrlInfo[] parsed = new UrlInfo[]{prevParsed};
							// The joined text must parse as an absolute URL, contain no space, and
							// either start with http, https, ftp or file followed by ":/" or
							// contain a drive prefix such as "c:\".
							boolean isUrl = UrlInfo.parse(tmp, 1, parsed) && !StringUtil.contains(tmp, " ") && Regex.isMatch(tmp, "^((https?|ftp|file)\\:\\/)|[a-z]\\:\\\\", 66);
							prevParsed = parsed[0];
							if (isUrl)
							{
								res = tmp;
								continue;
							}

							// The first matching portion that breaks the URL ends the scan,
							// keeping the last text that still formed one.
							break;
						}

						// A portion without this link after a matched run ends the run, so only
						// the first contiguous run is used.
						if (!"".equals(res))
						{
							break;
						}
					}
				}
				finally
				{
					if (TypeChecks.isInstance(iterator, Disposable.class))
					{
						((Disposable)iterator).dispose();
					}
				}
			}

			if (!"".equals(res))
			{
				UrlInfo[] uri = new UrlInfo[]{null};

				// The stored address is kept when the container count is zero and either the
				// joined text equals the relationship root text, or the stored address has the
				// same host as the joined URL and that URL's path differs from its host.
				boolean aside = ((SpreadsheetLoader)portion.getContainer()).getCount() == 0 && (StringUtil.equal(relationships.getRootText(), res) || (prevParsed != null && UrlInfo.parse(address, 1, uri) && StringUtil.equal(uri[0].getHost(), prevParsed.getHost()) && !StringUtil.equal(prevParsed.getPath(), prevParsed.getHost())));

				if (aside)
				{
					return value;
				}
				else
				{
					// Otherwise the joined text replaces the address.
					value = escapeUrl(res);
				}
			}

			return value;
		}

		// Without an owner there is no surrounding text, so the stored address is used as is.
		return address;
	}

	private static String escapeUrl(String value)
	{
		// Order matters: "%20" becomes a space first, "%" is escaped before the other escapes add
		// their own "%", and spaces are re-encoded last. Example: "a%20b[1]" gives "a%20b%5B1%5D";
		// "50%" gives "50%25".
		return StringUtil.replace(StringUtil.replace(StringUtil.replace(StringUtil.replace(StringUtil.replace(StringUtil.replace(StringUtil.replace(StringUtil.replace(StringUtil.replace(StringUtil.replace(value, "%20", " "), "%", "%25"), "[", "%5B"), "]", "%5D"), "<", "%3C"), ">", "%3E"), "{", "%7B"), "}", "%7D"), "^", "%5E"), " ", "%20");
	}

	static
	{
		defaultAction = null;
	}

	@Override
	public final ChartContext getOwnerShape()
	{
		return (ChartContext)owner;
	}

	final ParagraphPair getOwner()
	{
		return owner;
	}

	final void setOwner(ParagraphPair value)
	{
		owner = value;
	}

	final boolean isScriptAddress(boolean canUseSubAddress)
	{
		// With canUseSubAddress the raw address is tested instead of the resolved URL; both are
		// null for non-relative links.
		String url = canUseSubAddress ? getAddress() : getUrl();
		if (StringUtil.isNullOrEmpty(url))
		{
			return false;
		}

		// Needs a function name of letters, digits or underscores followed by a parenthesised
		// argument list.
		if (Regex.isMatch(url, "javascript:([a-zA-Z0-9_]+)(\\(.*\\))", 66))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	private int parseActionType()
	{
		// An empty URL means a plain hyperlink, type 1.
		if (StringUtil.isNullOrEmpty(actionUrl))
		{
			return 1;
		}

		String value = StringUtil.normalize(getActionUrl());

		if (!StringUtil.startsWith(value, "ppaction://"))
		{
			// Any URL outside the ppaction scheme, such as an http address, counts as unknown.
			return -1; //unknown
		}

		if (StringUtil.startsWith(value, "ppaction://noaction"))
		{
			return 0;
		}

		if (StringUtil.startsWith(value, "ppaction://hlinkshowjump?jump=firstslide"))
		{
			return 2;
		}
		if (StringUtil.startsWith(value, "ppaction://hlinkshowjump?jump=previousslide"))
		{
			return 3;
		}
		if (StringUtil.startsWith(value, "ppaction://hlinkshowjump?jump=nextslide"))
		{
			return 4;
		}
		// Must precede the lastslide check, which as a prefix would also match lastslideviewed and
		// yield 5.
		if (StringUtil.startsWith(value, "ppaction://hlinkshowjump?jump=lastslideviewed"))
		{
			return 7;
		}
		if (StringUtil.startsWith(value, "ppaction://hlinkshowjump?jump=lastslide"))
		{
			return 5;
		}
		if (StringUtil.startsWith(value, "ppaction://hlinkshowjump?jump=endshow"))
		{
			return 6;
		}
		if (StringUtil.startsWith(value, "ppaction://hlinksldjump"))
		{
			return 8;
		}
		if (StringUtil.startsWith(value, "ppaction://hlinkfile"))
		{
			return 10;
		}
		if (StringUtil.startsWith(value, "ppaction://hlinkpres"))
		{
			return 11;
		}
		if (StringUtil.startsWith(value, "ppaction://media"))
		{
			return 12;
		}
		if (StringUtil.startsWith(value, "ppaction://macro?name="))
		{
			return 13;
		}
		if (StringUtil.startsWith(value, "ppaction://program"))
		{
			return 14;
		}
		if (StringUtil.startsWith(value, "ppaction://customshow"))
		{
			return 9;
		}

		return -1;
	}
}
