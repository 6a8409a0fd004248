/*
 * Rebuilds an object from a Parcel holding numbered fields: it reads the outer header to find
 * where the object ends, then walks the field headers up to that point, keeping each field by its
 * id and skipping the rest. Ints go into a ten-slot array indexed by id, and for each kind just
 * one field is read as a string or a long instead. The kind set at construction decides which
 * object the collected values build and which array type newArray makes.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

// Reads back what ParcelWriter wrote: kind 11 ParcelableSettings, 8 TimestampedStatus.
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        // The outer size counts the bytes after the size itself, so adding the current position
        // gives the absolute end; a size of 40 read up to position 8 gives an end of 48.
        int end = ParcelWriter.readSize(in, in.readInt());
        end += in.dataPosition();
        int[] ints = new int[10];
        long timestamp = 0;
        String label = null;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            // A header of 0x00040003 gives id 3 and a size of 4, so ints[3] is read and next lies
            // 4 bytes on.
            int id = header & 0xFFFF;
            int size = ParcelWriter.readSize(in, header);
            int next = in.dataPosition() + size;
            if (kind == 11 && id == 9) {
                label = in.readString();
            } else if (kind == 8 && id == 5) {
                timestamp = in.readLong();
            } else if (id < ints.length) {
                ints[id] = in.readInt();
            }
            // Unknown fields are skipped.
            in.setDataPosition(next);
        }
        // Realigns to the object's end even when the last field's size carried the position past
        // it, so the caller reads on from the right place.
        in.setDataPosition(end);
        // Any kind other than 8 builds a ParcelableSettings, not only kind 11.
        if (kind == 8) {
            return new TimestampedStatus(ints[2], ints[3], ints[4], ints[6], timestamp);
        }
        ParcelableSettings settings = new ParcelableSettings();
        settings.mode = ints[2];
        settings.level = ints[3];
        settings.index = ints[4];
        settings.total = ints[5];
        settings.limit = ints[6];
        settings.offset = ints[7];
        // Any nonzero int in field 8 means enabled.
        settings.enabled = ints[8] != 0;
        settings.label = label;
        return settings;
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 8 ? new TimestampedStatus[size] : new ParcelableSettings[size];
    }
}
