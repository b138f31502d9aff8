package com.obdaro.model;

/**
 * Declares no fields or methods: CollectPresenter only holds it.
 */
public class CollectApi {
}
