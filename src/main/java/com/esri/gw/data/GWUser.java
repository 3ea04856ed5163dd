package com.esri.gw.data;

public class GWUser {
    private GWUserLevel level;
    private GWUserRole role;
    private String fullName;
    private String email;

    public GWUserLevel getLevel() {
        return level;
    }

    public void setLevel(GWUserLevel level) {
        this.level = level;
    }

    public GWUserRole getRole() {
        return role;
    }

    public void setRole(GWUserRole role) {
        this.role = role;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
