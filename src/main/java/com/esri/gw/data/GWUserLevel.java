package com.esri.gw.data;

public enum GWUserLevel {
    LEVEL1, LEVEL2
}
