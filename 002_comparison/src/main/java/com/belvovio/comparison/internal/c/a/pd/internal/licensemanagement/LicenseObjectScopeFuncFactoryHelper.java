/*
 * Looks up and runs a function kept in the shared FactoryRegistry that takes any object plus a
 * service provider and returns a Disposable, and can register a default version that does nothing.
 * The factory key joins the class names of Func2, Object, IServiceProvider and Disposable, and the
 * function lives under Short's class name. invokeFunc depends on a registration under the same
 * keys having been made first.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.licensemanagement;

import com.belvovio.comparison.internal.c.a.pd.internal.disposing.EmptyDisposable;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.FactoryRegistry;
import com.belvovio.comparison.internal.c.a.h.services.IServiceProvider;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.Converted;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.ConvertedType;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.StaticMember;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.Func2;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.NetName;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;

/// <summary>
/// Helper class for the function which creates a license object scope.
/// </summary>
@ConvertedType
@StaticMember
@NetName(name = "T:Aspose.Html.Rendering.LicenseManagement.LicenseObjectScopeFuncFactoryHelper")
public class LicenseObjectScopeFuncFactoryHelper {
    /**
     * Passes the object and service provider to the registered function and returns its
     * Disposable.
     */
    @Converted
    @StaticMember
    @NetName(name = "M:Aspose.Html.Rendering.LicenseManagement.LicenseObjectScopeFuncFactoryHelper.InvokeFunc(object,IServiceProvider)")
    public static Disposable invokeFunc(Object obj, IServiceProvider iServiceProvider) {
        // Object is part of the key because the first parameter is typed Object. The string has to
        // equal the one built in registerEmpty.
        final Func2 func = (Func2) FactoryRegistry.getFactory(new StringBuilder().append(Func2.class.getName()).append(Object.class.getName()).append(IServiceProvider.class.getName()).append(Disposable.class.getName()).toString()).get(Short.class.getName());
        return (Disposable) func.invoke(obj, iServiceProvider);
    }

    /**
     * Registers a function which returns an empty disposable.
     */
    @Converted
    @StaticMember
    @NetName(name = "M:Aspose.Html.Rendering.LicenseManagement.LicenseObjectScopeFuncFactoryHelper.RegisterEmpty()")
    public static void registerEmpty() {
        // Puts the function into the factory invokeFunc reads, under Short's class name.
        FactoryRegistry.getFactory(new StringBuilder().append(Func2.class.getName()).append(Object.class.getName()).append(IServiceProvider.class.getName()).append(Disposable.class.getName()).toString()).register(Short.class.getName(), new Func2<Object, IServiceProvider, Disposable>() {
            @Override
            public Disposable invoke(Object obj, IServiceProvider iServiceProvider) {
                // Neither argument is used, and every call hands back the result of
                // EmptyDisposable.getInstance.
                return EmptyDisposable.getInstance();
            }
        });
    }
}
