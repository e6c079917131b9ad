/*
 * Looks up and runs a function kept in the shared FactoryRegistry that receives a device and a
 * callback returning a Boolean, and yields a Disposable. It can also register a default version
 * that ignores both. The factory key joins the class names of Func2, Device, Func0, Boolean and
 * Disposable, and the function is stored under Short's class name. A registration under the same
 * keys has to exist before invokeFunc is called.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.licensemanagement;

import com.belvovio.comparison.internal.c.a.pd.internal.disposing.EmptyDisposable;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.FactoryRegistry;
import com.belvovio.comparison.internal.c.a.pd.internal.html.rendering.Device;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.Converted;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.ConvertedType;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.Func0;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.StaticMember;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.Func2;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.NetName;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;

/// <summary>
/// A helper class for the function which registers a detector of the last rendered page.
/// </summary>
@ConvertedType
@StaticMember
@NetName(name = "T:Aspose.Html.Rendering.LicenseManagement.RegisterLastPageDetectorFuncFactoryHelper")
public class RegisterLastPageDetectorFuncFactoryHelper {
    /**
     * Hands the device and the Boolean callback to the registered function. The callback itself is
     * not called here, only passed on.
     */
    @Converted
    @StaticMember
    @NetName(name = "M:Aspose.Html.Rendering.LicenseManagement.RegisterLastPageDetectorFuncFactoryHelper.InvokeFunc(IDevice,Func<bool>)")
    public static Disposable invokeFunc(Device iDevice, Func0<Boolean> func) {
        // Boolean follows Func0 in the key because it is the callback's generic argument. The
        // whole string must match registerEmpty's.
        final Func2 func2 = (Func2) FactoryRegistry.getFactory(new StringBuilder().append(Func2.class.getName()).append(Device.class.getName()).append(Func0.class.getName()).append(Boolean.class.getName()).append(Disposable.class.getName()).toString()).get(Short.class.getName());
        return (Disposable) func2.invoke(iDevice, func);
    }

    /**
     * Registers a default that never calls the callback.
     */
    @Converted
    @StaticMember
    @NetName(name = "M:Aspose.Html.Rendering.LicenseManagement.RegisterLastPageDetectorFuncFactoryHelper.RegisterEmpty()")
    public static void registerEmpty() {
        // Writes into the same factory invokeFunc reads, under Short's class name.
        FactoryRegistry.getFactory(new StringBuilder().append(Func2.class.getName()).append(Device.class.getName()).append(Func0.class.getName()).append(Boolean.class.getName()).append(Disposable.class.getName()).toString()).register(Short.class.getName(), new Func2<Device, Func0<Boolean>, Disposable>() {
            @Override
            public Disposable invoke(Device iDevice, Func0<Boolean> func) {
                // The device and callback are ignored, so this default never asks whether a page
                // is the last one.
                return EmptyDisposable.getInstance();
            }
        });
    }
}
