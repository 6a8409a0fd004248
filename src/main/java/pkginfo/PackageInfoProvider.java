package pkginfo;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The app's own package info, or null when the package manager has none.
 */
public final class PackageInfoProvider {
    public final Context context;

    private PackageInfoProvider(Context context) {
        this.context = context;
    }

    public static PackageInfoProvider get(Context context) {
        return new PackageInfoProvider(context);
    }

    public final PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
