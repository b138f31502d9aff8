/*
 * Lets a holder expose its Presenter through one getter, getPresenter.
 */
package com.obdaro.base;

/**
 * Presenter 获取接口
 */
public interface PresenterHolder<P extends Presenter> {
    P getPresenter();
}
