// Stand-in for the properties Amazon hands over with a loaded ad.
package com.amazon.device.ads;

public class AdProperties {
}
