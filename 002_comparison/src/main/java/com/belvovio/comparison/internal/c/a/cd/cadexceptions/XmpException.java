package com.belvovio.comparison.internal.c.a.cd.cadexceptions;

/**
 * Class XmpException
 */
@SuppressWarnings("CheckStyle")
public class XmpException extends FrameworkException
{
  /** InvalidStructure */
  public static final String INVALID_STRUCTURE = "Invalid XMP structure";

  /**
   * Initializes a new instance of the {@link XmpException} class.
   */
  public XmpException()
  {
    // The no-argument form always reports INVALID_STRUCTURE, so a caller can compare getMessage()
    // with the constant to spot this default.
    super(INVALID_STRUCTURE);
  }

  /**
   * Initializes a new instance of the {@link XmpException} class (String).
   * @param message message
   */
  public XmpException(String message)
  {
    super(message);
  }

  /**
   * Initializes a new instance of the {@link XmpException} class (String, Throwable).
   * @param message message
   * @param throwable throwable
   */
  public XmpException(String message, Throwable throwable)
  {
    super(message, throwable);
  }
}
