/*
 * Holds a coloured cube as fixed-point vertex, colour and index buffers built once in the
 * constructor, and draw hands them to an OpenGL ES 1.x context to render its twelve triangles.
 */
package com.torvatec.spark;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

class GraphicSparkGL {
    
    public GraphicSparkGL() {
        
        // In GL_FIXED 16.16 format 0x10000 is 1.0, so the cube spans -1 to 1 on each axis.
        int one = 0x10000;

        int vertices[] = {
                -one, -one, -one,
                one, -one, -one,
                one, one, -one,
                -one, one, -one,
                -one, -one, one,
                one, -one, one,
                one, one, one,
                -one, one, one,
        };

        // One RGBA colour per vertex in the same fixed-point scale, so vertex 0 is black and
        // vertex 6 is white.
        int colors[] = {
                   0,    0,    0,  one,
                 one,    0,    0,  one,
                 one,  one,    0,  one,
                   0,  one,    0,  one,
                   0,    0,  one,  one,
                 one,    0,  one,  one,
                 one,  one,  one,  one,
                   0,  one,  one,  one,
        };

        // Two triangles per face over six faces gives 36 indices into the eight vertices, each
        // fitting in an unsigned byte.
        byte indices[] = {
                0, 4, 5,    0, 5, 1,
                1, 5, 6,    1, 6, 2,
                2, 6, 7,    2, 7, 3,
                3, 7, 4,    3, 4, 0,
                4, 7, 6,    4, 6, 5,	
                3, 0, 1,    3, 1, 2
        };	
        
        
        // Buffers to be passed to gl*Pointer() functions
        // must be direct, i.e., they must be placed on the
        // native heap where the garbage collector cannot
        // move them.
        //
        // Buffers with multi-byte datatypes (e.g., short, int, float)
        // must have their byte order set to native order
        
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length*4);
        vbb.order(ByteOrder.nativeOrder());
        mVertexBuffer = vbb.asIntBuffer();
        mVertexBuffer.put(vertices);
        // put advances the position, so it is rewound to 0 for GL to read from the first element.
        mVertexBuffer.position(0);

        ByteBuffer cbb = ByteBuffer.allocateDirect(colors.length*4);
        cbb.order(ByteOrder.nativeOrder());
        mColorBuffer = cbb.asIntBuffer();
        mColorBuffer.put(colors);
        mColorBuffer.position(0);

        // Single-byte indices need no byte order.
        mIndexBuffer = ByteBuffer.allocateDirect(indices.length);
        mIndexBuffer.put(indices);
        mIndexBuffer.position(0);
    }
        
        public void draw(GL10 gl) {
         
            gl.glFrontFace(GL10.GL_CW);
            gl.glVertexPointer(3, GL10.GL_FIXED, 0, mVertexBuffer);
            
            gl.glColorPointer(4, GL10.GL_FIXED, 0, mColorBuffer);

            // The count 36 must match the length of the index array; the vertex and colour arrays
            // are only read if the caller has enabled them as client state.
            gl.glDrawElements(GL10.GL_TRIANGLES, 36, GL10.GL_UNSIGNED_BYTE, mIndexBuffer);
        
        }
            
        private IntBuffer   mVertexBuffer;
        private IntBuffer   mColorBuffer;
        private ByteBuffer  mIndexBuffer;
                
    }

// ========================================================================
// EOF
// ========================================================================
