/*
 * Parcelable wrapper for one service ID that an app depends on; it writes a single int and CREATOR
 * reads it back, and AAOP_ServiceInfoEntry reuses both sides to encode its own ID.
 */
package com.vallanix.proxy.system.aaop_systemservice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallanix.proxy.system.aaop_systemservice.contants.AAOP_SystemServiceContantsDef.AAOP_SERVICE_ID;

/**
 * 第三方APP依赖的服务
 */
public class AAOP_RelyInfoEntry implements Parcelable {
    //以ordinal传递，null为-1，未知的值读回null
    private final AAOP_SERVICE_ID serviceId;

    public AAOP_RelyInfoEntry(AAOP_SERVICE_ID serviceId) {
        this.serviceId = serviceId;
    }

    public AAOP_SERVICE_ID getServiceId() {
        return serviceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(serviceId == null ? -1 : serviceId.ordinal());
    }

    public static final Creator<AAOP_RelyInfoEntry> CREATOR = new Creator<AAOP_RelyInfoEntry>() {
        @Override
        public AAOP_RelyInfoEntry createFromParcel(Parcel in) {
            int ordinal = in.readInt();
            // The range check turns any value outside the enum into null instead of throwing: with
            // four constants, 0 to 3 map back, while the -1 written for null, or a 4, gives null.
            return new AAOP_RelyInfoEntry(ordinal >= 0 && ordinal < AAOP_SERVICE_ID.values().length ? AAOP_SERVICE_ID.values()[ordinal] : null);
        }

        @Override
        public AAOP_RelyInfoEntry[] newArray(int size) {
            return new AAOP_RelyInfoEntry[size];
        }
    };
}
