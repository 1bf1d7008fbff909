// Stand-in for AppLovin MAX's MaxError: a code and a message.
package com.applovin.mediation;

public class MaxError {
    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }

    /** The answer to a request with an empty ad unit id (204: no fill). */
    public static MaxError noFill() { return new MaxError(204, "No fill: empty ad unit id"); }
}
