package com.belvovio.comparison.internal.binary.records;

/**
 * Document properties.
 *
 */
public class DocumentProperties {

    private ElementContainer container;
    /**
     * Every string starts empty, and isDefault compares each against "". Setting one to null
     * therefore also makes the object non-default.
     */
    private String title = "";
    private String subject = "";
    private String author = "";
    private String manager = "";
    private String company = "";
    private String category = "";
    private String keywords = "";
    private String comments = "";
    private String hyperlinkBase = "";
    private String lastSavedBy = "";
    private String contentStatus = "";
    private String identifier = "";
    private String version = "";
    private String language = "";
    /**
     * Null means no thumbnail, which isDefault requires.
     */
    private byte[] thumbnail = null;
    private CustomPropCollection customProps;
    /**
     * All four streams start as the shared EMPTY_STREAM. isDefault compares them with
     * StreamSource2.areEqual.
     */
    private StreamSource2 stream1 = EmptyStyleDefaults.EMPTY_STREAM;
    private StreamSource2 stream2 = EmptyStyleDefaults.EMPTY_STREAM;
    private StreamSource2 stream3 = EmptyStyleDefaults.EMPTY_STREAM;
    private StreamSource2 stream4 = EmptyStyleDefaults.EMPTY_STREAM;

    /**
     * Initializes a new instance of the DocumentProperties class.
     *
     * @param parent Parent container.
     */
    DocumentProperties(ElementContainer parent) {
        this.container = new DocumentPropertiesNode(this, parent);
        // The container must exist first, because the custom property collection is parented to
        // it.
        customProps = new CustomPropCollection(getContainer());
    }

    /**
     * Gets Element container.
     *
     * @return Container.
     */
    ElementContainer getContainer() {
        return container;
    }

    /**
     * Gets Type name.
     *
     * @return Type name.
     */
    String getTypeName() {
        return "DocumentProperties";
    }

    /**
     * Checks if interface element is default.
     *
     * @return Result.
     */
    boolean isDefault() {
        // Default while every listed string is empty, the thumbnail is null, the custom properties
        // are default and each stream equals EMPTY_STREAM.
        return "".equals(title) && "".equals(subject) && "".equals(author) && "".equals(manager) && "".equals(company)
                && "".equals(category) && "".equals(keywords) && "".equals(comments) && "".equals(hyperlinkBase)
                && "".equals(lastSavedBy) && "".equals(contentStatus) && "".equals(identifier)
                && "".equals(version) && "".equals(language) && thumbnail == null && customProps.isDefault()
                && StreamSource2.areEqual(stream1, EmptyStyleDefaults.EMPTY_STREAM)
                && StreamSource2.areEqual(stream2, EmptyStyleDefaults.EMPTY_STREAM)
                && StreamSource2.areEqual(stream3, EmptyStyleDefaults.EMPTY_STREAM)
                && StreamSource2.areEqual(stream4, EmptyStyleDefaults.EMPTY_STREAM);
    }

    /**
     * Gets Title.
     *
     * @return Title.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets Title.
     *
     * @param value Title.
     */
    public void setTitle(String value) {
        title = value;
    }

    /**
     * Gets Subject.
     *
     * @return Subject.
     */
    public String getSubject() {
        return subject;
    }

    /**
     * Sets Subject.
     *
     * @param value Subject.
     */
    public void setSubject(String value) {
        subject = value;
    }

    /**
     * Gets Author.
     *
     * @return Author.
     */
    public String getAuthor() {
        return author;
    }

    /**
     * Sets Author.
     *
     * @param value Author.
     */
    public void setAuthor(String value) {
        author = value;
    }

    /**
     * Gets Manager.
     *
     * @return Manager.
     */
    public String getManager() {
        return manager;
    }

    /**
     * Sets Manager.
     *
     * @param value Manager.
     */
    public void setManager(String value) {
        manager = value;
    }

    /**
     * Gets Company.
     *
     * @return Company.
     */
    public String getCompany() {
        return company;
    }

    /**
     * Sets Company.
     *
     * @param value Company.
     */
    public void setCompany(String value) {
        company = value;
    }

    /**
     * Gets Category.
     *
     * @return Category.
     */
    public String getCategory() {
        return category;
    }

    /**
     * Sets Category.
     *
     * @param value Category.
     */
    public void setCategory(String value) {
        category = value;
    }

    /**
     * Gets Keywords.
     *
     * @return Keywords.
     */
    public String getKeywords() {
        return keywords;
    }

    /**
     * Sets Keywords.
     *
     * @param value Keywords.
     */
    public void setKeywords(String value) {
        keywords = value;
    }

    /**
     * Gets Language.
     *
     * @return Language.
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Sets Language.
     *
     * @param value Language.
     */
    public void setLanguage(String value) {
        language = value;
    }

    /**
     * Gets Comments.
     *
     * @return Comments.
     */
    public String getComments() {
        return comments;
    }

    /**
     * Sets Comments.
     *
     * @param value Comments.
     */
    public void setComments(String value) {
        comments = value;
    }

    /**
     * Gets Hyperlink base.
     *
     * @return Base.
     */
    public String getHyperlinkBase() {
        return hyperlinkBase;
    }

    /**
     * Sets Hyperlink base.
     *
     * @param value Base.
     */
    public void setHyperlinkBase(String value) {
        hyperlinkBase = value;
    }

    /**
     * Gets Last saved by.
     *
     * @return Last saved by.
     */
    public String getLastSavedBy() {
        return lastSavedBy;
    }

    /**
     * Sets Last saved by.
     *
     * @param value Last saved by.
     */
    public void setLastSavedBy(String value) {
        lastSavedBy = value;
    }

    /**
     * Gets Content status.
     *
     * @return Status.
     */
    public String getContentStatus() {
        return contentStatus;
    }

    /**
     * Sets Content status.
     *
     * @param value Status.
     */
    public void setContentStatus(String value) {
        contentStatus = value;
    }

    /**
     * Gets Identifier.
     *
     * @return Identifier.
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * Sets Identifier.
     *
     * @param value Identifier.
     */
    public void setIdentifier(String value) {
        identifier = value;
    }

    /**
     * Gets Version.
     *
     * @return Version.
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets Version.
     *
     * @param value Version.
     */
    public void setVersion(String value) {
        version = value;
    }

    /**
     * Gets Thumbnail.
     *
     * @return Thumbnail.
     */
    public byte[] getThumbnail() {
        // Returns the stored array itself, so changes made through it show up here.
        return thumbnail;
    }

    /**
     * Sets Thumbnail.
     *
     * @param value Thumbnail.
     */
    public void setThumbnail(byte[] value) {
        // The array is kept as given, not copied, so later changes by the caller show up here.
        // Passing null restores this field's default.
        thumbnail = value;
    }

    /**
     * Gets Stream 1.
     *
     * @return The Stream 1.
     */
    public StreamSource2 getStream1() {
        return stream1;
    }

    /**
     * Sets Stream 1.
     *
     * @param value Data.
     */
    public void setStream1(StreamSource2 value) {
        // Any value not equal to EMPTY_STREAM makes isDefault return false.
        stream1 = value;
    }

    /**
     * Gets Stream 2.
     *
     * @return The Stream 2.
     */
    public StreamSource2 getStream2() {
        return stream2;
    }

    /**
     * Sets Stream 2.
     *
     * @param value Data.
     */
    public void setStream2(StreamSource2 value) {
        stream2 = value;
    }

    /**
     * Gets Stream 3.
     *
     * @return The Stream 3.
     */
    public StreamSource2 getStream3() {
        return stream3;
    }

    /**
     * Sets Stream 3.
     *
     * @param value Data.
     */
    public void setStream3(StreamSource2 value) {
        stream3 = value;
    }

    /**
     * Gets Stream 4.
     *
     * @return The Stream 4.
     */
    public StreamSource2 getStream4() {
        return stream4;
    }

    /**
     * Sets Stream 4.
     *
     * @param value Data.
     */
    public void setStream4(StreamSource2 value) {
        stream4 = value;
    }

    /**
     * Gets Custom properties.
     *
     * @return Properties.
     */
    public CustomPropCollection getCustomProps() {
        return customProps;
    }

    /**
     * Document properties node.
     *
     */
    class DocumentPropertiesNode extends ElementContainer {
        private DocumentProperties documentProperties;

        /**
         * Initializes a new instance of the DocumentPropertiesNode class.
         *
         * @param documentProperties Document properties.
         * @param parent             Parent container.
         */
        DocumentPropertiesNode(DocumentProperties documentProperties, ElementContainer parent) {
            super(documentProperties.getTypeName(), parent);
            this.documentProperties = documentProperties;
        }

        /**
         * Gets Local item activity.
         *
         * @return Whether item active.
         */
        @Override
        boolean isActive() {
            // Returns documentProperties.isDefault().
            return documentProperties.isDefault();
        }
    }
}
