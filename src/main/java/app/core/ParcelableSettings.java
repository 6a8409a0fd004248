/*
 * Parcelable settings record whose writeToParcel writes six ints, a boolean and a string as
 * numbered fields, framed by ParcelWriter.beginObject and finishObject. CREATOR comes from a
 * ParcelCreator built with 11.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;

public final class ParcelableSettings extends ParcelableBase {

    public boolean enabled;
    public String label;
    public int limit;
    public int mode;
    public int offset;
    public int index;
    public int total;
    public int level;
    public static final Parcelable.Creator<ParcelableSettings> CREATOR = new ParcelCreator(11);
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // start, returned by beginObject, must be passed to finishObject after the last field.
        // Field ids run from 2 to 9 in write order, which differs from declaration order, so
        // readers must match by id.
        int start = ParcelWriter.beginObject(dest, 20293);
        ParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(this.mode);
        ParcelWriter.writeHeader(dest, 3, 4);
        dest.writeInt(this.level);
        ParcelWriter.writeHeader(dest, 4, 4);
        dest.writeInt(this.index);
        ParcelWriter.writeHeader(dest, 5, 4);
        dest.writeInt(this.total);
        ParcelWriter.writeHeader(dest, 6, 4);
        dest.writeInt(this.limit);
        ParcelWriter.writeHeader(dest, 7, 4);
        dest.writeInt(this.offset);
        ParcelWriter.writeHeader(dest, 8, 4);
        // The boolean goes out as int 1 or 0 under id 8.
        dest.writeInt(this.enabled ? 1 : 0);
        // The label is written through writeString under id 9, with no separate header call here.
        ParcelWriter.writeString(dest, 9, this.label);
        ParcelWriter.finishObject(dest, start);
    }
}
