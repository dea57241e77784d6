// Stand-in for the StartApp ad type handed to its listeners.
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
