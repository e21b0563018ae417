// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.BM3DModelOptions (a 3-D model shown at the
// head of a trace; nothing is rendered).
package com.baidu.mapapi.map;

public final class BM3DModelOptions {
    public enum BM3DModelType { BM3DModelTypeglTF, BM3DModelTypeObj }

    public void setModelPath(String path) {
    }

    public void setModelName(String name) {
    }

    public void setScale(float scale) {
    }

    public void setBM3DModelType(BM3DModelType type) {
    }

    public void setSkeletonAnimationEnable(boolean enable) {
    }

    public void animationSpeed(float speed) {
    }

    public void animationRepeatCount(int count) {
    }

    public void setRotate(float x, float y, float z) {
    }

    public void setOffset(float x, float y, float z) {
    }
}
