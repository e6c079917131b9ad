/*
 * Adapts resource requests to a PdfContext: loadResource builds a LoadRequest from the request's
 * location, loads it through resources, and wraps the returned bytes and content type in a
 * ResourceResponse.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.html.document.BasePathResourceLoader;
import com.belvovio.comparison.internal.html.document.LoadOptions;
import com.belvovio.comparison.internal.document.LoadRequest;
import com.belvovio.comparison.internal.document.LoadResult;
import com.belvovio.comparison.internal.document.PdfContext;

public class ResourceLoader 
{
	 public PdfContext resources ;

     public ResourceLoader()
     {
     }

     /**
      * Takes resources from the options; when it is a BasePathResourceLoader, its baseDirectory is
      * set to the options' external resources base path. The no-argument constructor leaves
      * resources null, so it must be assigned before loadResource runs.
      */
     public ResourceLoader(LoadOptions options)
     {
         resources = options.resources;

         if (resources instanceof BasePathResourceLoader)
         {
        	 ((BasePathResourceLoader) resources).baseDirectory = options.getExternalResourcesBasePath();
         }
     }

     public ResourceResponse loadResource(Object element, ResourceRequest request)
     {
         LoadRequest req2 = createRequest(request);
         LoadResult str = resources.load(req2);
         return readResource(str);
     }

     /**
      * Only the location is copied into the request.
      */
     public LoadRequest createRequest(ResourceRequest request)
     {
    	 LoadRequest req = new LoadRequest(request.location);
         return req;
     }

     public ResourceResponse readResource(LoadResult response)
     {
         byte[] bytes = response.data;
         ResourceResponse resp = new ResourceResponse(bytes, response.contentType);
         return resp;
     }
     
     
}
