package com.belvovio.comparison.internal.mail;

/// 
/// <summary>
/// error code carrying exception
/// </summary>
/// 
public class ErrorCodeException extends FormattedException
{
    private int errorCode = 2;

    /// <summary>
    /// computes error message from code
    /// </summary>
    /// <param name="code">code to generate message for</param>
    /// <returns>message associated with code</returns>
    static String messageFor(int code)
    {
        switch (code)
        {
            case 2:
                return StringDecoder.decode(new byte[] {});
            default:
                return StringDecoder.decode(new byte[] {});
        }
    }

    /// 
    /// <summary>
    /// creates new exception object
    /// </summary>
    /// <param name="errorCode">code to generate exception with.</param>
    /// 
    ErrorCodeException(int errorCode)
    {
        super(ErrorCodeException.messageFor(errorCode));
        this.errorCode = errorCode;
    }

    /// 
    /// <summary>
    /// creates new exception object
    /// </summary>
    /// 
    public ErrorCodeException()
    {
        this(2);
    }

    public ErrorCodeException(String message)
    {
        super(message);
    }

    public ErrorCodeException(String message, RuntimeException cause)
    {
        super(message, cause);
    }

};
