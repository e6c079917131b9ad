package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DateTime;
import com.belvovio.comparison.internal.vendor.imaging.cad.runtime.core.PageSetup;
import com.belvovio.comparison.internal.vendor.imaging.cad.runtime.core.PublicApi;

import java.util.Date;

/**
 * DWG File Property information
 */
@PublicApi
public interface ISummaryInfo {
    /**
     * Gets the string containing the document's title.
     */
    String getTitle();

    /**
     * Gets the string containing the document's subject.
     */
    String getSubject();

    /**
     * Gets the string containing the document's author.
     */
    String getAuthor();

    /**
     * Gets the string containing the document's keywords.
     */
    String getKeywords();

    /**
     * Gets the string containing the document's comments.
     */
    String getComments();

    /**
     * Gets the string containing the document's last saved by.
     */
    String getLastSavedBy();

    /**
     * Gets the string containing the document's revision number.
     */
    String getRevisionNumber();

    /**
     * Gets the string containing the document's hyperlink base.
     */
    String getHyperlinkBase();

    /**
     * Gets the double containing summary editing time.
     */
    double getEditingTime();

    /**
     * Gets the PageSetup value of the document.
     */
    PageSetup getPageSetup();

    /**
     * Gets the document's creating date and time information (read only).
     */
    Date getCreateDateTime();

    /**
     * Gets the DateTime containing the document's creating date and time information (read only).
     */
    DateTime getCreateDateTimeInfo();

    /**
     * Gets the document's modified date and time information (read only).
     */
    Date getModifiedDateTime();

    /**
     * Gets the DateTime containing the document's modified date and time information (read only).
     */
    DateTime getModifiedDateTimeInfo();
}
