// Stand-in for Google Mobile Ads' banner view, which the manager only holds in a field.
package com.google.android.gms.ads;

public class AdView {
}
