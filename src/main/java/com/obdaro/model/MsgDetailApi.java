package com.obdaro.model;

/**
 * Declares no fields or methods; it is the CollectApi that MsgDetailActivity hands to CollectPresenter.
 */
public class MsgDetailApi extends CollectApi {
}
