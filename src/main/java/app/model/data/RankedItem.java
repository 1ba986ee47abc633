/*
 * Pairs a directions step with an integer rank, and sorting puts higher ranks first.
 */
package app.model.data;

import com.google.maps.model.DirectionsStep;

public class RankedItem implements Comparable {
    public DirectionsStep marker;
    public int rank;

    @Override
    public int compareTo(Object otherItem) {
        // For ranks 5 and 2 this gives 2 - 5 = -3, so the rank-5 item comes first.
        return ((RankedItem) otherItem).rank - this.rank;
    }
}
