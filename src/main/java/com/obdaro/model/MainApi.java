package com.obdaro.model;

/**
 * Declares no fields or methods: MainPresenter only holds it.
 */
public class MainApi {
}
