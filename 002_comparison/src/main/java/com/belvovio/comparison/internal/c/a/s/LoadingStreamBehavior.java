/*
 * Registers two stream-handling constants, ReadStreamAndRelease as 0 and KeepLocked as 1, with the
 * shared constant-enum registry when the class is first initialized.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
 <p>Describes behavior on the open presentation from stream option.</p>
 
*/
public final class LoadingStreamBehavior extends com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase
{
    
    static
    {
        com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.register(new com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor(LoadingStreamBehavior.class, Integer.class)
            {{
                addConstant("ReadStreamAndRelease", 0L);
                addConstant("KeepLocked", 1L);
            }}
        );
    }
    
    private LoadingStreamBehavior()
    {
    }
}
