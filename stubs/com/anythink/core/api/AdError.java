// Stand-in for TopOn's AdError: a code and a description.
package com.anythink.core.api;

public class AdError {
    private final String code, desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /** TopOn returns the error as text here instead of printing it. */
    public String printStackTrace() { return "code[" + code + "],desc[" + desc + "]"; }

    public String getFullErrorInfo() { return "AdError{code=" + code + ", desc=" + desc + "}"; }
}
