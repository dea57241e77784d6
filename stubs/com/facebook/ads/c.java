// Stand-in for the Audience Network ad error, under the name the app calls it by.
package com.facebook.ads;

public class c {
}
