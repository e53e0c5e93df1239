// Stand-in for the ad SDK's error: a code that toString() tells.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public final int errorCode;

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "MMAdError{errorCode=" + errorCode + "}";
    }
}
