package com.alberia.mediation.constant;

/**
 * The ad networks that a placement can name.
 */
public enum NetworkType {
    pangle,
    fyber
}
