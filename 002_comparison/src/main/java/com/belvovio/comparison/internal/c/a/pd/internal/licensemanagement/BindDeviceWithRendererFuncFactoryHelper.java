/*
 * Looks up and runs a function that takes a device and a renderer and returns a Disposable, and
 * can register a default version of that function which does nothing. The function is kept in the
 * shared FactoryRegistry. Its factory is found by a key built from the class names of Func2,
 * Device, InternalRenderer and Disposable, and inside that factory it is stored under the class
 * name of Short. registerEmpty, or another registration under the same two keys, has to run before
 * invokeFunc can find anything to call.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.licensemanagement;

import com.belvovio.comparison.internal.c.a.pd.internal.disposing.EmptyDisposable;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.FactoryRegistry;
import com.belvovio.comparison.internal.c.a.pd.internal.html.rendering.Device;
import com.belvovio.comparison.internal.c.a.pd.internal.html.rendering.InternalRenderer;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.Converted;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.ConvertedType;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.StaticMember;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.Func2;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.NetName;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;

/// <summary>
/// Helper class which binds a device with a renderer.
/// </summary>
@ConvertedType
@StaticMember
@NetName(name = "T:Aspose.Html.Rendering.LicenseManagement.BindDeviceWithRendererFuncFactoryHelper")
public class BindDeviceWithRendererFuncFactoryHelper {
    /**
     * Invokes the function.
     *
     * @param iDevice The device.
     * @param renderer The renderer.
     */
    @Converted
    @StaticMember
    @NetName(name = "M:Aspose.Html.Rendering.LicenseManagement.BindDeviceWithRendererFuncFactoryHelper.InvokeFunc(IDevice,Renderer)")
    public static Disposable invokeFunc(Device iDevice, InternalRenderer renderer) {
        // The factory key is the four class names joined with no separator and must match the key
        // in registerEmpty character for character, or the lookup misses. The raw Func2 is cast
        // from whatever the registry returns.
        final Func2 func = (Func2) FactoryRegistry.getFactory(new StringBuilder().append(Func2.class.getName()).append(Device.class.getName()).append(InternalRenderer.class.getName()).append(Disposable.class.getName()).toString()).get(Short.class.getName());
        // Both arguments are passed straight to the registered function, and its result is cast to
        // Disposable, so a caller can scope the binding and end it by disposing.
        return (Disposable) func.invoke(iDevice, renderer);
    }

    /**
     * Registers a function which returns an empty disposable.
     */
    @Converted
    @StaticMember
    @NetName(name = "M:Aspose.Html.Rendering.LicenseManagement.BindDeviceWithRendererFuncFactoryHelper.RegisterEmpty()")
    public static void registerEmpty() {
        // Stores the function under Short's class name in the same factory that invokeFunc reads.
        // After this call, invokeFunc returns the empty disposable for any device and renderer.
        FactoryRegistry.getFactory(new StringBuilder().append(Func2.class.getName()).append(Device.class.getName()).append(InternalRenderer.class.getName()).append(Disposable.class.getName()).toString()).register(Short.class.getName(), new Func2<Device, InternalRenderer, Disposable>() {
            @Override
            public Disposable invoke(Device iDevice, InternalRenderer renderer) {
                // Both arguments are ignored, so binding a device to a renderer through this
                // default changes neither of them.
                return EmptyDisposable.getInstance();
            }
        });
    }
}
