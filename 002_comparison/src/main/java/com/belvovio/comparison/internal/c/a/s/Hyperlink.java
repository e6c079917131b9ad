package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.NotImplementedException;
import com.belvovio.comparison.internal.c.a.s.internal.regex.Regex2;
import com.belvovio.comparison.internal.c.a.s.internal.types.TypeChecks;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;
import com.belvovio.comparison.internal.c.a.s.ms.System.Uri;

import java.util.Iterator;

public class Hyperlink extends PVIObject implements IHyperlink, IShapeParent {
    /**
     * Assigned null in the static initializer; resolveUrl returns it for action type 1 when no
     * explicit url is stored.
     */
    static final String defaultUri;
    /**
     * The portion format or shape that owns this link. While it is null, getTargetSlide goes
     * straight to slideLookup and resolveExternalUrl returns the stored uri unchanged.
     */
    private IHyperlinkContainer container;
    private final HyperlinkSlideLookup slideLookup = new HyperlinkSlideLookup();
    /**
     * Holds a code from HyperlinkActionType (-1 to 14); setUrl recomputes it from the url string.
     */
    private int actionType;
    /**
     * When non-empty, resolveUrl returns this verbatim instead of deriving a string from
     * actionType.
     */
    private String url;
    private boolean external;
    /**
     * Shared storage: getUri and setUri act on it only while external is false, getExternalUri and
     * setExternalUri only while it is true, so setExternal reinterprets the same string.
     */
    private String uri;

    /**
     * Builds an external link of action type 1 that keeps the argument in uri; the url field stays
     * null, so resolveUrl yields defaultUri.
     */
    public Hyperlink(String url) {
        super(null);
        this.initialize(true, url, 1);
    }

    Hyperlink(boolean external, String uri, int actionType) {
        super(null);
        this.initialize(external, uri, actionType);
    }

    /**
     * Used by the static factories below: an internal link with no uri and only an action code.
     */
    private Hyperlink(int actionType) {
        super(null);
        this.initialize(false, null, actionType);
    }

    private void initialize(boolean external, String uri, int actionType) {
        this.actionType = actionType;
        this.external = external;
        this.uri = uri;
    }

    @Override
    void onUpdate() {
    }

    @Override
    Object getValue() {
        return new HyperlinkAttributes(this);
    }

    /**
     * Casts whatever the parent reference holds. The attribute getters and setters check hasData
     * first, and resetAttributes calls createData first.
     */
    final HyperlinkAttributes attributes() {
        return (HyperlinkAttributes) this.getParentReference().getData();
    }

    final HyperlinkSlideLookup slideLookup() {
        return this.slideLookup;
    }

    /**
     * Each factory returns a new instance, so two results are compared through equals, never by
     * reference; code 0 is NoAction in HyperlinkActionType.
     */
    public static Hyperlink getNoAction() {
        return new Hyperlink(0);
    }

    public static Hyperlink getMedia() {
        return new Hyperlink(12);
    }

    public static Hyperlink getNextSlide() {
        return new Hyperlink(4);
    }

    public static Hyperlink getPreviousSlide() {
        return new Hyperlink(3);
    }

    public static Hyperlink getFirstSlide() {
        return new Hyperlink(2);
    }

    public static Hyperlink getLastSlide() {
        return new Hyperlink(5);
    }

    public static Hyperlink getLastVievedSlide() {
        return new Hyperlink(7);
    }

    public static Hyperlink getEndShow() {
        return new Hyperlink(6);
    }

    @Override
    public final int getActionType() {
        return this.actionType;
    }

    @Override
    public final String getExternalUrl() {
        return this.external ? this.resolveExternalUrl() : null;
    }

    /**
     * Relative resolution applies only to codes 2 to 5 (first, previous, next, last) with a
     * container set; every other case, including a container whose slide cannot be found, falls
     * back to slideLookup.
     */
    @Override
    public final ISlide getTargetSlide() {
        IPortionFormat textRange = null;
        IShape shape = null;
        ISlide sld = null;
        if (this.getContainer() != null) {
            int actionType = this.getActionType();
            if (actionType > 1 && actionType < 6) {
                textRange = TypeChecks.tryCast(this.getContainer(), IPortionFormat.class);
                shape = TypeChecks.tryCast(this.getContainer(), IShape.class);
                sld = null;
                // A portion format is checked before a shape; for a PortionFormatAdapter the slide
                // comes through its parent Portion, for a PortionFormat directly.
                if (textRange != null) {
                    if (TypeChecks.isInstance(textRange, PortionFormatAdapter.class)) {
                        Portion portion = TypeChecks.tryCast(((PortionFormatAdapter) textRange).getParent_IPresentationComponent(), Portion.class);
                        if (portion != null && portion.getSlideComponent() != null) {
                            sld = TypeChecks.tryCast(portion.getSlideComponent().getSlide(), ISlide.class);
                        }
                    } else if (TypeChecks.isInstance(textRange, PortionFormat.class)) {
                        sld = TypeChecks.tryCast(((PortionFormat) textRange).getSlide(), ISlide.class);
                    }
                } else if (shape != null) {
                    sld = TypeChecks.tryCast(((Shape) shape).getSlide(), ISlide.class);
                }

                if (sld != null) {
                    // Slide numbers are 1-based while get_Item is 0-based. On slide 3 of 5: first
                    // gives index 0, previous index 1, next index 3, last index 4. On slide 1
                    // previous is null; on slide 5 next is null.
                    switch(actionType) {
                        case 2:
                            sld = sld.getPresentation().getSlides().size() > 0 ? sld.getPresentation().getSlides().get_Item(0) : null;
                            break;
                        case 3:
                            sld = sld.getSlideNumber() > 1 ? sld.getPresentation().getSlides().get_Item(sld.getSlideNumber() - 2) : null;
                            break;
                        case 4:
                            sld = sld.getPresentation().getSlides().size() > sld.getSlideNumber() ? sld.getPresentation().getSlides().get_Item(sld.getSlideNumber()) : null;
                            break;
                        case 5:
                            sld = sld.getPresentation().getSlides().size() > 0 ? sld.getPresentation().getSlides().get_Item(sld.getPresentation().getSlides().size() - 1) : null;
                    }

                    // Once the containing slide is known, a null from the switch is returned as is
                    // rather than falling back to slideLookup.
                    return sld;
                }
            }
        }

        return this.slideLookup().getTargetSlide();
    }

    /**
     * An explicit url always wins. Otherwise code -1 gives null, 1 gives defaultUri, 13 appends
     * uri as the macro name, and any code outside -1 to 14 throws NotImplementedException.
     */
    final String resolveUrl() {
        if (!StringUtil.isNullOrEmpty(this.url)) {
            return this.url;
        } else {
            switch(this.actionType) {
                case -1:
                    return null;
                case 0:
                    return "ppaction://noaction";
                case 1:
                    return defaultUri;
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
                    return StringUtil.concat("ppaction://macro?name=", this.uri);
                case 14:
                    return "ppaction://program";
                default:
                    throw new NotImplementedException();
            }
        }
    }

    /**
     * The url must be assigned before computeActionType runs, because it reads this.url through
     * resolveUrl; a null or empty url resets the code to 1.
     */
    final void setUrl(String url) {
        this.url = url;
        this.actionType = this.computeActionType();
    }

    final boolean isExternal() {
        return this.external;
    }

    final void setExternal(boolean external) {
        this.external = external;
    }

    /**
     * For code 13 the stored uri is the macro name embedded by resolveUrl, and this getter reports
     * "" instead.
     */
    final String getUri() {
        if (this.external) {
            return null;
        } else {
            return this.actionType == 13 ? "" : this.uri;
        }
    }

    final void setUri(String uri) {
        if (!this.external) {
            this.uri = uri;
        }

    }

    final String getExternalUri() {
        return this.external ? this.uri : null;
    }

    final void setExternalUri(String uri) {
        if (this.external) {
            this.uri = uri;
        }

    }

    @Override
    public final String getTargetFrame() {
        // Same pattern for every attribute getter below: the stored attribute when the parent
        // reference has data, else the DEFAULT value.
        return this.getParentReference().hasData() ? this.attributes().getTargetFrame() : HyperlinkAttributes.DEFAULT.getTargetFrame();
    }

    @Override
    public final void setTargetFrame(String value) {
        // Same pattern for every attribute setter below: prepareChange gets the default and the
        // new value first, and the value is written only if the parent reference holds data
        // afterwards.
        this.getParentReference().prepareChange(HyperlinkAttributes.DEFAULT.getTargetFrame(), value);
        if (this.getParentReference().hasData()) {
            this.attributes().setTargetFrame(value);
        }

    }

    @Override
    public final String getTooltip() {
        return this.getParentReference().hasData() ? this.attributes().getTooltip() : HyperlinkAttributes.DEFAULT.getTooltip();
    }

    @Override
    public final void setTooltip(String value) {
        this.getParentReference().prepareChange(HyperlinkAttributes.DEFAULT.getTooltip(), value);
        if (this.getParentReference().hasData()) {
            this.attributes().setTooltip(value);
        }

    }

    @Override
    public final boolean getHistory() {
        return this.getParentReference().hasData() ? this.attributes().getHistory() : HyperlinkAttributes.DEFAULT.getHistory();
    }

    @Override
    public final void setHistory(boolean value) {
        this.getParentReference().prepareChange(HyperlinkAttributes.DEFAULT.getHistory(), value);
        if (this.getParentReference().hasData()) {
            this.attributes().setHistory(value);
        }

    }

    @Override
    public final boolean getHighlightClick() {
        return this.getParentReference().hasData() ? this.attributes().getHighlightClick() : HyperlinkAttributes.DEFAULT.getHighlightClick();
    }

    @Override
    public final void setHighlightClick(boolean value) {
        this.getParentReference().prepareChange(HyperlinkAttributes.DEFAULT.getHighlightClick(), value);
        if (this.getParentReference().hasData()) {
            this.attributes().setHighlightClick(value);
        }

    }

    @Override
    public final boolean getStopSoundOnClick() {
        return this.getParentReference().hasData() ? this.attributes().getStopSoundOnClick() : HyperlinkAttributes.DEFAULT.getStopSoundOnClick();
    }

    @Override
    public final void setStopSoundOnClick(boolean value) {
        this.getParentReference().prepareChange(HyperlinkAttributes.DEFAULT.getStopSoundOnClick(), value);
        if (this.getParentReference().hasData()) {
            this.attributes().setStopSoundOnClick(value);
        }

    }

    @Override
    public final int getColorSource() {
        return this.getParentReference().hasData() ? this.attributes().getColorSource() : HyperlinkAttributes.DEFAULT.getColorSource();
    }

    @Override
    public final void setColorSource(int value) {
        this.getParentReference().prepareChange(HyperlinkAttributes.DEFAULT.getColorSource(), value);
        if (this.getParentReference().hasData()) {
            this.attributes().setColorSource(value);
        }

    }

    final boolean isEmptyTarget() {
        return this.getParentReference().hasData() ? this.attributes().isEmptyTarget() : HyperlinkAttributes.DEFAULT.isEmptyTarget();
    }

    /**
     * Creates data before attributes() is called, since attributes() casts the held data, then
     * marks the target as empty.
     */
    final void resetAttributes(boolean doWrite) {
        this.getParentReference().createData();
        this.attributes().setEmptyTarget(true);
    }

    final String getUriValue() {
        return this.getParentReference().hasData() ? this.attributes().getUriValue() : HyperlinkAttributes.DEFAULT.getUriValue();
    }

    final void setUriValue(String value) {
        this.getParentReference().prepareChange(HyperlinkAttributes.DEFAULT.getUriValue(), value);
        if (this.getParentReference().hasData()) {
            this.attributes().setUriValue(value);
        }

    }

    /**
     * A null or non-Hyperlink argument yields false.
     */
    @Override
    public boolean equals(Object obj) {
        Hyperlink other = TypeChecks.tryCast(obj, Hyperlink.class);
        return other != null && this.isEqualTo(other);
    }

    public final boolean equals(IHyperlink hlink) {
        return hlink != null && this.isEqualTo((Hyperlink)hlink);
    }

    /**
     * Target slides are compared by reference, and getTargetSlide may walk the container. The six
     * formatting attributes count only when at least one side has data; when neither does, two
     * links with equal URIs, uri value and resolved URL are equal.
     */
    private boolean isEqualTo(Hyperlink other) {
        boolean result = StringUtil.areEqual(this.getExternalUri(), other.getExternalUri()) && StringUtil.areEqual(this.getUri(), other.getUri()) && this.getTargetSlide() == other.getTargetSlide() && StringUtil.areEqual(this.getUriValue(), other.getUriValue()) && StringUtil.areEqual(this.resolveUrl(), other.resolveUrl());
        return !this.getParentReference().hasData() && !other.getParentReference().hasData() ? result : result && StringUtil.areEqual(this.getTargetFrame(), other.getTargetFrame()) && StringUtil.areEqual(this.getTooltip(), other.getTooltip()) && this.getHistory() == other.getHistory() && this.getHighlightClick() == other.getHighlightClick() && this.getStopSoundOnClick() == other.getStopSoundOnClick() && this.getColorSource() == other.getColorSource();
    }

    /**
     * Both null gives true through the reference check; a null left with a non-null right gives
     * false; a non-null left with a null right gives false through equals.
     */
    public static boolean op_Equality(Hyperlink left, Hyperlink right) {
        if (ObjectEquals.referenceEquals(left, right)) {
            return true;
        } else {
            return ObjectEquals.referenceEquals(left, null) ? false : left.equals(right);
        }
    }

    public static boolean op_Inequality(Hyperlink left, Hyperlink right) {
        if (ObjectEquals.referenceEquals(left, right)) {
            return false;
        } else {
            return ObjectEquals.referenceEquals(left, null) ? true : !left.equals(right);
        }
    }

    /**
     * Combines only uriValue and resolveUrl, which isEqualTo also compares, so equal links hash
     * alike. With no resolved URL and uriValue hash h the result is h * 17 * 35, and 0 when
     * uriValue is null as well.
     */
    @Override
    public int hashCode() {
        return this.resolveUrl() == null ? (this.getUriValue() != null ? this.getUriValue().hashCode() : 0) * 17 * 35 : (this.getUriValue() != null ? this.getUriValue().hashCode() : 0) + this.resolveUrl().hashCode();
    }

    private String resolveExternalUrl() {
        if (this.container != null) {
            String url = this.uri;
            String value = "";
            Uri parsed = null;
            IParagraph paragraph = null;
            // A one-element array acts as the out parameter for tryFindParent.
            IParagraph[] paragraphs = new IParagraph[]{null};
            boolean found = ComponentResolver.tryFindParent(IParagraph.class, (IShapeParent) this.container, paragraphs);
            paragraph = paragraphs[0];
            if (found) {
                Iterator iterator = paragraph.getPortions().iterator();
                try {
                    // Collects the text of the consecutive portions that carry this hyperlink
                    while(iterator.hasNext()) {
                        IPortion portion = (IPortion) iterator.next();
                        // A portion matches when either its click or its mouse-over link equals
                        // this one.
                        if (this.equals(portion.getPortionFormat().getHyperlinkClick()) || this.equals(portion.getPortionFormat().getHyperlinkMouseOver())) {
                            String next = StringUtil.concat(value, portion.getText());
                            Uri[] parsedHolder = new Uri[]{parsed};
                            // The joined text is kept only if Uri.tryCreate accepts it, it has no
                            // space, and it starts with an http, https, ftp or file scheme or a
                            // drive-letter path.
                            boolean isUrl = Uri.tryCreate(next, 1, parsedHolder) && !StringUtil.contains(next, " ") && Regex2.isMatch(next, "^((https?|ftp|file)\\:\\/)|[a-z]\\:\\\\", 66);
                            parsed = parsedHolder[0];
                            if (!isUrl) {
                                break;
                            }

                            value = next;
                        } else if (!"".equals(value)) {
                            break;
                        }
                    }
                } finally {
                    // The iterator is disposed only when it implements IDisposable, even if the
                    // loop exits through an exception.
                    if (TypeChecks.isImplementing(iterator, IDisposable.class)) {
                        ((IDisposable)iterator).dispose();
                    }

                }
            }

            // Collected text replaces the stored uri only after escaping.
            if (!"".equals(value)) {
                url = encodeUri(value);
            }

            return url;
        } else {
            return this.uri;
        }
    }

    /**
     * "%" is escaped first so the escapes added later are not escaped again. Example: "a[%]"
     * becomes "a%5B%25%5D".
     */
    private static String encodeUri(String uri) {
        uri = StringUtil.replace(uri, "%", "%25");
        uri = StringUtil.replace(uri, "[", "%5B");
        uri = StringUtil.replace(uri, "]", "%5D");
        uri = StringUtil.replace(uri, "<", "%3C");
        uri = StringUtil.replace(uri, ">", "%3E");
        uri = StringUtil.replace(uri, "{", "%7B");
        uri = StringUtil.replace(uri, "}", "%7D");
        uri = StringUtil.replace(uri, "^", "%5E");
        return uri;
    }

    @Override
    public final IShapeParent getParent_Immediate() {
        // Exposes the container as the shape parent; it is null until setContainer is called.
        return (IShapeParent)this.container;
    }

    final IHyperlinkContainer getContainer() {
        return this.container;
    }

    final void setContainer(IHyperlinkContainer container) {
        this.container = container;
    }

    private int computeActionType() {
        if (StringUtil.isNullOrEmpty(this.url)) {
            return 1;
        } else {
            String url = StringUtil.toLower(this.resolveUrl());
            if (!StringUtil.startsWith(url, "ppaction://")) {
                return -1;
            } else if (StringUtil.startsWith(url, "ppaction://noaction")) {
                return 0;
            } else if (StringUtil.startsWith(url, "ppaction://hlinkshowjump?jump=firstslide")) {
                return 2;
            } else if (StringUtil.startsWith(url, "ppaction://hlinkshowjump?jump=previousslide")) {
                return 3;
            } else if (StringUtil.startsWith(url, "ppaction://hlinkshowjump?jump=nextslide")) {
                return 4;
            // checked before "lastslide", which is a prefix of it
            } else if (StringUtil.startsWith(url, "ppaction://hlinkshowjump?jump=lastslideviewed")) {
                return 7;
            } else if (StringUtil.startsWith(url, "ppaction://hlinkshowjump?jump=lastslide")) {
                return 5;
            } else if (StringUtil.startsWith(url, "ppaction://hlinkshowjump?jump=endshow")) {
                return 6;
            } else if (StringUtil.startsWith(url, "ppaction://hlinksldjump")) {
                return 8;
            } else if (StringUtil.startsWith(url, "ppaction://hlinkfile")) {
                return 10;
            } else if (StringUtil.startsWith(url, "ppaction://hlinkpres")) {
                return 11;
            } else if (StringUtil.startsWith(url, "ppaction://media")) {
                return 12;
            } else if (StringUtil.startsWith(url, "ppaction://macro?name=")) {
                return 13;
            } else if (StringUtil.startsWith(url, "ppaction://program")) {
                return 14;
            } else {
                return StringUtil.startsWith(url, "ppaction://customshow") ? 9 : -1;
            }
        }
    }

    static {
        defaultUri = (String)null;
    }
}
