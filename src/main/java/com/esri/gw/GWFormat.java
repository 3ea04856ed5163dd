package com.esri.gw;

public enum GWFormat {
    json
}
