/*
 * Plugs the CSS layer into the module system. A static block hands EnumHelpers a deferred factory
 * for the CSS enum helpers. initialize binds the CSS script type metadata and its registration
 * routine through the EcmaRegistrar found in the provider. register adds factories for three
 * service types to a collection. The module has no fields, so a copy is just a fresh instance and
 * any two instances compare equal.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css;

import com.belvovio.comparison.internal.c.a.pd.internal.html.ServiceLocator;
import com.belvovio.comparison.internal.c.a.pd.internal.html.services.HtmlService;
import com.belvovio.comparison.internal.c.a.pd.internal.html.services.IServiceProvider;
import com.belvovio.comparison.internal.c.a.pd.internal.l107if.ModuleBase;
import com.belvovio.comparison.internal.c.a.pd.internal.l116t.CssEnumHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.l116t.EnumHelpers;
import com.belvovio.comparison.internal.c.a.pd.internal.l34j.IModule;
import com.belvovio.comparison.internal.c.a.pd.internal.l34l.EcmaRegistrar;
import com.belvovio.comparison.internal.c.a.pd.internal.l34l.IEcmaTypeRegistry;
import com.belvovio.comparison.internal.c.a.pd.internal.l36n.ServiceCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.l36n.ServiceProvider;
import com.belvovio.comparison.internal.c.a.pd.internal.l36n.ServiceRegistry;
import com.belvovio.comparison.internal.c.a.pd.internal.l37f.CssEnumHelpersFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.l37n.CssEcmaRegistration;
import com.belvovio.comparison.internal.c.a.pd.internal.l37n.CssEcmaTypes;
import com.belvovio.comparison.internal.c.a.pd.internal.l39f.DefaultServiceContract;
import com.belvovio.comparison.internal.c.a.pd.internal.l39k.ServiceContract;
import com.belvovio.comparison.internal.c.a.pd.internal.l39v.TaskResult;
import com.belvovio.comparison.internal.c.a.pd.internal.l39v.TaskService;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.DeferredValue;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.DocumentationMapping;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.PublicApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.ServiceFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.TypeMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.l53y.TypeInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.l58k.DefaultHtmlService;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ActionDelegate;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceComparer;

/**
 * Module that registers the CSS services and ECMA bindings.
 */
@TypeMarker
@PublicApiMarker
@DocumentationMapping(id = "T:Aspose.Html.Dom.Css.CssModule")
public class CssModule extends ModuleBase implements IModule {

    static {
        // Runs once, when the class is initialized. Only the deferred object is registered here,
        // so CssEnumHelpersFactory.create runs whenever invoke is called on that object, not at
        // this point.
        EnumHelpers.register(new DeferredValue<CssEnumHelper[]>() {

            public String description() {
                return "com.aspose.pdf.internal.Aspose.Html.Dom.Css.Common.EnumHelpers.CssEnumHelpersFactory.Create()";
            }

            public CssEnumHelper[] create() {
                return CssEnumHelpersFactory.create();
            }

            @Override
            public Object invoke() {
                return create();
            }
        });
    }

    /**
     * Initializes the module.
     * 
     * @param services
     *            The service provider.
     */
    @Override
    @PublicApiMarker
    @DocumentationMapping(id = "M:Aspose.Html.Dom.Css.CssModule.Initialize(ServiceProvider)")
    public final void initialize(ServiceProvider services) {
        // Resolves the EcmaRegistrar from the given provider and passes it two callbacks: a
        // deferred source for the CSS type metadata and an action that fills a registry with the
        // CSS bindings. The registrar decides when either callback runs.
        ServiceLocator.lookup(EcmaRegistrar.class, services).bind(new DeferredValue() {

            public TypeInfo get() {
                return CssEcmaTypes.typeInfo;
            }

            @Override
            public Object invoke() {

                return get();
            }

        }, new ActionDelegate<IEcmaTypeRegistry>() {

            public String description() {
                return "com.aspose.pdf.internal.Aspose.Html.Dom.Css.Bindings.CssEcmaTypeRegistry.Register(Aspose.Html.Bindings.Ecma.IEcmaTypeRegistry)";
            }

            @Override
            public void invoke(IEcmaTypeRegistry registry) {
                // Hands the actual type registration to CssEcmaRegistration; the registry argument
                // comes from whoever invokes the action.
                CssEcmaRegistration.register(registry);
            }
        });
    }

    /**
     * Registers the CSS services in the given collection.
     * 
     * @param collection
     *            The service collection.
     */
    @Override
    @PublicApiMarker
    @DocumentationMapping(id = "M:Aspose.Html.Dom.Css.CssModule.Register(IServiceCollection)")
    public final void register(ServiceCollection collection) {
        // Each factory ignores the provider it receives and builds a new object with no arguments;
        // here HtmlService is backed by DefaultHtmlService.
        ServiceRegistry.add(HtmlService.class, collection, new ServiceFactory<IServiceProvider, HtmlService>() {

            @Override
            public HtmlService create(IServiceProvider it) {
                return new DefaultHtmlService();
            }
        });
        // TaskService requests are served by a new TaskResult.
        ServiceRegistry.add(TaskService.class, collection, new ServiceFactory<IServiceProvider, TaskService>() {

            @Override
            public TaskService create(IServiceProvider it) {
                return new TaskResult();
            }
        });
        // ServiceContract is backed by DefaultServiceContract.
        ServiceRegistry.add(ServiceContract.class, collection, new ServiceFactory<IServiceProvider, ServiceContract>() {

            @Override
            public ServiceContract create(IServiceProvider it) {
                return new DefaultServiceContract();
            }
        });
    }

    /**
     * Has nothing to do because the module holds no state; copy, Clone and CloneTo all rely on it.
     */
    public void copyTo(CssModule other) {
    }

    public CssModule copy() {
        CssModule result = new CssModule();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * With no fields to compare, any two CssModule instances count as equal.
     */
    private boolean isEqualTo(CssModule other) {
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        // Null is never equal and the same reference is always equal. Any object that is not a
        // CssModule is unequal, and the rest go to isEqualTo.
        if (ReferenceComparer.referenceEquals((Object) null, obj)) {
            return false;
        }
        if (ReferenceComparer.referenceEquals((Object) this, obj)) {
            return true;
        }
        if (!(obj instanceof CssModule)) {
            return false;
        }
        return isEqualTo((CssModule) obj);
    }

    public static boolean areEqual(CssModule a, CssModule b) {
        // Calls equals on a, so a null a throws NullPointerException, while a null b returns
        // false.
        return a.equals(b);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object other) {
        // Casts the target, so passing anything other than a CssModule throws ClassCastException.
        copyTo((CssModule) other);
    }
}
