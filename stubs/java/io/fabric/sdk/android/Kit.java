/* Stand-in for Fabric (not served): a kit given to Fabric.Builder. */
package io.fabric.sdk.android;

public abstract class Kit {
}
