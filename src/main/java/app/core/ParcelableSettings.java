package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;

/**
 * Mutable settings written as fields 2 to 9. The order of writes is the field order, not the
 * declaration order.
 */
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
        int start = ParcelWriter.beginObject(dest, 20293);
        int mode = this.mode;
        ParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(mode);
        int level = this.level;
        ParcelWriter.writeHeader(dest, 3, 4);
        dest.writeInt(level);
        int index = this.index;
        ParcelWriter.writeHeader(dest, 4, 4);
        dest.writeInt(index);
        int total = this.total;
        ParcelWriter.writeHeader(dest, 5, 4);
        dest.writeInt(total);
        int limit = this.limit;
        ParcelWriter.writeHeader(dest, 6, 4);
        dest.writeInt(limit);
        int offset = this.offset;
        ParcelWriter.writeHeader(dest, 7, 4);
        dest.writeInt(offset);
        // The boolean is stored as a 4-byte int: 1 for true, 0 for false.
        int i = this.enabled ? 1 : 0;
        ParcelWriter.writeHeader(dest, 8, 4);
        dest.writeInt(i);
        String label = this.label;
        // No separate header call here, because writeString takes the field number itself.
        ParcelWriter.writeString(dest, 9, label);
        ParcelWriter.finishObject(dest, start);
    }
}
