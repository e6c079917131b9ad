package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.diagnostics.ErrorLog;
import com.belvovio.comparison.internal.shapes.ooxml.HyperlinkProperties;
import com.belvovio.comparison.internal.shapes.opc.PartEntry;
import com.belvovio.comparison.internal.shapes.platform.core.BinaryUtil;
import com.belvovio.comparison.internal.shapes.platform.core.HexFormatter;
import com.belvovio.comparison.internal.shapes.platform.core.StringUtil;
import com.belvovio.comparison.internal.shapes.platform.core.UrlParts;
import com.belvovio.comparison.internal.shapes.util.collections.ItemList;

import java.net.URI;
import java.net.URISyntaxException;

class HyperlinkUtils
{
	public static void applyLinks(ShapeLinks links, HyperlinkProperties clickProps, HyperlinkProperties hoverProps, ChartFormatSettings settings)
	{
		if (clickProps != null)
		{
			links.getLinkState().setClickLink(null);
			applyActionToLink(links.getClickLink(), clickProps, settings);
		}
		if (hoverProps != null)
		{
			links.getLinkState().setHoverLink(null);
			applyActionToLink(links.getHoverLink(), hoverProps, settings);
		}
	}

	private static void applyActionToLink(HyperlinkTarget target, HyperlinkProperties props, ChartFormatSettings settings)
	{
		HyperlinkData data = ((Hyperlink) target).getData();
		String address = props.getAddress();
		if (!StringUtil.isEmpty(address))
		{
			// The address is expected to name an entry in the relation table, since the result is
			// used without a null check.
			PartEntry entry = settings.getRelationTable().findByName(address);
			if (entry.getKind() == 1)
			{
				data.setTargetFrame(entry.getId());
			}
			else if (settings.getRelationTable().getNamedItems().findById(entry.getId()) != null)
			{
				// Resolved later, once the shapes are known
				if (!settings.getShapeMapping().containsKey(entry.getId()))
				{
					// A list is created per id on first use, so several targets can wait on one
					// id.
					settings.getShapeMapping().addItem(entry.getId(), new ItemList());
				}
				((ItemList) settings.getShapeMapping().get_Item(entry.getId())).addItem(target);
			}
			else if (settings.getMode() == 1)
			{
				((Hyperlink) target).getData().setActionImage(findSlideByName(entry.getId(), settings.getContent().getSlideList()));
			}
			else
			{
				data.setTargetFrame(entry.getId());
			}
		}
		else
		{
			String prefix = "ppaction://hlinksldjump?num=";
			if (!StringUtil.isEmpty(props.getCustomShow()) && StringUtil.startsWith(props.getCustomShow(), prefix))
			{
				int[] index = {0};
				// The text after the prefix is parsed, and a failed parse skips the mapping. For
				// example, "...num=3" registers under key 2.
				boolean parsed = HexFormatter.tryParseInt(StringUtil.substringFrom(props.getCustomShow(), prefix.length()), index);
				int number = index[0];
				if (parsed)
				{
					// Slide numbers in the action are one-based
					if (!settings.getSlideMapping().containsKey(number - 1))
					{
						settings.getSlideMapping().addItem(number - 1, new ItemList());
					}
					((ItemList) settings.getSlideMapping().get_Item((number - 1))).addItem(target);
				}
			}
		}
		// These attributes are copied whichever branch above ran, including when nothing was
		// resolved.
		data.setTooltip(props.getTooltip());
		data.setSound(props.getSound());
		data.setHistory(props.getHistory());
		data.setHighlightClick(props.getHighlightClick());
		data.setStopSoundOnClick(props.getStopSoundOnClick());
		data.setSoundReference(props.getSoundReference());
		data.setAction(props.getAction());
		data.setCustomShow(props.getCustomShow());
	}

	public static void exportLinks(ShapeLinks links, HyperlinkProperties.Holder clickHolder, HyperlinkProperties.Holder hoverHolder, PresentationExportContext context)
	{
		if (links == null)
		{
			return;
		}
		exportActionToLink(links.getClickLink(), clickHolder, context);
		exportActionToLink(links.getHoverLink(), hoverHolder, context);
	}

	private static void exportActionToLink(HyperlinkTarget target, HyperlinkProperties.Holder holder, PresentationExportContext context)
	{
		if (target == null)
		{
			return;
		}
		HyperlinkProperties props = holder.getProperties();
		HyperlinkData data = ((Hyperlink) target).getData();
		// A "*" URL only sets no action, and every other attribute is left untouched.
		if ("*".equals(data.getTargetUrl()))
		{
			props.setAction("ppaction://noaction");
			return;
		}
		props.setTargetFrame(target.getTargetFrame());
		props.setTooltip(target.getTooltip());
		props.setHistory(target.getHistory());
		props.setHighlightClick(target.getHighlightClick());
		props.setStopSoundOnClick(target.getStopSoundOnClick());
		if (target.getExternalUrl() != null)
		{
			// External URLs are passed through normalizeUrl so a scheme-less address gets the
			// default scheme.
			props.setRelationId(context.getRelationships().addRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink", normalizeUrl(target.getExternalUrl()), (byte)1).getId());
		}
		else if (target.getTargetSlide() != null)
		{
			// A slide owned by another presentation, or export in mode 2, becomes no action.
			if (target.getTargetSlide().getOwnerId() != context.getPresentation() || context.getMode() == 2)
			{
				props.setAction("ppaction://noaction");
				return;
			}
			if (context.getMode() == 1)
			{
				// In mode 1 the relationship target is the zero-based slide name. Otherwise it
				// comes from the context's per-slide text map.
				props.setRelationId(context.getRelationships().addRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide", slideTargetName(target), (byte)0).getId());
			}
			else
			{
				props.setRelationId(context.getRelationships().addRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide", (String) context.getCssTexts().get_Item(target.getTargetSlide()), (byte)0).getId());
			}
		}
		else if (data.getTargetUrl() != null)
		{
			props.setRelationId(context.getRelationships().addRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink", data.getTargetUrl(), (byte)0).getId());
		}
		props.getSoundEffects().copyEffectsFrom(data.getSoundReference());
		props.setCustomShow(data.getAction());
		// In mode 2, custom-show actions are replaced by no action.
		if (context.getMode() == 2 && data.getCustomShow() != null && StringUtil.startsWith(data.getCustomShow(), "ppaction://customshow"))
		{
			props.setAction("ppaction://noaction");
		}
		else
		{
			props.setAction(data.getCustomShow());
		}
	}

	public static String slideTargetName(HyperlinkTarget target)
	{
		// Slide numbers are one-based here, so slide 4 is named "slide3". findSlideByName reads
		// the same zero-based form.
		return StringUtil.concat("slide", HexFormatter.toDecimalString(target.getTargetSlide().getSlideNumber() - 1));
	}

	public static Slide2 findSlideByName(String name, SlideCollection slides)
	{
		if (!StringUtil.startsWith(name, "slide"))
		{
			return null;
		}
		// The text after "slide" is kept, so "slide3" yields "3" and slide index 3. Non-numeric
		// text or an index past the end returns null.
		String text = StringUtil.substring(name, "slide".length(), name.length() - "slide".length());
		int[] index = {0};
		boolean parsed = HexFormatter.tryParseInt(text, index);
		int number = index[0];
		if (parsed && slides.size() > number)
		{
			return (Slide2) slides.getSlideAt(number);
		}
		return null;
	}

	public static Slide findSlideRef(String name, ChartFormatSettings settings)
	{
		// Every "slide" is removed and the rest is parsed as a zero-based index, so "slide2" gives
		// the slide at position 2.
		return settings.getContent().getSlideList().getSlideAt(BinaryUtil.parseInt(StringUtil.replace(name, "slide", "")));
	}

	// Rebuilds a scheme-less address with the default scheme
	private static String normalizeUrl(String url)
	{
		UrlParts[] uri = {null};
		// Only a parsed URL with an empty scheme is rebuilt, and any other URL is returned
		// unchanged. If rebuilding fails, the error is logged and the parsed text is returned.
		boolean ok = UrlParts.parse(url, 1, uri);
		UrlParts parts = uri[0];
		if (ok && StringUtil.isEmpty(parts.getScheme()))
		{
			try
			{
				return UrlParts.fromUri(new URI(UrlParts.SCHEME, UrlParts.toUri(parts).getSchemeSpecificPart(), UrlParts.toUri(parts).getFragment())).toText();
			}
			catch (final URISyntaxException e)
			{
				ErrorLog.logError(e);
				return parts.toText();
			}
		}
		return url;
	}
}
