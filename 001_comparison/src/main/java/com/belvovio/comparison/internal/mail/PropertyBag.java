/*
 * Holds thirteen FormRecord fields, one for each of several document properties, all built with
 * two strings in the constructor. Only the comments record is read back, through getComments.
 */
package com.belvovio.comparison.internal.mail;

class PropertyBag extends AbstractNamedValue
{
    private FormRecord titleProperty;
    private FormRecord authorProperty;
    private FormRecord subjectProperty;
    private FormRecord keywordsProperty;
    private FormRecord creatorProperty;
    private FormRecord producerProperty;
    private FormRecord createdProperty;
    private FormRecord modifiedProperty;
    private FormRecord revisionProperty;
    private FormRecord categoryProperty;
    private FormRecord companyProperty;
    private FormRecord commentsProperty;
    private FormRecord languageProperty;

    /**
     * Every field is assigned here, so none is null after construction and getComments can
     * dereference commentsProperty without a check.
     */
    public PropertyBag() {
        this.titleProperty = new FormRecord(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        this.authorProperty = new FormRecord(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        this.subjectProperty = new FormRecord(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        this.keywordsProperty = new FormRecord(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        this.creatorProperty = new FormRecord(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        this.producerProperty = new FormRecord(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        this.createdProperty = new FormRecord(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        this.modifiedProperty = new FormRecord(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        this.revisionProperty = new FormRecord(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        this.categoryProperty = new FormRecord(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        this.companyProperty = new FormRecord(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        this.commentsProperty = new FormRecord(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        this.languageProperty = new FormRecord(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
    }
    
    /**
     * Returns the current value of the comments record rather than a separately stored string.
     */
    @Override
    public String getComments() {
        return this.commentsProperty.getValue();
    }
}
