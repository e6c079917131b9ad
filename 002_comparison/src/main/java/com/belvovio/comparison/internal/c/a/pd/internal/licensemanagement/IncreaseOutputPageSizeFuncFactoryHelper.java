/*
 * Looks up and runs a function kept in the shared FactoryRegistry that receives a document, an
 * output stream and a device, and returns a Disposable. It can also register a default version
 * that does nothing. The factory key joins the class names of Func3, InternalDocument, Stream,
 * Device and Disposable, and the function is stored under Short's class name. registerEmpty or
 * another registration under these same keys must come before invokeFunc.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.licensemanagement;

import com.belvovio.comparison.internal.c.a.pd.internal.disposing.EmptyDisposable;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.FactoryRegistry;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.InternalDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.html.rendering.Device;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.Converted;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.ConvertedType;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.StaticMember;
import com.belvovio.comparison.internal.delegates.Func3;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.NetName;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;

/// <summary>
/// Helper class for the function which increases the output page size.
/// </summary>
@ConvertedType
@StaticMember
@NetName(name = "T:Aspose.Html.Rendering.LicenseManagement.IncreaseOutputPageSizeFuncFactoryHelper")
public class IncreaseOutputPageSizeFuncFactoryHelper {
    /**
     * Forwards the three arguments to the registered function and casts its result to Disposable.
     * The caller keeps the returned object to end whatever the function set up.
     */
    @Converted
    @StaticMember
    @NetName(name = "M:Aspose.Html.Rendering.LicenseManagement.IncreaseOutputPageSizeFuncFactoryHelper.InvokeFunc(Document,Stream,IDevice)")
    public static Disposable invokeFunc(InternalDocument document, Stream stream, Device iDevice) {
        // The key order is document, stream, device, then the result type. It must stay in step
        // with the key in registerEmpty.
        final Func3 func = (Func3) FactoryRegistry.getFactory(new StringBuilder().append(Func3.class.getName()).append(InternalDocument.class.getName()).append(Stream.class.getName()).append(Device.class.getName()).append(Disposable.class.getName()).toString()).get(Short.class.getName());
        return (Disposable) func.invoke(document, stream, iDevice);
    }

    /**
     * Registers a default whose result, once disposed, has no effect on the document, stream or
     * device.
     */
    @Converted
    @StaticMember
    @NetName(name = "M:Aspose.Html.Rendering.LicenseManagement.IncreaseOutputPageSizeFuncFactoryHelper.RegisterEmpty()")
    public static void registerEmpty() {
        // Registers under Short's class name in the same factory invokeFunc reads from.
        FactoryRegistry.getFactory(new StringBuilder().append(Func3.class.getName()).append(InternalDocument.class.getName()).append(Stream.class.getName()).append(Device.class.getName()).append(Disposable.class.getName()).toString()).register(Short.class.getName(), new Func3<InternalDocument, Stream, Device, Disposable>() {
            @Override
            public Disposable invoke(InternalDocument document, Stream stream, Device iDevice) {
                // All three arguments are ignored, so the stream is neither read nor written by
                // this default.
                return EmptyDisposable.getInstance();
            }
        });
    }
}
