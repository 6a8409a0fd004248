package views;

import java.lang.reflect.Field;

// View internals reached by reflection; none is looked up here.
public final class ViewSupport {
    public static Field reflectedField;
}
