// Stand-in for the IronSource SDK's placement, named as the app named it.
package com.ironsource.mediationsdk.model;

/**
 * Lacks the SDK class's reward name and amount.
 */
public class Placement {
    private final String placementName;

    public Placement(String placementName) {
        this.placementName = placementName;
    }
}
