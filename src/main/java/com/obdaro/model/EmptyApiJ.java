package com.obdaro.model;

/**
 * Declares no fields or methods, so it holds no behaviour.
 */
public class EmptyApiJ extends ProfileApi {
}
