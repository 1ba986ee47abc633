package app.ui;

import d.i.d.t.s;

public class PlaceInfo {
    public String name, address, detail;
    public s location;

    /**
     * phone is accepted but not stored.
     */
    public PlaceInfo(String name, String address, String phone, String detail, s location) {
        this.name = name;
        this.address = address;
        this.detail = detail;
        this.location = location;
    }
}
