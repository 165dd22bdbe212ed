/* Stand-in for Fabric (not served): logs the kits it is started with. */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Fabric {
    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    /**
     * Starts no kit, unlike Fabric, which initializes each kit and keeps the instance.
     */
    public static Fabric with(Fabric fabric) {
        Log.d("Fabric", "with " + Arrays.toString(fabric.kits));
        return fabric;
    }

    public static class Builder {
        private Kit[] kits = new Kit[0];

        public Builder(Context context) {
        }

        public Builder kits(Kit... kits) {
            this.kits = kits;
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            return this;
        }

        public Fabric build() {
            return new Fabric(kits);
        }
    }
}
