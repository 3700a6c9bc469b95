package com.galronor.number.app.base;

/**
 * 页面跳转动画
 */
public interface AnimationClick {

    /**
     * 使用指定的进入、退出动画
     */
    void animationSet(int enterAnim, int exitAnim);

    /**
     * 使用默认动画
     */
    void animation();
}
