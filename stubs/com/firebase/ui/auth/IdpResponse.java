// Stand-in for FirebaseUI Auth's IdpResponse (firebase-ui-auth is not served here; see AuthUI):
// the result that KickoffActivity puts into its result intent.
package com.firebase.ui.auth;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class IdpResponse implements Parcelable {
    static final String EXTRA_IDP_RESPONSE = "extra_idp_response";

    private final String providerType;
    private final String phoneNumber;

    IdpResponse(String providerType, String phoneNumber) {
        this.providerType = providerType;
        this.phoneNumber = phoneNumber;
    }

    public static IdpResponse fromResultIntent(Intent resultIntent) {
        return resultIntent == null ? null : resultIntent.getParcelableExtra(EXTRA_IDP_RESPONSE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providerType);
        dest.writeString(phoneNumber);
    }

    public static final Creator<IdpResponse> CREATOR = new Creator<IdpResponse>() {
        @Override
        public IdpResponse createFromParcel(Parcel in) {
            return new IdpResponse(in.readString(), in.readString());
        }

        @Override
        public IdpResponse[] newArray(int size) {
            return new IdpResponse[size];
        }
    };
}
