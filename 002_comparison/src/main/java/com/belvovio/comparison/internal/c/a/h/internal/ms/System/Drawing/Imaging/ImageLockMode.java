package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging;

/**
 * Specifies the access level that an application has to image pixel data
 * that is contained in a Bitmap object when the application uses the LockBits method.
 * <p>The access level specified in the flags value of the BitmapData object sent to the LockBits method.</p>
 */
public final class ImageLockMode {
    static {
        // Simple enum, but ReadWrite is 3, the OR of ReadOnly 1 and WriteOnly 2. UserInputBuffer
        // is 4, a separate bit.
        com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum(ImageLockMode.class,
                Integer.class) {
            {
                addConstant("ReadOnly", 1L);
                addConstant("ReadWrite", 3L);
                addConstant("UserInputBuffer", 4L);
                addConstant("WriteOnly", 2L);
            }
        });
    }
}
