/*
 * Represents a DOM error that carries a numeric code and a name beside its message. Both are set
 * once by the constructor through private setters and then read through the annotated getters, so
 * they stay fixed after construction.
 */
package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.html.DomBaseException;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Creator;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.common.engine.html.runtime.lang.meta.Property;

@Internal()
@Exposed
public class DomException extends DomBaseException
{

    /**
     * Held as an int, though getCode widens it to long on return.
     */
    private int code;
    private String name;

    @Creator
    public DomException(String message)
    {
        // Message-only constructor: the code is 0 and the name is "UnknownError".
        this(0, "UnknownError", message);
    }

    public DomException(int code, String name, String message)
    {
        super(message);
        setCode(code);
        // The name is stored as given with no check, so a null name stays null.
        setName(name);
    }

    @Property("Code")
    @Exposed
    public long getCode()
    {
        // Widening from int to long keeps the value exact, so a code of 8 reads back as 8.
        return code;
    }

    @Property("Code")
    @Exposed
    private void setCode(int code)
    {
        this.code = code;
    }

    @Property("Name")
    @Exposed()
    public String getName()
    {
        return name;
    }

    @Property("Name")
    @Exposed()
    private void setName(String name)
    {
        this.name = name;
    }

    /**
     * Overridden only to carry the annotations. It returns the base message unchanged.
     */
    @Property("Message")
    @Override
    @Exposed()
    public String getMessage()
    {
        return super.getMessage();
    }
}
