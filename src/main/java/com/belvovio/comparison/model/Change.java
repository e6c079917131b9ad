package com.belvovio.comparison.model;

import com.belvovio.comparison.render.model.style.StyleInfo;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.List;

public interface Change
{
    /**
     * ChangeList captures and restores only the change type and the style changes through this
     * interface.
     */
    ChangeType getChangeType();

    void setChangeType(ChangeType value);

    Bounds getBounds();

    void setBounds(Bounds value);

    int getPageIndex();

    void setPageIndex(int value);

    /**
     * Gets list of style changes.
     *
     * @return List of style changes.
     */
    List<StyleChangeInfo> getStyleChanges();


    /**
     * Sets list of style changes.
     *
     * @param value List of style changes.
     */
    void setStyleChanges(List<StyleChangeInfo> value);

    String getAuthor();

    void setAuthor(String value);
    /**
     * Gets style information.
     */
    StyleInfo getFormat();

    /**
     * Sets style information.
     */
    void setFormat(StyleInfo value);

    /**
     * Gets list of author labels.
     *
     * @return List of author labels.
     */
    List<String> getAuthors();

    /**
     * Sets list of author labels.
     *
     * @param value List of author labels.
     */
    void setAuthors(List<String> value);

    /**
     * Implementations shown here return fixed names, such as "Page" and "Watermark".
     */
    String getTypeName();

}
