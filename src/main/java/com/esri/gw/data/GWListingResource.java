package com.esri.gw.data;

public class GWListingResource {
    private GWItem item;

    public GWItem getItem() {
        return item;
    }
}
