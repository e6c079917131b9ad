/*
 * Keeps one process-wide map from CAD entity type to the handler that draws it. The static
 * initializer registers the built-in handlers and then calls CodecRegistry.initialize, so the
 * first use of the class fills the map, and getHandler then looks types up. The first handler
 * registered for a type stays, and later ones for the same type are ignored. registerFromPath adds
 * the PDF underlay renderer on demand, first making sure its library class can be loaded from the
 * system class loader and adding a JAR from the given directory to that loader if needed.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadconvert;

import com.belvovio.comparison.internal.c.a.cd.f.cadentities.AcadTableConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.ArcGeometry;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.AttDefConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.BodyBoundaryFinder;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.CadMultiLineConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.CadViewportHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.CadWipeoutHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.CircleGeometry;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.EllipseHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.Face3DEntity;
import com.belvovio.comparison.internal.thirdparty.formats.cad.impl.cadentities.FaceListConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.HatchConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.HelixExporter;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.ImageEntityConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.InsertBlockHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.LineEntityConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.LwPolylineConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.MeshConverter;
import com.belvovio.comparison.internal.thirdparty.formats.cad.impl.cadentities.OdfParseException;
import com.belvovio.comparison.internal.thirdparty.formats.cad.impl.cadentities.Ole2FrameConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.PdfUnderlayRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.PointRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.PolylineConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.ProxyEntityHelper;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.RayEntityConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.RegionEntityConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.SolidConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.Solid3DBoundaryFinder;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.SplineConverter;
import com.belvovio.comparison.internal.thirdparty.formats.cad.impl.cadentities.SurfaceConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.TextEntityHandler;
import com.belvovio.comparison.internal.thirdparty.formats.cad.impl.cadentities.TextRecordData;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.ToleranceEntityHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.XLineShape;
import com.belvovio.comparison.internal.c.a.cd.f.surfaces.ExtrudedSurfaceHandler;
import com.belvovio.comparison.internal.c.a.cd.f.surfaces.PlaneSurfaceHandler;
import com.belvovio.comparison.internal.c.a.cd.f.surfaces.RevolvedSurfaceHandler;
import com.belvovio.comparison.internal.c.a.cd.f.surfaces.SweptSurfaceHandler;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.CodecRegistry;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.collections3.Dictionary2;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Registry of CAD entity handlers for different entity types.
 */
public final class CadHandlerRegistry {

    /**
     * Must be declared before the static block: static initializers run in text order, so moving
     * this field below the block would leave the map null when registerDefaults runs.
     */
    private static Dictionary2<CadEntityTypeName, CadEntityHandler> handlers = new Dictionary2<>();

    static {
        registerDefaults();
    }

    /**
     * Registers the PDF underlay renderer if the required JAR can be found in the jars directory.
     *
     * @param jarsPath path to the jars directory containing format-specific JARs
     */
    public static void registerFromPath(String jarsPath) {
        // Checking the PDFUNDERLAY key first means a repeat call skips the class-path work once a
        // handler is stored under that key.
        if (handlers.containsKey(CadEntityTypeName.PDFUNDERLAY)) {
            return;
        }

        // The renderer is registered only when its library class can be loaded, so a missing or
        // unusable directory leaves the type without a handler, and getHandler returns null for
        // it.
        if (ensurePdfLibraryLoaded(jarsPath)) {
            register(new PdfUnderlayRenderer(jarsPath));
        }
    }

    /**
     * Gets the handler for the specified entity type.
     *
     * @param entityType the entity type
     * @return the handler for the entity type, or null if not found
     */
    public static final CadEntityHandler getHandler(CadEntityTypeName entityType) {
        // tryGetValue writes into this one-element array as an out parameter; the element stays
        // null when the type has no entry.
        CadEntityHandler[] h = new CadEntityHandler[]{null};
        handlers.tryGetValue(entityType, h);
        return h[0];
    }

    /**
     * Registers a handler for its entity type.
     *
     * @param handler the handler to register
     */
    public static synchronized void register(CadEntityHandler handler) {
        // The method locks the class and this block also locks the map. The containsKey check
        // keeps the first handler, so a second one for the same type is dropped without notice.
        synchronized (handlers) {
            if (!handlers.containsKey(handler.getEntityTypeName())) {
                handlers.addItem(handler.getEntityTypeName(), handler);
            }
        }
    }

    /**
     * Tries the system class loader first and returns true at once if the marker class is already
     * there, so no second JAR is added.
     */
    private static boolean ensurePdfLibraryLoaded(String jarsPath) {
        Class loadedAssembly = null;
        final String BUILD_VERSION_INFO_CLASS = "com.belvovio.comparison.internal.c.a.pd.BuildVersionInfo";

        try {
            loadedAssembly = ClassLoader.getSystemClassLoader().loadClass(BUILD_VERSION_INFO_CLASS);
        } catch (ClassNotFoundException ignored) {
        }

        if (loadedAssembly != null)
            return true;

        // When StringUtils.getTypeName is true for jarsPath, the directory step is skipped and
        // only the second load attempt below runs.
        if (!StringUtils.getTypeName(jarsPath)) {
            File directory = new File(jarsPath);
            if (!directory.exists() || !directory.isDirectory()) {
                return false;
            }

            // Matches file names by a fixed prefix and the .jar suffix. With several matches only
            // files[0] is used, and File.listFiles gives no guaranteed order.
            File[] files = directory.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.startsWith("aspose.pdf-") && name.endsWith(".jar");
                }
            });

            // listFiles returns null when the directory cannot be read, so both null and an empty
            // match end in false.
            if (files == null || files.length == 0) {
                return false;
            }

            // Any failure while extending the class path, including a RuntimeException from the
            // reflective call, is turned into false instead of propagating.
            try {
                addJarToClassPath(files[0]);
            } catch (NoSuchMethodException e) {
                return false;
            } catch (MalformedURLException e) {
                return false;
            } catch (InvocationTargetException e) {
                return false;
            } catch (IllegalAccessException e) {
                return false;
            } catch (RuntimeException e) {
                return false;
            }
        }

        // Try again after loading
        try {
            // The result rests on this second lookup, so a JAR that was added but does not contain
            // the marker class still yields false.
            loadedAssembly = ClassLoader.getSystemClassLoader().loadClass(BUILD_VERSION_INFO_CLASS);
        } catch (ClassNotFoundException ignored) {
        }
        return loadedAssembly != null;
    }

    /**
     * Calls the protected addURL of URLClassLoader by reflection on the system class loader. This
     * works only when that loader is a URLClassLoader; otherwise Method.invoke throws
     * IllegalArgumentException, which the caller maps to false.
     */
    private static void addJarToClassPath(File jarFile) throws NoSuchMethodException, MalformedURLException, InvocationTargetException, IllegalAccessException {
        Method method = URLClassLoader.class.getDeclaredMethod("addURL", URL.class);
        method.setAccessible(true);
        method.invoke(ClassLoader.getSystemClassLoader(), jarFile.toURI().toURL());
    }

    /**
     * Order matters only for duplicates: because register keeps the first handler per type, a
     * handler listed earlier wins if two report the same entity type.
     */
    private static void registerDefaults() {
        register(new ProxyEntityHelper());
        register(new Face3DEntity());
        register(new Solid3DBoundaryFinder());

        register(new ArcGeometry());
        register(new CircleGeometry());
        register(new AttDefConverter());
        register(new DimensionHandler());
        register(new EllipseHandler());
        register(new ExtrudedSurfaceHandler());
        register(new HatchConverter());
        register(new HelixExporter());
        register(new InsertBlockHandler());
        register(new OdfParseException());
        register(new LineEntityConverter());
        register(new LwPolylineConverter());
        register(new MeshConverter());
        register(new FaceListConverter());
        register(new TextRecordData());
        register(new CadMultiLineConverter());
        register(new PlaneSurfaceHandler());
        register(new PointRenderer());
        register(new PolylineConverter());
        register(new ImageEntityConverter());
        register(new RayEntityConverter());
        register(new RevolvedSurfaceHandler());
        register(new SolidConverter());
        register(new SplineConverter());
        register(new SweptSurfaceHandler());
        register(new AcadTableConverter());
        register(new TextEntityHandler());
        register(new SurfaceConverter());
        register(new CadViewportHandler());
        register(new XLineShape());
        register(new CadWipeoutHandler());
        register(new RegionEntityConverter());
        register(new BodyBoundaryFinder());
        register(new ToleranceEntityHandler());
        register(new Ole2FrameConverter());

        // Runs after every built-in handler is in the map and still inside the static initializer,
        // so it happens once each time the class is initialized.
        CodecRegistry.initialize(3);
    }
}
