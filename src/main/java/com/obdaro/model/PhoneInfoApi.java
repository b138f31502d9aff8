package com.obdaro.model;

/**
 * Declares no fields or methods; it is the ProfileApi that UpdatePhoneActivity hands to ProfilePresenter.
 */
public class PhoneInfoApi extends ProfileApi {
}
