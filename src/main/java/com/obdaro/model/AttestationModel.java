package com.obdaro.model;

/**
 * Declares no fields or methods; it is the CarTypeApi that AttestationActivity hands to CarTypePresenter.
 */
public class AttestationModel extends CarTypeApi {
}
