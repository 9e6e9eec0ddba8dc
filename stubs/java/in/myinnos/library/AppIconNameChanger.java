// Stand-in written for this project for an outside library that is not served here.
package in.myinnos.library;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import java.util.List;

public class AppIconNameChanger {
    private final Builder builder;

    private AppIconNameChanger(Builder builder) {
        this.builder = builder;
    }

    // Enables the active launcher component first, so one always stays enabled, then disables the others.
    public void setNow() {
        PackageManager pm = builder.activity.getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(builder.packageName, builder.activeName),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        for (String name : builder.disableNames) {
            pm.setComponentEnabledSetting(new ComponentName(builder.packageName, name),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }

    public static class Builder {
        private final Activity activity;
        private String activeName, packageName;
        private List<String> disableNames;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder activeName(String activeName) {
            this.activeName = activeName;
            return this;
        }

        public Builder disableNames(List<String> disableNames) {
            this.disableNames = disableNames;
            return this;
        }

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public AppIconNameChanger build() {
            return new AppIconNameChanger(this);
        }
    }
}
