package plugin;

/**
 * Told the result of a runtime permission request; true when the result was consumed.
 */
public interface PermissionResultListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
