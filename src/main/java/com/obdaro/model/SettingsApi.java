package com.obdaro.model;

/**
 * Declares no fields or methods: SettingsPresenter only holds it.
 */
public class SettingsApi {
}
