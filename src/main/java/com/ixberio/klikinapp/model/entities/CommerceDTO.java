/*
 * One commerce as parsed from JSON; Serializable so it can travel as an Intent extra. Coordinates
 * come from a two-element location array, and toString is the row text that the list adapter
 * shows.
 */
package com.ixberio.klikinapp.model.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommerceDTO implements Serializable {

    private String name;
    private String shortDescription;
    /**
     * Read as [latitude, longitude]; when the array is missing both getters return 0.
     */
    private double[] location;
    private List<String> whiteLabelGroupId;
    private Integer distance;

    public String getName() {
        return name;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public double getLatitude() {
        return location == null ? 0 : location[0];
    }

    public double getLongitude() {
        return location == null ? 0 : location[1];
    }

    public List<String> getWhiteLabelGroupId() {
        return whiteLabelGroupId;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        // For example, name "Cafe Sol" with distance 27 gives "Cafe Sol (27 m)"; with no distance
        // only the name is shown.
        return distance == null ? name : name + " (" + distance + " m)";
    }

    /** Nearest first; commerces with no distance go after all the others. */
    public static List<CommerceDTO> sortByDistance(List<CommerceDTO> commerces) {
        // Sorts a copy, so the caller's list keeps its order.
        List<CommerceDTO> sorted = new ArrayList<>(commerces);
        // A null distance compares greater than any number: distances 300, null, 27 sort to 27,
        // 300, null, and equal ones keep their order because the sort is stable.
        Collections.sort(sorted, (a, b) -> a.distance == null ? (b.distance == null ? 0 : 1)
                : b.distance == null ? -1 : a.distance.compareTo(b.distance));
        return sorted;
    }
}
