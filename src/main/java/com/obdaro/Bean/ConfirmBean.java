package com.obdaro.Bean;

/**
 * Answer to a placed order; only its status and msg are read.
 */
public class ConfirmBean extends Result {
}
