// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves:
// only the members that jellymonster, AdServices and Interstitials call. Every ad loads 100 ms after it is asked for.
package com.google.android.gms.ads;

import android.location.Location;

public class AdRequest {
    /**
     * Both values are stored but never read, so no load here depends on them.
     */
    private final Location location;
    private final boolean childDirected;

    private AdRequest(Builder builder) {
        location = builder.location;
        childDirected = builder.childDirected;
    }

    public static class Builder {
        private Location location;
        private boolean childDirected;

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            this.childDirected = childDirected;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
