package com.obdaro.Bean;

/**
 * Register answer, shaped like the login one: data.token.
 */
public class RegisBean extends LoginResult {
}
