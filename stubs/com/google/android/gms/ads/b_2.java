// Stand-in for AdMob's AdRequest (short name b_2), which d (the request builder) builds.
package com.google.android.gms.ads;

public class b_2 {
}
