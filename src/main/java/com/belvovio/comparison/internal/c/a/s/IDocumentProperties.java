package com.belvovio.comparison.internal.c.a.s;

import java.util.Date;

/**
 * Represents a collection of document properties.
 */
public interface IDocumentProperties {
    /**
     * Gets an application&apos;s name.
     *
     * @return
     */
    String getNameOfApplication();

    /**
     * Sets an application&apos;s name.
     * @param value
     */
    void  setNameOfApplication(String value);

    /**
     * Gets the company name.
     *
     * @return
     */
    String getCompany();

    /**
     * Sets the company name.
     * @param value
     */
    void  setCompany(String value);

    /**
     * Gets the name of the manager.
     *
     * @return
     */
    String getManager();

    /**
     * Sets the name of the manager.
     * @param value
     */
    void  setManager(String value);

    /**
     * Gets the document presentation format.
     *
     * @return
     */
    String getPresentationFormat();

    /**
     * Sets the document presentation format.
     * @param value
     */
    void  setPresentationFormat(String value);

    /**
     * Gets the property which determines whether the document is shared.
     *
     * @return
     */
    boolean getSharedDoc();

    /**
     * Sets the property which determines whether the document is shared.
     * @param value
     */
    void  setSharedDoc(boolean value);

    /**
     * Gets the document template name.
     *
     * @return
     */
    String getApplicationTemplate();

    /**
     * Sets the document template name.
     * @param value
     */
    void  setApplicationTemplate(String value);

    /**
     * Gets the document title.
     *
     * @return
     */
    String getTitle();

    /**
     * Sets the document title.
     * @param value
     */
    void  setTitle(String value);

    /**
     * Gets the document subject.
     *
     * @return
     */
    String getSubject();

    /**
     * Sets the document subject.
     * @param value
     */
    void  setSubject(String value);

    /**
     * Gets the document author.
     *
     * @return
     */
    String getAuthor();

    /**
     * Sets the document author.
     * @param value
     */
    void  setAuthor(String value);

    /**
     * Gets the document keywords.
     *
     * @return
     */
    String getKeywords();

    /**
     * Sets the document keywords.
     * @param value
     */
    void  setKeywords(String value);

    /**
     * Gets the document comments.
     *
     * @return
     */
    String getComments();

    /**
     * Sets the document comments.
     * @param value
     */
    void  setComments(String value);

    /**
     * Gets the document category.
     *
     * @return
     */
    String getCategory();

    /**
     * Sets the document category.
     * @param value
     */
    void  setCategory(String value);

    /**
     * Gets the document&apos;s creation date and time.
     *
     * @return
     */
    Date getCreatedTime();

    /**
     * Sets the document&apos;s creation date and time.
     * @param value
     */
    void  setCreatedTime(Date value);

    /**
     * Gets the date and time when the document was last saved.
     *
     * @return
     */
    Date getLastSavedTime();

    /**
     * Gets the date and time when the document was last printed.
     *
     * @return
     */
    Date getLastPrinted();

    /**
     * Sets the date and time when the document was last printed.
     * @param value
     */
    void  setLastPrinted(Date value);

    /**
     * Gets the username who last saved the document.
     *
     * @return
     */
    String getLastSavedBy();

    /**
     * Sets the username who last saved the document.
     * @param value
     */
    void  setLastSavedBy(String value);

    /**
     * Gets the document revision number.
     *
     * @return
     */
    int getRevisionNumber();

    /**
     * Sets the document revision number.
     * @param value
     */
    void  setRevisionNumber(int value);

    /**
     * Gets the content status of the document.
     *
     * @return
     */
    String getContentStatus();

    /**
     * Sets the content status of the document.
     * @param value
     */
    void  setContentStatus(String value);

    /**
     * Gets the document&apos;s content type.
     *
     * @return
     */
    String getContentType();

    /**
     * Sets the document&apos;s content type.
     * @param value
     */
    void  setContentType(String value);

    /**
     * Gets the document&apos;s hyperlink base.
     *
     * @return
     */
    String getHyperlinkBase();

    /**
     * Sets the document&apos;s hyperlink base.
     * @param value
     */
    void  setHyperlinkBase(String value);

    /**
     * Gets the number of custom properties defined in the document.
     *
     * @return
     */
    int  getCountOfCustomProperties();

    /**
     * Gets the name of the custom document property by its index.
     * @param index
     * @return
     */
    String getCustomPropertyName(int index);
}
