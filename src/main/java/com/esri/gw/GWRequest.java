package com.esri.gw;

import com.esri.gw.util.GWUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * A gateway request: the servlet request with its parsed parameters.
 */
public class GWRequest {
    private final HttpServletRequest request;

    public GWRequest(HttpServletRequest request) {
        this.request = request;
    }

    /**
     * @return the format named by the f parameter, json when absent
     * @throws IllegalArgumentException if f names no known format
     */
    public GWFormat getFormat() {
        String f = GWUtil.getParamIgnoreCase("f", request);
        return GWUtil.isEmpty(f) ? GWFormat.json : GWFormat.valueOf(f);
    }
}
