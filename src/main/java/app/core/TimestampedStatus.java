/*
 * Parcelable status record with a mutable status and four final values, written by writeToParcel
 * as numbered fields between ParcelWriter.beginObject and finishObject. CREATOR comes from a
 * ParcelCreator built with 8.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;

public final class TimestampedStatus extends ParcelableBase {

    public int status;
    public final int code;
    public final int flags;
    public final long timestamp;
    public final int count;
    public static final Parcelable.Creator<TimestampedStatus> CREATOR = new ParcelCreator(8);
    /**
     * count comes before timestamp in the parameter list, although timestamp is written to the
     * parcel before count.
     */
    public TimestampedStatus(int status, int code, int flags, int count, long timestamp) {
        this.status = status;
        this.code = code;
        this.flags = flags;
        this.timestamp = timestamp;
        this.count = count;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // start, from beginObject, must reach finishObject after the last field. Ids 2 to 6 follow
        // write order.
        int start = ParcelWriter.beginObject(dest, 20293);
        ParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(this.status);
        ParcelWriter.writeHeader(dest, 3, 4);
        dest.writeInt(this.code);
        ParcelWriter.writeHeader(dest, 4, 4);
        dest.writeInt(this.flags);
        // timestamp is the only long field: its header passes 8 where every int field passes 4, so
        // this argument has to change whenever a field's written type changes.
        ParcelWriter.writeHeader(dest, 5, 8);
        dest.writeLong(this.timestamp);
        ParcelWriter.writeHeader(dest, 6, 4);
        dest.writeInt(this.count);
        ParcelWriter.finishObject(dest, start);
    }
}
