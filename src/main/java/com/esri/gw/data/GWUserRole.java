package com.esri.gw.data;

public enum GWUserRole {
    account_admin
}
