/*
 * Exposes ten document properties as strings through final getters, each returning its private
 * field as stored. No assignment to these fields appears in this class, so each getter returns the
 * field's current value, which starts as null.
 */
package com.belvovio.comparison.internal.mail;

class Metadata
{
    private String title;
    private String author;
    private String subject;
    private String keywords;
    private String creator;
    private String producer;
    private String comments;
    private String manager;
    private String company;
    private String language;
    
    /**
     * These getters are final, so a subclass cannot change what they return.
     */
    public final String getTitle() {
        return this.title;
    }
    
    public final String getAuthor() {
        return this.author;
    }
    
    public final String getSubject() {
        return this.subject;
    }
    
    public final String getKeywords() {
        return this.keywords;
    }
    
    public final String getCreator() {
        return this.creator;
    }
    
    public final String getProducer() {
        return this.producer;
    }
    
    public final String getComments() {
        return this.comments;
    }
    
    public final String getManager() {
        return this.manager;
    }
    
    public final String getCompany() {
        return this.company;
    }
    
    public final String getLanguage() {
        return this.language;
    }
}
