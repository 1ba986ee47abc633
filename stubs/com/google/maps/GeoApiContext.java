// Stand-in for the Google Maps Directions client (com.google.maps:google-maps-services), whose real
// requests go to an outside host: the context only keeps the API key; no request leaves the process.
package com.google.maps;

public class GeoApiContext {
    final String apiKey;

    GeoApiContext(String apiKey) {
        this.apiKey = apiKey;
    }

    public static class Builder {
        private String apiKey;

        public Builder apiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public GeoApiContext build() {
            return new GeoApiContext(apiKey);
        }
    }
}
