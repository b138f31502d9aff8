package com.obdaro.model;

/**
 * Declares no fields or methods of its own, so its behaviour is ProfileApi's.
 */
public class EmptyApiJ extends ProfileApi {
}
