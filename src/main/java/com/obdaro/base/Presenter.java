package com.obdaro.base;

/**
 * 基础 Presenter 接口
 */
public interface Presenter<V extends ResultView> {

    /**
     * Binds the view; detach() below is the matching unbinding step.
     */
    void attach(V view);

    /**
     * 从View解绑
     */
    void detach();
}
