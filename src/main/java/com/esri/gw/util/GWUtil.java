package com.esri.gw.util;

import com.esri.gw.util.json.JSONObject;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

public class GWUtil {

    /**
     * @return the value of the request parameter whose name equals the given one ignoring case, or null
     */
    public static String getParamIgnoreCase(String name, HttpServletRequest request) {
        Enumeration<String> names = request.getParameterNames();
        while (names.hasMoreElements()) {
            String param = names.nextElement();
            if (param.equalsIgnoreCase(name)) {
                return request.getParameter(param);
            }
        }
        return null;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * @return {"success":success} with the message, when given, under "message"
     */
    public static JSONObject successJson(boolean success, String message) {
        JSONObject json = new JSONObject();
        json.put("success", success);
        if (message != null) {
            json.put("message", message);
        }
        return json;
    }
}
