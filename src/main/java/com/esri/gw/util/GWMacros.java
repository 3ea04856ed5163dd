package com.esri.gw.util;

import com.esri.gw.GWFormat;

import java.util.Arrays;

public class GWMacros {

    /**
     * @throws IllegalArgumentException if the format is not one of the allowed ones
     */
    public static void throwInvalidFormatHE(GWFormat format, GWFormat[] allowed) {
        if (!Arrays.asList(allowed).contains(format)) {
            throw new IllegalArgumentException("Invalid format: " + format);
        }
    }
}
