/*
 * Argument exception that can carry a parameter name. When that name is non-empty, getMessage adds
 * a new line naming the parameter after the base message.
 */
package com.belvovio.comparison.internal.runtime;

public class ArgumentException2 extends SystemException {
    private String paramName;

    public ArgumentException2() {
        super("Value does not fall within the expected range.");
    }

    public ArgumentException2(String message) {
        super(message);
    }

    public ArgumentException2(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The message comes first here, while the subclasses' two-string constructors take the
     * parameter name first.
     */
    public ArgumentException2(String message, String paramName) {
        super(message);
        this.paramName = paramName;
    }

    @Override
    public String getMessage() {
        if (paramName != null && paramName.length() > 0)
            return super.getMessage() + "\n" + StringUtil.format("Parameter name: {0}", new Object[]{paramName});
        else
            return super.getMessage();
    }
}
