package app.core;

import android.os.Parcel;

// Writes numbered fields: a header int (size << 16 | id), or 0xFFFF << 16 | id then the size.
public final class ParcelWriter {
    public static int beginObject(Parcel dest, int id) {
        dest.writeInt(0xFFFF0000 | id);
        dest.writeInt(0);
        return dest.dataPosition();
    }

    public static void writeHeader(Parcel dest, int id, int size) {
        dest.writeInt(size << 16 | id);
    }

    // A null string is left out.
    public static void writeString(Parcel dest, int id, String value) {
        if (value == null) {
            return;
        }
        int start = beginObject(dest, id);
        dest.writeString(value);
        finishObject(dest, start);
    }

    public static void finishObject(Parcel dest, int start) {
        int end = dest.dataPosition();
        dest.setDataPosition(start - 4);
        dest.writeInt(end - start);
        dest.setDataPosition(end);
    }

    public static int readSize(Parcel in, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 : in.readInt();
    }
}
