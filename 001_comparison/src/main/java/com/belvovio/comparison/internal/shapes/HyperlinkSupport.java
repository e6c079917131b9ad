/*
 * Moves hyperlink settings between the file-level HyperlinkClick elements and the in-memory
 * Hyperlink objects of a ParagraphPair, once for the click link and once for the mouse-over link.
 * Loading (applyHyperlinks) resolves the relationship id through the ExportContext. It then either
 * sets a URL or target slide directly, or queues the Hyperlink in the context's pending part-link
 * or slide-jump maps for later resolution. Saving (exportHyperlinks) adds relationships to the
 * serialization context and writes the action, sound, flags and hlinkClr color extension back.
 * findSlide and getSlideLinkTarget share the "slide" plus zero-based index naming, and
 * findHlinkColor is used in both directions.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.slides.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.office.slides.common.diagnostics.ErrorReporter;
import com.belvovio.comparison.internal.core.office.slides.common.functions.ContentSource;
import com.belvovio.comparison.internal.core.office.slides.common.packaging.Relationship;
import com.belvovio.comparison.internal.c.a.s.c.elements.ChildContainerElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.EmbedRelation;
import com.belvovio.comparison.internal.core.office.slides.common.schema.ExtensionFactory;
import com.belvovio.comparison.internal.c.a.s.c.elements.ExtensionList4;
import com.belvovio.comparison.internal.core.office.slides.common.schema.ExtensionLookup;
import com.belvovio.comparison.internal.c.a.s.c.elements.HyperlinkClick;
import com.belvovio.comparison.internal.c.a.s.c.elements.SimpleElement2;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.core.office.slides.system.runtime.NumberConverter;
import com.belvovio.comparison.internal.core.office.slides.system.runtime.StringHelper;
import com.belvovio.comparison.internal.core.office.slides.system.runtime.UriReference;
import com.belvovio.comparison.internal.core.office.slides.system.runtime.xml.LayoutRenderer;
import com.belvovio.comparison.internal.core.office.slides.system.runtime.xml.XmlDocument;
import com.belvovio.comparison.internal.core.office.slides.system.runtime.xml.XmlElement;

import java.net.URI;
import java.net.URISyntaxException;

class HyperlinkSupport {
	/**
	 * The switch in applyHyperlink maps indexOf results 0 and 1 to color sources 1 and 0, and
	 * exportHyperlink writes "tx" for 1 and "hlink" for 0.
	 */
	private static final NameIndex hlinkValues = new NameIndex("tx", "hlink");

	/**
	 * Each non-null source element gets a fresh Hyperlink stored on the pair before it is filled,
	 * so a null source leaves that link on the pair as it was.
	 */
	public static void applyHyperlinks(ParagraphPair ppair, HyperlinkClick shapeClick,
			HyperlinkClick shapeMouseOver, ExportContext context) {
		if (shapeClick != null) {
			ppair.setClickHyperlink(new Hyperlink(true, null, 1));
			applyHyperlink(ppair.getClickHyperlink(), shapeClick, context);
		}

		if (shapeMouseOver != null) {
			ppair.setMouseOverHyperlink(new Hyperlink(true, null, 1));
			applyHyperlink(ppair.getMouseOverHyperlink(), shapeMouseOver, context);
		}
	}

	/**
	 * Fills a Hyperlink, passed as ParagraphStyle and cast back, from the click element; the
	 * relationship set is fetched up front because its extension list is replaced near the end.
	 */
	private static void applyHyperlink(ParagraphStyle ps, HyperlinkClick click, ExportContext context) {
		RelationshipSet rels = ((Hyperlink) ps).getRelationshipSet();

		String targetRId = click.getRelationshipId();

		// A relationship id takes priority; the action string is parsed for a slide number only
		// when the id is null or empty.
		if (!StringHelper.isNullOrEmpty(targetRId)) {

			Relationship hlinkSource = context.getRelationships().getById(targetRId);

			// Target mode 1 stores the relationship target unchanged as the external URL.
			if (hlinkSource.getTargetMode() == 1) {
				((Hyperlink) ps).setExternalUrl((hlinkSource.getTarget()));
			} else if (context.getRelationships().getPackage().getPart(hlinkSource.getTarget()) != null) {
				// Links to other parts are collected and resolved later
				if (!context.getPendingPartLinks().containsKey(hlinkSource.getTarget())) {
					// Each part target gets one list, so several hyperlinks to the same part all
					// end up in it.
					context.getPendingPartLinks().addItem(hlinkSource.getTarget(), new ItemList());

				}

				((ItemList) context.getPendingPartLinks().get_Item(hlinkSource.getTarget())).addItem(ps);

			} else {

				// When the target is neither external nor a package part, link resolve mode 1
				// looks it up as a "slideN" name through findSlide, which may leave the target
				// slide null; other modes keep it as an external URL.
				if (context.getLinkResolveMode() == (byte) 1) {
					((Hyperlink) ps).getRelationshipSet()
							.setTargetSlide(findSlide(hlinkSource.getTarget(), context.getPresentation().getSlides()));
				} else {
					((Hyperlink) ps).setExternalUrl(hlinkSource.getTarget());
				}
			}
		} else {
			String tag = "ppaction://hlinksldjump?num=";
			if (!StringHelper.isNullOrEmpty(click.getAction()) && StringHelper.startsWith(click.getAction(), tag)) {
				int[] result = new int[] {0};

				boolean success = CssUtils.tryParseInt(StringHelper.substringFrom(click.getAction(), tag.length()), result);
				int val = result[0];

				if (success) {

					if (!context.getPendingSlideJumps().containsKey(val - 1)) {
						context.getPendingSlideJumps().addItem(val - 1, new ItemList());
					}

					((ItemList) context.getPendingSlideJumps().get_Item(val - 1)).addItem(ps);
				}
			}
		}

		// These flags and the tooltip are copied whichever branch above ran.
		ps.setHighlightClick(click.getHighlightClick());
		ps.setTooltip(click.getTooltip());
		ps.setHistory(click.getHistory());
		ps.setStopPreviousSound(click.getStopPreviousSound());
		ps.setNewWindow(click.getNewWindow());

		if (click.getSound() != null) {
			String mediaRId = click.getSound().getEmbedId();
			// The sound is loaded from the part the embed relationship points to, and the name on
			// the click's sound element is copied onto its audio info.
			if (!StringHelper.isNullOrEmpty(mediaRId)) {
				ps.setSound(context.getAudio(context.getRelationships().getById(mediaRId).getTargetPart()));
				((EmbeddedAudio) ps.getSound()).getAudioInfo()
						.setName((click.getSound().getName()));
			}
		}

		rels.setExtensionList(click.getExtensionList());

		((Hyperlink) ps).setTargetFrame(click.getTargetFrame());
		((Hyperlink) ps).setActionUrl(click.getAction());

		// The color source changes only when an hlinkClr element exists, passes the ahyp namespace
		// attribute check and has a val; any val other than the two known ones throws
		// InvalidValueException.
		XmlElement xhlinkClr = findHlinkColor(click.getExtensionList());
		if (xhlinkClr != null && xhlinkClr.hasAttributeNs("ahyp", "http://www.w3.org/2000/xmlns/")
				&& xhlinkClr.hasAttribute("val")) {

			String val = xhlinkClr.getAttribute("val");
			if (val != null) {
				switch (hlinkValues.indexOf(val)) {
				case 0:
					ps.setColorSource(1);
					break;
				case 1:
					ps.setColorSource(0);
					break;
				default:
					throw new InvalidValueException("Unknown value of 'val' attribute in hlinkClr extension.");
				}
			}
		}
	}

	/**
	 * A null pair writes nothing; otherwise the click and mouse-over links are written
	 * independently, each producing its element only through its own ContentSource.
	 */
	public static void exportHyperlinks(ParagraphPair ppair, ContentSource<HyperlinkClick> shapeClick,
			ContentSource<HyperlinkClick> shapeMouseOver, PptxSerializationContext context) {
		if (ppair == null)
			return;

		exportHyperlink((Hyperlink) ppair.getClickHyperlink(), shapeClick, context);

		exportHyperlink((Hyperlink) ppair.getMouseOverHyperlink(), shapeMouseOver, context);

	}

	private static void exportHyperlink(Hyperlink ph, ContentSource<HyperlinkClick> shapeClickSource,
			PptxSerializationContext context) {
		if (ph == null)
			return;

		// The output element is obtained only after the null check, so a missing hyperlink never
		// makes the source produce one.
		HyperlinkClick shapeClick = shapeClickSource.invoke();

		RelationshipSet rs = ph.getRelationshipSet();

		// Address "*" writes only a no-op action and skips every other setting, including sound
		// and extensions.
		if ("*".equals(ph.getAddress())) {
			shapeClick.setAction("ppaction://noaction");
			return;
		}
		// Highlight and tooltip are written only when set, while history, stop-sound and
		// new-window are always copied.
		if (ph.getHighlightClick() != null) {
			shapeClick.setHighlightClick(ph.getHighlightClick());
		}
		if (ph.getTooltip() != null) {
			shapeClick.setTooltip(ph.getTooltip());
		}

		shapeClick.setHistory(ph.getHistory());
		shapeClick.setStopPreviousSound(ph.getStopPreviousSound());
		shapeClick.setNewWindow(ph.getNewWindow());

		if ((ph.getSound() != null)) {
			// The sound's part must already be registered in the relationships, since the embed id
			// comes from getByPart on it.
			Relationship mediaRel = context.getRelationships()
					.getByPart(context.getSoundPart(ph.getSound()));
			EmbedRelation eRel = shapeClick.getOrCreateSound();

			eRel.setEmbedId(mediaRel.getId());
			eRel.setName(((EmbeddedAudio) ph.getSound()).getAudioInfo().getName());
		}

		if (!StringHelper.isNullOrEmpty(ph.getExternalUrl())) {
			// A URL starting with "#", or a script address when the save options ask to skip
			// JavaScript links, is written as a no-op action with an empty relationship id and
			// ends the export early.
			if (StringHelper.startsWith(ph.getExternalUrl(), "#") || context.getSaveOptions() != null
					&& context.getSaveOptions().isSkipJavaScriptLinks()
					&& ph.isScriptAddress(true)) {
				shapeClick.setAction("ppaction://noaction");
				shapeClick.setRelationshipId(StringHelper.EMPTY);
				return;
			}

			// Other external URLs become a hyperlink relationship with mode 1 to the target as
			// normalized by resolveTarget.
			Relationship hr = context.getRelationships().add(
					"http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink",
					resolveTarget(ph.getExternalUrl()),
					(byte) 1);

			shapeClick.setRelationshipId(hr.getId());

		} else {
			int slidesJumpType = ph.getActionType();

			// Action type 8 takes the slide-jump path; other types fall back to a hyperlink
			// relationship to the address when one is set.
			if (slidesJumpType == 8) {
				if (ph.getTargetSlide() == null && context.getSlideLinkMode() == 0) {
					int[] slideIdx = new int[] {0};
					boolean success = CssUtils.tryParseInt(
							StringHelper.replace(ph.getActionUrl(),
									"ppaction://hlinksldjump?num=", ""),
							slideIdx);

					if (success) {
						if (slideIdx[0] > 0
								&& slideIdx[0] - 1 < context.getPresentation().getSlides().size()) {
							ph.setActionUrl("ppaction://hlinksldjump");
							ph.getRelationshipSet().setTargetSlide(context.getPresentation().getSlides().get(slideIdx[0] - 1));
						}
					} else {
						ph.setActionUrl("ppaction://noaction");
					}
				}

				// A target slide in this presentation gets a slide relationship unless slide link
				// mode is 2: mode 1 names it "slideN" via getSlideLinkTarget, other modes use the
				// path held in the context's slide targets map.
				if (ph.getTargetSlide() != null) {
					if (ph.getTargetSlide().getPresentation() == context.getPresentation() &&
							context.getSlideLinkMode() != 2) {
						if (context.getSlideLinkMode() == 1) {
							shapeClick.setRelationshipId(context.getRelationships().add(
									"http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide",
									getSlideLinkTarget(ph),
									(byte) 0).
									getId());
						} else {
							shapeClick
									.setRelationshipId(context.getRelationships()
											.add("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide",
													(String) context.getSlideTargets().get_Item(ph.getTargetSlide()),
													(byte) 0)
											.getId());
						}
					} else {
						ph.setActionUrl(StringHelper.concat(
								"ppaction://hlinksldjump?num=", CssUtils.formatInt(((Slide) ph.getTargetSlide()).getIndex() + 1)));

					}
				}

			} else if (!StringHelper.isNullOrEmpty(ph.getAddress())) {
				shapeClick.setRelationshipId(context.getRelationships().add(
						"http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink",
						ph.getAddress(), (byte) 0).getId());
			}
		}

		if (ph.getTargetFrame() != null) {
			shapeClick.setTargetFrame(ph.getTargetFrame());
		}

		// Under slide link mode 2 a custom show action is replaced by a no-op; otherwise the
		// stored action URL, if any, is written as is, including a no-op set during the
		// slide-number parse above.
		if (context.getSlideLinkMode() == 2 && ph.getActionUrl() != null
				&& StringHelper.startsWith(ph.getActionUrl(), "ppaction://customshow")) {
			shapeClick.setAction("ppaction://noaction");
		} else if (ph.getActionUrl() != null) {
			shapeClick.setAction(ph.getActionUrl());
		}

		// Color source 1 needs an hlinkClr element, so the extension list and extension are
		// created when absent: the extension's XML value is parsed, an ahyp:hlinkClr element is
		// appended under its first node, and the result is written back.
		if (ph.getColorSource() == 1) {
			if (rs.getExtensionList() == null) {
				rs.setExtensionList(new ExtensionList4());
			}

			if (findHlinkColor(rs.getExtensionList()) == null) {
				SimpleElement2 extension = ExtensionFactory.addExtension(rs.getExtensionList(), "{A12FA001-AC4F-418D-AE19-62706E023703}");

				XmlDocument xhlinkClr = new LayoutRenderer().createDocument();
				xhlinkClr.loadXml(extension.getValue());
				XmlElement el = xhlinkClr.getChildNodes().item(0).getOwnerDocument()
						.createElement("ahyp", "hlinkClr",
								"http://schemas.microsoft.com/office/drawing/2018/hyperlinkcolor");
				xhlinkClr.getChildNodes().item(0).appendChild(el);

				extension.setValue(xhlinkClr.getOuterXml());
			}
		}

		// The lookup is repeated so that an element created above or carried over from loading
		// gets its val set; color sources other than 0 and 1 throw.
		XmlElement xhlinkClr = findHlinkColor(rs.getExtensionList());

		if (xhlinkClr != null && xhlinkClr.hasAttributeNs("ahyp", "http://www.w3.org/2000/xmlns/")) {
			switch (ph.getColorSource()) {
			case 0:
				xhlinkClr.setAttribute("val", "hlink");
				break;
			case 1:
				xhlinkClr.setAttribute("val", "tx");
				break;
			default:
				throw new InvalidValueException("Unknown value of 'val' attribute in hlinkClr extension.");
			}
		}

		// The extension list object of the hyperlink's relationship set is handed to the output
		// element, so both refer to the same list.
		shapeClick.setExtensionList(rs.getExtensionList());

	}

	/**
	 * Builds "slide" plus the zero-based slide index, e.g. index 2 gives "slide2", the form
	 * findSlide parses back.
	 */
	public static String getSlideLinkTarget(ParagraphStyle paragraphStyle) {
		return StringHelper.concat("slide", CssUtils.formatInt(((Slide) paragraphStyle.getTargetSlide()).getIndex()));
	}

	/**
	 * Returns null for a name without the "slide" prefix, a non-numeric remainder or an index
	 * outside the list; "slide2" yields slides.get(2).
	 */
	public static Slide findSlide(String slide, RenderableList slides) {
		if (!StringHelper.startsWith(slide, "slide"))
			return null;

		String slideIdx = StringHelper.substringRange(slide, "slide".length(), (slide.length() - "slide".length()));

		int[] result = new int[] {0};
		boolean success = CssUtils.tryParseInt(slideIdx, result);
		int val = result[0];

		if (success && slides.size() > val && (val >= 0))
			return (Slide) slides.get(val);

		return null;
	}

	/**
	 Gets the slide whose index follows the "slide" prefix of the given target.
	 */
	public static RenderableNode findSlideItem(String slideUrl, ExportContext context) {
		// Every occurrence of "slide" is removed, not only a leading one, before the rest is
		// converted to an index.
		return context.getPresentation().getSlides().get(NumberConverter.toInt(
				StringHelper.replace(slideUrl, "slide", "")));
	}

	/**
	 * Turns a target into the form written to a hyperlink relationship; a target that tryCreate
	 * rejects is returned unchanged.
	 */
	static String resolveTarget(String target) {
		UriReference[] refs = {null};

		boolean result = UriReference.tryCreate(target, 1, refs);

		UriReference ra = refs[0];

		if (result) {
			// Targets without a scheme are rebuilt with the base scheme
			if (StringHelper.isNullOrEmpty(ra.getScheme())) {

				// On a URISyntaxException the error is reported and the parsed reference's
				// original string is returned instead.
				try {
					UriReference abs = UriReference.fromUri(
							new URI(UriReference.BASE_URI, UriReference.toUri(ra).getSchemeSpecificPart(),
									UriReference.toUri(ra).getFragment()));

					return abs.getOriginalString();
				} catch (URISyntaxException e) {
					ErrorReporter.report(e);
					return ra.getOriginalString();
				}

			} else if (StringHelper.areEqual("file", ra.getScheme())) {
				if (!StringHelper.startsWith(target, "file")) {
					return StringHelper.concat("file:///", StringHelper.replace(target, " ", "%20"));
				}
			}
		}

		return target;

	}

	/**
	 * Returns null unless the list is non-empty, holds the hlinkClr extension under its fixed
	 * identifier, has a root element, and that root has an hlinkClr child in the 2018
	 * hyperlinkcolor namespace.
	 */
	static XmlElement findHlinkColor(ChildContainerElement el) {
		if (el != null && el.getChildren().length != 0) {
			LayoutRenderer ext = ExtensionLookup.findExtension(el, "{A12FA001-AC4F-418D-AE19-62706E023703}");

			if (ext == null) {
				return null;
			}
			XmlElement root = ext.getRootElement();

			if (root != null) {
				return (XmlElement) CustomShow.findChildElement(root, "hlinkClr",
						"http://schemas.microsoft.com/office/drawing/2018/hyperlinkcolor");
			} else {
				return null;
			}
		} else {
			return null;
		}

	}
}
