package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/**
 * Bundle of document metadata.
 */
public class DocumentInfo {
    /**
     * Initializes a new instance of the DocumentInfo class.
     */
    public DocumentInfo() {
        // Only the title starts as an empty string; every other field, including the thumbnail and
        // both dictionaries, stays null until its setter runs.
        this.title = StringUtils.EMPTY;
    }

    /**
     * Document title.
     */
    private String title;

    /**
     * Set document title.
     */
    public final void setTitle(String value) {
        // Setters store the value as given, null included; none checks or trims it.
        title = value;
    }

    /**
     * Document author.
     */
    private String author;

    /**
     * Set document author.
     */
    public final void setAuthor(String value) {
        author = value;
    }

    /**
     * Document subject.
     */
    private String subject;

    /**
     * Set document subject.
     */
    public final void setSubject(String value) {
        subject = value;
    }

    /**
     * Document keywords.
     */
    private String keywords;

    /**
     * Set document keywords.
     */
    public final void setKeywords(String value) {
        keywords = value;
    }

    /**
     * Document comments.
     */
    private String comments;

    /**
     * Set document comments.
     */
    public final void setComments(String value) {
        comments = value;
    }

    /**
     * Document template.
     */
    private String template;

    /**
     * Set document template.
     */
    public final void setTemplate(String value) {
        template = value;
    }

    /**
     * Document last author.
     */
    private String lastAuthor;

    /**
     * Set document last author.
     */
    public final void setLastAuthor(String value) {
        lastAuthor = value;
    }

    /**
     * Document revision.
     */
    private String revision;

    /**
     * Set document revision.
     */
    public final void setRevision(String value) {
        revision = value;
    }

    /**
     * Document application.
     */
    private String application;

    /**
     * Set document application.
     */
    public final void setApplication(String value) {
        application = value;
    }

    /**
     * Document company.
     */
    private String company;

    /**
     * Set document company.
     */
    public final void setCompany(String value) {
        company = value;
    }

    /**
     * Document manager.
     */
    private String manager;

    /**
     * Set document manager.
     */
    public final void setManager(String value) {
        manager = value;
    }

    /**
     * Document category.
     */
    private String category;

    /**
     * Set document category.
     */
    public final void setCategory(String value) {
        category = value;
    }

    /**
     * Document creation time.
     */
    private String createdTime;

    /**
     * Set document creation time.
     */
    public final void setCreatedTime(String value) {
        // Times are kept as raw text; nothing here parses or validates their format.
        createdTime = value;
    }

    /**
     * Document modification time.
     */
    private String modifiedTime;

    /**
     * Set document modification time.
     */
    public final void setModifiedTime(String value) {
        modifiedTime = value;
    }

    /**
     * Document printing time.
     */
    private String printedTime;

    /**
     * Set document printing time.
     */
    public final void setPrintedTime(String value) {
        printedTime = value;
    }

    /**
     * Document thumbnail image.
     */
    private byte[] thumbnail;

    /**
     * Set document thumbnail image.
     */
    public final void setThumbnail(byte[] value) {
        // The array reference is stored, not copied, so later changes to the caller's array show
        // through here.
        thumbnail = value;
    }

    /**
     * Document hyperlink base.
     */
    private String hyperlinkBase;

    /**
     * Set document hyperlink base.
     */
    public final void setHyperlinkBase(String value) {
        hyperlinkBase = value;
    }

    /**
     * Document language.
     */
    private String language;

    /**
     * Set document language.
     */
    public final void setLanguage(String value) {
        language = value;
    }

    /**
     * Document version.
     */
    private String version;

    /**
     * Set document version.
     */
    public final void setVersion(String value) {
        version = value;
    }

    /**
     * Document custom properties.
     */
    private Dictionary2<String, String> customProperties;

    /**
     * Set document custom properties.
     */
    public final void setCustomProperties(Dictionary2<String, String> value) {
        // The caller's dictionary instance is held directly, not copied; passing null clears the
        // field.
        customProperties = value;
    }

    /**
     * Document link properties.
     */
    private Dictionary2<String, String> linkProperties;

    /**
     * Set document link properties.
     */
    public final void setLinkProperties(Dictionary2<String, String> value) {
        // Same sharing as for custom properties: later edits to the caller's dictionary are seen
        // here.
        linkProperties = value;
    }
}
