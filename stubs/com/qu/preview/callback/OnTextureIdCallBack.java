// Stand-in for the Aliyun short-video SDK 3.x (not served; its camera, encoder and transcoder are native): the preview's texture listener.
package com.qu.preview.callback;

public interface OnTextureIdCallBack {
    int onTextureIdBack(int textureId, int textureWidth, int textureHeight, float[] matrix);

    int onScaledIdBack(int textureId, int width, int height, float[] matrix);

    void onTextureDestroyed();
}
