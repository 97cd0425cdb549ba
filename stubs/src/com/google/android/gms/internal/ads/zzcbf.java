// Stand-in for play-services-ads (served by no registry): the ads SDK's internal click-string handler.
package com.google.android.gms.internal.ads;

public interface zzcbf {
    boolean zza(String value);
}
