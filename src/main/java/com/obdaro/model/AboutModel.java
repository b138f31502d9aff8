package com.obdaro.model;

/**
 * Declares no fields or methods; it is the MainApi that AboutUsActivity hands to MainPresenter.
 */
public class AboutModel extends MainApi {
}
