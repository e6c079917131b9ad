/*
 * Exposes a shape's 3D format through a state object inherited from ChangeNotifier, which may or
 * may not hold a ThreeDFormatImpl value. Scalar getters read the actual value when the state is
 * set, and otherwise fall back to the shared ThreeDFormatImpl.DEFAULT. Setters pass the default
 * and the new value to recordChange, and then write through only if the state is set afterwards.
 * The bevel, light, camera and light-rig accessors call prepareRead and return child objects
 * created in initialize, each with this object as parent. createValue passes those same children
 * into the value it builds.
 */
package com.belvovio.comparison.internal.shapes;

public class Shape3DFormat extends ChangeNotifier implements ThreeDFormat, VersionedSource<Object>
{
   private ShapeBevel topBevel;
   private ShapeBevel bottomBevel;
   private ColorFormat keyLight;
   private ColorFormat fillLight;
   private CameraSettings camera;
   private FlateEncoder lightRig;
   private VersionedObject extraBevel;

   Shape3DFormat(Nestable parent)
   {
      super(parent);
   }

   /**
    * Creates the child objects that createValue later hands to ThreeDFormatImpl. Until this runs,
    * those fields are null.
    */
   @Override 
   void initialize()
   {
       topBevel = new ShapeBevel(this, true);
       bottomBevel = new ShapeBevel(this, false);

       keyLight = new ColorFormat(this);
       fillLight = new ColorFormat(this);
       
       camera = new CameraSettings(this);
       lightRig = new FlateEncoder(this);

       // Initializing extra value object.
       extraBevel = new VersionedObject(this);
   }

   /**
    * The value shares its child objects with this wrapper, so a change made through a child
    * accessor is seen by the value as well.
    */
   @Override
   Object createValue()
   {
      return new ThreeDFormatImpl(getParent(), topBevel, bottomBevel, keyLight, fillLight, camera, lightRig, extraBevel);

   }

   /**
    * The cast assumes the state holds a ThreeDFormatImpl. In this class it is called only after
    * isSet has returned true or after prepareWrite has been called.
    */
   final ThreeDFormatImpl getActual()
   {
      return (ThreeDFormatImpl)getState().getValue();
   }

    /**
     * Returns or sets the depth of the contour, in points.
     *
    */

   @Override
   public final double getContourWidth()
   {
      // When the format is unset, the shared default answers, so reading never creates a value.
      if (getState().isSet())
      {
          return getActual().getContourWidth();
      }
      else
      {
         return ThreeDFormatImpl.DEFAULT.getContourWidth();
      }
   }

   @Override
   public final void setContourWidth(double value)
   {
      // The default is passed along with the new value. The write below happens only if the state
      // reports set after recording.
      getState().recordChange(ThreeDFormatImpl.DEFAULT.getContourWidth(), value);
      if (getState().isSet())
      {
          getActual().setContourWidth(value);
      }
   }

    /**
     * Returns or sets the height of the 3D shape, in points.
     *
    */
   @Override
   public final double getExtrusionHeight()
   {
      if (getState().isSet())
      {
          return getActual().getExtrusionHeight();
      }
      else
      {
         return ThreeDFormatImpl.DEFAULT.getExtrusionHeight();
      }
   }

   @Override
   public final void setExtrusionHeight(double value)
   {
      getState().recordChange(ThreeDFormatImpl.DEFAULT.getExtrusionHeight(), value);
      if (getState().isSet())
      {
          getActual().setExtrusionHeight(value);
      }
   }

    /**
     * Returns or sets the depth of the extruded shape, in points.
     *
    */

   @Override
   public final double getDepth()
   {
      if (getState().isSet())
      {
          return getActual().getDepth();
      }
      else
      {
         return ThreeDFormatImpl.DEFAULT.getDepth();
      }
   }

   @Override
   public final void setDepth(double value)
   {
      getState().recordChange(ThreeDFormatImpl.DEFAULT.getDepth(), value);
      if (getState().isSet())
      {
          getActual().setDepth(value);
      }
   }

    /**
     * Accesses the Bevel of the top of the shape.
     * {@inheritDoc}
    */
   @Override
   public final Bevelable getTopBevel() 
   {
       // Each child accessor calls prepareRead before returning its child object.
       getState().prepareRead();
       return topBevel;
   }

    /**
     * Accesses the Bevel of the bottom of the shape.
     * {@inheritDoc}
    */
   @Override
   public final Bevelable getBottomBevel() 
   {
       getState().prepareRead();
       return bottomBevel;
   }

    /**
     * Returns lighting of first key.
     * {@inheritDoc}
    */
   @Override
   public final ColorTransform getKeyLight() 
   {
       getState().prepareRead();
       return keyLight;
   }

    /**
     * Returns lighting of second key.
     * {@inheritDoc}
    */
   @Override
   public final ColorTransform getFillLight()
   {
       getState().prepareRead();
       return fillLight;
   }

    /**
     * Returns camera settings.
     * {@inheritDoc}
    */
   @Override
   public final Scene3D getCamera()
   {
       getState().prepareRead();
       return camera;
   }

    /**
     * Returns scene lighting settings.
     * {@inheritDoc}
    */
   @Override
   public final LightRig getLightRig()
   {
       getState().prepareRead();
       return lightRig;
   }

    /**
     * Returns or sets the type of surface material.
     *
    */
   @Override
   public final int getMaterial()
   {
      if (getState().isSet())
      {
          return getActual().getMaterial();
      }
      else
      {
         return ThreeDFormatImpl.DEFAULT.getMaterial();
      }
   }

   @Override
   public final void setMaterial(int value)
   {
      getState().recordChange(ThreeDFormatImpl.DEFAULT.getMaterial(), value);
      if (getState().isSet())
      {
          getActual().setMaterial(value);
      }
   }

   final VersionedObject getExtraBevel()
   {
       getState().prepareRead();
       return this.extraBevel;
   }

    /// <summary>Returns false if the format is not set; otherwise checks the actual format for non-default values.</summary>
    /// <param name="flag">Flag value.</param>
   final boolean setFlag(boolean flag)
   {
       // An unset format always returns false here, without preparing a write.
       if (!getState().isSet())
       {
           return false;
       }

       // The write is prepared before the actual value is queried, as the other write paths do.
       getState().prepareWrite();
       return getActual().hasNonDefaultValues(flag);
   }

   final void applyFrom(ThreeDFormat format3D)
   {
       // Nothing is copied when both formats are unset, so both stay on the default. If either
       // side is set, this side is prepared for writing and then copies from the other.
       if (getState().isSet() || ((ChangeNotifier)format3D).getState().isSet())
       {
           getState().prepareWrite();
           getActual().copyFrom(format3D);
       }
   }

   /**
    * The nested getters below follow the same set-or-default pattern. Each reads one type code
    * from the actual value's sub-object, or from the sub-object of DEFAULT when the format is
    * unset.
    */
   final int getCameraType2()
   {
       if (getState().isSet())
       {
           return  getActual().getCamera().getCameraType();
       }
       else
       {
            return ThreeDFormatImpl.DEFAULT.getCamera().getCameraType();
       }
   }

   final int getLightType2()
   {
       if (getState().isSet())
       {
            return  getActual().getLightRig().getLightType();
       }
       else
       {
            return  ThreeDFormatImpl.DEFAULT.getLightRig().getLightType();
       }
   }

   final int getTopBevelType()
   {
       if (getState().isSet())
       {
            return  getActual().getTopBevel().getBevelType();
       }
       else
       {
            return  ThreeDFormatImpl.DEFAULT.getTopBevel().getBevelType();
       }
   }

   /**
    * Reads the bottom bevel's type from the actual value, or from the default when the format is
    * unset.
    */
   final int getBottomBevelType()
   {
       if (getState().isSet())
       {
           return  getActual().getBottomBevel().getBevelType();
       }
       else
       {
           return ThreeDFormatImpl.DEFAULT.getBottomBevel().getBevelType();
       }
   }
}
