package com.belvovio.comparison.internal.html.services;

import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.TimeSpan;

/**
 * Runtime service interface.
 */
@com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
@ApiMarker
@DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", orderedName = "", baseName = "", typedName = "", fullName = "T:Aspose.Html.Services.IRuntimeService")
public interface RuntimeService extends IService {
    /**
     * Gets the JavaScript execution timeout.
     *
     * @return the timeout
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @PropertyAttribute
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", orderedName = "", baseName = "", typedName = "", fullName = "P:Aspose.Html.Services.IRuntimeService.JavaScriptTimeout")
    TimeSpan getJavaScriptTimeout();

    /**
     * Sets the JavaScript execution timeout.
     *
     * @param value Timeout
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @PropertyAttribute
    @DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", orderedName = "", baseName = "", typedName = "", fullName = "P:Aspose.Html.Services.IRuntimeService.JavaScriptTimeout")
    void setJavaScriptTimeout(TimeSpan value);
}
