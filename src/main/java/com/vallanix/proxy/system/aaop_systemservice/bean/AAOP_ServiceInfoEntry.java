/*
 * Parcelable pairing a service ID with the list of services it relies on. writeToParcel writes the
 * ID as one AAOP_RelyInfoEntry int and then the typed list, and CREATOR reads them back in that
 * same order, so the two sides must change together.
 */
package com.vallanix.proxy.system.aaop_systemservice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallanix.proxy.system.aaop_systemservice.contants.AAOP_SystemServiceContantsDef.AAOP_SERVICE_ID;

import java.util.ArrayList;

/**
 * 注册的服务：服务ID（无ID注册的APP为null）及其依赖的服务列表
 */
public class AAOP_ServiceInfoEntry implements Parcelable {
    private final AAOP_SERVICE_ID serviceId;
    /**
     * Kept and returned as the same list object, not a copy; a null list is written by
     * writeTypedList and comes back null from createTypedArrayList.
     */
    private final ArrayList<AAOP_RelyInfoEntry> relyInfoList;

    public AAOP_ServiceInfoEntry(AAOP_SERVICE_ID serviceId, ArrayList<AAOP_RelyInfoEntry> relyInfoList) {
        this.serviceId = serviceId;
        this.relyInfoList = relyInfoList;
    }

    public AAOP_SERVICE_ID getServiceId() {
        return serviceId;
    }

    public ArrayList<AAOP_RelyInfoEntry> getRelyInfoList() {
        return relyInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reuses the rely entry encoding, so a null ID travels as -1 and an unknown ordinal comes
        // back as null.
        new AAOP_RelyInfoEntry(serviceId).writeToParcel(dest, flags);
        dest.writeTypedList(relyInfoList);
    }

    public static final Creator<AAOP_ServiceInfoEntry> CREATOR = new Creator<AAOP_ServiceInfoEntry>() {
        @Override
        public AAOP_ServiceInfoEntry createFromParcel(Parcel in) {
            // Reads the ID before the list to match the write order; reading them the other way
            // round would take the ID int as the list length.
            return new AAOP_ServiceInfoEntry(AAOP_RelyInfoEntry.CREATOR.createFromParcel(in).getServiceId(), in.createTypedArrayList(AAOP_RelyInfoEntry.CREATOR));
        }

        @Override
        public AAOP_ServiceInfoEntry[] newArray(int size) {
            return new AAOP_ServiceInfoEntry[size];
        }
    };
}
