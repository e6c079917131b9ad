/*
 * One shared Assembly implementation. It loads named resources from the current thread's context
 * class loader into in-memory streams and reports the fixed full name MS. Callers reach it only
 * through getInstance.
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.reflection;

import com.belvovio.comparison.internal.core.lib.ported.framework.system.diagnostics.logging.Logger;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.SerializableAttribute;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;

import java.io.IOException;

@SerializableAttribute
public class MsAssembly implements Assembly
{
    /**
     * Built eagerly when the class loads; since the constructor is private, getInstance always
     * returns this same object.
     */
    private static MsAssembly instance = new MsAssembly();
    private Class runtimeType;

    private  MsAssembly(){
        runtimeType = this.getClass();
    }

    public static MsAssembly getInstance()
    {
        return instance;
    }

    public BinaryWriter openResource(String name){
        try
        {
            // An IOException raised while copying the resource is logged and turned into a null
            // return, so callers must handle null.
            return ByteArrayStream.fromInputStream(Thread.currentThread().getContextClassLoader().getResourceAsStream(name));
        }
        catch (IOException exc)
        {
            Logger.log(exc.toString());
            return null;
        }
    }

    public String getFullName()
    {
    	return "MS";
    }
}
