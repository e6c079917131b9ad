package com.belvovio.comparison.internal.c.a.e;

/**
 * Represents the outcome of a validation.
 */
public class ValidationResult
{
    private final String messageText = zbla.a(new byte[]{});

    private final String detailText = zbla.a(new byte[]{});

    private final String sourceText = zbla.a(new byte[]{});

    private final String helpText = zbla.a(new byte[]{});

    private int returnCode;

    /**
     * Gets the return code in the response.
     */
    public final int getReturnCode()
    {
        return returnCode;
    }

    private RuntimeException lastException;

    /**
     * Initializes new instance of the result class with success outcome.
     */
    public ValidationResult()
    {
        this((int) 0);
    }

    public ValidationResult(int returnCode)
    {
        this.returnCode = returnCode;
    }

    /**
     * Initializes new instance of the result class with failure outcome.
     *
     * @param returnCode The return code for failure
     * @param lastException This value can be null or reference to last execution exception
     */
    public ValidationResult(int returnCode, RuntimeException lastException)
    {
        this.lastException = lastException;
        this.returnCode = returnCode;
    }
}
