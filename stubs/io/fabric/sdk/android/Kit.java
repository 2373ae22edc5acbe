// Stand-in for io.fabric.sdk.android.Kit (Fabric), which is not served to this build: a kit handed
// to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit<Result> {
}
