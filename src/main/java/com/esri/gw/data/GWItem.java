package com.esri.gw.data;

public class GWItem {
    private String id;

    public String getId() {
        return id;
    }
}
