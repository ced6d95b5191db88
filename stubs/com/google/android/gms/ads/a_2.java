// Stand-in for AdMob's AdListener (short name a_2): a() loaded, a(int) failed to load, b() opened,
// c() closed, d() left the application. Every callback is empty until a listener overrides it.
package com.google.android.gms.ads;

public abstract class a_2 {

	public void a() {
	}

	public void a(int errorCode) {
	}

	public void b() {
	}

	public void c() {
	}

	public void d() {
	}

}
