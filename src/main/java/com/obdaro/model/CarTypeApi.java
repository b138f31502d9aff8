package com.obdaro.model;

/**
 * Declares no fields or methods: CarTypePresenter only holds it.
 */
public class CarTypeApi {
}
