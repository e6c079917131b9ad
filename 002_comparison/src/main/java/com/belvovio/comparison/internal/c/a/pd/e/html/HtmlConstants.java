/*
 * Holds shared constants for HTML handling, all created when their classes load. There are
 * event-name objects with three group arrays and two merged arrays, tag-name objects with
 * string-only category lists, and two default values. The nested static classes load separately
 * from HtmlConstants and from each other, so reading defaultLocale does not create any event or
 * tag objects. Inside EventNames, Java runs field initializers from top to bottom, so each
 * single-name field is set before the group arrays read it, and the static block then joins the
 * groups in a fixed order. The category lists in TagGroups hold raw strings rather than TagName
 * values and overlap, so one name can belong to several lists.
 */
package com.belvovio.comparison.internal.c.a.pd.e.html;

import com.belvovio.comparison.internal.c.a.pd.e.collections.ArrayList2;
import com.belvovio.comparison.internal.c.a.pd.e.events.EventName;
import com.belvovio.comparison.internal.c.a.pd.e.geometry.PointPosition;
import com.belvovio.comparison.internal.c.a.pd.e.globalization.Culture;
import com.belvovio.comparison.internal.c.a.pd.e.util.arrays.ArrayHelper;

/**
 * Has no instance state; every value is reached through a static field. The two outer fields are
 * set when HtmlConstants itself loads, whether or not any nested class has loaded.
 */
public class HtmlConstants
{
	/**
	 * Each event field wraps a lowercase DOM event string through EventName.of, and the arrays
	 * below group those fields. Moving an array above a field it lists would be an illegal forward
	 * reference and would not compile.
	 */
	public static class EventNames
	{
		/**
		 * The 44 fields from here through waitingEvent make up the mediaEvents group, in the same
		 * order as they are listed in that array.
		 */
		public static final EventName abortEvent = EventName.of("abort");
		public static final EventName cancelEvent = EventName.of("cancel");
		public static final EventName canPlayEvent = EventName.of("canplay");
		public static final EventName canPlayThroughEvent = EventName.of("canplaythrough");
		public static final EventName changeEvent = EventName.of("change");
		public static final EventName clickEvent = EventName.of("click");
		public static final EventName cueChangeEvent = EventName.of("cuechange");
		/**
		 * The field name spells the word out, but the event string is "dblclick", and that string
		 * is what the EventName holds.
		 */
		public static final EventName doubleClickEvent = EventName.of("dblclick");
		public static final EventName durationChangeEvent = EventName.of("durationchange");
		public static final EventName emptiedEvent = EventName.of("emptied");
		public static final EventName endedEvent = EventName.of("ended");
		public static final EventName inputEvent = EventName.of("input");
		public static final EventName invalidEvent = EventName.of("invalid");
		public static final EventName keyDownEvent = EventName.of("keydown");
		public static final EventName keyPressEvent = EventName.of("keypress");
		public static final EventName keyUpEvent = EventName.of("keyup");
		public static final EventName loadedDataEvent = EventName.of("loadeddata");
		public static final EventName loadedMetadataEvent = EventName.of("loadedmetadata");
		public static final EventName loadStartEvent = EventName.of("loadstart");
		public static final EventName mouseDownEvent = EventName.of("mousedown");
		public static final EventName mouseEnterEvent = EventName.of("mouseenter");
		public static final EventName mouseLeaveEvent = EventName.of("mouseleave");
		public static final EventName mouseMoveEvent = EventName.of("mousemove");
		public static final EventName mouseOutEvent = EventName.of("mouseout");
		public static final EventName mouseOverEvent = EventName.of("mouseover");
		public static final EventName mouseUpEvent = EventName.of("mouseup");
		public static final EventName mouseWheelEvent = EventName.of("mousewheel");
		public static final EventName pauseEvent = EventName.of("pause");
		public static final EventName playEvent = EventName.of("play");
		public static final EventName playingEvent = EventName.of("playing");
		public static final EventName progressEvent = EventName.of("progress");
		public static final EventName rateChangeEvent = EventName.of("ratechange");
		public static final EventName resetEvent = EventName.of("reset");
		public static final EventName seekedEvent = EventName.of("seeked");
		public static final EventName seekingEvent = EventName.of("seeking");
		public static final EventName selectEvent = EventName.of("select");
		public static final EventName showEvent = EventName.of("show");
		public static final EventName stalledEvent = EventName.of("stalled");
		public static final EventName submitEvent = EventName.of("submit");
		public static final EventName suspendEvent = EventName.of("suspend");
		public static final EventName timeUpdateEvent = EventName.of("timeupdate");
		public static final EventName toggleEvent = EventName.of("toggle");
		public static final EventName volumeChangeEvent = EventName.of("volumechange");
		public static final EventName waitingEvent = EventName.of("waiting");
		/**
		 * These six fields, blurEvent through scrollEvent, make up elementEvents.
		 */
		public static final EventName blurEvent = EventName.of("blur");
		public static final EventName errorEvent = EventName.of("error");
		public static final EventName focusEvent = EventName.of("focus");
		public static final EventName loadEvent = EventName.of("load");
		public static final EventName resizeEvent = EventName.of("resize");
		public static final EventName scrollEvent = EventName.of("scroll");
		/**
		 * These twelve fields, afterPrintEvent through unloadEvent, make up windowEvents, the
		 * group that allEvents leaves out.
		 */
		public static final EventName afterPrintEvent = EventName.of("afterprint");
		public static final EventName beforePrintEvent = EventName.of("beforeprint");
		public static final EventName beforeUnloadEvent = EventName.of("beforeunload");
		public static final EventName hashChangeEvent = EventName.of("hashchange");
		public static final EventName messageEvent = EventName.of("message");
		public static final EventName offlineEvent = EventName.of("offline");
		public static final EventName onlineEvent = EventName.of("online");
		public static final EventName pageHideEvent = EventName.of("pagehide");
		public static final EventName pageShowEvent = EventName.of("pageshow");
		public static final EventName popStateEvent = EventName.of("popstate");
		public static final EventName storageEvent = EventName.of("storage");
		public static final EventName unloadEvent = EventName.of("unload");
		
		/**
		 * Despite its name, this group also holds mouse, keyboard and form events such as click,
		 * keydown and submit. It is added first, so it fills indices 0 to 43 of both merged
		 * arrays.
		 */
		public static final EventName[] mediaEvents = {
			abortEvent, cancelEvent, canPlayEvent, canPlayThroughEvent,
			changeEvent, clickEvent, cueChangeEvent, doubleClickEvent,
			durationChangeEvent, emptiedEvent, endedEvent, inputEvent,
			invalidEvent, keyDownEvent, keyPressEvent, keyUpEvent,
			loadedDataEvent, loadedMetadataEvent, loadStartEvent, mouseDownEvent,
			mouseEnterEvent, mouseLeaveEvent, mouseMoveEvent, mouseOutEvent,
			mouseOverEvent, mouseUpEvent, mouseWheelEvent, pauseEvent,
			playEvent, playingEvent, progressEvent, rateChangeEvent,
			resetEvent, seekedEvent, seekingEvent, selectEvent,
			showEvent, stalledEvent, submitEvent, suspendEvent,
			timeUpdateEvent, toggleEvent, volumeChangeEvent, waitingEvent };
			
		/**
		 * Added second, so these six names sit at indices 44 to 49 in allEvents and in
		 * allEventsWithWindow.
		 */
		public static final EventName[] elementEvents = {
			blurEvent, errorEvent, focusEvent, loadEvent,
			resizeEvent, scrollEvent };
			
		/**
		 * Added last, so these twelve names fill indices 50 to 61 of allEventsWithWindow and do
		 * not appear in allEvents.
		 */
		public static final EventName[] windowEvents = {
			afterPrintEvent, beforePrintEvent, beforeUnloadEvent, hashChangeEvent,
			messageEvent, offlineEvent, onlineEvent, pageHideEvent,
			pageShowEvent, popStateEvent, storageEvent, unloadEvent };
			
		/**
		 * A blank final that the static block below fills: 44 + 6 = 50 entries.
		 */
		public static final EventName[] allEvents;
		
		/**
		 * A blank final set in the same block: 50 + 12 = 62 entries, whose first 50 match
		 * allEvents in the same order.
		 */
		public static final EventName[] allEventsWithWindow;
		
		/**
		 * Runs after every field initializer above because static initializers run in source
		 * order. Both blank finals must be assigned exactly once here, or the class will not
		 * compile.
		 */
		static
		{
			// allEvents holds the first two groups; allEventsWithWindow also appends the window events
			ArrayList2<EventName> list = new ArrayList2<EventName>();
			// The media group goes in first, so its order carries over unchanged into the start of
			// both merged arrays.
			list.addRange(ArrayHelper.asList(mediaEvents));
			list.addRange(ArrayHelper.asList(elementEvents));
			// The snapshot is taken while the list holds 50 entries. Swapping this line with the
			// next addRange would put the window events into allEvents as well.
			allEvents = list.toArray(new EventName[0]);
			list.addRange(ArrayHelper.asList(windowEvents));
			// A second snapshot of the same list, now at 62 entries. The list is local, so only
			// these two arrays remain after loading.
			allEventsWithWindow = list.toArray(new EventName[0]);
		}
	}
	
	/**
	 * Each tag field wraps a lowercase element name through TagName.of. This class and its nested
	 * TagGroups load separately, so reading a TagGroups array does not create these TagName
	 * objects.
	 */
	public static class HtmlTags
	{
		/**
		 * htmlTag is in no TagGroups list. The fields that follow it, up to canvasTag, run in the
		 * same order as the lists: head, section, block, inline, edit, embedded, table, form and
		 * script.
		 */
		public static final TagName htmlTag = TagName.of("html");
		public static final TagName headTag = TagName.of("head");
		public static final TagName titleTag = TagName.of("title");
		public static final TagName baseTag = TagName.of("base");
		public static final TagName linkTag = TagName.of("link");
		public static final TagName metaTag = TagName.of("meta");
		public static final TagName styleTag = TagName.of("style");
		public static final TagName bodyTag = TagName.of("body");
		public static final TagName articleTag = TagName.of("article");
		public static final TagName sectionTag = TagName.of("section");
		public static final TagName navTag = TagName.of("nav");
		public static final TagName asideTag = TagName.of("aside");
		public static final TagName h1Tag = TagName.of("h1");
		public static final TagName h2Tag = TagName.of("h2");
		public static final TagName h3Tag = TagName.of("h3");
		public static final TagName h4Tag = TagName.of("h4");
		public static final TagName h5Tag = TagName.of("h5");
		public static final TagName h6Tag = TagName.of("h6");
		public static final TagName headerTag = TagName.of("header");
		public static final TagName footerTag = TagName.of("footer");
		public static final TagName addressTag = TagName.of("address");
		/**
		 * Several fields have long names for short element strings: paragraphTag is "p", anchorTag
		 * "a", strikethroughTag "s", quoteTag "q", italicTag "i" and boldTag "b". Anything
		 * matching tags compares against the string, not the field name.
		 */
		public static final TagName paragraphTag = TagName.of("p");
		public static final TagName hrTag = TagName.of("hr");
		public static final TagName preTag = TagName.of("pre");
		public static final TagName blockquoteTag = TagName.of("blockquote");
		public static final TagName olTag = TagName.of("ol");
		public static final TagName ulTag = TagName.of("ul");
		public static final TagName liTag = TagName.of("li");
		public static final TagName dlTag = TagName.of("dl");
		public static final TagName dtTag = TagName.of("dt");
		public static final TagName ddTag = TagName.of("dd");
		public static final TagName figureTag = TagName.of("figure");
		public static final TagName figCaptionTag = TagName.of("figcaption");
		public static final TagName divTag = TagName.of("div");
		public static final TagName mainTag = TagName.of("main");
		public static final TagName anchorTag = TagName.of("a");
		public static final TagName emTag = TagName.of("em");
		public static final TagName strongTag = TagName.of("strong");
		public static final TagName smallTag = TagName.of("small");
		/**
		 * Not the same value as strikeTag further down, which holds "strike"; the two are
		 * different element names.
		 */
		public static final TagName strikethroughTag = TagName.of("s");
		public static final TagName citeTag = TagName.of("cite");
		public static final TagName quoteTag = TagName.of("q");
		public static final TagName definitionTag = TagName.of("dfn");
		public static final TagName abbrTag = TagName.of("abbr");
		public static final TagName dataTag = TagName.of("data");
		public static final TagName timeTag = TagName.of("time");
		public static final TagName codeTag = TagName.of("code");
		public static final TagName variableTag = TagName.of("var");
		public static final TagName sampleTag = TagName.of("samp");
		public static final TagName kbdTag = TagName.of("kbd");
		public static final TagName subTag = TagName.of("sub");
		public static final TagName supTag = TagName.of("sup");
		public static final TagName italicTag = TagName.of("i");
		public static final TagName boldTag = TagName.of("b");
		public static final TagName underlineTag = TagName.of("u");
		public static final TagName markTag = TagName.of("mark");
		public static final TagName rubyTag = TagName.of("ruby");
		public static final TagName rbTag = TagName.of("rb");
		public static final TagName rtTag = TagName.of("rt");
		public static final TagName rtcTag = TagName.of("rtc");
		public static final TagName rpTag = TagName.of("rp");
		public static final TagName bdiTag = TagName.of("bdi");
		public static final TagName bdoTag = TagName.of("bdo");
		public static final TagName spanTag = TagName.of("span");
		public static final TagName brTag = TagName.of("br");
		public static final TagName wbrTag = TagName.of("wbr");
		public static final TagName insTag = TagName.of("ins");
		public static final TagName delTag = TagName.of("del");
		public static final TagName imgTag = TagName.of("img");
		public static final TagName iframeTag = TagName.of("iframe");
		public static final TagName embedTag = TagName.of("embed");
		public static final TagName objectTag = TagName.of("object");
		public static final TagName paramTag = TagName.of("param");
		public static final TagName videoTag = TagName.of("video");
		public static final TagName audioTag = TagName.of("audio");
		public static final TagName sourceTag = TagName.of("source");
		public static final TagName trackTag = TagName.of("track");
		public static final TagName mapTag = TagName.of("map");
		public static final TagName areaTag = TagName.of("area");
		public static final TagName tableTag = TagName.of("table");
		public static final TagName captionTag = TagName.of("caption");
		public static final TagName colgroupTag = TagName.of("colgroup");
		public static final TagName colTag = TagName.of("col");
		public static final TagName tbodyTag = TagName.of("tbody");
		public static final TagName theadTag = TagName.of("thead");
		public static final TagName tfootTag = TagName.of("tfoot");
		public static final TagName trTag = TagName.of("tr");
		public static final TagName tdTag = TagName.of("td");
		public static final TagName thTag = TagName.of("th");
		public static final TagName formTag = TagName.of("form");
		public static final TagName labelTag = TagName.of("label");
		public static final TagName inputTag = TagName.of("input");
		public static final TagName buttonTag = TagName.of("button");
		public static final TagName selectTag = TagName.of("select");
		public static final TagName datalistTag = TagName.of("datalist");
		public static final TagName optgroupTag = TagName.of("optgroup");
		public static final TagName optionTag = TagName.of("option");
		public static final TagName textareaTag = TagName.of("textarea");
		public static final TagName keygenTag = TagName.of("keygen");
		public static final TagName outputTag = TagName.of("output");
		public static final TagName progressTag = TagName.of("progress");
		public static final TagName meterTag = TagName.of("meter");
		public static final TagName fieldsetTag = TagName.of("fieldset");
		public static final TagName legendTag = TagName.of("legend");
		public static final TagName scriptTag = TagName.of("script");
		public static final TagName noscriptTag = TagName.of("noscript");
		public static final TagName templateTag = TagName.of("template");
		public static final TagName canvasTag = TagName.of("canvas");
		/**
		 * From here on, only basefont and bgsound belong to any TagGroups list, and both of those
		 * are in voidTagNames.
		 */
		public static final TagName framesetTag = TagName.of("frameset");
		public static final TagName noframesTag = TagName.of("noframes");
		public static final TagName fontTag = TagName.of("font");
		public static final TagName plaintextTag = TagName.of("plaintext");
		public static final TagName nobrTag = TagName.of("nobr");
		/**
		 * "image" is a separate value from imgTag's "img"; code checking one of them will not
		 * match the other.
		 */
		public static final TagName imageTag = TagName.of("image");
		public static final TagName isindexTag = TagName.of("isindex");
		public static final TagName xmpTag = TagName.of("xmp");
		public static final TagName noembedTag = TagName.of("noembed");
		public static final TagName mathTag = TagName.of("math");
		public static final TagName svgTag = TagName.of("svg");
		public static final TagName sarcasmTag = TagName.of("sarcasm");
		public static final TagName appletTag = TagName.of("applet");
		public static final TagName basefontTag = TagName.of("basefont");
		public static final TagName bgsoundTag = TagName.of("bgsound");
		public static final TagName centerTag = TagName.of("center");
		public static final TagName commandTag = TagName.of("command");
		public static final TagName detailsTag = TagName.of("details");
		public static final TagName dirTag = TagName.of("dir");
		public static final TagName frameTag = TagName.of("frame");
		public static final TagName hgroupTag = TagName.of("hgroup");
		public static final TagName listingTag = TagName.of("listing");
		public static final TagName marqueeTag = TagName.of("marquee");
		public static final TagName menuTag = TagName.of("menu");
		public static final TagName summaryTag = TagName.of("summary");
		public static final TagName bigTag = TagName.of("big");
		public static final TagName strikeTag = TagName.of("strike");
		public static final TagName ttTag = TagName.of("tt");
		public static final TagName dialogTag = TagName.of("dialog");
		public static final TagName nameTag = TagName.of("name");
		public static final TagName actionTag = TagName.of("action");
		public static final TagName promptTag = TagName.of("promt");
		
		/**
		 * The category lists are plain String arrays, not TagName values, so any check against
		 * them compares raw names. They overlap: "br" and "wbr" are both void and inline, "area"
		 * is void, embedded and anchor-area, "hr" is void and block, "col" is void and table,
		 * "input" and "keygen" are void and form, and "base", "link" and "meta" are void and head.
		 * Code that sorts a tag by its first matching list therefore depends on the order in which
		 * it checks the lists.
		 */
		public static class TagGroups
		{
			/**
			 * 17 names. Alongside current content-less elements such as br and img, it lists
			 * keygen, basefont and bgsound.
			 */
			public static final String[] voidTagNames = {
				"area", "base", "br", "col", "embed", "hr", "img",
				"input", "keygen", "link", "meta", "param", "source",
				"track", "wbr", "basefont", "bgsound" };
				
			/**
			 * Six names. "base", "link" and "meta" also appear in voidTagNames.
			 */
			public static final String[] headTagNames = {
				"head", "title", "base", "link", "meta", "style" };
				
			/**
			 * Fourteen names, starting with "body", so the body element counts as a section here;
			 * "html" is in none of these lists.
			 */
			public static final String[] sectionTagNames = {
				"body", "article", "section", "nav", "aside", "h1",
				"h2", "h3", "h4", "h5", "h6", "header", "footer",
				"address" };
				
			/**
			 * Fourteen names. "hr" also appears in voidTagNames.
			 */
			public static final String[] blockTagNames = {
				"p", "hr", "pre", "blockquote", "ol", "ul", "li",
				"dl", "dt", "dd", "figure", "figcaption", "div", "main" };
				
			/**
			 * 31 names. These include "br" and "wbr", which are also in voidTagNames.
			 */
			public static final String[] inlineTagNames = {
				"a", "em", "strong", "small", "s", "cite", "q", "dfn",
				"abbr", "data", "time", "code", "var", "samp", "kbd",
				"sub", "sup", "i", "b", "u", "mark", "ruby", "rb", "rt",
				"rtc", "rp", "bdi", "bdo", "span", "br", "wbr" };
				
			/**
			 * Two names, and neither appears in any other list.
			 */
			public static final String[] editTagNames = {
				"ins", "del" };
				
			/**
			 * Eleven names. Six of them (img, embed, param, source, track, area) are also in
			 * voidTagNames.
			 */
			public static final String[] embeddedTagNames = {
				"img", "iframe", "embed", "object", "param", "video",
				"audio", "source", "track", "map", "area" };
				
			/**
			 * "area" is here as well as in embeddedTagNames and voidTagNames, so it matches three
			 * lists.
			 */
			public static final String[] anchorAreaTagNames = {
				"a", "area" };
				
			/**
			 * Ten names. "col" also appears in voidTagNames.
			 */
			public static final String[] tableTagNames = {
				"table", "caption", "colgroup", "col", "tbody", "thead",
				"tfoot", "tr", "td", "th" };
				
			/**
			 * Fifteen names. "input" and "keygen" also appear in voidTagNames.
			 */
			public static final String[] formTagNames = {
				"form", "label", "input", "button", "select", "datalist",
				"optgroup", "option", "textarea", "keygen", "output",
				"progress", "meter", "fieldset", "legend" };
				
			/**
			 * Four names and the last list. Unlike EventNames, there is no merged array that joins
			 * the tag lists.
			 */
			public static final String[] scriptTagNames = {
				"script", "noscript", "template", "canvas" };
		}
	}
	
	/**
	 * Set once from PointPosition.getDefault() when HtmlConstants loads; loading a nested class
	 * does not trigger this call.
	 */
	public static final PointPosition defaultInstance = PointPosition.getDefault();
	
	/**
	 * A Culture built once from the "en-US" tag when the class loads; every reader shares this
	 * single object.
	 */
	public static final Culture defaultLocale = new Culture("en-US");
}
