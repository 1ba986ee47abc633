/*
 * Serializable record for one place review, holding destination, review text, photo URL, duration
 * and a star rating, all public fields that ReviewAdapter reads when it binds a row.
 */
package app.reviews;

import java.io.Serializable;
import java.util.Date;

public class PlaceReview implements Serializable {
    public String destination, review, imageUrl, duration;
    public long rating;

    public PlaceReview(String destination, String review, String imageUrl,
                       String userName, boolean verified, long rating,
                       Date createdAt, String duration) {
        this.destination = destination;
        this.review = review;
        this.duration = duration;
        this.imageUrl = imageUrl;
        this.rating = rating;
    }

}
