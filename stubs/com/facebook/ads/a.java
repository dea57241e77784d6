// Stand-in for the Audience Network ad type, under the name the app calls it by.
package com.facebook.ads;

public interface a {
}
