package core;

import java.util.List;

/**
 * One available camera: its ids and, when known, its characteristics.
 */
public final class CameraEntry {
    public final List<String> ids;
    public final Object characteristics;

    public CameraEntry(List<String> ids, Object characteristics) {
        this.ids = ids;
        this.characteristics = characteristics;
    }

    @Override
    public String toString() {
        return "CameraEntry(ids=" + ids + ")";
    }
}
