/*
 * Lists two render view kinds, each carrying a fixed integer typeCode (1 and 2).
 */
package com.baidu.mapcomplatform.comapi.map;

public enum RenderViewType {
    GLSurfaceView(1),

    TextureView(2);

    public final int typeCode;

    RenderViewType(int typeCode) {
        this.typeCode = typeCode;
    }
}
