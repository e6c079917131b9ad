/*
 * Carries the outcome of a validation: a valid flag, an error message and an exception that
 * callers throw when the result is invalid. The only instance built here is the shared VALID
 * constant. The private constructor creates it with an empty message and the flag set to true.
 * Disposal runs the protected dispose hook, which does nothing at this level, and then asks the
 * resource releaser to suppress finalization.
 */
package com.belvovio.comparison.internal.html.merge;

import com.belvovio.comparison.internal.shaded.vendor.html.runtime.system.core.BreakerException;
import com.belvovio.comparison.internal.shaded.vendor.html.runtime.system.core.Disposable;
import com.belvovio.comparison.internal.shaded.vendor.html.runtime.system.core.ResourceReleaser;
import com.belvovio.comparison.internal.shaded.vendor.html.runtime.system.core.StringUtils;
import com.belvovio.comparison.internal.shaded.vendor.html.runtime.system.interop.AccessorAnnotation;

public class ValidationResult implements Disposable
{
    public static final ValidationResult VALID = new ValidationResult();

    private boolean _isValid;
    private String _errorMessage;
    /**
     * The constructor leaves this unassigned, so VALID reports a null exception.
     */
    private BreakerException _exception;

    private ValidationResult()
    {
        this.setErrorMessage(StringUtils.EMPTY);
        this.setValid(true);
    }

    @AccessorAnnotation("IsValid")
    public final boolean isValid()
    {
        return _isValid;
    }

    @AccessorAnnotation("IsValid")
    protected final void setValid(boolean b)
    {
        _isValid = b;
    }

    @AccessorAnnotation("ErrorMessage")
    public final void setErrorMessage(String errorMessage)
    {
        this._errorMessage = errorMessage;
    }

    @AccessorAnnotation("Exception")
    public final BreakerException getException()
    {
        return this._exception;
    }

    /**
     * Subclasses can override this hook. The public dispose always calls it with true.
     */
    protected void dispose(boolean disposing)
    { }

    @Override
    public final void dispose()
    {
        this.dispose(true);
        ResourceReleaser.suppressFinalize(this);
    }
}
