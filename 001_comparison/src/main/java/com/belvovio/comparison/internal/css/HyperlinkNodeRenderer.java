package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.StringCompareMode;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;

/**
 * Renders a hyperlink as an autolink, an inline link or a reference link.
 */
final class HyperlinkNodeRenderer extends NodeRenderer {
    private LinkData currentLink;
    private int fieldType;
    private LinkRegistry linkRegistry;
    private int documentMode;

    HyperlinkNodeRenderer(TextXForm fieldUpdater, LinkRegistry linkRegistry, RenderOptions optimizationSettings) {
        super(fieldUpdater, optimizationSettings);
        this.linkRegistry = linkRegistry;
        this.documentMode = optimizationSettings.getDocumentInfo().getMode();
        this.fieldType = fieldUpdater.getLevel();
    }

    @Override
    final void registerLink(LineFormat fileName) throws Exception {
        String displayText = getDisplayText().toString();
        if (!StringChecks.hasText(displayText)) {
            return;
        }
        currentLink = LinkData.create(displayText);
        if (fieldType == 3 || fieldType == 37) {
            currentLink.setBookmark(currentLink.getBookmark());
            currentLink.setUri("");
        }
        linkRegistry.add(currentLink);
        super.registerLink(fileName);
    }

    @Override
    protected final String getText() {
        if (currentLink == null) {
            return "";
        }
        if (isAutoLink()) {
            return StringFormatter.format("{0}{1}{2}", Character.valueOf('<'), getDisplayText(), Character.valueOf('>'));
        }
        String linkText = HtmlEscaper.escape(getDisplayText().toString());
        String linkMark = LinkRegistry.getTarget(currentLink);
        String linkTarget = HtmlEscaper.escapeUrl(currentLink.getTarget().format(false));
        String linkTitle = currentLink.getTooltip().length() > 0 ? StringFormatter.format(" \"{0}\"", HtmlEscaper.escapeTitle(StringFormatter.replace(currentLink.getTooltip(), '\u000b', '\ue00d'))) : "";
        if (StringChecks.hasText(linkTarget) && StringFormatter.startsWith(linkTarget, "#", StringCompareMode.INVARIANT_CULTURE)) {
            linkTarget = StringFormatter.removeFirstChar(linkTarget);
        }
        if (!linkRegistry.contains(linkMark, currentLink.getTarget().format(false), currentLink.getTooltip())) {
            String linkHref = StringFormatter.format("{0}{1}{2}", Character.valueOf('['), linkText, Character.valueOf(']'));
            linkRegistry.put(linkHref, currentLink.getTarget().format(false), currentLink.getTooltip());
        }
        boolean isUniqueName = documentMode != 1 && linkRegistry.isUnique(currentLink.getTarget().format(false), currentLink.getTooltip());
        boolean isTextOnly = StringFormatter.areEqual(linkMark, "") || StringFormatter.areEqual(linkMark.substring(1, 1 + (linkMark.length() - 2)), linkText);
        if (!isUniqueName) {
            return StringFormatter.format("{0}{1}{2}{3}{4}{5}{6}", Character.valueOf('['), linkText, Character.valueOf(']'), Character.valueOf('('), linkTarget, linkTitle, Character.valueOf(')'));
        }
        if (isTextOnly) {
            return StringFormatter.format("{0}{1}{2}", Character.valueOf('['), linkText, Character.valueOf(']'));
        }
        return StringFormatter.format("{0}{1}{2}{3}", Character.valueOf('['), linkText, Character.valueOf(']'), linkMark);
    }

    private boolean isAutoLink() {
        String displayText = getDisplayText().toString();
        String linkHref = currentLink.getTarget().format(false);
        boolean isHrefEqualsText = StringFormatter.matches(linkHref, displayText, StringCompareMode.ORDINAL);
        boolean isMailTo = !isHrefEqualsText && StringFormatter.startsWith(linkHref, "mailto:", StringCompareMode.INVARIANT_CULTURE_IGNORE_CASE) && StringFormatter.matches(linkHref.substring(7), displayText, StringCompareMode.ORDINAL);
        if (isHrefEqualsText || isMailTo) {
            return UrlValidator.isAutoLinkUrl(linkHref, 0, linkHref.length() - 1);
        }
        return false;
    }
}
