/*
 * Comment data: created and modified dates, status, priority and label. Only the created date has
 * a setter.
 */
package com.belvovio.comparison.internal.document.render;

import java.util.Date;

public interface Comment {
    Date getCreatedDate();
    void setCreatedDate(Date date);
    Date getModifiedDate();

    int getStatus();

    int getPriority();

    String getLabel();
}
