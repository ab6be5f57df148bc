/*
 * Implements GLMatrix's native 4x4 matrix calls in Java for Robolectric. Each handle is a long
 * taken from a counter and mapped to a 64-byte direct buffer plus a float view of that same
 * memory. alloc must come before any other call on a handle, and after delete that handle's
 * lookups find nothing. Every operation loads the 16 floats into an array, computes, and stores
 * them back. The buffer handed out by getBuffer therefore sees each result. The maps are static
 * and concurrent, so all matrices on all threads share them.
 */
package prisavel.net.mapsv3_java;

import org.oscim.renderer.GLMatrix;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for VTM's native vtm-jni library, which no machine here can load: the 4x4 matrix work
 * that GLMatrix hands to JNI, done in Java. Matrices are column-major, as OpenGL and GLMatrix's
 * own frustumM take them; each one lives in the direct buffer GLMatrix uploads as a uniform.
 */
@Implements(GLMatrix.class)
public class ShadowGLMatrix {
    /**
     * Both maps are keyed by handle and share memory: MATRICES is the float view of the same bytes
     * BUFFERS holds.
     */
    private static final Map<Long, FloatBuffer> MATRICES = new ConcurrentHashMap<>();
    private static final Map<Long, ByteBuffer> BUFFERS = new ConcurrentHashMap<>();
    /**
     * Handles count up from 1, one per alloc, and none is reused.
     */
    private static final AtomicLong NEXT = new AtomicLong(1);

    private static float[] load(long self) {
        float[] m = new float[16];
        // The absolute bulk get reads floats 0 to 15 without moving the buffer's position, so
        // other readers of the view are not disturbed.
        MATRICES.get(self).get(0, m, 0, 16);
        return m;
    }

    private static void store(long self, float[] m) {
        MATRICES.get(self).put(0, m, 0, 16);
    }

    private static float[] multiply(float[] lhs, float[] rhs) {
        float[] r = new float[16];
        for (int col = 0; col < 4; col++) {
            for (int row = 0; row < 4; row++) {
                float sum = 0;
                for (int k = 0; k < 4; k++) {
                    // In column-major storage, element (row, k) of lhs is at k*4+row. The result
                    // is lhs × rhs, so rhs acts on a vector first. For example, translation ×
                    // scale scales and then translates.
                    sum += lhs[k * 4 + row] * rhs[col * 4 + k];
                }
                r[col * 4 + row] = sum;
            }
        }
        return r;
    }

    private static float[] identityArray() {
        float[] m = new float[16];
        // Indices 0, 5, 10 and 15 are the diagonal, since col*4+row with col == row gives these.
        m[0] = m[5] = m[10] = m[15] = 1;
        return m;
    }

    /** Projects the point at index i of v (dimension 2 or 3, z = 0 for 2) into out at index o. */
    private static void project(float[] m, float[] v, int i, int dimension, float[] out, int o) {
        float x = v[i], y = v[i + 1], z = dimension == 3 ? v[i + 2] : 0;
        // w comes from the bottom row (indices 3, 7, 11, 15) and each coordinate is divided by it.
        // For an affine matrix w is 1. For example, identity applied to the 2D point (2, 3) gives
        // w = 1 and out = (2, 3).
        float w = m[3] * x + m[7] * y + m[11] * z + m[15];
        out[o] = (m[0] * x + m[4] * y + m[8] * z + m[12]) / w;
        out[o + 1] = (m[1] * x + m[5] * y + m[9] * z + m[13]) / w;
        if (dimension == 3) {
            out[o + 2] = (m[2] * x + m[6] * y + m[10] * z + m[14]) / w;
        }
    }

    @Implementation
    protected static long alloc() {
        long self = NEXT.getAndIncrement();
        // 64 bytes hold 16 floats of 4 bytes each, in native byte order as GL reads them.
        ByteBuffer buffer = ByteBuffer.allocateDirect(64).order(ByteOrder.nativeOrder());
        BUFFERS.put(self, buffer);
        MATRICES.put(self, buffer.asFloatBuffer());
        return self;
    }

    @Implementation
    protected static void delete(long self) {
        BUFFERS.remove(self);
        MATRICES.remove(self);
    }

    @Implementation
    protected static ByteBuffer getBuffer(long self) {
        // duplicate shares the content but has its own position and limit, so a caller moving them
        // leaves the stored buffer as it was.
        return BUFFERS.get(self).duplicate();
    }

    @Implementation
    protected static void set(long self, float[] m) {
        store(self, m);
    }

    @Implementation
    protected static void get(long self, float[] m) {
        System.arraycopy(load(self), 0, m, 0, 16);
    }

    @Implementation
    protected static void copy(long self, long other) {
        store(self, load(other));
    }

    @Implementation
    protected static void identity(long self) {
        store(self, identityArray());
    }

    @Implementation
    protected static void mul(long self, long rhs) {
        // mul sets self = self × rhs; smulrhs below computes the same product.
        store(self, multiply(load(self), load(rhs)));
    }

    @Implementation
    protected static void smul(long self, long lhs, long rhs) {
        // smul sets self = lhs × rhs, leaving both operands untouched.
        store(self, multiply(load(lhs), load(rhs)));
    }

    @Implementation
    protected static void smulrhs(long self, long rhs) {
        store(self, multiply(load(self), load(rhs)));
    }

    @Implementation
    protected static void smullhs(long self, long lhs) {
        // smullhs puts the operand on the left: self = lhs × self.
        store(self, multiply(load(lhs), load(self)));
    }

    @Implementation
    protected static void strans(long self, long other) {
        // Loading copies the floats first, so transposing a matrix into itself (self == other)
        // reads no half-written values.
        float[] m = load(other);
        float[] t = new float[16];
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                t[i * 4 + j] = m[j * 4 + i];
            }
        }
        store(self, t);
    }

    @Implementation
    protected static void prj(long self, float[] vec3) {
        // Projects one point, the first three floats of vec3, in place.
        project(load(self), vec3, 0, 3, vec3, 0);
    }

    @Implementation
    protected static void prj3D(long self, float[] vec3, int start, int count) {
        float[] m = load(self);
        for (int i = start; i < start + count; i++) {
            // start and count are in points, not floats. For example, start 2 and count 1 touch
            // floats 6 to 8.
            project(m, vec3, i * 3, 3, vec3, i * 3);
        }
    }

    @Implementation
    protected static void prj2D(long self, float[] vec2, int start, int count) {
        float[] m = load(self);
        for (int i = start; i < start + count; i++) {
            project(m, vec2, i * 2, 2, vec2, i * 2);
        }
    }

    @Implementation
    protected static void prj2D2(long self, float[] src, int srcOffset, float[] dst, int dstOffset, int length) {
        float[] m = load(self);
        for (int i = 0; i < length; i++) {
            // Both offsets are in 2-float points, so srcOffset 1 starts reading at src[2].
            project(m, src, (srcOffset + i) * 2, 2, dst, (dstOffset + i) * 2);
        }
    }

    @Implementation
    protected static void setRotation(long self, float a, float x, float y, float z) {
        // The axis is normalised, so an axis of any non-zero length gives the same rotation.
        float length = (float) Math.sqrt(x * x + y * y + z * z);
        x /= length;
        y /= length;
        z /= length;
        // The angle a is in degrees.
        float c = (float) Math.cos(Math.toRadians(a));
        float s = (float) Math.sin(Math.toRadians(a));
        float nc = 1 - c;
        float[] m = identityArray();
        // This is the axis-angle rotation matrix laid out column-major, so m[1] is row 1, column
        // 0. For example, a = 90 about z gives c = 0 and s = 1, so m[1] = 1 and m[4] = -1, which
        // turns the x axis onto the y axis.
        m[0] = x * x * nc + c;
        m[1] = x * y * nc + z * s;
        m[2] = z * x * nc - y * s;
        m[4] = x * y * nc - z * s;
        m[5] = y * y * nc + c;
        m[6] = y * z * nc + x * s;
        m[8] = z * x * nc + y * s;
        m[9] = y * z * nc - x * s;
        m[10] = z * z * nc + c;
        store(self, m);
    }

    @Implementation
    protected static void setScale(long self, float x, float y, float z) {
        float[] m = identityArray();
        m[0] = x;
        m[5] = y;
        m[10] = z;
        store(self, m);
    }

    @Implementation
    protected static void setTranslation(long self, float x, float y, float z) {
        float[] m = identityArray();
        // Translation goes in the last column, at indices 12 to 14.
        m[12] = x;
        m[13] = y;
        m[14] = z;
        store(self, m);
    }

    @Implementation
    protected static void setTransScale(long self, float tx, float ty, float scale) {
        float[] m = identityArray();
        // Only x and y are scaled; z keeps the identity's 1.
        m[0] = scale;
        m[5] = scale;
        m[12] = tx;
        m[13] = ty;
        store(self, m);
    }

    @Implementation
    protected static void setValueAt(long self, int pos, float value) {
        // pos indexes the column-major floats directly. For example, pos 12 is the x translation.
        MATRICES.get(self).put(pos, value);
    }

    /** Only shifts depth for drawing, and nothing is drawn without a GL surface. */
    @Implementation
    protected static void addDepthOffset(long self, int delta) {
    }
}
