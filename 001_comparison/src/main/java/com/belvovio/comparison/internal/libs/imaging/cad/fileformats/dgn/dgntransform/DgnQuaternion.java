package com.belvovio.comparison.internal.libs.imaging.cad.fileformats.dgn.dgntransform;

import com.belvovio.comparison.internal.libs.imaging.cad.system.geometry.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

/**
 * Quaternion representation. Contains Euler angles from the supplied quaternion.
 */
public class DgnQuaternion
{
	private Transform2 transform;
	/**
     Gets the transform built from the quaternion.

	 @return The transform.
	 */
	public Transform2 getTransform()
	{
		return transform;
	}
	private void setTransform(Transform2 value)
	{
		transform = value;
	}

	private float roll;
	/**
     Get a roll value.

	 @return Roll value contains value in degree.
	 */
	public float getRoll()
	{
		return roll;
	}
	private void setRoll(float value)
	{
		roll = value;
	}

	private float pitch;
	/**
     Get a pitch value.

	 @return Pitch value contains value in degree.
	 */
	public float getPitch()
	{
		return pitch;
	}
	private void setPitch(float value)
	{
		pitch = value;
	}

	private float yaw;
	/**
     Get a yaw value.

	 @return Yaw value contains value in degree.
	 */
	public float getYaw()
	{
		return yaw;
	}
	private void setYaw(float value)
	{
		yaw = value;
	}

	private long x;
	/**
     Get x value.

	 @return The x value.
	 */
	public long getX()
	{
		return x;
	}
	private void setX(long value)
	{
		x = value;
	}

	private long y;
	/**
     Get the y value.

	 @return The y value.
	 */
	public long getY()
	{
		return y;
	}
	private void setY(long value)
	{
		y = value;
	}

	private long z;
	/**
     Gets z value.

	 @return The z vale
	 */
	public long getZ()
	{
		return z;
	}
	private void setZ(long value)
	{
		z = value;
	}

	private long w;
	/**
     Get w value.

	 @return The w value.
	 */
	public long getW()
	{
		return w;
	}
	private void setW(long value)
	{
		w = value;
	}

	/**
     Initializes a new instance of the DgnQuaternion class.

	 @param x The x value.
	 @param y The y value.
	 @param z The z value.
	 @param w The w value.
	 */
	public DgnQuaternion(long x, long y, long z, long w)
	{
		setX(x);
		setY(y);
		setZ(z);
		setW(w);

        // The casts to double come before each multiply, so squaring a large long component cannot
        // overflow long arithmetic. For example, 3,000,000,000 squared is 9e18, and four such
        // terms would exceed Long.MAX_VALUE.
        double lengthSq = (double) x * x + (double) y * y + (double) z * z + (double) w * w;
        double length = MathUtils.sqrt(lengthSq);
        // When all four components are zero, length is 0 and every q component becomes NaN (0.0 /
        // 0.0). The angles computed from them then end up in the NaN branch below.
        double qx = x / length;
        double qy = y / length;
        double qz = z / length;
        double qw = w / length;
        
        // Each angle is converted from radians to degrees and then negated, so an atan2 result of
        // PI/2 is stored as -90.
        setRoll(-(float)(MathUtils.atan2(2.0 * (qx * qy + qz * qw), 1.0 - 2.0 * (qy * qy + qz * qz)) * 180.0 / Math.PI));
        setPitch(-(float)(MathUtils.asin(2.0 * (qx * qz - qw * qy)) * 180.0 / Math.PI));
        setYaw(-(float)(MathUtils.atan2(2.0 * (qx * qw + qz * qy), 1.0 - 2.0 * (qz * qz + qw * qw)) * 180.0 / Math.PI));

        // components divided by -2^31 (Integer.MIN_VALUE overflows back to itself when negated)
        double sx = 1.0 * x / -Integer.MIN_VALUE;
        // Every matrix entry multiplies two components, so the negative divisor's sign cancels.
        // With x = 2^30, sx is -0.5, and sx * sx is 0.25 either way.
        double sy = 1.0 * y / -Integer.MIN_VALUE;
        double sz = 1.0 * z / -Integer.MIN_VALUE;
        double sw = 1.0 * w / -Integer.MIN_VALUE;

        float m00 = (float)(sx * sx - sy * sy - sz * sz + sw * sw);
        float m01 = (float)(2.0 * (sz * sw + sx * sy));
        float m02 = (float)(2.0 * (sx * sz - sy * sw));
        float m10 = (float)(2.0 * (sx * sy - sz * sw));
        float m11 = (float)(-sx * sx + sy * sy - sz * sz + sw * sw);
        float m12 = (float)(2.0 * (sx * sw + sy * sz));
        float m20 = (float)(2.0 * (sx * sz + sy * sw));
        float m21 = (float)(2.0 * (sy * sz - sx * sw));
        float m22 = (float)(-sx * sx - sy * sy + sz * sz + sw * sw);

        setTransform(new Transform2(new double[] { m00, m01, m02, m10, m11, m12, m20, m21, m22, 0, 0, 0 }, false));

        // Any NaN angle sends construction to the quaternion-based matrix. Only finite angles
        // reach the rotateX/rotateY product.
        if (FloatParser.isNaN(getRoll()) || FloatParser.isNaN(getPitch()) || FloatParser.isNaN(getYaw()))
        {
            // Euler angles are undefined: build the matrix directly from the normalized quaternion
            double r00 = 1.0 - 2.0 * qy * qy - 2.0 * qz * qz;
            double r01 = 2.0 * qx * qy - 2.0 * qz * qw;
            double r02 = 2.0 * qx * qz + 2.0 * qy * qw;
            double r10 = 2.0 * qx * qy + 2.0 * qz * qw;
            double r11 = 1.0 - 2.0 * qx * qx - 2.0 * qz * qz;
            double r12 = 2.0 * qy * qz - 2.0 * qx * qw;
            double r20 = 2.0 * qx * qz - 2.0 * qy * qw;
            double r21 = 2.0 * qy * qz + 2.0 * qx * qw;
            double r22 = 1.0 - 2.0 * qx * qx - 2.0 * qy * qy;

            double[][] matrix = new double[][] { new double[] { r00, r01, r02, 0 }, new double[] { r10, r11, r12, 0.0f }, new double[] { r20, r21, r22, 0 }, new double[] { 0, 0, 0, 1.0f } };
            setTransform(new Transform2());
            getTransform().setMatrix(matrix);
        }
        else
        {
            // Only roll and pitch feed this transform, and they are passed in degrees.
            setTransform(Transform2.multiply(Transform2.rotateX(getRoll()), Transform2.rotateY(getPitch())));
        }
	}

	/**
     Initializes a new instance of the DgnQuaternion class.
	 */
	public DgnQuaternion()
	{
		// The components and angles keep their default of 0. Only the transform is set, to a
		// default Transform2.
		setTransform(new Transform2());
	}
}
