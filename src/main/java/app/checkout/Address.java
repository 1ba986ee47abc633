package app.checkout;

/**
 * One delivery address of the signed-in user (USER_DATA/MY_ADDRESSES, fields suffixed _1.._n).
 */
public class Address {
    public boolean selected;
    public String city, locality, flatNo, pincode, landmark, name, mobileNo, alternateMobileNo, state, email;

    /**
     * Callers pass the fields in exactly this order; AppData.loadAddresses does. Since most are
     * Strings, swapping two still compiles but silently exchanges the fields.
     */
    public Address(boolean selected, String city, String locality, String flatNo, String pincode, String landmark, String name, String mobileNo, String alternateMobileNo, String state, String email) {
        this.selected = selected;
        this.city = city;
        this.locality = locality;
        this.flatNo = flatNo;
        this.pincode = pincode;
        this.landmark = landmark;
        this.name = name;
        this.mobileNo = mobileNo;
        this.alternateMobileNo = alternateMobileNo;
        this.state = state;
        this.email = email;
    }
}
