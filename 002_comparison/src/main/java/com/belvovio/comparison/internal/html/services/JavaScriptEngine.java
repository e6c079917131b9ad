package com.belvovio.comparison.internal.html.services;

import com.belvovio.comparison.internal.c.a.pd.internal.scripting.ScriptEngineFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.scripting.ScriptRecord;
import com.belvovio.comparison.internal.c.a.pd.internal.scripting.ScriptResult;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.PropertyAttribute;

/**
 * Base JavaScript engine interface
 */
@ApiMarker
@DocReferenceAttribute(fullName = "T:Aspose.Html.Services.IJavaScriptEngine")
public interface JavaScriptEngine {
    /**
     * Script engine factory.
     *
     * @return Instance of the factory.
     */
    @PropertyAttribute
    @DocReferenceAttribute(fullName = "P:Aspose.Html.Services.IJavaScriptEngine.Factory")
    ScriptEngineFactory getFactory();

    /**
     * Get an encoded URI
     *
     * @param url the URI to encode
     * @return the encoded URI
     */
    @DocReferenceAttribute(fullName = "M:Aspose.Html.Services.IJavaScriptEngine.EncodeUri(string)")
    String encodeUri(String url);

    /**
     * Get a decoded URI
     *
     * @param url the URI to decode
     * @return the decoded URI
     */
    @DocReferenceAttribute(fullName = "M:Aspose.Html.Services.IJavaScriptEngine.DecodeUri(string)")
    String decodeUri(String url);

    /**
     * Run a function with arguments
     *
     * @param func  the function
     * @param proxy the receiver object
     * @param args  the arguments
     */
    @DocReferenceAttribute(fullName = "M:Aspose.Html.Services.IJavaScriptEngine.CallFunction(object,object,object[])")
    void callFunction(Object func, Object proxy,
                      Object... args);

    /**
     * Sets a value to variable
     *
     * @param value the variable name
     * @param data  the value
     */
    @DocReferenceAttribute(fullName = "M:Aspose.Html.Services.IJavaScriptEngine.SetValue(string,object)")
    void setValue(String value, Object data);

    /**
     * Returns result of running of compiled script.
     *
     * @return Result of running of compiled script.
     */
    @DocReferenceAttribute(fullName = "M:Aspose.Html.Services.IJavaScriptEngine.GetLastResult()")
    ScriptResult getLastResult();

    /**
     * Run a script
     *
     * @param source the script source
     * @return the result
     */
    @DocReferenceAttribute(fullName = "M:Aspose.Html.Services.IJavaScriptEngine.Run(string)")
    Object run(String source);

    /**
     * Run a script from previously parsed script record
     *
     * @param script the script record
     * @return the result
     */
    @DocReferenceAttribute(fullName = "M:Aspose.Html.Services.IJavaScriptEngine.Run(ScriptRecord)")
    Object run(ScriptRecord script);

    /**
     * Parse JSON document
     *
     * @param source the JSON source
     * @return the parsed result
     */
    @DocReferenceAttribute(fullName = "M:Aspose.Html.Services.IJavaScriptEngine.ParseJson(string)")
    ScriptResult parseJson(String source);

    /**
     * Parse a script document
     *
     * @param source the script source
     * @return the script record
     */
    @DocReferenceAttribute(fullName = "M:Aspose.Html.Services.IJavaScriptEngine.Parse(string)")
    ScriptRecord parse(String source);
}
