// Stand-in for Google Mobile Ads (the ad SDK can't be had here): which network answered a request.
package com.google.android.gms.ads;

public class ResponseInfo {
    /**
     * Always names AdNetwork here; the real SDK names the adapter that served the ad.
     */
    public String getMediationAdapterClassName() {
        return AdNetwork.class.getName();
    }
}
