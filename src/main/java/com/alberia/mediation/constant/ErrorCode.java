package com.alberia.mediation.constant;

/**
 * ERR0 no config, ERR1 unknown slot id, ERR2 placement of another type, ERR4 no network for it.
 */
public enum ErrorCode {
    ERR0(0),
    ERR1(1),
    ERR2(2),
    ERR4(4);

    public final int code;

    ErrorCode(int code) {
        this.code = code;
    }
}
